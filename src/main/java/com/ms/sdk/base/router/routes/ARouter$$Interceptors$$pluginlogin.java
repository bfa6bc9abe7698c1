/*
 * Adds the LoginInterceptor class to the map that loadInto receives, under key 2.
 */
package com.ms.sdk.base.router.routes;

import com.ms.sdk.base.router.facade.template.IInterceptor;
import com.ms.sdk.base.router.facade.template.IInterceptorGroup;
import com.ms.sdk.plugin.login.LoginInterceptor;

import java.util.Map;

/**
    auto generation ,WARMING!!!
 */
public class ARouter$$Interceptors$$pluginlogin implements IInterceptorGroup {
    @Override
    public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
        // Only the class is stored, not an instance; put replaces any entry already held under key
        // 2.
        interceptors.put(2,  LoginInterceptor.class);
    }
}
