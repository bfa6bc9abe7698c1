/*
 * Encrypts a string under a key derived on each call from the app secret that the core data route
 * returns.
 */
package com.ms.sdk.base.utils;

import android.util.Base64;

import com.ms.sdk.base.router.sdk.SDKRouter;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for request bodies sent as {"encrypt":"AES","data":...}: AES/ECB/PKCS5Padding under the MD5
 * of the configured app secret, Base64 without line breaks.
 */
public class MsAesUtil {

    public static String encrypt(String plain) {
        try {
            String secret = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/getAppSecret", null);
            // The 16-byte MD5 digest sizes the key for AES-128.
            byte[] key = MessageDigest.getInstance("MD5").digest(secret.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            // NO_WRAP keeps the Base64 on one line for the JSON body.
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // Every failure, including a missing secret, surfaces as IllegalStateException rather
            // than a null result.
            throw new IllegalStateException("AES encryption failed", e);
        }
    }
}
