/*
 * Router provider for WeChat login, registered under wechatLogin. load subscribes it to SDK
 * notifications. When message 4097 arrives, it reads the WeChat app id from the
 * coreData/getWxAppID route and routes it to its own init method, which caches the id in memory
 * and initialises MsWechatLoginApiLogic. auth registers a wxAuth result handler and then starts
 * the login on the main thread. The handler maps the plugin result to the router callback.
 */
package com.ms.sdk.plugin.login.wechat;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.ms.sdk.base.event.notify.IMsldNotify;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.CacheMemoryUtils;
import com.ms.sdk.plugin.wechat.bean.PluginResultBean;
import com.ms.sdk.plugin.wechat.callback.IResultHandler;
import com.ms.sdk.plugin.wechat.callback.OneTimeResultCallbackMap;

import java.util.HashMap;

@Route(path = "wechatLogin")
public class MsWechatLoginProvider implements IProvider, IMsldNotify{

    private final static String TAG = "d5g-MsWechatLogin";

    @Override
    public void load(Context context) {
        MSLog.i(TAG, "load");
        // notify receives messages only after this registration, so the app id setup depends on
        // load having run.
        MsldNotifyListener.get().register(this);
    }

    @MethodRoute(methodPath = "init")
    public void init(Context context, Uri uri, SDKRouterCallBack routerCallBack) {
        MSLog.i(TAG, "init");

        try {
            // checkNotEmpty throws for a missing or empty wx_app_id, which the catch reports as -1
            // with a parameter error. A successful init never calls routerCallBack.
            String appId = checkNotEmpty(uri.getQueryParameter("wx_app_id"), "app_id can not be null");
            CacheMemoryUtils.getInstance().put("ms_wechat_id", appId);
            MSLog.i(TAG, "参数 app_id ：" + appId);
            MsWechatLoginApiLogic.getInstance().init(context, appId);
        } catch (IllegalArgumentException e) {
            MSLog.i(TAG, "参数错误", e);
            routerCallBack.onFail(-1, "参数错误", null);
        }
    }

    @MethodRoute(methodPath = "auth")
    public void auth(Context context, Uri uri, final SDKRouterCallBack callBack) {
        MSLog.i(TAG, "wxLogin uri ：" + uri);
        if (!MsWechatLoginApiLogic.getInstance().isInstalled()) {
            callBack.onFail(-16005, "微信未安装", null);
            return;
        }
        // The handler is stored under wxAuth before the login is posted, so it is in place when
        // the result arrives.
        OneTimeResultCallbackMap.put("wxAuth", new IResultHandler() {
            @Override
            public void onFinish(PluginResultBean bean) {
                Log.i(TAG, "onFinish: " + bean.toString());
                if (bean.getCode() == 0) { // 登录成功：微信使用getCode=0时才算成功；
                    callBack.onSuccess(bean.getMessage(), bean.getData());
                } else {
                    // Non-zero codes are passed through unchanged, together with the message and
                    // data.
                    callBack.onFail(bean.getCode(), bean.getMessage(), bean.getData());
                }
            }
        });

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                MsWechatLoginApiLogic.getInstance().login();
            }
        };

        // The login call is posted to the main looper, so it runs on the main thread and after
        // auth returns, whatever thread called auth.
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(runnable);
    }

    @Override
    public void notify(MsldMessage msldMessage) {
        // Only 4097 triggers WeChat setup; all other codes are ignored.
        switch (msldMessage.code) {
            case 4097:
                initWechatLogin();
                break;
            default:
                break;
        }
    }

    private void initWechatLogin() {
        // The synchronous route result is cast to String. Whatever init reports lands in the empty
        // callback below and is dropped.
        String appId = (String) SDKRouter.getInstance()
                .syncAction(ApplicationCache.get(), "coreData/getWxAppID", null);

        HashMap<String, Object> params = new HashMap<>();
        params.put("wx_app_id", appId);
        SDKRouter.getInstance().action(ApplicationCache.get(), "wechatLogin/init", params, new SDKRouterCallBack() {
            @Override
            public void onSuccess(String code, @Nullable Object object) {

            }

            @Override
            public void onFail(int code, String message, @Nullable Object object) {

            }
        });
    }

    /**
     * Android TextUtils treats null and empty alike, so either one throws
     * IllegalArgumentException; otherwise key is returned unchanged.
     */
    private String checkNotEmpty(String key, String exception) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException(String.valueOf(exception));
        }
        return key;
    }
}
