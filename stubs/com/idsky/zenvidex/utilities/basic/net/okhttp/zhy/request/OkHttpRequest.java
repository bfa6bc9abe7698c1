package com.idsky.zenvidex.utilities.basic.net.okhttp.zhy.request;

import java.util.Map;

import okhttp3.Request;

/**
 * Stand-in for the okhttputils library (not served by a registry): one request's url, tag,
 * headers and id; the subclass gives its method and body.
 */
public abstract class OkHttpRequest {
    protected final String url;
    protected final Object tag;
    protected final Map<String, String> params;
    protected final Map<String, String> headers;
    protected final int id;

    protected OkHttpRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
    }

    protected abstract Request.Builder withMethod(Request.Builder builder);

    Request generateRequest() {
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getValue() != null) builder.header(header.getKey(), header.getValue());
            }
        }
        return withMethod(builder).build();
    }

    public int getId() {
        return id;
    }
}
