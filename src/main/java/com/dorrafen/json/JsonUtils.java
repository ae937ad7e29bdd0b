/*
 * Flattens a top-level JSON object into a string map with Gson's streaming reader: scalar values
 * keep their text, while nested objects and arrays are rebuilt as JSON text by readObject and
 * readArray, which recurse into each other. toJson serializes any object with a new Gson.
 */
package com.dorrafen.json;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Json解析器
 */
public final class JsonUtils {

    /**
     * Rebuilds one object's text from the reader; flag becomes true after the first name so every
     * later name is preceded by a comma.
     */
    private static String readObject(JsonReader reader) throws IOException {
        StringBuffer sb = new StringBuffer();
        reader.beginObject();
        sb.append("{");
        boolean flag = false;
        while (reader.hasNext()) {
            JsonToken nextToken = reader.peek();
            if (nextToken == JsonToken.NAME) {
                if (flag) {
                    sb.append(",");
                }
                sb.append("\"").append(reader.nextName()).append("\":");
                flag = true;
            } else if (nextToken == JsonToken.NUMBER) {
                // Numbers are read as text with nextString and appended unquoted.
                sb.append(reader.nextString());
            } else if (nextToken == JsonToken.BOOLEAN) {
                sb.append(reader.nextBoolean());
            } else if (nextToken == JsonToken.STRING) {
                sb.append("\"").append(reader.nextString()).append("\"");
            } else if (nextToken == JsonToken.BEGIN_OBJECT) {
                sb.append(readObject(reader));
            } else if (nextToken == JsonToken.BEGIN_ARRAY) {
                sb.append(readArray(reader));
            } else {
                // Tokens of other kinds, such as null, are consumed without output.
                reader.skipValue();
            }
        }
        sb.append("}");
        reader.endObject();
        return sb.toString();
    }

    public static String toJson(Object obj) {
        Gson gson = new Gson();
        return gson.toJson(obj);
    }

    /**
     * jsonString to Map .
     */
    public static Map<String, String> toMap(String jsonString) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        // Null or empty input returns an empty map without parsing.
        if (TextUtils.isEmpty(jsonString)) {
            return map;
        }

        // The string is turned into bytes and read back with the platform default charset on both
        // sides.
        JsonReader reader = new JsonReader(new InputStreamReader(
                new ByteArrayInputStream(jsonString.getBytes())));
        // The top level must be an object, or beginObject throws.
        reader.beginObject();
        while (reader.hasNext()) {
            if (reader.peek() == JsonToken.NAME) {
                String name = reader.nextName();
                String value = null;
                JsonToken token = reader.peek();
                // Example: {"a":1,"b":{"c":true},"d":null} gives a=1 and b={"c":true}, while d is
                // skipped and left out.
                if (token == JsonToken.BEGIN_OBJECT) {// obj
                    value = readObject(reader);
                } else if (token == JsonToken.NUMBER || token == JsonToken.STRING) {// num str
                    value = reader.nextString();
                } else if (token == JsonToken.BOOLEAN) {// bool
                    value = String.valueOf(reader.nextBoolean());
                } else if (token == JsonToken.BEGIN_ARRAY) {// array
                    value = readArray(reader);
                } else {
                    reader.skipValue();
                }
                // Null and empty-string values are not stored, so such keys are missing from the
                // map.
                if (value != null && value.length() != 0) {
                    map.put(name, value);
                }
            }
        }
        reader.endObject();
        return map;
    }

    /**
     * Rebuilds one array's text; only numbers, strings and objects are written, so booleans, nulls
     * and nested arrays are consumed without output.
     */
    private static String readArray(JsonReader reader) throws IOException {
        StringBuffer sb = new StringBuffer();
        reader.beginArray();
        sb.append("[");
        boolean flag = false;
        while (reader.hasNext()) {
            JsonToken nextToken = reader.peek();
            if (flag) {
                sb.append(",");
            }
            if (nextToken == JsonToken.NUMBER) {
                sb.append(reader.nextString());
                flag = true;
            } else if (nextToken == JsonToken.STRING) {
                sb.append("\"").append(reader.nextString()).append("\"");
                flag = true;
            } else if (nextToken == JsonToken.BEGIN_OBJECT) {
                sb.append(readObject(reader));
                flag = true;
            } else {
                reader.skipValue();
            }
        }
        sb.append("]");
        reader.endArray();
        return sb.toString();
    }

}
