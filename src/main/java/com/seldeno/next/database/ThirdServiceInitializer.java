package com.seldeno.next.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens the module's database (channels, collected, read and liked news) once per process, so
 * its tables exist before any screen reads them.
 */
public class ThirdServiceInitializer {
    private static SearchDatabaseHelper helper;

    public static synchronized void init(Context context) {
        if (helper == null) {
            helper = new SearchDatabaseHelper(context.getApplicationContext());
            helper.getWritableDatabase();
        }
    }

    /** The database, opened on first use when init has not run yet. */
    public static synchronized SQLiteDatabase getDatabase(Context context) {
        init(context);
        return helper.getWritableDatabase();
    }
}
