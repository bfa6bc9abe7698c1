/*
 * Forwards analytics and session events named by a string to a DlogPluginProvider, passing the
 * context, the Uri parameters and the callback unchanged. No branch returns, so every call ends at
 * the final null and any outcome reaches the caller only through the callback. Every name is
 * checked in turn, and since the keys are distinct, at most one provider method runs per call.
 */
package com.ms.sdk.base.router.routes;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.calbedex.v2.DlogPluginProvider;
import com.ms.sdk.base.router.facade.template.IMethodContact;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

public class ARouter$$Contact$$DlogPluginProvider implements IMethodContact {

    private static final String TAG = "DlogPluginProvider Consts";

    @Override
    public Object contact(Context context, Object service, String method, Uri params, SDKRouterCallBack callBack) {
        // The cast runs before any name check, so a service of another type throws
        // ClassCastException even for an unknown method name.
        DlogPluginProvider dlogPluginProvider = (DlogPluginProvider) service;

        // These are separate if statements with no return or else, so a name is tested against all
        // eighteen checks even after a match. Adding a second branch with an existing key would
        // run two provider methods.
        if (method.equals("initApiOnBackground")) {
            Log.i(TAG, "consts: initApiOnBackground");
            dlogPluginProvider.initApiOnBackground(context,params,callBack);
        }
        // The route key is exactly "regist", and equals is case-sensitive and whole-string, so
        // "register" finds no branch.
        if (method.equals("regist")) {
            Log.i(TAG, "consts: regist");
            dlogPluginProvider.regist(context,params,callBack);
        }
        if (method.equals("login")) {
            Log.i(TAG, "consts: login");
            dlogPluginProvider.login(context,params,callBack);
        }
        if (method.equals("logout")) {
            Log.i(TAG, "consts: logout");
            dlogPluginProvider.logout(context,params,callBack);
        }
        if (method.equals("startSession")) {
            Log.i(TAG, "consts: startSession");
            dlogPluginProvider.startSession(context,params,callBack);
        }
        if (method.equals("finishSession")) {
            Log.i(TAG, "consts: finishSession");
            dlogPluginProvider.finishSession(context,params,callBack);
        }
        if (method.equals("onCreate")) {
            Log.i(TAG, "consts: onCreate");
            dlogPluginProvider.onCreate(context,params,callBack);
        }
        // "sdkCustomEventFlow" and "customEventFlow" are distinct keys. Because equals compares
        // whole strings, neither triggers the other.
        if (method.equals("sdkCustomEventFlow")) {
            Log.i(TAG, "consts: sdkCustomEventFlow");
            dlogPluginProvider.sdkCustomEventFlow(context,params,callBack);
        }
        if (method.equals("customEventFlow")) {
            Log.i(TAG, "consts: customEventFlow");
            dlogPluginProvider.customEventFlow(context,params,callBack);
        }
        if (method.equals("loadingCompleted")) {
            Log.i(TAG, "consts: loadingCompleted");
            dlogPluginProvider.loadingCompleted(context,params,callBack);
        }
        if (method.equals("enterCompletedFlow")) {
            Log.i(TAG, "consts: enterCompletedFlow");
            dlogPluginProvider.enterCompletedFlow(context,params,callBack);
        }
        if (method.equals("moneyFlow")) {
            Log.i(TAG, "consts: moneyFlow");
            dlogPluginProvider.moneyFlow(context,params,callBack);
        }
        if (method.equals("itemFlow")) {
            Log.i(TAG, "consts: itemFlow");
            dlogPluginProvider.itemFlow(context,params,callBack);
        }
        // "itemMoneyFlow" is matched on its own and does not also run "itemFlow" or "moneyFlow".
        if (method.equals("itemMoneyFlow")) {
            Log.i(TAG, "consts: itemMoneyFlow");
            dlogPluginProvider.itemMoneyFlow(context,params,callBack);
        }

        if (method.equals("playerExpFlow")) {
            Log.i(TAG, "consts: playerExpFlow");
            dlogPluginProvider.playerExpFlow(context,params,callBack);
        }

        if (method.equals("snsFlow")) {
            Log.i(TAG, "consts: snsFlow");
            dlogPluginProvider.snsFlow(context,params,callBack);
        }

        if (method.equals("roundFlow")) {
            Log.i(TAG, "consts: roundFlow");
            dlogPluginProvider.roundFlow(context,params,callBack);
        }

        if (method.equals("roleFlow")) {
            Log.i(TAG, "consts: roleFlow");
            dlogPluginProvider.roleFlow(context,params,callBack);
        }
        // The result is null for matched and unmatched names alike.
        return null;
    }
}
