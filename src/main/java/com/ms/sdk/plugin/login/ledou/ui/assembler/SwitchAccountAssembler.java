package com.ms.sdk.plugin.login.ledou.ui.assembler;

import android.content.Context;

import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseAssembler;
import com.ms.sdk.plugin.login.ledou.ui.function.switchaccount.SwitchAccountDialog;

/**
 * The stored account list. Code 5 (other account) opens phone login; code 6 (an account logged in)
 * ends here, its result having already reached "login".
 */
public class SwitchAccountAssembler extends BaseAssembler<NormalTask> {
    private static final String TAG = "d5g-SwitchAccountAssembler";

    private Context context;

    public SwitchAccountAssembler(Context context) {
        this.context = context;
    }

    @Override
    public void init() {
        SwitchAccountDialog switchAccountDialog = new SwitchAccountDialog(context);
        switchAccountDialog.setAssembler(this);
        switchAccountDialog.beginTask(new NormalTask());
    }

    @Override
    public void finish(NormalTask task) {
        if (task.getCode() == 5) {
            new PhoneLoginAssembler(context).init();
        }
    }
}
