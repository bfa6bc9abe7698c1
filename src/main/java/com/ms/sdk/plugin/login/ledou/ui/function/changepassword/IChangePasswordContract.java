/*
 * Defines the calls between the change-password dialog and its presenter. The view supplies the
 * old password and the new one typed twice, shows loading and toasts, and dismisses itself; its
 * finishTask takes no task. The presenter handles close, back and the change itself.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.changepassword;

import com.ms.sdk.plugin.login.ledou.ui.base.IMsBasePresenter;
import com.ms.sdk.plugin.login.ledou.ui.base.IMsBaseView;

/**
 * Contract of the change password dialog.
 */
public interface IChangePasswordContract {

    interface IChangePwdView extends IMsBaseView<IChangePwdPresenter> {
        void dismissSelf();

        void showLoadingBar();

        void closeLoadingBar();

        void showToast(String message);

        String getOldPassword();

        String getPwdFirst();

        String getPwdSecond();

        void finishTask();
    }

    interface IChangePwdPresenter extends IMsBasePresenter {
        void tryToClose();

        void tryToBack();

        void changePassword();
    }
}
