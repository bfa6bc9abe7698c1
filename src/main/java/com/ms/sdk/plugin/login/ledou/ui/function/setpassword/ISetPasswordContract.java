/*
 * Defines the calls between the set or reset password dialog and its presenter. The view hands
 * over its NormalTask and the password typed twice, can hide its back button, and either returns
 * the task to the previous dialog or finishes. The presenter handles close, back and setPassword.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.setpassword;

import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.IMsBasePresenter;
import com.ms.sdk.plugin.login.ledou.ui.base.IMsBaseView;

/**
 * Contract of the set / reset password dialog.
 */
public interface ISetPasswordContract {

    interface ISetPwdView extends IMsBaseView<ISetPwdPresenter> {
        void dismissSelf();

        void showLoadingBar();

        void closeLoadingBar();

        NormalTask getNormalTask();

        void showToast(String msg);

        String getPwdFirst();

        String getPwdSecond();

        void finish();

        void hindBackButton();

        void returnToLast(NormalTask task);
    }

    interface ISetPwdPresenter extends IMsBasePresenter {
        void tryToClose();

        void tryToBack();

        void setPassword();
    }
}
