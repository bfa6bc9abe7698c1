/*
 * Defines the calls between the verification code dialog and its presenter. checkCode submits the
 * typed code, and reSendCode asks for a new code for the given task. The view clears the entry,
 * shows tips, restarts the countdown, and leaves through the previous dialog, the next dialog or
 * finish.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.verification;

import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.IMsBasePresenter;
import com.ms.sdk.plugin.login.ledou.ui.base.IMsBaseView;

/**
 * Contract of the verification code dialog.
 */
public interface IVerificationContract {

    interface IVerificationView extends IMsBaseView<IVerificationPresenter> {
        void cleanCode();

        void showLoadingBar();

        void closeLoadingBar();

        void showTips(String text);

        void closeDialog();

        void finish(NormalTask task);

        void returnToLast(NormalTask task);

        void showNextDialog(NormalTask task);

        /**
         * 重新开始倒计时
         */
        void updateCountDown();
    }

    interface IVerificationPresenter extends IMsBasePresenter {
        void checkCode(String code);

        void reSendCode(NormalTask task);
    }
}
