/*
 * Answers account queries by name from a LoginProvider: the account, player id, token type and
 * access token. Each match returns the provider's value at once, and an unrecognised name returns
 * null.
 */
package com.ms.sdk.base.router.routes;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.ms.sdk.base.router.facade.template.IMethodContact;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.login.LoginProvider;

public class ARouter$$Contact$$LoginProvider implements IMethodContact {

    private static final String TAG = "LoginProvider Consts";

    @Override
    public Object contact(Context context, Object service, String method, Uri params, SDKRouterCallBack callBack) {
        // A service of another type throws ClassCastException here, before the method name is
        // looked at.
        LoginProvider loginProvider = (LoginProvider) service;
        if (method.equals("getMSLDAccount")) {
            Log.i(TAG, "consts: getMSLDAccount");
            return loginProvider.getMSLDAccount(context, params);
        }
        if (method.equals("getPlayerId")) {
            Log.i(TAG, "consts: getPlayerId");
            return loginProvider.getPlayerId(context, params);
        }
        if (method.equals("getTokenType")) {
            Log.i(TAG, "consts: getTokenType");
            return loginProvider.getTokenType(context, params);
        }
        if (method.equals("getAccessToken")) {
            Log.i(TAG, "consts: getAccessToken");
            return loginProvider.getAccessToken(context, params);
        }
        // Null also results when the provider itself returns null, so callers cannot rely on it to
        // detect a bad name.
        return null;
    }
}
