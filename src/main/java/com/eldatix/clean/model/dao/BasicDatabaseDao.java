/*
 * Common base for the DAOs: it holds one writable `SQLiteDatabase` handle, the shared
 * `ZentetixDataBase` helper and the table name. The constructor opens the database, lets the
 * subclass create its table, and then records the table name. Each method reopens the handle if it
 * has been closed. The transaction wrappers never close it, so callers pair `beginTransaction`,
 * `setTransactionSuccessful` and `endTransaction` themselves.
 */
package com.eldatix.clean.model.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.eldatix.clean.db.ZentetixDataBase;

public abstract class BasicDatabaseDao {
    SQLiteDatabase db;

    ZentetixDataBase openHelper;
    String tableName;

    BasicDatabaseDao(Context context) {
        openHelper = ZentetixDataBase.getInstance(context);
        db = openHelper.getWritableDatabase();
        // Called during base construction, before any subclass field initializers run, so subclass
        // `createTable` can rely only on these base fields.
        createTable();
        // Assigned after `createTable`, so `tableName` is still null while `createTable` runs
        // unless the subclass sets it.
        tableName = getTableName();
    }

    public abstract void createTable() throws SQLException;

    public abstract String getTableName();

    public void beginTransaction() {
        if (!db.isOpen()) {
            db = openHelper.getWritableDatabase();
        }
        try {
            db.beginTransaction();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void setTransactionSuccessful() {
        if (!db.isOpen()) {
            db = openHelper.getWritableDatabase();
        }
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        if (!db.isOpen()) {
            db = openHelper.getWritableDatabase();
        }
        db.endTransaction();
    }

    public boolean isTableExist() {
        if (!db.isOpen()) {
            db = openHelper.getWritableDatabase();
        }
        // The table name is concatenated into the SQL rather than bound as a parameter.
        String countSQL = "SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = '" +tableName+"'";
        Cursor cursor = db.rawQuery(countSQL,null);
        // `count(*)` always yields exactly one row, so reading column 0 right after one
        // `moveToNext` works even when the table is missing, giving 0.
        cursor.moveToNext();
        int count = cursor.getInt(0);
        boolean isExist = count!=0;
        cursor.close();
        db.close();
        return isExist;
    }

    public boolean dropTable(){
        if (!db.isOpen()) {
            db = openHelper.getWritableDatabase();
        }
        String sql = "DROP TABLE IF EXISTS "+tableName;
        try {
            db.execSQL(sql);
            // The handle is closed only when the drop succeeds; on SQLException it stays open and
            // false is returned.
            db.close();
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }
}
