/*
 * Defines core-module route strings in two groups, one under "coreData/" and one under
 * "onlineconfig/". Like the other path classes, these are plain string constants passed as
 * routePath; the values themselves are the routes.
 */
package com.ms.sdk.constant.path;

/**
 * 核心SDK模块路由常量
 */

public class SdkPath {

    /**
     * 核心SDK模块ACTION路由地址
     */
    public final static String ROUTE_GET_FROM_CORE_DATA = "coreData/get";
    public final static String ROUTE_GET_CHANNEL_ID = "coreData/getChannelID";
    public final static String ROUTE_GET_ENV_MODE = "coreData/getEnvMode";
    public final static String ROUTE_GET_APP_ID = "coreData/getAppID";
    public final static String ROUTE_GET_APP_KEY= "coreData/getAppKey";
    public final static String ROUTE_GET_APP_SECRET = "coreData/getAppSecret";
    public final static String ROUTE_GET_DEVICE_ID = "coreData/getDeviceID";
    public final static String ROUTE_GET_CHANNEL_SDK_PARAM = "coreData/getChannelSdkParam";
    public final static String ROUTE_GET_SDK_VERSION = "coreData/getSdkVersion";
    public final static String ROUTE_GET_PUBLIC_KEY = "coreData/getPublicKey";
    public final static String ROUTE_GET_MS_HOST = "coreData/getMsHost";

    /**
     *  在线配置
     */
    public final static String ROUTE_ONLINE_SHOW_REALNAME = "onlineconfig/isShowRealName";
    public final static String ROUTE_ONLINE_SHOW_PHONEBIND = "onlineconfig/isShowPhoneBind";
    public final static String ROUTE_ONLINE_SHOW_PASSWORD = "onlineconfig/isShowSetPassWord";
    public final static String ROUTE_ONLINE_SHOW_CREATEVISITOR = "onlineconfig/isShowCreateVisitor";
    public final static String ROUTE_ONLINE_SHOW_CHANGEACCOUNT = "onlineconfig/isShowChangeAccount";
    public final static String ROUTE_ONLINE_SHOW_ONECLICKLOGIN = "onlineconfig/isOneClickLogin";
}
