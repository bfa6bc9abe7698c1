/*
 * Collects the old password and the new one typed twice, and hands the change to a presenter that
 * validates and submits it. beginTask keeps the task, creates and starts the presenter, which
 * registers itself through setPresenter, then binds the views and shows the dialog. Text watchers
 * on all three fields keep the submit button enabled only while none of them is empty. When the
 * presenter reports success, finishTask marks the task and passes it on with safeNext; back and
 * close are also routed through the presenter.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.changepassword;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ms.sdk.base.utils.ToastUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.ms.sdk.plugin.login.ledou.util.ResourceToolsUtils;

public class ChangePasswordDialog extends BaseDialog<NormalTask> implements IChangePasswordContract.IChangePwdView, View.OnClickListener {


    private static final String TAG = "d5g-ChangePasswordDialog";

    private Context mContext;
    private NormalTask task;

    private Button btnChangePassword;
    private EditText editTextOld;
    private EditText editTextPwdFirst;
    private EditText editTextPwdSecond;
    private IChangePasswordContract.IChangePwdPresenter iPresenter;

    public ChangePasswordDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }


    @Override
    public void beginTask(NormalTask task) {
        // The task is kept so finishTask can later mark and forward the same task object.
        this.task = task;
        // The presenter is created before initView, which works because its constructor and start
        // only call setPresenter, and that touches no view.
        ChangePasswordPresenter presenter = new ChangePasswordPresenter(this);
        presenter.start();
        initView();
        show();
    }

    /**
     * setCancelable(false) keeps the system back key and outside taps from closing the dialog, so
     * it closes only through the presenter.
     */
    private void initView() {
        setCancelable(false);
        setContentView(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_dialog_change_pwd"));
        editTextOld = (EditText) findViewById(ResourceToolsUtils.getid("ms_et_change_pwd_old"));
        editTextPwdFirst = (EditText) findViewById(ResourceToolsUtils.getid("ms_et_change_pwd_first"));
        editTextPwdSecond = (EditText) findViewById(ResourceToolsUtils.getid("ms_et_change_pwd_second"));
        findViewById(ResourceToolsUtils.getid("ms_ibtn_change_pwd_back")).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ms_ibtn_change_pwd_close")).setOnClickListener(this);
        btnChangePassword = findViewById(ResourceToolsUtils.getid("ms_btn_change_pwd"));
        btnChangePassword.setOnClickListener(this);
        //三个编辑框都不为空时，按钮才可以点击
        editTextOld.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on every edit, including deletions, so clearing any field disables the
                // button again at once.
                setButtonClickable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editTextPwdFirst.addTextChangedListener(new TextWatcher() {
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
    public void showToast(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public String getOldPassword() {
        // Each getter reads the field's current text, so the presenter asks the view for the
        // strings rather than holding the views.
        return editTextOld.getText().toString();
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
    public void finishTask() {
        this.task.setMessage("changePasswordSuccess");
        // The message string tags the task as a successful password change for the step that
        // receives it through safeNext.
        this.safeNext(task);
    }


    @Override
    public void onClick(View v) {
        // The branches are exclusive, so a click runs at most one presenter action.
        int id = v.getId();
        if (id == ResourceToolsUtils.getid("ms_ibtn_change_pwd_back")) {
            iPresenter.tryToBack();
        } else if (id == ResourceToolsUtils.getid("ms_ibtn_change_pwd_close")) {
            iPresenter.tryToClose();
        } else if (id == ResourceToolsUtils.getid("ms_btn_change_pwd")) {
            iPresenter.changePassword();
        }
    }


    /**
     * 设置按钮的可点击状态与背景
     */
    private void setButtonClickable() {
        String s1 = getOldPassword();
        String s2 = getPwdFirst();
        String s3 = getPwdSecond();
        // Only emptiness is checked here, while length and matching rules are left to the
        // presenter, so an enabled button can still lead to an error toast. Example: old "a" with
        // new "b" and "b" enables the button, but the presenter rejects the length.
        if (!TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2) && !TextUtils.isEmpty(s3)) {
            // The background is switched along with clickability so the disabled state is visible,
            // since setClickable alone would not change the button's look.
            btnChangePassword.setClickable(true);
            btnChangePassword.setBackgroundResource(ResourceToolsUtils.getDrawable("ms_sdk_login_ledou_ui_bg_btn_blue_normal"));
        } else {
            btnChangePassword.setClickable(false);
            btnChangePassword.setBackgroundResource(ResourceToolsUtils.getDrawable("ms_sdk_login_ledou_ui_bg_btn_blue_disable"));
        }

    }

    @Override
    public void setPresenter(IChangePasswordContract.IChangePwdPresenter presenter) {
        iPresenter = presenter;
    }

}
