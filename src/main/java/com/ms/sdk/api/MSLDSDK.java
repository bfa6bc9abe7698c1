/*
 * Static entry point that forwards every host call either to the shared SdkCore singleton or to
 * LifecyclesDispatcher, and keeps no state of its own. initSDK, syncAction, action and
 * registerNotifyListener go to SdkCore.get(). The nested App and Act classes relay Application and
 * Activity callbacks to LifecyclesDispatcher, so the host calls each one from the framework
 * callback of the same name. App.attachBaseContext is the one entry that touches both targets: it
 * starts SdkCore before relaying the event.
 */
package com.ms.sdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ms.sdk.core.SdkCore;
import com.ms.sdk.core.callback.MSLDCallback;
import com.ms.sdk.core.callback.MSLDNotifyListener;
import com.ms.sdk.core.manager.LifecyclesDispatcher;

import java.util.HashMap;

/**
 * 对外 API 统一出口
 */
public class MSLDSDK {
    /**
     * 初始化SDK
     */
    public static void initSDK(Activity activity, MSLDCallback initSDKCallback) {
        // The callback is passed through unchanged; when and on which thread it fires is decided
        // by SdkCore.
        SdkCore.get().initSDK(activity,initSDKCallback);
    }

    /**
     * 执行同步操作
     */
    @Nullable
    public static <T> T syncAction(Activity activity,String action,HashMap<String,Object> map) {
        // T is inferred at the call site and not checked here, so a caller expecting the wrong
        // type gets a ClassCastException where it assigns the result; the result may also be null.
        return SdkCore.get().syncAction(activity,action,map);
    }

    /**
     * Callback counterpart of syncAction: the outcome arrives through callback instead of a return
     * value, and both map and callback may be null.
     */
    public static void action(@NonNull Activity activity, @NonNull String action, @Nullable HashMap<String, Object> map, @Nullable MSLDCallback callback) {
        SdkCore.get().action(activity,action,map,callback);
    }

    /**
     * 注册通知监听
     */
    public static void registerNotifyListener(MSLDNotifyListener listener) {
        SdkCore.get().setListener(listener);
    }


    /**
     * App 生命周期及配置变化
     */
    public static class App {

        /**
         * MSLDSDK.App.onCreate(this);
         */
        public static void onCreate(Application application) {
            // Android calls attachBaseContext before onCreate, so when both are wired
            // SdkCore.appStart has already run by this point.
            LifecyclesDispatcher.appOnCreate(application);
        }

        /**
         * 在 Application.attachBaseContext 中调用
         */
        public static void attachBaseContext(Application application,Context base) {
            // appStart runs first so the core is started before the dispatcher relays the attach
            // event.
            SdkCore.get().appStart(application);
            LifecyclesDispatcher.appAttachBaseContext(application,base);
        }

        public static void onLowMemory(Application application){
            LifecyclesDispatcher.appOnLowMemory(application);
        }

        /**
         * level is the framework trim level, passed through as is.
         */
        public static void onTrimMemory(Application application,int level){
            LifecyclesDispatcher.appOnTrimMemory(application,level);
        }

        public static void onConfigurationChanged(Application application,Configuration newConfig){
            LifecyclesDispatcher.appOnConfigurationChanged(application,newConfig);
        }

    }

    /**
     * 一些相关Ac生命周期
     */
    public static class Act {
        /**
         * Each method is meant to be called from the same-named Activity callback, with the same
         * arguments.
         */
        public static void onCreate(Activity activity, Bundle savedInstanceState) {
            LifecyclesDispatcher.onCreate(activity,savedInstanceState);
        }

        public static void onRestart(Activity activity){
            LifecyclesDispatcher.onRestart(activity);
        }

        public static void onStart(Activity activity){
            LifecyclesDispatcher.onStart(activity);
        }

        public static void onResume(Activity activity){
            LifecyclesDispatcher.onResume(activity);
        }

        public static void onPause(Activity activity){
            LifecyclesDispatcher.onPause(activity);
        }

        public static void onStop(Activity activity){
            LifecyclesDispatcher.onStop(activity);
        }

        public static void onDestroy(Activity activity){
            LifecyclesDispatcher.onDestroy(activity);
        }

        public static void onSaveInstanceState(Activity activity, Bundle outState){
            LifecyclesDispatcher.onSaveInstanceState(activity,outState);
        }

        public static void onNewIntent(Activity activity,Intent intent){
            LifecyclesDispatcher.onNewIntent(activity,intent);
        }

        public static void onActivityResult(Activity activity, int requestCode, int resultCode,
                                            @Nullable Intent data){
            // data may be null, for example when the started activity finishes without setting a
            // result.
            LifecyclesDispatcher.onActivityResult(activity,requestCode,resultCode,data);
        }

        public static void onRequestPermissionsResult(Activity activity,
                                                  int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults){
            // The arrays are parallel: grantResults[i] is the outcome for permissions[i].
            LifecyclesDispatcher.onRequestPermissionsResult(activity,requestCode, permissions,grantResults);
        }

    }


}
