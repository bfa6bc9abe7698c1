/*
 * Validates the two password entries and sends them to the server through MsLoginApiLogic,
 * choosing the call by the task's set-password type. With type 4 it resets the password using the
 * task's phone and verification code, and with type 3 it sets a password through updatePassword.
 * Both paths show a loading bar first, close it on every outcome, toast the result and, on
 * success, call the view's finish to pass the task on. start hides the back button for type 3.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.setpassword;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.util.ResourceToolsUtils;

public class SetPasswordPresenter implements ISetPasswordContract.ISetPwdPresenter {

    private ISetPasswordContract.ISetPwdView mView;
    private NormalTask task;

    private static final String TAG = "d5g-SetPasswordPresenter";

    public SetPasswordPresenter(@NonNull ISetPasswordContract.ISetPwdView mView, NormalTask task) {
        this.mView = mView;
        this.task = task;
        mView.setPresenter(this);
    }

    @Override
    public void tryToClose() {
        mView.dismissSelf();
    }

    @Override
    public void tryToBack() {
        mView.dismissSelf();
    }

    @Override
    public void setPassword() {
        String pwdFirst = mView.getPwdFirst();
        String pwdSecond = mView.getPwdSecond();

        // Both entries must be 6 to 20 characters inclusive, so "abc12" (5 characters) gets the
        // length toast and stops here before any network call.
        if (TextUtils.isEmpty(pwdFirst) || TextUtils.isEmpty(pwdSecond)
                || pwdFirst.length() < 6 || pwdFirst.length() > 20 || pwdSecond.length() < 6 || pwdSecond.length() > 20) {
            mView.showToast(ApplicationCache.get().getString(ResourceToolsUtils.getStringId("ms_password_length")));
            return;
        }
        // Reached only when both lengths are valid, so "abcdef" and "abcdeg" pass the length check
        // and get the mismatch toast here.
        if (!pwdFirst.equals(pwdSecond)) {
            mView.showToast(ApplicationCache.get().getString(ResourceToolsUtils.getStringId("ms_password_different")));
            return;
        }

        // From here on every branch closes the loading bar, including the unknown-type branch
        // below.
        mView.showLoadingBar();

        // 4: 重置密码, 3: 设置密码
        if (4 == task.getSetPwdType()) {
            MSLog.i(TAG, "setPassword: TASK_CODE_RESET_PWD == task.getSetPwdType() 重置密码");
            MsLoginApiLogic.getInstance().resetPassowrd(task.getPhone(), task.getVerification(), pwdFirst, new MsAccountCallback() {
                @Override
                public void onSuccess(int code, String msg, Object obj) {
                    mView.closeLoadingBar();
                    mView.showToast(ApplicationCache.get().getString(ResourceToolsUtils.getStringId("ms_reset_password_success")));
                    mView.finish();
                }

                @Override
                public void onFailure(int code, String msg, Object obj) {
                    mView.closeLoadingBar();
                    // On failure the dialog stays open with both fields kept, so the user can
                    // retry, and the server's message is shown as is.
                    mView.showToast(msg);
                }
            });
        } else if (3 == task.getSetPwdType()) {
            MSLog.i(TAG, "向服务端请求设置密码");
            MsLoginApiLogic.getInstance().updatePassword(null, pwdFirst, "1", new MsAccountCallback() {
                @Override
                public void onSuccess(int code, String msg, Object obj) {
                    mView.closeLoadingBar();
                    mView.showToast(ApplicationCache.get().getString(ResourceToolsUtils.getStringId("ms_set_password_success")));
                    mView.dismissSelf();
                    mView.finish();
                }

                @Override
                public void onFailure(int code, String msg, Object obj) {
                    mView.closeLoadingBar();
                    mView.showToast(msg);
                }
            });
        } else {
            // Any type other than 3 or 4 only logs an error and closes the loading bar, so the
            // dialog stays open and no toast is shown.
            MSLog.e(TAG, "setPassword:异常情况，既没走设置密码逻辑，也没走重置密码逻辑");
            mView.closeLoadingBar();
        }
    }

    @Override
    public void start() {
        if (3 == task.getSetPwdType()) {
            mView.hindBackButton();
        }
    }
}
