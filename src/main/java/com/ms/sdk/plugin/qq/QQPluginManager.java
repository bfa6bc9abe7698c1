/*
 * Keeps one process-wide QQ SDK client, created on first request from the QQ app ID that the
 * router's core data returns, and hands the same client back on later calls.
 */
package com.ms.sdk.plugin.qq;

import android.content.Context;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.tencent.tauth.Tencent;

public class QQPluginManager {
    public static final String TAG = "msld-qq-manager";

    private Tencent mTencent;

    public static QQPluginManager get() {
        return SingleTonFifthInner.SINGLETON;
    }

    public Tencent getTencent(Context context) {
        if (mTencent == null) {
            String qqAppID = (String) SDKRouter.getInstance().syncAction(context, "coreData/getQQAppID", null);
            // With no app ID nothing is cached, so null is returned and the next call asks the
            // router again.
            if (TextUtils.isEmpty(qqAppID)) {
                MSLog.i(TAG, "Tencent createInstance fail,appid == null");
                return null;
            }

            mTencent = Tencent.createInstance(qqAppID, context);
        }
        return mTencent;
    }

    /**
     * Holder class: the instance is built when get() first loads this class.
     */
    private static class SingleTonFifthInner {
        private static final QQPluginManager SINGLETON = new QQPluginManager();
    }
}
