/*
 * Static permission helpers: one reports whether every permission in a list is usable right now,
 * the other builds a b_2 around a context.
 */
package com.yanzhenjie.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.AppOpsManagerCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * Permission utility class.
 * </p>
 */
public class a_2 {

    /**
     * Check the permission status of the application.
     *
     * @param context     the current context.
     * @param permissions the permission group.
     *
     * @return we will return true if all granted the permission, otherwise we will return false.
     */
    public static boolean a(@NonNull Context context, @NonNull List<String> permissions) {
        // Below Android 6.0 permissions are granted at install time, so the loop is skipped and
        // true is returned; an empty list also yields true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Iterator<String> iterator = permissions.iterator();
            while (iterator.hasNext()) {
                String permission = iterator.next();
                int result = ContextCompat.checkSelfPermission(context, permission);
                if (result == PackageManager.PERMISSION_DENIED)
                    return false;

                // A runtime grant can still be blocked by the matching app-op, so any op mapped to
                // the permission is noted as well; permissions with no op pass on the runtime
                // check alone.
                String op = AppOpsManagerCompat.permissionToOp(permission);
                if (!TextUtils.isEmpty(op)) {
                    result = AppOpsManagerCompat.noteProxyOp(context, op, context.getPackageName());
                    if (result != AppOpsManagerCompat.MODE_ALLOWED) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @NonNull
    public static i a(@NonNull Context context) {
        return new b_2(new com.yanzhenjie.permission.a.a_2(context));
    }
}
