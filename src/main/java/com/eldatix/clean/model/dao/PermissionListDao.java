/*
 * Keeps a catalog of permissions in `permission_list_table`, one row per `permission_code`.
 * `replacePermission` upserts an entry, `getCount` counts entries, and `getPermissionList` reads
 * them all back. It uses the same reopen-if-closed pattern on the shared handle as the other DAOs.
 */
package com.eldatix.clean.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldatix.clean.db.bean.PermissionAndWhiteListBean;

import java.util.ArrayList;

public class PermissionListDao extends BasicDatabaseDao{

    public PermissionListDao(Context context) {
        super(context);
    }

    @Override
    public void createTable() {
        // Called from the base constructor, where `db` is already open; the table name is set here
        // because the base assigns it only afterwards.
        if (db == null) {
            return;
        }
        if (!db.isOpen()) {
            db = openHelper.getWritableDatabase();
        }
        tableName = getTableName();
        StringBuilder builder = new StringBuilder()
                .append("CREATE TABLE IF NOT EXISTS ")
                .append(tableName)
                .append(" (permission_code CHAR(100) PRIMARY KEY NOT NULL, permission_name CHAR(20),"
                        + " permission_desc CHAR(100), threat_level INTEGER)");
        String sqlStr = builder.toString();
        db.execSQL(sqlStr);
        db.close();
    }

    /**
     * The handle is left open after the write.
     */
    public void replacePermission(PermissionAndWhiteListBean.PermissionsListBean p){
        if(!db.isOpen()){
            db = openHelper.getWritableDatabase();
        }
        ContentValues value = new ContentValues();
        value.put("permission_code",p.getPermissionCode());
        value.put("permission_name",p.getPermissionName());
        value.put("permission_desc",p.getDescribeText());
        // There is no granted column in this table, so a bean's granted state is not stored.
        value.put("threat_level",p.getRiskLevel());

        db.replace(tableName,null,value);
    }

    public int getCount(){
        int count = 0;
        if(!db.isOpen()){
            db = openHelper.getWritableDatabase();
        }
        // Counting the NOT NULL primary key equals the row count; an empty table returns one row
        // holding 0.
        String pmString = "SELECT COUNT(permission_code) AS A FROM "+ getTableName();
        Cursor pmCursor = db.rawQuery(pmString,null);
        if(pmCursor.moveToNext()){
            count = pmCursor.getInt(0);
        }
        pmCursor.close();
        db.close();

        return count;
    }

    /**
     * Rows come back in SQLite's default order, and the handle is left open afterwards.
     */
    public ArrayList<PermissionAndWhiteListBean.PermissionsListBean> getPermissionList(){
        ArrayList<PermissionAndWhiteListBean.PermissionsListBean> permissionList = new ArrayList<>();
        if(!db.isOpen()){
            db = openHelper.getWritableDatabase();
        }
        String pmString = "SELECT * FROM "+ getTableName();
        Cursor pmCursor = db.rawQuery(pmString,null);
        while (pmCursor.moveToNext()){
            PermissionAndWhiteListBean.PermissionsListBean p = getPermissionListBean(pmCursor);
            if(p==null){
                continue;
            }
            permissionList.add(p);
        }
        pmCursor.close();
        return permissionList;
    }

    /**
     * Maps the four stored columns of the current row into a new bean; granted is not read, since
     * this table has no such column.
     */
    private PermissionAndWhiteListBean.PermissionsListBean getPermissionListBean(Cursor pmCursor) {
        PermissionAndWhiteListBean.PermissionsListBean p = new PermissionAndWhiteListBean.PermissionsListBean();
        p.setPermissionsCode(pmCursor.getString(pmCursor.getColumnIndex("permission_code")));
        p.setPermissionsName(pmCursor.getString(pmCursor.getColumnIndex("permission_name")));
        p.setDescribeText(pmCursor.getString(pmCursor.getColumnIndex("permission_desc")));
        p.setRiskLevel(pmCursor.getInt(pmCursor.getColumnIndex("threat_level")));
        return p;
    }

    @Override
    public String getTableName() {
        return "permission_list_table";
    }
}
