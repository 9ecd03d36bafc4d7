/*
 * Opens clean_db_new.db at schema version 2. On a fresh install it creates the push message table,
 * and on upgrade it adds the three columns a version 1 database lacks.
 */
package com.eldatix.clean.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

    private static final int DB_VERSION = 2;
    private static final String DB_NAME = "clean_db_new.db";
    private Context mContext;

    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // If the CREATE fails, the exception is only printed. The transaction ends without being
        // marked successful, so it rolls back and onCreate returns with no table.
        db.beginTransaction();
        try {
            db.execSQL(PushMessageTable.CREATE);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The three added columns are the last three in PushMessageTable.CREATE, so an upgraded
        // version 1 database ends with the same columns as a new one. Any other old version gets
        // no changes.
        if (oldVersion == 1){
            db.execSQL("alter table [push_message_table] add [column_shareable] INTEGER DEFAULT 0");
            db.execSQL("alter table [push_message_table] add [column_share_dialog_content] text");
            db.execSQL("alter table [push_message_table] add [column_class_code] text");
        }
    }
}
