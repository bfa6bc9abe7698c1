/*
 * Opens the username login dialog with a fresh task and waits for it to report back. When the
 * dialog finishes with code 0, the one-time "login" callback receives a cancel result (-13001,
 * "cancel") and the dialog is dismissed.
 */
package com.ms.sdk.plugin.login.ledou.ui.assembler;

import android.content.Context;

import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseAssembler;
import com.ms.sdk.plugin.login.ledou.ui.function.account.AccountDialog;

public class UsernameLoginAssembler extends BaseAssembler<NormalTask> {
    private static final String TAG = "d5g-HelpAssembler";

    private Context context;
    /**
     * Kept from init so that finish can dismiss the same dialog; init must run before finish.
     */
    private AccountDialog accountDialog;

    public UsernameLoginAssembler(Context context) {
        this.context = context;
    }

    @Override
    public void init() {
        accountDialog = new AccountDialog(context);
        accountDialog.setAssembler(this);
        accountDialog.beginTask(new NormalTask());
    }

    @Override
    public void finish(NormalTask task) {
        // Code 0 is the only case handled. The cancel result goes out before the dialog is
        // dismissed, and any other code leaves the dialog open.
        if (task.getCode() == 0){
            //通知登录回调已取消
            OneTimeResultCallbackMap.get("login")
                    .onFinish(new PluginResultBean(-13001, "cancel", null));
            accountDialog.dismiss();
        }
        task.getCode();
    }
}
