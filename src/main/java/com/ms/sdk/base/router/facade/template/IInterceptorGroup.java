/*
 * Fills a priority-keyed map with the interceptor classes to create.
 */
package com.ms.sdk.base.router.facade.template;

import java.util.Map;

public interface IInterceptorGroup {
    void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors);
}
