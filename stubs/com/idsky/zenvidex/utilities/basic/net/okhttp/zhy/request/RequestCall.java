package com.idsky.zenvidex.utilities.basic.net.okhttp.zhy.request;

import android.os.Handler;
import android.os.Looper;

import com.idsky.zenvidex.utilities.basic.net.okhttp.zhy.OkHttpUtils;
import com.idsky.zenvidex.utilities.basic.net.okhttp.zhy.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Stand-in for the okhttputils library (not served by a registry): sends the request on OkHttp's
 * threads and gives the callback its outcome on the main thread. An HTTP status outside 2xx is a
 * failure.
 */
public class RequestCall {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final OkHttpRequest request;

    public RequestCall(OkHttpRequest request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        final int id = request.getId();
        OkHttpUtils.getClient().newCall(request.generateRequest()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                fail(callback, call, e, id);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail(callback, call, new IOException("HTTP " + response.code()), id);
                        return;
                    }
                    final T value = callback.parseNetworkResponse(response, id);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(value, id);
                        }
                    });
                } catch (Exception e) {
                    fail(callback, call, e, id);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static <T> void fail(final Callback<T> callback, final Call call, final Exception e, final int id) {
        if (callback == null) return;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }
}
