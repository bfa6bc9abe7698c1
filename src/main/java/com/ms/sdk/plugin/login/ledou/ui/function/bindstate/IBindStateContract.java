/*
 * Defines the calls between the bound-phone status dialog and its presenter. The view shows the
 * number, loading and toasts, and it either opens the next dialog or finishes with the NormalTask;
 * the presenter handles change and close.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.bindstate;

import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.IMsBasePresenter;
import com.ms.sdk.plugin.login.ledou.ui.base.IMsBaseView;

/**
 * Contract of the dialog showing the bound phone.
 */
public interface IBindStateContract {

    interface IBindStateView extends IMsBaseView<IBindStatePresenter> {
        void dismissSelf();

        void showLoadingBar();

        void closeLoadingBar();

        void showToast(String message);

        void showNextDialog(NormalTask task);

        void finishTask(NormalTask task);

        void setPhoneNumber(String phoneNumber);
    }

    interface IBindStatePresenter extends IMsBasePresenter {
        void changePhone();

        void tryToClose();
    }
}
