/*
 * Runs the guest login for the safe-mode view through MsLoginApiLogic, showing a loading bar while
 * the call is in flight, and reports cancellation to the callback stored under "login". The
 * constructor registers itself with the view so the view can forward button clicks here.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.safe;

import android.support.annotation.NonNull;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.callback.OneTimeResultCallbackMap;

public class SafePresenter implements ISafeContract.ISafePresenter {

    private ISafeContract.ISafeView iView;
    private static final String TAG = "SafePresenter";

    public SafePresenter(@NonNull ISafeContract.ISafeView view) {
        this.iView = view;
        iView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void guestLogin() {
        iView.showLoadingBar();
        MsLoginApiLogic.getInstance().guestLogin(new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String msg, Object obj) {
                // The loading bar is closed on both outcomes before the view is told anything
                // else.
                iView.closeLoadingBar();
                iView.clickGuestLogin();
            }

            @Override
            public void onFailure(int code, String msg, Object obj) {
                iView.closeLoadingBar();
                iView.showTips(msg);
                MSLog.i(TAG,"guestLogin=== onFail====code"+code+"===>login fail :" + msg);
            }
        });
    }

    @Override
    public void cancelLogin() {
        OneTimeResultCallbackMap.get("login").onFinish(new PluginResultBean(-13001, "cancel", null));
    }
}
