/*
 * Sends one custom event to the dlog/customEventFlow route of the SDK router, using the
 * application context. Each of the four values goes into the map under its fixed key only when
 * non-empty, so empty or null fields are left out of the event instead of being sent blank.
 */
package com.ms.sdk.plugin.payment.report;

import android.content.Context;
import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;

import java.util.HashMap;

/**
 * mssdk event to dlog
 * */
public class DlogReport {

    private static final String TAG = "d5g-DlogReport";

    public static void report(String eventId, String eventParam, String eventParamValue, String extStr1) {
        HashMap<String, Object> paramsMap = new HashMap<>(0);
        if(!TextUtils.isEmpty(eventId)) {
            paramsMap.put("EventId", eventId);
        }
        if(!TextUtils.isEmpty(eventParam)) {
            paramsMap.put("EventParam", eventParam);
        }
        if(!TextUtils.isEmpty(eventParamValue)) {
            paramsMap.put("EventParamValue", eventParamValue);
        }
        if(!TextUtils.isEmpty(extStr1)) {
            paramsMap.put("extStr1", extStr1);
        }
        MSLog.i(TAG, "report: " + paramsMap);
        SDKRouter.getInstance().action(getApplication(), "dlog/customEventFlow", paramsMap, null);
    }

    private static Context getApplication() {
        return ApplicationCache.get();
    }
}
