/*
 * Runs phone login through a main phone dialog chained to a verification dialog, and newPhoneTask
 * builds the same chain around a different first dialog. Both dialogs are given this assembler.
 * finish reports a cancel to the callback under "login" when the returned code is 0.
 */
package com.ms.sdk.plugin.login.ledou.ui.assembler;

import android.content.Context;

import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseAssembler;
import com.ms.sdk.plugin.login.ledou.ui.function.main.MainDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.main.PhoneLoginForJgDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.verification.VerificationDialog;

public class PhoneLoginAssembler extends BaseAssembler<NormalTask> {
    private static final String TAG = "d5g-PhoneLoginAssembler";
    private Context context;
    private PhoneLoginAssembler assembler;

    public PhoneLoginAssembler getAssembler() {
        return assembler;
    }

    public void setAssembler(PhoneLoginAssembler assembler) {
        this.assembler = assembler;
    }

    public PhoneLoginAssembler(Context context) {
        this.context = context;
    }

    @Override
    public void init() {
        MainDialog mainDialog = new MainDialog(context);
        VerificationDialog verificationDialog = new VerificationDialog(context);
        mainDialog.setNextDialog(verificationDialog);
        verificationDialog.setLastDialog(mainDialog);
        mainDialog.setAssembler(this);
        mainDialog.beginTask( new NormalTask());
        verificationDialog.setAssembler(this);
    }
    public void newPhoneTask(){
        // This is the same two-step chain as init but opened with PhoneLoginForJgDialog, and every
        // link and assembler is set before beginTask.
        PhoneLoginForJgDialog mainDialog = new PhoneLoginForJgDialog(context);
        VerificationDialog verificationDialog = new VerificationDialog(context);
        mainDialog.setNextDialog(verificationDialog);
        verificationDialog.setLastDialog(mainDialog);
        mainDialog.setAssembler(this);
        verificationDialog.setAssembler(this);
        mainDialog.beginTask( new NormalTask());
    }

    @Override
    public void finish(NormalTask returnTask) {
        // Code 0 is reported as a cancellation: the login callback receives code -13001 with
        // message "cancel" and no data. Any other code leaves the callback untouched here.
        if (returnTask.getCode() == 0) {
            OneTimeResultCallbackMap.get("login")
                    .onFinish(new PluginResultBean(-13001, "cancel", null));
            return;
        }
        returnTask.getCode();
    }
}
