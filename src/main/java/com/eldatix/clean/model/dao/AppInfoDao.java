/*
 * Stores app/permission pairs in `app_info_table`: each row holds one app's package, name and
 * signature together with one of its permissions, under a caller-supplied id. `getAppList` groups
 * rows by app and attaches each app's permissions. `getPermissionList` groups rows by permission,
 * highest threat level first, and attaches the apps that hold it. Every method reopens the shared
 * handle if it is closed; the read and delete methods close it on success.
 */
package com.eldatix.clean.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import com.eldatix.clean.db.bean.AppInfo;
import com.eldatix.clean.db.bean.PermissionAndWhiteListBean;
import com.eldatix.clean.db.bean.PermissionInfo;

import java.util.ArrayList;

public class AppInfoDao extends BasicDatabaseDao{

    public AppInfoDao(Context context) {
        super(context);
    }

    @Override
    public void createTable() {
        // This runs from the base constructor, where `db` has just been opened, so the null guard
        // only matters for later direct calls.
        if (db == null) {
            return;
        }
        if (!db.isOpen()) {
            db = openHelper.getWritableDatabase();
        }
        // The base constructor calls `createTable` before it assigns `tableName`, so the name is
        // set here for `replaceAppInfo`, which reads the field.
        tableName = getTableName();
        StringBuilder builder = new StringBuilder()
                .append("CREATE TABLE IF NOT EXISTS ")
                .append(tableName)
                .append(" (id INTEGER PRIMARY KEY NOT NULL, package_name CHAR(100), name CHAR(20), signature CHAR(30),"
                        + " permission_code CHAR(50), permission_name CHAR(20), permission_desc CHAR(50), threat_level INTEGER,"
                        + " is_granted INTEGER)");
        String sqlStr = builder.toString();
        db.execSQL(sqlStr);
        db.close();
    }

    /**
     * `id` is chosen by the caller and is the primary key, so reusing an id overwrites that row.
     * The handle is left open after the write.
     */
    public void replaceAppInfo(AppInfo appInfo,int id,PermissionAndWhiteListBean.PermissionsListBean p){
        if(!db.isOpen()){
            db = openHelper.getWritableDatabase();
        }
        ContentValues value = new ContentValues();
        value.put("id",id);
        value.put("package_name",appInfo.getPackageName());
        value.put("name",appInfo.getAppName());
        value.put("signature",appInfo.getSignature());

        value.put("permission_code",p.getPermissionCode());
        value.put("permission_name",p.getPermissionName());
        value.put("permission_desc",p.getDescribeText());
        value.put("threat_level",p.getRiskLevel());
        // Stored as 1 or 0; the readers treat only 1 as granted.
        value.put("is_granted",p.isGranted()?1:0);

        db.replace(tableName,null,value);
    }

    public ArrayList<AppInfo> getAppList(){
        ArrayList<AppInfo> appList = new ArrayList<>();
        if( !db.isOpen() ){
            db = openHelper.getWritableDatabase();
        }
        // DISTINCT covers package, name and signature, so one package stored with two different
        // names yields two `AppInfo` entries.
        String pmString = "SELECT DISTINCT package_name, name, signature FROM "+ getTableName();
        Cursor pmCursor = db.rawQuery(pmString,null);
        while (pmCursor.moveToNext()){
            AppInfo appInfo = new AppInfo();
            appInfo.setPackageName(pmCursor.getString(pmCursor.getColumnIndex("package_name")));
            appInfo.setAppName(pmCursor.getString(pmCursor.getColumnIndex("name")));
            appInfo.setSignature(pmCursor.getString(pmCursor.getColumnIndex("signature")));

            // One extra query per app: N distinct apps cost N+1 queries on the same open handle.
            String appPermissionString = "SELECT * FROM " + getTableName() + " WHERE package_name = ?";

            // `String.valueOf` turns a null package name into the text "null", so such rows are
            // not matched.
            Cursor appCursor = db.rawQuery(appPermissionString,new String[]{String.valueOf(appInfo.getPackageName())});
            ArrayList<PermissionAndWhiteListBean.PermissionsListBean> allPermissionList = new ArrayList<>();
            while (appCursor.moveToNext()){
                PermissionAndWhiteListBean.PermissionsListBean p = resolvePermissionListBean(appCursor);
                allPermissionList.add(p);
            }
            appCursor.close();

            appInfo.setSensitivePermissionList(allPermissionList);
            appList.add(appInfo);
        }

        pmCursor.close();
        db.close();
        return appList;
    }

    public ArrayList<PermissionInfo> getPermissionList(){
        ArrayList<PermissionInfo> permissionList = new ArrayList<>();
        if(!db.isOpen()){
            db = openHelper.getWritableDatabase();
        }
        String pmString = "SELECT DISTINCT permission_code, permission_name, permission_desc, threat_level, is_granted FROM "
                + getTableName()+" ORDER BY threat_level DESC";
        Cursor pmCursor = db.rawQuery(pmString,null);
        while (pmCursor.moveToNext()){
            PermissionInfo permissionInfo = new PermissionInfo();
            permissionInfo.setPermissionCode(pmCursor.getString(pmCursor.getColumnIndex("permission_code")));
            permissionInfo.setPermissionName(pmCursor.getString(pmCursor.getColumnIndex("permission_name")));
            permissionInfo.setThreatLevel(pmCursor.getInt(pmCursor.getColumnIndex("threat_level")));
            permissionInfo.setGranted(pmCursor.getInt(pmCursor.getColumnIndex("is_granted")) == 1);
            permissionInfo.setDescription(pmCursor.getString(pmCursor.getColumnIndex("permission_desc")));

            String appPermissionString = "SELECT package_name, name, signature FROM " + getTableName()
                    + " WHERE permission_code = ?";

            Cursor appCursor = db.rawQuery(appPermissionString,new String[]{String.valueOf(permissionInfo.getPermissionCode())});
            ArrayList<AppInfo> sensitivePackageList = new ArrayList<>();
            while(appCursor.moveToNext()){
                AppInfo appInfo = new AppInfo();
                appInfo.setPackageName(appCursor.getString(appCursor.getColumnIndex("package_name")));
                appInfo.setAppName(appCursor.getString(appCursor.getColumnIndex("name")));
                appInfo.setSignature(appCursor.getString(appCursor.getColumnIndex("signature")));
                sensitivePackageList.add(appInfo);
            }
            appCursor.close();

            permissionInfo.setAppInfos(sensitivePackageList);
            permissionList.add(permissionInfo);
        }

        pmCursor.close();
        db.close();
        return permissionList;
    }

    public boolean deleteAppInfo(String packageName){
        if(TextUtils.isEmpty(packageName)){
            return false;
        }
        if(!db.isOpen()){
            db = openHelper.getWritableDatabase();
        }
        String sql = "DELETE FROM " + getTableName() + " WHERE package_name = ?";
        // On SQLException this returns false and leaves the handle open; it is closed only on
        // success.
        try {
            db.execSQL(sql, new Object[]{packageName});
        } catch (SQLException e) {
            return false;
        }
        db.close();
        return true;
    }

    /**
     * Removes only the row linking this one permission to this one package, leaving the app's
     * other permissions in place.
     */
    public boolean deleteAppInfoByPermissionCode(String permissionCode,String packageName){
        if(TextUtils.isEmpty(packageName)||TextUtils.isEmpty(permissionCode)){
            return false;
        }
        if(!db.isOpen()){
            db = openHelper.getWritableDatabase();
        }
        String sql = "DELETE FROM " + getTableName() + " WHERE permission_code = ? AND package_name = ?";
        try {
            db.execSQL(sql, new Object[]{permissionCode, packageName});
        } catch (SQLException e) {
            return false;
        }
        db.close();
        return true;
    }

    /**
     * Reads the current cursor row without moving the cursor; the caller drives iteration.
     */
    private PermissionAndWhiteListBean.PermissionsListBean resolvePermissionListBean(Cursor appCursor) {
        PermissionAndWhiteListBean.PermissionsListBean p = new PermissionAndWhiteListBean.PermissionsListBean();
        p.setPermissionsCode(appCursor.getString(appCursor.getColumnIndex("permission_code")));
        p.setPermissionsName(appCursor.getString(appCursor.getColumnIndex("permission_name")));
        p.setDescribeText(appCursor.getString(appCursor.getColumnIndex("permission_desc")));
        p.setRiskLevel(appCursor.getInt(appCursor.getColumnIndex("threat_level")));
        p.setGranted(appCursor.getInt(appCursor.getColumnIndex("is_granted"))==1);
        return p;
    }

    @Override
    public String getTableName() {
        return "app_info_table";
    }

}
