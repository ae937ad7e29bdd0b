/*
 * Persists each value to disk with Java object serialization, one file per key inside dir. fileOf
 * turns a key into its file, and get, put, remove and contains all go through it, so they agree on
 * where a key lives; the directory is the only state. Read and write failures surface as unchecked
 * RuntimeException wrapping the cause.
 */
package com.dorrafen.cache;

import com.dorrafen.digest.Md5Digest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 文件缓存: each value is serialized into its own file, named by the MD5 of its key.
 */
class FileCache implements CacheStore {

    private final File dir;

    FileCache(File dir) {
        this.dir = dir;
    }

    /**
     * The name comes from Md5Digest.md5 of the key alone, so the same key always maps to the same
     * file under dir.
     */
    private File fileOf(String key) {
        return new File(dir, Md5Digest.md5(key, "UTF-8"));
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T get(String key) {
        File file = fileOf(key);
        // A missing file means absent and yields null; a stored null also reads back as null, so
        // only contains tells the two apart.
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // The cast is unchecked, so asking for the wrong T fails with ClassCastException where
            // the caller uses the result.
            return (T) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    @Override
    public void put(String key, Object value) {
        // Opening the stream truncates any file already written for this key, so put replaces the
        // previous value.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileOf(key)))) {
            out.writeObject(value);
        } catch (IOException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    @Override
    public boolean clear() {
        // listFiles gives null when dir is missing or unreadable, and that case counts as cleared.
        // Every file in dir is deleted, not only ones put wrote; one failed delete, such as a
        // non-empty subdirectory, makes the result false while the loop still tries the rest.
        File[] files = dir.listFiles();
        boolean cleared = true;
        if (files != null) {
            for (File file : files) {
                cleared &= file.delete();
            }
        }
        return cleared;
    }

    @Override
    public boolean remove(String key) {
        return fileOf(key).delete();
    }

    @Override
    public boolean contains(String key) {
        return fileOf(key).exists();
    }
}
