/*
 * Fetches online configuration once the SDK reports initialization, and answers routed synchronous
 * queries about login and payment switches by asking OnlieConfigManager. load registers this
 * provider for SDK messages and lifecycle events. Message 4097 sets isInit, registers a
 * connectivity receiver and forces a request. Later requests from activity resumes or connectivity
 * broadcasts are not forced, so they go out only when CommonUtil.isGetConfigOverInterval allows
 * it. The receiver field is shared state: set while registered, and cleared by any activity's
 * onDestroy.
 */
package com.ms.sdk.plugin.onlineconfig;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ms.sdk.base.event.lifecycles.IMsldLifecycles;
import com.ms.sdk.base.event.lifecycles.MsldLifecycleListener;
import com.ms.sdk.base.event.notify.IMsldNotify;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.enums.MethodType;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.onlineconfig.constants.ConfigConstants;
import com.ms.sdk.plugin.onlineconfig.manager.OnlieConfigManager;
import com.ms.sdk.plugin.onlineconfig.util.CommonUtil;

/**
 * Online configuration
 */
@Route(path = "onlineconfig")
public class OnlineConfigProvider implements IMsldNotify, IProvider, IMsldLifecycles {

    private static final String TAG = "OnlineConfigProvider";

    /**
     * Gates every automatic request: until message 4097 arrives, requestConfig returns at once, so
     * resumes and network events before SDK init fetch nothing. Nothing in this class sets it back
     * to false.
     */
    private boolean isInit = false;

    // Network Changes Listener
    private NetworkStateListener mNetworkStateListener;

    /**
     * Registers with both listeners so this instance receives SDK messages through notify and
     * lifecycle callbacks such as onResume and onDestroy.
     */
    @Override
    public void load(Context context) {
        MsldNotifyListener.get().register(this);

        //register with the sdk for getting lifecycle events
        MsldLifecycleListener.get().register(this);
    }

    @Override
    public void notify(MsldMessage msg) {
        // Codes 1 and 2 and any unlisted code do nothing. A repeated 4097 forces another request,
        // but the null check in registerNetworkListener keeps it from adding a second receiver.
        switch (msg.code) {
            case 1:
            case 2:
                break;
            case 4097:
                isInit = true;
                //requesting online configurations in a network monitor
                registerNetworkListener();
                //Request configuration once sdk initialization is complete
                requestConfig(true);
                break;
        }
    }

    /**
     * The null check ensures at most one receiver is registered at a time. It is registered on the
     * context returned by ApplicationCache.get(), the same context unRegisterNetworkListener later
     * uses.
     */
    private void registerNetworkListener() {
        if (null == mNetworkStateListener) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            mNetworkStateListener = new NetworkStateListener();
            ApplicationCache.get().registerReceiver(mNetworkStateListener, filter);
        }
    }

    /**
     * Nulling the field after unregistering lets a later registerNetworkListener call register a
     * new receiver; left set, the null check there would skip registration.
     */
    private void unRegisterNetworkListener() {
        if (null != mNetworkStateListener) {
            ApplicationCache.get().unregisterReceiver(mNetworkStateListener);
            mNetworkStateListener = null;
        }
    }

    /**
     * Request online configuration
     * @param force Whether to request regardless of the minimum interval
     */
    private void requestConfig(boolean force) {
        //Determine whether the initialization is complete. If it is not complete, it is not automatically requested to configure it.
        if (!isInit) {
            return;
        }

        // Whether the judgment reaches the minimum interval for next configuration
        if (!force && !CommonUtil.isGetConfigOverInterval()) {
            // With force false, as from onResume or a connectivity broadcast, nothing is sent
            // while isGetConfigOverInterval returns false; the forced call after message 4097
            // skips this check.
            return;
        }

        OnlieConfigManager.getInstance().requestOnlineConfig(ApplicationCache.get());
    }

    /**
     * A non-static inner class, so onReceive can call the enclosing provider's requestConfig and
     * see its isInit flag.
     */
    public class NetworkStateListener extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only connectivity broadcasts trigger a request, and it is not forced, so several
            // network changes close together are throttled by the interval check.
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                MSLog.d(TAG, "network state changed!");
                requestConfig(false);
            }
        }
    }

    /**
     * Each routed method ignores its context and uri and returns one switch from
     * OnlieConfigManager, keyed by a ConfigConstants id. Callers reach it through methodPath,
     * which can differ from the Java name, as with isShowSetPassWord here.
     */
    @MethodRoute(methodPath = "isShowRealName", methodType = MethodType.SYNCHRONIZED)
    public boolean isShowRealName(Context context, Uri uri) {
        return OnlieConfigManager.getInstance().checkLoginFunctionVisible(ConfigConstants.IS_USERCENTER_SHOW_REALNAME);
    }

    @MethodRoute(methodPath = "isShowSafeTip", methodType = MethodType.SYNCHRONIZED)
    public boolean isQuickLoginShowSafeTip(Context context, Uri uri) {
        return OnlieConfigManager.getInstance().checkLoginFunctionVisible(ConfigConstants.IS_QUICKLOGIN_SHOW_SAFETIP);
    }

    @MethodRoute(methodPath = "isShowPhoneBind", methodType = MethodType.SYNCHRONIZED)
    public boolean isShowPhoneBind(Context context, Uri uri) {
        return OnlieConfigManager.getInstance().checkLoginFunctionVisible(ConfigConstants.IS_USERCENTER_SHOW_PHONEBIND);
    }

    @MethodRoute(methodPath = "isShowSetPassWord", methodType = MethodType.SYNCHRONIZED)
    public boolean isShowSetPassword(Context context, Uri uri) {
        return OnlieConfigManager.getInstance().checkLoginFunctionVisible(ConfigConstants.IS_USERCENTER_SHOW_SETPASSWORD);
    }

    @MethodRoute(methodPath = "isShowChangeAccount", methodType = MethodType.SYNCHRONIZED)
    public boolean isShowChangeAccount(Context context, Uri uri) {
        return OnlieConfigManager.getInstance().checkLoginFunctionVisible(ConfigConstants.IS_USERCENTER_SHOW_CHANGEACCOUNT);
    }

    @MethodRoute(methodPath = "isShowCreateVisitor", methodType = MethodType.SYNCHRONIZED)
    public boolean isShowCreateVisitor(Context context, Uri uri) {
        return OnlieConfigManager.getInstance().checkLoginFunctionVisible(ConfigConstants.IS_USERCENTER_SHOW_CREATE_VISITOR);
    }

    @MethodRoute(methodPath = "isOneClickLogin", methodType = MethodType.SYNCHRONIZED)
    public boolean isOneClickLogin(Context context, Uri uri) {
        return OnlieConfigManager.getInstance().checkLoginFunctionVisible(ConfigConstants.IS_ONE_CLICK_LOGIN);
    }

    /**
     * Payment ids reuse the strings "1" to "4" that login ids also use, so the id only has meaning
     * together with checkPayFunctionVisible rather than checkLoginFunctionVisible.
     */
    @MethodRoute(methodPath = "isAliPayH5", methodType = MethodType.SYNCHRONIZED)
    public boolean isAliPayH5(Context context, Uri uri) {
        return OnlieConfigManager.getInstance().checkPayFunctionVisible(ConfigConstants.IS_ALIPAY_H5);
    }

    @MethodRoute(methodPath = "isAliPayAPP", methodType = MethodType.SYNCHRONIZED)
    public boolean isAliPayAPP(Context context, Uri uri) {
        return OnlieConfigManager.getInstance().checkPayFunctionVisible(ConfigConstants.IS_ALIPAY_APP);
    }

    @MethodRoute(methodPath = "isWechatPayH5", methodType = MethodType.SYNCHRONIZED)
    public boolean isWechatPayH5(Context context, Uri uri) {
        return OnlieConfigManager.getInstance().checkPayFunctionVisible(ConfigConstants.IS_WECHATPAY_H5);
    }

    @MethodRoute(methodPath = "isWechatPaAPP", methodType = MethodType.SYNCHRONIZED)
    public boolean isWechatPaAPP(Context context, Uri uri) {
        return OnlieConfigManager.getInstance().checkPayFunctionVisible(ConfigConstants.IS_WECHATPAY_APP);
    }

    /**
     * Unlike the other routes, this one takes no id and asks the manager directly.
     */
    @MethodRoute(methodPath = "isTrial", methodType = MethodType.SYNCHRONIZED)
    public boolean isTrial(Context context, Uri uri) {
        return OnlieConfigManager.getInstance().checkIsTrial();
    }

    /**
     * These empty lifecycle hooks only satisfy IMsldLifecycles; the class acts only on onResume
     * and onDestroy.
     */
    @Override
    public void appAttachBaseContext(Application application, Context base) {

    }

    @Override
    public void appOnCreate(Application application) {

    }

    @Override
    public void appOnConfigurationChanged(Application application, Configuration newConfig) {

    }

    @Override
    public void appOnTrimMemory(Application application, int level) {

    }

    @Override
    public void appOnLowMemory(Application application) {

    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    /**
     * Re-registers the receiver that an earlier onDestroy may have removed, but only after init,
     * so no receiver exists before message 4097. requestConfig does its own isInit check, so
     * calling it unconditionally is harmless before init.
     */
    @Override
    public void onResume(Activity activity) {
        if (isInit) {
            registerNetworkListener();
        }
        requestConfig(false);
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, @Nullable Intent data) {

    }

    @Override
    public void onDestroy(Activity activity) {
        // Any activity's onDestroy removes the network receiver. It is registered again on the
        // next activity resume or when another 4097 message arrives.
        unRegisterNetworkListener();
    }
}
