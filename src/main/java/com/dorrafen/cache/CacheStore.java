/*
 * Key-to-object store contract that MemoryCache and FileCache both implement, with boolean results
 * reporting success.
 */
package com.dorrafen.cache;

/**
 * 缓存: one layer of CacheManager (memory or disk), or the manager itself.
 */
public interface CacheStore {

    <T> T get(String key);

    void put(String key, Object value);

    boolean clear();

    boolean remove(String key);

    boolean contains(String key);
}
