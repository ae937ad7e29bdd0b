/*
 * Every call returns without effect except getTestDeviceId, which reads the system's ANDROID_ID.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for Baidu mobile statistics (com.baidu.mobstat, not served): the calls the app makes are
 * accepted and nothing is recorded or sent.
 */
public class StatService {

    public static void start(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setDebugOn(boolean debugOn) {
    }

    /** This device's id (ANDROID_ID), which the statistics console would list as a test device. */
    public static String getTestDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
