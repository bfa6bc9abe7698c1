/*
 * Runs the Alipay H5 payment route. When the router loads the provider, it registers for lifecycle
 * callbacks. pay stores the caller's callback and opens H5PayActivity with the redirect URL from
 * the route URI. The activity's result comes back through onActivityResult, which turns it into a
 * success or failure callback. getPaymentParam separately builds the synchronous parameter object,
 * which carries the product description and the return URL that H5PayActivity watches for. The
 * callback field is the only shared state: it holds one pending payment, so a second pay call
 * before a result arrives replaces the first callback.
 */
package com.ms.sdk.plugin.payment.ledou.alipay.h5;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ms.sdk.base.event.lifecycles.IMsldLifecycles;
import com.ms.sdk.base.event.lifecycles.MsldLifecycleListener;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.enums.MethodType;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.constant.code.PayErrCode;

import org.json.JSONObject;

@Route(path = "AliPayH5")
public class AliPayH5Provider implements IProvider, IMsldLifecycles {
    private static final String TAG = "AliPayH5Provider";
    /**
     * Request code given to startActivityForResult and matched in onActivityResult, so only the
     * payment activity's result is treated as a payment outcome.
     */
    public static final int PAY_REQUEST_CODE = 10000;

    /**
     * Callback of the pending payment; pay sets it and onActivityResult consumes and clears it.
     */
    private SDKRouterCallBack mCallback;

    @Override
    public void load(Context context) {
        // Without this registration onActivityResult is never delivered here, so pay would open
        // the page but never report a result.
        MsldLifecycleListener.get().register(this);
    }

    @MethodRoute(methodPath = "pay")
    public void pay(final Context context, Uri uri, SDKRouterCallBack callback) {
        MSLog.d(TAG, "===>AliH5pay pay!!!");

        mCallback = callback;
        // The context must be an Activity because startActivityForResult is needed; any other
        // Context fails this cast with a ClassCastException.
        final Activity ctx = (Activity)context;
        final String redirectUrl = uri.getQueryParameter("redirectUrl");

        // Posting to the main looper lets pay be called from any thread while the activity is
        // still started on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());

        handler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(ctx, H5PayActivity.class);
                intent.putExtra("redirectUrl", redirectUrl);
                ctx.startActivityForResult(intent, PAY_REQUEST_CODE);
            }
        });

    }

    @MethodRoute(methodPath = "getPaymentParam", methodType = MethodType.SYNCHRONIZED)
    public JSONObject getPaymentParam(Context context, Uri uri) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("subject", uri.getQueryParameter("pay_product_des"));
            // This is the same prefix H5PayActivity intercepts to report success, so the payment
            // page must redirect there when payment completes.
            jsonObject.put("returnUrl", H5PayActivity.PAY_RETUN_URL);
        } catch (Exception e) {

        }

        return jsonObject;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, @Nullable Intent data) {

        // H5PayActivity returns 0 when the return url is reached and 2 when the user backs out
        boolean isPayResult = requestCode == PAY_REQUEST_CODE
                && mCallback != null
                && (resultCode == 0 || resultCode == 2);

        // Any other result code, such as -1, leaves the callback pending, so a later matching
        // result can still complete it.
        if (isPayResult) {
            if (resultCode == 0) {
                mCallback.onSuccess("pay success", null);
            } else {
                mCallback.onFail(PayErrCode.ERROR_PAY_FAILED, "pay fail", null);
            }


            // Clearing the callback gives one result per pay call; later results with the same
            // request code find it null and are ignored.
            mCallback = null;
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void appOnCreate(Application application) {

    }

    @Override
    public void appAttachBaseContext(Application application, Context base) {

    }

    @Override
    public void appOnConfigurationChanged(Application application, Configuration newConfig) {

    }

    @Override
    public void appOnLowMemory(Application application) {

    }

    @Override
    public void appOnTrimMemory(Application application, int level) {

    }
}
