package com.ms.sdk.base.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reading the app's assets.
 */
public class ResourceUtils {

    /**
     * The asset's text in UTF-8, or null when it can't be read.
     */
    public static String readAssets2String(String assetsFilePath) {
        try (InputStream is = ApplicationCache.get().getAssets().open(assetsFilePath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
