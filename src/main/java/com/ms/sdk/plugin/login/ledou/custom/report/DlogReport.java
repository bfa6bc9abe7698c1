/*
 * Sends a custom analytics event through the SDK router. Up to four string fields are collected
 * into a map, and the map is handed to the `dlog/customEventFlow` route.
 */
package com.ms.sdk.plugin.login.ledou.custom.report;

import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;

import java.util.HashMap;

/**
 * Description : 用于打点上报
 */
public class DlogReport {

    private static final String TAG = "d5g-DlogReport";

    /**
     * Description: 埋点上报
     *
     * @param eventId         事件Id
     * @param eventParam      事件Param
     * @param eventParamvalue 事件值
     * @param extStr1         扩展字段
     */
    public static void report(String eventId, String eventParam, String eventParamvalue, String extStr1) {
        // There are at most four entries, so the initial capacity is 4.
        HashMap<String, Object> hashMap = new HashMap<>(4);
        // Null or empty values are left out of the map entirely. For example, a caller passing ""
        // as `extStr1` sends no `extStr1` key at all.
        if (!TextUtils.isEmpty(eventId)) {
            hashMap.put("EventId", eventId);
        }
        if (!TextUtils.isEmpty(eventParam)) {
            hashMap.put("EventParam", eventParam);
        }
        if (!TextUtils.isEmpty(eventParamvalue)) {
            hashMap.put("EventParamValue", eventParamvalue);
        }
        if (!TextUtils.isEmpty(extStr1)) {
            hashMap.put("extStr1", extStr1);
        }

        MSLog.i(TAG, "report: " + hashMap);
        // The call uses the cached application context and passes null as the final argument.
        SDKRouter.getInstance()
                .action(
                        ApplicationCache.get(),
                        "dlog/customEventFlow",
                        hashMap,
                        null);
    }
}
