/*
 * Defines the calls between the phone-number dialog and its presenter. The view returns the typed
 * number, shows loading and tips, can hide its back button, and moves the NormalTask either to the
 * next step or to an alternative path. The presenter exposes next and its current task.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.phone;

import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.IMsBasePresenter;
import com.ms.sdk.plugin.login.ledou.ui.base.IMsBaseView;

/**
 * Contract of the phone number dialog (bind phone, reset password).
 */
public interface IPhoneContract {

    interface IPhoneView extends IMsBaseView<IPhonePresenter> {
        void showLoadingBar();

        void closeLoadingBar();

        void showTips(String tip);

        void hindBackButton();

        void closeDialog();

        void gotoNextStep(NormalTask task);

        void gotoAlternative(NormalTask task);

        String getPhone();
    }

    interface IPhonePresenter extends IMsBasePresenter {
        void next();

        NormalTask getTask();
    }
}
