package com.idsky.zenvidex.utilities.basic.net.okhttp.zhy.request;

import java.util.Map;

import okhttp3.Request;

/**
 * Stand-in for the okhttputils library (not served by a registry): a GET of the url as given
 * (the caller has put the parameters into it).
 */
public class GetRequest extends OkHttpRequest {

    public GetRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
        super(url, tag, params, headers, id);
    }

    @Override
    protected Request.Builder withMethod(Request.Builder builder) {
        return builder.get();
    }
}
