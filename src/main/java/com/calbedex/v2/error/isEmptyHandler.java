package com.calbedex.v2.error;

import android.text.TextUtils;

import java.util.LinkedHashMap;

/**
 * Tells a record that cannot be reported from one that can.
 */
public class isEmptyHandler {

    private static final String[] HEARTBEAT_KEYS = {"appId", "vUsersid", "sessionId"};

    /**
     * The map itself, or null when it lacks the app, the player or the session.
     */
    public static Object heartbeatSessionIsEmpty(LinkedHashMap<String, Object> dataMap) {
        if (dataMap == null) {
            return null;
        }
        for (String key : HEARTBEAT_KEYS) {
            Object value = dataMap.get(key);
            if (value == null || TextUtils.isEmpty(value.toString())) {
                return null;
            }
        }
        return dataMap;
    }
}
