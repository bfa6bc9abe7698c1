/*
 * Defines the contract for the phone-number step of login: the presenter receives user actions
 * such as next, back and agreement taps, while the view exposes the typed phone number and carries
 * out the UI effects the presenter picks. Each view is handed its presenter through setPresenter,
 * inherited from the base view type.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.main;

import com.ms.sdk.plugin.login.ledou.ui.base.IMsBasePresenter;
import com.ms.sdk.plugin.login.ledou.ui.base.IMsBaseView;

public interface IMainContract {

    /**
     * Actions the view forwards from user taps; start, inherited from the base presenter, sets the
     * initial screen state.
     */
    interface IMainPresenter extends IMsBasePresenter {
        /**
         * 下一步
         */
        void next();

        /**
         * 用户协议
         */
        void userAgreement();

        /**
         * 隐私保护
         */
        void privateAgreement();

        /**
         * 返回
         */
        void back();
    }

    /**
     * Input and rendering calls the presenter makes back into the view; clickNext performs the
     * actual request once the presenter has accepted the input.
     */
    interface IMainView extends IMsBaseView<IMainPresenter> {

        /**
         * 获取手机号
         */
        String getPhone();

        /**
         * 开启加载菊花
         */
        void showLoadingBar();

        /**
         * 关闭菊花
         */
        void closeLoadingBar();

        /**
         * 点击发送验证码
         */
        void clickNext();

        /**
         * 显示提示
         */
        void showTips(String msg);


        /**
         * 关闭当前弹框
         */
        void closeDialog();

        /**
         * 是否显示返回按钮
         */
        void isShowBackButton(boolean isShow);

        /**
         * 返回切换账号
         */
        void backToSwitchAccountAssember();

        /**
         * 显示用户协议
         */
        void showUserAgreementDialog();

        /**
         * 显示隐私保护
         */
        void showPrivateAgreementDialog();

        /**
         * 是否选中协议
         */
        boolean isCheckAgreementStatus();

    }
}
