/*
 * Keeps values in a HashMap owned by this instance; nothing is serialized, so any object,
 * including null, can be stored.
 */
package com.dorrafen.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * 内存缓存
 */
class MemoryCache implements CacheStore {

    private final Map<String, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    @Override
    public <T> T get(String key) {
        return (T) values.get(key);
    }

    @Override
    public void put(String key, Object value) {
        values.put(key, value);
    }

    @Override
    public boolean clear() {
        values.clear();
        return true;
    }

    @Override
    public boolean remove(String key) {
        // A key stored with a null value is removed yet reported as false, since HashMap.remove
        // returns the old value.
        return values.remove(key) != null;
    }

    @Override
    public boolean contains(String key) {
        return values.containsKey(key);
    }
}
