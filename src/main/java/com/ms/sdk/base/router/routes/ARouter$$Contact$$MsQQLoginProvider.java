/*
 * Dispatches QQ calls by name to MsQQLoginProvider. "auth" reports through the callback and
 * returns null, while "isInstall" returns the provider's answer directly.
 */
package com.ms.sdk.base.router.routes;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.ms.sdk.base.router.facade.template.IMethodContact;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.login.qq.MsQQLoginProvider;

public class ARouter$$Contact$$MsQQLoginProvider implements IMethodContact {

    private static final String TAG = "MsQQLoginProvider Consts";

    @Override
    public Object contact(Context context, Object service, String method, Uri params, SDKRouterCallBack callBack) {
        MsQQLoginProvider loginProvider = (MsQQLoginProvider) service;
        if (method.equals("auth")) {
            Log.i(TAG, "consts: auth");
            loginProvider.auth(context,params,callBack);
        }
        // After "auth", control still reaches this check, which cannot match, so auth always ends
        // at the final null.
        if (method.equals("isInstall")) {
            Log.i(TAG, "consts: isInstall");
            return loginProvider.isInstall(context, params);
        }
        return null;
    }
}
