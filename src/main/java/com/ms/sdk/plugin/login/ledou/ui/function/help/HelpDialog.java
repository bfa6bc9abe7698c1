/*
 * Help screen with a way back to username login, a close that finishes the flow, a password-reset
 * path and a hotline dial. The view is built in the constructor, so beginTask only stores the task
 * and shows the dialog. The context must be an Activity, because the constructor casts it for the
 * back action.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.help;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.ms.sdk.base.utils.PhoneUtils;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReport;
import com.ms.sdk.plugin.login.ledou.ui.assembler.UsernameLoginAssembler;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.ms.sdk.plugin.login.ledou.util.ResourceToolsUtils;

public class HelpDialog extends BaseDialog<NormalTask> implements View.OnClickListener {
	private static final String TAG = "HelpDialog";
	private Activity activity;
	private NormalTask task;
	
	public HelpDialog(@NonNull Context context) {
		super(context);
		setCancelable(false);
		activity = (Activity) context;
		initView();
	}
	
	@Override
	public void beginTask(NormalTask task) {
		this.task = task;
		show();
	}
	
	
	private void initView() {
		setContentView(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_dialog_help"));
		findViewById(ResourceToolsUtils.getid("ms_ibtn_help_back")).setOnClickListener(this);
		findViewById(ResourceToolsUtils.getid("ms_ibtn_help_close")).setOnClickListener(this);
		findViewById(ResourceToolsUtils.getid("ms_btn_help_resent")).setOnClickListener(this);
		findViewById(ResourceToolsUtils.getid("ms_tv_help_content3")).setOnClickListener(this);
	}
	
	@NormalReport(eventId = "mssdk_pwdReset" , eventParam = "login_pwdReset_tap")
	public void clickResent(){
		dismiss();
		// Code 4, together with phone type resetpasswd and set-password type 4, marks the task for
		// password reset before it is handed to safeNext.
		task.setCode(4);
		task.setPhoneType("resetpasswd");
		// 设置重置密码类型
		task.setSetPwdType(4);
		safeNext(task);
	}
	
	@Override
	public void onClick(View v) {
		int vId = v.getId();
		if (vId == ResourceToolsUtils.getid("ms_ibtn_help_back")) {
			dismiss();
			// Back starts a fresh username login assembler on the stored activity instead of
			// passing the task on.
			new UsernameLoginAssembler(activity).init();
		} else if (vId == ResourceToolsUtils.getid("ms_ibtn_help_close")) {
			// Close sets code 0 and passes the task to the inherited assembler's finish before
			// dismissing.
			task.setCode(0);
			assembler.finish(task);
			dismiss();
		} else if (vId == ResourceToolsUtils.getid("ms_btn_help_resent")) {
			clickResent();
		}
		
		/* 拨打热线 */
		if (vId == ResourceToolsUtils.getid("ms_tv_help_content3")){
			PhoneUtils.dial(ResourceToolsUtils.getString(ResourceToolsUtils.getStringId("ms_tv_hotline")));
		}
		
	}
}
