/*
 * Defines the calls between the guest-login tip dialog and its presenter. The presenter offers
 * guestLogin and cancelLogin; the view shows loading and tips, reacts to a guest login and closes.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.safe;

import com.ms.sdk.plugin.login.ledou.ui.base.IMsBasePresenter;
import com.ms.sdk.plugin.login.ledou.ui.base.IMsBaseView;

/**
 * Contract of the guest login (safe tip) dialog.
 */
public interface ISafeContract {

    interface ISafeView extends IMsBaseView<ISafePresenter> {
        void showLoadingBar();

        void closeLoadingBar();

        void showTips(String tip);

        /**
         * 游客登录成功
         */
        void clickGuestLogin();

        void closeDialog();
    }

    interface ISafePresenter extends IMsBasePresenter {
        void guestLogin();

        void cancelLogin();
    }
}
