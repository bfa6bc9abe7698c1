package com.ms.sdk.base.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Digests.
 */
public class EncryptUtils {

    /**
     * MD5 of the string's UTF-8 bytes, as upper-case hex; "" for a null or empty string.
     */
    public static String encryptMD5ToString(String data) {
        if (data == null || data.length() == 0) return "";
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
