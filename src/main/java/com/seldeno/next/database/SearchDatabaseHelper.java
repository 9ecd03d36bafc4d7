/*
 * Opens the "agg_search.db" SQLite database at schema version 7 through SQLiteOpenHelper, which
 * calls onCreate for a new file and onUpgrade when the stored version is lower. onCreate builds
 * the five tables described in DatabaseContract. onUpgrade moves the stored version forward one
 * step at a time, adding the columns and tables each later version introduced.
 */
package com.seldeno.next.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Description:数据库辅助类
 */
class SearchDatabaseHelper extends SQLiteOpenHelper{
    /**
     * 要操作的数据库名字
     */
    private static final String databaseName = "agg_search.db";
    /**
     * database的版本号
     */
    private static final int databaseVersion = 7;
    /**
     * Kept for onUpgrade, which deletes the database file through it.
     */
    private Context context;
    SearchDatabaseHelper(Context context) {
        super(context, databaseName, null, databaseVersion);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // One transaction: if any CREATE TABLE throws, setTransactionSuccessful is skipped and
        // endTransaction rolls back every table created so far.
        db.beginTransaction();
        try {
            //创建新闻标题数据库表
            db.execSQL(DatabaseContract.NewsChannelTable.createTableSql);

            //创建视频频道标题数据库表
            db.execSQL(DatabaseContract.VideoChannelTable.createTableSql);

            //收藏新闻数据库表
            db.execSQL(DatabaseContract.CollectNewsTable.createTableSql);

            db.execSQL(DatabaseContract.HistoryNewsTable.createTableSql);

            db.execSQL(DatabaseContract.LikedNewsTable.createTableSql);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each block raises oldVersion by one so that the next block runs too; a database at
        // version 3, for example, runs the blocks for 3, 4, 5 and 6 and ends at 7. The steps must
        // stay in ascending order.
        if (oldVersion == 1) {
            // upgrade from version 1 to 2
            db.execSQL("alter table [" + DatabaseContract.NewsChannelTable.tableName + "] add [label] integer");
            oldVersion = 2;
        }
        // Marks every fixed news channel as selected.
        if (oldVersion == 2) {
            // upgrade from version 2 to 3
            db.execSQL("UPDATE " + DatabaseContract.NewsChannelTable.tableName + " SET " + DatabaseContract.NewsChannelTable.selected + " = 1 WHERE " +
                    DatabaseContract.NewsChannelTable.fixed + " = 1");
            oldVersion = 3;
        }

        if (oldVersion == 3) {
            db.execSQL("alter table [" + DatabaseContract.NewsChannelTable.tableName + "] add [source_url] text");
            oldVersion = 4;
        }

        // Databases from before version 5 get the video channel table here, since onCreate does
        // not run for them.
        if (oldVersion == 4) {
            //创建视频频道标题数据库表
            db.execSQL(DatabaseContract.VideoChannelTable.createTableSql);
            oldVersion = 5;
        }

        if (oldVersion == 5) {
            //收藏新闻数据库表
            db.execSQL(DatabaseContract.CollectNewsTable.createTableSql);
            //浏览历史数据库表
            db.execSQL(DatabaseContract.HistoryNewsTable.createTableSql);
            oldVersion = 6;
        }

        if (oldVersion == 6) {
            //点赞新闻数据库表
            db.execSQL(DatabaseContract.LikedNewsTable.createTableSql);
            oldVersion = 7;
        }


        if (oldVersion != databaseVersion) {
            if (context != null) {
                context.deleteDatabase(databaseName);
                onCreate(db);
            }
        }
    }
}
