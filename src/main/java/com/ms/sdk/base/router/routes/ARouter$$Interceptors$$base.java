/*
 * Adds this group's interceptor class, InterceptorImpl, to the map that loadInto receives.
 */
package com.ms.sdk.base.router.routes;

import com.ms.sdk.base.router.facade.template.IInterceptor;
import com.ms.sdk.base.router.facade.template.IInterceptorGroup;
import com.ms.sdk.base.router.sdk.InterceptorImpl;

import java.util.Map;

/**
    auto generation ,WARMING!!!
 */
public class ARouter$$Interceptors$$base implements IInterceptorGroup {
    @Override
    public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
        // The class itself is stored, not an instance; put replaces any class already held under
        // key 7.
        interceptors.put(7,  InterceptorImpl.class);
    }
}
