/*
 * Shows the phone number bound to the account and offers one action, changing it, plus a close
 * button. beginTask binds the views, creates a presenter that registers itself through
 * setPresenter, starts it and then shows the dialog. Clicks are forwarded to the presenter, which
 * drives the dialog through the view methods here: dismissing it, moving on with safeNext,
 * finishing the task through the assembler, or showing a toast or loading bar.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.bindstate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ms.sdk.base.utils.ToastUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.ms.sdk.plugin.login.ledou.util.ResourceToolsUtils;

public class BindStateDialog extends BaseDialog<NormalTask>
        implements IBindStateContract.IBindStateView, View.OnClickListener {

    private static final String TAG = "d5g-BindStateDialog";

    private Context mContext;
    private IBindStateContract.IBindStatePresenter mPresenter;


    private TextView tvTitle;
    private TextView tvPhoneNumber;
    private Button btnChangePhone;
    private ImageButton ibBack;
    private ImageButton ibClose;

    public BindStateDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }


    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Only these two ids are handled; a click on any other view does nothing.
        if (id == ResourceToolsUtils.getid("ms_btn_change_phone")) {// 验证手机

            mPresenter.changePhone();
        }

        if (id == ResourceToolsUtils.getid("ib_banner_close")) {//关闭
            mPresenter.tryToClose();
        }

    }

    @Override
    public void beginTask(NormalTask task) {
        // Views are bound first, so a setPhoneNumber call made while the presenter starts finds
        // tvPhoneNumber already set.
        initView();
        BindStatePresenter presenter = new BindStatePresenter(this, task);
        presenter.start();
        show();
    }

    private void initView() {

        setContentView(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_dialog_bind_state"));
        this.setCancelable(false);
        tvPhoneNumber = findViewById(ResourceToolsUtils.getid("ms_tv_phone_number"));
        tvTitle = findViewById(ResourceToolsUtils.getid("tv_banner_title"));
        tvTitle.setText(ResourceToolsUtils.getStringId("ms_bind_state_title"));
        ibBack = (ImageButton) findViewById(ResourceToolsUtils.getid("ib_banner_back"));
        // The shared banner layout has a back button, but here it is hidden and gets no listener,
        // so close and change-phone are the only ways out. Because of setCancelable(false), the
        // system back key doesn't dismiss the dialog either.
        ibBack.setVisibility(View.GONE);
        ibClose = (ImageButton) findViewById(ResourceToolsUtils.getid("ib_banner_close"));
        ibClose.setOnClickListener(this);
        btnChangePhone = (Button) findViewById(ResourceToolsUtils.getid("ms_btn_change_phone"));
        btnChangePhone.setOnClickListener(this);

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
    public void finishTask(NormalTask task) {
        assembler.finish(task);
    }


    @Override
    public void setPhoneNumber(String phoneNumber) {

        tvPhoneNumber.setText(phoneNumber);
    }

    @Override
    public void setPresenter(IBindStateContract.IBindStatePresenter presenter) {
        mPresenter = presenter;
    }
}
