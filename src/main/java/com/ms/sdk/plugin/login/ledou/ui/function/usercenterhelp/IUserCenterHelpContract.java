/*
 * Defines the calls between the user center help dialog and its presenter. The view shows loading
 * and toasts, renders an HTML string and dismisses itself; the presenter handles only close.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.usercenterhelp;

import com.ms.sdk.plugin.login.ledou.ui.base.IMsBasePresenter;
import com.ms.sdk.plugin.login.ledou.ui.base.IMsBaseView;

/**
 * Contract of the user center help dialog.
 */
public interface IUserCenterHelpContract {

    interface IUserCenterHelpView extends IMsBaseView<IUserCenterHelpPresenter> {
        void dismissSelf();

        void showLoadingBar();

        void closeLoadingBar();

        void showToast(String content);

        void setWebViewHtmlValue(String htmlString);
    }

    interface IUserCenterHelpPresenter extends IMsBasePresenter {
        void tryToClose();
    }
}
