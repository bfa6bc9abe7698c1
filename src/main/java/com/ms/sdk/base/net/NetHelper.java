/*
 * Sends HTTP requests through one OkHttp client that is built once, when the class loads, and used
 * for every request made through the wrapper. A caller fills a fresh NetHelper through its Builder
 * with a URL, headers, query parameters, a body string and a callback, then calls post() or get().
 * That call passes the stored fields to the wrapper's request classes and runs the call with the
 * callback. The Builder writes straight into its NetHelper, so the order of setter calls only
 * matters for how query parameters reach the URL.
 */
package com.ms.sdk.base.net;

import android.net.Uri;

import com.idsky.zenvidex.utilities.basic.net.okhttp.LoggerInterceptor;
import com.idsky.zenvidex.utilities.basic.net.okhttp.zhy.OkHttpUtils;
import com.idsky.zenvidex.utilities.basic.net.okhttp.zhy.callback.Callback;
import com.idsky.zenvidex.utilities.basic.net.okhttp.zhy.request.GetRequest;
import com.idsky.zenvidex.utilities.basic.net.okhttp.zhy.request.PostStringRequest;
import com.idsky.zenvidex.utilities.basic.net.okhttp.zhy.request.RequestCall;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 网络模块
 * <p>
 * 封装了okhttp
 */
public class NetHelper {

    private static final String TAG = "d5g-NetHelper";

    private String mUrl;
    private String mRequestContent = "";
    private Map<String, String> headers;
    private Map<String, String> params;
    private Callback mCallback;

    static {
        // Installed with initClient when the class loads, so each later request goes through this
        // client with logging and 10-second connect and read timeouts.
        LoggerInterceptor loggerInterceptor = new LoggerInterceptor(TAG);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(loggerInterceptor)
                .connectTimeout(10000L, TimeUnit.MILLISECONDS) // 连接超时 10s
                .readTimeout(10000L, TimeUnit.MILLISECONDS) // 读取超时 10s
                .build();
        OkHttpUtils.initClient(okHttpClient);
    }

    private void post() {
        RequestCall requestCall = null;
        // The body is always declared as application/json. mRequestContent starts empty, so a POST
        // built without content() sends an empty body.
        PostStringRequest request = new PostStringRequest(mUrl, null, params, headers, mRequestContent, MediaType.parse("application/json"), 0);
        requestCall = new RequestCall(request);
        requestCall.execute(mCallback);
    }

    private void get() {
        RequestCall requestCall = null;
        GetRequest request = new GetRequest(mUrl, null, params, headers, 0);
        requestCall = new RequestCall(request);
        requestCall.execute(mCallback);
    }


    public static class Builder {
        private NetHelper request;

        public Builder() {
            this.request = new NetHelper();
        }

        public Builder url(String url) {
            // Query parameters are merged into the URL by whichever of url() and mapParams() runs
            // second. This check covers mapParams() being called first: mapParams({a=1}) followed
            // by url("/p") gives "/p?a=1".
            request.mUrl = url;
            if ((request.mUrl != null) && (request.params != null) && (request.params.size() > 0)) {
                request.mUrl = this.appendParams(request.mUrl, request.params);
            }
            return this;
        }

        public Builder headers(Map<String, String> headers) {
            request.headers = headers;
            return this;
        }

        public Builder content(String content) {
            this.request.mRequestContent = content;
            return this;
        }

        public Builder mapParams(Map<String, String> params) {
            this.request.params = params;
            // This is the mirror of the check in url() and covers url() being called first, so the
            // parameters are appended once whichever order is used.
            if ((request.mUrl != null) && (request.params != null) && (request.params.size() > 0)) {
                request.mUrl = this.appendParams(request.mUrl, request.params);
            }
            return this;
        }

        public Builder callback(Callback callback) {
            this.request.mCallback = callback;
            return this;
        }

        /**
         * Sends immediately from the current state. Calling post() or get() again on the same
         * Builder sends the same NetHelper fields again.
         */
        public Builder post() {
            this.request.post();
            return this;
        }

        public Builder get() {
            this.request.get();
            return this;
        }

        /**
         * 追加参数
         */
        protected String appendParams(String url, Map<String, String> paramsMap) {
            // Returns the URL unchanged when there is nothing to add, so url() and mapParams() can
            // call this without checks of their own. Uri.Builder encodes each key and value and
            // appends them after any query string already in the URL.
            if (url == null || paramsMap == null || paramsMap.isEmpty()) {
                return url;
            }
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (String key : paramsMap.keySet()) {
                builder.appendQueryParameter(key, paramsMap.get(key));
            }
            return builder.build().toString();
        }
    }
}
