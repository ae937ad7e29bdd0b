/*
 * Checks HistoryDbManager's stored search terms after init with the application. Eleven additions
 * leave the ten newest, newest first; deleting the front one reports one row and moves the next
 * two up; clearHistory leaves none.
 */
package com.melleno.roujiaosuo.data.db;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HistoryDbManagerTest {

    @Test
    public void historyIsNewestFirstAtMostTenAndClears() {
        HistoryDbManager.init(RuntimeEnvironment.getApplication());
        for (int i = 1; i <= 11; i++) {
            assertTrue(HistoryDbManager.addHistory("肉" + i));
        }
        assertEquals(10, HistoryDbManager.getHistory().size());
        assertEquals("肉11", HistoryDbManager.getHistory().get(0));

        // 肉11 was the front entry, so 肉10 and 肉9 now lead.
        assertEquals(1, HistoryDbManager.deleteHistory("肉11"));
        assertEquals(Arrays.asList("肉10", "肉9"), HistoryDbManager.getHistory().subList(0, 2));

        HistoryDbManager.clearHistory();
        assertTrue(HistoryDbManager.getHistory().isEmpty());
    }
}
