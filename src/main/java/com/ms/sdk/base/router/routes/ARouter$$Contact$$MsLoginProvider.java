/*
 * Dispatches account operations by name to MsLoginProvider: initialisation, the login variants,
 * logout, verification codes, phone binding, passwords, identity checks and agreement pages. Each
 * call passes context, params and callback unchanged and none returns a value, so contact returns
 * null and results go back through the callback. The name is compared against every branch in
 * order, and with distinct keys only one provider method runs.
 */
package com.ms.sdk.base.router.routes;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.ms.sdk.base.router.facade.template.IMethodContact;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.login.ledou.MsLoginProvider;

public class ARouter$$Contact$$MsLoginProvider implements IMethodContact {

    private static final String TAG = "MsLoginProvider Consts";

    @Override
    public Object contact(Context context, Object service, String method, Uri params, SDKRouterCallBack callBack) {
        // The cast runs before any name check, so a service of another type throws
        // ClassCastException even for an unknown name.
        MsLoginProvider msAccountProvider = (MsLoginProvider) service;

        // Nothing returns after a match, so "init" still passes through the nineteen later checks.
        // They cost string comparisons but call nothing.
        if (method.equals("init")) {
            Log.i(TAG, "consts: init");
            msAccountProvider.init(context,params,callBack);
        }
        if (method.equals("autoLogin")) {
            Log.i(TAG, "consts: autoLogin");
            msAccountProvider.autoLogin(context,params,callBack);
        }

        if (method.equals("guestLogin")) {
            Log.i(TAG, "consts: guestLogin");
            msAccountProvider.guestLogin(context,params,callBack);
        }

        // The route key "userNameLogin" calls accountLogin. Renaming either side alone breaks the
        // link, since the router only knows the string.
        if (method.equals("userNameLogin")) {
            Log.i(TAG, "consts: userNameLogin");
            msAccountProvider.accountLogin(context,params,callBack);
        }

        if (method.equals("phoneLogin")) {
            Log.i(TAG, "consts: phoneLogin");
            msAccountProvider.phoneLogin(context,params,callBack);
        }

        if (method.equals("wechatLogin")) {
            Log.i(TAG, "consts: wechatLogin");
            msAccountProvider.wechatLogin(context,params,callBack);
        }

        if (method.equals("qqLogin")) {
            Log.i(TAG, "consts: qqLogin");
            msAccountProvider.qqLogin(context,params,callBack);
        }

        if (method.equals("jgLogin")) {
            Log.i(TAG, "consts: jgLogin");
            msAccountProvider.jgLogin(context,params,callBack);
        }

        if (method.equals("logout")) {
            Log.i(TAG, "consts: logout");
            msAccountProvider.logout(context,params,callBack);
        }

        // "getVerificationCode" and "checkVerifyCode" use different word forms. Because equals
        // matches exact, case-sensitive text, callers must send these spellings.
        if (method.equals("getVerificationCode")) {
            Log.i(TAG, "consts: getVerificationCode");
            msAccountProvider.getVerificationCode(context,params,callBack);
        }

        if (method.equals("checkVerifyCode")) {
            Log.i(TAG, "consts: checkVerifyCode");
            msAccountProvider.checkVerifyCode(context,params,callBack);
        }

        if (method.equals("queryPhoneBindAccount")) {
            Log.i(TAG, "consts: queryPhoneBindAccount");
            msAccountProvider.queryPhoneBindAccount(context,params,callBack);
        }
        if (method.equals("bindPhone")) {
            Log.i(TAG, "consts: bindPhone");
            msAccountProvider.bindPhone(context,params,callBack);
        }
        if (method.equals("changeBindPhone")) {
            Log.i(TAG, "consts: changeBindPhone");
            msAccountProvider.changeBindPhone(context,params,callBack);
        }
        // "setPassWord", "changePassWord" and "resetPassWord" carry a capital W. "setPassword"
        // would match nothing and return null without any provider call.
        if (method.equals("setPassWord")) {
            Log.i(TAG, "consts: setPassWord");
            msAccountProvider.setPassWord(context,params,callBack);
        }

        if (method.equals("changePassWord")) {
            Log.i(TAG, "consts: changePassWord");
            msAccountProvider.changePassWord(context,params,callBack);
        }
        if (method.equals("resetPassWord")) {
            Log.i(TAG, "consts: resetPassWord");
            msAccountProvider.resetPassWord(context,params,callBack);
        }
        if (method.equals("authentication")) {
            Log.i(TAG, "consts: authentication");
            msAccountProvider.authentication(context,params,callBack);
        }
        if (method.equals("userAgreement")) {
            Log.i(TAG, "consts: userAgreement");
            msAccountProvider.userAgreement(context,params,callBack);
        }
        if (method.equals("privateAgreement")) {
            Log.i(TAG, "consts: privateAgreement");
            msAccountProvider.privateAgreement(context,params,callBack);
        }

        // The result is null for every name, including unknown ones. An unknown name logs nothing
        // and calls no provider method.
        return null;
    }
}
