/*
 * Shows the payment-method picker as a dialog that the back key cannot close. It fills in the
 * product name and price from the parameter map and lists the supported methods through
 * PaymentListAdapter. Tapping a row keeps exactly one method selected. The pay button passes the
 * selected identifier to the presenter and dismisses the dialog. The close icon opens an
 * ExitDialog, whose cancel path dismisses the dialog and tells the presenter to cancel. iPresenter
 * is set only in setPresenter, so both the pay and cancel paths need that call to have happened
 * before a click.
 */
package com.ms.sdk.plugin.payment.ledou.frame.function.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.PhoneUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.payment.ledou.custom.report.pay.JHPayReport;
import com.ms.sdk.plugin.payment.ledou.frame.bean.ChargeMethod;
import com.ms.sdk.plugin.payment.ledou.frame.function.exit.ExitDialog;
import com.ms.sdk.plugin.payment.ledou.utilities.plugin.PluginResultHandler;
import com.ms.sdk.plugin.payment.ledou.utilities.utils.ResourseId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PayDialog extends Dialog implements IPayContract.IPayView, View.OnClickListener {
	/**
	 * Static, so the debounce window is shared by every PayDialog instance, not reset per dialog.
	 */
	private static long lastClickTime;
	private String TAG = "PayDialog";
	private Activity activity;
	private Button button;
	private ImageView close;
	private ListView listView;
	private TextView textViewName;
	private TextView textViewPhone;
	private Map<String, Object> mapParams;
	private ArrayList<ChargeMethod> supportList;
	private PaymentListAdapter paymentListAdapter;
	private IPayContract.IPayPresenter iPresenter;

	private ExitDialog exitDialog;

	 //支持的支付方式与对应的图片，对应关系
	 private HashMap<String,String>  payMethodAndImageMap = new HashMap<String,String>();

	public PayDialog(Context context, ArrayList<ChargeMethod> supportList, Map<String, Object> mapParams, PluginResultHandler handler) {
		super(context);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// With cancel disabled, the only ways out are the pay button and the close icon's exit
		// dialog.
		setCancelable(false);

		IPayContract.IPayPresenter presenter = new PayPresenter(this);
		presenter.start(handler);

		// The cast requires an Activity; it is used for resources, toasts, the loading bar and the
		// adapter.
		activity = (Activity) context;
		this.supportList = supportList;
		this.mapParams = mapParams;
		// The icon map must be filled before initView, because the adapter built there reads it to
		// draw each row.
		initpayMethodAndImageMap();
		initView();
	}

	private void initView() {

		setContentView(activity.getResources().getIdentifier("ms_sdk_payment_ledou_dialog_pay", "layout", getContext().getPackageName()));

		button = (Button) findViewById(ResourseId.getId(getContext().getPackageName(),"ms_pay_bt"));
		close = (ImageView) findViewById(ResourseId.getId(getContext().getPackageName(), "ms_pay_close"));
		listView = (ListView) findViewById(ResourseId.getId(getContext().getPackageName(), "ms_pay_lv"));
		textViewName = (TextView) findViewById(ResourseId.getId(getContext().getPackageName(), "ms_pay_tv_product_name"));
		textViewPhone = (TextView) findViewById(ResourseId.getId(getContext().getPackageName(), "ms_pay_tv_hotline"));
		textViewPhone.setOnClickListener(this);

		textViewName.setText((String) mapParams.get("subject"));
		// The price string is appended directly to the localized label, with no separator added.
		button.setText(ResourseId.getString("ms_pay_btn") + (String)mapParams.get("pay_price"));
		button.setOnClickListener(this);
		close.setOnClickListener(this);

		// Captured only for the click log line.
		final int size = supportList.size();
		paymentListAdapter = new PaymentListAdapter(activity, supportList,payMethodAndImageMap);
		listView.setAdapter(paymentListAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long ItemId) {
				MSLog.d(TAG, "listView position: " + arg2 + "  size:" + size);

				// Clearing every row before marking the tapped one keeps a single selection. arg2
				// indexes supportList, which the adapter sorted in place, so list order matches
				// row order.
				for (ChargeMethod chargeMethod : supportList) {
					chargeMethod.isSelcet = false;
				}
				supportList.get(arg2).isSelcet = true;
				paymentListAdapter.notifyDataSetChanged();
			}
		});

	}

	/**
	 * 支持的支付方式与对应的图片，对应关系
	 */
	private void initpayMethodAndImageMap() {
		// Keys are payIdentify values and values are drawable names the adapter resolves; both
		// WeChat identifiers share one icon.
		payMethodAndImageMap.put("wxPay_H5","ms_sdk_payment_ledou_ic_wxpay");
		payMethodAndImageMap.put("aliPay_H5","ms_sdk_payment_ledou_ic_alipay");
		payMethodAndImageMap.put("wxPay_APP","ms_sdk_payment_ledou_ic_wxpay");
	}

	public void showLoadingBar() {
		LoadingDialogUtil.getInstance().showLoadingBar(activity);
	}

	public void closeLoadingBar() {
		LoadingDialogUtil.getInstance().closeLoadingBar();
	}

	public void showTips(String message) {
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
	}

	@Override
	public void closeDialog() {
		dismiss();
	}
	@Override
	public void clickNext() {
	}
	@Override
	public Context getByContext() {
		return activity;
	}

	@Override
	public void setPresenter(IPayContract.IPayPresenter presenter) {
		iPresenter = presenter;
	}

	@Override
	public void onClick(View arg0) {
		int position = arg0.getId();
		if (button.getId() == position) {
			// Clicks within 1500 ms of the last accepted click are ignored so payment is not
			// launched twice.
			if (isFastClick(1500)) {
				return;
			}

			// An empty string comes back when no method is selected, and it is passed to the
			// presenter as is.
			String identify = paymentListAdapter.getSelectidentifier();
			MSLog.d(TAG, "拉起支付:" + identify);
			iPresenter.next(identify);
			dismiss();
		}
		if (textViewPhone.getId() == position) {
			// Dials the hotline through PhoneUtils when the hotline text is tapped.
			PhoneUtils.dial("400-000-0000");
		}

		if(close.getId() == position) {
			showExitDialog();
		}
	}

	@JHPayReport(eventId = "mssdk_jhpay_exit")
	private void showExitDialog() {
		exitDialog = new ExitDialog(getContext());

		exitDialog.setListener(new ExitDialog.ExitListener() {
			@Override
			public void onExitOK() {
				// Choosing to continue leaves the pay dialog open with its current selection.
				MSLog.d(TAG, "继续");
			}

			@Override
			public void onExitCancel() {
				MSLog.d(TAG, "取消");
				dismiss();
				iPresenter.cancel();
			}
		});
		exitDialog.show();
	}



	public boolean isFastClick(long time) {
		long currentTime = System.currentTimeMillis();

		// Example: last accepted click at 10000 ms, new click at 11000 gives 1000 < 1500, so true
		// and lastClickTime is kept; a click at 11600 returns false and is stored. Rejected clicks
		// never extend the window.
		if (currentTime - PayDialog.lastClickTime < time) {
			return true;
		}
		PayDialog.lastClickTime = currentTime;
		return false;
	}
}
