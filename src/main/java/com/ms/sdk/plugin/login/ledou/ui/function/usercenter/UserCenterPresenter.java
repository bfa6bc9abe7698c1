/*
 * Reads the current login result and several online-config flags to decide what the user center
 * shows, then turns the view's tap intents into navigation followed by dismissal. The constructor
 * registers itself with the view, and start pushes the full state once. Each flag is fetched
 * synchronously through SDKRouter routes under onlineconfig/ and cast to Boolean.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.usercenter;

import android.text.TextUtils;

import com.ms.sdk.base.bean.MsLoginResultBean;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.ToastUtils;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.util.RealNameFormatUtil;
import com.ms.sdk.plugin.login.ledou.util.ResourceToolsUtils;

public class UserCenterPresenter implements IUserCenterContract.IUserCenterPresenter {

    private static final String TAG = "UserCenterPresenter";
    private IUserCenterContract.IUserCenterView mView;

    /**
     * Registers itself with the view at once, so constructing the presenter is enough to connect
     * the view's clicks to it.
     */
    public UserCenterPresenter(IUserCenterContract.IUserCenterView view) {
        mView = view;
        view.setPresenter(this);
    }

    @Override
    public void tryToClose() {
        mView.finishSelf();
    }

    @Override
    public void tryToBind() {
        mView.goToBind();
        mView.finishSelf();
    }

    @Override
    public void tryToSetPassword() {
        // When changing the password is not allowed, the tip from MsLoginApiLogic is shown as a
        // toast and the dialog stays open.
        if (!MsLoginApiLogic.getInstance().isCanChangePwd()) {
            ToastUtils.showShort(MsLoginApiLogic.getInstance().getChangePwdTips());
            return;
        }
        mView.goToSetPassword();
        mView.finishSelf();
    }

    @Override
    public void tryToAuthentication() {
        mView.goToAuthentication();
        mView.finishSelf();
    }

    @Override
    public void tryToHelp() {
        mView.goToHelp();
    }

    @Override
    public void tryToSwitchAccount() {
        // Logs out before the switch-account flow starts, then closes the user center.
        logout();
        mView.goToSwitchAccount();
        mView.finishSelf();
    }

    @Override
    public void tryToCreateVisitor() {
        mView.goToCreateVisitor();
        mView.finishSelf();
    }

    private void logout() {
        MsLoginApiLogic.getInstance().logout();
    }

    @Override
    public void start() {
        MsLoginResultBean bean = MsLoginApiLogic.getInstance().getMsLoginResultBean();
        // Both a recent-user record and a login result are required. Otherwise a not-logged-in
        // toast is shown and the dialog closes before any widget is filled.
        if (MsLoginApiLogic.getInstance().queryRecentUser() != null && bean != null) {
            String nickname = bean.getNickName();
            if (TextUtils.isEmpty(nickname)) {
                nickname = ApplicationCache.get().getString(ResourceToolsUtils.getStringId("ms_default_username"));
            }
            String uid = String.valueOf(bean.getPlayer().getPlayerId());
            mView.setUserInfo(nickname, uid);
            String phone = bean.getPhone();
            Boolean isShowPhoneBind = (Boolean) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "onlineconfig/isShowPhoneBind", null);
            // With phone binding enabled, an empty phone shows the hint banner and the unbound
            // state. With it disabled, closeBindPhone removes both the row and the banner.
            if (isShowPhoneBind) {
                if (TextUtils.isEmpty(phone)) {
                    mView.setBindPhoneTipsVisibility(true);
                    mView.setBindState(false, null);
                } else {
                    mView.setBindPhoneTipsVisibility(false);
                    mView.setBindState(true, phone);
                }
            } else {
                mView.closeBindPhone();
            }

            String loginType = bean.getPlayer().getLoginType();

            Boolean isShowCreateVisitor = (Boolean) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "onlineconfig/isShowCreateVisitor", null);
            // The create-visitor row stays only when the config allows it and the login type is
            // exactly Hdevice; if either condition fails, the row is removed.
            if (!isShowCreateVisitor || !"Hdevice".equals(loginType)) {
                mView.closeCreateVisitor();
            }

            Boolean ispwdNeedEncryption = (Boolean) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "onlineconfig/isShowSetPassWord", null);
            if (ispwdNeedEncryption) {
                // A getHasPassword value of 1 counts as having a password, and any other value
                // shows the set-password hint. The state is set before the login-type check, so it
                // is applied even when the row is then hidden.
                boolean setPwd = bean.getAccount().getHasPassword() == 1;
                mView.setPasswordState(setPwd);
                // Only phone and user-name accounts can set a password
                if (!"Hphone".equals(loginType) && !"Huser".equals(loginType)) {
                    mView.hideSetPassword();
                }
            } else {
                mView.hideSetPassword();
            }

            Boolean isShowTrueInfo = (Boolean) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "onlineconfig/isShowRealName", null);
            if (isShowTrueInfo) {
                String realName = bean.getRealName();
                // Verification comes from MsLoginApiLogic.isRealName rather than from realName
                // being non-empty; the name is formatted before it is displayed.
                boolean authentication = MsLoginApiLogic.getInstance().isRealName(bean);
                mView.setAuthenticationState(authentication, RealNameFormatUtil.format(realName));
            } else {
                mView.closeAuthentication();
            }

            Boolean chageAccount = (Boolean) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "onlineconfig/isShowChangeAccount", null);
            // The flag is passed through unchanged; the view removes the switch-account row only
            // when it is false.
            mView.setSwichAccountStatus(chageAccount);
        } else {
            ToastUtils.showShort(ResourceToolsUtils.getStringId("ms_not_logged_in"));
            mView.finishSelf();
        }
    }
}
