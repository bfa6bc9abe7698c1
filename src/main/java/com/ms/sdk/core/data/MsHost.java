/*
 * Picks the gateway base URL from the environment mode that MsEnvClient reports, and stores it in
 * ParamsWrapper under ms_host.
 */
package com.ms.sdk.core.data;

import com.ms.sdk.core.env.MsEnvClient;

/**
 * 设定host
 */
public class MsHost {

    private static final String ONLINE = "http://online-gw.example";

    private static final String TEST = "http://dev-gw.example:10030/test-gw";

    private static final String DEVELOP = "http://dev-gw.example:10030/gw";

    private static final String SANDBOX = "http://sandbox-gw.example:80";

    public static void initHost() {
        // Any mode outside 0 to 3 keeps this default, so mode 7, for example, stores ONLINE.
        String host = ONLINE;
        int type = MsEnvClient.getInstance().getEnvMode();
        // 0: online, 1: test, 2: sandbox, 3: develop
        switch (type) {
            case 1:
                host = TEST;
                break;
            case 2:
                host = SANDBOX;
                break;
            case 0:
                host = ONLINE;
                break;
            case 3:
                host = DEVELOP;
                break;
        }
        // Replaces any earlier ms_host value, so calling this again after the mode changes updates
        // the host.
        ParamsWrapper.get().put("ms_host", host);
    }
}
