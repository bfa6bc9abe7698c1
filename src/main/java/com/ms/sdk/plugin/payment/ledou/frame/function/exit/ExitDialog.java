/*
 * A dialog with two buttons looked up by resource name in the app's package. A tap on the continue
 * button reaches onExitOK; any other clicked view reaches onExitCancel.
 */
package com.ms.sdk.plugin.payment.ledou.frame.function.exit;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.ms.sdk.plugin.payment.ledou.utilities.utils.ResourseId;

/**
 * Asks whether to go on paying or to give up; either choice closes it and tells the listener.
 */
public class ExitDialog extends Dialog implements View.OnClickListener {

    public interface ExitListener {
        void onExitOK();

        void onExitCancel();
    }

    private ExitListener listener;

    public ExitDialog(Context context) {
        super(context);
        // Back presses and outside taps don't close it, so the user leaves through a button.
        setCancelable(false);
        String pkg = context.getPackageName();
        setContentView(ResourseId.getLayoutId(pkg, "ms_sdk_payment_ledou_dialog_exit"));
        findViewById(ResourseId.getId(pkg, "ms_exit_bt_continue")).setOnClickListener(this);
        findViewById(ResourseId.getId(pkg, "ms_exit_bt_quit")).setOnClickListener(this);
    }

    public void setListener(ExitListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        dismiss();
        if (view.getId() == ResourseId.getId(getContext().getPackageName(), "ms_exit_bt_continue")) {
            // setListener must have run before any tap, since the listener is called without a
            // null check.
            listener.onExitOK();
        } else {
            listener.onExitCancel();
        }
    }
}
