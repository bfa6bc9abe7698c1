/*
 * Runs SDK startup and routing. appStart caches the Application, loads environment data (setting
 * the log switch once it is loaded) and initializes SDKRouter. initSDK posts a CoreInit to the
 * main thread; it checks MsParams, obtains a UUID from UuidGetManager and stores it as device_id,
 * optionally runs one more router init step, then marks the SDK inited and calls the caller's
 * callback. The initializing and inited flags block overlapping or repeated init, and action and
 * syncAction refuse to route until inited is true.
 */
package com.ms.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zenvidex.library.nuuid.UuidCallback;
import com.zenvidex.library.nuuid.UuidGetManager;
import com.zenvidex.library.nuuid.permission.request.PermissionManager;
import com.ms.sdk.base.event.lifecycles.IMsldLifecycles;
import com.ms.sdk.base.event.lifecycles.MsldLifecycleListener;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyUpdata;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.constant.code.ErrCode;
import com.ms.sdk.core.apiadapter.IApi;
import com.ms.sdk.core.callback.MSLDCallback;
import com.ms.sdk.core.callback.MSLDNotifyListener;
import com.ms.sdk.core.data.MsParams;
import com.ms.sdk.core.data.ParamsWrapper;
import com.ms.sdk.core.env.MSEnvClientInitCallback;
import com.ms.sdk.core.env.MsEnvClient;
import com.ms.sdk.core.manager.DataWarehouse;
import com.ms.sdk.core.manager.NotifyManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 核心初始化
 *
 * 主要进行 ：
 * 1.参数项检查
 * 2.UUID初始化
 */
public class _SdkCore implements IApi, IMsldLifecycles {

    public static final String TAG = "MsldSdk";

    /**
     * Held weakly so the SDK does not keep the Activity alive; once it is collected, getActivity
     * returns null, and that null is what the router and UuidGetManager calls receive.
     */
    private WeakReference<Activity> mWrActivity;

    /**
     * Assigned in initSDK and used by onResume to rerun UUID generation.
     */
    private CoreInit coreInit;

    /**
     * Tied to the main looper, so CoreInit and every action result run on the UI thread, whichever
     * thread the router reports from.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * True from the start of initSDK until CoreInit reaches success or failure.
     */
    private boolean initializing = false;

    private boolean inited = false;

    private _SdkCore() {
    }

    private static class SingleTonFifthInner {
        private static final _SdkCore SINGLETON = new _SdkCore();
    }

    public static _SdkCore get() {
        return _SdkCore.SingleTonFifthInner.SINGLETON;
    }

    /**
     * When UuidGetManager reports an injection into this activity that still waits for its id,
     * UUID generation reruns without asking for permission.
     */
    @Override
    public void onResume(Activity activity) {
        if(UuidGetManager.getInstance().isinject(activity)){
            coreInit.generateUUID(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionManager.getInstance().onRequestPermissionsResult(activity,requestCode,permissions,grantResults);
    }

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

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onStart(Activity activity) {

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
     * 核心初始化
     */
    @Override
    public void appStart(Application application) {
        ApplicationCache.set(application);
        initEnv();
        // The init flow's later steps call SDKRouter.getInstance(), and router setup happens only
        // here, so appStart is expected to run before initSDK.
        initSDKRouter(application);
    }

    /**
     * 核心初始化
     */
    @Override
    public void initSDK(Activity activity, final MSLDCallback callBack) {

        // A second call during a running init fails at once instead of starting another CoreInit;
        // the first caller's callback still receives the real outcome.
        if (initializing) {
            MSLog.i(TAG, "initializing will be ignored");
            callBack.onFail(ErrCode.ERROR_INIT_ERROR, "initializing will be ignored", null);
            return;
        }

        // This rejection uses the same ERROR_INIT_ERROR code as the one above, so the two can only
        // be told apart by their message.
        if (inited) {
            callBack.onFail(ErrCode.ERROR_INIT_ERROR, "Re-Init will be ignored", null);
            MSLog.i(TAG, "Re-Init will be ignored");
            return;
        }

        MSLog.i(TAG, "start sdk init");
        initializing = true;//标记 正在初始化中

        mWrActivity = new WeakReference<Activity>(activity);

        setCoreListener();

        coreInit = new CoreInit(callBack);

        // Posted rather than run inline, so initSDK returns at once and the parameter check and
        // UUID step run later on the main thread.
        mainHandler.post(coreInit);
    }

    private void setCoreListener() {
        MsldLifecycleListener.get().register(this);
    }

    @Override
    public <T> T syncAction(Activity activity, String routePath, HashMap<String, Object> params) {
        // A null return covers both "not inited" and "router threw", so the caller cannot tell
        // which happened.
        if (!inited) {
            MSLog.i(TAG, "Please initialize", null);
            return null;
        }

        try {
            // The cast to T is unchecked; a wrong T shows up as a ClassCastException where the
            // caller assigns the result, outside this try.
            return (T) SDKRouter.getInstance().syncAction(activity, routePath, params);
        } catch (Exception e) {
            MSLog.i(TAG, "syncAction " + routePath + " fail: " + e);
            return null;
        }
    }

    /**
     * 异步行为
     */
    @Override
    public void action(Activity activity, final String routePath, final HashMap<String, Object> params, final MSLDCallback callBack) {
        // Unlike syncAction, a rejected call here also reports through the callback when one is
        // given.
        if (!inited) {
            MSLog.i(TAG, "Please initialize", null);
            if (callBack != null) {
                callBack.onFail(ErrCode.ERROR_INIT_ERROR, "Please initialize", null);
            }
            return;
        }
        // Each router result is reposted to mainHandler, so callBack runs on the main thread even
        // when the router answers on another thread; a null callBack just drops the result.
        SDKRouter.getInstance().action(activity, routePath, params, new SDKRouterCallBack() {
            @Override
            public void onSuccess(final String msg, final Object obj) {
                mainHandler.post(new Runnable() {
                    public void run() {
                        if (null != callBack) {
                            callBack.onSuccess(msg, obj);
                        }
                    }
                });
            }

            @Override
            public void onFail(final int error, final String msg, final Object obj) {
                mainHandler.post(new Runnable() {
                    public void run() {
                        if (null != callBack) {
                            callBack.onFail(error, msg, obj);
                        }
                    }
                });
            }
        });
    }

    /**
     * 设置返回数据监听
     */
    @Override
    public void setListener(MSLDNotifyListener listener) {
        NotifyManager.get().register(listener);
    }

    public Activity getActivity() {
        return mWrActivity.get();
    }

    /**
     * 初始化环境数据读取
     */
    private void initEnv() {
        // The log switch is set only when MsEnvClient calls initialized, not when this call
        // returns; until then MSLog keeps whatever state it already had.
        MsEnvClient.getInstance().initialize(new MSEnvClientInitCallback() {
            @Override
            public void initialized() {
                initMsLog(MsEnvClient.getInstance().isLogSwitchState());
            }
        });
    }

    /**
     * 初始化log
     *
     * @param isLogOpen 是否打开
     */

    private void initMsLog(boolean isLogOpen) {
        MSLog.setLogSwitchState(isLogOpen);
    }

    /**
     * 初始化sdk router
     */
    private static void initSDKRouter(Application app) {
        // Router debug mode and router logging are switched on unconditionally, whatever the
        // environment's log switch says.
        SDKRouter.openDebug();
        SDKRouter.openLog();
        SDKRouter.init(app);
    }


    /**
     * One instance is created per accepted initSDK call; it holds that call's callback until
     * success or failure clears it.
     */
    private class CoreInit implements Runnable {
        private MSLDCallback mCallBack;

        public CoreInit(MSLDCallback callBack) {
            mCallBack = callBack;
        }

        @Override
        public void run() {

            // A parse failure ends init with ERROR_CONFIG_ERROR and skips UUID generation, leaving
            // inited false so initSDK can be called again.
            if (!MsParams.init()) {
                MSLog.i(TAG, "parse params fail,init over");
                initializing = false;
                initFail(ErrCode.ERROR_CONFIG_ERROR, "parse params fail,init over");
                return;
            }

            // true lets UuidGetManager request permission on this first attempt; the retry from
            // onResume passes false.
            generateUUID(true);
        }

        private void initFail(int errorId, String errorMsg) {
            initializing = false;
            inited = false;

            if (null != mCallBack) {
                mCallBack.onFail(errorId, errorMsg, null);
                mCallBack = null;
            }
            mCallBack = null;
        }

        //初始化成功，最后一步
        private void initSuccess() {
            // The non-null result is unboxed by the boolean cast, so the isHave route has to
            // answer with a Boolean.
            Object isHave = SDKRouter.getInstance().syncAction(getActivity(), "jiguangLogin/isHave", null);
            if (isHave != null && (boolean) isHave) {
                // Both outcomes of the init route end in callBackOnSuccess, so this step never
                // makes initSDK fail.
                SDKRouter.getInstance().action(getActivity(), "jiguangLogin/init", null, new SDKRouterCallBack() {
                    @Override
                    public void onSuccess(String msgCode, Object data) {
                        callBackOnSuccess();
                    }

                    @Override
                    public void onFail(int errorCode, String msgCode, Object data) {
                        callBackOnSuccess();
                    }
                });
            } else {
                callBackOnSuccess();
            }
        }

        private void callBackOnSuccess() {
            // Posts message 4097 before the flags change, so a receiver that runs inside post
            // still sees inited false.
            MsldNotifyUpdata.get().post(new MsldMessage(4097, "init success", null));
            initializing = false;
            inited = true;

            // The callback fires once and is then dropped, so no later outcome from this CoreInit
            // reaches the caller.
            if (null != mCallBack) {
                mCallBack.onSuccess("init success", null);
                mCallBack = null;
            }

            mCallBack = null;
        }

        /**
         * Builds a UuidGetManager request keyed by DataWarehouse's app id and injects it into the
         * current Activity; failure ends init with ERROR_INIT_ERROR and the library's message.
         */
        public void generateUUID(boolean applyPermission) {
            UuidGetManager.getInstance().build().gameId(DataWarehouse.getAppID()).applyPermission(applyPermission)
                    .uuidCallBack(new UuidCallback() {
                        @Override
                        public void onSuccess(String uuid) {
                            MSLog.d(TAG, "uuid create success : " + uuid);
                            // Stored before initSuccess, so device_id is already in ParamsWrapper
                            // when the isHave and init routes run.
                            ParamsWrapper.get().put("device_id", uuid);
                            initSuccess();
                        }

                        @Override
                        public void onFailed(String message) {
                            initFail(ErrCode.ERROR_INIT_ERROR, message);
                        }
                    }).inject(getActivity());
        }
    }


}
