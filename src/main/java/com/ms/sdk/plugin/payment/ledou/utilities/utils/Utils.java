/*
 * Static helpers: lowercase hex MD5 of a string or a byte array, a locale tag picked from the
 * default locale, a flat JSON-to-map conversion, and a device id read from an in-memory cache.
 */
package com.ms.sdk.plugin.payment.ledou.utilities.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ms.sdk.base.utils.CacheMemoryUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    public static String md5(String url) {
        try {
            // 此 MessageDigest 类为应用程序提供信息摘要算法的功能
            MessageDigest messageDigest;

            // 获取 MD5 对象，并计算当前URL的signature
            messageDigest = MessageDigest.getInstance("MD5");

            // getBytes uses the platform default charset, so for non-ASCII input the digest
            // depends on it.
            byte[] inputData = url.getBytes();
            messageDigest.update(inputData);
            byte[] signData = messageDigest.digest();

            // 将得到的字节数组变成字符串返回
            StringBuffer signValue = new StringBuffer();
            String hex;
            for (int i = 0; i < signData.length; i++) {
                // Masking with 0xFF stops sign extension: byte -1 would print as ffffffff but
                // becomes ff, and byte 10 becomes a, padded to 0a, so 16 digest bytes always give
                // 32 characters.
                hex = Integer.toHexString(0xFF & signData[i]);
                if (hex.length() == 1) {
                    hex = '0' + hex;
                }
                signValue.append(hex);
            }

            // 将signature值保存成字符串
            return signValue.toString();
        } catch (NoSuchAlgorithmException e) {
            // Null comes back only when the runtime has no MD5 provider.
            return null;
        }
    }

    public static String md5(byte[] data) {
        try {
            // 此 MessageDigest 类为应用程序提供信息摘要算法的功能
            MessageDigest messageDigest;

            // 获取 MD5 对象，并计算当前数据的signature
            messageDigest = MessageDigest.getInstance("MD5");

            // Same hex encoding as md5(String), applied to the raw bytes with no charset step.
            messageDigest.update(data);
            byte[] signData = messageDigest.digest();

            // 将得到的字节数组变成字符串返回
            StringBuffer signValue = new StringBuffer();
            String hex;
            for (int i = 0; i < signData.length; i++) {
                hex = Integer.toHexString(0xFF & signData[i]);
                if (hex.length() == 1) {
                    hex = '0' + hex;
                }
                signValue.append(hex);
            }

            // 将signature值保存成字符串
            return signValue.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Chinese with country CN gives zh_CN, and Chinese with any other country (zh-HK, for example)
     * gives zh_TW. English with any country gives en_US, and every other language, such as fr-FR,
     * falls back to zh_CN.
     */
    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        String lanaguage = locale.getLanguage();
        if (Locale.CHINESE.getLanguage().equals(lanaguage)) {
        if (Locale.CHINA.getCountry().equals(country)){
                return "zh_CN";
            } else {
                return "zh_TW";
            }
        } else if (Locale.ENGLISH.getLanguage().equals(lanaguage)) {
            return "en_US";
        }
        return "zh_CN";
    }

    /**
     * Reads top-level keys only, and getString turns each value into text, so a nested object
     * comes back as its JSON string and the number 5 as "5". Null or empty input and malformed
     * JSON all return null.
     */
    public static Map<String,Object> jsonStr2Map(String jsonStr) {
        try {
            if (jsonStr == null || TextUtils.isEmpty(jsonStr)) {
                return null;
            }
            JSONObject demoJson = new JSONObject(jsonStr);
            JSONObject json = demoJson;
            Iterator it = json.keys(); // key就是json的key
            Map<String, Object> map = new HashMap<>();
            while(it.hasNext()) {
                String key = (String) it.next();
                String value = json.getString(key);
                map.put(String.valueOf(key), value);
            }
            return map ;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getUdid(Context mContext) {
        // Returns whatever is cached under device_id; a non-String value there throws
        // ClassCastException at the cast.
        return (String)CacheMemoryUtils.getInstance().get("device_id");
    }
}
