package com.ms.sdk.plugin.login.ledou.data.remote;

import com.google.gson.Gson;
import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.Map2JsonUtil;
import com.ms.sdk.constant.code.ErrCode;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.data.local.LocalDataImpl;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the account requests through MsRequest. With ifToken the request carries the token of the
 * logged-in account; with isAES its parameters go encrypted. The answer's data reaches the
 * MsAccountCallback as the type it is declared with, or as text when it declares none.
 */
public class RequestHelper {

    private static final RequestHelper INSTANCE = new RequestHelper();

    /**
     * Read on each request, so a token stored after login is used by the very next call.
     */
    private final LocalDataImpl localData = new LocalDataImpl();

    public static RequestHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Unencrypted shortcut for the five-argument form.
     */
    public void get(String url, Map<String, String> params, boolean ifToken, MsAccountCallback callback) {
        get(url, params, false, ifToken, callback);
    }

    public void get(String url, Map<String, String> params, boolean isAES, boolean ifToken, MsAccountCallback callback) {
        // Without ifToken both token and type go as null; null params become an empty map.
        MsRequest.get(ApplicationCache.get(), url, ifToken ? localData.getAccessToken() : null,
                ifToken ? localData.getTokenType() : null,
                params == null ? new HashMap<String, String>() : params, isAES, wrap(callback));
    }

    public void post(String url, Map<String, String> params, boolean ifToken, MsAccountCallback callback) {
        post(url, params, false, ifToken, callback);
    }

    public void post(String url, Map<String, String> params, boolean isAES, boolean ifToken, MsAccountCallback callback) {
        // params are turned into JSON text for the body; the same token rule as get applies.
        MsRequest.post(ApplicationCache.get(), url, ifToken ? localData.getAccessToken() : null,
                ifToken ? localData.getTokenType() : null, Map2JsonUtil.mapToJsonStr(params), isAES, wrap(callback));
    }

    /**
     * A ready body string, always sent unencrypted.
     */
    public void post(String url, String body, boolean ifToken, MsAccountCallback callback) {
        MsRequest.post(ApplicationCache.get(), url, ifToken ? localData.getAccessToken() : null,
                ifToken ? localData.getTokenType() : null, body, false, wrap(callback));
    }

    /**
     * Token and type come from the caller instead of LocalDataImpl, so a token other than the
     * stored one can be sent.
     */
    public void post(String url, Map<String, String> params, boolean isAES, String token, String tokenType, MsAccountCallback callback) {
        MsRequest.post(ApplicationCache.get(), url, token, tokenType, Map2JsonUtil.mapToJsonStr(params), isAES, wrap(callback));
    }

    private static MsRequestCallback<String> wrap(final MsAccountCallback callback) {
        return new MsRequestCallback<String>() {
            @Override
            public void onSuccess(int code, String desc, String data) {
                Object value = data;
                try {
                    // Only the direct superclass is checked: new
                    // MsAccountCallback<RefreshTokenBean>(){} yields RefreshTokenBean and Gson
                    // parses data into it, while a class extending raw MsAccountCallback, or a
                    // subclass of a typed subclass, gives a plain Class and receives the text.
                    Type declared = callback.getClass().getGenericSuperclass();
                    if (declared instanceof ParameterizedType) {
                        Type type = ((ParameterizedType) declared).getActualTypeArguments()[0];
                        // String and Object leave data as the raw text.
                        if (type != String.class && type != Object.class) {
                            value = new Gson().fromJson(data, type);
                        }
                    }
                } catch (Exception e) {
                    // A parse error ends here with onFailure and an inner data error code, and
                    // onSuccess is then not called.
                    callback.onFailure(ErrCode.ERROR_INNER_DATA_ERROR, "数据解析失败", e.getMessage());
                    return;
                }
                callback.onSuccess(code, desc, value);
            }

            @Override
            public void onFailure(int code, String desc, Object netResult) {
                // Network and server failures pass through unchanged.
                callback.onFailure(code, desc, netResult);
            }
        };
    }
}
