/*
 * An OkHttp interceptor that logs the method, URL, headers and body of each outgoing request, then
 * the status and body of the answer, through MSLog at debug level.
 */
package com.idsky.zenvidex.utilities.basic.net.okhttp;

import com.ms.sdk.base.log.MSLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Logs each request and its answer under the given tag.
 */
public class LoggerInterceptor implements Interceptor {

    private final String tag;

    public LoggerInterceptor(String tag) {
        this.tag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String body = "";
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            body = buffer.readUtf8();
        }
        MSLog.d(tag, request.method() + " " + request.url() + " headers: " + request.headers() + " body: " + body);
        Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();
        // A null body is returned untouched, with nothing logged for the answer.
        if (responseBody == null) {
            return response;
        }
        MediaType contentType = responseBody.contentType();
        // string() consumes the response body, so a new body is built from the text and returned
        // in its place; otherwise the caller would find the body already read.
        String text = responseBody.string();
        MSLog.d(tag, response.code() + " " + request.url() + " : " + text);
        return response.newBuilder().body(ResponseBody.create(contentType, text)).build();
    }
}
