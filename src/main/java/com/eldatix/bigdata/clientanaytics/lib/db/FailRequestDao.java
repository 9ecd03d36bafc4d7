package com.eldatix.bigdata.clientanaytics.lib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.eldatix.bigdata.clientanaytics.lib.RequestInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 失败的上报存在 fail_request 表里, 有网后补报.
 */
public class FailRequestDao extends SQLiteOpenHelper {
    private static FailRequestDao singleton;

    private FailRequestDao(Context context) {
        super(context, "agg_analytics.db", null, 1);
    }

    public static synchronized FailRequestDao getSingleton(Context context) {
        if (singleton == null) {
            singleton = new FailRequestDao(context.getApplicationContext());
        }
        return singleton;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(FailRequestTable.CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public int countFailById(String id) {
        Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + FailRequestTable.TABLE_NAME
                + " WHERE " + FailRequestTable.COLUMN_ID + " = ?", new String[]{id});
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    public void inserOrUpdate(RequestInfo info) {
        ContentValues values = new ContentValues();
        values.put(FailRequestTable.COLUMN_ID, info.id);
        values.put(FailRequestTable.COLUMN_ACTIVE_TYPE, info.activeType);
        values.put(FailRequestTable.COLUMN_ACTIVE_FROM, info.activeFrom == null ? "" : info.activeFrom);
        values.put(FailRequestTable.COLUMN_REQUEST_TIME, info.time);
        values.put(FailRequestTable.COLUMN_REQUEST_TIME_PERIOD, new SimpleDateFormat("yyyy-MM-dd").format(new Date(info.time)));
        values.put(FailRequestTable.COLUMN_REQUEST_STATUS, info.failRetryStatus);
        getWritableDatabase().insertWithOnConflict(FailRequestTable.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * 还没补报成功的请求.
     */
    public List<RequestInfo> findFailed() {
        List<RequestInfo> list = new ArrayList<>();
        Cursor c = getReadableDatabase().query(FailRequestTable.TABLE_NAME, null,
                FailRequestTable.COLUMN_REQUEST_STATUS + " = ?", new String[]{"1"}, null, null, null);
        try {
            while (c.moveToNext()) {
                RequestInfo info = new RequestInfo();
                info.id = c.getString(c.getColumnIndex(FailRequestTable.COLUMN_ID));
                info.activeType = c.getString(c.getColumnIndex(FailRequestTable.COLUMN_ACTIVE_TYPE));
                info.activeFrom = c.getString(c.getColumnIndex(FailRequestTable.COLUMN_ACTIVE_FROM));
                info.time = c.getLong(c.getColumnIndex(FailRequestTable.COLUMN_REQUEST_TIME));
                info.failRetryStatus = 1;
                info.isRemedy = true;
                list.add(info);
            }
        } finally {
            c.close();
        }
        return list;
    }
}
