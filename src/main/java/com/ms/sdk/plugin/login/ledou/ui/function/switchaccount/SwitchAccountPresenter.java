/*
 * Drives the switch-account popup: start loads every stored user and the most recent one, moves
 * that user to the front of the full list and shows only that one entry. pullDown expands to the
 * full list and pullUp collapses back to the single recent entry. Index 0 of mUserList and the one
 * element of mRecentUser are kept as the selected account by start, selectAccount and
 * deleteAccountConfirmed, and the other methods rely on the lists that start fills. login reuses
 * the selected user's stored token and closes the view on success, while tryToClose reports a
 * cancel result to the one-time "login" callback.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.switchaccount;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.TimeUtils;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.bean.DatabaseUserBean;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.callback.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReport;

import java.util.ArrayList;
import java.util.Collections;

public class SwitchAccountPresenter implements ISwitchAccountContract.ISwitchAccountPresenter {

    private final static String TAG="d5g-SwitchAccountPresenter";

    ISwitchAccountContract.ISwitchAccountView mView;

    private ArrayList<DatabaseUserBean> mUserList;//记录的所有用户列表
    private ArrayList<DatabaseUserBean> mRecentUser;//最近登录用户

    /**
     * Set to true by pullDown and false by pullUp, and read back through isPullDown().
     */
    private boolean isPullDown;//用来保存跳转之前，PopupWindow是向上弹出还是向下弹出

    public SwitchAccountPresenter(ISwitchAccountContract.ISwitchAccountView view) {
        mView = view;
        view.setPresenter(this);
    }
    
    @Override
    public void start() {
        mUserList = MsLoginApiLogic.getInstance().queryLocalDataAllUser();
        DatabaseUserBean bean = MsLoginApiLogic.getInstance().queryRecentUser();

        // With no recent user the list is never shown and mRecentUser stays null; the flow goes
        // straight to the other-account path.
        if(bean==null){
            loginByOtherAccount();
            return;
        }

        mRecentUser = new ArrayList<>();
        mRecentUser.add(0,bean);

        if(mUserList!=null){
            for(int i = 0;i<mUserList.size();i++){
                if((mUserList.get(i).getPlayerId()).equals(bean.getPlayerId())){
                    // Only positions 0 and i trade places, so the rest of the order is not kept:
                    // with [A,B,C] and recent user C, the list becomes [C,B,A].
                    Collections.swap(mUserList,0,i);
                    break;
                }
            }
        }

        mView.setSelectedAccount(mUserList);
        mView.showAccountList(mRecentUser);
    }

    @Override
    public void tryToClose() {
        // The cancel code and message go to the callback registered under "login" before the view
        // closes itself.
        OneTimeResultCallbackMap.get("login").onFinish(new PluginResultBean(-13001,"cancel",null));

        mView.dismissSelf();
    }


    @LoginReport(eventId = "mssdk_login", eventParam = "login_request", eventParamValue = "auto")
    @Override
    public void login() {
        // 有一个已登录用户
        if(mRecentUser!=null&&mRecentUser.size()!=0){
            DatabaseUserBean bean = mRecentUser.get(0);

            // The selected user's token is written back with the current time before the token
            // login runs.
            MsLoginApiLogic.getInstance().saveTokenToDatabase(bean.getPlayerId(),
                    1,
                    bean.getAccessToken(),
                    bean.getTokenType(),
                    bean.getRefreshToken(),
                    String.valueOf(TimeUtils.getNowMills()),
                    bean.getPhone());

            MSLog.i(TAG, "login: 即将使用Token进行登录"+bean.getPlayerId()+"  "+bean.getPhone());
            mView.showLoadingBar();

            // 保存本地的数据库信息直接使用Token进行本地登录
            MSLog.i(TAG, "切换帐号： 直接登录"+bean.toString());
            // On success the view is told the account is selected and then dismissed. On failure
            // it stays open and shows the message, so the user can pick again.
            MsLoginApiLogic.getInstance().tokenLogin(bean.getPlayerId(),
                    bean.getAccessToken(),
                    bean.getTokenType(),
                    bean.getRefreshToken(), new MsAccountCallback() {
                        @Override
                        public void onSuccess(int code, String msg, Object data) {
                            mView.closeLoadingBar();
                            MSLog.i(TAG, "verifyCredentials=====onSuccess=====> " + bean.getPhone());
                            mView.selectAccountFinish();
                            mView.dismissSelf();
                        }

                        @Override
                        public void onFailure(int code, String msg, Object data) {
                            mView.closeLoadingBar();
                            mView.showToast(msg);
                        }
                    });
        }
    }

    @Override
    public void loginByOtherAccount() {
        mView.otherAccountLoginFinish();

        mView.dismissSelf();
    }

    @Override
    public void deleteAccount(String playerId) {
        MSLog.i(TAG, "deleteAccount: ");
        // to show the are you sure dialog
        mView.showDeleteAccountConfirmDialog(playerId);
    }

    @Override
    public void deleteAccountConfirmed(String playerId) {
        MSLog.i(TAG, "deleteAccountConfirmed: ");

        DatabaseUserBean willDeleteUser = null;
        // This is a linear search by playerId. If nothing matches, the in-memory list is left
        // alone, but the database delete below still runs.
        for (DatabaseUserBean u:mUserList) {
            if(u.getPlayerId().equals(playerId)){
                willDeleteUser=u;
                break;
            }
        }

        if(willDeleteUser!=null)
            mUserList.remove(willDeleteUser);

        // The recent entry is dropped even when another user was deleted, then refilled from the
        // new head: with list [A,B], recent [A] and B deleted, the list becomes [A] and recent
        // becomes [A] again.
        if(mRecentUser!=null&&mRecentUser.size()!=0)
            mRecentUser.remove(0);

        if(mUserList.size()>0)
            mRecentUser.add(mUserList.get(0));
        MsLoginApiLogic.getInstance().deleteUserByPlayerId(playerId);

        // Once the last stored user is removed, the popup closes through the other-account path.
        if(mUserList!=null&&mUserList.size()==0){
            loginByOtherAccount();
        }

        mView.refreshListData();
    }

    @Override
    public boolean isPullDown() {
        return isPullDown;
    }

    @Override
    public void pullDown() {
        // Expanded mode shows every stored user and hides the button; pullUp restores the single
        // entry and shows the button.
        isPullDown=true;
        mView.setSelectedAccount(mUserList);
        mView.showAccountList(mUserList);
        mView.setButtonVisibility(false);
    }

    @Override
    public void pullUp() {
        isPullDown=false;
        mView.setSelectedAccount(mUserList);
        mView.showAccountList(mRecentUser);
        mView.setButtonVisibility(true);
    }

    @Override
    public void selectAccount(String playerId) {
        DatabaseUserBean next = null;
        for (DatabaseUserBean bean: mUserList) {
            if(bean.getPlayerId().equals(playerId)){
                next = bean;
                break;
            }
        }

        // The recent entry is replaced only when a user with that playerId exists.
        if(next!=null&&mRecentUser!=null&&mRecentUser.size()!=0) mRecentUser.remove(0);

        mRecentUser.add(next);

        if(next!=null&&mUserList!=null&&mUserList.size()!=0){
            // Moving the chosen user to index 0 keeps the head of mUserList equal to the recent
            // entry, and pullUp then hands that list to setSelectedAccount.
            Collections.swap(mUserList,0,mUserList.indexOf(next));
        }
        pullUp();
        mView.closePopupWindow();
    }
}
