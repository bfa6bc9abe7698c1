/*
 * Dialog step in a task chain where the user types a verification code sent to a phone number.
 * beginTask stores the NormalTask, builds the views, shows the dialog and starts a
 * VerificationPresenter. A complete code entry is forwarded to mPresenter.checkCode, and the
 * presenter drives the outcome through closeDialog, finish, returnToLast and showNextDialog. A
 * Handler ticks a once-per-second countdown on the resend label, and that label accepts clicks
 * only after the countdown has restored its original text.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.verification;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.ms.sdk.plugin.login.ledou.ui.view.CodeEditText;
import com.ms.sdk.plugin.login.ledou.util.PhoneNumberFormatUtil;
import com.ms.sdk.plugin.login.ledou.util.ResourceToolsUtils;

/**
 * 验证码输入dialog
 *
 */
public class VerificationDialog extends BaseDialog<NormalTask> implements IVerificationContract.IVerificationView, View.OnClickListener  {
    /**
     * Original text of the resend label. The countdown restores it at the end, and onClick
     * compares against it to tell whether resending is allowed.
     */
    private String tvContent;
    private IVerificationContract.IVerificationPresenter mPresenter;
    /**
     * 默认倒计时秒数
     */
    private int countDown = 59;
    /**
     * 剩余秒数
     */
    private int remainingSeconds;
    /**
     * 倒计时
     */
    @SuppressLint("HandlerLeak")
    final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Example: starting from 59, the first tick shows (58s) and the 59th shows (0s).
                // The 60th tick drops the count to -1 and restores tvContent, so about 60 seconds
                // pass after updateCountDown.
                remainingSeconds--;
                if (remainingSeconds > -1) {
                    tvCode.setText("(" + remainingSeconds + "s)");
                    tvCode.setTextColor(Color.parseColor("#FFA8A8A8"));
                    // Each tick schedules the next one only while the count is not negative, so
                    // the chain stops by itself.
                    Message next = handler.obtainMessage(1);
                    handler.sendMessageDelayed(next, 1000);
                } else {
                    tvCode.setText(tvContent);
                    tvCode.setTextColor(Color.parseColor("#FF3593FF"));
                }
            }
            super.handleMessage(msg);
        }
    };
    /**
     * 验证码输入框
     */
    private CodeEditText etPwd;
    /**
     * 手机号显示
     */
    private TextView tvPhone;
    private TextView tvCode;
    /**
     * 控制Activity对象
     */
    private Activity activity;
    /**
     * 保存任务参数
     */
    private NormalTask mTask;

    public VerificationDialog(@NonNull Context context) {
        super(context);
        setCancelable(false);
        // The context must be an Activity or this cast throws; the activity is used for strings,
        // toasts and the loading bar.
        this.activity = (Activity) context;
    }

    @Override
    public void beginTask(NormalTask task) {
        // The order matters. initView reads mTask for the phone number, so the task must be stored
        // first, and the dialog is shown before the presenter starts.
        this.mTask = task;
        initView();
        this.show();
        new VerificationPresenter(getContext(), this, task).start();
    }

    private void initView() {
        tvContent = activity.getString(ResourceToolsUtils.getStringId("ms_tv_phone_content"));
        setContentView(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_dialog_verification_code"));
        // 返回按钮
        findViewById(ResourceToolsUtils.getid("ms_ibtn_verification_back")).setOnClickListener(this);
        // 关闭按钮
        findViewById(ResourceToolsUtils.getid("ms_ibtn_verification_close")).setOnClickListener(this);

        //重发验证码
        tvCode = findViewById(ResourceToolsUtils.getid("ms_tv_verification_send"));
        tvCode.setOnClickListener(this);

        //UI 显示
        tvPhone = findViewById(ResourceToolsUtils.getid("ms_tv_verification_phone"));
        // The new phone number is shown when it is non-empty; otherwise the current one is shown.
        if (TextUtils.isEmpty(mTask.getNewPhone())) {
            tvPhone.setText(PhoneNumberFormatUtil.format(mTask.getPhone()));
        } else {
            tvPhone.setText(PhoneNumberFormatUtil.format(mTask.getNewPhone()));
        }

        //验证码倒数计时
        updateCountDown();

        //验证码输入框不使用全屏输入界面
        etPwd = findViewById(ResourceToolsUtils.getid("ms_et_verification"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            // Keeps the input method from switching to its full-screen extract editor, so the code
            // boxes stay visible while typing.
            etPwd.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }

        // 验证码输入完成事件回调
        etPwd.setOnInputFinishListener((text) -> {
            // Relies on mPresenter having been set through setPresenter before the user finishes
            // typing the code.
            mPresenter.checkCode(text);
        });
    }

    /**
     * 清除输入框的autoCode
     */
    @Override
    public void cleanCode() {
        if (etPwd != null) {
            etPwd.setText("");
        }
    }

    /**
     * 展示loading
     */
    @Override
    public void showLoadingBar() {
        LoadingDialogUtil.getInstance().showLoadingBar(activity);
    }

    /**
     * 关闭loading
     */
    @Override
    public void closeLoadingBar() {
        LoadingDialogUtil.getInstance().closeLoadingBar();
    }

    @Override
    public void showTips(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
    }

    @Override
    public void closeDialog() {
        // Clearing pending messages stops the countdown from updating the label after the dialog
        // is dismissed.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        this.dismiss();
    }

    @Override
    public void finish(NormalTask task) {
        assembler.finish(task);
    }

    @Override
    public void returnToLast(NormalTask task) {
        safeLast(task);
    }

    @Override
    public void showNextDialog(NormalTask task) {
        safeNext(task);
    }

    @Override
    public void setPresenter(@NonNull IVerificationContract.IVerificationPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * 点击事件处理
     *
     * @param v 被点击的view
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceToolsUtils.getid("ms_ibtn_verification_back")) {
            // Back hands the task to the previous step before closing, while the close button
            // marks the task with code 0 and finishes the chain.
            safeLast(mTask);
            closeDialog();
        } else if (v.getId() == ResourceToolsUtils.getid("ms_ibtn_verification_close")) {
            mTask.setCode(0);
            assembler.finish(mTask);
            closeDialog();
        } else if (v.getId() == tvCode.getId() && tvContent.equals(tvCode.getText().toString())) {
            // Reached only when the label shows tvContent, meaning the countdown has ended. The
            // label switches to a tips string resource, so repeat clicks are ignored until its
            // text equals tvContent again.
            tvCode.setText(ResourceToolsUtils.getStringId("ms_tv_phone_code_tips"));
            tvCode.setTextColor(Color.parseColor("#FFA8A8A8"));

            mPresenter.reSendCode(mTask);
        }
    }

    @Override
    public void updateCountDown() {
        // Resets the count to 59 and schedules the first tick one second later.
        remainingSeconds = countDown;
        Message msg = handler.obtainMessage(1);
        handler.sendMessageDelayed(msg, 1000);
    }

}
