/*
 * Forwards a result code, message and data to a Unity callback from one place, logging them before
 * the hand-off.
 */
package com.ms.sdk.plugin.unity.impl;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.unity.callback.IMsCallBack;

public class CallBackUtil {
    private static final String TAG = "CallBackUtil";

    /**
     * Every caller shown checks callBack for null first, because a null callback would throw here.
     */
    public static void onCallBack(int code, String msg,Object data,IMsCallBack callBack) {
        MSLog.d(TAG,"onCallBack code : "+code+" /msg: "+msg +" /data: "+data);
        // Without data, the message is passed as the data
        if (data == null) {
            callBack.onCallBack(code,msg,msg);
            return;
        }
        callBack.onCallBack(code,msg,data);
    }
}
