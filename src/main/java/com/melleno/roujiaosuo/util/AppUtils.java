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
            return null;
        }
    }

}
