package com.ms.sdk.base.router.sdk;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.base.router.facade.enums.MethodType;
import com.ms.sdk.base.router.launcher.ARouter;

import java.util.HashMap;
import java.util.Set;

/**
 * 存在的意义:为 sdk 统一化接口寻址路由
 */
public class SDKRouter {
    private static SDKRouter INSTANCE;
    private static final String TAG = "d5g-SDKRouter";

    private SDKRouter(){};

    /**
     * Double-checked creation: the class lock is taken only while INSTANCE is still null, and the
     * inner check stops two racing threads from each creating an instance.
     */
    public static SDKRouter getInstance() {
        if (INSTANCE == null){
            synchronized (SDKRouter.class){
                if (INSTANCE == null) INSTANCE = new SDKRouter();
            }
        }
        return INSTANCE;
    }

    /**
     * Turn on log.
     */
    public static void openLog() {
        Log.i(TAG, "openLog: ");
        ARouter.openLog();
    }

    /**
     * Turn on debugging mode.
     */
    public static void openDebug() {
        Log.i(TAG, "openDebug: ");
        ARouter.openDebug();
    }

    /**
     * Initializes the underlying router.
     */
    public static void init(Application application) {
        Log.i(TAG, "init: ");
        ARouter.init(application);
    }

    /**
     * 走异步方式调用
     * @param uriPath  like pay, mapped to /sdk/pay
     * @param extra 携带初始参数向下传递
     */
    public void action(
            Context context,
            String uriPath,
            HashMap<String,
            Object> extra,
            SDKRouterCallBack sdkRouterCallBack){

        // On a null context or empty path the method returns after logging, and the callback is
        // never invoked.
        if (context == null || TextUtils.isEmpty(uriPath)) {
            MSLog.e(TAG, "context and url can not be null");
            return;
        }
        Uri.Builder builder = new Uri.Builder()
                .scheme("msldsdk")
                .path("/sdk/" + uriPath)
                .authority("sdk-router.example");
        // Each value is sent as its toString() text, so the receiver gets strings, not the
        // original objects; a key whose value is null is left out. The parameter order follows
        // HashMap iteration.
        if (extra != null){
            Set<String> keys = extra.keySet();
            for (String key : keys) {
                if (extra.get(key) != null) builder.appendQueryParameter(key,extra.get(key).toString());
            }
        }
        Uri url = builder.build();
        // A logging-only callback stands in for a null one, so the downstream router always
        // receives a non-null callback. The result of such a call is then only written to the log.
        if(sdkRouterCallBack == null) {
            //避免空指针
            MSLog.i(TAG, "action === sdkRouterCallBack = null , create a temp SDKRouterCallBack");
            sdkRouterCallBack = new SDKRouterCallBack() {
                @Override
                public void onSuccess(String message,Object msg) {
                    MSLog.i(TAG, "temp SDKRouterCallBack onSuccess callback: "+message);
                }

                @Override
                public void onFail(int code, String message,Object msg ) {
                    MSLog.w(TAG, "temp SDKRouterCallBack onFail callback: "+message);
                }
            };
        }
        Log.i(TAG, "action: "+url.toString());
        // In asynchronous mode the outcome arrives through the callback, and the value returned by
        // navigation is discarded.
        ARouter.getInstance().build(context, MethodType.ASYNCHRONOUS, url, sdkRouterCallBack).navigation();
    }

    /**
     * 走同步方式调用
     */
    public Object syncAction(
            Context context,
            String uriPath,
            HashMap<String, Object> extra){

        // Returning null here looks the same to the caller as a route that itself produced null.
        if (context == null || TextUtils.isEmpty(uriPath)) {
            MSLog.e(TAG, "context and url can not be null");
            return null;
        }
        Uri.Builder builder = new Uri.Builder()
                .scheme("msldsdk")
                .path("/sdk/" + uriPath)
                .authority("sdk-router.example");

        // Parameters are encoded exactly as in action: toString() text, with null values skipped.
        if (extra != null){
            Set<String> keys = extra.keySet();
            for (String key : keys) {
                if (extra.get(key) != null) builder.appendQueryParameter(key,extra.get(key).toString());
            }
        }

        Uri url = builder.build();

        Log.i(TAG, "syncAction: "+url.toString());
        // In synchronized mode no callback is passed, and whatever navigation returns goes
        // straight back to the caller.
        return ARouter.getInstance().build(context, MethodType.SYNCHRONIZED, url).navigation();
    }

}
