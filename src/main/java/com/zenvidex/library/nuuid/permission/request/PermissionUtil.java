/*
 * Reports whether one permission is currently granted to the app; any other state gives false.
 */
package com.zenvidex.library.nuuid.permission.request;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtil {
    public static boolean checkPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
