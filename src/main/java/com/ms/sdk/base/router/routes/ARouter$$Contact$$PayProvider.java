/*
 * Routes payment calls by name onto a PayProvider, passing it the context, uri and callBack.
 * Results reach the caller only through that callback, since contact returns null in every case.
 */
package com.ms.sdk.base.router.routes;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.ms.sdk.base.router.facade.template.IMethodContact;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.payment.PayProvider;

/**
    auto generation ,WARMING!!!
 */
public class ARouter$$Contact$$PayProvider implements IMethodContact {
    private static final String TAG = "PayProvider Consts";
    @Override
    public Object contact(Context context, Object target, String funcName, Uri uri, SDKRouterCallBack callBack) {
        // A target of another type throws ClassCastException here.
        PayProvider temp_target = ((PayProvider)target);
        ///auto generation function body ,WARMING!!!
        if (funcName.equals("orderUpdate"))  {
            Log.i(TAG, "consts: orderUpdate");
            // No branch returns, so after a match the remaining name checks still run; they cannot
            // match again because the names differ.
            temp_target.orderUpdate(context, uri, callBack);
        }
            if (funcName.equals("startOrderPollin"))  {
            Log.i(TAG, "consts: startOrderPollin");
            temp_target.startOrderPollin(context, uri, callBack);
        }
            if (funcName.equals("stopOrderPollin"))  {
            // The route name stopOrderPollin maps to stopOrderResultPollin.
            Log.i(TAG, "consts: stopOrderPollin");
            temp_target.stopOrderResultPollin(context, uri, callBack);
        }
            if (funcName.equals("getChannelOrder"))  {
            Log.i(TAG, "consts: getChannelOrder");
            temp_target.getChannelOrder(context, uri, callBack);
        }
        return null;
    }
}
