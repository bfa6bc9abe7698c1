/*
 * Drives the real-name verification dialog: it checks login state on start, validates the two
 * inputs and calls the real-name API. Each outcome is reported by setting a code and message on
 * the shared task and then asking the view to finish and dismiss. The codes are 4100 for verified,
 * 0 for close, 4098 for back, and 4099 for not logged in or already verified.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.authentication;

import android.text.TextUtils;

import com.ms.sdk.base.bean.MsLoginResultBean;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.ToastUtils;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.util.ResourceToolsUtils;

public class AuthenticationPresenter implements IAuthenticationContract.IAuthenticationPresenter {

    private static final String TAG = "d5g-AuthenticationPrese";

    private IAuthenticationContract.IAuthenticationView mView;
    private NormalTask mTask;

    public AuthenticationPresenter(IAuthenticationContract.IAuthenticationView view, NormalTask task) {
        mView = view;
        mTask = task;
        // Constructing the presenter wires it into the view, so creating it is enough for the
        // view's clicks to reach it.
        mView.setPresenter(this);
    }

    @Override
    public void startAuthentication() {
        String realName = mView.getName();
        String IDCard = mView.getIDCard();
        // The name is checked before the ID card, so when both are empty only the name prompt
        // appears. No request is sent in either case.
        if (TextUtils.isEmpty(realName)) {
            mView.showToast(ApplicationCache.get().getString(ResourceToolsUtils.getStringId("ms_authentication_please_input_name")));
            return;
        } else if (TextUtils.isEmpty(IDCard)) {
            mView.showToast(ApplicationCache.get().getString(ResourceToolsUtils.getStringId("ms_authentication_please_input_id_card")));
            return;
        }
        // The loading bar is closed again in both callbacks.
        mView.showLoadingBar();

        MsLoginApiLogic.getInstance().realNameAuthentication(realName, IDCard, new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String msg, Object obj) {
                MSLog.i(TAG, "onSuccess: 实名认证完成");
                mView.closeLoadingBar();
                mView.showToast(ApplicationCache.get().getString(ResourceToolsUtils.getStringId("ms_authentication_finish")));
                // On success the same finish string is both toasted and stored as the task
                // message.
                mTask.setCode(4100);
                mTask.setMessage(ApplicationCache.get().getString(ResourceToolsUtils.getStringId("ms_authentication_finish")));
                mView.finish(mTask);
                mView.dismissSelf();
            }

            @Override
            public void onFailure(int code, String msg, Object obj) {
                // On failure the task is left untouched and the dialog stays open, so the user can
                // correct the input and retry.
                MSLog.e(TAG, "onFail: " + code);
                mView.closeLoadingBar();
                mView.showToast(msg);
            }
        });
    }

    @Override
    public void tryToClose() {
        // Every exit calls finish before dismissSelf, so the task is passed on before the dialog
        // closes.
        mTask.setCode(0);
        mTask.setMessage("press close button");
        mView.finish(mTask);
        mView.dismissSelf();
    }

    @Override
    public void tryToBack() {
        mTask.setCode(4098);
        mTask.setMessage("press back button");
        mView.finish(mTask);
        mView.dismissSelf();
    }

    @Override
    public void start() {
        MsLoginResultBean userInfo = MsLoginApiLogic.getInstance().getMsLoginResultBean();
        // A missing login result exits at once with code 4099. A logged-in user who is already
        // verified also gets 4099 but with a different message; otherwise the dialog stays open
        // for input.
        if (userInfo == null) {
            // 未登录，关闭实名认证dialog
            ToastUtils.showShort(ResourceToolsUtils.getStringId("ms_not_logged_in"));
            mTask.setCode(4099);
            mTask.setMessage("please login first");
            mView.finish(mTask);
            mView.dismissSelf();
            return;
        }
        if(MsLoginApiLogic.getInstance().isRealName(userInfo)){
            mTask.setCode(4099);
            mTask.setMessage("already certified");
            mView.finish(mTask);
            mView.dismissSelf();
        }
    }
}
