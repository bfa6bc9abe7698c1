/*
 * Defines the calls between the username login dialog and its presenter. The view exposes the
 * typed account and password and controls loading, tips and closing; the presenter's only action
 * besides start is login.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.account;

import com.ms.sdk.plugin.login.ledou.ui.base.IMsBasePresenter;
import com.ms.sdk.plugin.login.ledou.ui.base.IMsBaseView;

/**
 * Contract of the username login dialog.
 */
public interface IAccoutnContract {

    interface IAccountView extends IMsBaseView<IAccountPresenter> {
        void showLoadingBar();

        void closeLoadingBar();

        void showTips(String tip);

        void closeDialog();

        /**
         * 登录成功
         */
        void login();

        String getAccount();

        String getPwd();
    }

    interface IAccountPresenter extends IMsBasePresenter {
        void login();
    }
}
