/*
 * Adapts the generic Callback to text. parseNetworkResponse reads the whole body as a string, and
 * the library's onError is wrapped into the BasicException overload that subclasses implement.
 */
package com.idsky.zenvidex.utilities.basic.net.okhttp.callback;

import com.idsky.zenvidex.utilities.basic.net.okhttp.exception.BasicException;
import com.idsky.zenvidex.utilities.basic.net.okhttp.zhy.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Hands on a response's body as text, or the failure as a BasicException.
 */
public abstract class StringCallBack extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // The original exception stays as the cause of the BasicException.
        onError(new BasicException(e), id);
    }

    @Override
    public abstract void onResponse(String response, int id);

    public abstract void onError(BasicException e, int id);
}
