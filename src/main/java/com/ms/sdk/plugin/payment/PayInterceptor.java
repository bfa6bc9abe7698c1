/*
 * Intercepts router navigation by matching the postcard's module path against three fixed paths. A
 * match is handed to the matching PayHelper method together with the callback. Any other path is
 * passed on unchanged.
 */
package com.ms.sdk.plugin.payment;

import android.content.Context;

import com.ms.sdk.base.router.facade.Postcard;
import com.ms.sdk.base.router.facade.annotation.Interceptor;
import com.ms.sdk.base.router.facade.callback.InterceptorCallback;
import com.ms.sdk.base.router.facade.template.IInterceptor;
import com.ms.sdk.plugin.payment.logic.pay.PayHelper;

/**
 * pay hook类
 */

@Interceptor(priority = 3)
public class PayInterceptor implements IInterceptor {

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {

        String path = postcard.getModulePath();



        if("PluginPay/showChargePage".equals(path)){
            //显示充值页面
            PayHelper.showChargePage(postcard,callback);
            // Returning here keeps onContinue below from also running, so a route that PayHelper
            // took over is not handed on a second time.
            return;
        }


        if("PluginPay/startPayByMethodId".equals(path)){
            //通过支付方式启动支付
            PayHelper.startPayByMethodId(postcard,callback);
            return;
        }

        if("channel/pay".equals(path)){
            PayHelper.channelPay(postcard,callback);
            return;
        }

        // Reached only when no path above matched, so the route goes on as if this interceptor
        // were absent.
        callback.onContinue(postcard);
    }

    /**
     * Needs no setup, because process keeps no state between calls.
     */
    @Override
    public void load(Context context) {

    }
}
