/*
 * Backs the PluginPay routes with two H5 payment methods. init builds a static list of the methods
 * that online config leaves open. showChargePage shows that list in a PayDialog on the main
 * thread. getPaymentParam and startPayByMethodId map the caller's "payIdentify" to a route prefix
 * and forward all query parameters to that route. supportList stays null until init has run, so
 * showChargePage relies on init having been called first.
 */
package com.ms.sdk.plugin.payment.ledou;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.constant.code.ErrCode;
import com.ms.sdk.constant.code.PayErrCode;
import com.ms.sdk.plugin.payment.ledou.custom.report.pay.JHPayReport;
import com.ms.sdk.plugin.payment.ledou.frame.bean.ChargeMethod;
import com.ms.sdk.plugin.payment.ledou.frame.function.pay.PayDialog;
import com.ms.sdk.plugin.payment.ledou.utilities.plugin.PluginResult;
import com.ms.sdk.plugin.payment.ledou.utilities.utils.BasicConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONObject;

public class DskyPayImpl {

    private static final String TAG = "DskyPayImpl";

    /**
     * Appended to a mapped identifier to form a route, for example "AliPayH5" + "/pay" gives
     * "AliPayH5/pay".
     */
    private static final String PATH_PAY = "/pay";
    private static final String PATH_GET_PAYMENT_PARAM = "/getPaymentParam";

    private static final String ALI_PAY_H5 = "aliPay_H5";
    private static final String WX_PAY_H5 = "wxPay_H5";

    /**
     * Posting to this main-looper handler lets the dialog be built on the UI thread whichever
     * thread calls showChargePage.
     */
    protected static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Replaced by a new list on every init call, so each call reflects the current online config.
     */
    private static ArrayList<ChargeMethod> supportList;

    /**
     * Translates the public identifiers into route prefixes. An identifier not in this map gives
     * null, which is then concatenated into the route string.
     */
    private static HashMap<String, String> mPayIdentifyMap = new HashMap<String, String>() {{
        put(ALI_PAY_H5, "AliPayH5");
        put(WX_PAY_H5, "WechatPayH5");
    }};

    public static void init() {
        BasicConfig.init(ApplicationCache.get());


        supportList = new ArrayList<ChargeMethod>();

        ChargeMethod chargeMethod1 = new ChargeMethod();
        chargeMethod1.payIdentify = WX_PAY_H5;
        chargeMethod1.name = "微信支付";
        chargeMethod1.sequence = 0;
        chargeMethod1.recommend = "0";
        chargeMethod1.discount = "100";
        // The Object result is unboxed by the boolean cast, so a null answer throws
        // NullPointerException here.
        chargeMethod1.isClose = (boolean) SDKRouter.getInstance().syncAction(ApplicationCache.get(),"onlineconfig/isWechatPayH5",null);

        ChargeMethod chargeMethod2 = new ChargeMethod();
        chargeMethod2.payIdentify = ALI_PAY_H5;
        chargeMethod2.name = "支付宝";
        chargeMethod2.sequence = 1;
        chargeMethod2.recommend = "0";
        chargeMethod2.discount = "100";
        chargeMethod2.isClose = (boolean) SDKRouter.getInstance().syncAction(ApplicationCache.get(),"onlineconfig/isAliPayH5",null);
        MSLog.d(TAG,"init : wxPay_H5:"+chargeMethod1.isClose + "/ aliPay_H5 : "+chargeMethod2.isClose);

        // A method is listed only when it is not closed. WeChat is added before Alipay, matching
        // sequence 0 and 1. If both are closed, the list is empty.
        if (!chargeMethod1.isClose) {
            supportList.add(chargeMethod1);
        }
        if (!chargeMethod2.isClose) {
            supportList.add(chargeMethod2);
        }

    }


    @JHPayReport(eventId = "mssdk_pay", eventParam = "panel_ui_show")
    public static void showChargePage(final Context context, Uri uri, final SDKRouterCallBack back) {
        MSLog.i(TAG, "showChargePage");
        try {
            // Parameters are copied on the caller's thread, before posting. The catch below
            // therefore covers only code that runs before the post.
            final HashMap<String, Object> params = getParams(uri);
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The check runs on the main thread at display time. With an empty list the
                    // caller gets ERROR_PAY_FAILED and no dialog opens.
                    if(supportList.size()<1){
                        MSLog.i(TAG, "showChargePage  supportList is null");
                        back.onFail(PayErrCode.ERROR_PAY_FAILED,"no payment","no payment");
                        return;
                    }
                    // The dialog result is mapped to the callback: OK passes the message as both
                    // message and data, CANCEL reports ERROR_PAY_CANCEL_PAYMENT, and any other
                    // status reports ERROR_PAY_FAILED with the result message.
                    PayDialog dialog = new PayDialog(context, supportList, params, result -> {
                        PluginResult.Status status = result.getStatus();
                        if (status == PluginResult.Status.OK) {
                            back.onSuccess(result.getMessage(), result.getMessage());
                        } else if (status == PluginResult.Status.CANCEL) {
                            back.onFail(PayErrCode.ERROR_PAY_CANCEL_PAYMENT, "cancel", "cancel");
                            Log.e(TAG, "juhe onChargePageCancel ");
                        } else {
                            Log.e(TAG, "juhe showChargePage onChargePageFailed()");
                            back.onFail(PayErrCode.ERROR_PAY_FAILED, result.getMessage(), result.getMessage());
                        }
                    });
                    dialog.show();
                }
            });
        } catch (IllegalArgumentException e) {
            back.onFail(ErrCode.ERROR_PARAMETERS_ERROR, "参数错误", "参数错误");
        }
    }


    public static void getPaymentParam(final Context context, Uri uri, final SDKRouterCallBack back) {
        Log.i(TAG, "getPaymentParam");
        try {
            // A missing or empty "payIdentify" makes checkNotEmpty throw, which the catch turns
            // into ERROR_PARAMETERS_ERROR.
            String payIdentify = checkNotEmpty(uri.getQueryParameter("payIdentify"), "pay_methodId can not be null");


            payIdentify = mPayIdentifyMap.get(payIdentify);


            // Synchronous route call, for example "WechatPayH5/getPaymentParam", receiving every
            // query parameter including "payIdentify" itself. The result is cast to JSONObject.
            JSONObject jsonObject = (JSONObject) SDKRouter.getInstance().syncAction(context,payIdentify+PATH_GET_PAYMENT_PARAM,getParams(uri));

            if(jsonObject != null){
                // Success carries an empty message, with the JSON object as data.
                back.onSuccess("",jsonObject);
            }else{
                back.onFail(PayErrCode.ERROR_PAY_FAILED,"getPaymentParam fial",null);
            }
        } catch (IllegalArgumentException e) {
            back.onFail(ErrCode.ERROR_PARAMETERS_ERROR, "参数错误", "参数错误");
        }
    }


    @JHPayReport(eventId = "mssdk_pay", eventParam = "pay_api_call")
    public static void startPayByMethodId(Context context, Uri uri, final SDKRouterCallBack callBack) {
        Log.i(TAG, "startPayByMethodId");
        try {
            String payIdentify = checkNotEmpty(uri.getQueryParameter("payIdentify"), "pay_methodId can not be null");

            payIdentify = mPayIdentifyMap.get(payIdentify);

            HashMap<String, Object> params = getParams(uri);
            // Asynchronous route. Both outcomes are relayed to the caller unchanged.
            SDKRouter.getInstance().action(context,payIdentify+PATH_PAY,params,new SDKRouterCallBack<Object>() {
                @Override
                public void onSuccess(String message, Object data) {
                    callBack.onSuccess(message,data);
                }

                @Override
                public void onFail(int i, String s, Object o) {
                    callBack.onFail(i,s,o);
                }
            });
        } catch (IllegalArgumentException e) {
            callBack.onFail(ErrCode.ERROR_PARAMETERS_ERROR, "参数错误", "参数错误");
        }
    }


    /**
     * String.valueOf turns a null msg into "null", so the exception always has a message.
     */
    public static String checkNotEmpty(String str, String msg) {
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException(String.valueOf(msg));
        } else {
            return str;
        }
    }


    /**
     * Maps each query key to its first value. For "?payIdentify=aliPay_H5&amount=1&amount=2" the
     * result is {payIdentify=aliPay_H5, amount=1}.
     */
    private static HashMap<String, Object> getParams(Uri uri) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        Set<String> keys = uri.getQueryParameterNames();
        if (keys != null) {
            for (String key : keys) {
                params.put(key, uri.getQueryParameter(key));
            }
        }
        return params;
    }

}
