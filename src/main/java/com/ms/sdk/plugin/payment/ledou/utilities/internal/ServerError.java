/*
 * Turns an error code and detail into display text. Errors predefined in ResponseWrapper map to
 * string resources by identity, codes 500 to 600 get one generic server-error resource, and
 * anything else shows its own detail.
 */
package com.ms.sdk.plugin.payment.ledou.utilities.internal;

import com.ms.sdk.plugin.payment.ledou.utilities.utils.ResourseId;

public class ServerError extends ProguardObject {
    public int err_code;
    public String err_detail;

    @Override
    public String toString() {
        if (this == ResponseWrapper.TIMEOUT_ERROR) {
            return ResourseId.getString("ms_server_timeout");
        } else if (this == ResponseWrapper.IO_ERROR) {
            return ResourseId.getString("ms_network_error");
        } else if (this == ResponseWrapper.DATA_ERROR || this == ResponseWrapper.PARSE_JSON_OBJECT_ERROR) {
            return ResourseId.getString("ms_data_error");
        } else if (this == ResponseWrapper.SHIT_LIKE_CMCC_ERROR) {
            return ResourseId.getString("ms_server_unauthorized");
        } else if (err_code >= 500 && err_code <= 600) {
            return ResourseId.getString("ms_server_error");
        } else {
            return err_detail;
        }
    }
}
