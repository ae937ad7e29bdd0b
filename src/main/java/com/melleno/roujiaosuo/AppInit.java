/*
 * Initializes app-wide state once per process: AppContext is given the Application first, and then
 * the history database manager is set up with the application context.
 */
package com.melleno.roujiaosuo;

import android.app.Application;

import com.melleno.roujiaosuo.data.db.HistoryDbManager;
import com.melleno.roujiaosuo.util.AppContext;

public class AppInit extends Application{
    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        HistoryDbManager.init(getApplicationContext());
    }

}
