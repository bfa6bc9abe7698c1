/*
 * Sends one custom analytics event: each non-empty argument is stored under a fixed key in a
 * parameter map, which is logged and then dispatched through SDKRouter to the
 * "dlog/customEventFlow" action with the application context and no callback.
 */
package com.ms.sdk.plugin.login.report;

import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;

import java.util.HashMap;

/**
 * description：自定义事件上报
 */
public class DlogReport {

    private static final String TAG = "d5g-DlogReport";

    public static void report(String eventId, String eventParam, String eventParamValue, String extStr1) {
        // Null or empty arguments are left out rather than sent as blanks, so the map holds
        // between zero and four entries.
        HashMap<String, Object> params = new HashMap<>(4);
        if (!TextUtils.isEmpty(eventId))
            params.put("EventId", eventId);
        if (!TextUtils.isEmpty(eventParam))
            params.put("EventParam", eventParam);
        if (!TextUtils.isEmpty(eventParamValue))
            params.put("EventParamValue", eventParamValue);
        if (!TextUtils.isEmpty(extStr1))
            params.put("extStr1", extStr1);
        MSLog.i(TAG, "report: " + params);
        SDKRouter.getInstance().action(ApplicationCache.get(), "dlog/customEventFlow", params, null);
    }

}
