/*
 * Clears cached app data through hidden PackageManager methods reached by reflection. clearCache
 * works on all apps with freeStorageAndNotify; clearCacheForPkgName works on one package with
 * deleteApplicationCacheFiles. Any failure, such as the method being absent or the call being
 * refused, is caught and only logged, so callers get no error back.
 */
package com.eldatix.clean.util;

import android.content.pm.IPackageDataObserver;
import android.os.Environment;
import android.os.RemoteException;
import android.os.StatFs;

import com.eldatix.clean.activity.CleanAppApplication;

import java.io.File;
import java.lang.reflect.Method;

public class CacheClearHelper {

    public static void clearCache() {
        Logger.i(Logger.TAG,"zuoyuan","CacheClearHelper---clearCache  ");
        // Today's day value is stored before the attempt, so it is recorded even when the clear
        // fails.
        PrefsCleanUtil.getInstance().putInt("clean_daily_scan_app_cache_in_system", TimeUtil.getTimeByDay());
        try {
            IPackageDataObserver.Stub observer = new IPackageDataObserver.Stub() {

                @Override
                public void onRemoveCompleted(String packageName, boolean succeeded) throws RemoteException {
                    Logger.i(Logger.TAG,"zuoyuan","CacheClearHelper---onRemoveCompleted ---- " + packageName + "    " + succeeded);
                }
            };

            // getMethod looks on the runtime class of the PackageManager and throws
            // NoSuchMethodException if the method is absent; the catch below handles it.
            Method freeStorageMethod = CleanAppApplication.getPm().getClass().getMethod("freeStorageAndNotify", Long.TYPE, IPackageDataObserver.class);
            Long requestedSize = (long) 1;
            // Asks for the whole data partition minus one byte to be free. On a 4,096,000,000-byte
            // partition the request is 4,095,999,999 bytes.
            requestedSize = getEnvironmentSize() - requestedSize;
            Object[] args = new Object[2];
            args[0] = requestedSize;

            freeStorageMethod.invoke(CleanAppApplication.getPm(), requestedSize, observer);
        } catch (Exception e) {
            // Logs the cause, since invoke wraps exceptions thrown by the target method in
            // InvocationTargetException; for other exceptions the cause may be null.
            Logger.i(Logger.TAG,"zuoyuan","CacheClearHelper---clearCache ---- " + CleanAppApplication.getStackTraceText(e.getCause()));
            e.printStackTrace();
        }

    }

    /**
     * Total size, not free space, of the data partition: for example 1,000,000 blocks of 4096
     * bytes give 4,096,000,000. Returns 0 if there is no data directory.
     */
    private static long getEnvironmentSize() {
        File dataDir = Environment.getDataDirectory();
        long totalSize;
        if (dataDir != null) {
            String path = dataDir.getPath();
            StatFs statFs = new StatFs(path);
            long blockSize = statFs.getBlockSize();
            long blockCount = statFs.getBlockCount();
            totalSize = blockCount * blockSize;
        } else {
            totalSize = 0L;
        }
        return totalSize;
    }

    public static void clearCacheForPkgName(String packageName) {
        try {
            Method deleteCacheMethod = CleanAppApplication.getPm().getClass().getMethod("deleteApplicationCacheFiles", String.class, IPackageDataObserver.class);

            // The observer ignores the result, so callers cannot tell whether the package cache
            // was deleted.
            IPackageDataObserver.Stub observer = new IPackageDataObserver.Stub() {
                @Override
                public void onRemoveCompleted(String removedPackageName, boolean succeeded) throws RemoteException {

                }
            };
            deleteCacheMethod.invoke(CleanAppApplication.getPm(), packageName, observer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
