package com.seldeno.adlibrary.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.seldeno.adlibrary.bean.AdBean;
import com.seldeno.next.common.baseapp.BaseApplication;

/**
 * 记录每条广告（广告id + 标题 + 描述）已展示的次数，供拉取后按展示次数排序，少展示的先用
 */
public class AdDatabase extends SQLiteOpenHelper {
    private static final String DB_NAME = "agg_ad.db";
    private static final String TABLE = "ad_show";
    private static volatile AdDatabase instance;

    private AdDatabase() {
        super(BaseApplication.getAppContext(), DB_NAME, null, 1);
    }

    public static AdDatabase getInstance() {
        if (instance == null) {
            synchronized (AdDatabase.class) {
                if (instance == null) {
                    instance = new AdDatabase();
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (ads_id TEXT, ad_key TEXT, show_count INTEGER, "
                + "PRIMARY KEY (ads_id, ad_key))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static String adKey(AdBean bean) {
        return bean.getTitle() + "|" + bean.getDescription();
    }

    public synchronized int queryAdShowCount(AdBean bean) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT show_count FROM " + TABLE
                + " WHERE ads_id = ? AND ad_key = ?", new String[]{bean.getAdParam().getAdsId(), adKey(bean)});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public synchronized void addAdShowCount(AdBean bean) {
        int count = queryAdShowCount(bean) + 1;
        ContentValues values = new ContentValues();
        values.put("ads_id", bean.getAdParam().getAdsId());
        values.put("ad_key", adKey(bean));
        values.put("show_count", count);
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void clearAll() {
        getWritableDatabase().delete(TABLE, null, null);
    }
}
