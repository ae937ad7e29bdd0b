/*
 * Reads the app's version name from the package manager and orders dotted version strings by
 * number.
 */
package com.melleno.roujiaosuo.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    /**
     * 返回当前版本名
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only when the package can't be found; callers get null instead of an
            // exception.
            return null;
        }
    }

    /**
     * Compares version names part by part as integers, so "1.10" is newer than "1.9" and "1.0.1"
     * than "1.0". A missing part counts as 0; a part that is not an integer throws.
     */
    public static int compareVersionNames(String a, String b) {
        // split drops trailing empty parts, so "2." reads the same as "2".
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        // Loops to the length of the longer array: for "1.2" against "1.2.0" the third part
        // compares 0 with 0, so the result is 0.
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? Integer.parseInt(pa[i].trim()) : 0;
            int y = i < pb.length ? Integer.parseInt(pb[i].trim()) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

}
