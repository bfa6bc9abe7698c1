/*
 * Sends signed requests through NetHelper. Each POST overload and each GET overload hands off to
 * the last one of its kind, filling in what the caller left out. A params map becomes a JSON body
 * for POST, the access token and token type are read through OAuthUtils.Params when not given, and
 * the encryption flag defaults to false. The final overload can wrap the payload with AES, then
 * asks OAuthUtils for headers whose signature covers exactly the payload that will be sent, and
 * passes everything to NetHelper.Builder. If encryption throws IllegalStateException, the callback
 * gets ERROR_NETWORK_ERROR and nothing is sent.
 */
package com.ms.sdk.base.net.ms;

import android.content.Context;

import com.ms.sdk.base.net.NetHelper;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.net.ms.oauth.OAuthUtils;
import com.ms.sdk.base.utils.Map2JsonUtil;
import com.ms.sdk.base.utils.MsAesUtil;
import com.ms.sdk.constant.code.ErrCode;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络模块，封装对SDK内部网络的调用。
 */
public class MsRequest {

    ///////////////////////////////////////////////////////////////////////////
    // POST 请求
    ////////////////////////////////////////////////////////////////////////
    public static void post(Context context, String url, Map<String, String> params, MsRequestCallback callback) {
        post(context, url, params, false, callback);
    }

    public static void post(Context context, String url, Map<String, String> params, boolean isAESResponse, MsRequestCallback callback) {
        // The boolean is forwarded as the request-encryption flag of the final overload, and the
        // map is turned into the JSON body string.
        post(context, url, Map2JsonUtil.mapToJsonStr(params), isAESResponse, callback);
    }

    public static void post(Context context, String url, String oauthAccessToken, String type, String requestBody, MsRequestCallback callback) {
        post(context, url, oauthAccessToken, type, requestBody, false, callback);
    }

    public static void post(Context context, String url, String requestBody, MsRequestCallback callback) {
        post(context, url, requestBody, false, callback);
    }

    public static void post(Context context, String url, String requestBody, boolean isAESRequest, MsRequestCallback callback) {
        // The token and token type are looked up through the router each time a request is made,
        // so a login change is picked up on the next request.
        String oauthAccessToken = OAuthUtils.Params.getOauthAccessToken(context);
        String type = OAuthUtils.Params.getAuthType(context);
        post(context, url, oauthAccessToken, type, requestBody, isAESRequest, callback);
    }

    public static void post(Context context, String url, String oauthAccessToken, String type, String requestBody, boolean isAESRequest, MsRequestCallback callback) {
        // Encryption runs before the headers are built, so the signature covers the wrapped
        // ciphertext and not the plain body.
        if (isAESRequest) {
            try {
                requestBody = MsAesUtil.encrypt(requestBody);
            } catch (IllegalStateException e) {
                callback.onFailure(ErrCode.ERROR_NETWORK_ERROR, e.getMessage(), null);
                return;
            }
            try {
                // The ciphertext goes inside a JSON object holding encrypt=AES and
                // data=<ciphertext>. If building that JSON throws, requestBody stays the bare
                // ciphertext and the request is still sent.
                HashMap<String, String> encryptHolder = new HashMap<String, String>();
                encryptHolder.put("encrypt", "AES");
                encryptHolder.put("data", requestBody);
                requestBody = Map2JsonUtil.mapToJsonStr(encryptHolder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        HashMap<String, String> headers = OAuthUtils.getHeader(context, oauthAccessToken, type, OAuthUtils.RequestType.POST, null, requestBody);
        new NetHelper.Builder()
                .url(url)
                .headers(headers)
                .content(requestBody)
                .callback(callback)
                .post();
    }

    ///////////////////////////////////////////////////////////////////////////
    // GET 请求
    ////////////////////////////////////////////////////////////////////////
    public static void get(Context context, String url, Map<String, String> params, MsRequestCallback callback) {
        get(context, url, params, false, callback);
    }

    public static void get(Context context, String url, Map<String, String> params, boolean isAESResponse, MsRequestCallback callback) {
        // Same lookup as the POST path. The boolean becomes the request-encryption flag of the
        // final GET overload.
        String oauthAccessToken = OAuthUtils.Params.getOauthAccessToken(context);
        String type = OAuthUtils.Params.getAuthType(context);
        get(context, url, oauthAccessToken, type, params, isAESResponse, callback);
    }

    public static void get(Context context, String url, String oauthAccessToken, String type, Map<String, String> params, MsRequestCallback callback) {
        get(context, url, oauthAccessToken, type, params, false, callback);
    }

    public static void get(Context context, String url, String oauthAccessToken, String type, Map<String, String> params, boolean isAESRequest, MsRequestCallback callback) {
        if (isAESRequest) {
            String aesEncrypted;
            try {
                // The whole params map is serialized to JSON and encrypted as one string. A null
                // map reaches the serializer here.
                aesEncrypted = MsAesUtil.encrypt(Map2JsonUtil.mapToJsonStr(params));
            } catch (IllegalStateException e) {
                callback.onFailure(ErrCode.ERROR_NETWORK_ERROR, e.getMessage(), null);
                return;
            }
            // The caller's map is cleared and refilled in place. It must be mutable, and after the
            // call it holds only encrypt and data.
            params.clear();
            params.put("encrypt", "AES");
            params.put("data", aesEncrypted);
        }

        // A GET signs the parameter map as it stands after any encryption and passes no body. The
        // same map is then appended to the URL.
        HashMap<String, String> headers = OAuthUtils.getHeader(context, oauthAccessToken, type, OAuthUtils.RequestType.GET, params, null);
        new NetHelper.Builder()
                .url(url)
                .headers(headers)
                .mapParams(params)
                .callback(callback)
                .get();
    }
}
