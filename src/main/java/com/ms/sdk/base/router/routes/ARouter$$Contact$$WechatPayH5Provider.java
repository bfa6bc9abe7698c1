/*
 * Routes calls by name onto a WechatPayH5Provider. pay hands the context, uri and callBack to the
 * provider and contact then returns null, while getPaymentParam returns the provider's value
 * directly.
 */
package com.ms.sdk.base.router.routes;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.ms.sdk.base.router.facade.template.IMethodContact;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.payment.ledou.wechat.h5.WechatPayH5Provider;

/**
    auto generation ,WARMING!!!
 */
public class ARouter$$Contact$$WechatPayH5Provider implements IMethodContact {
    private static final String TAG = "WechatPayH5Provider Consts";
    @Override
    public Object contact(Context context, Object target, String funcName, Uri uri, SDKRouterCallBack callBack) {
        WechatPayH5Provider temp_target = ((WechatPayH5Provider)target);
        ///auto generation function body ,WARMING!!!
        if (funcName.equals("pay"))  {
            Log.i(TAG, "consts: pay");
            // The pay branch does not return, so the getPaymentParam check still runs and fails,
            // and control ends at return null.
            temp_target.pay(context, uri, callBack);
        }
            if (funcName.equals("getPaymentParam"))  {
            Log.i(TAG, "consts: getPaymentParam");
            return temp_target.getPaymentParam(context, uri);
        }
        return null;
    }
}
