package com.ms.sdk.base.router.routes;

/**
 * Which provider serves which route group. A module whose classes are not in the build is skipped
 * when the router loads this table.
 */
public class RouteTable {

    /**
     * Group (the provider's @Route path without a leading '/') and provider class.
     */
    public static final String[][] PROVIDERS = {
            {"coreData", "com.ms.sdk.core.provider.DataProvider"},
            {"onlineconfig", "com.ms.sdk.plugin.onlineconfig.OnlineConfigProvider"},
            {"login", "com.ms.sdk.plugin.login.LoginProvider"},
            {"directAccount", "com.ms.sdk.plugin.login.ledou.MsLoginProvider"},
            {"account", "com.ms.sdk.plugin.login.ledou.ui.MsLoginUIProvider"},
            {"jiguangLogin", "com.ms.sdk.plugin.login.jiguang.MsJiguangLoginProvider"},
            {"wechatLogin", "com.ms.sdk.plugin.login.wechat.MsWechatLoginProvider"},
            {"qqLogin", "com.ms.sdk.plugin.login.qq.MsQQLoginProvider"},
            {"payment", "com.ms.sdk.plugin.payment.PayProvider"},
            {"PluginPay", "com.ms.sdk.plugin.payment.ledou.MsPayProvider"},
            {"AliPayH5", "com.ms.sdk.plugin.payment.ledou.alipay.h5.AliPayH5Provider"},
            {"WechatPayH5", "com.ms.sdk.plugin.payment.ledou.wechat.h5.WechatPayH5Provider"},
            {"share", "com.ms.sdk.plugin.share.MsShareProvider"},
            {"wechatShare", "com.ms.sdk.plugin.share.wechat.MsWeChatProvider"},
            {"qqShare", "com.ms.sdk.plugin.share.qq.QQShareProvider"},
            {"dlog", "com.calbedex.v2.DlogPluginProvider"},
    };

    public static final String[] INTERCEPTOR_GROUPS = {
            "com.ms.sdk.base.router.routes.ARouter$$Interceptors$$base",
            "com.ms.sdk.base.router.routes.ARouter$$Interceptors$$pluginlogin",
            "com.ms.sdk.base.router.routes.ARouter$$Interceptors$$pluginpayment",
    };

    /**
     * /core/globaldegrade
     */
    public static final String DEGRADE = "com.ms.sdk.core.logic.MsGlobalDegrade";

    /**
     * The class that dispatches a provider's methods is named after the provider.
     */
    public static final String CONTACT_PREFIX = "com.ms.sdk.base.router.routes.ARouter$$Contact$$";
}
