/*
 * Defines the channel module's route strings, all under "channel/". Six action names are camelCase
 * and three use underscores; each value is the route text itself, so each must stay exactly as
 * written.
 */
package com.ms.sdk.constant.path;

public class ChannelPath {

    /**
     * 渠道Action路由地址
     */

    public static final String ROUTE_CHANNEL_LOGIN = "channel/login";
    public static final String ROUTE_CHANNEL_LOGOUT = "channel/logout";
    public static final String ROUTE_CHANNEL_REPORT = "channel/dataReport";
    public static final String ROUTE_CHANNEL_PAY = "channel/pay";
    public static final String ROUTE_CHANNEL_EXIT = "channel/exit";
    public static final String ROUTE_CHANNEL_SHOW_DASHBOARD = "channel/showDashBoard";

    public static final String ROUTE_CHANNEL_SHOW_FLOAT_VIEW = "channel/show_float_view";
    public static final String ROUTE_CHANNEL_CHANGE_ACCOUNT = "channel/change_accout";
    public static final String ROUTE_CHANNEL_DISMISS_FLOAT_VIEW = "channel/dismiss_float_view";

}
