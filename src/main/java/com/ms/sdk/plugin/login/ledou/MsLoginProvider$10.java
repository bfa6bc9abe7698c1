/*
 * Receives the outcome of the "wechatLogin/auth" route that MsLoginProvider.wechatLogin posts, and
 * turns a successful string result into a third-party login request for MsLoginApiLogic. An auth
 * failure, or a result that cannot be turned into the request, goes to
 * CallBackUtil.onGlobalLoginFail and not to a per-call callback.
 */
package com.ms.sdk.plugin.login.ledou;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.login.ledou.util.CallBackUtil;

import org.json.JSONObject;

class MsLoginProvider$10 implements SDKRouterCallBack {
    final MsLoginProvider provider;

    MsLoginProvider$10(MsLoginProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onSuccess(String msg, Object data) {
        MSLog.i("d5g-MsLoginProvider", "wechat.auth ==> data received");
        JSONObject loginData = new JSONObject();
        try {
            // data must be a String. A result such as "abc" becomes
            // {"loginType":"Hwx","custom":{"code":"abc"}}. Any other type throws
            // ClassCastException, which the catch turns into error -14003 before thirdLogin is
            // reached.
            String str = (String) data;
            JSONObject codeJO = new JSONObject();
            codeJO.put("code", str);
            loginData.put("loginType", "Hwx");
            loginData.put("custom", codeJO);
        } catch (Exception e) {
            e.printStackTrace();
            CallBackUtil.onGlobalLoginFail(-14003, e.getMessage());
            return;
        }
        // thirdLogin is given a null callback, so nothing in this class observes its result.
        MsLoginApiLogic.getInstance().thirdLogin(loginData.toString(), null);
    }

    @Override
    public void onFail(int errorCode, String msg, Object data) {
        MSLog.i("d5g-MsLoginProvider", "wechat.auth() ==> fail " + errorCode + ":" + msg);
        // The auth error code and message are passed on unchanged.
        CallBackUtil.onGlobalLoginFail(errorCode, msg);
    }
}
