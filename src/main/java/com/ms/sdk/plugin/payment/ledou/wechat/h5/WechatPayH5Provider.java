package com.ms.sdk.plugin.payment.ledou.wechat.h5;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ms.sdk.base.event.lifecycles.IMsldLifecycles;
import com.ms.sdk.base.event.lifecycles.MsldLifecycleListener;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.enums.MethodType;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.constant.code.PayErrCode;

import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@Route(path = "WechatPayH5")
public class WechatPayH5Provider implements IProvider, IMsldLifecycles {
    private static final String TAG = "WechatPayH5";

    /**
     * Set true only after the pay intent has started; onResume reads it and clears it.
     */
    private boolean isPay = false;

    private WebView mWebView;

    /**
     * Assigned in the same step that sets isPay, so it is non-null whenever isPay is true.
     */
    private  SDKRouterCallBack mCallBack;

    /**
     * Referer header for every page load, replaced by each pay call.
     */
    private String referer = "";

    @Override
    public void load(Context context) {
        // Registers this instance for the lifecycle callbacks below, so onResume can close the
        // payment flow.
        MsldLifecycleListener.get().register(this);
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        // Success is sent once, with an empty result, on the first resume after the hand-off. No
        // payment status is read here. Clearing isPay keeps later resumes silent.
        if (isPay) {
            mCallBack.onSuccess("",null);
            isPay = false;
        }
        mWebView = null;
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityResult(Activity activity,
                                 int requestCode, int resultCode, @Nullable Intent data) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    @Override
    public void appAttachBaseContext(Application app, Context context) {

    }

    @Override
    public void appOnCreate(Application app) {

    }

    @Override
    public void appOnConfigurationChanged(Application app, Configuration newConfig) {

    }

    @Override
    public void appOnTrimMemory(Application app, int level) {

    }

    @Override
    public void appOnLowMemory(Application app) {

    }


    @MethodRoute(methodPath = "pay")
    public void pay(Context context, Uri uri, SDKRouterCallBack callBack) {
        MSLog.d(TAG, "===>WechatpayH5 pay!!!");
        // A missing app fails at once with ERROR_PAY_FAILED, before any WebView exists.
        if (!isWechatAvilible()) {
            isPay = false;
            callBack.onFail(PayErrCode.ERROR_PAY_FAILED, "no install wechat", null);
            return;
        }
        try {
            // mWebUrl arrives URL-encoded inside the route URI and is decoded as UTF-8 below. The
            // context must be an Activity, or the cast throws ClassCastException.
            String mWebUrl = uri.getQueryParameter("mWebUrl");
            referer = uri.getQueryParameter("Referer");
            MSLog.d(TAG, "WechatpayH5  referer :" + referer + " /deepLink :" + mWebUrl);
            startWechatPayH5(URLDecoder.decode(mWebUrl,"UTF-8"), (Activity) context,callBack);
        } catch (UnsupportedEncodingException e) {
            callBack.onFail(PayErrCode.ERROR_PAY_FAILED, "", null);
        }
    }

    private void startWechatPayH5(String url,Activity activity,SDKRouterCallBack callBack) {
        // WebView must be created and used on the main thread, so setup is posted to the main
        // looper, and pay returns before any page loads.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mWebView = new WebView(activity);
                mWebView.setVisibility(View.GONE);
                mWebView.setWebViewClient(new WebViewClient());
                WebSettings webSettings = mWebView.getSettings();
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                webSettings.setJavaScriptEnabled(true);
                mWebView.getSettings().setJavaScriptEnabled(true);
                mWebView.setWebViewClient(new WebViewClient(){
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // The payment link goes to the system as an ACTION_VIEW intent, and
                        // returning true keeps the WebView from loading it. If starting the intent
                        // throws, failure is reported and isPay stays false.
                        if (url.startsWith("weixin://wap/pay?")) {
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                activity.startActivity(intent);
                                isPay = true;
                                mCallBack = callBack;
                            } catch (Exception e) {
                                callBack.onFail(PayErrCode.ERROR_PAY_FAILED, "支付失败", null);
                                isPay = false;
                            }
                            return true;
                        }
                        // On 4.4.3 and 4.4.4 the WebView follows the link itself. On other
                        // releases the load is redone here so the Referer header goes with it.
                        if (isSpecialAndroidVersion()) {
                            return false;
                        }
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", referer);
                        view.loadUrl(url, extraHeaders);
                        return true;
                    }
                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // Any certificate error cancels the load, and the caller is told the
                        // payment failed.
                        handler.cancel();
                        callBack.onFail(PayErrCode.ERROR_PAY_FAILED, "支付失败", null);
                    }
                });
                // On those releases the start page is a script that sets window.location.href,
                // with the target as base URL and JSONObject.quote making it a valid JavaScript
                // string. Other releases load the URL directly with the Referer header.
                if (isSpecialAndroidVersion()) {
                    mWebView.loadDataWithBaseURL(url, "<script>window.location.href=" + JSONObject.quote(url) + ";</script>", "text/html", "utf-8", null);
                } else {
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", referer);
                    mWebView.loadUrl(url, extraHeaders);
                }
            }
        });
    }

    private boolean isWechatAvilible() {
        boolean isWechatAvilible = isAvilible(ApplicationCache.get(), "com.tencent.mm");
        MSLog.i(TAG, "isWechatAvilible" + isWechatAvilible);
        return isWechatAvilible;
    }

    /**
     * Scans installed packages, including those flagged by GET_UNINSTALLED_PACKAGES, compares
     * names ignoring case, and returns true at the first match. Locking on the context's Class
     * makes calls with same-class contexts run one at a time.
     */
    public static boolean isAvilible(Context context, String packageName) {
        synchronized (context.getClass()) {
            final PackageManager packageManager = context.getPackageManager();
            List<PackageInfo> pinfo = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
            for (int i = 0; i < pinfo.size();i++) {
                if (pinfo.get(i).packageName.equalsIgnoreCase(packageName)) {
                    return true;
                }
            }
            return false;
        }
    }

    private boolean isSpecialAndroidVersion() {
        // Exact string match, so releases such as 4.4 or 4.4.2 don't count.
        return "4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE);
    }

    @MethodRoute(methodPath = "getPaymentParam", methodType = MethodType.SYNCHRONIZED)
    public JSONObject getPaymentParam(Context context, Uri params) {
        JSONObject extension = new JSONObject();
        JSONObject outside = new JSONObject();
        JSONObject inner = new JSONObject();

        try {
            inner.put("type", "Android");
            inner.put("app_name", params.getQueryParameter("subject"));
            inner.put("package_name", context.getPackageName());
            outside.put("h5_info", inner);
            extension.put("body", params.getQueryParameter("pay_product_des"));
            extension.put("scene_info", outside.toString());
        }catch (Exception e) {
        }

        return  extension;
    }

    public static String getIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> ipAddr = intf.getInetAddresses(); ipAddr
                        .hasMoreElements(); ) {
                    InetAddress inetAddress = ipAddr.nextElement();
                    if (inetAddress instanceof Inet4Address
                            && !inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return "";
    }
}
