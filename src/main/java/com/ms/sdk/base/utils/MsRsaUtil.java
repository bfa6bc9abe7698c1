/*
 * Decodes gateway output with the app's public key, fetched through the core data route. Any
 * failure becomes a null return.
 */
package com.ms.sdk.base.utils;

import android.util.Base64;

import com.ms.sdk.base.router.sdk.SDKRouter;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Opens what the gateway signed with its private key: Base64 RSA blocks, read with the app's
 * configured public key (ms_app_public_key).
 */
public class MsRsaUtil {

    public static String decrypt(String encrypted) {
        try {
            String publicKey = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/getPublicKey", null);
            RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] data = Base64.decode(encrypted, Base64.DEFAULT);
            // Each RSA block is the modulus size in bytes. A 1024-bit key gives 128-byte blocks,
            // so 256 input bytes decrypt in two doFinal calls.
            int block = key.getModulus().bitLength() / 8;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < data.length; offset += block) {
                // Each block is decrypted separately, and the plaintexts are joined before UTF-8
                // decoding.
                out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Callers must handle null, because the cause is dropped here.
            return null;
        }
    }
}
