/*
 * Reads and writes single values in the private preferences file system_config, which UserSession
 * goes through for every key. Writes use apply, so they reach memory at once and disk in the
 * background. Getters return the given default only when the key is absent.
 */
package com.melleno.roujiaosuo.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {

    /**
     * Mode 0 is MODE_PRIVATE. Each call opens its own editor, so a batch of puts costs one apply
     * each.
     */
    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor sharedata = context.getSharedPreferences("system_config", 0).edit();
        sharedata.putBoolean(key, value);
        sharedata.apply();
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor sharedata = context.getSharedPreferences("system_config", 0).edit();
        sharedata.putString(key, value);
        sharedata.apply();
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor sharedata = context.getSharedPreferences("system_config", 0).edit();
        sharedata.putLong(key, value);
        sharedata.apply();
    }

    /**
     * Reading a key stored with another type throws ClassCastException rather than returning
     * defValue.
     */
    public static long getLong2(Context context, String key, long defValue) {
        SharedPreferences sharedata = context.getSharedPreferences("system_config", 0);
        return sharedata.getLong(key, defValue);
    }

    public static boolean getBoolean2(Context context, String key, boolean defValue) {
        SharedPreferences sharedata = context.getSharedPreferences("system_config", 0);
        return sharedata.getBoolean(key, defValue);
    }

    public static String getString2(Context context, String key, String defValue) {
        SharedPreferences sharedata = context.getSharedPreferences("system_config", 0);
        return sharedata.getString(key, defValue);
    }
}
