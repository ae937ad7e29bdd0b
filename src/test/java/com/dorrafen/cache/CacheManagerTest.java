/*
 * Checks under Robolectric that CacheManager writes through to a FileCache in the app's cacheFiles
 * folder, and that it also reads values found only on disk. It also checks that remove and clear
 * act on both the memory and disk layers.
 */
package com.dorrafen.cache;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    @Test
    public void whatIsPutComesBackFromMemoryAndFromDiskAndClears() {
        Context context = RuntimeEnvironment.getApplication();
        CacheManager.init(context);
        CacheManager cache = CacheManager.getInstance();
        ArrayList<String> value = new ArrayList<>();
        value.add("牛肉");
        cache.put("goods", value);

        assertEquals(value, cache.get("goods"));
        // the disk layer holds it too: a new file cache over the same folder reads it back
        FileCache disk = new FileCache(new File(context.getFilesDir(), "cacheFiles"));
        assertEquals(value, disk.get("goods"));

        // remove returns true for a key it held; afterwards neither layer has the key and get
        // returns null.
        assertTrue(cache.remove("goods"));
        assertFalse(cache.contains("goods"));
        assertFalse(disk.contains("goods"));
        assertNull(cache.get("goods"));

        // a value only on disk is served, and clear empties both layers
        disk.put("price", 12.5);
        // The price value was written straight through the FileCache, never through CacheManager,
        // so this true and the value below can only come from the folder.
        assertTrue(cache.contains("price"));
        // Cast to Double; a delta of 0 requires exactly 12.5 back.
        assertEquals(12.5, (Double) cache.get("price"), 0);
        assertTrue(cache.clear());
        assertFalse(cache.contains("price"));
    }
}
