package com.ms.sdk.plugin.login.ledou.ui.function.switchaccount;

import com.ms.sdk.plugin.login.ledou.bean.DatabaseUserBean;
import com.ms.sdk.plugin.login.ledou.ui.base.IMsBasePresenter;
import com.ms.sdk.plugin.login.ledou.ui.base.IMsBaseView;

import java.util.ArrayList;

/**
 * 切换帐号界面MVP契约
 */
public interface ISwitchAccountContract {
    /**
     * 切换帐号View接口
     */
    interface ISwitchAccountView extends IMsBaseView<ISwitchAccountPresenter> {

        /**
         * 选中用户
         */
        void selectAccountFinish();

        /**
         * 其它帐号登录
         */
        void otherAccountLoginFinish();
        /**
         * 刷新列表数据
         */
        void refreshListData();

        /**
         * 设置按钮可见性
         * @param visible 是否可见
         */
        void setButtonVisibility(Boolean visible);

        /**
         * 关闭自身
         */
        void dismissSelf();

        /**
         * 显示加载动画
         */
        void showLoadingBar();

        /**
         * 关闭加载动画
         */
        void closeLoadingBar();

        /**
         * 显示toast
         * @param msg 消息内容
         */
        void showToast(String msg);

        /**
         * 展示帐号列表
         * @param userList 帐号列表
         */
        void showAccountList(ArrayList<DatabaseUserBean> userList);

        /**
         * 展示删除帐号确认框
         */
        void showDeleteAccountConfirmDialog(String playerId);

        /**
         * 关闭帐号列表弹窗
         */
        void closePopupWindow();

        /**
         * 设置选中的帐号
         * @param selectedAccounts 选中的帐号
         */
        void setSelectedAccount(ArrayList<DatabaseUserBean> selectedAccounts);
    }

    /**
     * 切换帐号Presenter接口
     */
    interface ISwitchAccountPresenter extends IMsBasePresenter {

        /**
         * 选中账户
         * @param playerId 玩家ID
         */
        void selectAccount(String playerId);

        /**
         * 其它方式登录
         */
        void loginByOtherAccount();

        /**
         * 登录方法
         */
        void login();

        /**
         * 删除用户
         * @param playerId 要删除的玩家ID
         */
        void deleteAccount(String playerId);

        /**
         * 打开列表
         */
        void pullDown();

        /**
         * 收起列表
         */
        void pullUp();

        /**
         * 列表是否打开
         * @return true为列表打开，false为列表未打开
         */
        boolean isPullDown();

        /**
         * 尝试关闭自身
         */
        void tryToClose();

        /**
         * 确认删除用户
         * @param playerId 玩家ID
         */
        void deleteAccountConfirmed(String playerId);
    }
}
