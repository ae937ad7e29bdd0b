/*
 * Checks that JsonUtils.toMap turns only the top level of a JSON object into strings. It also
 * checks that toJson writes a string map back in a form toMap reads without change.
 */
package com.dorrafen.json;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class JsonUtilsTest {

    @Test
    public void toMapKeepsTopLevelValuesAsTextAndDropsEmptyOnes() throws Exception {
        Map<String, String> map = JsonUtils.toMap(
                "{\"code\":\"200\",\"price\":1.50,\"ok\":true,\"data\":{\"id\":7,\"tags\":[1,\"a\"]},"
                        + "\"empty\":\"\",\"none\":null}");
        assertEquals("200", map.get("code"));
        // A number keeps its text as written: 1.50 is not shortened to 1.5.
        assertEquals("1.50", map.get("price"));
        assertEquals("true", map.get("ok"));
        // Nested objects and arrays come back as their compact JSON text.
        assertEquals("{\"id\":7,\"tags\":[1,\"a\"]}", map.get("data"));
        assertFalse(map.containsKey("empty"));
        assertFalse(map.containsKey("none"));
        assertTrue(JsonUtils.toMap("").isEmpty());
    }

    @Test
    public void toJsonWritesWhatToMapReads() throws Exception {
        Map<String, String> in = new LinkedHashMap<>();
        in.put("orderNo", "A1");
        in.put("amount", "9.90");
        // Values are written as JSON strings, in the LinkedHashMap's insertion order; the exact
        // string match depends on that order.
        assertEquals("{\"orderNo\":\"A1\",\"amount\":\"9.90\"}", JsonUtils.toJson(in));
        assertEquals(in, JsonUtils.toMap(JsonUtils.toJson(in)));
    }
}
