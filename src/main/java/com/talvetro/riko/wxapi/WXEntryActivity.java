package com.talvetro.riko.wxapi;

import com.ms.sdk.plugin.wechat.WeixinShareAbstract;
import com.talvetro.riko.riko_flutter_plugin.RikoFlutterPlugin;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * WeChat answers the app here; the plug-in's own requests go back to Flutter, the rest to the SDK.
 */
public class WXEntryActivity extends WeixinShareAbstract {

    @Override
    public void onResp(BaseResp baseResp) {
        if (RikoFlutterPlugin.canrHandleResponse(baseResp)) {
            finish();
            return;
        }
        super.onResp(baseResp);
    }
}
