/*
 * A provider that sees each async call first and either continues or interrupts it.
 */
package com.ms.sdk.base.router.facade.template;

import com.ms.sdk.base.router.facade.Postcard;
import com.ms.sdk.base.router.facade.callback.InterceptorCallback;

public interface IInterceptor extends IProvider {
    void process(Postcard postcard, InterceptorCallback callback);
}
