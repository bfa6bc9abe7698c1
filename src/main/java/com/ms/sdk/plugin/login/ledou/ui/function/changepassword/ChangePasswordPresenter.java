/*
 * Validates the password change entered in the dialog and submits it to the account server. The
 * view supplies the three entered strings and receives toasts, the loading bar, finishTask and
 * dismissSelf, and this class keeps no state besides the view.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.changepassword;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.util.ResourceToolsUtils;

public class ChangePasswordPresenter implements IChangePasswordContract.IChangePwdPresenter {

    private IChangePasswordContract.IChangePwdView mView;

    public ChangePasswordPresenter(@NonNull IChangePasswordContract.IChangePwdView iView) {
        this.mView = iView;
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void tryToClose() {
        // Closing and going back both only dismiss, without finishTask, so the task is not passed
        // on.
        mView.dismissSelf();
    }

    @Override
    public void tryToBack() {
        mView.dismissSelf();
    }

    @Override
    public void changePassword() {
        //判断新密码与旧密码是否一样，如果一样报错，不一样修改密码为新密码
        final String oldPwd = mView.getOldPassword();
        final String pwdFirst = mView.getPwdFirst();
        final String pwdSecond = mView.getPwdSecond();
        // The checks run in order: all fields non-empty and both new entries 6 to 20 characters
        // inclusive, then the two entries matching, then the new password differing from the old
        // one. Example: "abc12" fails the length check (5), "abcdef" with "abcdeg" fails the
        // match, and an old password equal to the new one fails last. The old password's length is
        // not checked.
        if (!TextUtils.isEmpty(oldPwd) && !TextUtils.isEmpty(pwdFirst) && !TextUtils.isEmpty(pwdSecond) && pwdFirst.length() >= 6 && pwdFirst.length() <= 20 && pwdSecond.length() >= 6 && pwdSecond.length() <= 20) {
            if (!pwdFirst.equals(pwdSecond)) {
                mView.showToast(ApplicationCache.get().getString(ResourceToolsUtils.getStringId("ms_password_different")));
            } else {
                if (oldPwd.equals(pwdFirst)) {
                    mView.showToast(ApplicationCache.get().getString(ResourceToolsUtils.getStringId("ms_new_password_same_as_old_password")));
                } else {
                    // The loading bar shown here is closed at the start of both callbacks.
                    mView.showLoadingBar();
                    //向服务器发送修改密码的请求
                    MsLoginApiLogic.getInstance().updatePassword(oldPwd, pwdFirst, "2", new MsAccountCallback() {
                        @Override
                        public void onFailure(int code, String msg, Object data) {
                            mView.closeLoadingBar();

                            mView.showToast(msg);
                        }

                        @Override
                        public void onSuccess(int code, String message, Object data) {
                            mView.closeLoadingBar();

                            mView.showToast(ApplicationCache.get().getString(ResourceToolsUtils.getStringId("ms_change_password_success")));

                            // finishTask runs before dismissSelf, so the task is forwarded while
                            // this dialog is still open.
                            mView.finishTask();
                            mView.dismissSelf();
                        }
                    });


                }
            }
        } else {
            mView.showToast(ApplicationCache.get().getString(ResourceToolsUtils.getStringId("ms_password_length")));
        }
    }
}
