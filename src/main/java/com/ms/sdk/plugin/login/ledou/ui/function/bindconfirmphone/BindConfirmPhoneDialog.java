/*
 * Shows the account's bound phone number for confirmation and lets the user request a verification
 * code, go back, close or dial a hotline. beginTask builds the layout, then creates the presenter,
 * which registers itself through setPresenter and fills in the number, and only then shows the
 * dialog. Clicks are passed to the presenter, which calls back into the view methods here to
 * dismiss, move to the next or previous dialog, finish the task or show feedback.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.bindconfirmphone;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ms.sdk.base.utils.ToastUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.ms.sdk.plugin.login.ledou.util.ResourceToolsUtils;

public class BindConfirmPhoneDialog extends BaseDialog<NormalTask> implements
        IBindConfirmPhoneContract.IConfirmPhoneView, View.OnClickListener {

    private static final String TAG = "d5g-AuthenticationDialog";

    private Context mContext;
    private IBindConfirmPhoneContract.IConfirmPhonePresenter mPresenter;

    private TextView tvTitle;
    private TextView tvPhoneNumber;
    private Button btnGetVerification;

    public BindConfirmPhoneDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void onClick(View v) {
        // Each id is looked up by resource name at run time, so renaming a view in the layout
        // without changing the name here leaves that click unhandled.
        int id = v.getId();
        if (id == ResourceToolsUtils.getid("ms_btn_get_verification")) {// 获取验证码
            mPresenter.getVerification();
        }

        if (id == ResourceToolsUtils.getid("ib_banner_back")) {//返回
            mPresenter.tryToBack();
        }
        if (id == ResourceToolsUtils.getid("ib_banner_close")) {//关闭
            mPresenter.tryToClose();
        }
        if (id == ResourceToolsUtils.getid("ms_tv_hotline")) {//电话
            // The number dialled is the text of the ms_tv_hotline string resource, not whatever
            // the view currently shows.
            mPresenter.call(mContext.getString(ResourceToolsUtils.getStringId("ms_tv_hotline")));
        }
    }

    @Override
    public void beginTask(NormalTask task) {
        // Views must be bound before the presenter starts, because its start calls setPhoneNumber,
        // which writes to tvPhoneNumber and would throw if that field were still null.
        initView();
        BindConfirmPhonePresenter presenter = new BindConfirmPhonePresenter(getContext(), this, task);
        presenter.start();
        show();
    }

    private void initView() {
        setContentView(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_dialog_bind_confirm_phone"));
        // Because the dialog is not cancelable, the back key and outside taps can't dismiss it, so
        // it leaves only through the presenter's back, close or success paths.
        setCancelable(false);
        tvTitle = findViewById(ResourceToolsUtils.getid("tv_banner_title"));
        tvTitle.setText(ResourceToolsUtils.getStringId("ms_bind_confirm_title"));
        tvPhoneNumber = findViewById(ResourceToolsUtils.getid("ms_tv_phone_number"));
        btnGetVerification = findViewById(ResourceToolsUtils.getid("ms_btn_get_verification"));
        btnGetVerification.setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ib_banner_back")).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ib_banner_close")).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ms_tv_hotline")).setOnClickListener(this);

    }

    @Override
    public void dismissSelf() {
        dismiss();
    }


    @Override
    public void showLoadingBar() {
        LoadingDialogUtil.getInstance().showLoadingBar(mContext);
    }

    @Override
    public void closeLoadingBar() {
        LoadingDialogUtil.getInstance().closeLoadingBar();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void showNextDialog(NormalTask task) {
        safeNext(task);
    }

    @Override
    public void returnLastDialog(NormalTask task) {
        safeLast(task);
    }

    @Override
    public void finishTask(NormalTask task) {
        assembler.finish(task);
    }

    @Override
    public void setPresenter(IBindConfirmPhoneContract.IConfirmPhonePresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        tvPhoneNumber.setText(phoneNumber);
    }
}
