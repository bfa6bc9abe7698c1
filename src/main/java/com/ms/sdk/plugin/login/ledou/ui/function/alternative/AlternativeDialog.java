/*
 * Shows two player accounts side by side, the earlier player carried by the task and the currently
 * logged-in player, and lets the user choose between them through a confirmation dialog. beginTask
 * stores the shared NormalTask, fetches the current login result, creates the ConfirmDialog and
 * then builds the views. The confirm listener writes the user's choice into the task and sends a
 * verification request, and it passes the task onward only on success. The back button reopens the
 * phone-binding flow with the task's phone, and the close button ends the task with code 0 through
 * the assembler.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.alternative;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.ms.sdk.base.bean.MsLoginResultBean;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.base.utils.ToastUtils;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.bean.AlternativeBean;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.ui.assembler.BindPhoneAssembler;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.confirm.ConfirmDialog;
import com.ms.sdk.plugin.login.ledou.util.PhoneNumberFormatUtil;
import com.ms.sdk.plugin.login.ledou.util.ResourceToolsUtils;
import com.ms.sdk.plugin.login.ledou.util.TimeFormatUtil;

public class AlternativeDialog extends BaseDialog<NormalTask> implements android.view.View.OnClickListener {
    private static final String TAG = "AlternativeDialog";
    /**
     * The task is shared with ConfirmDialog: both choice buttons write a confirm type into it, and
     * the confirm listener writes the code and phone type before the task is sent.
     */
    NormalTask task;
    private Activity activity;
    private MsLoginResultBean msLoginResultBean;
    private ConfirmDialog confirmDialog;
    private TextView tvPhone;
    private TextView tvOldId;
    private TextView tvOldTime;
    private TextView tvBindId;
    private TextView tvBindTime;

    public AlternativeDialog(@NonNull Context context) {
        super(context);
        setCancelable(false);
        // The context is cast to Activity, so a non-Activity context fails here with
        // ClassCastException. The activity is reused later for ConfirmDialog and the bind-phone
        // assembler, and setCancelable(false) leaves the buttons as the only way out.
        activity = (Activity) context;
    }

    @Override
    public void beginTask(NormalTask task) {
        // The task and confirmDialog must be set before initView runs, because initView reads the
        // task and registers a listener on confirmDialog.
        this.task = task;
        msLoginResultBean = MsLoginApiLogic.getInstance().getMsLoginResultBean();
        confirmDialog = new ConfirmDialog(activity);
        show();

        initView();
    }

    private void initView() {
        setContentView(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_dialog_alternative"));

        tvPhone = findViewById(ResourceToolsUtils.getid("ms_tv_alternative_phone"));
        // The phone view is filled only when the task carries a non-empty phone; otherwise it
        // keeps the layout's text.
        if (!TextUtils.isEmpty(task.getPhone())) {
            tvPhone.setText(PhoneNumberFormatUtil.format(task.getPhone()));
        }
        tvOldId = findViewById(ResourceToolsUtils.getid("ms_tv_alternative_old_id"));
        tvOldTime = findViewById(ResourceToolsUtils.getid("ms_tv_alternative_old_time"));
        tvBindId = findViewById(ResourceToolsUtils.getid("ms_tv_alternative_bind_id"));
        tvBindTime = findViewById(ResourceToolsUtils.getid("ms_tv_alternative_bind_time"));

        MSLog.d(TAG, "老玩家 ID: " + task.getPlayerId()+ "time:" + task.getLoginTime());
        tvOldId.setText(getContext().getString(ResourceToolsUtils.getStringId("ms_player_id_prefix")) + task.getPlayerId());
        // The task's login time is in seconds and is scaled to milliseconds before formatting, so
        // 1234 becomes 1234000, then passed as text.
        String time = TimeFormatUtil.millis2String("" + task.getLoginTime() * 1000L);
        tvOldTime.setText(getContext().getString(ResourceToolsUtils.getStringId("ms_last_login_time_prefix")) + time);

        // The current player's row is filled only when a login result exists. Its time comes from
        // the most recent user record and is formatted without the ×1000 scaling used above.
        if (msLoginResultBean != null) {
            String bindPlayerId = String.valueOf(msLoginResultBean.getPlayer().getPlayerId());
            tvBindId.setText(getContext().getString(ResourceToolsUtils.getStringId("ms_player_id_prefix")) + bindPlayerId);
            String bindTime = TimeFormatUtil.millis2String(MsLoginApiLogic.getInstance().queryRecentUser().getLastLoginTime());

            MSLog.d(TAG, "当前玩家 ID: " + bindPlayerId + " time:" + bindTime);

            tvBindTime.setText(getContext().getString(ResourceToolsUtils.getStringId("ms_last_login_time_prefix")) + bindTime);
        }

        findViewById(ResourceToolsUtils.getid("ms_ibtn_alternative_back")).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ms_ibtn_alternative_close")).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ms_btn_alternative")).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ms_btn_alternative_bind")).setOnClickListener(this);

        // Runs when the user confirms. The returned code and phone type go onto the task, which is
        // sent with the request. On success this dialog closes and safeNext moves the task to the
        // next step; on failure the message is toasted and the dialog stays open for another try.
        confirmDialog.setListener((code, phoneType) -> {
            task.setCode(code);
            task.setPhoneType(phoneType);
            MsLoginApiLogic.getInstance().sendVerificationCodeNeedToken(task, new MsAccountCallback() {
                @Override
                public void onSuccess(int code, String msg, Object obj) {
                    MSLog.i(TAG, "onSuccess: ");
                    dismiss();
                    safeNext(task);
                }

                @Override
                public void onFailure(int code, String msg, Object obj) {
                    MSLog.e(TAG, "onFail: ");
                    ToastUtils.showLong(msg);
                }
            });
        });
    }


    @Override
    public void onClick(View view) {
        // Ids are resolved by resource name on each click and compared with the tapped view's id.
        final int vid = view.getId();
        if (vid == ResourceToolsUtils.getid("ms_ibtn_alternative_back")) {
            // Back dismisses first and then starts a new BindPhoneAssembler, so the task itself is
            // not finished on this path.
            dismiss();
            backBindPhone();
        } else if (vid == ResourceToolsUtils.getid("ms_ibtn_alternative_close")) {
            // Close reports code 0 to the assembler before dismissing.
            task.setCode(0);
            assembler.finish(task);
            dismiss();
        } else if (vid == ResourceToolsUtils.getid("ms_btn_alternative")) {
            // Both choice buttons open the same ConfirmDialog and differ only in the confirm type
            // they write: 11 here and 10 for the bind button.
            task.setConfirmType(11);
            confirmDialog.beginTask(task);
        } else if (vid == ResourceToolsUtils.getid("ms_btn_alternative_bind")) {
            task.setConfirmType(10);
            confirmDialog.beginTask(task);
        }
    }

    private void backBindPhone() {
        // Only the phone number is carried back into the bind-phone flow.
        AlternativeBean alternativeBean = new AlternativeBean();
        alternativeBean.setPhone(task.getPhone());
        new BindPhoneAssembler(activity, alternativeBean).init();
    }

}
