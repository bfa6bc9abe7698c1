/*
 * Defines the calls between the confirm-bound-phone dialog and its presenter. The view can go
 * forward, go back or end the task, each time passing the NormalTask, and it shows the number,
 * loading and toasts. The presenter requests a code, handles close and back, and takes a number
 * for call.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.bindconfirmphone;

import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.IMsBasePresenter;
import com.ms.sdk.plugin.login.ledou.ui.base.IMsBaseView;

/**
 * Contract of the dialog confirming the bound phone before it is changed.
 */
public interface IBindConfirmPhoneContract {

    interface IConfirmPhoneView extends IMsBaseView<IConfirmPhonePresenter> {
        void dismissSelf();

        void showLoadingBar();

        void closeLoadingBar();

        void showToast(String message);

        void showNextDialog(NormalTask task);

        void returnLastDialog(NormalTask task);

        void finishTask(NormalTask task);

        void setPhoneNumber(String phoneNumber);
    }

    interface IConfirmPhonePresenter extends IMsBasePresenter {
        void getVerification();

        void tryToClose();

        void tryToBack();

        void call(String phoneNumber);
    }
}
