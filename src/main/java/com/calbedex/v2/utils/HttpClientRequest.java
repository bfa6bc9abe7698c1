/*
 * Posts JSON to the report server over HttpURLConnection and reduces each answer to OK or FAIL.
 * Callers turn records into a JSON array with getRequestData, take the header object from
 * getRequestHead and pass both to requestData. heartbeatReportRequestData does the same against
 * the heartbeat URL from SDKConfig. Failures, whether thrown or signalled by status, end in a FAIL
 * wrapper rather than an exception.
 */
package com.calbedex.v2.utils;

import android.content.Context;
import android.text.TextUtils;

import com.calbedex.v2.config.SDKConfig;
import com.calbedex.v2.handler.InitParamHandler;
import com.ms.sdk.base.log.MSLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Sends reports and heartbeats to the report server, a JSON array of records a request.
 */
public class HttpClientRequest {

    private static final String TAG = "Dlog-HttpClientRequest";
    private static final int TIMEOUT = 10000;

    public static class ResponseWrapper {
        public static final int OK = 0;
        public static final int FAIL = -1;
        /**
         * Starts as FAIL, so any path that never reaches the code check reports failure.
         */
        public int responseState = FAIL;
    }

    public static ResponseWrapper heartbeatReportRequestData(Context context, String method, String body) {
        return requestData(SDKConfig.getHeartbeatUrl(context), method, getRequestHead(), body);
    }

    /**
     * The headers every report carries, as a JSON object.
     */
    public static String getRequestHead() {
        try {
            // Builds an object with the single key AppKey, which requestData parses back into one
            // request header per key. A failure gives null, which sends no extra header.
            return new JSONObject().put("AppKey", InitParamHandler.getAppKey()).toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * OK when the server answered 200 with code 0; an unreachable server, another status or code
     * is a failure.
     */
    public static ResponseWrapper requestData(String url, String method, String head, String body) {
        ResponseWrapper wrapper = new ResponseWrapper();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod(method);
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            // Each key of the head object becomes a header, set after Content-Type, so a
            // Content-Type key in it would replace the JSON one.
            if (!TextUtils.isEmpty(head)) {
                JSONObject headers = new JSONObject(head);
                for (Iterator<String> keys = headers.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    connection.setRequestProperty(key, headers.optString(key));
                }
            }
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // getResponseCode sends the request; any status other than 200 leaves the wrapper at
            // FAIL without reading the body.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) text.write(buffer, 0, n);
                }
                // A body without a code field counts as -1, so only an explicit code 0 gives OK;
                // text that is not JSON throws into the catch.
                if (new JSONObject(text.toString("UTF-8")).optInt("code", -1) == 0) {
                    wrapper.responseState = ResponseWrapper.OK;
                }
            }
        } catch (Exception e) {
            MSLog.e(TAG, "request " + url + " failed: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return wrapper;
    }

    /**
     * The records as a JSON array.
     */
    public static JSONArray getRequestData(ArrayList<LinkedHashMap<String, Object>> dataList, String charset) {
        JSONArray array = new JSONArray();
        // Each map becomes one JSON object, in list order; an empty list gives [].
        for (LinkedHashMap<String, Object> data : dataList) {
            array.put(new JSONObject(data));
        }
        return array;
    }
}
