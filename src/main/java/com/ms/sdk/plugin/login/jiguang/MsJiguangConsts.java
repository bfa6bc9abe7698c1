/*
 * Constants for the Jiguang login plugin: a report tag, a callback key, status codes for the init
 * and pre stages, a permission request code, and result codes returned by requests.
 */
package com.ms.sdk.plugin.login.jiguang;

/**
 * Describe : 极光常量类
 */

public class MsJiguangConsts {

    public static final String JIGUAN_REPORT    		               = "JIGUANG";


    public static final String CALL_BACK_KEY                           = "JIGUANG_LOGIN";
    /**
     * 0 is the default; positive values mark success and the matching negatives mark failure, for
     * init (1/-1) and the pre stage (2/-2).
     */
    public static final int JIGUANG_STATUS_DEFAULT                     = 0;
    public static final int JIGUANG_STATUS_INIT_SUCCESS 	           = 1;
    public static final int JIGUANG_STATUS_INIT_FAIL                   = -1;
    public static final int JIGUANG_STATUS_PRE_SUCCESS 	               = 2;
    public static final int JIGUANG_STATUS_PRE_FAIL                    = -2;

    public static final int REQUEST_PERMISSION_CODE                    = 19923;

    /***************************** 极光请求返回码 ***********************************/
    public static final int JIGUANG_ERROR_CODE_SUCCESS                 = 6000;
    public static final int JIGUANG_ERROR_CODE_CANCEL                  = 6002;
    public static final int JIGUANG_ERROR_CODE_PRO_SUCCESS             = 7000;
    public static final int JIGUANG_ERROR_CODE_INIT_SUCCESS            = 8000;


}
