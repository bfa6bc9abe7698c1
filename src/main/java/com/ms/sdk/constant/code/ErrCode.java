/*
 * Integer result codes: zero means success and negatives mean failure, grouped by range, with
 * -11xxx for general and request errors and -12xxx for set-up errors.
 */
package com.ms.sdk.constant.code;

public class ErrCode {

    public static final int SUECCESS = 0;

    // internal error
    public static final int ERROR_UNKNOWN_ERROR = -11001;
    public static final int ERROR_NETWORK_ERROR = -11002;
    public static final int ERROR_NETWORK_TIMEOUT = -11003;
    public static final int ERROR_PARAMETERS_ERROR = -11005;
    public static final int ERROR_VERIFY_ERROR = -11006;
    public static final int ERROR_INNER_DATA_ERROR = -11007;

    /**
     * Codes from -12001 cover initialisation and configuration, not requests.
     */
    public static final int ERROR_INIT_ERROR = -12001;
    public static final int ERROR_CONFIG_ERROR = -12002;
}
