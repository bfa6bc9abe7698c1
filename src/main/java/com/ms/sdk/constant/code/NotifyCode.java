package com.ms.sdk.constant.code;

/**
 * 通知code
 */
public class NotifyCode {

    /**
     * 切换账号回调
     */
    public static final int SWITCH_ACCOUNT = 1;

    /**
     * 登出回调
     */
    public static final int LOGOUT = 2;

    /**
     * 支付成功回调
     */
    public static final int PAY_SUCCESS = 3;

    // SDK 内部code
    /**
     * 内部使用通知code 初始化完成
     */
    public static final int INNER_CODE_INIT_SUCCESS = 0x000000 | 0x001 | 0x0001000;

    /**
     * 内部使用通知code 登录完成
     */
    public static final int INNER_CODE_LOGIN_SUCCESS = 0x000000 | 0x002 | 0x0001000;

    /**
     * 内部使用通知code 切换账号成功
     */
    public static final int INNER_CODE_SWITCH_ACCOUNT = 0x000000 | 0x003 | 0x0001000;

    /**
     * 内部使用通知code 账号信息更新成功
     */
    public static final int INNER_CODE_REFRESH_ACCOUNT = 0x000000 | 0x004 | 0x0001000;

    /**
     * 内部使用通知code 在线参数初始完成通知
     */
    public static final int INNER_CODE_ONLINE_CONFIG_SUCCESS = 0x000000 | 0x005 | 0x0001000;
}
