/*
 * Shared constants for the online-config plugin: the request path, storage names, the minimum
 * request interval, switch values and the ids passed to OnlieConfigManager checks.
 */
package com.ms.sdk.plugin.onlineconfig.constants;

public class ConfigConstants {

    /**
     * Only a path, with no scheme or host.
     */
    public static final String ONLINE_CONFIG_API = "/public-gateway/ms-pcsys/sdk_/pcsys/service/config";

    public static final String SP_NAME = "onlineconfig";

    public static final String SP_KEY_GET_INTERVAL = "onlineconfig_interval";

    /**
     * 5 * 60 * 1000 = 300000 milliseconds, five minutes; the product is computed as int and
     * widened to long, well within range.
     */
    public static final long GET_INTERVAL = 5 * 60 * 1000;

    public static final String DATA_CACHE_FILE_NAME = "config_json";

    /**
     * Configure Open Switch
     */
    public static final String IDSLOGIN_OPEN = "1";

    /**
     * IDSLOGIN_OPEN and IDSLOGIN_CLOSE are the two switch strings, "1" for open and "0" for
     * closed.
     */
    public static final String IDSLOGIN_CLOSE = "0";

    /**
     * Page Display
     */
    public static final String IS_USERCENTER_SHOW_REALNAME = "1";

    /**
     * Login and page-display ids run from "1" to "7" and are passed to checkLoginFunctionVisible.
     */
    public static final String IS_QUICKLOGIN_SHOW_SAFETIP = "2";

    public static final String IS_USERCENTER_SHOW_PHONEBIND = "3";

    public static final String IS_USERCENTER_SHOW_SETPASSWORD = "4";

    public static final String IS_USERCENTER_SHOW_CHANGEACCOUNT = "5";

    public static final String IS_USERCENTER_SHOW_CREATE_VISITOR = "6";

    public static final String IS_ONE_CLICK_LOGIN = "7";

    /**
     * Payment ids "1" to "4" repeat the first four login id strings; only the manager method they
     * are passed to, checkPayFunctionVisible, tells them apart.
     */
    public static final String IS_ALIPAY_H5 = "1";

    public static final String IS_ALIPAY_APP = "2";

    public static final String IS_WECHATPAY_H5 = "3";

    public static final String IS_WECHATPAY_APP = "4";
}
