/*
 * Collects a new password twice in a non-cancelable dialog and hands validation and the server
 * call to a SetPasswordPresenter. beginTask stores the task, builds the views, then creates and
 * starts the presenter, which may hide the back button. The submit button stays disabled until
 * both fields hold text, and clicking it runs the presenter's setPassword, which on success calls
 * finish to store the confirmed password in the task with code 2 and pass it on through safeNext.
 * Back returns the task to the previous step with safeLast, and close gives it to the assembler
 * with code 0.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.setpassword;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.ms.sdk.base.utils.ToastUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.ms.sdk.plugin.login.ledou.util.ResourceToolsUtils;

public class SetPasswordDialog extends BaseDialog<NormalTask> implements ISetPasswordContract.ISetPwdView, View.OnClickListener {
    private ISetPasswordContract.ISetPwdPresenter mPresenter;
    private EditText editTextPwdFirst;
    private EditText editTextPwdSecond;
    private ImageButton isBack;
    private Button setPassword;
    private Context mContext;
    private NormalTask task;

    private static final String TAG = "d5g-SetPasswordDialog";

    public SetPasswordDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void beginTask(NormalTask task) {

        this.task = task;

        initView();
        //先初始化视图，start() 可能会隐藏返回键
        new SetPasswordPresenter(this, task).start();
        show();
    }

    private void initView() {
        setCancelable(false);
        setContentView(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_dialog_set_pwd"));
        editTextPwdFirst = (EditText) findViewById(ResourceToolsUtils.getid("ms_et_set_pwd_first"));
        editTextPwdSecond = (EditText) findViewById(ResourceToolsUtils.getid("ms_et_set_pwd_second"));
        isBack = (ImageButton) findViewById(ResourceToolsUtils.getid("ms_ibtn_set_pwd_back"));
        isBack.setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ms_ibtn_set_pwd_close")).setOnClickListener(this);
        setPassword = (Button) findViewById(ResourceToolsUtils.getid("ms_btn_set_pwd"));
        setPassword.setOnClickListener(this);
        // The button starts disabled with the grey background, and the text watchers below
        // re-enable it once both fields are non-empty.
        setPassword.setClickable(false);
        setPassword.setBackgroundResource(ResourceToolsUtils.getDrawable("ms_sdk_login_ledou_ui_bg_btn_blue_disable"));

        editTextPwdFirst.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Called on every edit in either field, so the button state always tracks the
                // latest contents of both.
                setButtonClickable();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editTextPwdSecond.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setButtonClickable();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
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
    public NormalTask getNormalTask() {
        return task;
    }

    @Override
    public void showToast(String createPwdTips) {
        ToastUtils.showShort(createPwdTips);
    }

    @Override
    public String getPwdFirst() {
        return editTextPwdFirst.getText().toString();
    }

    @Override
    public String getPwdSecond() {
        return editTextPwdSecond.getText().toString();
    }

    @Override
    public void finish() {
        // The password is taken from the second field, and the presenter only calls finish after
        // checking that both fields are equal.
        task.setCode(2);
        //最后再来设置密码
        task.setPwd(editTextPwdSecond.getText().toString());
        safeNext(task);
        dismissSelf();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();

        if (vId == ResourceToolsUtils.getid("ms_ibtn_set_pwd_back")) { //返回键
            safeLast(task);
            dismissSelf();
        }
        if (vId == ResourceToolsUtils.getid("ms_ibtn_set_pwd_close")) {//关闭键
            dismissSelf();
            // Marks the task with code 0 and gives it to the inherited assembler's finish instead
            // of safeNext or safeLast.
            task.setCode(0);
            assembler.finish(task);
        }
        if (vId == ResourceToolsUtils.getid("ms_btn_set_pwd")) {//点击设置密码
            // Length and equality checks happen in the presenter, and this button only reacts once
            // setButtonClickable has made it clickable.
            mPresenter.setPassword();
        }
    }

    /**
     * Only checks that both fields are non-empty, so "a" and "b" already enable the button, while
     * length and matching are checked later in SetPasswordPresenter.setPassword.
     */
    private void setButtonClickable() {
        String firstPwd = getPwdFirst();
        String secondPwd = getPwdSecond();
        //密码是否合格
        if (!TextUtils.isEmpty(firstPwd) && !TextUtils.isEmpty(secondPwd)) {
            setPassword.setClickable(true);
            setPassword.setBackgroundResource(ResourceToolsUtils.getDrawable("ms_sdk_login_ledou_ui_selector_btn_blue"));
        } else {
            setPassword.setClickable(false);
            setPassword.setBackgroundResource(ResourceToolsUtils.getDrawable("ms_sdk_login_ledou_ui_bg_btn_blue_disable"));
        }

    }

    @Override
    public void hindBackButton() {
        // Uses GONE so the button also gives up its space, and it needs initView to have run
        // first, since isBack is assigned there.
        isBack.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(ISetPasswordContract.ISetPwdPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void returnToLast(NormalTask task) {
        // Passes the task back to the previous step without dismissing this dialog.
        safeLast(task);
    }
}
