/*
 * Real-name verification dialog that collects a name and an ID-card number and hands every action
 * to AuthenticationPresenter. beginTask inflates the layout, shows the dialog and then constructs
 * the presenter, whose constructor registers itself here through setPresenter. The presenter's
 * start may close the dialog at once when no user is logged in or the user is already verified.
 * Text watchers on both fields keep the start button clickable only while both fields are
 * non-empty, and finish passes the task on through safeNext.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.authentication;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ms.sdk.base.utils.ToastUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.ms.sdk.plugin.login.ledou.util.ResourceToolsUtils;

public class AuthenticationDialog extends BaseDialog<NormalTask> implements IAuthenticationContract.IAuthenticationView, View.OnClickListener {

    private static final String TAG = "d5g-AuthenticationDialog";

    /**
     * The context is kept for showing the loading bar and resolving the title string.
     */
    private Context mContext;
    private TextView tvTitle;
    /**
     * 用户实名
     */
    private EditText etName;
    /**
     * 身份证
     */
    private EditText etIDCode;
    /**
     * 返回按钮
     */
    private ImageButton ibBack;
    /**
     * 关闭按钮
     */
    private ImageButton ibClose;
    /**
     * 开始验证按钮
     */
    private Button btnStartAuthentication;

    private IAuthenticationContract.IAuthenticationPresenter mPresenter;


    public AuthenticationDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void onClick(View v) {
        // Every branch goes to the presenter, so mPresenter must already be set by beginTask. The
        // three ids are tested with separate ifs rather than else-if.
        int id = v.getId();
        if (id == ResourceToolsUtils.getid("btn_authentication_start")) {
            startAuthentication();
        }
        if (id == ResourceToolsUtils.getid("ib_banner_back")) {
            // 返回
            mPresenter.tryToBack();
        }
        if (id == ResourceToolsUtils.getid("ib_banner_close")) {
            // 关闭
            mPresenter.tryToClose();
        }
    }

    private void startAuthentication() {
        mPresenter.startAuthentication();
    }

    @Override
    public void beginTask(NormalTask normalTask) {
        // The view is built and shown before the presenter exists. The presenter's constructor
        // calls setPresenter, and its start may immediately call finish and dismissSelf.
        initView();
        show();
        new AuthenticationPresenter(this, normalTask).start();
    }


    private void initView() {
        setContentView(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_dialog_authentication"));
        // Because the dialog is not cancelable, it closes only through the presenter's finish and
        // dismissSelf calls.
        setCancelable(false);

        tvTitle = findViewById(ResourceToolsUtils.getid("tv_banner_title"));
        tvTitle.setText(mContext.getString(ResourceToolsUtils.getStringId("ms_tv_verfied")));
        ibBack = findViewById(ResourceToolsUtils.getid("ib_banner_back"));
        ibClose = findViewById(ResourceToolsUtils.getid("ib_banner_close"));
        ibBack.setOnClickListener(this);
        ibClose.setOnClickListener(this);
        // The back button is hidden, so the back path with code 4098 cannot be reached by tapping
        // in this layout; close and start remain.
        ibBack.setVisibility(View.GONE);

        btnStartAuthentication = findViewById(ResourceToolsUtils.getid("btn_authentication_start"));
        btnStartAuthentication.setOnClickListener(this);

        etName = findViewById(ResourceToolsUtils.getid("tv_authentication_real_name"));
        etIDCode = findViewById(ResourceToolsUtils.getid("tv_authentication_id_card"));

        // Each keystroke in either field rechecks both fields. The enabled state before any typing
        // is whatever the layout defines.
        etName.addTextChangedListener(new TextWatcher() {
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

        etIDCode.addTextChangedListener(new TextWatcher() {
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
    public void finish(NormalTask normalTask) {
        // Hands the task on through safeNext inherited from BaseDialog. The presenter calls this
        // before dismissSelf on each exit.
        safeNext(normalTask);
    }

    private void setButtonClickable() {
        String name = getName();
        String idCard = getIDCard();
        // isEmpty only checks for zero length, so a field holding only spaces counts as filled.
        // For example, name "A" with an empty ID keeps the button unclickable with the disabled
        // background.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
            btnStartAuthentication.setClickable(false);
            btnStartAuthentication.setBackgroundResource(ResourceToolsUtils.getDrawable("ms_sdk_login_ledou_ui_bg_btn_blue_disable"));
        } else {
            btnStartAuthentication.setClickable(true);
            btnStartAuthentication.setBackgroundResource(ResourceToolsUtils.getDrawable("ms_sdk_login_ledou_ui_selector_btn_blue"));
        }
    }

    /**
     * Closes as the close button does, so the task still reports code 0.
     */
    public void niceClose() {
        mPresenter.tryToClose();
    }

    @Override
    public void dismissSelf() {
        dismiss();
    }

    @Override
    public void showLoadingBar() {
        // The loading bar goes through the shared LoadingDialogUtil instance using the dialog's
        // context, and closeLoadingBar needs no context.
        LoadingDialogUtil.getInstance().showLoadingBar(mContext);
    }

    @Override
    public void closeLoadingBar() {
        LoadingDialogUtil.getInstance().closeLoadingBar();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public String getName() {
        // Returns the raw, untrimmed text; the presenter checks it for emptiness again before
        // sending.
        return etName.getText().toString();
    }

    @Override
    public String getIDCard() {
        return etIDCode.getText().toString();
    }

    @Override
    public void setPresenter(IAuthenticationContract.IAuthenticationPresenter presenter) {
        mPresenter = presenter;
    }

}
