/*
 * Dispatches WeChat login calls by name to MsWechatLoginProvider. "init" and "auth" both deliver
 * results through the callback, and contact returns null for them and for any other name.
 */
package com.ms.sdk.base.router.routes;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.ms.sdk.base.router.facade.template.IMethodContact;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.login.wechat.MsWechatLoginProvider;

public class ARouter$$Contact$$MsWechatLoginProvider implements IMethodContact {

    private static final String TAG = "MsWechatLoginProvider Consts";

    @Override
    public Object contact(Context context, Object service, String method, Uri params, SDKRouterCallBack callBack) {
        // A service of another type throws ClassCastException at this cast, before the name is
        // checked.
        MsWechatLoginProvider msWechatLoginProvider = (MsWechatLoginProvider) service;

        if (method.equals("init")) {
            Log.i(TAG, "consts: init");
            msWechatLoginProvider.init(context,params,callBack);
        }

        if (method.equals("auth")) {
            Log.i(TAG, "consts: auth");
            msWechatLoginProvider.auth(context,params,callBack);
        }
        return null;
    }
}
