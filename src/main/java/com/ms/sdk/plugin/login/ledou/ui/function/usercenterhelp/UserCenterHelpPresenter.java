/*
 * Drives the help dialog. start shows a loading bar and asks MsLoginApiLogic for the help content
 * asynchronously; on success it hands the HTML to the view. tryToClose only asks the view to
 * dismiss itself.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.usercenterhelp;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.bean.AgreementBean;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;

/**
 * 个人中心帮助界面Presenter的实现类
 *
 */
public class UserCenterHelpPresenter implements IUserCenterHelpContract.IUserCenterHelpPresenter {
    private static final String TAG = "d5g-UserCenterHelpPresenter";
    private IUserCenterHelpContract.IUserCenterHelpView mView;

    public UserCenterHelpPresenter(IUserCenterHelpContract.IUserCenterHelpView view) {
        mView = view;
        // Registering with the view here lets the view call tryToClose as soon as the presenter
        // exists.
        view.setPresenter(this);
    }

    /**
     * 尝试关闭dialog方法
     */
    @Override
    public void tryToClose() {
        mView.dismissSelf();
    }

    /**
     * 具体的逻辑的实现的start()方法实现
     */
    @Override
    public void start() {
        //展示loading
        mView.showLoadingBar();

        MsLoginApiLogic.getInstance().userCenterHelp(new MsAccountCallback<AgreementBean>() {
            @Override
            public void onSuccess(int status, String message, AgreementBean agreementBean) {
                MSLog.i(TAG, "onSuccess version: " + agreementBean.getVersion());
                // The content is loaded as HTML, and the loading bar is closed only after it has
                // been handed over.
                mView.setWebViewHtmlValue(agreementBean.getContent());

                //关闭loading
                mView.closeLoadingBar();
            }

            @Override
            public void onFailure(int status, String message, Object data) {
                MSLog.i(TAG, "onFail: " + message);
                //关闭loading
                mView.closeLoadingBar();

                // On failure no content is loaded and the dialog stays open; the server message is
                // shown as a toast.
                mView.showToast(message);
            }
        });


    }
}
