/*
 * Dispatches WeChat share calls by name to MsWeChatProvider. Image, web page and mini program
 * sharing, plus mini program launch, run through the callback and return null. "isInstall" returns
 * whether the app is installed, as answered by isWXAppInstalled.
 */
package com.ms.sdk.base.router.routes;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.ms.sdk.base.router.facade.template.IMethodContact;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.share.wechat.MsWeChatProvider;

public class ARouter$$Contact$$MsWeChatProvider implements IMethodContact {

    private static final String TAG = "MsWeChatProvider Consts";

    @Override
    public Object contact(Context context, Object service, String method, Uri params, SDKRouterCallBack callBack) {
        MsWeChatProvider weChatProvider = (MsWeChatProvider) service;

        if (method.equals("image")) {
            Log.i(TAG, "consts: image");
            weChatProvider.sendImageShare(context,params,callBack);
        }

        if (method.equals("webpage")) {
            Log.i(TAG, "consts: webpage");
            weChatProvider.sendWebpageShare(context,params,callBack);
        }

        // This key is "launchMiniProgram" with a capital M and is matched exactly and
        // case-sensitively.
        if (method.equals("launchMiniProgram")) {
            Log.i(TAG, "consts: launchMiniProgram");
            weChatProvider.launchMiniProgram(context,params,callBack);
        }

        if (method.equals("miniProgram")) {
            Log.i(TAG, "consts: miniProgram");
            weChatProvider.shareMiniProgram(context,params,callBack);
        }
        // "isInstall" is answered by isWXAppInstalled. It is the only branch whose provider value
        // becomes the return value of contact.
        if (method.equals("isInstall")) {
            Log.i(TAG, "consts: isInstall");
            return weChatProvider.isWXAppInstalled(context, params);
        }
        return null;
    }
}
