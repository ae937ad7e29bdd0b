/*
 * Keeps the search history in the historysearch table behind one process-wide instance. init must
 * run once before getInstance; otherwise getInstance throws IllegalStateException. Each static
 * helper opens the shared database, runs a single statement and closes it again. A reference count
 * makes the database close only when the last open user finishes.
 */
package com.melleno.roujiaosuo.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class HistoryDbManager {

    /**
     * Number of outstanding openDatabase calls not yet matched by closeDatabase.
     */
    private AtomicInteger openCount = new AtomicInteger();
    private static HistoryDbManager instance;
    private DbHelper dbHelper;
    /**
     * Static and shared by every caller; assigned only by the first openDatabase after the count
     * reaches zero.
     */
    private static SQLiteDatabase database;

    private HistoryDbManager(Context context) {
        this.dbHelper = new DbHelper(context);
    }

    /**
     * Later calls are ignored, so the Context from the first call is the one kept.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new HistoryDbManager(context);
        }
    }

    public static synchronized HistoryDbManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(HistoryDbManager.class.getSimpleName() + " is not initialized, call initializeInstance(..) method first.");
        }
        return instance;
    }

    /**
     * Example: the first call moves the count from 0 to 1 and opens the database, and a second
     * call moves it to 2 and reuses the same handle.
     */
    public synchronized SQLiteDatabase openDatabase() {
        if (openCount.incrementAndGet() == 1) {
            database = dbHelper.getWritableDatabase();
        }
        return database;
    }

    /**
     * Continuing the example, closes move the count from 2 to 1, leaving it open, then from 1 to
     * 0, which closes the handle. Every open therefore needs exactly one close.
     */
    public synchronized void closeDatabase() {
        if (openCount.decrementAndGet() == 0) {
            database.close();
        }
    }

    //添加历史记录
    public static boolean addHistory(String keyword) {
        // The table has no unique constraint, so searching the same keyword twice stores two rows.
        SQLiteDatabase db = getInstance().openDatabase();
        ContentValues values = new ContentValues();
        db.beginTransaction();
        values.put("name", keyword);
        // insert returns the new row id, or -1 when the row could not be written.
        long result = db.insert("historysearch", null, values);
        values.clear();
        db.setTransactionSuccessful();
        db.endTransaction();
        getInstance().closeDatabase();
        return result != -1;
    }

    //删除部分记录
    public static int deleteHistory(String keyword) {
        SQLiteDatabase db = getInstance().openDatabase();
        // Exact match on name, so every duplicate row for that keyword is removed. The return
        // value is the number of rows deleted, and 0 means none matched.
        int result = db.delete("historysearch", "name=?", new String[]{keyword});
        getInstance().closeDatabase();
        return result;
    }

    //显示历史记录
    public static List<String> getHistory() {
        List<String> mlist = new ArrayList<String>();
        SQLiteDatabase db = getInstance().openDatabase();
        Cursor cursor;
        try {
            // Newest first by id, with at most 10 rows. Older rows stay in the table but are not
            // returned.
            cursor = db.rawQuery("select * from historysearch order by id desc limit 10 ", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Reads the name column by index lookup, so the result does not depend on the
                    // table's column order.
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    mlist.add(name);
                }
                cursor.close();
            }

        } catch (Exception e) {

        } finally {
            // Runs even when the query throws, so the open count stays balanced. Any exception is
            // swallowed and the caller gets whatever was collected, possibly an empty list.
            getInstance().closeDatabase();
        }
        return mlist;
    }

    //清除所有历史记录
    public static void clearHistory() {
        SQLiteDatabase db = getInstance().openDatabase();
        // A null where clause deletes every row in the table.
        db.delete("historysearch", null, null);
        getInstance().closeDatabase();
    }
}
