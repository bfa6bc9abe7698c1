/*
 * Dispatches payment calls by name to MsPayProvider: showing the charge page, fetching payment
 * parameters and starting a payment for a method id. All three take the callback, and contact
 * returns null for each.
 */
package com.ms.sdk.base.router.routes;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.ms.sdk.base.router.facade.template.IMethodContact;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.payment.ledou.MsPayProvider;

public class ARouter$$Contact$$MsPayProvider implements IMethodContact {

    private static final String TAG = "MsPayProvider Consts";

    @Override
    public Object contact(Context context, Object service, String method, Uri params, SDKRouterCallBack callBack) {
        MsPayProvider msPayProvider = (MsPayProvider) service;
        if (method.equals("showChargePage")) {
            Log.i(TAG, "consts: showChargePage");
            msPayProvider.showChargePage(context,params,callBack);
        }
        // Here getPaymentParam receives the callback and is called as a statement. The caller must
        // therefore read the parameters from callBack, not from the value of contact.
        if (method.equals("getPaymentParam")) {
            Log.i(TAG, "consts: getPaymentParam");
            msPayProvider.getPaymentParam(context,params,callBack);
        }
        if (method.equals("startPayByMethodId")) {
            Log.i(TAG, "consts: startPayByMethodId");
            msPayProvider.startPayByMethodId(context,params,callBack);
        }
        return null;
    }
}
