/*
 * SQLiteOpenHelper for the app database mall_db at version 1. It creates the historysearch table
 * used by HistoryDbManager and keeps no upgrade logic.
 */
package com.melleno.roujiaosuo.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DbHelper extends SQLiteOpenHelper {

    /**
     * Private so the public constructor is the only way in, which fixes the file name, the default
     * cursor factory and the version.
     */
    private DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public DbHelper(Context context) {
        this(context, "mall_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        try {
            // The autoincrement id grows with each insert, which is what lets the history query
            // order by id to get the newest searches first.
            sqLiteDatabase.execSQL("create table historysearch(id integer primary key autoincrement,name text)");
        } catch (Exception e) {
            // A failure is only logged, so the database opens without the table and later queries
            // on historysearch fail.
            Log.v("Lin2", "创建表失败!");
        }
    }

    /**
     * Empty body: raising the version above 1 leaves the existing table unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
    }
}
