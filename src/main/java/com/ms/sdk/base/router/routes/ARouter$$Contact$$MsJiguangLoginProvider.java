/*
 * Dispatches one-tap login calls by name to MsJiguangLoginProvider. "isHave" and "closeAuth"
 * return the provider's value to the caller. "init", "checkAuthEnable" and "auth" deliver their
 * results through the callback and make contact return null.
 */
package com.ms.sdk.base.router.routes;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.ms.sdk.base.router.facade.template.IMethodContact;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.login.jiguang.MsJiguangLoginProvider;

public class ARouter$$Contact$$MsJiguangLoginProvider implements IMethodContact {

    private static final String TAG = "MsJiguangLoginProvider Consts";

    @Override
    public Object contact(Context context, Object service, String method, Uri params, SDKRouterCallBack callBack) {
        MsJiguangLoginProvider loginProvider = (MsJiguangLoginProvider) service;
        if (method.equals("isHave")) {
            Log.i(TAG, "consts: isHave");
            return loginProvider.isHave(context, params);
        }
        // No return follows, so after "init" control passes the remaining checks. None of them can
        // match, so it reaches the final null.
        if (method.equals("init")) {
            Log.i(TAG, "consts: init");
            loginProvider.init(context,params,callBack);

        }
        if (method.equals("checkAuthEnable")) {
            Log.i(TAG, "consts: checkAuthEnable");
            loginProvider.checkAuthEnable(context,params,callBack);
        }
        if (method.equals("auth")) {
            Log.i(TAG, "consts: auth");
            loginProvider.auth(context,params,callBack);
        }
        // closeAuth takes no callback, unlike auth, so its outcome reaches the caller only as the
        // returned value.
        if (method.equals("closeAuth")) {
            Log.i(TAG, "consts: closeAuth");
            return loginProvider.closeAuth(context,params);
        }

        return null;
    }
}
