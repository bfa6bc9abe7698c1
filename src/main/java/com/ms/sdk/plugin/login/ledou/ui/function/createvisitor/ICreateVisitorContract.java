/*
 * Defines the calls between the create-visitor dialog and its presenter. createVisitor requests a
 * new account, and copy takes the same name and password pair that show displays; the view also
 * controls loading and closing.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.createvisitor;

import com.ms.sdk.plugin.login.ledou.ui.base.IMsBasePresenter;
import com.ms.sdk.plugin.login.ledou.ui.base.IMsBaseView;

/**
 * Contract of the create visitor dialog.
 */
public interface ICreateVisitorContract {

    interface ICreateVisitorView extends IMsBaseView<ICreateVisitorPresenter> {
        void closeDialog();

        /**
         * 显示新游客帐号
         */
        void show(String visitorName, String password);

        void showLoadingBar();

        void closeLoadingBar();
    }

    interface ICreateVisitorPresenter extends IMsBasePresenter {
        void createVisitor();

        void copy(String visitorName, String password);
    }
}
