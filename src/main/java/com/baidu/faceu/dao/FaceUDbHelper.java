/*
 * Opens and versions one SQLite database file for data access classes such as
 * ExcellentMaterialDao. On first use it creates three tables, and when a version 1 or 2 file is
 * opened it adds two of them. getInstance hands out one process-wide helper, so every caller
 * shares the database that SQLiteOpenHelper opens lazily on the first getWritableDatabase or
 * getReadableDatabase call. The remaining methods are thin wrappers over SQLiteDatabase delete,
 * update, insert and query, and the two batch methods run a list of writes inside one transaction.
 */
package com.baidu.faceu.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.faceu.dao.table.ExcellentMaterialTable;
import com.baidu.faceu.dao.table.LocalMaterialTable;
import com.baidu.faceu.dao.table.MaterialTable;
import com.baidu.faceu.util.AppState;
import com.baidu.faceu.util.Logger;

import java.util.List;

public class FaceUDbHelper extends SQLiteOpenHelper {

    private static final String TAG = FaceUDbHelper.class.getSimpleName();

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, with the stored
     * version as oldVersion; onUpgrade only acts when the new version is 3.
     */
    private static final int DATABASE_VERSION = 3;
    private static final String DATABASE_NAME = "faceu.db";

    private static FaceUDbHelper instance;

    private FaceUDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        Logger.info(TAG, "FaceUSQLOpenHelper");
    }

    public static FaceUDbHelper getInstance(Context context) {
        // The unlocked check skips locking once instance is set. The second check inside the lock
        // stops two threads that both saw null from each building a helper.
        if (instance == null) {
            synchronized (FaceUDbHelper.class) {
                if (instance == null) {
                    Logger.info(TAG, "before FaceUSQLOpenHelper construct");
                    // Only the first caller's context is used; contexts passed on later calls are
                    // ignored.
                    instance = new FaceUDbHelper(context);
                    Logger.info(TAG, "FaceUSQLOpenHelper GET instance");
                }
            }
        }
        return instance;
    }

    /**
     * Runs only when faceu.db does not exist yet, so a fresh install gets all three tables at
     * version 3 directly and onUpgrade is not called.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.info(TAG, "TABLEdatabase version is : " + DATABASE_VERSION);
        db.execSQL(MaterialTable.CREATE_TABLE_SQL);
        db.execSQL(ExcellentMaterialTable.CREATE_TABLE_SQL);
        db.execSQL(LocalMaterialTable.CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the moves from version 1 or 2 to 3 do anything. They add the two tables that
        // onCreate also makes and leave MaterialTable as it is. AppState.isDatabaseUpgrade is raised so
        // other code can tell an upgrade ran.
        if ((oldVersion == 1 && newVersion == 3) || (oldVersion == 2 && newVersion == 3)) {
            Logger.info(TAG, " old version: " + oldVersion + " , new version : " + newVersion);
            AppState.isDatabaseUpgrade = true;
            db.execSQL(ExcellentMaterialTable.CREATE_TABLE_SQL);
            db.execSQL(LocalMaterialTable.CREATE_TABLE_SQL);
        }
    }

    /**
     * A null whereClause removes every row; the result is the number of rows removed.
     */
    public int delete2(String table, String whereClause, String[] whereArgs) {
        return getWritableDatabase().delete(table, whereClause, whereArgs);
    }

    public int update2(String table, ContentValues value, String whereClause, String[] whereArgs) {
        return getWritableDatabase().update(table, value, whereClause, whereArgs);
    }

    /**
     * Every entry in valueList is applied with the same whereClause and whereArgs, so all entries
     * hit the same rows and a column set by a later entry overrides an earlier one. The finally
     * ends the transaction on an exception too, and because setTransactionSuccessful was not
     * reached, the updates already made are rolled back.
     */
    public void batchUpdate(String table, List<ContentValues> valueList, String whereClause, String[] whereArgs) {
        getWritableDatabase().beginTransaction();
        try {
            for (ContentValues value : valueList) {
                getWritableDatabase().update(table, value, whereClause, whereArgs);
            }
            getWritableDatabase().setTransactionSuccessful();
        } finally {
            getWritableDatabase().endTransaction();
        }
    }

    /**
     * Returns the new row id, or -1 when SQLiteDatabase.insert reports an error.
     */
    public long insert2(String table, String nullColumnHack, ContentValues values) {
        return getWritableDatabase().insert(table, nullColumnHack, values);
    }

    /**
     * getWritableDatabase returns the same open database on each call, so the begin, every insert
     * and the commit act on one connection and one transaction.
     */
    public void batchInsert(String table, String nullColumnHack, List<ContentValues> valueList) {
        getWritableDatabase().beginTransaction();
        for (ContentValues value : valueList) {
            long id = getWritableDatabase().insert(table, nullColumnHack, value);
            Logger.info(TAG, "insert row id " + id);
        }
        getWritableDatabase().setTransactionSuccessful();
        getWritableDatabase().endTransaction();
    }

    /**
     * Passes null for grouping, having, order and limit, so rows come back in no set order; the
     * caller owns the returned Cursor and must close it.
     */
    public Cursor query2(String table, String[] columns, String selection, String[] selectionArgs) {
        return getReadableDatabase().query(table, columns, selection, selectionArgs, null, null, null, null);
    }

    public Cursor queryGrouped(String table, String[] columns, String selection, String[] selectionArgs, String groupBy) {
        return getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, null, null, null);
    }

    /**
     * Forwards all eight query arguments unchanged, for callers that need sorting, grouping
     * filters or a row limit.
     */
    public Cursor queryAdvanced(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }
}
