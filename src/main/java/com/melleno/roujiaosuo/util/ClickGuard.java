/*
 * Treats a call as rapid when it falls 1 to 499 ms after the last accepted one; only accepted
 * calls reset the shared timestamp.
 */
package com.melleno.roujiaosuo.util;

public class ClickGuard {
    private static long lastClickTime;

    public static boolean isRapidClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 500L) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
