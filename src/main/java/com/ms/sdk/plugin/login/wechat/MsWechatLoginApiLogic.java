/*
 * Holds one process-wide WeChat API handle. init creates it and registers it with the app id;
 * isInstalled and login use it afterwards. login sends a SendAuth request with the user-info
 * scope. If the send is refused, it reports failure at once on the one-time "wxAuth" callback.
 */
package com.ms.sdk.plugin.login.wechat;

import android.content.Context;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.wechat.bean.PluginResultBean;
import com.ms.sdk.plugin.wechat.callback.OneTimeResultCallbackMap;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信授权登录：向微信发送 SendAuth 请求，结果经 WeixinShareAbstract 以 "wxAuth" 回调
 */
public class MsWechatLoginApiLogic {
    private static final String TAG = "d5g-MsWechatLoginLogic";

    private static MsWechatLoginApiLogic instance;
    /**
     * Stays null until init runs.
     */
    private IWXAPI api;

    public static synchronized MsWechatLoginApiLogic getInstance() {
        if (instance == null) {
            instance = new MsWechatLoginApiLogic();
        }
        return instance;
    }

    public void init(Context context, String appId) {
        // The application context is used, so the handle does not hold on to the caller's context.
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId);
        api.registerApp(appId);
    }

    public boolean isInstalled() {
        // Returns false before init instead of failing.
        return api != null && api.isWXAppInstalled();
    }

    public void login() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "ms_wechat_login";
        // Dereferences api, so calling login before init throws NullPointerException.
        boolean sent = api.sendReq(req);
        MSLog.i(TAG, "login sendReq: " + sent);
        if (!sent) {
            // -16004 is reported only for a refused send; the outcome of a request that was sent
            // arrives later, outside this class.
            OneTimeResultCallbackMap.get("wxAuth").onFinish(new PluginResultBean(-16004, "授权请求失败", "授权请求失败"));
        }
    }
}
