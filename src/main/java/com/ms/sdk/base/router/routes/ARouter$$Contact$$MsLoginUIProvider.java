/*
 * Dispatches UI-level login actions by name to MsLoginUIProvider: auto and guest login, the login
 * screen, the user centre, identity check and logout. The callback is passed through, and every
 * path returns null.
 */
package com.ms.sdk.base.router.routes;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.ms.sdk.base.router.facade.template.IMethodContact;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.login.ledou.ui.MsLoginUIProvider;

public class ARouter$$Contact$$MsLoginUIProvider implements IMethodContact {

    private static final String TAG = "MsLoginUIProvider Consts";

    @Override
    public Object contact(Context context, Object service, String method, Uri params, SDKRouterCallBack callBack) {
        MsLoginUIProvider loginUIProvider = (MsLoginUIProvider) service;

        if (method.equals("autoLogin")) {
            Log.i(TAG, "consts: autoLogin");
            loginUIProvider.autoLogin(context,params,callBack);
        }

        if (method.equals("guestLogin")) {
            Log.i(TAG, "consts: guestLogin");
            loginUIProvider.guestLogin(context,params,callBack);
        }

        if (method.equals("login")) {
            Log.i(TAG, "consts: login");
            loginUIProvider.login(context,params,callBack);
        }

        // The key "userCenter" maps to showUserCenter, so the string, not the Java method name, is
        // what callers must send.
        if (method.equals("userCenter")) {
            Log.i(TAG, "consts: userCenter");
            loginUIProvider.showUserCenter(context,params,callBack);
        }

        if (method.equals("authentication")) {
            Log.i(TAG, "consts: authentication");
            loginUIProvider.authentication(context,params,callBack);
        }

        if (method.equals("logout")) {
            Log.i(TAG, "consts: logout");
            loginUIProvider.logout(context,params,callBack);
        }

        // Matched and unknown names both end here with null, and results reach the caller only
        // through the callback.
        return null;
    }
}
