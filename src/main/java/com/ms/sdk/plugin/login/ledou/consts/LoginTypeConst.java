/*
 * String tags for five login types: user account, phone, device, and two third-party logins.
 */
package com.ms.sdk.plugin.login.ledou.consts;

/**
 * 登录类型常量
 */
public class LoginTypeConst {


    public final static String LOGIN_TYPE_USER = "Huser";
    public final static String LOGIN_TYPE_PHONE = "Hphone";
    public final static String LOGIN_TYPE_DEVICE = "Hdevice";
    public final static String LOGIN_TYPE_THIRD_QQ = "Hqq";
    public final static String LOGIN_TYPE_THIRD_WX = "Hwx";

}
