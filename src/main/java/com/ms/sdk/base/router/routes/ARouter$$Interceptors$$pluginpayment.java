/*
 * Adds the PayInterceptor class to the map that loadInto receives, under key 3.
 */
package com.ms.sdk.base.router.routes;

import com.ms.sdk.base.router.facade.template.IInterceptor;
import com.ms.sdk.base.router.facade.template.IInterceptorGroup;
import com.ms.sdk.plugin.payment.PayInterceptor;

import java.util.Map;

/**
    auto generation ,WARMING!!!
 */
public class ARouter$$Interceptors$$pluginpayment implements IInterceptorGroup {
    @Override
    public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
        // Only the class is stored, not an instance; put replaces any entry already held under key
        // 3.
        interceptors.put(3,  PayInterceptor.class);
    }
}
