/*
 * Turns text into Base64 AES ciphertext and back. On each call it derives the AES key from the MD5
 * digest of the key text, so encrypt and decrypt round-trip only when both use the same key text.
 */
package com.calbedex.v2.odr.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the text ServiceDB stores: AES with the MD5 of the key text, written as Base64.
 */
public class CryptUtils {

    private final String key;

    public CryptUtils(String key) {
        this.key = key;
    }

    /**
     * Null stays null.
     */
    public String encrypt(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            // The plain text is encoded as UTF-8 before encryption, and decrypt rebuilds the
            // string with UTF-8.
            byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the Base64 on one line with no breaks, and decrypt reads it with the
            // same flag.
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Null, or text this key did not encrypt, gives null.
     */
    public String decrypt(String encrypted) {
        if (encrypted == null) {
            return null;
        }
        try {
            byte[] data = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
            return new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private Cipher cipher(int mode) throws Exception {
        // MD5 always yields 16 bytes, so the cipher runs as AES-128 whatever the length of the key
        // text.
        byte[] secret = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(secret, "AES"));
        return cipher;
    }
}
