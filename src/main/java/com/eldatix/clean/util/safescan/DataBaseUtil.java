/*
 * Persists the safety-scan data through three DAOs: the sensitive-permission definitions, the
 * whitelist, and one row per scanned app and permission. The DAOs are held in static fields and
 * created lazily from the application context on first use. Each save method rebuilds its table
 * from scratch: it drops and recreates the table, then inserts every non-null item inside one
 * transaction, so a save replaces earlier data rather than merging with it. Reads and deletes go
 * straight to the matching DAO. These DAO instances are shared by every caller in the process.
 */
package com.eldatix.clean.util.safescan;

import android.database.SQLException;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.db.bean.AppInfo;
import com.eldatix.clean.db.bean.PermissionAndWhiteListBean;
import com.eldatix.clean.db.bean.PermissionInfo;
import com.eldatix.clean.model.dao.AppInfoDao;
import com.eldatix.clean.model.dao.PermissionListDao;
import com.eldatix.clean.model.dao.WhiteListInfoDao;
import com.eldatix.clean.util.Logger;

import java.util.ArrayList;

public class DataBaseUtil {
    private static final String TAG = "DataBaseUtil";

    /**
     * Each DAO is null until its init method runs. It stays null if the constructor throws
     * SQLException, because the init methods only log that exception.
     */
    private static PermissionListDao permissionListDao;
    private static WhiteListInfoDao whiteListDao;
    private static AppInfoDao appInfoDao;

    private static void initWhiteList() {
        try {
            whiteListDao = new WhiteListInfoDao(CleanAppApplication.getInstance().getApplicationContext());
        } catch (SQLException e) {
            Logger.e(Logger.TAG, TAG, "initialize white list fail");
        }
    }

    // initialize app list
    private static void initAppList() {
        try {
            appInfoDao = new AppInfoDao(CleanAppApplication.getInstance().getApplicationContext());
        } catch (SQLException e) {
            Logger.e(Logger.TAG, TAG, "initialize app list fail");
        }
    }

    private static void initPermissionList() {
        try {
            permissionListDao = new PermissionListDao(CleanAppApplication.getInstance().getApplicationContext());
        } catch (SQLException e) {
            Logger.e(Logger.TAG, TAG, "initialize permission list fail");
        }
    }

    public static void savePermissions(ArrayList<PermissionAndWhiteListBean.PermissionsListBean> permissionsList) {
        if (permissionListDao == null) {
            initPermissionList();
        }
        // Dropping and recreating means the new list fully replaces the old one. Passing an empty
        // list leaves an empty table.
        permissionListDao.dropTable();
        permissionListDao.createTable();
        // The per-item writes sit between beginTransaction and endTransaction, with
        // setTransactionSuccessful called last, so the batch is handled as one unit.
        permissionListDao.beginTransaction();
        for (PermissionAndWhiteListBean.PermissionsListBean permissionsListBean : permissionsList) {
            if (permissionsListBean == null) {
                continue;
            }
            permissionListDao.replacePermission(permissionsListBean);
        }
        permissionListDao.setTransactionSuccessful();
        permissionListDao.endTransaction();

    }

    public static void saveWhiteList(ArrayList<PermissionAndWhiteListBean.WhiteListBean> whiteList) {
        if (whiteListDao == null) {
            initWhiteList();
        }
        whiteListDao.dropTable();
        whiteListDao.createTable();
        whiteListDao.beginTransaction();
        for (PermissionAndWhiteListBean.WhiteListBean whiteListBean : whiteList) {
            if (whiteListBean == null) {
                continue;
            }
            whiteListDao.replaceWhiteList(whiteListBean);
        }
        whiteListDao.setTransactionSuccessful();
        whiteListDao.endTransaction();
    }

    /**
     * Returns true only when both DAOs were already created earlier in this process, both tables
     * exist, and each holds at least one row. It never creates a DAO itself, so before any save or
     * get call it reports false even if the database already has data.
     */
    public static boolean hadPermissionAndWhiteList() {
        if (permissionListDao == null || whiteListDao == null) {
            return false;
        }
        boolean doesExisted = permissionListDao.isTableExist() && whiteListDao.isTableExist();
        if (!doesExisted) {
            return false;
        }
        if (permissionListDao.getCount() <= 0 || whiteListDao.getCount() <= 0) {
            return false;
        } else {
            return true;
        }
    }

    public static void saveScannedAppList(ArrayList<AppInfo> appInfos) {
        // Unlike the other saves, a null or empty list returns early, so the previous app table is
        // kept rather than wiped.
        if (appInfos == null || appInfos.size() == 0) {
            Logger.exi(TAG, "app infos is null, cannot save");
            return;
        }
        if (appInfoDao == null) {
            initAppList();
        }
        appInfoDao.dropTable();
        appInfoDao.createTable();
        appInfoDao.beginTransaction();
        // Ids run 1, 2, 3… across all apps and count permission rows, not apps. Example: app A
        // with 2 sensitive permissions and app B with 1 gives ids 1 and 2 for A and 3 for B.
        int id = 0;
        for (AppInfo appInfo : appInfos) {
            if (appInfo == null) {
                continue;
            }
            // Each app contributes one row per non-null sensitive permission, so an app with an
            // empty list writes nothing.
            ArrayList<PermissionAndWhiteListBean.PermissionsListBean> permissionsListBeans = appInfo.getSensitivePermissionList();
            for (PermissionAndWhiteListBean.PermissionsListBean permissionCode : permissionsListBeans) {
                if (permissionCode == null) {
                    continue;
                }
                id++;
                appInfoDao.replaceAppInfo(appInfo, id, permissionCode);
            }
        }
        appInfoDao.setTransactionSuccessful();
        appInfoDao.endTransaction();

    }

    public static ArrayList<PermissionAndWhiteListBean.PermissionsListBean> getPermissionList() {
        if (permissionListDao == null) {
            initPermissionList();
        }
        return permissionListDao.getPermissionList();
    }

    public static ArrayList<PermissionAndWhiteListBean.WhiteListBean> getWhiteList() {
        if (whiteListDao == null) {
            initWhiteList();
        }
        return whiteListDao.getWhiteList();
    }

    public static ArrayList<AppInfo> getAppList() {
        if (appInfoDao == null) {
            initAppList();
        }
        return appInfoDao.getAppList();
    }

    public static ArrayList<PermissionInfo> getSensitivePermissionList() {
        if (appInfoDao == null) {
            initAppList();
        }
        return appInfoDao.getPermissionList();
    }

    public static boolean deleteAppInfo(String packageName) {
        if (appInfoDao == null) {
            initAppList();
        }
        return appInfoDao.deleteAppInfo(packageName);
    }

    /**
     * Removes only the row for this package and permission code, leaving the app's other
     * permission rows in place.
     */
    public static void deleteAppInfoByPermissionCode(String packageName, String permissionCode) {
        if (appInfoDao == null) {
            initAppList();
        }
        appInfoDao.deleteAppInfoByPermissionCode(packageName, permissionCode);
    }



}
