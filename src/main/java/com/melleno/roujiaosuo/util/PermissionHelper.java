package com.melleno.roujiaosuo.util;

import android.content.Context;

/**
 * Both methods build the same request chain. They differ only in the request code and the first
 * constant.
 */
public class PermissionHelper {

    public static void requestPermissionsCode100(Context context, com.yanzhenjie.permission.d listener) {
        com.yanzhenjie.permission.a_2.a(context)
                .a(100)
                .a(com.yanzhenjie.permission.c.b, com.yanzhenjie.permission.c.i)
                .a(listener)
                .a();
    }

    /**
     * Request code 101 lets the listener tell this request apart from the 100 one.
     */
    public static void requestPermissionsCode101(Context context, com.yanzhenjie.permission.d listener) {
        com.yanzhenjie.permission.a_2.a(context)
                .a(101)
                .a(com.yanzhenjie.permission.c.f, com.yanzhenjie.permission.c.i)
                .a(listener)
                .a();
    }

}
