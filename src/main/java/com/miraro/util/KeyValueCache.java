/*
 * Keeps string pairs in memory for the life of the process, shared through the single instance
 * that getInstance returns. A ConcurrentHashMap backs it, so put, get and remove can run from
 * different threads, and nothing is saved anywhere.
 */
package com.miraro.util;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 在内存中临时缓存key-value键值对
 */
public final class KeyValueCache {
    private static KeyValueCache instance = null;

    private Map<String, String> cache;

    private KeyValueCache() {
        cache = new ConcurrentHashMap<String, String>();
    }

    public static synchronized KeyValueCache getInstance() {
        if (instance == null)
            instance = InstanceHolder.INSTANCE;
        return instance;
    }

    public void put(String key, String value) {
        cache.put(key, value);
    }

    public void remove(String key) {
        cache.remove(key);
    }

    /**
     * A null or empty key returns "" without touching the map, while a non-empty key that was
     * never stored returns null. A put with a null key or value makes ConcurrentHashMap throw
     * NullPointerException.
     */
    public String get(String key) {
        if (!TextUtils.isEmpty(key))
            return cache.get(key);
        else
            return "";
    }

    private static class InstanceHolder {
        private static KeyValueCache INSTANCE = new KeyValueCache();
    }
}
