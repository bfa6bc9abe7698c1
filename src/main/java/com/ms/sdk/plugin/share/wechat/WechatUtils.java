/*
 * Converts between lowercase hex strings and byte arrays with two stateless static helpers.
 */
package com.ms.sdk.plugin.share.wechat;

import com.ms.sdk.base.utils.StringUtils;

public class WechatUtils {

    public static byte[] toByteArray(String hexString) {
        if (StringUtils.isEmpty(hexString)){
            return null;
        }else{
            hexString = hexString.toLowerCase();
            // Two characters make one byte. For "abc" the array has length 1 and holds 0xab, and
            // the loop returns once index passes the end, dropping the trailing 'c'.
            final byte[] byteArray = new byte[hexString.length() >> 1];
            int index = 0;
            for (int i = 0; i < hexString.length(); i++) {
                if (index + 1 > hexString.length() - 1) {
                    return byteArray;
                }
                byte highDit = (byte) (Character.digit(hexString.charAt(index), 16) & 0xFF);
                byte lowDit = (byte) (Character.digit(hexString.charAt(index + 1), 16) & 0xFF);
                byteArray[i] = (byte) (highDit << 4 | lowDit);
                index += 2;
            }
            return byteArray;
        }
    }


    public static String toHexString(byte[] data) {
        StringBuilder result = new StringBuilder("");
        // Null or empty input gives null, not an empty string.
        if (data!= null && data.length > 0){
            for (int i = 0; i < data.length; i++) {
                // Masking with 0xFF stops sign extension, so byte -1 gives "ff". Byte 5 gives "5",
                // which is padded to "05".
                String temp = Integer.toHexString(data[i] & 0xFF);
                if (temp.length() < 2) {
                    result.append(0);
                }
                result.append(temp);
            }
            return result.toString().toLowerCase();
        } else{
            return null;
        }
    }
}
