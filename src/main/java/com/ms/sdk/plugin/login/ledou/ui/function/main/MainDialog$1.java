/*
 * Handles the result of the verification-code request sent by clickNext. Success closes the
 * loading bar, passes the task on through safeNext and then dismisses the dialog. Failure closes
 * the loading bar and toasts the message, leaving the dialog open.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.main;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ToastUtils;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;

class MainDialog$1 extends MsAccountCallback {

    final MainDialog mainDialog;

    @Override
    public void onSuccess(int code, String info, Object obj) {
        MSLog.i(TAG, "onSuccess: ");
        mainDialog.closeLoadingBar();
        this.mainDialog.safeNext(mainDialog.task);
        this.mainDialog.closeDialog();
    }

    @Override
    public void onFailure(int code, String msg, Object obj) {
        MSLog.i(TAG, "onFail: ");
        mainDialog.closeLoadingBar();
        ToastUtils.showLong(msg);
    }

    MainDialog$1(MainDialog dialog)
    {

        mainDialog = dialog;
    }
}
