/*
 * Declares the view and presenter pairs for real-name verification: the input dialog with its
 * presenter, and a display variant whose view can only dismiss itself and whose presenter handles
 * only back and close. Each view receives its presenter through setPresenter inherited from
 * IMsBaseView, typed to its paired presenter.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.authentication;

import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.IMsBasePresenter;
import com.ms.sdk.plugin.login.ledou.ui.base.IMsBaseView;

public interface IAuthenticationContract {

    interface IAuthenticationPresenter extends IMsBasePresenter {
        /**
         * 发起并执行实名认证任务
         */
        void startAuthentication();

        /**
         * 关闭
         */
        void tryToClose();

        /**
         * 返回
         */
        void tryToBack();
    }

    /**
     * AuthenticationPresenter calls finish before dismissSelf on each exit, so an implementation
     * passes the task on in finish rather than when it is dismissed.
     */
    interface IAuthenticationView extends IMsBaseView<IAuthenticationPresenter> {
        /**
         * 关闭Dialog
         */
        void dismissSelf();

        /**
         * 结束当前实名认证事务，进行下一项事务
         */
        void finish(NormalTask task);

        /**
         * 显示加载条
         */
        void showLoadingBar();

        /**
         * 关闭加载条
         */
        void closeLoadingBar();

        /**
         * 文案提示
         */
        void showToast(String msg);

        /**
         * 使用输入框获取名字信息
         */
        String getName();

        /**
         * 使用输入框获取身份证信息
         */
        String getIDCard();
    }

    /**
     * Shows a verified name and id card; back and close leave it.
     */
    interface IAuthenticationShowView extends IMsBaseView<IAuthenticationShowPresenter> {
        void dismissSelf();
    }

    interface IAuthenticationShowPresenter extends IMsBasePresenter {
        void tryToBack();

        void tryToClose();
    }
}
