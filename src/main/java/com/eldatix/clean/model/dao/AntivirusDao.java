/*
 * Data-access object for the `antivirus_table` SQLite table, kept as a lazily created singleton
 * bound to the application context. Every operation calls `resetDBStatus` to reopen the shared
 * database handle if it is closed, runs its SQL, and then closes the handle again, so each call
 * starts by reopening. Rows are keyed by `id`, and `prodPackageName` is unique with ON CONFLICT
 * REPLACE. Writes use `replace`, so writing a package again overwrites its earlier row. `queryAll`
 * checks `sqlite_master` first, so a missing table yields an empty list.
 */
package com.eldatix.clean.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.seldeno.next.common.commonutils.EmptyUtils;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.db.ZentetixDataBase;
import com.eldatix.clean.db.bean.AntivirusEntity;
import com.eldatix.clean.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class AntivirusDao extends BasicDatabaseDao implements IBaseDao<AntivirusEntity> {

    /**
     * The base constructor opens the database and calls `createTable` before returning, so the
     * table exists once construction finishes.
     */
    AntivirusDao(Context context) {
        super(context);
    }

    private static AntivirusDao antivirusDao;

    /**
     * Created on first call with the application context and reused afterwards.
     */
    public static AntivirusDao getInstance() {
        if (EmptyUtils.isEmpty(antivirusDao)) {
            antivirusDao = new AntivirusDao(CleanAppApplication.getInstance());
        }
        return antivirusDao;
    }

    @Override
    public void createTable() throws SQLException {
        // Reopens the handle first, because an earlier operation may have closed it.
        resetDBStatus();
        StringBuilder builder = new StringBuilder()
                .append("CREATE TABLE IF NOT EXISTS ")
                .append(getTableName())
                .append(" (")
                .append("id INTEGER PRIMARY KEY NOT NULL, ")
                .append("prodPackageName CHAR(100) NOT NULL UNIQUE ON CONFLICT REPLACE, ")
                .append("prodName CHAR(50), ")
                .append("prodSign CHAR(255), ")
                .append("updateTime TIMESTAMP)");
        String sql = builder.toString();
        Logger.exi(Logger.WTTAG, "AntivirusDao-createTable-44-", "开始搞事情，创建表啦", sql);
        db.execSQL(sql);
        db.close();
    }

    /**
     * Reopens only when the handle is null or closed, fetching the helper if it is missing.
     * Exceptions are printed and swallowed, so `db` may still be unusable afterwards.
     */
    private void resetDBStatus() {
        try {
            if (db == null || !db.isOpen()) {
                Logger.exi(Logger.WTTAG, "AntivirusDao-createTable-55-", "数据库都关闭了，还搞屁啊");
                if (EmptyUtils.isEmpty(openHelper)) {
                    openHelper = ZentetixDataBase.getInstance(CleanAppApplication.getInstance());
                }
                db = openHelper.getWritableDatabase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void insertOrUpdate(AntivirusEntity antivirusEntity) {
        // A null or empty entity is ignored without touching the database.
        if (EmptyUtils.isEmpty(antivirusEntity)) return;
        resetDBStatus();
        insertData(antivirusEntity);
    }

    @Override
    public void insertOrUpdate(List<AntivirusEntity> list) {
        if (EmptyUtils.isEmpty(list)) return;
        resetDBStatus();
        // The whole list is written in one transaction. An exception before
        // `setTransactionSuccessful` makes `endTransaction` roll everything back. For example, if
        // the third of five entities fails, the first two are discarded as well.
        try {
            db.beginTransaction();
            Logger.exi(Logger.WTTAG, "AntivirusDao-insertOrUpdate-84-", "开始搞事情，写数据啦", list);
            for (AntivirusEntity antivirusEntity : list) {
                insertData(antivirusEntity);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.exi(Logger.LZMTAG, "AntivirusDao-insertOrUpdate", "cannot insert virus database");
        } finally {
            if (db != null && db.isOpen()) {
                if (db.inTransaction()) {
                    db.endTransaction();
                }
                db.close();
            }
        }

    }

    /**
     * Shared by both `insertOrUpdate` overloads; it neither opens nor closes the handle, so
     * callers must reset it first.
     */
    private void insertData(AntivirusEntity antivirusEntity) {
        ContentValues values = new ContentValues();
        values.put("id", antivirusEntity.getId());
        values.put("prodPackageName", antivirusEntity.getProdPackageName());
        values.put("prodName", antivirusEntity.getProdName());
        values.put("prodSign", antivirusEntity.getProdSign());
        values.put("updateTime", antivirusEntity.getUpdateTimestamp());

        // `replace` conflicts on either `id` or `prodPackageName`; in both cases the existing row
        // is replaced.
        db.replace(getTableName(), null, values);
    }

    @Override
    public boolean existOrNot(long id) {
        resetDBStatus();

        String s = String.valueOf(id);
        // The table name is written into the SQL here rather than taken from `getTableName()`.
        Cursor rawQuery = db.rawQuery("SELECT id FROM antivirus_table WHERE id=?",
                new String[]{s});
        boolean exist = false;
        if (EmptyUtils.isNotEmpty(rawQuery)) {
            // `moveToNext` is true only if at least one row with this id exists.
            exist = rawQuery.moveToNext();
        }

        rawQuery.close();
        db.close();
        return exist;
    }

    @Override
    public List<AntivirusEntity> queryAll() {
        resetDBStatus();
        List<AntivirusEntity> mAntivirusEntities = new ArrayList<>();
        Logger.exi(Logger.WTTAG, "AntivirusDao-queryAll-141-", "开始搞事情，查询表是否存在啦", SQL_EXIST);
        Cursor cursor = db.rawQuery(SQL_EXIST, new String[]{"table", getTableName()});
        // Short-circuits: a null cursor or a missing row gives false; otherwise the table exists
        // when the count is above zero.
        boolean tableExists = !EmptyUtils.isEmpty(cursor) && cursor.moveToNext() && cursor.getInt(0) > 0;
        if (cursor != null) cursor.close();
        if (tableExists) {
            Logger.exi(Logger.WTTAG, "AntivirusDao-queryAll-147-", "开始搞事情，查数据啦");
            // DISTINCT includes the primary key `id`, so every stored row comes back.
            final String sqlStr = "SELECT DISTINCT prodPackageName,prodSign,prodName,updateTime,id FROM " + getTableName();
            Logger.exi(Logger.WTTAG, "AntivirusDao-queryAll-151-", "查詢語句: " + sqlStr);
            Cursor query = db.rawQuery(sqlStr, null);

            while (EmptyUtils.isNotEmpty(query) && query.moveToNext()) {
                AntivirusEntity antivirusEntity = new AntivirusEntity();
                antivirusEntity.setId(query.getLong(query.getColumnIndex("id")));
                antivirusEntity.setProdName(query.getString(query.getColumnIndex("prodName")));
                antivirusEntity.setProdPackageName(query.getString(query.getColumnIndex("prodPackageName")));
                antivirusEntity.setProdSign(query.getString(query.getColumnIndex("prodSign")));
                antivirusEntity.setUpdateTimestamp(query.getLong(query.getColumnIndex("updateTime")));
                mAntivirusEntities.add(antivirusEntity);
            }

            if (EmptyUtils.isNotEmpty(query)) query.close();
            db.close();

            Logger.exi(Logger.WTTAG, "AntivirusDao-queryAll-166-", String.format("查询结果：共有%d条数据哟", mAntivirusEntities.size()));

            return mAntivirusEntities;
        } else {
            Logger.exi(Logger.WTTAG, "AntivirusDao-queryAll-144-", "数据库的表不存在哦: " + getTableName());
        }
        // Reached only when the table is absent; the list is empty.
        return mAntivirusEntities;
    }

    /*
    查询数据在数据库中的表是否存在
     */
    private static final String SQL_EXIST = "SELECT count(*) FROM sqlite_master WHERE type = ? AND name = ?";

    @Override
    public String getTableName() {
        return "antivirus_table";
    }
}
