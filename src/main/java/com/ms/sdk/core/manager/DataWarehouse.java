/*
 * Static facade over the shared parameter store. Each typed string getter casts the value stored
 * under one fixed key, and get and save pass straight through to ParamsWrapper. The environment
 * mode comes from MsEnvClient instead, and the trial flag is fetched through an SDK router call.
 */
package com.ms.sdk.core.manager;

import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.core.bean.MSLDConfig;
import com.ms.sdk.core.data.ParamsWrapper;
import com.ms.sdk.core.env.MsEnvClient;

public class DataWarehouse {


    /**
     * Builds a new MSLDConfig on every call, and only isTrial is filled in, from the synchronous
     * "onlineconfig/isTrial" router action with no extra data.
     */
    public static MSLDConfig getMSLDConfig() {

        MSLDConfig mSLDConfig = new MSLDConfig();

        // The cast requires that action to return a Boolean.
        mSLDConfig.isTrial = (Boolean) SDKRouter.getInstance().syncAction(ApplicationCache.get(),
                "onlineconfig/isTrial", null);
        return mSLDConfig;
    }

    public static String getDeviceID() {
        // Each getter casts straight to String, so a value of another type stored under the key
        // fails with ClassCastException at the caller.
        return (String) get("device_id");
    }

    public static String getAppID() {
        return (String) get("ms_app_id");
    }

    public static String getAppKey() {
        return (String) get("ms_app_key");
    }

    public static String getAppSecret() {
        return (String) get("ms_app_secret");
    }

    public static String getPublicKey() {
        return (String) get("ms_app_public_key");
    }

    public static String getChannelSdkParam() {
        return (String) get("channel_sdk_param");
    }

    public static String getMsHost() {
        return (String) get("ms_host");
    }

    public static String getQQAppID() {
        return (String) get("qq_app_id");
    }

    public static String getWxAppID() {
        return (String) get("wx_app_id");
    }

    public static String getWxAppSecret() {
        return (String) get("wx_app_secret");
    }

    public static String getChannelID() {
        return (String) get("ms_channel_id");
    }

    public static String getSdkVersion() {
        return (String) get("ms_sdk_version");
    }

    public static String getAppVersion() {
        return (String) get("ms_app_version");
    }

    public static String getChannelAppID() {
        return (String) get("channel_app_id");
    }

    public static int getEnvMode() {
        return MsEnvClient.getInstance().getEnvMode();
    }

    public static Object get(String key) {
        return ParamsWrapper.get().getParam(key);
    }

    /**
     * Only string values can be written through this path, while get hands back a plain Object.
     */
    public static void save(String key, String value) {
        ParamsWrapper.get().put(key, value);
    }

}
