/*
 * Shows a non-cancelable login dialog for an account name and password, and reports the result
 * through the task passed to beginTask. beginTask stores the task, creates an AccountPresenter
 * that binds itself through setPresenter, builds the views and shows the dialog. Text watchers on
 * both fields keep the login button enabled only while both fields hold text. A login click goes
 * to the presenter, which calls back into showLoadingBar, showTips and login. A successful login
 * finishes the task with code 1 and the close button with code 0, while back and trouble hand over
 * to other assemblers.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.account;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.assembler.HelpAssembler;
import com.ms.sdk.plugin.login.ledou.ui.assembler.PhoneLoginAssembler;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.ms.sdk.plugin.login.ledou.util.ResourceToolsUtils;

/**
 * 描述：账户登录对话框
 */

public class AccountDialog extends BaseDialog<NormalTask> implements IAccoutnContract.IAccountView,View.OnClickListener{

	private static final String TAG = AccountDialog.class.getSimpleName();
	private IAccoutnContract.IAccountPresenter iPresenter;
	private Button login;
	private Activity activity;
	private NormalTask task;
	private EditText editTextAccount;
	private EditText editTextPwd;

	public AccountDialog(@NonNull Context context) {
		super(context);
		// 账户登录窗体不能通过点击关闭
		setCancelable(false);
		// The context must be an Activity, because it is cast here and later used for toasts, the
		// loading bar and the assemblers started from onClick; any other Context throws
		// ClassCastException.
		activity = (Activity)context;
	}

	@Override
	public void beginTask(NormalTask task) {
		this.task = task;
		// The presenter is created before initView, and its constructor injects itself through
		// setPresenter, so iPresenter is already set by the time any button can be clicked.
		new AccountPresenter(this).start();
		initView();
		show();
	}

	private void initView() {
		setContentView(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_dialog_account"));
		findViewById(ResourceToolsUtils.getid("ms_ibtn_account_back")).setOnClickListener(this);
		findViewById(ResourceToolsUtils.getid("ms_ibtn_account_close")).setOnClickListener(this);
		findViewById(ResourceToolsUtils.getid("ms_tv_account_trouble")).setOnClickListener(this);
		login = (Button) findViewById(ResourceToolsUtils.getid("ms_bt_account_login"));
		login.setOnClickListener(this);
		// Disabling comes after setOnClickListener because attaching a click listener makes a view
		// clickable again; swapping these lines would leave the button active while both fields
		// are empty.
		login.setClickable(false);
		login.setBackgroundResource(ResourceToolsUtils.getDrawable("ms_sdk_login_ledou_ui_bg_btn_blue_disable"));

		editTextAccount = (EditText) findViewById(ResourceToolsUtils.getid("ms_et_account_name"));
		editTextPwd = (EditText) findViewById(ResourceToolsUtils.getid("ms_et_account_pwd"));
		editTextAccount.addTextChangedListener(new TextWatcher(){
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each watcher rechecks both fields on every edit, so clearing either field
				// disables the button again.
				setButtonClickable();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		editTextPwd.addTextChangedListener(new TextWatcher(){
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
	public void showLoadingBar() {
		LoadingDialogUtil.getInstance().showLoadingBar(activity);
	}

	@Override
	public void closeLoadingBar() {
		LoadingDialogUtil.getInstance().closeLoadingBar();
	}

	@Override
	public void showTips(String tip) {
		Toast.makeText(activity, tip, Toast.LENGTH_LONG).show();
	}

	@Override
	public void closeDialog() {
		dismiss();
	}

	@Override
	public void login() {
		// Code 1 tells the assembler the login succeeded, as opposed to 0 from the close button;
		// the task is finished before the dialog is dismissed.
		task.setCode(1);
		assembler.finish(task);
		closeDialog();
	}

	@Override
	public String getAccount() {
		return editTextAccount.getText().toString();
	}

	@Override
	public String getPwd() {
		return editTextPwd.getText().toString();
	}

	@Override
	public void setPresenter(@NonNull IAccoutnContract.IAccountPresenter iPresenter) {
		this.iPresenter = iPresenter;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Back and trouble first dismiss this dialog and then start another assembler with the
		// same activity.
		if (id == ResourceToolsUtils.getid("ms_ibtn_account_back")) {//返回手机登录
			dismiss();
			new PhoneLoginAssembler(activity).init();
		}else if (id == ResourceToolsUtils.getid("ms_ibtn_account_close")) {//关闭
			// Close reports code 0 through the inherited assembler.
			task.setCode(0);
			assembler.finish(task);
		}else if (id == ResourceToolsUtils.getid("ms_bt_account_login")) {//登录
			iPresenter.login();
		}else if (id == ResourceToolsUtils.getid("ms_tv_account_trouble")) {//登录遇到问题
			dismiss();
			new HelpAssembler(activity).init();
		}
	}


	/**
	 * Runs on every text change in either field. For example, account "a" with an empty password
	 * keeps the button unclickable with the disabled background, and typing one password character
	 * switches it to the clickable blue selector.
	 */
	private void setButtonClickable() {
		String acc = getAccount();
		String pwd = getPwd();

		if(TextUtils.isEmpty(acc) || TextUtils.isEmpty(pwd)) {
			login.setClickable(false);
			login.setBackgroundResource(ResourceToolsUtils.getDrawable("ms_sdk_login_ledou_ui_bg_btn_blue_disable"));
		}else {
			login.setClickable(true);
			login.setBackgroundResource(ResourceToolsUtils.getDrawable("ms_sdk_login_ledou_ui_selector_btn_blue"));
		}
	}
}
