/*
 * Holds shared ServerError instances for failures before a server reply can be used: timeout, I/O,
 * JSON parsing, bad data and a network-reset case. ServerError.toString matches them by reference,
 * so callers must pass these exact objects, not copies with equal fields.
 */
package com.ms.sdk.plugin.payment.ledou.utilities.internal;

public class ResponseWrapper implements ProguardInteface {

    public static final ServerError TIMEOUT_ERROR = new ServerError();
    public static final ServerError IO_ERROR = new ServerError();
    public static final ServerError PARSE_JSON_OBJECT_ERROR = new ServerError();
    public static final ServerError DATA_ERROR = new ServerError();
    public static final ServerError SHIT_LIKE_CMCC_ERROR = new ServerError();

    /**
     * Code stored in every predefined error below. It lies outside 500 to 600, so it can't pick
     * the generic server-error text.
     */
    private static final int ERROR_CODE_UNSET = -75124;

    static {
        TIMEOUT_ERROR.err_code = ERROR_CODE_UNSET;
        TIMEOUT_ERROR.err_detail = "Timeout error";

        IO_ERROR.err_code = ERROR_CODE_UNSET;
        IO_ERROR.err_detail = "IO error";

        PARSE_JSON_OBJECT_ERROR.err_code = ERROR_CODE_UNSET;
        PARSE_JSON_OBJECT_ERROR.err_detail = "Parse JSON object error";

        DATA_ERROR.err_code = ERROR_CODE_UNSET;
        DATA_ERROR.err_detail = "Data error";

        SHIT_LIKE_CMCC_ERROR.err_code = ERROR_CODE_UNSET;
        SHIT_LIKE_CMCC_ERROR.err_detail = "Please reset your network, don't use Hot Spot like CMCC";
    }
}
