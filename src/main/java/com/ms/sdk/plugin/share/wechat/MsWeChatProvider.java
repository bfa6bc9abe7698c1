/*
 * Exposes WeChat sharing as router methods under the "wechatShare" route, each method path mapped
 * to a call on the MsWechatApi singleton. On load it registers itself for SDK notifications, and a
 * notification with code 4097 triggers init, which fetches the WeChat app id through a synchronous
 * router action and initialises MsWechatApi with it. The image, webpage and mini-program share
 * methods first store a one-time result handler under the key "share" in OneTimeResultCallbackMap,
 * then pass the request on; launchMiniProgram and isInstall store none.
 */
package com.ms.sdk.plugin.share.wechat;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.ms.sdk.base.event.notify.IMsldNotify;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.enums.MethodType;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.CacheMemoryUtils;
import com.ms.sdk.plugin.wechat.bean.PluginResultBean;
import com.ms.sdk.plugin.wechat.callback.IResultHandler;
import com.ms.sdk.plugin.wechat.callback.OneTimeResultCallbackMap;

@Route(path = "wechatShare")
public class MsWeChatProvider implements IProvider , IMsldNotify {

    private static final String TAG = "d5g-MsWeChatProvider";

    @Override
    public void load(Context context) {
        MSLog.i(TAG, "load");
        CacheMemoryUtils.getInstance().get("ms_wechat");
        // Registering here is what lets notify receive the message that starts init; if load is
        // never called, this class never runs init.
        MsldNotifyListener.get().register(this);
    }

    @Override
    public void notify(MsldMessage msldMessage) {
        // Messages with any other code are ignored.
        if (msldMessage.code == 4097) {
            init();
        }
    }

    public void init(){
        MSLog.i(TAG, "init");
        // The app id is fetched synchronously from the coreData/getWxAppID router action and
        // passed on unchanged; MsWechatApi.init caches it before initialising.
        String wxAppId = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/getWxAppID", null);
        MsWechatApi.getInstance().init(ApplicationCache.get(),wxAppId);
    }

    @MethodRoute(methodPath = "image")
    public void sendImageShare(Context context, final Uri uri, final SDKRouterCallBack back) {
        MSLog.i(TAG, "wxImageShare uri ："+uri);
        // The handler is stored before the request is sent, so it is in place when a result is
        // delivered; it relays code 0 to onSuccess and any other code to onFail, passing the
        // bean's message and data.
        OneTimeResultCallbackMap.put("share", new IResultHandler() {
            @Override
            public void onFinish(PluginResultBean resultBean) {
                Log.i(TAG, "onFinish: "+resultBean.toString());
                if (resultBean.getCode() == 0) {
                    back.onSuccess(resultBean.getMessage(), resultBean.getData());
                } else {
                    back.onFail(resultBean.getCode(), resultBean.getMessage(), resultBean.getData());
                }
            }
        });
        // Parameter errors are reported to back directly by MsWechatApi, not through the stored
        // handler.
        MsWechatApi.getInstance().sendImageShare(context,uri,back);
    }

    @MethodRoute(methodPath = "webpage")
    public void sendWebpageShare(Context context, final Uri uri, final SDKRouterCallBack back) {
        MSLog.i(TAG, "wxWebpageShare uri ："+uri);
        // Same one-time handler as the image share, stored under the same "share" key.
        OneTimeResultCallbackMap.put("share", new IResultHandler() {
            @Override
            public void onFinish(PluginResultBean resultBean) {
                Log.i(TAG, "onFinish: "+resultBean.toString());
                if (resultBean.getCode() == 0) {
                    back.onSuccess(resultBean.getMessage(), resultBean.getData());
                } else {
                    back.onFail(resultBean.getCode(), resultBean.getMessage(), resultBean.getData());
                }
            }
        });
        MsWechatApi.getInstance().sendWebpageShare(context,uri,back);
    }

    @MethodRoute(methodPath = "launchMiniProgram")
    public void launchMiniProgram(Context context, Uri uri, SDKRouterCallBack back) {
        MSLog.i(TAG, "launchMiniProgram uri ："+uri);
        // No result handler is stored for launching, so back only hears about parameter errors
        // raised by MsWechatApi.
        MsWechatApi.getInstance().launchMiniProgram(context,uri,back);
    }

    @MethodRoute(methodPath = "miniProgram")
    public void shareMiniProgram(Context context, final Uri uri, final SDKRouterCallBack back) {
        MSLog.i(TAG, "shareMiniProgram uri ："+uri);
        // Same one-time handler as the image share, stored under the same "share" key.
        OneTimeResultCallbackMap.put("share", new IResultHandler() {
            @Override
            public void onFinish(PluginResultBean resultBean) {
                Log.i(TAG, "onFinish: "+resultBean.toString());
                if (resultBean.getCode() == 0) {
                    back.onSuccess(resultBean.getMessage(), resultBean.getData());
                } else {
                    back.onFail(resultBean.getCode(), resultBean.getMessage(), resultBean.getData());
                }
            }
        });
        MsWechatApi.getInstance().shareMiniProgram(context,uri,back);
    }

    /**
     * Declared SYNCHRONIZED, so the router returns the boolean directly instead of using a
     * callback; uri is only logged.
     */
    @MethodRoute(methodPath = "isInstall", methodType = MethodType.SYNCHRONIZED)
    public boolean isWXAppInstalled(Context context, Uri uri) {
        MSLog.i(TAG, "getISInstallWx uri ："+uri);
        boolean valid = MsWechatApi.getInstance().isWXAppInstalled();
        MSLog.i(TAG, "isWXAppInstalled uri ："+valid);
        return valid;
    }
}
