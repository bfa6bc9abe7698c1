/*
 * String constants naming the screens of the login SDK and the views inside them, grouped per
 * screen. Each *_NAME constant holds a screen-level name prefixed "ms_sdk_login_ledou_ui_"; the
 * constants after it hold the view names on that screen. Some values repeat under different
 * constants: "tv_banner_title" is both ACTIVITY_USER_CENTER_TITLE and BANNER_TITLE, and
 * "ms_tv_phone_number" serves both the bind-state and bind-confirm screens. Changing one of these
 * constants therefore leaves its twin on the old name. Every value is plain text compared by name,
 * so it must match the resource name exactly.
 */
package com.ms.sdk.plugin.login.ledou.ui.consts;

/**
 * ui的id常量池类
 *
 */
public class ViewIdConsts {

    /**
     * User-center screen name; its title and bind-hint entries follow. Like the authentication and
     * banner entries, the title and bind-hint values lack the "ms_" prefix most other view names
     * carry, so they cannot be found by searching for that prefix.
     */
    public static final String ACTIVITY_USER_CENTER_NAME = "ms_sdk_login_ledou_ui_activity_user_center";
    /**
     * 用户中心
     */
    public static final String ACTIVITY_USER_CENTER_TITLE = "tv_banner_title";
    /**
     * 用户中心
     */
    public static final String ACTIVITY_USER_CENTER_BIND_HINT = "rl_bind_hint";
    /**
     * 已登录状态
     */
    public static final String DIALOG_BIND_STATE_NAME = "ms_sdk_login_ledou_ui_dialog_bind_state";
    /**
     * 已登录状态
     */
    public static final String DIALOG_BIND_STATE_PHONE_NUMBER = "ms_tv_phone_number";
    /**
     * 已登录状态
     */
    public static final String DIALOG_BIND_STATE_CHANGE_PHONE = "ms_btn_change_phone";

    /**
     * 切换账号
     */
    public static final String DIALOG_SWITCH_ACCOUNT_NAME = "ms_sdk_login_ledou_ui_dialog_switch_account";
    /**
     * 切换账号 关闭
     */
    public static final String DIALOG_SWITCH_ACCOUNT_CLOSE = "ms_ibtn_switch_close";
    /**
     * 切换账号 列表
     */
    public static final String DIALOG_SWITCH_ACCOUNT_LISTVIEW = "ms_lv_switch_account";
    /**
     * 切换账号 登录
     */
    public static final String DIALOG_SWITCH_ACCOUNT_LOGIN = "ms_btn_switch_login";
    /**
     * 切换账号 登录账号
     */
    public static final String DIALOG_SWITCH_ACCOUNT_LOGIN_BY_OTHER_ACCOUNT = "ms_btn_login_by_other_account";

    /**
     * 切换账号 面板
     */
    public static final String DIALOG_SWITCH_ACCOUNT_BOARD = "ms_rl_board";

    /**
     * 切换已登录的状态
     */
    public static final String DIALOG_BIND_CONFIRM_PHONE_NAME = "ms_sdk_login_ledou_ui_dialog_bind_confirm_phone";
    /**
     * 切换已登录的电话
     */
    public static final String DIALOG_BIND_CONFIRM_PHONE_NUMBER = "ms_tv_phone_number";
    /**
     * 切换已登录的获取验证码
     */
    public static final String DIALOG_BIND_CONFIRM_PHONE_GET_VERIFICATION = "ms_btn_get_verification";
    /**
     * 主界面
     */
    public static final String DIALOG_MAIN_NAME = "ms_sdk_login_ledou_ui_dialog_main";
    /**
     * 主界面 快速登录
     */
    public static final String DIALOG_MAIN_LL_FAST_LOGIN = "ms_ll_fast_login";
    /**
     * 主界面 用户名登录
     */
    public static final String DIALOG_MAIN_LL_USERNAME_LOGIN = "ms_ll_username_login";
    /**
     * 主界面 手机登录
     */
    public static final String DIALOG_MAIN_ET_PHONE_LOGIN = "ms_et_phone_login";
    /**
     * 主界面 下一步
     */
    public static final String DIALOG_MAIN_BTN_NEXT = "ms_btn_next";
    /**
     * 主界面 协议同意
     */
    public static final String DIALOG_MAIN_IMG_CHECK = "ms_img_check_agreement";
    /**
     * 主界面 用户协议
     */
    public static final String DIALOG_MAIN_TV_USER_AGREEMENT = "ms_tv_user_agreement";
    /**
     * 主界面 隐私协议
     */
    public static final String DIALOG_MAIN_TV_PRIVATE_AGREEMENT = "ms_tv_private_agreement";
    /**
     * 主界面 关闭登录界面
     */
    public static final String DIALOG_MAIN_IMG_LOGIN_CLOSE = "ms_img_login_close";

    /**
     * 手机登录
     */
    public static final String DIALOG_PHONE_NAME = "ms_sdk_login_ledou_ui_dialog_phone";
    /**
     * 手机登录 返回
     */
    public static final String DIALOG_PHONE_IBTN_BACK = "ms_ibtn_phone_back";
    /**
     * 手机登录 手机登录关闭
     */
    public static final String DIALOG_PHONE_IBTN_CLOSE = "ms_ibtn_phone_close";
    /**
     * 手机登录 手机号码输入框
     */
    public static final String DIALOG_PHONE_ET = "ms_et_phone";
    /**
     * 手机登录 下一步
     */
    public static final String DIALOG_PHONE_BTN_NEXT = "ms_btn_phone_next";
    /**
     * 手机登录 用户协议
     */
    public static final String DIALOG_PHONE_TV_USER = "ms_tv_user_phone";
    /**
     * 手机登录 隐私协议
     */
    public static final String DIALOG_PHONE_TV_PRIVATE = "ms_tv_private_phone";

    /**
     * 用户名登录
     */
    public static final String DIALOG_ACCOUNT_NAME = "ms_sdk_login_ledou_ui_dialog_account";
    /**
     * 用户名登录 返回
     */
    public static final String DIALOG_ACCOUNT_BACK = "ms_ibtn_account_back";
    /**
     * 用户名登录 关闭
     */
    public static final String DIALOG_ACCOUNT_CLOSE = "ms_ibtn_account_close";
    /**
     * 用户名登录 用户名
     */
    public static final String DIALOG_ACCOUNT_ET_NAME = "ms_et_account_name";
    /**
     * 用户名登录 密码
     */
    public static final String DIALOG_ACCOUNT_ET_PWD = "ms_et_account_pwd";
    /**
     * 用户名登录 登录
     */
    public static final String DIALOG_ACCOUNT_LOGIN = "ms_bt_account_login";
    /**
     * 用户名登录 忘记密码
     */
    public static final String DIALOG_ACCOUNT_TROUBLE = "ms_tv_account_trouble";

    /**
     * 注册
     */
    public static final String DIALOG_CREATE_VISITOR_NAME = "ms_sdk_login_ledou_ui_dialog_create_visitor";
    /**
     * 注册 关闭
     */
    public static final String DIALOG_CREATE_VISITOR_CLOSE = "ms_ibtn_create_visitor_close";
    /**
     * 注册 用户名
     */
    public static final String DIALOG_TV_CREATE_VISITOR_NAME = "ms_tv_create_visitor_name";
    /**
     * 注册 密码
     */
    public static final String DIALOG_TV_CREATE_VISITOR_PASSWORD = "ms_tv_create_visitor_password";
    /**
     * 注册 复制
     */
    public static final String MS_BTN_CREATE_VISITOR_COPY = "ms_btn_create_visitor_copy";

    /**
     * 验证码
     */
    public static final String DIALOG_VERIFICATION_NAME = "ms_sdk_login_ledou_ui_dialog_verification_code";
    /**
     * 验证码 返回
     */
    public static final String DIALOG_VERIFICATION_IBTN_BACK = "ms_ibtn_verification_back";
    /**
     * 验证码 关闭
     */
    public static final String DIALOG_VERIFICATION_IBTN_CLOSE = "ms_ibtn_verification_close";
    /**
     * 验证码 手机号码
     */
    public static final String DIALOG_VERIFICATION_PHONE = "ms_tv_verification_phone";
    /**
     * 验证码 验证码输入
     */
    public static final String DIALOG_VERIFICATION_ET = "ms_et_verification";
    /**
     * 验证码 发送
     */
    public static final String DIALOG_VERIFICATION_SEND = "ms_tv_verification_send";
    /**
     * 客服中心
     */
    public static final String DIALOG_HELP_NAME = "ms_sdk_login_ledou_ui_dialog_help";
    /**
     * 客服中心 关闭
     */
    public static final String DIALOG_HELP_CLOSE = "ms_ibtn_help_close";
    /**
     * 客服中心 返回
     */
    public static final String DIALOG_HELP_BACK = "ms_ibtn_help_back";
    /**
     * 客服中心 重新发送
     */
    public static final String DIALOG_HELP_RESENT = "ms_btn_help_resent";
    /**
     * 客服中心 客服人员电话
     */
    public static final String DIALOG_HELP_PHONE = "ms_tv_help_content3";

    /**
     * 修改密码
     */
    public static final String DIALOG_CHANGEPWD_NAME = "ms_sdk_login_ledou_ui_dialog_change_pwd";
    /**
     * 修改密码 关闭
     */
    public static final String DIALOG_CHANGEPWD_IBTN_CLOSE = "ms_ibtn_change_pwd_close";
    /**
     * 修改密码 返回
     */
    public static final String DIALOG_CHANGEPWD_IBTN_BACK = "ms_ibtn_change_pwd_back";
    /**
     * 修改密码 旧密码
     */
    public static final String DIALOG_CHANGEPWD_ET_OLD = "ms_et_change_pwd_old";
    /**
     * 修改密码 新密码
     */
    public static final String DIALOG_CHANGEPWD_ET_FIRST = "ms_et_change_pwd_first";
    /**
     * 修改密码 确认密码
     */
    public static final String DIALOG_CHANGEPWD_ET_SECOND = "ms_et_change_pwd_second";
    /**
     * 修改密码 确认按钮
     */
    public static final String DIALOG_CHANGEPWD_BTN = "ms_btn_change_pwd";

    /**
     * 设置密码
     */
    public static final String DIALOG_SETPWD_NAME = "ms_sdk_login_ledou_ui_dialog_set_pwd";
    /**
     * 设置密码 关闭
     */
    public static final String DIALOG_SETPWD_IBTN_CLOSE = "ms_ibtn_set_pwd_close";
    /**
     * 设置密码 返回
     */
    public static final String DIALOG_SETPWD_IBTN_BACK = "ms_ibtn_set_pwd_back";
    /**
     * 设置密码 新密码
     */
    public static final String DIALOG_SETPWD_ET_FIRST = "ms_et_set_pwd_first";
    /**
     * 设置密码 再次确认密码
     */
    public static final String DIALOG_SETPWD_ET_SECOND = "ms_et_set_pwd_second";
    /**
     * 设置密码 确认按钮
     */
    public static final String DIALOG_SETPWD_BTN = "ms_btn_set_pwd";
    /**
     * 协议页面
     */
    public static final String DIALOG_AGREEMENT_NAME = "ms_sdk_login_ledou_ui_dialog_agreement";
    /**
     * 协议页面 返回
     */
    public static final String DIALOG_AGREEMEN_IBTN_BACK = "ms_ibtn_agreement_back";

    /**
     * 协议页面 标题
     */
    public static final String DIALOG_AGREEMEN_TV_TITLE = "ms_tv_agreetment_title";

    /**
     * 协议页面 网页
     */
    public static final String DIALOG_AGREEMEN_WB = "ms_wb_agreement";

    /**
     * 二次确认
     */
    public static final String DIALOG_CONFIRM_NAME = "ms_sdk_login_ledou_ui_dialog_confirm";
    /**
     * 二次确认 标题
     */
    public static final String DIALOG_CONFIRM_TV_TITLE = "ms_tv_confirm_title";
    /**
     * 二次确认 内容
     */
    public static final String DIALOG_CONFIRM_TV_CONTENT = "ms_tv_confirm_content";
    /**
     * 二次确认 确认
     */
    public static final String DIALOG_CONFIRM_BTN_CONFIRM = "ms_btn_confirm";
    /**
     * 二次确认 取消
     */
    public static final String DIALOG_CONFIRM_BTN_CANCEL = "ms_btn_confirm_cancel";

    /**
     * 有另一个绑定问题
     */
    public static final String DIALOG_ALTERNATIVE_NAME = "ms_sdk_login_ledou_ui_dialog_alternative";
    /**
     * 有另一个绑定问题 关闭
     */
    public static final String DIALOG_ALTERNATIVE_CLOSE = "ms_ibtn_alternative_close";
    /**
     * 有另一个绑定问题 返回
     */
    public static final String DIALOG_ALTERNATIVE_BACK = "ms_ibtn_alternative_back";
    /**
     * 有另一个绑定问题 手机号码
     */
    public static final String DIALOG_ALTERNATIVE_PHONE = "ms_tv_alternative_phone";
    /**
     * 有另一个绑定问题 原账号ID
     */
    public static final String DIALOG_ALTERNATIVE_OLD_ID = "ms_tv_alternative_old_id";
    /**
     * 有另一个绑定问题 原账号注册时长
     */
    public static final String DIALOG_ALTERNATIVE_OLD_TIME = "ms_tv_alternative_old_time";
    /**
     * 有另一个绑定问题 现账号ID
     */
    public static final String DIALOG_ALTERNATIVE_BIND_ID = "ms_tv_alternative_bind_id";
    /**
     * 有另一个绑定问题 现账号注册时长
     */
    public static final String DIALOG_ALTERNATIVE_BIND_TIME = "ms_tv_alternative_bind_time";
    /**
     * 有另一个绑定问题 原账号
     */
    public static final String DIALOG_ALTERNATIVE_OLD = "ms_btn_alternative";
    /**
     * 有另一个绑定问题 绑定
     */
    public static final String DIALOG_ALTERNATIVE_BIND = "ms_btn_alternative_bind";

    /**
     * 保护提示
     */
    public static final String DIALOG_SAFE_NAME = "ms_sdk_login_ledou_ui_dialog_safe";
    /**
     * 保护提示 登录
     */
    public static final String DIALOG_SAFE_BTN_LOGIN = "ms_btn_safe_login";
    /**
     * 保护提示 取消
     */
    public static final String DIALOG_SAFE_BTN_CANCEL = "ms_btn_safe_cancel";
    /**
     * 认证页面
     */
    public static final String DIALOG_AUTHENTICATION_NAME = "ms_sdk_login_ledou_ui_dialog_authentication";
    /**
     * 认证页面姓名
     */
    public static final String DIALOG_AUTHENTICATION_REAL_NAME = "tv_authentication_real_name";
    /**
     * 认证页面身份证号码
     */
    public static final String DIALOG_AUTHENTICATION_ID_CARD = "tv_authentication_id_card";
    /**
     * 认证页面 开始按钮
     */
    public static final String DIALOG_AUTHENTICATION_START = "btn_authentication_start";
    /**
     * tv_title
     */
    public static final String BANNER_TITLE = "tv_banner_title";
    /**
     * 返回
     */
    public static final String BANNER_BACK = "ib_banner_back";
    /**
     * 关闭
     */
    public static final String BANNER_CLOSE = "ib_banner_close";
}
