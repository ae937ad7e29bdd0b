/*
 * Two-level cache holding values in memory and on disk: reads try memory first and copy disk hits
 * into memory, while writes, removals and clears go to both stores. init must create the shared
 * instance before getInstance is used, and each operation is synchronized on it.
 */
package com.dorrafen.cache;

import android.content.Context;

import java.io.File;

/**
 * 缓存管理器
 */
public class CacheManager implements CacheStore {

    /**
     * Set by the first init only; later init calls keep it even when given another Context.
     */
    private static CacheManager instance;
    private CacheStore diskCache;
    private CacheStore memoryCache;

    private CacheManager(Context context) {
        if (context == null) {
            throw new IllegalArgumentException();
        }

        // Disk entries live in a cacheFiles folder under the app's internal files directory.
        File file = new File(context.getFilesDir(), "cacheFiles");
        if (!file.exists()) {
            file.mkdirs();
        }
        diskCache = new FileCache(file);
        memoryCache = new MemoryCache();
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new CacheManager(context);
        }
    }

    public static CacheManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("must init cache manager first.");
        }
        return instance;
    }

    /**
     * A disk hit is copied into memory so the next get for that key skips disk; a miss in both
     * returns null, and any exception is rethrown wrapped in RuntimeException.
     */
    @Override
    public synchronized <T> T get(String key) {
        try {
            T  value = null;
            if (memoryCache.contains(key)) {
                value = memoryCache.get(key);
            } else {
                if (diskCache != null && diskCache.contains(key)) {
                    value = diskCache.get(key);
                    memoryCache.put(key, value);
                }
            }
            return value;
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }

    }

    @Override
    public synchronized void put(String key, Object value) {
        memoryCache.put(key, value);
        if (diskCache != null) {
            diskCache.put(key, value);
        }
    }

    @Override
    public synchronized boolean clear() {
        memoryCache.clear();
        if (diskCache != null) {
            diskCache.clear();
        }

        return true;
    }

    @Override
    public synchronized boolean remove(String key) {
        memoryCache.remove(key);
        if (diskCache != null) {
            diskCache.remove(key);
        }

        return true;
    }

    @Override
    public synchronized boolean contains(String key) {
        return memoryCache.contains(key) || (diskCache != null && diskCache.contains(key));
    }
}
