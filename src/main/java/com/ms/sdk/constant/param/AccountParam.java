package com.ms.sdk.constant.param;

/**
 * 帐号参数
 */
public class AccountParam {

    /**
     * 手机号
     */
    public static final String KEY_PHONE_NUMBER = "phoneNumber";

    /**
     * 旧手机号
     */
    public static final String KEY_PHONE_OLD = "phoneOld";

    /**
     * 密码
     */
    public static final String KEY_PASSWORD = "passWord";

    /**
     * 原密码
     */
    public static final String KEY_OLD_PASSWORD = "oldPassWord";

    /**
     * 新手机号
     */
    public static final String KEY_PHONE_NEW = "PhoneNew";

    /**
     * 用户名
     */
    public static final String KEY_USER_NAME = "userName";

    /**
     * 验证码
     */
    public static final String KEY_SMS_VERIFICATION_CODE = "verficationCode";

    /**
     * 旧绑定手机验证码
     */
    public static final String KEY_SMS_VERIFICATION_CODE_OLD = "verficationCodeOld";

    /**
     * 新绑定手机验证码
     */
    public static final String KEY_SMS_VERIFICATION_CODE_NEW = "verficationCodeNew";

    /**
     * 真实姓名
     */
    public static final String KEY_REAL_NAME = "realName";

    /**
     * 身份证号
     */
    public static final String KEY_CARD_ID = "identificationNumber";

    /**
     * 新密码
     */
    public static final String KEY_NEW_PASSWORD = "newPassWord";
}
