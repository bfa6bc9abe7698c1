/*
 * Routes a string method name to the Alipay H5 provider passed in as service. "pay" reports
 * through the callback and makes contact return null, while "getPaymentParam" returns the
 * provider's result directly.
 */
package com.ms.sdk.base.router.routes;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.ms.sdk.base.router.facade.template.IMethodContact;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.payment.ledou.alipay.h5.AliPayH5Provider;

public class ARouter$$Contact$$AliPayH5Provider implements IMethodContact {

    private static final String TAG = "AliPayH5Provider Consts";

    @Override
    public Object contact(Context context, Object service, String method, Uri params, SDKRouterCallBack callBack) {
        AliPayH5Provider aliPayH5Provider = (AliPayH5Provider) service;
        // "pay" does not return, so control falls through to the next check. That check cannot
        // match, so the call ends at the final null.
        if (method.equals("pay")) {
            Log.i(TAG, "consts: pay");
            aliPayH5Provider.pay(context,params,callBack);
        }
        if (method.equals("getPaymentParam")) {
            Log.i(TAG, "consts: getPaymentParam");
            return aliPayH5Provider.getPaymentParam(context,params);
        }
        return null;
    }
}
