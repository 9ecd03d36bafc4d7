package com.seldeno.next.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.seldeno.next.bean.EngineListBean;
import com.seldeno.next.common.baseapp.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/** Keeps the search engines the server last gave, each as its JSON, in their order. */
public class DbHelper extends SQLiteOpenHelper {
    private static final String ENGINE_TABLE = "engine_table";
    private static DbHelper singleton;
    private final Gson gson = new Gson();

    private DbHelper(Context context) {
        super(context, "search_engine.db", null, 1);
    }

    public static synchronized DbHelper getSingleton() {
        if (singleton == null) {
            singleton = new DbHelper(BaseApplication.getAppContext());
        }
        return singleton;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + ENGINE_TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Empties table. */
    public synchronized void deleteTableRecord(String table) {
        getWritableDatabase().delete(table, null, null);
    }

    public synchronized void insertEngineRecord(List<EngineListBean.EngineBean> engines) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (EngineListBean.EngineBean engine : engines) {
                ContentValues values = new ContentValues();
                values.put("name", engine.getName());
                values.put("json", gson.toJson(engine));
                db.insert(ENGINE_TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized List<EngineListBean.EngineBean> queryEngineRecord() {
        List<EngineListBean.EngineBean> list = new ArrayList<>();
        Cursor c = getReadableDatabase().query(ENGINE_TABLE, new String[]{"json"}, null, null, null, null, "id ASC");
        try {
            while (c.moveToNext()) {
                list.add(gson.fromJson(c.getString(0), EngineListBean.EngineBean.class));
            }
        } finally {
            c.close();
        }
        return list;
    }
}
