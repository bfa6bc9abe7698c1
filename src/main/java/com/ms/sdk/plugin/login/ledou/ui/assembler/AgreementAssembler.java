/*
 * Opens the agreement dialog with a task whose code carries the dialog id given at construction,
 * and registers itself as that dialog's assembler; finish ignores whatever task comes back.
 */
package com.ms.sdk.plugin.login.ledou.ui.assembler;

import android.content.Context;

import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseAssembler;
import com.ms.sdk.plugin.login.ledou.ui.function.agreement.AgreementDialog;

public class AgreementAssembler extends BaseAssembler<NormalTask> {
    private static final String TAG = "d5g-AgreementAssembler";
    private Context context;
    private int dialogId;


    public AgreementAssembler(Context context, int dialogId) {
        this.context = context;
        this.dialogId = dialogId;
    }

    @Override
    public void init() {
        NormalTask normalTask = new NormalTask();
        // The dialog id reaches the dialog only as the task's code, because the dialog is given
        // just the context and this assembler.
        normalTask.setCode(dialogId);
        AgreementDialog agreementDialog = new AgreementDialog(context);
        agreementDialog.setAssembler(this);
        agreementDialog.beginTask(normalTask);
    }

    @Override
    public void finish(NormalTask returnTask) {
    }
}
