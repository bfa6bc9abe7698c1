/*
 * A process-wide key-value store behind one lazily created instance; the concurrent map lets any
 * thread read and write.
 */
package com.ms.sdk.base.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values kept in memory for the life of the process.
 */
public class CacheMemoryUtils {

    private final Map<String, Object> cache = new ConcurrentHashMap<>();

    private static class SingleTonFifthInner {
        private static final CacheMemoryUtils SINGLETON = new CacheMemoryUtils();
    }

    private CacheMemoryUtils() {
    }

    public static CacheMemoryUtils getInstance() {
        return SingleTonFifthInner.SINGLETON;
    }

    public void put(String key, Object value) {
        // A null key is ignored, and a null value removes the key, since the map cannot hold
        // nulls.
        if (key == null) return;
        if (value == null) {
            cache.remove(key);
        } else {
            cache.put(key, value);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        // Unchecked cast: a wrong T fails at the caller's assignment, not here.
        return key == null ? null : (T) cache.get(key);
    }

    public Object remove(String key) {
        return key == null ? null : cache.remove(key);
    }
}
