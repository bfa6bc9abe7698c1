/*
 * Hosts the payment page in a full-screen WebView loaded from the redirectUrl extra. It reports
 * back through its result code: 0 once navigation reaches PAY_RETUN_URL and 2 when the user
 * presses back. Its WebViewClient decides which URLs stay in the WebView and stops the load on any
 * SSL error.
 */
package com.ms.sdk.plugin.payment.ledou.alipay.h5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class H5PayActivity extends Activity {
    /**
     * Marks the end of payment; getPaymentParam hands the same value out as the return URL.
     */
    public static final String PAY_RETUN_URL = "http://msld.sdk";

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(createWebView());

        Intent intent = getIntent();
        String redirectUrl = intent.getStringExtra("redirectUrl");

        mWebView.loadUrl(redirectUrl);

    }

    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView mWebView, String url) {
            // Checked first so the return page itself is never loaded; result 0 is what
            // AliPayH5Provider reports as success.
            if(url.startsWith(PAY_RETUN_URL)) {
                setResult(0);
                finish();
                return true;
            }
            // alipay scheme urls are swallowed; only http(s) urls are loaded
            if (!url.startsWith("alipays:") && !url.startsWith("alipay")) {
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    return true;
                }
                mWebView.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Cancelling aborts the load of any page whose certificate check failed instead of
            // continuing.
            sslErrorHandler.cancel();
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    private WebView createWebView() {
        mWebView = new WebView(this);
        mWebView.setWebViewClient(new WebViewClient());

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);

        mWebView.getSettings().setJavaScriptEnabled(true);

        // This client replaces the plain one set earlier, so URL interception and SSL handling
        // both come from mWebViewClient.
        mWebView.setWebViewClient(mWebViewClient);

        return mWebView;
    }

    @Override
    public void onBackPressed() {
        // Result 2 makes AliPayH5Provider report ERROR_PAY_FAILED to the caller.
        setResult(2);
        finish();
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Drops the WebView reference once the activity is finishing.
        mWebView = null;
    }
}
