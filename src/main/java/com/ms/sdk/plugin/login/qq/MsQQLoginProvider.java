/*
 * Exposes QQ login to the SDK router under the path "qqLogin" and forwards each routed method to
 * MsQQLoginApiLogic. load registers the provider as a lifecycle listener. onActivityResult is the
 * only lifecycle hook with a body, and it passes the result on to MsQQLoginApiLogic. The other
 * hooks are empty.
 */
package com.ms.sdk.plugin.login.qq;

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
 * qq登录相关实现
 */
@Route(path = "qqLogin")
public class MsQQLoginProvider implements IProvider, IMsldLifecycles {

    @Override
    public void load(Context context) {
        // Until this registration runs, MsldLifecycleListener has no reference to the provider, so
        // activity results cannot reach it through that listener.
        MsldLifecycleListener.get().register(this);
    }

    /**
     * Routed as "auth"; the answer goes back through callBack rather than a return value.
     */
    @MethodRoute(methodPath = "auth")
    public void auth(Context context, Uri uri, SDKRouterCallBack callBack) {
        MsQQLoginApiLogic.auth(context, uri, callBack);
    }

    /**
     * Declared SYNCHRONIZED and returns its boolean directly, unlike auth, which answers through a
     * callback.
     */
    @MethodRoute(methodPath = "isInstall", methodType = MethodType.SYNCHRONIZED)
    public boolean isInstall(Context context, Uri uri) {
        return MsQQLoginApiLogic.isInstall(context, uri);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, @Nullable Intent data) {
        // Only the request code, result code and data are passed on; the activity is not.
        MsQQLoginApiLogic.onActivityResultData(requestCode, resultCode, data);
    }

    /**
     * This and every hook below are required by IMsldLifecycles and do nothing here.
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
