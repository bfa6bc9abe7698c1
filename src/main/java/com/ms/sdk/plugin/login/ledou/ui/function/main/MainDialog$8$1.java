/*
 * Receives the outcome of the jgLogin server call made with the token from MainDialog$8. Both
 * outcomes close the loading bar first. Success then runs jgLoginSuccess; failure logs the code,
 * toasts the message and runs jgLoginFail for its report.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.main;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;

class MainDialog$8$1 extends MsAccountCallback {

    final MainDialog$8 callback;

    @Override
    public void onSuccess(int code, String info, Object obj) {
        callback.mainDialog.closeLoadingBar();
        callback.mainDialog.jgLoginSuccess();
    }

    @Override
    public void onFailure(int code, String msg, Object obj) {
        MSLog.i(TAG, "一键登录 onFail: " + code + "  msg：" + msg);
        callback.mainDialog.closeLoadingBar();
        callback.mainDialog.showTips(msg);
        callback.mainDialog.jgLoginFail();
    }

    MainDialog$8$1(MainDialog$8 authCallback)
    {

        callback = authCallback;
    }
}
