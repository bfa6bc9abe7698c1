/*
 * Exposes account actions (auto, guest and interactive login, user center, real-name
 * authentication and logout) as router method routes under the path "account". Each login-type
 * route first registers a result handler in OneTimeResultCallbackMap and then posts its UI or API
 * work to the main thread. The three login routes and the user-center route register under the
 * shared key "login"; authentication uses its own key. Results reach the caller's
 * SDKRouterCallBack through those handlers rather than through the posted tasks, except for the
 * direct failure in authentication.
 */
package com.ms.sdk.plugin.login.ledou.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.callback.IResultHandler;
import com.ms.sdk.plugin.login.ledou.callback.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.login.ledou.ui.assembler.AuthenticationAssembler;
import com.ms.sdk.plugin.login.ledou.ui.assembler.GuestLoginAssembler;
import com.ms.sdk.plugin.login.ledou.ui.function.usercenter.UserCenterDialog;
import com.ms.sdk.plugin.login.ledou.util.ResourceToolsUtils;

@Route(path = "account")
public class MsLoginUIProvider implements IProvider {
    private static final String TAG = "d5g-MsLoginUIProvider";

    /**
     * Main-looper handler shared by every route, so UI and login calls run on the main thread
     * whatever thread invoked the route.
     */
    static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());


    @MethodRoute(methodPath = "autoLogin")
    public void autoLogin(Context context, Uri data, SDKRouterCallBack callBack) {
        MSLog.i(TAG, "autoLogin");
        // Registration happens before the task is posted, so the handler is in place before the
        // posted work can produce a result.
        OneTimeResultCallbackMap.put("login", new AutoLoginResultHandler(this, callBack));
        Runnable showUITask = () -> MsLoginApiLogic.getInstance().autoLogin();
        MAIN_HANDLER.post(showUITask);
    }


    @MethodRoute(methodPath = "guestLogin")
    public void guestLogin(Context context, Uri data, SDKRouterCallBack callBack) {
        OneTimeResultCallbackMap.put("login", new GuestLoginResultHandler(this, callBack));
        MSLog.i(TAG, "guestLogin");
        // The router result is unboxed to boolean, so syncAction must return a Boolean here.
        boolean isShowGuestTip = (boolean) SDKRouter.getInstance().syncAction(context, "onlineconfig/isShowSafeTip", null);
        Runnable showUITask;
        if (isShowGuestTip) {
            // When the tip is on, the assembler's UI drives the guest login instead of calling the
            // API directly.
            showUITask = () -> new GuestLoginAssembler(context, true).init();
        } else {
            // This callback only logs; the caller's callBack is not used here and is held by the
            // GuestLoginResultHandler registered above.
            showUITask = () -> MsLoginApiLogic.getInstance().guestLogin(new MsAccountCallback() {
                @Override
                public void onSuccess(int code, String msg, Object data1) {
                    MSLog.i(TAG, "guestLogin-->onFinish:"+data1);
                }

                @Override
                public void onFailure(int code, String msg, Object data1) {
                    MSLog.i(TAG, "guestLogin-->onFinish:"+msg);
                }
            });
        }
        MAIN_HANDLER.post(showUITask);
    }

    @MethodRoute(methodPath = "login")
    public void login(Context context, Uri data, SDKRouterCallBack callBack) {
        OneTimeResultCallbackMap.put("login", new LoginResultHandler(this, callBack));
        MSLog.i(TAG, "login --> start");
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // The loading bar is shown before the capability check, so it stays visible while
                // the asynchronous action is pending.
                LoadingDialogUtil.getInstance().showLoadingBar(context);
                // The page chosen depends on the check: success opens the jiguang login page with
                // the caller's callBack, and failure opens the common login panel.
                SDKRouter.getInstance().action(context, "jiguangLogin/checkAuthEnable", null, new SDKRouterCallBack() {
                    @Override
                    public void onSuccess(String message, Object data) {
                        MSLog.i(TAG, "login showJiguangLoginPage");
                        MsLoginUILogic.getInstance().showJgLoginPage(context, callBack);
                    }

                    @Override
                    public void onFail(int code, String message, Object data) {
                        MSLog.i(TAG, "login : " + message);
                        MsLoginUILogic.getInstance().showCommonLoginPanel(context);
                    }
                });
            }
        };
        MAIN_HANDLER.post(task);
    }

    @MethodRoute(methodPath = "userCenter")
    public void showUserCenter(Context context, Uri data, SDKRouterCallBack callBack) {
        MSLog.i(TAG, "userCenter");
        // Registers under "login" without the caller's callBack, so a result here becomes a
        // switch-account notification instead of a reply to this route.
        OneTimeResultCallbackMap.put("login", new SwitchAccountResultHandler(this));
        Runnable showUITask = () -> new UserCenterDialog(context, ResourceToolsUtils.getStyle("MsLoginFullscreenDialog")).beginTask(new NormalTask());
        MAIN_HANDLER.post(showUITask);
    }

    @Override
    public void load(Context context) {
    }

    @MethodRoute(methodPath = "authentication")
    public void authentication(Context context, Uri data, SDKRouterCallBack callBack) {
        MSLog.i(TAG, "authentication");
        // Uses its own "authentication" key, so it does not replace a handler registered under
        // "login".
        OneTimeResultCallbackMap.put("authentication", new IResultHandler() {
            @Override
            public void onFinish(PluginResultBean pluginResult) {
                MSLog.i(TAG, "onFinish: " + pluginResult.toString());
                // Only code 4100 counts as success here, unlike the login handlers, which treat 0
                // as success.
                if (pluginResult.getCode() == 4100) {
                    callBack.onSuccess(pluginResult.getMessage(),pluginResult.getData());
                } else {
                    callBack.onFail(pluginResult.getCode(), pluginResult.getMessage(),pluginResult.getData());
                }

            }
        });
        Runnable showUITask = () -> {
            // Checks the stored login result on the main thread when the task runs, not at call
            // time.
            boolean realname = MsLoginApiLogic.getInstance().isRealName(MsLoginApiLogic.getInstance().getMsLoginResultBean());
            if (!realname) {
                new AuthenticationAssembler(context).init();
            } else {
                // When the user is already certified, the caller gets onFail 4099 directly, and
                // the registered handler is not involved.
                callBack.onFail(4099, "already certified", "already certified");

            }
        };
        MAIN_HANDLER.post(showUITask);
    }

    @MethodRoute(methodPath = "logout")
    public void logout(Context context, Uri data, SDKRouterCallBack callBack) {
        Runnable showUITask = new Runnable() {
            @Override
            public void run() {
                // Logout is posted like the other routes; callBack is not invoked on this path.
                MsLoginApiLogic.getInstance().logout();
            }
        };
        MAIN_HANDLER.post(showUITask);
    }
}
