package com.eldatix.clean.adhelper;

import org.xutils.DbManager;

/**
 * The xUtils database that records the ads shown from the caches.
 */
public class AdDatabaseConfig {
    private static DbManager.DaoConfig daoConfig;

    public static synchronized DbManager.DaoConfig getDaoConfig() {
        if (daoConfig == null) {
            daoConfig = new DbManager.DaoConfig().setDbName("clean_ad_cache.db").setDbVersion(1);
        }
        return daoConfig;
    }
}
