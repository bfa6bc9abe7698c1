/*
 * Builds the report, heartbeat and heartbeat-config URLs by appending a fixed path to a host that
 * the SDK router returns from its coreData/getMsHost action.
 */
package com.calbedex.v2.config;

import android.content.Context;

import com.ms.sdk.base.router.sdk.SDKRouter;

/**
 * The report server's addresses, on the host the SDK is configured with (ms_host).
 */
public class SDKConfig {

    private static final String REPORT_PATH = "/dlog/v2/report";
    private static final String HEARTBEAT_PATH = "/dlog/v2/heartbeat";
    private static final String HEARTBEAT_CONFIG_PATH = "/dlog/v2/heartbeat/config";

    public static String getReportUrl(Context context) {
        // For a host H the result is H/dlog/v2/report.
        return getHost(context) + REPORT_PATH;
    }

    public static String getHeartbeatUrl(Context context) {
        return getHost(context) + HEARTBEAT_PATH;
    }

    public static String getHeartbeatConfigUrl(Context context) {
        return getHost(context) + HEARTBEAT_CONFIG_PATH;
    }

    private static String getHost(Context context) {
        // The host is asked for on every call and not cached, so a change to it shows in the next
        // URL.
        return (String) SDKRouter.getInstance().syncAction(context, "coreData/getMsHost", null);
    }
}
