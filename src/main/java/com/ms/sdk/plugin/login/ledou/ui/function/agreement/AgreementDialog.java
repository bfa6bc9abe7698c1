/*
 * Shows a full-screen, non-cancelable dialog that renders either the user agreement or the privacy
 * statement as HTML in a WebView. beginTask picks the title from the task code, builds the views,
 * shows the window and only then starts an AgreementPresenter. The presenter pushes the document
 * text back through setAgreement. The back button dismisses the dialog.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.agreement;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.ms.sdk.base.utils.ScreenUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.ms.sdk.plugin.login.ledou.util.ResourceToolsUtils;

/**
 *    描述：协议对话框
 */

public class AgreementDialog extends BaseDialog<NormalTask> implements IAgreementContract.AgreementView,View.OnClickListener{

    private static final String TAG = AgreementDialog.class.getSimpleName();

    private WebView webView;
    private TextView title;
    private Context context;
    private int titleId;

    public AgreementDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        setCancelable(false);
    }

    @Override
    public void beginTask(@NonNull NormalTask task) {
        //默认为用户协议
        titleId = ResourceToolsUtils.getStringId("ms_tv_user_agreement_title");
        // Task code 8 selects the privacy title and every other code keeps the user agreement
        // title, matching the choice AgreementPresenter makes for the content. titleId has to be
        // set before initView, which writes it into the title view.
        if(8 == task.getCode()) {
            //隐私声明
            titleId = ResourceToolsUtils.getStringId("ms_tv_private_agreement_title");
        }
        initView();
        show();
        // The presenter starts after initView because setAgreement writes into webView, which
        // stays null until initView runs.
        new AgreementPresenter(this, task.getCode()).start();
    }

    /**
     * The presenter reference is not kept; the dialog only receives content through setAgreement.
     */
    @Override
    public void setPresenter(IAgreementContract.AgreementPresenter presenter) {
    }

    @Override
    public void setAgreement(String content) {
        // The HTML string is rendered directly from memory with a null base URL and explicit UTF-8
        // encoding, so no page is fetched.
        webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }

    private void initView(){
        setContentView(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_dialog_agreement"));
        findViewById(ResourceToolsUtils.getid("ms_ibtn_agreement_back")).setOnClickListener(this);
        title = (TextView) findViewById(ResourceToolsUtils.getid("ms_tv_agreetment_title"));
        webView = (WebView)findViewById(ResourceToolsUtils.getid("ms_wb_agreement"));
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // setTextZoom takes a percentage, so text is drawn at 300% in landscape and 240% in
        // portrait.
        if(ScreenUtils.isLandscape()) {
            webView.getSettings().setTextZoom(300); //根据屏幕调整文字大小
        }else {
            webView.getSettings().setTextZoom(240); //根据屏幕调整文字大小
        }
        title.setText(titleId);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceToolsUtils.getid("ms_ibtn_agreement_back")) {
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        // The attributes are changed after super.show, once the window is set up; setAttributes at
        // the end applies the centered, match-parent size.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height =  WindowManager.LayoutParams.MATCH_PARENT;

        getWindow().getDecorView().setBottom(90);
        getWindow().getDecorView().setTop(90);
        getWindow().getDecorView().setLeft(90);
        getWindow().getDecorView().setRight(90);
        getWindow().setAttributes(params);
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
    public void showTips(String tip) {
        Toast.makeText(context, tip, Toast.LENGTH_LONG).show();
    }
}
