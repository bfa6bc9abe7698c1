/*
 * Builds the four-dialog chain for login trouble. Each dialog gets its next and last neighbour, so
 * both forward and back steps have a target. Every dialog also gets this assembler, so whichever
 * one ends the chain can call finish. init links everything and then starts the first dialog with
 * a fresh NormalTask. finish reads the task's code: it either reports a cancel to the one-time
 * "login" callback or starts a new username login.
 */
package com.ms.sdk.plugin.login.ledou.ui.assembler;

import android.content.Context;

import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseAssembler;
import com.ms.sdk.plugin.login.ledou.ui.function.help.HelpDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.phone.PhoneDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.setpassword.SetPasswordDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.verification.VerificationDialog;

/**
 * Login trouble: help, then the password reset chain phone → code → new password.
 */
public class HelpAssembler extends BaseAssembler<NormalTask> {
    private static final String TAG = "d5g-HelpAssembler";

    private Context context;

    public HelpAssembler(Context context) {
        this.context = context;
    }

    @Override
    public void init() {
        HelpDialog helpDialog = new HelpDialog(context);
        PhoneDialog phoneDialog = new PhoneDialog(context);
        VerificationDialog verificationDialog = new VerificationDialog(context);
        SetPasswordDialog setPasswordDialog = new SetPasswordDialog(context);
        // Every forward link has a matching back link. The help dialog is first in the chain and
        // gets no last dialog.
        helpDialog.setNextDialog(phoneDialog);
        phoneDialog.setLastDialog(helpDialog);
        phoneDialog.setNextDialog(verificationDialog);
        verificationDialog.setLastDialog(phoneDialog);
        verificationDialog.setNextDialog(setPasswordDialog);
        setPasswordDialog.setLastDialog(verificationDialog);
        // All four dialogs share this assembler, so any of them can hand the finished task to
        // finish.
        helpDialog.setAssembler(this);
        phoneDialog.setAssembler(this);
        verificationDialog.setAssembler(this);
        setPasswordDialog.setAssembler(this);
        // The task starts only after all links and assembler references are set.
        helpDialog.beginTask(new NormalTask());
    }

    @Override
    public void finish(NormalTask task) {
        // Code 0 is a close: the login caller hears cancel. After a reset the player logs in with
        // the new password.
        if (task.getCode() == 0) {
            // The result is -13001 with "cancel" and no data, delivered through the callback
            // stored under the "login" key.
            OneTimeResultCallbackMap.get("login")
                    .onFinish(new PluginResultBean(-13001, "cancel", null));
        } else {
            // Any nonzero code leads here, not only a finished reset.
            new UsernameLoginAssembler(context).init();
        }
    }
}
