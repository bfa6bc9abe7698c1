/*
 * Turns the raw string response from the HTTP wrapper into a typed result for subclasses.
 * onResponse reads code, desc and result from the JSON envelope and sends code 0 to
 * successParseJson. successParseJson takes result.encrypt and result.data, runs them through
 * decrypt, and converts data to the subclass's type argument with Gson, unless that type is a
 * boxed primitive or String. Success and failure pass through overridable buffer methods before
 * reaching the abstract onSuccess and onFailure. Transport errors go straight to onFailure with
 * ERROR_NETWORK_ERROR.
 */
package com.ms.sdk.base.net.ms.callback;

import com.idsky.zenvidex.utilities.basic.net.okhttp.callback.StringCallBack;
import com.idsky.zenvidex.utilities.basic.net.okhttp.exception.BasicException;
import com.google.gson.Gson;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.constant.code.ErrCode;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONObject;

public abstract class BaseRequestCallback<T> extends StringCallBack {

    public static final String TAG = "BaseRequestCallback";

    private static final String CODE = "code";
    private static final String DESC = "desc";
    private static final String RESULT = "result";
    private static final String DATA = "data";
    private static final String ENCRYPT = "encrypt";
    private static final int SUCCESS_CODE = 0;
    private static final String REQUEST_FAILURE_MSG = "网络异常";

    @Override
    public void onResponse(String body, int i) {
        MSLog.d(TAG, "请求成功：" + "i=" + i + "; body=" + body);
        String desc = "";
        // If the body is not valid JSON, code keeps this value and the response is handled as a
        // failure with an empty desc. If the JSON simply has no "code" field, optInt returns 0 and
        // the response counts as success.
        int code = ErrCode.ERROR_NETWORK_ERROR;
        JSONObject result = null;
        try {
            JSONObject json = new JSONObject(body);
            code = json.optInt(CODE);
            desc = json.optString(DESC);
            result = json.optJSONObject(RESULT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (code == SUCCESS_CODE) {
            successParseJson(code, desc, result);
        } else {
            failureParseJson(code, desc, result);
        }
    }

    protected void successParseJson(int code, String desc, JSONObject result) {
        String encrypt;
        String data;
        try {
            // A missing "result" object leaves result null, so this line throws. The catch below
            // turns that into ERROR_INNER_DATA_ERROR. Missing keys inside result read as empty
            // strings.
            encrypt = result.optString(ENCRYPT);
            data = result.optString(DATA);

            data = decrypt(encrypt, data);
        } catch (Exception e) {
            failureParseJson(ErrCode.ERROR_INNER_DATA_ERROR, "数据解析失败", result);
            return;
        }

        // 无泛型信息或基本包装类型/String 时直接返回解密后的字符串
        T t = (T) data;
        try {
            // The type argument is read from the direct superclass only. It is found for a class
            // declared as extends BaseRequestCallback<User>, including an anonymous one. In any
            // other case type stays null and T is the decrypted string.
            Type genericSuperclass = this.getClass().getGenericSuperclass();
            Type type = null;
            if (genericSuperclass instanceof ParameterizedType) {
                type = (((ParameterizedType) (genericSuperclass)).getActualTypeArguments())[0];
            }
            if (type != null) {
                String typeName = type.toString();
                if (!TextUtils.isEmpty(typeName)) {
                    // For a plain class, toString gives "class java.lang.Integer"; splitting on
                    // the space leaves "java.lang.Integer", which can then be compared with
                    // getName().
                    String[] split = typeName.split(" ");
                    if (split.length > 1) {
                        typeName = split[1];
                    }
                }
                // For these types, no JSON conversion is done and the decrypted string is passed
                // on as is.
                if (Byte.class.getName().equals(typeName)
                        || Short.class.getName().equals(typeName)
                        || Integer.class.getName().equals(typeName)
                        || Long.class.getName().equals(typeName)
                        || Float.class.getName().equals(typeName)
                        || Double.class.getName().equals(typeName)
                        || Character.class.getName().equals(typeName)
                        || Boolean.class.getName().equals(typeName)
                        || String.class.getName().equals(typeName)) {
                    t = (T) data;
                } else {
                    // Gson errors are caught below and reported through failureBuffer, with the
                    // exception message as netResult.
                    t = new Gson().fromJson(data, type);
                }
            }

            MSLog.d(TAG, " data.className: " + (t != null ? t.getClass().getSimpleName() : "null"));
        } catch (Exception e) {
            failureBuffer(ErrCode.ERROR_INNER_DATA_ERROR, "数据解析失败", e.getMessage());
            return;
        }
        successBuffer(code, desc, t);
    }

    protected void failureParseJson(int code, String desc, JSONObject result) {
        // On the failure path, the raw result JSONObject (possibly null) is passed as netResult.
        failureBuffer(code, desc, result);
    }

    protected void successBuffer(int code, String desc, T t) {
        onSuccess(code, desc, t);
    }

    public void failureBuffer(int code, final String desc, Object netResult) {
        onFailure(code, desc, netResult);
    }

    @Override
    public void onError(BasicException e, int i) {
        MSLog.d(TAG, "网络异常:" + e.toString());
        // Transport errors skip failureBuffer, so subclasses that override the buffer methods do
        // not see them.
        onFailure(ErrCode.ERROR_NETWORK_ERROR, REQUEST_FAILURE_MSG, null);
    }

    public abstract void onFailure(int code, String desc, Object netResult);

    public abstract void onSuccess(int code, String desc, T t);

    /**
     * 解密（子类可重写）
     * @param data 响应中的`data`字段。
     */
    protected String decrypt(String encrypt, String data) {
        // The default ignores encrypt and returns data unchanged. If an override throws here, the
        // response is handled as a data-parse failure.
        return data;
    }
}
