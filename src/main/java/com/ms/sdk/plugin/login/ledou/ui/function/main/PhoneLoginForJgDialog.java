/*
 * Shows the phone-number login dialog: the user types a number, the next tap goes through
 * MainPresenter.next for validation, and clickNext then requests a verification code using the
 * task. On success control passes on through safeNext and the dialog closes; on failure the error
 * is toasted and the dialog stays open. The shared NormalTask carries the phone number and result
 * code between this dialog and the assemblers around it. beginTask must run before any click,
 * since it builds the views, stores the task and creates the presenter.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.main;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ToastUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReport;
import com.ms.sdk.plugin.login.ledou.ui.assembler.PhoneLoginAssembler;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.ms.sdk.plugin.login.ledou.util.ResourceToolsUtils;

public class PhoneLoginForJgDialog extends BaseDialog<NormalTask> implements IMainContract.IMainView, View.OnClickListener {

    // 输入手机号登录
    private EditText editTextPhone;

    //下一步，发送验证码
    private Button button;

    //协议复选框
    private CheckBox imageButtonIsCheck;
    private ImageButton btnBack;
    /**
     * Set by MainPresenter's constructor through setPresenter; null until beginTask creates the
     * presenter.
     */
    private IMainContract.IMainPresenter iPresenter;

    /**
     * Flow state handed in by beginTask; written by clickNext and read by initView, the close path
     * and the success path.
     */
    NormalTask task;

    private String TAG =  "d5g-" + this.getClass().getName();
    private Activity activity;

    public PhoneLoginForJgDialog(@NonNull Context context) {
        super(context);
        // The back key and outside touches cannot dismiss it, so it closes only through the close,
        // back or success paths.
        this.setCancelable(false);
        // The context must be an Activity or this cast throws ClassCastException; the activity is
        // used for toasts, the loading bar and the back assembler.
        activity = (Activity) context;
    }

    @Override
    public void beginTask(NormalTask task) {
        this.task = task;

        // initView reads task.getPhone(), so the task has to be stored before it runs.
        initView();
        show();
        MainPresenter presenter = new MainPresenter(this);
        presenter.start();
        // This runs after start(), so it overrides start's choice and the back button always ends
        // up visible.
        isShowBackButton(true);
    }

    private void initView() {
        setContentView(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_dialog_main"));

        findViewById(ResourceToolsUtils.getid("ms_img_login_close")).setOnClickListener(this);

        editTextPhone = findViewById(ResourceToolsUtils.getid("ms_et_phone_login"));
        // The watcher is attached before a preset phone is filled in, so the setText below fires
        // it and sets the button state from that number's length.
        addTextChangedListener(editTextPhone);

        button = findViewById(ResourceToolsUtils.getid("ms_btn_next"));
        button.setOnClickListener(this);
        if(task.getPhone() != null){
            editTextPhone.setText(task.getPhone());
        } else {
            // With no preset number no text change fires, so the button is disabled explicitly
            // here.
            button.setBackgroundResource(ResourceToolsUtils.getDrawable("ms_sdk_login_ledou_ui_bg_btn_blue_disable"));
            button.setClickable(false);
        }

        findViewById(ResourceToolsUtils.getid("ms_ll_fast_login")).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ms_ll_username_login")).setOnClickListener(this);

        imageButtonIsCheck = findViewById(ResourceToolsUtils.getid("ms_img_check_agreement"));

        findViewById(ResourceToolsUtils.getid("ms_tv_user_agreement")).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ms_tv_private_agreement")).setOnClickListener(this);
        btnBack = findViewById(ResourceToolsUtils.getid("ms_img_login_back"));
        btnBack.setOnClickListener(this);
        // INVISIBLE hides these rows but keeps their layout space; with the agreement row hidden,
        // isCheckAgreementStatus is what keeps next from being blocked.
        findViewById(ResourceToolsUtils.getid("ms_tv_safe")).setVisibility(View.INVISIBLE);
        findViewById(ResourceToolsUtils.getid("login_ll_other")).setVisibility(View.INVISIBLE);
        findViewById(ResourceToolsUtils.getid("ms_ll_agreement")).setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean isCheckAgreementStatus() {
        // Always true, so MainPresenter.next checks only the phone format in this dialog.
        return true;
    }

    @Override
    public void showLoadingBar() {
        LoadingDialogUtil.getInstance().showLoadingBar(activity);
    }

    @Override
    public void closeLoadingBar() {
        LoadingDialogUtil.getInstance().closeLoadingBar();
    }

    @Override
    public void showUserAgreementDialog() {
    }

    @Override
    public void showPrivateAgreementDialog() {
    }

    @Override
    public void showTips(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    @LoginReport(eventId = "mssdk_login", eventParam = "login_request", eventParamValue = "phone")
    public void clickNext() {
        // The typed number and the login phone type are put on the task, so the request and
        // safeNext receive them there.
        task.setPhone(editTextPhone.getText().toString()); //保存手机号
        task.setPhoneType("login");
        showLoadingBar();
        // Both callbacks close the loading bar first; only success moves on, passing the task to
        // safeNext and then dismissing, while failure leaves the dialog open for another try.
        MsLoginApiLogic.getInstance().sendVerificationCodeWithoutToken(task, new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String msg, Object object) {
                MSLog.i(TAG,"onSuccess: ");
                closeLoadingBar();
                safeNext(task);
                closeDialog();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, Object object) {
                MSLog.e(TAG,"onFail: ");
                closeLoadingBar();
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    @Override
    public void closeDialog() {
        dismiss();
    }

    @Override
    public String getPhone() {
        // Returns the raw field text, which may be empty; MainPresenter.next validates it.
        return editTextPhone.getText().toString();
    }

    @Override
    public void isShowBackButton(boolean isShow) {
        MSLog.i(TAG,"isShowBackButton: ");
        // GONE takes the back button out of the layout, unlike the INVISIBLE rows hidden in
        // initView.
        if(isShow){
            btnBack.setVisibility(View.VISIBLE);
        }else {
            btnBack.setVisibility(View.GONE);
        }
    }

    @Override
    public void backToSwitchAccountAssember() {
    }

    @Override
    public void setPresenter(@NonNull IMainContract.IMainPresenter iPresenter) {
        this.iPresenter = iPresenter;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == ResourceToolsUtils.getid("ms_img_login_close")) {
            //关闭
            task.setCode(0);
            // Code 0 is recorded on the task before the inherited assembler finishes the flow with
            // it.
            assembler.finish(task);
            dismiss();
        }

        if (id == ResourceToolsUtils.getid("ms_btn_next")) {
            //下一步
            iPresenter.next();
        }

        if(id == ResourceToolsUtils.getid("ms_img_login_back")){
            //返回
            new PhoneLoginAssembler(activity).init();
            dismiss();
        }
    }

    /**
     * 文本框改变监听器
     */
    private void addTextChangedListener(EditText editText){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当文本改变时回调该方法,验证输入的手机号，如果11位，将下一步按钮改变成可点击的
                changeNextButtonStatus(s.length() == 11);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Keeps background and clickability in step: the blue selector with clicks allowed, or the
     * disabled background with clicks ignored.
     */
    private void changeNextButtonStatus(boolean isAvailable){
        if(isAvailable){
            button.setBackgroundResource(ResourceToolsUtils.getDrawable("ms_sdk_login_ledou_ui_selector_btn_blue"));
            button.setClickable(true);
        }else {
            button.setBackgroundResource(ResourceToolsUtils.getDrawable("ms_sdk_login_ledou_ui_bg_btn_blue_disable"));
            button.setClickable(false);
        }
    }

}
