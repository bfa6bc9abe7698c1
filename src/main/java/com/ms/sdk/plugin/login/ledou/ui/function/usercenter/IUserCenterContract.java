/*
 * Pairs the user center view with its presenter. The presenter's tryTo actions lead to the view's
 * matching goTo navigation and close calls. The setters let the presenter push binding,
 * verification, password and account-switch state, plus the player name and id, into the view.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.usercenter;

import com.ms.sdk.plugin.login.ledou.ui.base.IMsBasePresenter;
import com.ms.sdk.plugin.login.ledou.ui.base.IMsBaseView;

public interface IUserCenterContract {
    interface IUserCenterView extends IMsBaseView<IUserCenterPresenter> {
        void goToCreateVisitor();

        void goToBind();

        void goToSetPassword();

        void goToAuthentication();

        void goToSwitchAccount();

        void goToHelp();


        /**
         * The bind and verification rows take a flag with a result text, while setPasswordState
         * takes only the flag.
         */
        void setBindState(boolean isFlag, String result);

        void setAuthenticationState(boolean isFlag, String result);

        void setPasswordState(boolean isFlag);

        void setBindPhoneTipsVisibility(boolean isShow);//绑定页面增加小提示

        public void hideSetPassword();//隐藏设置密码按钮

        void setSetPasswordVisibility(Boolean visible);

        void setSwichAccountStatus(boolean flag);

        void setUserInfo(String playerName, String id);


        void finishSelf();


        void closeCreateVisitor();

        void closeBindPhone();

        void closeAuthentication();

    }

    interface IUserCenterPresenter extends IMsBasePresenter {

        void tryToClose();

        void tryToCreateVisitor();

        void tryToBind();

        void tryToSwitchAccount();

        void tryToHelp();

        void tryToAuthentication();

        void tryToSetPassword();
    }
}
