/*
 * Opens clean_master.db at version 1 without defining any schema, since onCreate and onUpgrade do
 * nothing. It offers static helpers that list the database's tables and drop one by name. Both
 * helpers use the instance created by getInstance, so getInstance must run first.
 */
package com.eldatix.clean.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class ZentetixDataBase extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "clean_master.db";
    private static ZentetixDataBase mOpenHelper;

    private ZentetixDataBase(Context cxt) {
        super(cxt, DATABASE_NAME, null, 1);
    }

    /**
     * Only the first call's context is used; later calls return the same helper.
     */
    public static ZentetixDataBase getInstance(Context cxt) {
        synchronized (ZentetixDataBase.class) {
            if (mOpenHelper == null)
                mOpenHelper = new ZentetixDataBase(cxt);
        }
        return mOpenHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public static ArrayList<String>getAllTableName(){
        ArrayList<String> list = new ArrayList<>();
        SQLiteDatabase database = mOpenHelper.getWritableDatabase();
        // sqlite_master also lists SQLite's own tables, such as sqlite_sequence, when they exist.
        Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null);
        while (cursor.moveToNext()){
            list.add(cursor.getString(0));
        }
        cursor.close();
        // Each helper closes the database it opened, so the next call reopens it.
        database.close();
        return list;
    }

     public static void dropTable(String tableName){
        SQLiteDatabase database = mOpenHelper.getWritableDatabase();
        // Without IF EXISTS, dropping a table that is not there throws an SQLiteException.
        database.execSQL("DROP TABLE "+tableName);
        database.close();
    }
}
