/*
 * Builds a custom analytics event from up to four strings and passes it to the SDK router's
 * "dlog/customEventFlow" action, using the application context held by ApplicationCache. A null or
 * empty argument adds no key to the map, so a call with all four empty sends an empty map.
 */
package com.ms.sdk.plugin.share.wechat.custom.report;

import android.content.Context;
import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;

import java.util.HashMap;
import java.util.Map;

public class DlogReport {
    private static final String TAG = "d5g-DlogReport";

    public static void report(String eventId, String eventParam, String eventParamValue, String extStr1) {
        HashMap<String, Object> map = new HashMap<>(0);
        if (!TextUtils.isEmpty(eventId)) {
            map.put("EventId", eventId);
        }
        if (!TextUtils.isEmpty(eventParam)) {
            map.put("EventParam", eventParam);
        }
        if (!TextUtils.isEmpty(eventParamValue)) {
            map.put("EventParamValue", eventParamValue);
        }
        if (!TextUtils.isEmpty(extStr1)) {
            map.put("extStr1", extStr1);
        }
        MSLog.i(TAG, "report: " + map);
        // No result callback is passed, so the caller learns nothing about whether the router
        // handled the event.
        SDKRouter.getInstance().action(getApplication(), "dlog/customEventFlow", map, null);
    }

    private static Context getApplication() {
        return ApplicationCache.get();
    }
}
