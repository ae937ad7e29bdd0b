/*
 * Asks AndPermission for two permission groups at once and reports to the given listener under
 * request code 100 for camera and storage, or 101 for phone and storage, so a listener shared by
 * both methods can tell the requests apart by code.
 */
package com.melleno.roujiaosuo.util;

import android.content.Context;

public class PermissionHelper {

    public static void requestPermissionsCode100(Context context, com.yanzhenjie.permission.PermissionListener listener) {
        com.yanzhenjie.permission.AndPermission.with(context)
                .requestCode(100)
                .permission(com.yanzhenjie.permission.Permission.CAMERA, com.yanzhenjie.permission.Permission.STORAGE)
                .callback(listener)
                .start();
    }

    public static void requestPermissionsCode101(Context context, com.yanzhenjie.permission.PermissionListener listener) {
        com.yanzhenjie.permission.AndPermission.with(context)
                .requestCode(101)
                .permission(com.yanzhenjie.permission.Permission.PHONE, com.yanzhenjie.permission.Permission.STORAGE)
                .callback(listener)
                .start();
    }

}
