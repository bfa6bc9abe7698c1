/*
 * Numeric codes for the two agreement kinds, user and private, and for their three states: new
 * (-1), refused (-2) and agreed (1). It also holds fixed names for an agreement file and for the
 * stored version values of each agreement.
 */
package com.ms.sdk.plugin.login.ledou.consts;

public class AgeementConst {

    /**
     * 协议类型-用户协议
     */
    public static final int AGREEMENT_TYPE_USER = 1;

    /**
     * 协议类型-隐私协议
     */
    public static final int AGREEMENT_TYPE_PRIVATE = 2;

    /**
     * 协议状态-空
     */
    public static final int AGREEMENT_STATUS_NEW = -1;

    /**
     * 协议状态-拒绝
     */
    public static final int AGREEMENT_STATUS_NO = -2;

    /**
     * 协议状态-同意
     */
    public static final int AGREEMENT_STATUS_YES = 1;

    public static final String AGREEMENT_FILE_NAME = "agreement_file_name";

    public static final String PRIVATE_AGREEMENT_VERSION_VALUE = "private_agreement_version_value";

    public static final String USER_AGREEMENT_VERSION_VALUE = "user_agreement_version_value";
}
