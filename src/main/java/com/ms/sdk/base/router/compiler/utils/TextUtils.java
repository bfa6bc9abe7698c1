/*
 * A null-safe emptiness check for any CharSequence, where null counts as empty.
 */
package com.ms.sdk.base.router.compiler.utils;

public class TextUtils {
    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }
}
