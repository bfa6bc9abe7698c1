/*
 * Builds the headers for SDK requests and signs them. Settings come from other SDK modules through
 * SDKRouter sync actions: the token and token type from login, and the app key, secret, channel,
 * versions and device id from coreData. buildHeader makes a random UUID nonce and a millisecond
 * timestamp, then fills User-Agent, an optional Authorization, Content-Type, AppKey,
 * Accept-Language, Nonce and Timestamp. getSignature then hashes those values together with the
 * request's parameters or body into the Signature header. Because the nonce and timestamp are new
 * on each call, the same input gives a different signature each time.
 */
package com.ms.sdk.base.net.ms.oauth;

import android.content.Context;
import android.os.Build;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.AppUtils;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.DeviceUtils;
import com.ms.sdk.base.utils.EncryptUtils;
import com.ms.sdk.base.utils.NetworkUtils;
import com.ms.sdk.base.utils.TimeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

public class OAuthUtils {

    private static final String TAG = "d5g-OAuthUtils";

    private static final String KEY_USER_AGENT = "User-Agent";
    private static final String KEY_AUTHORIZATION = "Authorization";
    private static final String KEY_CONTENT_TYPE = "Content-Type";
    private static final String VALUE_CONTENT_TYPE = "application/json";
    private static final String KEY_APP_KEY = "AppKey";
    private static final String KEY_ACCEPT_LANGUAGE = "Accept-Language";
    private static final String KEY_NONCE = "Nonce";
    private static final String KEY_TIMESTAMP = "Timestamp";
    private static final String KEY_SIGNATURE = "Signature";
    private static final String KEY_GET_BODY = "get_body";
    private static final String KEY_POST_BODY = "post_body";
    private static final String KEY_REQUEST_BODY = "requestBody";

    public enum RequestType {
        POST, GET
    }

    public static class Params {
        public static final String ACCESS_TOKEN = "accessToken";
        public static final String TOKEN_TYPE = "tokenType";

        public static String getAuthType(Context context) {
            // Asks the login module through the router using the cached application context, and
            // casts the reply to String.
            String type = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "login/getTokenType", null);
            return type;
        }

        public static String getOauthAccessToken(Context context) {
            String token = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "login/getAccessToken", null);
            return token;
        }

        public static String getAppkey(Context context) {
            return get(context, "ms_app_key");
        }

        public static String getAppSecret(Context context) {
            return get(context, "ms_app_secret");
        }

        public static String getChannel(Context context) {
            return get(context, "ms_channel_id");
        }

        public static String getAppVersion(Context context) {
            return get(context, "ms_app_version");
        }

        public static String getSdkVersion(Context context) {
            return get(context, "ms_sdk_version");
        }

        public static String getDeviceID(Context context) {
            return get(context, "device_id");
        }

        private static String get(Context context, final String key) {
            // All six setting getters go through this single coreData lookup, keyed by name. A
            // reply that is not a String fails the cast.
            return (String) SDKRouter.getInstance().syncAction(context, "coreData/get", new HashMap<String, Object>() {
                {
                    put("key", key);
                }
            });
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 对外接口
    ////////////////////////////////////////////////////////////////////////
    public static HashMap<String, String> getHeader(Context context, String oauthAccessToken, String tokenType, RequestType requestType, Map<String, String> params, String stringBody) {
        return buildHeader(context, oauthAccessToken, tokenType, requestType, params, stringBody);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 内部构造
    ////////////////////////////////////////////////////////////////////////
    private static HashMap<String, String> buildHeader(Context context, String oauthAccessToken, String tokenType, RequestType requestType, Map<String, String> params, String stringBody) {
        // The app key, nonce and timestamp are created once here and used for both the headers and
        // the signature, so both always carry the same values.
        String appKey = Params.getAppkey(context);
        String nonce = UUID.randomUUID().toString();
        String timeStamp = String.valueOf(System.currentTimeMillis());

        /*
         * HEADER
         */
        HashMap<String, String> result = new HashMap<String, String>(2);
        String userAgent = getUserAgent(context);
        result.put(KEY_USER_AGENT, userAgent);

        // 与认证无关接口，oauthAccessToken与tokenType可以不传
        String authorization = null;
        // Authorization is added only when both parts are non-empty, written as type, a space,
        // then the token; for example type X and token abc give "X abc".
        if (!TextUtils.isEmpty(tokenType) && !TextUtils.isEmpty(oauthAccessToken)) {
            authorization = tokenType + " " + oauthAccessToken;
            result.put(KEY_AUTHORIZATION, authorization);
        }
        result.put(KEY_CONTENT_TYPE, VALUE_CONTENT_TYPE);
        result.put(KEY_APP_KEY, appKey);
        result.put(KEY_ACCEPT_LANGUAGE, Locale.getDefault().getLanguage());
        result.put(KEY_NONCE, nonce);
        result.put(KEY_TIMESTAMP, timeStamp);

        /*
         * 签名
         */
        HashMap<String, Object> sign = new HashMap<String, Object>();
        // For requests without authentication this stores null. getSignature then leaves
        // Authorization out of the signed string.
        sign.put(KEY_AUTHORIZATION, authorization);
        sign.put(KEY_NONCE, nonce);
        sign.put(KEY_TIMESTAMP, timeStamp);
        sign.put(KEY_APP_KEY, appKey);
        sign.put(KEY_GET_BODY, params);
        sign.put(KEY_POST_BODY, stringBody);

        // 签名
        String signature = getSignature(context, requestType, sign);
        result.put(KEY_SIGNATURE, signature);
        return result;
    }

    /**
     * The keys are sorted in String order, where uppercase comes before lowercase. They are joined
     * as secret&k1=v1&...&kn=vn&secret, hashed with MD5, URL-encoded and lowercased. A POST with
     * secret S, key K, nonce N, time T and body B signs
     * "S&AppKey=K&Nonce=N&Timestamp=T&requestBody=B&S".
     */
    private static String getSignature(Context context, RequestType requestType, Map<String, Object> params) {
        TreeMap<String, String> signParams = new TreeMap<>();

        String authorization = (String) params.get(KEY_AUTHORIZATION);
        if (!TextUtils.isEmpty(authorization)) {
            signParams.put(KEY_AUTHORIZATION, authorization);
        }
        signParams.put(KEY_NONCE, (String) params.get(KEY_NONCE));
        signParams.put(KEY_TIMESTAMP, (String) params.get(KEY_TIMESTAMP));
        signParams.put(KEY_APP_KEY, (String) params.get(KEY_APP_KEY));

        // 是否含有 post/get 参数
        Map<String, String> requestParam = (Map<String, String>) params.get(KEY_GET_BODY);
        String requestBody = (String) params.get(KEY_POST_BODY);
        // GET 请求，需要遍历参数列表
        if (requestType == RequestType.GET) {
            // GET parameters share the same sorted map as the header keys, so a parameter with the
            // same name as one of those keys replaces that value in the signed string.
            if (requestParam != null) {
                Set<String> keys = requestParam.keySet();
                for (String key : keys) {
                    signParams.put(key, requestParam.get(key));
                }
            }
        } else {
            // POST 请求，如果有 RequestBody 参数需要加上
            if (!TextUtils.isEmpty(requestBody)) {
                signParams.put(KEY_REQUEST_BODY, requestBody);
            }
        }

        // &拼接
        StringBuilder sb = new StringBuilder();
        String appSecret = Params.getAppSecret(context);

        // The secret goes at both ends of the string but is never sent in a header.
        sb.append(appSecret).append("&");

        Set<String> allKey = signParams.keySet();
        for (String key : allKey) {
            sb.append(key + "=" + signParams.get(key)).append("&");
        }
        sb.append(appSecret);

        // Only the key names are logged, never the values or the secret.
        MSLog.i(TAG, "getSignature 拼接参数：" + signParams.keySet());

        String result = EncryptUtils.encryptMD5ToString(sb.toString());
        try {
            // UTF-8 is a charset every Java runtime must support, so this catch does not run in
            // practice.
            result = URLEncoder.encode(result, "UTF-8");
            result = result.toLowerCase();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            MSLog.e(TAG, "getSignature: ", e);
        }
        return result;
    }

    /**
     * Builds a semicolon-separated list of name:value pairs. Each value, including the network
     * type and local time, is read on every call, so the header changes from request to request. A
     * setting that returns null appears as the text "null".
     */
    private static String getUserAgent(Context context) {
        // 硬件信息
        String channel = Params.getChannel(context);
        String appVersion = Params.getAppVersion(context);
        String sdkVersion = Params.getSdkVersion(context);
        String deviceID = Params.getDeviceID(context);

        return "platform:android:" + Build.VERSION.RELEASE + ";" +
                "channel:" + channel + ";" +
                "appVersion:" + appVersion + ";" +
                "package:" + context.getPackageName() + ";" +
                "sdkVersion:" + sdkVersion + ";" +
                "sdkName:mssdk;" +
                "networkType:" + NetworkUtils.getNetworkType() + ";" +
                "deviceBrand:" + Build.BRAND + " " + Build.MODEL + ";" +
                "deviceId:" + deviceID + ";" +
                "localTime:" + TimeUtils.getNowString() + ";" +
                "buildNumber:" + AppUtils.getAppVersionCode() + ";" +
                "androidId:" + DeviceUtils.getAndroidID();
    }

}
