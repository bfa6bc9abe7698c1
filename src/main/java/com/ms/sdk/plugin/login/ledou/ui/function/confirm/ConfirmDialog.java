/*
 * Shows a two-button confirmation whose title, content and button labels are chosen from string
 * resources by the task's confirm type, and reports a confirm press through a ConfirmListener.
 * beginTask stores the task, builds the view and shows it. setListener must have been called
 * before the confirm button is pressed, because onClick calls the listener without a null check.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.confirm;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.ms.sdk.plugin.login.ledou.util.ResourceToolsUtils;

public class ConfirmDialog extends BaseDialog<NormalTask> implements View.OnClickListener {
	private Button btnConfirm, btnCancel;
	private TextView tvTitle, tvContent;
	private NormalTask mTask;
	
	/**
	 * 监听
	 */
	private ConfirmListener listener;
	/**
	 * Callback for the confirm button: onFinish gets 10 with "bind", 11 with "login", or 14 with
	 * the task's player id.
	 */
	public interface ConfirmListener{
		void onFinish(int code , String type);
	}
	
	
	public ConfirmDialog(@NonNull Context context) {
		super(context);
	}
	
	@Override
	public void beginTask(NormalTask mTask) {
		this.mTask = mTask;
		// initView must run after the assignment above because it branches on mTask's confirm
		// type.
		initView();
		show();
	}
	
	private void initView() {
		setContentView(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_dialog_confirm"));
		
		btnConfirm = (Button) findViewById(ResourceToolsUtils.getid("ms_btn_confirm"));
		btnCancel = (Button) findViewById(ResourceToolsUtils.getid("ms_btn_confirm_cancel"));
		tvTitle = (TextView) findViewById(ResourceToolsUtils.getid("ms_tv_confirm_title"));
		tvContent = (TextView) findViewById(ResourceToolsUtils.getid("ms_tv_confirm_content"));
		
		btnConfirm.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		
		// Types 9, 10, 11, 14 and 15 each replace the layout's texts, and only 14 and 15 also
		// relabel the cancel button; any other type keeps the texts defined in the layout.
		if (9==mTask.getConfirmType()){
			btnConfirm.setText(ResourceToolsUtils.getStringId("ms_btn_confirm_delete"));
			tvTitle.setText(ResourceToolsUtils.getStringId("ms_tv_confirm_switch_delete_title"));
			tvContent.setText(ResourceToolsUtils.getStringId("ms_tv_confirm_switch_delete_content"));
		}else if (10==mTask.getConfirmType()){
			btnConfirm.setText(ResourceToolsUtils.getStringId("ms_btn_confirm"));
			tvTitle.setText(ResourceToolsUtils.getStringId("ms_tv_confirm_bind_title"));
			tvContent.setText(ResourceToolsUtils.getStringId("ms_tv_confirm_bind_content"));
		}else if (11==mTask.getConfirmType()){
			btnConfirm.setText(ResourceToolsUtils.getStringId("ms_btn_confirm"));
			tvTitle.setText(ResourceToolsUtils.getStringId("ms_tv_confirm_retrieve_title"));
			tvContent.setText(ResourceToolsUtils.getStringId("ms_tv_confirm_retrieve_content"));
		}else if (14==mTask.getConfirmType()){
			btnCancel.setText(ResourceToolsUtils.getStringId("ms_btn_cancle_switch"));
			btnConfirm.setText(ResourceToolsUtils.getStringId("ms_btn_confirm_switch"));
			tvTitle.setText(ResourceToolsUtils.getStringId("ms_tv_confirm_switch_title"));
			tvContent.setText(ResourceToolsUtils.getStringId("ms_tv_confirm_switch_content"));
		}else if (15==mTask.getConfirmType()){
			btnCancel.setText(ResourceToolsUtils.getStringId("ms_btn_cancle_create_visitor"));
			btnConfirm.setText(ResourceToolsUtils.getStringId("ms_btn_confirm_create_visitor"));
			tvTitle.setText(ResourceToolsUtils.getStringId("ms_tv_confirm_create_visitor_title"));
			tvContent.setText(ResourceToolsUtils.getStringId("ms_tv_confirm_create_visitor_content"));
		}
		
	}
	@Override
	public void onClick(View v){
		int vid = v.getId();
		// Cancel only dismisses: the listener is not called and the task code stays unchanged.
		if (vid==ResourceToolsUtils.getid("ms_btn_confirm_cancel")){
			dismiss();
		}
		if (vid==ResourceToolsUtils.getid("ms_btn_confirm")){
			dismiss();
			// Code 12 is written to the task before the listener runs, whatever the confirm type.
			mTask.setCode(12);
			if (10==mTask.getConfirmType()){
				//  跳转到绑定界面
				listener.onFinish(10 , "bind");

			}else if (11==mTask.getConfirmType()){
				// 跳转到登录界面
				listener.onFinish(11 , "login");
			}else {
				// Reached for types 9, 14, 15 and every other type except 10 and 11; the second
				// argument is then a player id, not a type word.
				listener.onFinish(14 , mTask.getPlayerId());
			}
		}
	}
	
	
	/**
	 *设置监听
	 */
	public void setListener(ConfirmListener listener) {
		this.listener = listener;
	}
}
