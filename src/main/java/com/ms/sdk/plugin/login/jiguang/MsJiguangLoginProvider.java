/*
 * Exposes a one-click login integration to the SDK router under the path "jiguangLogin" and hands
 * the real work to MsJiguangLoginApiLogic. load registers this object with the lifecycle and
 * notify dispatchers, so it later receives permission results and SDK messages. The asynchronous
 * routes init and auth post their work to the main looper and report through the caller's
 * SDKRouterCallBack. checkAuthEnable starts a wait thread whose message to a main-thread handler
 * triggers an online-config query. A static flag on MsJiguangLoginApiLogic is set here when
 * message code 4101 arrives, and that state is shared with the logic class.
 */
package com.ms.sdk.plugin.login.jiguang;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.constant.code.ErrCode;

@Route(path = "jiguangLogin")
public class MsJiguangLoginProvider implements IProvider, IMsldLifecycles, IMsldNotify {
    /**
     * Tag for every log line in this class; load uses it as the tag and its own local string as
     * the message.
     */
    private static final String TAG = "d5g-MsJiguangLogin";


    @Override
    public void load(Context context) {
        // This local variable shadows the field, so the field is reached through the class name on
        // the next line.
        String TAG = "load";
        MSLog.i(MsJiguangLoginProvider.TAG, TAG);
        // Both registrations are what make onRequestPermissionsResult and notify fire at all; if
        // load is never called, neither callback is delivered.
        MsldLifecycleListener.get().register(this);
        MsldNotifyListener.get().register(this);
    }

    @Override
    public void notify(MsldMessage msldMessage) {

        // After the flag is true, every later message is ignored, so the flag only ever moves from
        // false to true here.
        if (MsJiguangLoginApiLogic.IsGetOnlineConfig) {
            return;
        }

        // Only code 4101 sets the flag; any other code leaves it false and the provider keeps
        // listening.
        if (msldMessage.code == 4101) {//get onlineconfig

            MsJiguangLoginApiLogic.IsGetOnlineConfig = true;
            MSLog.i(TAG, "IsGetOnlineConfig true");
        }
    }

    @MethodRoute(methodPath = "isHave", methodType = MethodType.SYNCHRONIZED)
    public boolean isHave(final Context context, Uri uri) {

        return MsJiguangLoginApiLogic.hasJiguang();
    }

    //配置接口
    @MethodRoute(methodPath = "init")
    @SuppressWarnings("Duplicates")
    public void init(final Context context, Uri uri, final SDKRouterCallBack callBack) {
        MSLog.i(TAG, "init ");
        // The work runs later on the main thread, so init returns at once and the callback always
        // completes asynchronously.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                try {
                    if (!MsJiguangLoginApiLogic.checkPermission(context)) {
                        {
                            // When permission is missing, context must be an Activity for this
                            // cast. A cast failure is caught below and reported as an init
                            // failure.
                            JiguangPermissionManager.getInstance().request((Activity) context, new SDKRouterCallBack() {
                                @Override
                                public void onSuccess(String tag, Object data) {
                                    MSLog.i(TAG, "jiguang requestPermission onSuccess");
                                    // Initialization runs only after the permission request
                                    // reports success, with the same success and failure mapping
                                    // as the granted branch below.
                                    if (MsJiguangLoginApiLogic.init(context)) {
                                        callBack.onSuccess("jiguang init success", "");
                                    } else {
                                        callBack.onFail(ErrCode.ERROR_INIT_ERROR, "jiguang init fail", "");
                                    }
                                }

                                @Override
                                public void onFail(int code, String message, Object data) {
                                    MSLog.i(TAG, "jiguang requestPermission onFail");
                                    // A refused permission is reported with the same code and
                                    // message as a failed init, so the caller cannot tell the two
                                    // apart.
                                    callBack.onFail(ErrCode.ERROR_INIT_ERROR, "jiguang init fail", "");
                                }
                            });
                        }
                    } else {
                        if (MsJiguangLoginApiLogic.init(context)) {
                            callBack.onSuccess("jiguang init success", "");
                        } else {
                            callBack.onFail(ErrCode.ERROR_INIT_ERROR, "jiguang init fail", "");
                        }
                    }

                } catch (Exception e) {
                    // Catches a failed Activity cast or an exception from the logic calls and
                    // turns it into an init failure.
                    e.printStackTrace();
                    callBack.onFail(ErrCode.ERROR_INIT_ERROR, "jiguang init fail", "");
                }

            }
        };
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(r);
    }

    @MethodRoute(methodPath = "checkAuthEnable")
    @SuppressWarnings("Duplicates")
    public void checkAuthEnable(final Context context, Uri uri, final SDKRouterCallBack callBack) {
        //是否支持认证后，再返回
        boolean isEnable = MsJiguangLoginApiLogic.isEnable();
        // Both checks are evaluated before the test, even when isEnable is already false.
        boolean isVerifyEnable = MsJiguangLoginApiLogic.checkJiguangAuthEnable(context);
        MSLog.i(TAG, "checkAuthEnable 1 isEnable ：" + isEnable + "  isVerifyEnable:" + isVerifyEnable);
        if (isEnable && isVerifyEnable) {

            try {
                // The handler acts only on what == 1; any other message is ignored and does not
                // complete the callback.
                Handler handler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 1) {
                            boolean value = false;
                            Object result = SDKRouter.getInstance().syncAction(context, "onlineconfig/isOneClickLogin", null);
                            // A null result from the router counts as false and leads to onFail.
                            if (result != null) {
                                value = (Boolean) result;
                            }
                            MSLog.i(TAG, "checkAuthEnable isOneClickLogin ：" + value);
                            if (value) {
                                callBack.onSuccess(null, null);
                            } else {
                                callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, "isOneClickLogin false", null);
                            }

                        }
                    }
                };
                // The thread receives the main-thread handler and the first-init flag.
                MsJiguangLoginApiLogic.TimeWaitThread timeWaitThread = new MsJiguangLoginApiLogic.TimeWaitThread(handler, MsJiguangLoginApiLogic.isFirstJiguangInit());
                timeWaitThread.start();

                // Returning here skips the failure below; the callback is completed later from
                // handleMessage.
                return;
            } catch (Exception e) {
                // If creating or starting the handler or thread throws, execution falls through to
                // the failure report.
                e.printStackTrace();
            }

        }
        // Reached when either check is false or the setup above threw.
        callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, "jiguang checkAuthEnable false", "");

    }

    @MethodRoute(methodPath = "auth")
    @SuppressWarnings("Duplicates")
    public void auth(final Context context, Uri uri, final SDKRouterCallBack callBack) {
        MSLog.i(TAG, "loginAuth ");
        // Unlike init, auth does not request a missing permission; it fails at once with -13003.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                try {

                    if (MsJiguangLoginApiLogic.checkPermission(context)) {
                        // preLogin is given the caller's callback and completes it itself.
                        MsJiguangLoginApiLogic.preLogin(context, callBack);
                    } else {
                        callBack.onFail(-13003, "没有权限，登录失败", null);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Exceptions use the same code -13003 as the missing-permission case and
                    // differ only in the message.
                    callBack.onFail(-13003, "一键登录授权失败", null);
                }

            }
        };
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(r);
    }

    @MethodRoute(methodPath = "closeAuth", methodType = MethodType.SYNCHRONIZED)
    public boolean closeAuth(Context context, Uri uri) {
        MSLog.i(TAG, "closeAuth ");
        // The route returns true no matter what closeAuth does.
        MsJiguangLoginApiLogic.closeAuth();
        return true;
    }


    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // This is the only lifecycle callback with behavior; it passes the arguments unchanged to
        // the logic class.
        MsJiguangLoginApiLogic.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * This and the following application and activity hooks are empty bodies needed to satisfy
     * IMsldLifecycles.
     */
    @Override
    public void appAttachBaseContext(Application application, Context context) {

    }

    @Override
    public void appOnCreate(Application application) {

    }

    @Override
    public void appOnConfigurationChanged(Application application, Configuration configuration) {

    }

    @Override
    public void appOnLowMemory(Application application) {

    }

    @Override
    public void appOnTrimMemory(Application application, int i) {

    }

    @Override
    public void onCreate(Activity activity, Bundle bundle) {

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
    public void onSaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, @Nullable Intent data) {

    }

    /**
     * Like the hooks above, onRestart does nothing.
     */
    @Override
    public void onRestart(Activity activity) {
    }

}
