/*
 * Looks up resource ids by name and type in the application's own package through
 * Resources.getIdentifier, so resources can be reached by string. Each typed getter passes its
 * resource type to one shared lookup, and getString turns an id into text.
 */
package com.ms.sdk.plugin.login.ledou.util;

import com.ms.sdk.base.utils.ApplicationCache;

/**
 * Finds the app's resources by name.
 */
public class ResourceToolsUtils {

    private static int getId(String name, String type) {
        // getIdentifier returns 0 when nothing matches, so an unknown name gives 0 rather than an
        // exception.
        return ApplicationCache.get().getResources().getIdentifier(name, type, ApplicationCache.get().getPackageName());
    }

    public static int getStringId(String name) {
        return getId(name, "string");
    }

    public static int getid(String name) {
        return getId(name, "id");
    }

    public static int getLayout(String name) {
        return getId(name, "layout");
    }

    public static int getDrawable(String name) {
        return getId(name, "drawable");
    }

    public static int getStyle(String name) {
        return getId(name, "style");
    }

    public static int getColor(String name) {
        return getId(name, "color");
    }

    public static int getDimen(String name) {
        return getId(name, "dimen");
    }

    public static int getMipmap(String name) {
        return getId(name, "mipmap");
    }

    /**
     * An id of 0 or an id that is not a string makes getString throw Resources.NotFoundException.
     */
    public static String getString(int id) {
        return ApplicationCache.get().getString(id);
    }
}
