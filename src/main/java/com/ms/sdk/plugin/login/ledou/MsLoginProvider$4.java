package com.ms.sdk.plugin.login.ledou;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;

/**
 * Callback of the guestLogin request. The route's caller is answered through the handler stored under
 * "login", so this only logs.
 */
class MsLoginProvider$4 extends MsAccountCallback {
    final MsLoginProvider provider;

    MsLoginProvider$4(MsLoginProvider msLoginProvider) {
        this.provider = msLoginProvider;
    }

    @Override
    public void onSuccess(int code, String msg, Object data) {
        MSLog.i("d5g-MsLoginProvider", "guestLogin onSuccess: " + msg);
    }

    @Override
    public void onFailure(int code, String msg, Object errorData) {
        MSLog.i("d5g-MsLoginProvider", "guestLogin onFailure: " + code + ":" + msg);
    }
}
