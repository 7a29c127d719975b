/*
 * Process-wide store guarded by the class lock. getCache casts to the requested type: a missing
 * key gives null, and a value of another type throws ClassCastException.
 */
package com.tellelix.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Values kept by key for the whole process.
 */
public class MidCache {
    private static final Map<String, Object> cache = new HashMap<>();

    public static synchronized void putCache(String key, Object value) {
        cache.put(key, value);
    }

    public static synchronized <T> T getCache(String key, Class<T> type) {
        return type.cast(cache.get(key));
    }
}
