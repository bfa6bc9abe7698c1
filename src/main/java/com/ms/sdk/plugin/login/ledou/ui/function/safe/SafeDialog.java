/*
 * Shows a non-cancelable safe-mode dialog for a NormalTask and hands guest login to a
 * SafePresenter. beginTask stores the task, creates the presenter, inflates the layout and shows
 * the dialog. The login button starts a guest login, and on success the presenter calls
 * clickGuestLogin, which passes the task on with safeNext and dismisses. The cancel button either
 * reports cancellation through the presenter or starts a PhoneLoginAssembler, chosen by the task
 * code, and then closes.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.safe;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Toast;

import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.assembler.PhoneLoginAssembler;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.ms.sdk.plugin.login.ledou.util.ResourceToolsUtils;

/**
 * 安全模式
 */

public class SafeDialog extends BaseDialog<NormalTask> implements ISafeContract.ISafeView, View.OnClickListener {

    private Context context;
    private NormalTask task;
    private ISafeContract.ISafePresenter iPresenter;
    private String tag = "fluty_" + getClass().getName();

    public SafeDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        // Back press and outside taps cannot dismiss it, so the dialog only closes through its two
        // buttons.
        setCancelable(false);
    }

    @Override
    public void beginTask(NormalTask task) {
        this.task = task;

        // The presenter's constructor calls setPresenter, so iPresenter is set before any click
        // can reach onClick.
        new SafePresenter(this).start();
        initView();
        this.show();
    }

    private void initView() {
        setContentView(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_dialog_safe"));
        findViewById(ResourceToolsUtils.getid("ms_btn_safe_cancel")).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ms_btn_safe_login")).setOnClickListener(this);
    }

    @Override
    public void showLoadingBar() {
        LoadingDialogUtil.getInstance().showLoadingBar(context);
    }

    @Override
    public void closeLoadingBar() {
        LoadingDialogUtil.getInstance().closeLoadingBar();
    }

    @Override
    public void showTips(String mes) {
        Toast.makeText(context, mes, Toast.LENGTH_LONG).show();
    }

    @Override
    public void clickGuestLogin() {
        // Hands the task on before dismissing, and both happen only after the guest login call
        // succeeded.
        safeNext(task);
        closeDialog();
    }

    @Override
    public void closeDialog() {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == ResourceToolsUtils.getid("ms_btn_safe_login")) {
            iPresenter.guestLogin();
        } else if (vId == ResourceToolsUtils.getid("ms_btn_safe_cancel")) {
            // Code 13 reports a -13001 cancel result to the one-time login callback, while any
            // other code opens the phone login flow instead.
            if (task.getCode() == 13) {
                iPresenter.cancelLogin();
            }else {//跳转到新的流程
                PhoneLoginAssembler assembler = new PhoneLoginAssembler(context);
                assembler.init();
            }
            closeDialog();
        }
    }

    @Override
    public void setPresenter(ISafeContract.ISafePresenter presenter) {
        this.iPresenter = presenter;
    }
}
