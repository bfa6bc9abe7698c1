/*
 * Routes payment requests through the SDK router's interceptor chain. startPayByMethodId and
 * channelPay tag the postcard with a service identifier, fetch payment parameters from the
 * matching router service, and then call pay. pay uses the shared static mPaying flag to reject a
 * second payment while one is in progress. The flag is cleared by whichever comes first: the
 * wrapped success or fail callback, or a ten-second timer posted on the main looper.
 * showChargePage wraps the caller's callback so that a successful result starts a routed
 * PluginPay/startPayByMethodId call with the returned identifier.
 */
package com.ms.sdk.plugin.payment.logic.pay;

import android.os.Handler;
import android.os.Looper;

import com.ms.sdk.base.router.facade.Postcard;
import com.ms.sdk.base.router.facade.callback.InterceptorCallback;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.constant.code.PayErrCode;
import com.ms.sdk.plugin.payment.report.pay.PayReport;

import java.util.HashMap;

import org.json.JSONObject;

public class PayHelper {

    /**
     * The handler is bound to the main looper, so the flag-reset runnable always runs on the UI
     * thread, whatever thread pay was called from.
     */
    static Handler hanlder = new Handler(Looper.getMainLooper());
    static boolean mPaying = false;//标识是否在支付
    /**
     * The window is in milliseconds, so 10 * 1000 gives 10000 ms.
     */
    private static final long PAY_MAX_TIME = 10 * 1000; //10秒内不允许重复支付

    @PayReport(eventId = "mssdk_pay", eventParam = "pay_order_create")
    private static void pay(Postcard postcard, InterceptorCallback callback) {
        // A repeat call while the flag is set reports a frequency error to the caller and
        // interrupts the chain, so PayTask never starts.
        if (mPaying) {
            //提示用户正在支付
            postcard.getSdkRouterCallBack().onFail(PayErrCode.ERROR_PAY_FREQUENCY_TOO_FAST, "正在支付", null);
            callback.onInterrupt(null);
            return;
        }

        mPaying = true;
        // This reset is a fallback: if PayTask never calls back, the flag still clears after ten
        // seconds instead of blocking payments for good.
        final Runnable runnable = new Runnable() {
            @Override public void run() {
                mPaying = false;
            }
        };
        hanlder.postDelayed(runnable, PAY_MAX_TIME);
        final SDKRouterCallBack sdkRouterCallBack = postcard.getSdkRouterCallBack();
        SDKRouterCallBack inter = new SDKRouterCallBack() {
            @Override public void onSuccess(String identify, Object object) {
                // This removes only this payment's own runnable; if it were left queued, it could
                // clear mPaying in the middle of a later payment.
                hanlder.removeCallbacks(runnable);
                mPaying = false;
                sdkRouterCallBack.onSuccess(identify, object);
            }

            @Override public void onFail(int errorCode, String errorDesc, Object object) {
                hanlder.removeCallbacks(runnable);
                mPaying = false;
                sdkRouterCallBack.onFail(errorCode, errorDesc, object);
            }
        };

        // The wrapper must be installed before PayTask runs, so that the task's result goes
        // through the flag-clearing code.
        postcard.setSdkRouterCallBack(inter);
        startTask(new PayTask(postcard,callback));
    }



    public static void showChargePage(Postcard postcard, InterceptorCallback callback){
        SDKRouterCallBack sdkRouterCallBack = postcard.getSdkRouterCallBack();
        postcard.setSdkRouterCallBack(new SDKRouterCallBack() {
            @Override
            public void onSuccess(String identify, Object object) {
                // The parameters are assumed to be a HashMap, and the success object a String that
                // becomes payIdentify for the follow-up call.
                HashMap<String, Object> param = (HashMap<String, Object>) postcard.getParameter();
                param.put("payIdentify", (String) object);
                SDKRouter.getInstance().action(postcard.getmActivityContext(), "PluginPay/startPayByMethodId", param, sdkRouterCallBack);
            }

            @Override
            public void onFail(int errorCode, String errorDesc, Object object) {

                sdkRouterCallBack.onFail(errorCode, errorDesc,object);
            }
        });
      // The chain continues with the same postcard, which now carries the wrapping callback.
      callback.onContinue(postcard);


    }


    public static void startPayByMethodId(Postcard postcard, InterceptorCallback callback) {
        // getPaymentParam reads serviceIdentify to decide whether to store payIdentify; only
        // "channel" does.
        postcard.addParam("serviceIdentify", "idsPayment");
        getPaymentParam("PluginPay", postcard, callback);
    }

    public static void channelPay(Postcard postcard, InterceptorCallback callback) {
        postcard.addParam("serviceIdentify", "channel");
        getPaymentParam("channel", postcard, callback);
    }

    private static void getPaymentParam(String prefix, Postcard postcard, InterceptorCallback callback) {
        // The prefix picks the router path, either "PluginPay/getPaymentParam" or
        // "channel/getPaymentParam".
        SDKRouter.getInstance().action(postcard.getmActivityContext(), prefix + "/getPaymentParam", (HashMap<String, Object>) postcard.getParameter(), new SDKRouterCallBack() {
            @Override public void onSuccess(String identify, Object object) {
                if (object != null){
                    postcard.addParam("clientInfo", (JSONObject) object);
                }
                if (((String) postcard.getParameter("serviceIdentify")).equalsIgnoreCase("channel")) {
                    //识别ID为获取支付方式列表的识别ID
                    postcard.addParam("payIdentify", identify);
                }
                pay(postcard,callback);
            }

            // On failure the error goes to the postcard's current callback, and the chain
            // continues with null instead of a postcard.
            @Override public void onFail(int errorCode, String errorDesc, Object object) {
                postcard.getSdkRouterCallBack().onFail(errorCode, errorDesc,object);
                callback.onContinue(null);
            }
        });
    }

    //统一进行task的启动
    private static void startTask(PayTask task) {
        // The task runs synchronously on the calling thread.
        task.run();
    }

}
