package com.idsky.zenvidex.utilities.basic.net.okhttp.zhy;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the okhttputils library (not served by a registry): holds the OkHttp client that
 * every request goes through.
 */
public class OkHttpUtils {

    private static OkHttpClient client;

    public static void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
