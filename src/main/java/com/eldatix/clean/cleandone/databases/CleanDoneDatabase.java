package com.eldatix.clean.cleandone.databases;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.cleandone.bean.CleanDoneConfigBean;
import com.google.gson.Gson;

import java.util.List;

/**
 * The finish-page configs from the server, one row per style code, with the usage counts they
 * gather during the day.
 */
public class CleanDoneDatabase extends SQLiteOpenHelper {
    private static final String TABLE = "finish_config";
    private static CleanDoneDatabase instance;
    private final Gson gson = new Gson();

    private CleanDoneDatabase() {
        super(CleanAppApplication.getInstance(), "clean_done_config.db", null, 1);
    }

    public static synchronized CleanDoneDatabase getInstance() {
        if (instance == null) {
            instance = new CleanDoneDatabase();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (code TEXT PRIMARY KEY, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The config stored for a style code, or null. */
    public CleanDoneConfigBean getFinishConfigBean(String code) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"json"}, "code = ?", new String[]{String.valueOf(code)}, null, null, null);
        try {
            return cursor.moveToFirst() ? gson.fromJson(cursor.getString(0), CleanDoneConfigBean.class) : null;
        } finally {
            cursor.close();
        }
    }

    public void deleteFinishConfigBeanList() {
        getWritableDatabase().delete(TABLE, null, null);
    }

    public void insertFinishConfigBeanList(List<CleanDoneConfigBean> beans) {
        if (beans == null) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (CleanDoneConfigBean bean : beans) {
                db.insertWithOnConflict(TABLE, null, values(bean), SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void updateFinishConfigBean(CleanDoneConfigBean bean) {
        getWritableDatabase().update(TABLE, values(bean), "code = ?", new String[]{String.valueOf(bean.getCode())});
    }

    private ContentValues values(CleanDoneConfigBean bean) {
        ContentValues values = new ContentValues();
        values.put("code", bean.getCode());
        values.put("json", gson.toJson(bean));
        return values;
    }
}
