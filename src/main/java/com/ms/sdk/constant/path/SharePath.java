/*
 * Defines share route strings in three prefix groups: two service-specific groups, each with
 * webpage and image actions, and a general "share/" group that adds mini-program and install-check
 * routes.
 */
package com.ms.sdk.constant.path;

/**
 * 分享地址路由常量
 */

public class SharePath {

    public static final String ROUTE_WECHAT_SHARE_WEBPAGE = "wechatShare/webpage";
    public static final String ROUTE_WECHAT_SHARE_IMAGE = "wechatShare/image";

    public static final String ROUTE_QQ_SHARE_WEBPAGE = "qqShare/webpage";
    public static final String ROUTE_QQ_SHARE_IMAGE = "qqShare/image";

    public static final String ROUTE_SHARE_IMAGE = "share/image";
    public static final String ROUTE_SHARE_WEBPAGE = "share/webpage";
    public static final String ROUTE_SHARE_MINI_PROGRAM = "share/miniProgram";
    public static final String ROUTE_SHARE_LAUNCH_MINI_PROGRAM = "share/launchminiProgram";
    public static final String ROUTE_SHARE_ISINSTALL = "share/isInstall";

    /**
     * Unlike the rest of this class, this route uses the "coreData/" prefix of SdkPath's routes.
     */
    public final static String ROUTE_GET_WX_APP_ID = "coreData/getWxAppID";
}
