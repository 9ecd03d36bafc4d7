/*
 * Stores a list of apps, each with an id, package name and app name, in one SQLite table and reads
 * it back as WhiteListBean objects. createTable builds the table and then closes the connection,
 * as getCount also does. So every method reopens db through openHelper whenever it finds it
 * closed. replaceWhiteList writes rows keyed by id, getCount counts them and getWhiteList loads
 * them all.
 */
package com.eldatix.clean.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldatix.clean.db.bean.PermissionAndWhiteListBean;

import java.util.ArrayList;

public class WhiteListInfoDao extends BasicDatabaseDao {

    public WhiteListInfoDao(Context context) {
        super(context);
    }

    @Override
    public void createTable() {
        // A null db makes this a no-op, and the table is not created.
        if (db == null) {
            return;
        }
        if (!db.isOpen()) {
            db = openHelper.getWritableDatabase();
        }
        // Keeps the name in tableName, the field that replaceWhiteList writes to.
        tableName = getTableName();
        String sql = "CREATE TABLE IF NOT EXISTS " + tableName + " (id INTEGER PRIMARY KEY NOT NULL, package_name CHAR(100), app_name CHAR(20))";
        db.execSQL(sql);
        db.close();
    }

    public void replaceWhiteList(PermissionAndWhiteListBean.WhiteListBean bean) {
        if (!db.isOpen()) {
            db = openHelper.getWritableDatabase();
        }
        ContentValues values = new ContentValues();
        values.put("id", bean.getId());
        values.put("package_name", bean.getAppPackageName());
        values.put("app_name", bean.getAppName());
        // SQLite replace deletes any row with the same id before inserting, so saving id 5 twice
        // leaves one row holding the newer names.
        db.replace(tableName, null, values);
    }

    public int getCount() {
        if (!db.isOpen()) {
            db = openHelper.getWritableDatabase();
        }
        // COUNT(package_name) skips rows whose package_name is NULL, so three rows with one NULL
        // give 2.
        String sql = "SELECT COUNT(package_name) AS A FROM " + getTableName();
        Cursor cursor = db.rawQuery(sql, null);
        int result = 0;
        // The aggregate yields a single row and only that row is read; result stays 0 if the
        // cursor is empty.
        while (cursor.moveToNext()) {
            result = cursor.getInt(0);
            break;
        }
        cursor.close();
        db.close();
        return result;
    }

    public ArrayList<PermissionAndWhiteListBean.WhiteListBean> getWhiteList() {
        ArrayList<PermissionAndWhiteListBean.WhiteListBean> list = new ArrayList<>();
        if (!db.isOpen()) {
            db = openHelper.getWritableDatabase();
        }
        String sql = "SELECT * FROM " + getTableName();
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            PermissionAndWhiteListBean.WhiteListBean whiteListBean = getWhiteListBean(cursor);
            if (whiteListBean == null) {
                continue;
            }
            list.add(whiteListBean);
        }
        cursor.close();
        return list;
    }

    private PermissionAndWhiteListBean.WhiteListBean getWhiteListBean(Cursor cursor) {
        PermissionAndWhiteListBean.WhiteListBean whiteListBean = new PermissionAndWhiteListBean.WhiteListBean();
        // Only the two name columns are copied, and the id column is not read into the bean.
        whiteListBean.setAppPackageName(cursor.getString(cursor.getColumnIndex("package_name")));
        whiteListBean.setAppName(cursor.getString(cursor.getColumnIndex("app_name")));
        return whiteListBean;
    }

    @Override
    public String getTableName() {
        return "white_list_table";
    }
}
