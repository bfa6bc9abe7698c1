/*
 * Logs the SDK URL of each routed call whose path contains "pay" and lets every call through
 * unchanged. Both branches call onContinue with the same postcard, so this interceptor never
 * blocks or alters a route. load only logs.
 */
package com.ms.sdk.base.router.sdk;

import android.content.Context;
import android.util.Log;

import com.ms.sdk.base.router.facade.Postcard;
import com.ms.sdk.base.router.facade.annotation.Interceptor;
import com.ms.sdk.base.router.facade.callback.InterceptorCallback;
import com.ms.sdk.base.router.facade.template.IInterceptor;

@Interceptor(priority = 7)
public class InterceptorImpl implements IInterceptor {
    private static final String TAG = "d5g-InterceptorImpl";

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // This is a substring match, so a path such as "/sdk/payment" is logged too.
        if (postcard.getPath().contains("pay")){
            //记录 pay 功能调用后放行
            Log.i(TAG, "process: "+postcard.getSdkUrl());
            callback.onContinue(postcard);
        }else {
            callback.onContinue(postcard);
        }
    }

    @Override
    public void load(Context context) {
        Log.i(TAG, "init: ");
    }
}
