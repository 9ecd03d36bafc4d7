package com.eldatix.clean.util;

import com.eldatix.clean.activity.CleanAppApplication;

import org.xutils.DbManager;
import org.xutils.x;

import java.io.File;

/**
 * 垃圾库: "isdbversion" 为 1 时用 clean_db.db, 否则用服务端下发的 clean_db_N.db.
 */
public class CleanScanDbUtil {

    private static final CleanScanDbUtil INSTANCE = new CleanScanDbUtil();
    private DbManager dbManager;

    public static CleanScanDbUtil getInstance() {
        return INSTANCE;
    }

    private static String currentDbName() {
        int version = PrefsCleanUtil.getInstance().getInt("isdbversion", 1);
        return version == 1 ? "clean_db.db" : "clean_db_" + version + ".db";
    }

    public synchronized DbManager getDbManager() {
        if (dbManager == null) {
            dbManager = x.getDb(new DbManager.DaoConfig().setDbName(currentDbName()).setDbVersion(1));
        }
        return dbManager;
    }

    /** 删除 databases 目录里不再使用的旧版本垃圾库 (clean_db_N.db). */
    public void replaceOldDb() {
        File dir = CleanAppApplication.getInstance().getDatabasePath(currentDbName()).getParentFile();
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        String current = currentDbName();
        for (File file : files) {
            String name = file.getName();
            if (name.startsWith("clean_db_") && name.endsWith(".db") && !name.equals(current)) {
                file.delete();
            }
        }
    }

    public synchronized void clearDbManager() {
        if (dbManager != null) {
            try {
                dbManager.close();
            } catch (Exception e) {
                Logger.e(Logger.TAG, "CleanScanDbUtil", "close " + e);
            }
            dbManager = null;
        }
    }
}
