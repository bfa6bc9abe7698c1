/*
 * Acts as the SDK's public entry point: a lazily created singleton that forwards appStart, its API
 * calls and permission results to the _SdkCore singleton, while its other lifecycle callbacks are
 * empty. All state lives in _SdkCore, and initSDK has to succeed before action or syncAction do
 * any routing.
 */
package com.ms.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ms.sdk.base.event.lifecycles.IMsldLifecycles;
import com.ms.sdk.core.apiadapter.IApi;
import com.ms.sdk.core.callback.MSLDCallback;
import com.ms.sdk.core.callback.MSLDNotifyListener;

import java.util.HashMap;

/*
 * 核心的SDK，所有调用接口都在这里
 *
 * 使用时，先initSDK ，再进行其他操作
 *
 */
public class SdkCore implements IApi,IMsldLifecycles {

    public static final String TAG = "MsldSdk";

    private SdkCore() {
    }

    /**
     * Holder class: the JVM initializes it, and so creates SINGLETON, only on the first get()
     * call, and class initialization runs once even under concurrent calls, so no lock is needed.
     */
    private static class SingleTonFifthInner {
        private static final SdkCore SINGLETON = new SdkCore();
    }

    public static SdkCore get() {
        return SdkCore.SingleTonFifthInner.SINGLETON;
    }



    /**
     * The empty callbacks do nothing here; _SdkCore registers itself with MsldLifecycleListener in
     * initSDK rather than relying on this class to pass them on.
     */
    @Override
    public void appAttachBaseContext(Application app, Context base) {

    }


    @Override
    public void appOnCreate(Application app) {

    }

    @Override
    public void appOnLowMemory(Application app) {

    }

    @Override
    public void appOnTrimMemory(Application app, int level) {

    }

    @Override
    public void appOnConfigurationChanged(Application app, Configuration newConfig) {

    }

    /**
     * This is the only application callback passed on; _SdkCore caches the Application, starts
     * environment loading and initializes SDKRouter.
     */
    @Override
    public void appStart(Application application) {
        _SdkCore.get().appStart(application);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, @Nullable Intent data) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent newIntent) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    /**
     * _SdkCore rejects a call made while an init is running, or after one has succeeded, by
     * failing callBack with ERROR_INIT_ERROR.
     */
    @Override
    public void initSDK(Activity activity, final MSLDCallback callBack) {
        _SdkCore.get().initSDK(activity, callBack);
    }

    /**
     * Returns null before init completes, or when the router throws.
     */
    @Override
    public <T> T syncAction(Activity activity, String routePath, HashMap<String, Object> params) {
        return _SdkCore.get().syncAction(activity, routePath, params);
    }

    @Override
    public void action(Activity activity, String routePath, HashMap<String, Object> params, final MSLDCallback callBack) {
        _SdkCore.get().action(activity, routePath, params, callBack);
    }

    @Override
    public void setListener(MSLDNotifyListener listener) {
        _SdkCore.get().setListener(listener);
    }

    /**
     * Lets PermissionManager receive the result of any permission request made during UUID
     * generation in init.
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        _SdkCore.get().onRequestPermissionsResult(activity,requestCode,permissions,grantResults);
    }
}
