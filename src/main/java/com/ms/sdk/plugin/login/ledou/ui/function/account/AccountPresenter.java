/*
 * Validates the typed credentials and runs the account login request for an account view, turning
 * the asynchronous result into view updates. The constructor registers itself on the view. login
 * rechecks both fields and then accountLogin shows the loading bar and calls MsLoginApiLogic. Its
 * callback closes the bar before either completing the login or showing the failure reason.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.account;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReport;
import com.ms.sdk.plugin.login.ledou.util.ResourceToolsUtils;

/**
 *    描述：账户登录Presenter
 */
public class AccountPresenter implements IAccoutnContract.IAccountPresenter {

    IAccoutnContract.IAccountView iView;

    public AccountPresenter(@NonNull IAccoutnContract.IAccountView iView) {
        this.iView = iView;
        iView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void login() {
        // Both fields are checked again even though the dialog disables its button while either is
        // empty, so a call with blank input shows the ms_account_check string instead of sending a
        // request.
        if(TextUtils.isEmpty(iView.getAccount()) || TextUtils.isEmpty(iView.getPwd())) {
            iView.showTips(ResourceToolsUtils.getString(ResourceToolsUtils.getStringId("ms_account_check")));
        }else {
            accountLogin(iView.getAccount(), iView.getPwd());
        }
    }

    /**
     * The LoginReport annotation attaches event metadata to this method; it is private, so login
     * is the only caller.
     */
    @LoginReport(
            eventId = "mssdk_login",
            eventParam = "login_request",
            eventParamValue = "username"
    )
    private void accountLogin(String name, String pwd) {
        iView.showLoadingBar();
        // Both callbacks close the loading bar first, so it does not stay open after either
        // outcome; the failure reason is shown unchanged as a long toast.
        MsLoginApiLogic.getInstance().accountLogin(name, pwd, new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String msg, Object o) {
                iView.closeLoadingBar();
                iView.login();
            }

            @Override
            public void onFailure(int code, String reason, Object o) {
                iView.closeLoadingBar();
                iView.showTips(reason);
            }
        });
    }
}
