/*
 * Resolves resource ids by type and name through the cached application's Resources.getIdentifier.
 * getString always looks in the app's own package.
 */
package com.ms.sdk.plugin.payment.ledou.utilities.utils;

import com.ms.sdk.base.utils.ApplicationCache;

/**
 * Finds the app's resources by name.
 */
public class ResourseId {

    private static int getIdentifier(String packageName, String name, String type) {
        // getIdentifier returns 0 when nothing matches. getString would then throw
        // Resources.NotFoundException, and callers of the other methods get 0.
        return ApplicationCache.get().getResources().getIdentifier(name, type, packageName);
    }

    public static int getId(String packageName, String name) {
        return getIdentifier(packageName, name, "id");
    }

    public static int getLayoutId(String packageName, String name) {
        return getIdentifier(packageName, name, "layout");
    }

    public static int getMipmapId(String packageName, String name) {
        return getIdentifier(packageName, name, "mipmap");
    }

    public static String getString(String name) {
        return ApplicationCache.get().getString(getIdentifier(ApplicationCache.get().getPackageName(), name, "string"));
    }
}
