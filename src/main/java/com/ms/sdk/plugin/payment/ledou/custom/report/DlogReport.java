/*
 * Sends one custom event through the SDK router to the dlog/customEventFlow action, using the
 * cached application context. Only non-empty arguments become map entries, so a null or empty
 * value simply leaves its key out.
 */
package com.ms.sdk.plugin.payment.ledou.custom.report;

import android.content.Context;
import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;

import java.util.HashMap;
import java.util.Map;

public class DlogReport {

    private static final String TAG = "d5g-DlogReport";

    public static void report(String evenId, String eventParam, String eventParamValue,
                              String extraStr) {
        // Example: report("a", "", null, "x") sends a map with only EventId "a" and extStr1 "x".
        HashMap<String, Object> params = new HashMap<>(0);

        if (!TextUtils.isEmpty(evenId)) {
            params.put("EventId", evenId);
        }

        if (!TextUtils.isEmpty(eventParam)) {
            params.put("EventParam", eventParam);
        }

        if (!TextUtils.isEmpty(eventParamValue)) {
            params.put("EventParamValue", eventParamValue);
        }

        if (!TextUtils.isEmpty(extraStr)) {
            params.put("extStr1", extraStr);
        }

        MSLog.i(TAG, "report: " + params);
        SDKRouter.getInstance().action(getApplication(), "dlog/customEventFlow", params, null);
    }

    private static Context getApplication() {
        return ApplicationCache.get();
    }

}
