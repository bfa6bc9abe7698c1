/*
 * Lets the user type a replacement phone number as one step of a task-driven dialog flow.
 * beginTask stores the task, builds the views, then creates a NewPhonePresenter, whose constructor
 * registers itself here through setPresenter before start fills the hint and any saved number.
 * Button clicks go to the presenter, and the presenter calls back into this view to move forward
 * (safeNext), go back (safeLast) or end the flow (assembler.finish). The Next button stays
 * disabled until the input holds exactly 11 characters.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.newphone;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ToastUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.ms.sdk.plugin.login.ledou.util.ResourceToolsUtils;

public class NewPhoneDialog extends BaseDialog<NormalTask> implements INewPhoneContract.INewPhoneView,View.OnClickListener {
    private static final String TAG = "d5g-NewPhoneDialog";

    private Button btnNext;
    private EditText editTextPhone;
    private INewPhoneContract.INewPhonePresenter mPresenter;
    private NormalTask task;
    private TextView tvOldPhoneHint;
    private Context mContext;

    public NewPhoneDialog(@NonNull Context context) {
        super(context);
        // The dialog can't be dismissed with the back key or an outside touch, so it only leaves
        // through the back, close or Next paths, each of which hands the task on.
        setCancelable(false);
        this.mContext=context;
    }

    @Override
    public void finishTask(NormalTask task) {
        assembler.finish(task);
    }

    @Override
    public void beginTask(NormalTask task) {
        this.task=task;
        MSLog.i(TAG, "beginTask: ");
        // initView must run before the presenter starts, because start writes to tvOldPhoneHint
        // and may prefill editTextPhone, both of which initView looks up.
        initView();
        // The presenter isn't kept in a local; its constructor stores it in mPresenter via
        // setPresenter, which onClick relies on.
        new NewPhonePresenter(getContext(),this,task).start();
        show();
    }

    private void initView() {
        setContentView(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_dialog_new_phone"));
        editTextPhone = (EditText) findViewById(ResourceToolsUtils.getid("ms_et_phone"));

        addTextChangedListener(editTextPhone);

        btnNext = (Button) findViewById(ResourceToolsUtils.getid("ms_btn_next"));
        btnNext.setOnClickListener(this);


        // This has to come after setOnClickListener, which makes the view clickable again; the
        // button starts disabled and only the text watcher re-enables it.
        btnNext.setClickable(false);
        btnNext.setBackgroundResource(ResourceToolsUtils.getDrawable(
                "ms_sdk_login_ledou_ui_bg_btn_blue_disable"));

        findViewById(ResourceToolsUtils.getid("ms_ibtn_back")).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ms_ibtn_close")).setOnClickListener(this);

        tvOldPhoneHint = (TextView) findViewById(ResourceToolsUtils.getid("ms_tv_phone_hint"));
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
    public void showToast(String s) {
        ToastUtils.showShort(s);
    }

    @Override
    public void showOldPhoneHint(String oldPhoneHint) {
        tvOldPhoneHint.setText(oldPhoneHint);
    }

    @Override
    public void showInputValue(String phone) {
        // Setting the text fires the text watcher, so a restored 11-character number enables Next
        // straight away.
        editTextPhone.setText(phone.toCharArray(), 0, phone.length());
    }

    @Override
    public void dismissSelf() {
        dismiss();
    }

    @Override
    public void returnLastDialog(NormalTask task) {
        // The task is passed back as the presenter left it, after it cleared the new phone and set
        // code 4098.
        safeLast(task);
        
    }

    @Override
    public void finish(NormalTask task) {
        // The next dialog is requested before this one is dismissed; the presenter calls this only
        // after the verification-code request succeeds.
        safeNext(task);
        dismissSelf();
    }


    @Override
    public String getPhone() {
        return editTextPhone.getText().toString();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Each id is tested on its own rather than with else-if, so every branch whose id matches
        // the clicked view runs.
        if (id == ResourceToolsUtils.getid("ms_ibtn_back")) {
            mPresenter.tryToBack();
        }

        if (id == ResourceToolsUtils.getid("ms_ibtn_close")){
            mPresenter.tryToClose();
        }

        if (id == ResourceToolsUtils.getid("ms_btn_next")){
            mPresenter.next();
        }
    }

    private void addTextChangedListener(EditText editText){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the length is checked here; for example "12345678901" enables Next and a
                // 10-character entry disables it. The leading "1" check happens in the presenter's
                // next.
                if (s.length()==11) {//用户输入完整并正确的11位手机号码后验证码获取按钮可用
                    btnNext.setBackgroundResource(ResourceToolsUtils.getDrawable(
                            "ms_sdk_login_ledou_ui_selector_btn_blue"));
                    btnNext.setClickable(true);
                }else {
                    btnNext.setBackgroundResource(ResourceToolsUtils.getDrawable(
                            "ms_sdk_login_ledou_ui_bg_btn_blue_disable"));
                    btnNext.setClickable(false);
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

    @Override
    public void setPresenter(INewPhoneContract.INewPhonePresenter presenter) {
        // Called from the NewPhonePresenter constructor, so it is set before show makes any button
        // clickable.
        this.mPresenter=presenter;
    }

}
