/*
 * Displays a newly created visitor account's name and password and lets the user copy them, acting
 * as the view half of a presenter pairing. beginTask builds a CreateVisitorPresenter, whose
 * constructor registers itself here through setPresenter and whose start requests the account
 * while a loading bar shows. The presenter later calls show with the credentials. Because the
 * dialog is not cancelable, it closes only through the close button or closeDialog.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.createvisitor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.ms.sdk.plugin.login.ledou.util.ResourceToolsUtils;

public class CreateVisitorDialog extends BaseDialog<NormalTask> implements ICreateVisitorContract.ICreateVisitorView, View.OnClickListener {
	private NormalTask task;
	private Context context;
	private ICreateVisitorContract.ICreateVisitorPresenter iPresenter;
	private String visitorName, password;
	
	public CreateVisitorDialog(@NonNull Context context) {
		super(context);
		this.context = context;
		setCancelable(false);
	}
	
	@Override
	public void beginTask(NormalTask task) {
		this.task = task;
		// Constructing the presenter sets iPresenter before any click can reach onClick; start
		// begins the request, and the dialog appears only once the presenter calls show.
		new CreateVisitorPresenter(this).start();
		initView();
	}
	
	
	private void initView() {
		setContentView(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_dialog_create_visitor"));
		findViewById(ResourceToolsUtils.getid("ms_ibtn_create_visitor_close")).setOnClickListener(this);
		findViewById(ResourceToolsUtils.getid("ms_btn_create_visitor_copy")).setOnClickListener(this);
	}
	
	
	/**
	 * 关闭界面
	 */
	@Override
	public void closeDialog() {
		dismiss();
	}
	
	@Override
	public void show(String visitorName, String password) {
		// The fields are assigned before show() because onStart, which runs when the dialog
		// starts, copies them into the text views.
		this.visitorName = visitorName;
		this.password = password;
		show();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		TextView tv_visitor_name = (TextView) findViewById(ResourceToolsUtils.getid("ms_tv_create_visitor_name"));
		tv_visitor_name.setText(visitorName);
		TextView tv_visitor_password = (TextView) findViewById(ResourceToolsUtils.getid("ms_tv_create_visitor_password"));
		tv_visitor_password.setText(password);
	}
	
	
	/**
	 * 显示加载效果
	 */
	@Override
	public void showLoadingBar() {
		LoadingDialogUtil.getInstance().showLoadingBar(context);
	}
	
	
	/**
	 * 取消加载效果
	 */
	@Override
	public void closeLoadingBar() {
		LoadingDialogUtil.getInstance().closeLoadingBar();
	}
	
	
	@Override
	public void onClick(View v) {
		int vId = v.getId();
		if (vId == ResourceToolsUtils.getid("ms_ibtn_create_visitor_close")){
			closeDialog();
		}else if (vId == ResourceToolsUtils.getid("ms_btn_create_visitor_copy")){
			// Passes the credentials stored by the last show call; the presenter does the
			// clipboard work.
			iPresenter.copy(visitorName , password);
		}
	}
	
	@Override
	public void setPresenter(ICreateVisitorContract.ICreateVisitorPresenter presenter) {
		iPresenter = presenter;
	}
}
