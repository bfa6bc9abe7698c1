/*
 * Adapts the ChargeMethod list to rows showing an icon, a name and a check mark, and sets the
 * initial selection. The constructor marks the method saved under last_method_id. With nothing
 * saved, it marks wxPay_H5 when there are several methods, or every method when there is at most
 * one. It then sorts selected items to the front. The list is PayDialog's own, sorted in place, so
 * both classes index the same items; getSelectidentifier reads back whichever item the dialog last
 * marked.
 */
package com.ms.sdk.plugin.payment.ledou.frame.function.pay;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.payment.ledou.frame.bean.ChargeMethod;
import com.ms.sdk.plugin.payment.ledou.utilities.utils.BasicConfig;
import com.ms.sdk.plugin.payment.ledou.utilities.utils.ResourseId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class PaymentListAdapter extends BaseAdapter {
	private List<ChargeMethod> adapterPayList = null;
	private Context context;
	private PaymentItem item;
	private static final String TAG = "PaymentListAdapter";
	
	 //支持的支付方式与对应的图片，对应关系
	 private HashMap<String,String> payMethodAndImageMap ;

	public PaymentListAdapter(Context cxt, ArrayList<ChargeMethod> pList,HashMap<String,String> payMethodAndImageMap) {
		this.adapterPayList = pList;
		this.context = cxt;
		this.payMethodAndImageMap = payMethodAndImageMap;


		//先取出上次支付方式id 判断之前有没有存过
		String lastPayIdentify = BasicConfig.getString("last_method_id");

		MSLog.d(TAG, "lastPayIdentify : "+lastPayIdentify);

		//如果没有就选择微信h5支付
		if(lastPayIdentify == null || lastPayIdentify.equals("")) {
			// With several methods and none being wxPay_H5, nothing ends up selected and
			// getSelectidentifier returns an empty string.
			if (adapterPayList.size() > 1) {
				for (ChargeMethod chargeMethod : adapterPayList) {

					if(chargeMethod.payIdentify.equals("wxPay_H5")) {
						chargeMethod.isSelcet = true;
					} else {
						chargeMethod.isSelcet = false;
					}
				}

			} else {
				for (ChargeMethod chargeMethod : adapterPayList) {
					chargeMethod.isSelcet = true;
				}
			}
		} else {

			// A saved identifier that matches no current method also leaves every item unselected.
			for (ChargeMethod chargeMethod : adapterPayList) {

				if(chargeMethod.payIdentify.equals(lastPayIdentify)) {
					chargeMethod.isSelcet = true;
				} else {
					chargeMethod.isSelcet = false;
				}
			}
		}



		// Collections.sort is stable, so selected items move first and the rest keep their order;
		// for example [ali, wx*, wxApp] becomes [wx*, ali, wxApp].
		Collections.sort(adapterPayList, new ComparatorValues());

	}

	/**
	 * Puts selected before unselected and treats two items with the same flag as equal, so only
	 * the selection decides order.
	 */
	public class ComparatorValues implements Comparator<ChargeMethod> {

		@Override
		public int compare(ChargeMethod object1, ChargeMethod object2) {

			boolean i1 = object1.isSelcet;
			boolean i2 = object2.isSelcet;
			if (i1 == i2) {
				return 0;
			} else if (i1) {
				return -1;
			}
			return 1;
		}
	}

	/** {@inheritDoc} */
	@Override
	public int getCount() {
		return adapterPayList.size();
	}

	/** {@inheritDoc} */
	@Override
	public Object getItem(int position) {
		return adapterPayList.get(position);
	}

	/** {@inheritDoc} */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/** {@inheritDoc} */
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A row is inflated once and its views are cached in the tag; recycled rows reuse the
		// cached PaymentItem instead of searching the layout again.
		if (view == null) {
			item = new PaymentItem();
			view = View.inflate(context, ResourseId.getLayoutId(context.getPackageName(), "ms_sdk_payment_ledou_item_listview"), null);
			if (view != null) {
				item.payItem_icon = (ImageView) view.findViewById(ResourseId.getId(context.getPackageName(), "ms_pay_iv_icon"));
				item.payItem_name = (TextView) view.findViewById(ResourseId.getId(context.getPackageName(), "ms_pay_tv_name"));
				item.payItem_check_icon = (ImageView) view.findViewById(ResourseId.getId(context.getPackageName(), "ms_pay_iv_check"));
				view.setTag(item);
			}
		} else {
			item = (PaymentItem) view.getTag();
		}

		// Set on every call, because a recycled row may still show another item's check state.
		if (adapterPayList.get(position).isSelcet) {
			item.payItem_check_icon.setSelected(true);
		} else {
			item.payItem_check_icon.setSelected(false);
		}

		if (adapterPayList != null && adapterPayList.size() > 0) {
			try {
				ChargeMethod chargeMethod = adapterPayList.get(position);
				if (chargeMethod != null) {

					// The icon is resolved through the map by payIdentify. If this throws, the
					// exception is printed and the row keeps its old icon and name.
					item.payItem_icon.setImageResource(ResourseId.getMipmapId(context.getPackageName(),payMethodAndImageMap.get(chargeMethod.payIdentify)));
					item.payItem_name.setText(chargeMethod.name);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			MSLog.d(TAG, "payment list view payList is null");
		}
		return view;
	}

	public String getSelectidentifier() {
		String identifier = "";
		// Returns the first selected item's identifier, or an empty string when none is selected.
		for (int i = 0; i < adapterPayList.size(); i++) {
			if (adapterPayList.get(i).isSelcet) {
				identifier = adapterPayList.get(i).payIdentify;
				break;
			}
		}

		return identifier;
	}

	/**
	 * Holds the row views kept in each row's tag so getView can reuse them.
	 */
	public final class PaymentItem {
		public ImageView payItem_icon;
		public TextView payItem_name;
		public ImageView payItem_check_icon;
	}

}
