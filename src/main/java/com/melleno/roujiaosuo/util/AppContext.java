/*
 * Keeps the Application passed to init in a static field so code without a Context can reach it;
 * both getters return null until init has run.
 */
package com.melleno.roujiaosuo.util;

import android.app.Application;
import android.content.Context;

/**
 * 全局Application
 */
public class AppContext {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Context getContext() {
        return application;
    }

    public static Application getInstance() {
        return application;
    }

}
