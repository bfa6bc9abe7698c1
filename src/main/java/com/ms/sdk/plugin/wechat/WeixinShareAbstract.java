/*
 * Runs as an invisible Activity that WeChat's OpenSDK starts with a result intent. onCreate reads
 * the app id from the memory cache, creates and registers the static IWXAPI, lets it dispatch the
 * intent to onReq or onResp on this object, and then finishes. onResp turns login and share error
 * codes into PluginResultBean values and hands them to the one-time callbacks stored under
 * "wxAuth" and "share". Mini program responses are only logged. onNewIntent reuses the static api
 * that an earlier onCreate set.
 */
package com.ms.sdk.plugin.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.CacheMemoryUtils;
import com.ms.sdk.plugin.wechat.bean.PluginResultBean;
import com.ms.sdk.plugin.wechat.callback.OneTimeResultCallbackMap;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信Sdk
 */
public class WeixinShareAbstract extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "d5g-WeixinShareAbstract";

    /**
     * 微信api
     */
    public static IWXAPI api;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        MSLog.d(TAG, "onCreate");

        // Applied before super.onCreate so the translucent, fullscreen style takes effect before
        // the window is built, and nothing visible flashes before finish.
        setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        super.onCreate(savedInstanceState);

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        String weId = (String) CacheMemoryUtils.getInstance().get("ms_wechat_id");
        if (weId != null) {
            MSLog.d(TAG, "onCreate appId:" + weId);
            api = WXAPIFactory.createWXAPI(this, weId);
            api.registerApp(weId);
            api.handleIntent(getIntent(), this);
        }
        this.finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MSLog.d(TAG, "onNewIntent");
        setIntent(intent);
        // setIntent above keeps getIntent in step with the intent being handled now.
        api.handleIntent(intent, this);
        this.finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests from WeChat are only logged; nothing is answered or forwarded.
        MSLog.d(TAG, "onResp:" + baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        MSLog.d(TAG, "onResp:" + baseResp);
        if (baseResp == null) {
            this.finish();
            return;
        }

        // Used only for the share log line below; the login branch never sets it.
        String result = "";

        //微信小程序回调
        if (baseResp.getType() == 19) {
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) baseResp;
            String extraData = launchMiniProResp.extMsg;
            MSLog.d(TAG, "小程序组件 onResp:" + extraData);
            return;
        }

        if (baseResp.getType() == 1) {
            // Type 1 is acted on only when the response really is a SendAuth.Resp; otherwise no
            // callback fires.
            if (baseResp instanceof SendAuth.Resp) {//判断是否是wechatLogin回调
                MSLog.i(TAG, "WechatLogin errorCode: " + baseResp.errCode + "  errStr:" + baseResp.errStr);
                SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                //回调返回

                // 将微信错误码映射为插件结果
                PluginResultBean resultBean;
                // Code 0 passes the auth code as data, and -2 becomes -16002 (cancel). Codes -1,
                // -3, -4 and -6 all become -16004. Any other code is passed through as-is, so -5
                // stays -5.
                switch (baseResp.errCode) {
                    case 0:
                        resultBean = new PluginResultBean(0, "授权成功", resp.code);
                        break;

                    case -1:
                        resultBean = new PluginResultBean(-16004, "授权连接失败", "授权连接失败");
                        break;

                    case -2:
                        resultBean = new PluginResultBean(-16002, "授权取消", "授权取消");
                        break;

                    case -3:
                        resultBean = new PluginResultBean(-16004, "授权请求失败", "授权请求失败");
                        break;

                    case -4:
                        resultBean = new PluginResultBean(-16004, "认证被拒绝", "认证被拒绝");
                        break;

                    case -6:
                        resultBean = new PluginResultBean(-16004, "授权失败", "授权失败");
                        break;

                    default:
                        resultBean = new PluginResultBean(baseResp.errCode, "授权失败", "授权失败");
                        break;
                }
                // Delivered to whatever was registered under "wxAuth" for this login.
                OneTimeResultCallbackMap.get("wxAuth").onFinish(resultBean);
                MSLog.d(TAG, "wx login resp.errCode:" + baseResp.errCode + ", result:" + resultBean);
            }
        } else if (baseResp.getType() == 2) {//判断是否是weShare回调
            PluginResultBean resultBean = null;
            // 0 maps to 0, and -2 to -16002. Both -4 and -16002 map to -16004, the latter with the
            // cancel text. Anything else, for example -1, maps to -16002 with "分享返回".
            switch (baseResp.errCode) {
                case 0:
                    result = "分享成功";
                    resultBean = new PluginResultBean(0, "分享成功", "分享成功");
                    break;
                case -2:
                    result = "分享取消";
                    resultBean = new PluginResultBean(-16002, "分享取消", "分享取消");
                    break;
                case -4:
                    result = "分享被拒绝";
                    resultBean = new PluginResultBean(-16004, "分享被拒绝", "分享被拒绝");
                    break;
                case -16002:
                    result = "分享取消";
                    resultBean = new PluginResultBean(-16004, "分享取消", "分享取消");
                    break;
                default:
                    resultBean = new PluginResultBean(-16002, "分享返回", "分享返回");
                    result = "分享返回";
                    break;
            }
            OneTimeResultCallbackMap.get("share").onFinish(resultBean);
            MSLog.d(TAG, "wx share resp.errCode:" + baseResp.errCode + ", result:" + result);
        }
        // Reached after type 1 or 2 handling, and for any other response type, which notifies no
        // callback.
        this.finish();
    }


}
