/*
 * Builds an event map from only the non-empty arguments and passes it to the SDK router's
 * "dlog/customEventFlow" action, using the cached application context and no callback.
 */
package com.ms.sdk.plugin.share.qq.custom.report;

import android.content.Context;
import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;

import java.util.HashMap;

public class DlogReport {
    private static final String TAG = "d5g-DlogReport";

    /**
     * 数据上报
     */
    public static void report(String eventId,String eventParam,String eventParamValue,String extStr1) {
        // Each of the four keys is added only when its argument is non-empty, so a call with
        // all-empty arguments still routes an empty map.
        HashMap<String, Object> params = new HashMap<>(0);
        if(!TextUtils.isEmpty(eventId)){
            params.put("EventId",eventId);
        }
        if(!TextUtils.isEmpty(eventParam)){
            params.put("EventParam",eventParam);
        }
        if(!TextUtils.isEmpty(eventParamValue)){
            params.put("EventParamValue",eventParamValue);
        }
        if(!TextUtils.isEmpty(extStr1)){
            params.put("extStr1",extStr1);
        }
        MSLog.i(TAG,"report: "+params);
        SDKRouter.getInstance().action(getApplication(),"dlog/customEventFlow", params,null);
    }
    private static Context getApplication() {
        return ApplicationCache.get();
    }


}
