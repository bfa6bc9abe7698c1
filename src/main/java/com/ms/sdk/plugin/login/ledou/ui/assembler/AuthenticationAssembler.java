/*
 * Shows an authentication dialog on a fresh task; when the task returns, finish passes its code
 * and message, with no data, to the result callback held under the key "authentication".
 */
package com.ms.sdk.plugin.login.ledou.ui.assembler;

import android.content.Context;

import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseAssembler;
import com.ms.sdk.plugin.login.ledou.ui.function.authentication.AuthenticationDialog;

public class AuthenticationAssembler extends BaseAssembler<NormalTask> {

    private Context mContext;

    public AuthenticationAssembler(Context context) {
        this.mContext = context;
    }

    @Override
    public void finish(NormalTask returnTask) {
        // This is the same "authentication" key the visitor-creation assembler uses, so whichever
        // callback sits under it gets the result of either flow.
        OneTimeResultCallbackMap.get("authentication")
                .onFinish(new PluginResultBean(returnTask.getCode(), returnTask.getMessage(), null));
    }

    @Override
    public void init() {
        authentication();
    }


    void authentication() {
        AuthenticationDialog authenticationDialog = new AuthenticationDialog(mContext);
        authenticationDialog.setAssembler(this);
        authenticationDialog.beginTask(new NormalTask());
    }
}
