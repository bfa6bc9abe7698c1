/*
 * Receives the outcome of the "qqLogin/auth" route that MsLoginProvider.qqLogin posts, and turns a
 * two-string result into a third-party login request for MsLoginApiLogic. An auth failure, or a
 * result that does not fit, is reported through CallBackUtil.onGlobalLoginFail.
 */
package com.ms.sdk.plugin.login.ledou;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.login.ledou.util.CallBackUtil;

import org.json.JSONObject;

class MsLoginProvider$12 implements SDKRouterCallBack {
    final MsLoginProvider provider;

    MsLoginProvider$12(MsLoginProvider msLoginProvider) {
        this.provider = msLoginProvider;
    }

    @Override
    public void onSuccess(String msg, Object data) {
        MSLog.i("d5g-MsLoginProvider", "qqLogin.auth ==> data: " + data);
        JSONObject loginData = new JSONObject();
        try {
            // data must be a String[] with at least two items: [0] becomes openid and [1] becomes
            // accessToken under "custom", with loginType "Hqq". A different type, or an array
            // shorter than two, throws; the catch turns this into error -14003 and returns before
            // thirdLogin.
            String[] strArr = (String[]) data;
            JSONObject codeJO = new JSONObject();
            codeJO.put("openid", strArr[0]);
            codeJO.put("accessToken", strArr[1]);
            loginData.put("loginType", "Hqq");
            loginData.put("custom", codeJO);
        } catch (Exception e) {
            e.printStackTrace();
            CallBackUtil.onGlobalLoginFail(-14003, e.getMessage());
            return;
        }
        // thirdLogin gets the JSON as text and a null callback.
        MsLoginApiLogic.getInstance().thirdLogin(loginData.toString(), null);
    }

    @Override
    public void onFail(int errorCode, String msg, Object data) {
        MSLog.i("d5g-MsLoginProvider", "qqLogin.auth() ==> fail " + errorCode + ":" + msg);
        // The auth error code and message are passed on unchanged.
        CallBackUtil.onGlobalLoginFail(errorCode, msg);
    }
}
