/*
 * Presenter for the verification code dialog. checkCode chooses a backend call by the task's phone
 * type. Each login, bind or replace callback ends in finishWith, which sets a result code and
 * finishes the task, or in fail, which shows the server message and clears the entry for another
 * try. For the check-only types, success instead stores the code on the task and opens the next
 * dialog. reSendCode asks for a fresh code and restarts the countdown whether or not the send
 * succeeded.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.verification;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;

/**
 * Uses the entered code as the task's phone type asks: "login" logs in, "bind" binds the phone,
 * "check_bind" and "resetpasswd" check it and keep it for the next step, "replace" changes the
 * bound phone.
 */
public class VerificationPresenter implements IVerificationContract.IVerificationPresenter {
    private static final String TAG = "d5g-VerificationPresenter";

    private IVerificationContract.IVerificationView mView;
    private NormalTask mTask;

    public VerificationPresenter(Context context, @NonNull IVerificationContract.IVerificationView view, NormalTask task) {
        this.mView = view;
        this.mTask = task;
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void checkCode(final String code) {
        // Any type other than login, bind or replace falls to the last branch, null included,
        // because the equals calls are made on the literals. There it is checked without a token
        // unless the type is check_bind.
        String phoneType = mTask.getPhoneType();
        MSLog.i(TAG, "checkCode: " + phoneType);
        // The loading bar is shown once here. Every callback closes it, through finishWith, fail
        // or the check success.
        mView.showLoadingBar();
        if ("login".equals(phoneType)) {
            // Without the global failure, so a wrong code can be typed again.
            MsLoginApiLogic.getInstance().phoneLogin(false, mTask.getPhone(), code, new MsAccountCallback() {
                @Override
                public void onSuccess(int resultCode, String msg, Object data) {
                    // The task ends with code 1 after a successful phone login.
                    finishWith(1);
                }

                @Override
                public void onFailure(int resultCode, String msg, Object data) {
                    fail(msg);
                }
            });
        } else if ("bind".equals(phoneType)) {
            MsLoginApiLogic.getInstance().bindPhone(mTask.getPhone(), code, new MsAccountCallback() {
                @Override
                public void onSuccess(int resultCode, String msg, Object data) {
                    // The same code 4100 is set after a successful bind and after a successful
                    // replace.
                    finishWith(4100);
                }

                @Override
                public void onFailure(int resultCode, String msg, Object data) {
                    // 2006: the phone belongs to another account
                    if (resultCode == 2006) {
                        // 2006 ends the task with that code instead of offering a retry, so the
                        // finish receiver can tell this case apart.
                        finishWith(2006);
                    } else {
                        fail(msg);
                    }
                }
            });
        } else if ("replace".equals(phoneType)) {
            // The new phone and code go first, then the old pair, as the request takes them.
            MsLoginApiLogic.getInstance().changeBindPhone(mTask.getNewPhone(), code, mTask.getPhone(), mTask.getVerification(), new MsAccountCallback() {
                @Override
                public void onSuccess(int resultCode, String msg, Object data) {
                    finishWith(4100);
                }

                @Override
                public void onFailure(int resultCode, String msg, Object data) {
                    fail(msg);
                }
            });
        } else {
            // Both check types share this callback; they differ only in whether the request
            // carries a token.
            MsAccountCallback checked = new MsAccountCallback() {
                @Override
                public void onSuccess(int resultCode, String msg, Object data) {
                    mView.closeLoadingBar();
                    // The code is saved before showNextDialog because the replace branch later
                    // sends it, through getVerification, as the old phone's code.
                    mTask.setVerification(code);
                    mView.showNextDialog(mTask);
                    // The dialog closes after the next one has been shown.
                    mView.closeDialog();
                }

                @Override
                public void onFailure(int resultCode, String msg, Object data) {
                    fail(msg);
                }
            };
            if ("check_bind".equals(phoneType)) {
                MsLoginApiLogic.getInstance().checkVerificationCodeNeedToken(mTask.getPhone(), code, checked);
            } else {
                MsLoginApiLogic.getInstance().checkVerificationCodeWithoutToken(mTask.getPhone(), code, checked);
            }
        }
    }

    /**
     * The code must be set before finish hands the task on, and the dialog closes last.
     */
    private void finishWith(int code) {
        mView.closeLoadingBar();
        mTask.setCode(code);
        mView.finish(mTask);
        mView.closeDialog();
    }

    /**
     * The dialog stays open; cleanCode empties the entry so a new code can be typed.
     */
    private void fail(String msg) {
        mView.closeLoadingBar();
        mView.showTips(msg);
        mView.cleanCode();
    }

    @Override
    public void reSendCode(NormalTask task) {
        MsAccountCallback callback = new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                mView.updateCountDown();
            }

            @Override
            public void onFailure(int code, String msg, Object data) {
                mView.showTips(msg);
                // The countdown restarts on failure as well as on success.
                mView.updateCountDown();
            }
        };
        // Before login (login, reset) the code goes without a token.
        if ("login".equals(task.getPhoneType()) || "resetpasswd".equals(task.getPhoneType())) {
            MsLoginApiLogic.getInstance().sendVerificationCodeWithoutToken(task, callback);
        } else {
            MsLoginApiLogic.getInstance().sendVerificationCodeNeedToken(task, callback);
        }
    }
}
