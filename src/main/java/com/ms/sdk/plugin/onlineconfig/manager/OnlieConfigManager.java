/*
 * Fetches the SDK's online configuration from the gateway and keeps its parsed config, login and
 * payment sections in one process-wide instance that answers feature-flag queries.
 * requestOnlineConfig resolves the host through the router and GETs the config. On success it
 * stamps the request time, parses the body and replaces the cached beans, then persists the raw
 * JSON through CommonUtil and posts an update message. Each check method falls back to re-parsing
 * the persisted JSON while its bean is still null, so queries can be answered before a network
 * reply or without one.
 */
package com.ms.sdk.plugin.onlineconfig.manager;

import android.content.Context;

import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyUpdata;
import com.google.gson.Gson;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.onlineconfig.bean.ConfigBean;
import com.ms.sdk.plugin.onlineconfig.bean.ConfigRequestBean;
import com.ms.sdk.plugin.onlineconfig.bean.IdsLoginBean;
import com.ms.sdk.plugin.onlineconfig.bean.IdsPaymentBean;
import com.ms.sdk.plugin.onlineconfig.util.CommonUtil;

public class OnlieConfigManager {

	private static final String TAG = "OnlieConfigManager";
	/**
	 * Created lazily by getInstance and never replaced afterwards.
	 */
	private static OnlieConfigManager mOnlieConfigManager;

	/**
	 * Parsed sections of the latest response; each stays null until a successful request fills it
	 * or a check method reloads it from the stored JSON.
	 */
	private ConfigBean mConfigBean;
	private IdsLoginBean mIdsLonginBean;
	private IdsPaymentBean mIdsPaymentBean;

	/**
	 * The whole null check runs under the class lock, so concurrent first calls still create only
	 * one instance.
	 */
	public static OnlieConfigManager getInstance() {
		synchronized (OnlieConfigManager.class) {
			if (mOnlieConfigManager == null) {
				mOnlieConfigManager = new OnlieConfigManager();
			}
		}
		return mOnlieConfigManager;
	}

	
	/**
	 * 请求在线参数
	 * 
	 * @param context
	 */
	public void requestOnlineConfig(Context context) {
		MSLog.d(TAG, "requestOnlineConfig");
		// The host is fetched from another module through the router by action name, and the cast
		// assumes that action returns a String.
		String msHost = (String) SDKRouter.getInstance().syncAction(context, "coreData/getMsHost", null);
		String url = msHost + "/public-gateway/ms-pcsys/sdk_/pcsys/service/config";
		MSLog.d(TAG, "url : " + url);
		MsRequest.get(context, url, null, new MsRequestCallback() {
			@Override
			public void onSuccess(int code, String msg, Object data) {
				MSLog.d(TAG, "requestOnlineConfig onSuccess:" + data.toString());
				try {
					// 保存请求时间
					CommonUtil.saveConfigRequestTime();

					// The request time is stored before this parse, so a body that fails here
					// still counts as a request; any exception is only logged, and nothing is
					// cached, saved or posted.
					ConfigRequestBean configRequestBean = new Gson().fromJson(data.toString(), ConfigRequestBean.class);
					handleRequestData(configRequestBean);
					// The raw string is written only after parsing succeeded, so the file holds
					// JSON that parsed at least once and can be re-parsed by getDataFromLocal
					// later.
					saveRequestData(data.toString());

					// Posted last, so listeners run after the in-memory beans and the file are
					// already updated; 4101 is the code this message carries.
					MsldNotifyUpdata.get().post(new MsldMessage(4101, "online config success", null));
				} catch (Exception e) {
					MSLog.d(TAG, "parse exception : " + e.toString());
				}
			}

			@Override
			public void onFailure(int code, String msg, Object data) {
				// Failure leaves the cached beans and the stored file as they were.
				MSLog.d(TAG, "requestOnlineConfig onFailure , code : " + code + " , msg : " + msg);
			}
		});
	}

	/**
	 * 是否测试模式
	 * 
	 * @return
	 */
	public boolean checkIsTrial() {
		// The reload runs only while the field is null, so a missing or unreadable file is read
		// again on every call.
		if (mConfigBean == null) {
			mConfigBean = getConfigBeanFromLocal();
		}
		return isTrial(mConfigBean);

	}

	/**
	 * 登录相关功能是否展示
	 * 
	 * @param type
	 * @return
	 */
	public boolean checkLoginFunctionVisible(String type) {
		if (mIdsLonginBean == null) {
			mIdsLonginBean = getLoginBeanFromLocal();
		}
		return getLoginFunctionVisible(mIdsLonginBean, type);
	}

	/**
	 * 是否展示登录相关功能
	 *
	 * 1 实名认证
	 * 2 快速登录-安全提示
	 * 3 绑定手机号
	 * 4 修改密码
	 * 5 切换账号
	 * 6 首页快速登录
	 * 7 一键登录
	 *
	 * @param idsLoginBean
	 * @param type
	 * @return
	 */
	private boolean getLoginFunctionVisible(IdsLoginBean idsLoginBean, String type) {
		if (idsLoginBean == null) {
			return false;
		}

		// type must be non-null because equals is called on it; a type outside "1" to "7" leaves
		// value null and the result is false.
		String value = null;
		if(type.equals("1")){
			// 实名认证
			value = idsLoginBean.getIsUserCenterShowRealName();
		} else if (type.equals("2")){
			// 快速登录-安全提示
			value = idsLoginBean.getIsQuickLoginShowSafeTip();
		} else if (type.equals("3")){
			// 绑定手机号
			value = idsLoginBean.getIsUserCenterShowPhoneBind();
		} else if (type.equals("4")){
			// 修改密码
			value = idsLoginBean.getIsUserCenterShowSetPassword();
		} else if (type.equals("5")){
			// 切换账号
			value = idsLoginBean.getIsUserCenterShowChangeAccount();
		} else if (type.equals("6")){
			// 首页快速登录
			value = idsLoginBean.getIsQuickAccount();
		} else if (type.equals("7")){
			// 一键登录
			value = idsLoginBean.getIsOneClickLogin();
		}

		// A login feature counts as shown only when its flag is exactly "1"; "0", an empty string
		// or a missing field all give false.
		if(!TextUtils.isEmpty(value) && value.equals("1")){
			return true;
		} else {
			return false;
		}
	}



	/**
	 * 支付相关功能是否展示
	 * 
	 * @param type
	 * @return
	 */
	public boolean checkPayFunctionVisible(String type) {
		if (mIdsPaymentBean == null) {
			mIdsPaymentBean = getPayBeanFromLocal();
		}
		return getPayFunctionVisible(mIdsPaymentBean, type);
	}

	/**
	 * 是否展示支付相关功能
	 *
	 * 1 H5支付宝
	 * 2 APP支付宝
	 * 3 H5微信
	 * 4 APP微信
	 *
	 * @param idsPaymentBean
	 * @param type
	 * @return
	 */
	private boolean getPayFunctionVisible(IdsPaymentBean idsPaymentBean, String type) {
		if (idsPaymentBean == null) {
			return false;
		}

		String value = null;
		// As in the login check, type must be non-null, and any type other than "1" to "4" leaves
		// value null and gives false.
		if(type.equals("1")){
			// H5支付宝
			value = idsPaymentBean.getIsAliPayH();
		} else if (type.equals("2")){
			// APP支付宝
			value = idsPaymentBean.getIsAliPayAPP();
		} else if (type.equals("3")){
			// H5微信
			value = idsPaymentBean.getIsWechatPayH();
		} else if (type.equals("4")){
			// APP微信
			value = idsPaymentBean.getIsWechatPayAPP();
		}

		// Payment flags use the opposite value: a method is shown only when its field is exactly
		// "0", so a missing or empty field still gives false.
		if(!TextUtils.isEmpty(value) && value.equals("0")){
			return true;
		} else {
			return false;
		}
	}


	private boolean isTrial(ConfigBean configBean) {
		// Trial mode holds only when the trial field equals "1"; a null bean or an empty field
		// gives false.
		return configBean != null && !TextUtils.isEmpty(configBean.getTrial()) && configBean.getTrial().equals("1");
	}

	private void handleRequestData(ConfigRequestBean configRequestBean) {
		if (configRequestBean == null) {
			return;
		}
		// mConfigBean is replaced even when the response holds no config, but the login and
		// payment beans are replaced only when the service section exists; otherwise the previous
		// ones stay.
		mConfigBean = configRequestBean.getConfig();
		if (mConfigBean != null && mConfigBean.getServiceConfig() != null) {
			mIdsLonginBean = mConfigBean.getServiceConfig().getIdsLogin();
			mIdsPaymentBean = mConfigBean.getServiceConfig().getIdsPayment();
		}
	}

	private void saveRequestData(String configStr) {
		// An empty body is not written, so the previously stored file survives.
		if (TextUtils.isEmpty(configStr)) {
			return;
		}
		CommonUtil.save(ApplicationCache.get(), configStr);
	}

	private ConfigBean getConfigBeanFromLocal() {
		ConfigRequestBean configRequestBean = getDataFromLocal();
		return configRequestBean != null ? configRequestBean.getConfig() : null;
	}

	private IdsLoginBean getLoginBeanFromLocal() {
		ConfigRequestBean configRequestBean = getDataFromLocal();
		// Each of these loaders re-reads and re-parses the whole file rather than sharing one
		// parse.
		return configRequestBean != null && configRequestBean.getConfig() != null && configRequestBean.getConfig().getServiceConfig() != null
				? configRequestBean.getConfig().getServiceConfig().getIdsLogin() : null;
	}

	private IdsPaymentBean getPayBeanFromLocal() {
		ConfigRequestBean configRequestBean = getDataFromLocal();
		return configRequestBean != null && configRequestBean.getConfig() != null && configRequestBean.getConfig().getServiceConfig() != null
				? configRequestBean.getConfig().getServiceConfig().getIdsPayment() : null;
	}

	private ConfigRequestBean getDataFromLocal() {
		String cache = CommonUtil.load(ApplicationCache.get());
		MSLog.d(TAG, "getDataFromLocal : " + cache);
		ConfigRequestBean localConfigRequestBean = null;
		try {
			// A missing file makes load return an empty string; that, or malformed JSON, ends up
			// as null here because any exception is swallowed.
			localConfigRequestBean = new Gson().fromJson(cache, ConfigRequestBean.class);
		} catch (Exception e) {
			localConfigRequestBean = null;
		}
		return localConfigRequestBean;
	}

}
