/*
 * Exposes QQ sharing as a routed provider under the qqShare path. Its image and webpage methods
 * and the synchronous isInstall method hand the caller's Context, Uri and callback straight to
 * QQShareHelper. When loaded it registers itself for lifecycle events. Only onActivityResult does
 * anything: it forwards the result to the Tencent SDK through QQShareHelper.
 */
package com.ms.sdk.plugin.share.qq;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ms.sdk.base.event.lifecycles.IMsldLifecycles;
import com.ms.sdk.base.event.lifecycles.MsldLifecycleListener;
import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.enums.MethodType;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

/**
 * qq分享相关实现
 */
@Route(path = "qqShare")
public class QQShareProvider implements IProvider, IMsldLifecycles {

    @Override
    public void load(Context context) {
        // Registers this instance with MsldLifecycleListener, the path by which onActivityResult
        // below is called.
        MsldLifecycleListener.get().register(this);
    }

    @MethodRoute(methodPath = "image")
    public void shareImage(Context context, Uri uri, SDKRouterCallBack callBack) {
        QQShareHelper.shareImage(context, uri, callBack);
    }

    @MethodRoute(methodPath = "webpage")
    public void shareUrl(Context context, Uri uri, SDKRouterCallBack callBack) {
        QQShareHelper.shareWebpagel(context, uri, callBack);
    }

    /**
     * Returns the answer directly instead of through a callback; it throws for a non-Activity
     * context like the share routes.
     */
    @MethodRoute(methodPath = "isInstall", methodType = MethodType.SYNCHRONIZED)
    public boolean isInstall(Context context, Uri uri) {
        return QQShareHelper.isInstall(context, uri);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, @Nullable Intent data) {
        // Forwards every activity result unchanged, whatever its requestCode.
        QQShareHelper.onActivityResultData(requestCode, resultCode, data);
    }

    /**
     * This and the remaining lifecycle hooks are required by IMsldLifecycles and do nothing here.
     */
    @Override
    public void appAttachBaseContext(Application application, Context base) {
    }

    @Override
    public void appOnCreate(Application application) {
    }

    @Override
    public void appOnLowMemory(Application application) {
    }

    @Override
    public void appOnConfigurationChanged(Application application, Configuration configuration) {
    }

    @Override
    public void appOnTrimMemory(Application application, int level) {
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permission, @NonNull int[] grantResult) {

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
    public void onCreate(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

}
