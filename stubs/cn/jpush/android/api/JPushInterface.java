package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush client (its push service is not available here): keeps the alias set
 * last, which a run can read back with {@link #getAlias()}.
 */
public class JPushInterface {

    private static String alias;

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static String getAlias() {
        return alias;
    }
}
