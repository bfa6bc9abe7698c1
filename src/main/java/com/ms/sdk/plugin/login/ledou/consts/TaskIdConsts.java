package com.ms.sdk.plugin.login.ledou.consts;

/**
 * 任务id常量
 */
public class TaskIdConsts {


    /**
     * 正常返回，返回给某些事件次数。(例如，返回给用户协议的次数)
     *
     * @see #TASK_CODE_AGREEMENT_USER
     * @see #TASK_CODE_AGREEMENT_PRIVATE
     */
    public final static int TAST_CODE_NORMAL = 0x1001;

    /**
     * 后退，返回给某些事件次数。
     *
     * @see #TASK_CODE_RESET_PWD
     * @see #TASK_CODE_SET_PWD
     */
    public final static int TAST_CODE_BACK = 0x1002;

    /**
     * 失败返回
     *
     * @see #TASK_CODE_SET_PWD
     * @see #TASK_CODE_AGREEMENT_USER
     * @see #TASK_CODE_AGREEMENT_PRIVATE
     */
    public final static int TAST_CODE_ERROR = 0x1003;

    /**
     * 成功返回
     *
     * @see #TASK_CODE_AGREEMENT_USER
     * @see #TASK_CODE_AGREEMENT_PRIVATE
     * @see #TASK_CODE_OTHER_LOGIN
     * @see #TASK_CODE_CONFIRM_FINISH
     * @see #TASK_CODE_FINISH
     * @see #TASK_CODE_SET_FINISH
     */
    public final static int TAST_CODE_SUCCESS = 0x1004;

    /**
     * 关闭MsSdkView
     */
    public final static int TASK_CODE_CLOSE = 0;

    /**
     * 登录完成后，刷新
     */
    public final static int TASK_CODE_FINISH = 1;

    /**
     * 设置密码后，完成登录
     */
    public final static int TASK_CODE_SET_FINISH = 2;

    /**
     * 跳转到设置密码界面
     */
    public final static int TASK_CODE_SET_PWD = 3;

    /**
     * 跳转到重置密码界面
     */
    public final static int TASK_CODE_RESET_PWD = 4;

    /**
     * 其他账号登录(三方)
     */
    public final static int TASK_CODE_OTHER_LOGIN = 5;

    /**
     * 跳转到快速登录界面
     */
    public final static int TASK_CODE_SWITCH_LOGIN = 6;

    /**
     * 打开用户服务协议界面
     */
    public final static int TASK_CODE_AGREEMENT_USER = 7;

    /**
     * 打开隐私协议界面
     */
    public final static int TASK_CODE_AGREEMENT_PRIVATE = 8;

    /**
     * 确认解绑后，切换登录
     * 其他账号完成登录后删除
     */
    public final static int TASK_CODE_CONFIRM_SWITCH_DELETE = 9;

    /**
     * 确认绑定流程
     */
    public final static int TASK_CODE_CONFIRM_BIND = 10;

    /**
     * 打开找回密码界面
     */
    public final static int TASK_CODE_CONFIRM_RETRIEVE = 11;

    /**
     * 完成确认绑定
     */
    public final static int TASK_CODE_CONFIRM_FINISH = 12;

    /**
     * 打开安全中心(外层)
     */
    public final static int TASK_CODE_SAFE_EXTERNAL = 13;

    /**
     * 打开确认切换界面
     */
    public final static int TASK_CODE_CONFIRM_SWITCH = 14;

    /**
     * 登录成功后，第一次进入创建游客账户
     */
    public final static int TASK_CODE_CONFIRM_CREATE_VISITOR = 15;

    /**
     * 类型-登录流程
     */
    public final static String TASK_TYEP_LOGIN = "login";

    /**
     * 类型-找回_登录
     */
    public final static String TASK_TYEP_LOGIN_RETRIEVE = "login_retrieve";

    /**
     * 类型-绑定
     */
    public final static String TASK_TYEP_BIND = "bind";

    /**
     * 类型-检测绑定
     */
    public final static String TASK_TYEP_CHECK_BIND = "check_bind";

    /**
     * 类型-切换
     */
    public final static String TASK_TYEP_REPLACE = "replace";

    /**
     * 类型-重置密码
     */
    public final static String TASK_TYEP_RESET_PWD = "resetpasswd";
}
