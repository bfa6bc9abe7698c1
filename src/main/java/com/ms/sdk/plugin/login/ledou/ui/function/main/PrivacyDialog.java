/*
 * Shows a privacy prompt that cannot be cancelled. Two links fetch an agreement and open it, and
 * the no and yes buttons go to a caller-supplied ClickCallBack. Each link shows a shared loading
 * bar, asks the login logic for an agreement type, and then opens an AgreementAssembler on success
 * or a network-error toast on failure. The dialog never dismisses itself, so closing it after a
 * choice is left to the callback.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.main;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.bean.AgreementBean;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReport;
import com.ms.sdk.plugin.login.ledou.ui.assembler.AgreementAssembler;
import com.ms.sdk.plugin.login.ledou.util.ResourceToolsUtils;

public class PrivacyDialog extends Dialog implements View.OnClickListener {
    Context context;

    /**
     * The layout and listeners are set up in the constructor, so the dialog is ready before it is
     * first shown.
     */
    public PrivacyDialog(Context context) {
        super(context, ResourceToolsUtils.getStyle("MsSdkStyleLoginDialog"));
        this.context = context;
        setCancelable(false);
        initView();
    }

    private void initView() {
        setContentView(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_dialog_main_privacy"));
        findViewById(ResourceToolsUtils.getid("tv_userdeal")).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("tv_private_agreement")).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ms_btn_privacy_no")).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ms_btn_privacy_yes")).setOnClickListener(this);
    }

    /**
     * No and yes are only forwarded when a listener is set, so without setClickListener those
     * buttons do nothing. The dialog itself is passed so the receiver can dismiss it.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceToolsUtils.getid("tv_userdeal")) {
            showUserAgreementDialog();
        } else if (id == ResourceToolsUtils.getid("tv_private_agreement")) {
            showPrivateAgreementDialog();
        } else if (id == ResourceToolsUtils.getid("ms_btn_privacy_no")) {
            if (callBack != null) {
                callBack.clickNo(this);
            }
        } else if (id == ResourceToolsUtils.getid("ms_btn_privacy_yes")) {
            if (callBack != null) {
                callBack.clickYes(this);
            }
        }
    }

    interface ClickCallBack {
        void clickNo(PrivacyDialog privacyDialog);

        void clickYes(PrivacyDialog privacyDialog);
    }

    private ClickCallBack callBack;

    public void setClickListener(ClickCallBack clickCallBack) {
        this.callBack = clickCallBack;
    }

    /**
     * The request is for agreement type 1, and success opens AgreementAssembler with 7. The
     * fetched data is not handed on, and the loading bar closes only after init returns. On
     * failure the bar closes first and then a long network-error toast appears.
     */
    @NormalReport(eventId = "File_show", eventParam = "Protocol")
    public void showUserAgreementDialog() {
        showLoadingBar();
        MsLoginApiLogic.getInstance().getAgreement(1, new MsAccountCallback<AgreementBean>() {
            @Override
            public void onSuccess(int code, String message, AgreementBean data) {
                new AgreementAssembler(context, 7).init();
                closeLoadingBar();
            }

            @Override
            public void onFailure(int code, String message, Object data) {
                closeLoadingBar();
                showTips(ResourceToolsUtils.getString(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_tips_net_error")));
            }
        });
    }

    /**
     * Same flow as the user agreement, but it requests type 2 and opens AgreementAssembler with 8.
     */
    @NormalReport(eventId = "File_show", eventParam = "Policy")
    public void showPrivateAgreementDialog() {
        showLoadingBar();
        MsLoginApiLogic.getInstance().getAgreement(2, new MsAccountCallback<AgreementBean>() {
            @Override
            public void onSuccess(int code, String message, AgreementBean data) {
                new AgreementAssembler(context, 8).init();
                closeLoadingBar();
            }

            @Override
            public void onFailure(int code, String message, Object data) {
                closeLoadingBar();
                showTips(ResourceToolsUtils.getString(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_tips_net_error")));
            }
        });
    }

    /**
     * The loading bar comes from a shared singleton, so showing and closing it here affects the
     * one shared bar rather than one that belongs to this dialog.
     */
    public void showLoadingBar() {
        LoadingDialogUtil.getInstance().showLoadingBar(context);
    }

    public void closeLoadingBar() {
        LoadingDialogUtil.getInstance().closeLoadingBar();
    }

    public void showTips(String tips) {
        Toast.makeText(context, tips, Toast.LENGTH_LONG).show();
    }

}
