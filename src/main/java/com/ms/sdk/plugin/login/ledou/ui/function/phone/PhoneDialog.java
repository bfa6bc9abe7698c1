/*
 * Shows the phone-number entry dialog and hands most decisions to a PhonePresenter built from the
 * same task. beginTask builds the views, prefilling the number from the task, then starts the
 * presenter, which may hide the back button, and shows the dialog. Next goes to the presenter,
 * which calls gotoNextStep or closeDialog when its requests finish. Back and close are handled
 * here directly, reading the task back from the presenter through getTask.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.phone;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.ms.sdk.plugin.login.ledou.util.ResourceToolsUtils;

public class PhoneDialog extends BaseDialog<NormalTask> implements IPhoneContract.IPhoneView,View.OnClickListener{
    /**
     * Built per instance from the runtime class name, so a subclass would log under its own name.
     */
    private String TAG="fluty_" +this.getClass().getName();

    private IPhoneContract.IPhonePresenter iPresenter;
    private EditText editTextPhone;
    private Button button;
    private ImageButton ibBack;
    private Activity activity;


    public PhoneDialog(@NonNull Context context) {
        super(context);
        setCancelable(false);
        // The context must be an Activity; any other context fails this cast when the dialog is
        // constructed.
        activity=(Activity)context;
    }


    @Override
    public void beginTask(NormalTask task) {
        initView(task);
        new PhonePresenter(activity,this,task).start();
        show();
    }

    private void initView(NormalTask task) {
        setContentView(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_dialog_phone"));

        editTextPhone = (EditText) findViewById(ResourceToolsUtils.getid("ms_et_phone"));
        addTextChangedListener(editTextPhone);

        button = (Button) findViewById(ResourceToolsUtils.getid("ms_btn_phone_next"));
        button.setOnClickListener(this);

        // A stored number goes through setText, which fires the watcher, so its length decides
        // whether the button is enabled. With no number no text event fires, so the button is
        // disabled here, after setOnClickListener made it clickable.
        if(task.getPhone()!=null){
            editTextPhone.setText(task.getPhone());
        }else{
            //输入框为空是获取验证码按钮不可用
            button.setBackgroundResource(ResourceToolsUtils.getDrawable(
                    "ms_sdk_login_ledou_ui_bg_btn_blue_disable"));

            button.setClickable(false);
        }
       

        ibBack = (ImageButton) findViewById(ResourceToolsUtils
                .getid("ms_ibtn_phone_back"));
        ibBack.setOnClickListener(this);

        findViewById(ResourceToolsUtils
                .getid("ms_ibtn_phone_close")).setOnClickListener(this);

    }

    @Override
    public void showLoadingBar() {
        // Uses the Activity captured in the constructor as the host for the shared loading bar.
        LoadingDialogUtil.getInstance().showLoadingBar(activity);
    }

    @Override
    public void closeLoadingBar() {
        LoadingDialogUtil.getInstance().closeLoadingBar();
    }

    @Override
    public void showTips(String s) {
        Toast.makeText(activity,s,Toast.LENGTH_LONG).show();
    }

    @Override
    public void hindBackButton() {
        ibBack.setVisibility(View.GONE);
    }

    @Override
    public void closeDialog() {
        dismiss();
    }

    @Override
    public void gotoNextStep(NormalTask task) {
        // The task moves to the next step before this dialog is dismissed.
        safeNext(task);
        closeDialog();
    }

    @Override
    public void gotoAlternative(NormalTask task) {
        // Ends the flow through the assembler with the task as it is, without calling safeNext.
        assembler.finish(task);
        closeDialog();
    }

    @Override
    public String getPhone() {
        return editTextPhone.getText().toString();
    }

    @Override
    public void setPresenter(@NonNull IPhoneContract.IPhonePresenter presenter) {

        this.iPresenter=presenter;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id==ResourceToolsUtils.getid("ms_ibtn_phone_back")){

            // Back passes the task to safeLast unchanged, with no code set, unlike the close
            // branch.
            dismiss();
            safeLast(iPresenter.getTask());

        }else if(id==ResourceToolsUtils.getid("ms_ibtn_phone_close")){

            dismiss();
            // Close sets code 0 on the presenter's task before finishing the flow with it.
            iPresenter.getTask().setCode(0);
            assembler.finish(iPresenter.getTask());

        }else if(id==ResourceToolsUtils.getid("ms_btn_phone_next")){

            iPresenter.next();
        }
    }


    private void addTextChangedListener(EditText editText){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, 11 characters enable the button and 10 or 12 disable it. The full
                // format check is left to PhoneNumberFormatUtil.isPhone in the presenter.
                if (s.length()==11) {//用户输入完整并正确的11位手机号码后验证码获取按钮可用
                    button.setBackgroundResource(ResourceToolsUtils.getDrawable(
                            "ms_sdk_login_ledou_ui_selector_btn_blue"));
                    button.setClickable(true);
                }else {
                    button.setBackgroundResource(ResourceToolsUtils.getDrawable(
                            "ms_sdk_login_ledou_ui_bg_btn_blue_disable"));
                    button.setClickable(false);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

}
