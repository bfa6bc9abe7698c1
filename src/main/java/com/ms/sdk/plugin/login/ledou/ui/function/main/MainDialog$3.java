/*
 * Handles the reply to the type-2 agreement fetch started by showPrivateAgreementDialog. Success
 * builds an AgreementAssembler with 8, inits it and then closes the loading bar. Failure closes
 * the loading bar first and toasts the network-error string, so the main dialog stays shown.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.main;

import com.ms.sdk.plugin.login.ledou.bean.AgreementBean;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.ui.assembler.AgreementAssembler;
import com.ms.sdk.plugin.login.ledou.util.ResourceToolsUtils;

class MainDialog$3 extends MsAccountCallback<AgreementBean> {

    final MainDialog mainDialog;

    @Override
    public void onSuccess(int code, String info, AgreementBean agreementBean) {
        new AgreementAssembler(mainDialog.activity, 8).init();
        mainDialog.closeLoadingBar();
    }

    @Override
    public void onFailure(int code, String msg, Object obj) {
        mainDialog.closeLoadingBar();
        mainDialog.showTips( ResourceToolsUtils.getString(ResourceToolsUtils.getStringId("ms_tips_net_error")));
    }

    MainDialog$3(MainDialog dialog)
    {

        mainDialog = dialog;
    }
}
