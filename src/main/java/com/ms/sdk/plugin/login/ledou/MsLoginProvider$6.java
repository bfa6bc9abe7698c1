package com.ms.sdk.plugin.login.ledou;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;

/**
 * Callback of the accountLogin request. The route's caller is answered through the handler stored under
 * "login", so this only logs.
 */
class MsLoginProvider$6 extends MsAccountCallback {
    final MsLoginProvider provider;

    MsLoginProvider$6(MsLoginProvider msLoginProvider) {
        this.provider = msLoginProvider;
    }

    @Override
    public void onSuccess(int code, String msg, Object data) {
        MSLog.i("d5g-MsLoginProvider", "accountLogin onSuccess: " + msg);
    }

    @Override
    public void onFailure(int code, String msg, Object errorData) {
        MSLog.i("d5g-MsLoginProvider", "accountLogin onFailure: " + code + ":" + msg);
    }
}
