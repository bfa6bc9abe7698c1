/*
 * Requests a new visitor account, hands its name and password to the view, and copies them to the
 * clipboard on demand. The constructor links itself to the view so that the view can call copy.
 * start runs createVisitor. Both callback paths close the loading bar that was shown before the
 * request.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.createvisitor;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;

import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.ToastUtils;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateVisitorPresenter implements ICreateVisitorContract.ICreateVisitorPresenter {
	private ICreateVisitorContract.ICreateVisitorView iView;
	
	public CreateVisitorPresenter(@NonNull ICreateVisitorContract.ICreateVisitorView iView) {
		this.iView = iView;
		this.iView.setPresenter(this);
	}
	
	@Override
	public void start() {
		createVisitor();
	}
	
	@Override
	public void createVisitor() {
		iView.showLoadingBar();
		MsLoginApiLogic.getInstance().createVisitor(new MsAccountCallback<String>() {
			@Override
			public void onSuccess(int code, String normalErrorMsg, String data) {
				iView.closeLoadingBar();
				try {
					// The data must be a JSON object with visitorName and password strings; if it
					// fails to parse or a key is missing, the exception is only printed and show
					// is never called, so the dialog stays hidden.
					JSONObject jsonObject = new JSONObject(data);
					String visitorName = jsonObject.getString("visitorName");
					String password = jsonObject.getString("password");
					iView.show(visitorName, password);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void onFailure(int code, String normalErrorMsg, Object reObject) {
				iView.closeLoadingBar();
				// The server's message is shown as a toast, and the view is neither shown nor
				// closed.
				ToastUtils.showShort(normalErrorMsg);
			}
		});
	}
	
	@Override
	public void copy(String visitorName, String password) {
		ClipboardManager myClipboard;
		myClipboard = (ClipboardManager) ApplicationCache.get().getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData myClip;
		// For example, name v1 and password p1 give the text 快捷帐号:v1, a line break, then 密码:p1.
		myClip = ClipData.newPlainText("Label", "快捷帐号:" + visitorName + "\n" + "密码:" + password);
		myClipboard.setPrimaryClip(myClip);
		ToastUtils.showShort("快捷帐号信息已复制到剪贴板");
	}
}
