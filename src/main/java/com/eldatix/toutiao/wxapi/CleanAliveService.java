/*
 * Keeps a long-lived background service that wakes once a minute on the system time-tick broadcast
 * and drives the app's periodic cleaning prompts. Each tick runs doOneMinuteWork. Once ten minutes
 * have passed since first open, it tries a chain of notification senders at most every 15 minutes,
 * stopping at the first that succeeds. In a separately gated round it also manages the
 * floating-window service, picks its bubble through checkFloatAction and makeFloat, may launch
 * scan popups, and fetches remote switches and update data. Every few ticks
 * startBackgroundServices queues a background garbage scan and starts helper services, and a
 * separate path (loadDeleteFilePaths, computeRootFilesSize, checkDeleteGarbage) measures leftovers
 * of uninstalled apps from a bundled database. Timing state lives in PrefsCleanUtil under string
 * keys so intervals survive restarts, and FloatService's static bubble fields carry the bubble
 * choice to the floating window.
 */
package com.eldatix.toutiao.wxapi;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.eldatix.clean.activity.CleanAgencyActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanDeteleRootFileActivity;
import com.eldatix.clean.activity.CleanRemindWXGarbageActivity;
import com.eldatix.clean.analytics.UmengReporter;
import com.eldatix.clean.controler.FloatNewsController;
import com.eldatix.clean.entity.AppUpdateData;
import com.eldatix.clean.entity.CleanShortVideoInfo;
import com.eldatix.clean.entity.FilePathInfoClean;
import com.eldatix.clean.entity.GarbageType;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.entity.SecondlevelGarbageInfo;
import com.eldatix.clean.entity.SerializableHashMap;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.model.MusicLoader;
import com.eldatix.clean.service.LocalService;
import com.eldatix.clean.service.FloatService;
import com.eldatix.clean.qqclean.QqCleanManager;
import com.eldatix.clean.util.AppConfig;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanGarbageBackScanUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.FileOperationUtils;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.clean.util.GjsonUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.SimpleCryp;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.wxclean.WxEasyCleanHelper;
import com.eldatix.toutiao.R;
import com.ralraro.queen.QueenSdk;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CleanAliveService extends Service {

    /**
     * Set to the service itself in onCreate. It is read by the installed-app checks, the
     * version-code lookup and QueryFileUtil in checkFloatAction, so those must not run before
     * onCreate.
     */
    private Context serviceContext;

    /**
     * Counts minute ticks between background-service rounds. It is reset to 0 when it reaches
     * Constants.TIME_TO_CHECK_GARBAGE or overshoots it.
     */
    private int tickCounter = 0;

    /**
     * Refreshed from the clean_first_open_app preference at the start of every doOneMinuteWork and
     * then read by sendFirstScanNotify, which therefore relies on being called after that refresh.
     */
    private long firstOpenTime;

    /**
     * Shared by loadDeleteFilePaths, which clears and refills it with decoded leftover paths, and
     * checkDeleteGarbage, which passes it to computeRootFilesSize to be overwritten and then sends
     * it as rootdata.
     */
    ArrayList<String> rootPaths = new ArrayList<>();
    /**
     * Filled alongside rootPaths with one name per app that had a kept path; later overwritten by
     * computeRootFilesSize with the apps that actually had bytes, then sent as rootname.
     */
    ArrayList<String> appNames = new ArrayList<>();
    /**
     * Evaluated once when the service object is built and prefixed to every decoded relative path
     * in loadDeleteFilePaths.
     */
    final String sdCardPath = FileOperationUtils.getSDCardPath();

    /**
     * App name to summed leftover bytes, rebuilt by each computeRootFilesSize call and handed to
     * the delete activity inside SerializableHashMap.
     */
    private HashMap<String, Long> appSizeMap = new HashMap<>();
    /**
     * App name to the paths that contributed to that app's total in appSizeMap; rebuilt together
     * with it.
     */
    private HashMap<String, ArrayList<String>> appRootPathsMap = new HashMap<>();

    /**
     * Result flag of the popup chain in the gated round; reset to false before each attempt.
     */
    private boolean scanNotified;
    /**
     * Result flag of the 15-minute notification chain; written from the worker task and reset to
     * false at the start of each round.
     */
    private boolean notifySent;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed. The intent
        // itself is ignored, since all periodic work is driven by the tick receiver registered in
        // onCreate.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null so the service cannot be bound; it only runs as a started service.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        serviceContext = CleanAliveService.this;
        Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService 服务启动");

        // ACTION_TIME_TICK is delivered only to receivers registered at runtime, not to manifest
        // ones, so registering here is what makes the once-a-minute work happen at all.
        registerTickReceiver();

        //注册广播
        QueenSdk.getInstance(this).registerBoratcast();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering the QueenSdk broadcast is swallowed so that teardown
        // always completes.
        try {
            QueenSdk.getInstance(this).unRegisterBoratcast();
        } catch (Exception e) {

        }
    }

    /**
     * 注册广播接收者
     */
    private void registerTickReceiver() {
        TimeTickReceiver timeTickReceiver = new TimeTickReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        // Ticks arrive roughly once per minute on the main thread while the service is alive.
        registerReceiver(timeTickReceiver, filter);
    }

    /**
     * 定时启动后台服务
     */
    private void startBackgroundServices() {
        // 检查手机中的垃圾: 后台扫描记下的大小由常驻通知栏、桌面小部件的垃圾清理和退出弹窗显示
        ThreadTaskUtil.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                // Runs on a ThreadTaskUtil worker so the tick handler returns quickly; -1 is
                // passed to the scan utility as it stands.
                CleanGarbageBackScanUtil.getInstance().scanAllGarbageInBackGround(-1);
            }
        });

        // LocalService is started on every background round; calling startService on a service
        // that is already running just delivers another start command.
        Intent intentDaemon = new Intent(this, LocalService.class);
        try {
            startService(intentDaemon);

            // The notification-bar service starts only when three things hold: the API level is 18
            // or higher, clean_notify_clean_switch is on (it defaults to true), and notification
            // permission is enabled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 &&
                    PrefsCleanUtil.getInstance().getBoolean("clean_notify_clean_switch", true) &&
                    AppUtil.isNotifyPermissionEnabled()) {
                Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---doOneHourWork  开启通知栏服务");
                startService(new Intent(CleanAppApplication.getInstance(), NotifyCleanService.class));
            }
        } catch (Exception e) {
            // Any exception from either startService call is printed and the tick continues; the
            // scan task above is already queued by then.
            e.printStackTrace();
        }
    }

    /**
     * 获取被卸载APP的残留垃圾路径
     */
    private List<FilePathInfoClean> loadDeleteFilePaths() throws DbException, PackageManager.NameNotFoundException {
        // Both shared fields are cleared first so that each run rebuilds them purely from the
        // database rows it keeps.
        rootPaths.clear();
        appNames.clear();

        // Copies the bundled database into place before opening it; the boolean result is not
        // checked here.
        FileUtils.copyDatabase(CleanAppApplication.getInstance(), System.currentTimeMillis());

        // isdbversion selects the file. A value of 1, which is also the default, opens
        // clean_db.db, and any other value N opens clean_db_N.db; for example, 3 gives
        // clean_db_3.db. Both use schema version 1.
        int dbVersion = PrefsCleanUtil.getInstance().getInt("isdbversion", 1);
        DbManager.DaoConfig daoConfig = null;
        if (dbVersion != 1) {
            daoConfig = new DbManager.DaoConfig().setDbName("clean_db_" + dbVersion + ".db").setDbVersion(1);
        } else {
            daoConfig = new DbManager.DaoConfig().setDbName("clean_db.db").setDbVersion(1);
        }
        // Collects only the rows kept below. It is returned even if an exception aborts the loop
        // part-way, so the caller may get a partial list.
        List<FilePathInfoClean> newList = new ArrayList<>();
        try {

            DbManager db = x.getDb(daoConfig);
            Logger.i(Logger.TAG, "rootpath", "--service -daoConfig--- " + daoConfig);
            Logger.i(Logger.TAG, "rootpath", "--service -db--- " + db);

            List<FilePathInfoClean> list = db.selector(FilePathInfoClean.class).findAll();
            Logger.i(Logger.TAG, "rootpath", "--service -selector--- " + list);
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    FilePathInfoClean item = list.get(i);
                    // Rows whose package name is unknow are skipped, and so are rows whose app is
                    // still installed; only leftovers of absent packages go on.
                    if (!"unknow".equals(item.getPackageName())) {
                        if (!AppUtil.isAppInstalled(serviceContext, item.getPackageName())) {
                            String path = item.getRootPath();
                            // rootPath starts as the stored value, so if decryption throws, the
                            // undecrypted string continues through the checks below.
                            String rootPath = path;
                            if (!TextUtil.isEmpty(path)) {
                                try {

                                    // Both branches build the same key from three string
                                    // resources, uppercased and joined in the order key9, key12,
                                    // key11, and base64-decrypt the stored path with it.
                                    if (db.getDaoConfig().getDbName().equals("clean_db.db")) {
                                        rootPath = SimpleCryp.base64Decrypt(CleanAppApplication.getInstance().getString(R.string.clean_db_encrypt_key9).toUpperCase() +
                                                CleanAppApplication.getInstance().getString(R.string.clean_db_encrypt_key12).toUpperCase() +
                                                CleanAppApplication.getInstance().getString(R.string.clean_db_encrypt_key11).toUpperCase(), path);
                                    }else {
                                        rootPath = SimpleCryp.base64Decrypt(CleanAppApplication.getInstance().getString(R.string.clean_db_encrypt_key9).toUpperCase() +
                                                CleanAppApplication.getInstance().getString(R.string.clean_db_encrypt_key12).toUpperCase() +
                                                CleanAppApplication.getInstance().getString(R.string.clean_db_encrypt_key11).toUpperCase(), path);
                                    }
                                } catch (Exception e) {
                                    Logger.i(Logger.TAG, "rootpath", "service---getDeleteFilePath --error--- " + e.toString());
                                }


                                // Decoded paths that are empty or contain emulated are dropped.
                                // All others are treated as relative to the SD card and
                                // lowercased; for example, with sdCardPath S, the value /Foo/Bar
                                // becomes S + /foo/bar.
                                if (!TextUtil.isEmpty(rootPath) && !rootPath.contains("emulated")) {
                                    rootPath = sdCardPath + rootPath.toLowerCase();
                                } else {
                                    rootPath = null;
                                }

                                // Deduplicates by full path, so a second row that resolves to the
                                // same directory is dropped and each path is measured only once.
                                if (!TextUtil.isEmpty(rootPath) && !rootPaths.contains(rootPath)) {
                                    Logger.d(Logger.TAG, "rootpath", "-service-add-rootPath--: " + rootPath);
                                    // The item gets the path lowercased again, which also
                                    // lowercases the sdCardPath prefix, while rootPaths stores the
                                    // prefix unchanged.
                                    item.setRootPath(rootPath.toLowerCase());
                                    rootPaths.add(rootPath);
                                    // An app name is recorded once, the first time one of its
                                    // paths is kept. Later rows of the same app add paths but not
                                    // names.
                                    if (item != null && !appNames.contains(item.getAppName())) {
                                        Logger.d(Logger.TAG, "rootpath", "-service-add-name--: " + item.getAppName());
                                        appNames.add(item.getAppName());
                                    }
                                    newList.add(item);
                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            Logger.i(Logger.TAG, "rootpath", "service---getDeleteFilePath -2222-error--- " + e.toString());
            e.printStackTrace();
        }
        Logger.d(Logger.TAG, "rootpath", "--service-newList--: " + newList.size());
        return newList;

    }

    /**
     * Returns the distinct app names of the list in first-seen order, skipping null items; a null
     * list yields an empty list. Membership is checked with ArrayList.contains, so the cost grows
     * with the square of the list size.
     */
    private ArrayList<String> getAppNames(List<FilePathInfoClean> list) {
        ArrayList<String> nameList = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                FilePathInfoClean item = list.get(i);
                if (item != null && !nameList.contains(item.getAppName())) {
                    Logger.d(Logger.TAG, "rootpath", "-service-add-getDeleteAppFilePath--获取appname--: " + item.getAppName());
                    nameList.add(item.getAppName());
                }
            }
        }
        return nameList;
    }

    /**
     * Sums the on-disk size of each entry's path into a grand total. For entries whose app name is
     * in nameList, it also keeps per-app totals in appSizeMap and the contributing paths in
     * appRootPathsMap. Example: two rows of app A measuring 3 MB and 2 MB give a total of 5 MB,
     * appSizeMap A = 5 MB, and two paths listed for A. On return rootList holds the contributing
     * paths.
     */
    private long computeRootFilesSize(List<FilePathInfoClean> rootPathList, ArrayList<String> nameList, ArrayList<String> rootList) {

        long size = 0;
        // Both maps are fields, so results from a previous call are discarded here.
        appSizeMap.clear();
        appRootPathsMap.clear();
        // This local list shadows the rootPaths field inside the method. It tracks paths already
        // credited to an app, and it is what gets copied into rootList at the end.
        ArrayList<String> rootPaths = new ArrayList<>();
        for (int i = 0; i < rootPathList.size(); i++) {
            File file = new File(rootPathList.get(i).getRootPath());
            File testFile = new File("/qiujiand");
            // Declared inside the loop, so each entry starts at zero and the variable only ever
            // holds that entry's bytes.
            long nameListSize = 0;
            Logger.d(Logger.TAG, "rootpath", "--service-getRootFileSize--getAppName---: " + rootPathList.get(i).getAppName() + "----路径 file----" + file.getPath() + "--exist---" + file.exists());
            Logger.d(Logger.TAG, "rootpath", "--service-testfile------路径 file----" + testFile.getPath() + "--exist---" + testFile.exists());
            if (file.exists()) {
                if (file.isDirectory()) {
                    // Directories are measured through FileUtils.listFiles with false as its
                    // second argument, using the reported garbage size. Plain files use length(),
                    // and a missing path adds nothing.
                    SecondlevelGarbageInfo info = FileUtils.listFiles(file, false);
                    size += info.getGarbageSize();
                    if (nameList.contains(rootPathList.get(i).getAppName())) {

                        nameListSize += info.getGarbageSize();
                        Logger.d(Logger.TAG, "rootpath", "--service-getRootFileSize--文件夹-nameSize--: " + nameListSize + "--getAppName--" + rootPathList.get(i).getAppName());

                    } else {
                        nameListSize = 0;
                    }
                } else if (file.isFile()) {
                    size += file.length();
                    if (nameList.contains(rootPathList.get(i).getAppName())) {

                        nameListSize += file.length();
                        Logger.d(Logger.TAG, "rootpath", "--service-getRootFileSize--文件-nameSize--: " + nameListSize + "--getAppName--" + rootPathList.get(i).getAppName());

                    }
                }
            }

            // Per-app accumulation. If the app already has a positive total, this entry's bytes
            // are added to it; otherwise this entry starts the total. In both cases, entries with
            // zero bytes and paths already credited are ignored.
            if (nameList.contains(rootPathList.get(i).getAppName())) {

                long appSize = 0l;
                if (appSizeMap.get(rootPathList.get(i).getAppName()) != null) {
                    appSize = Long.valueOf(appSizeMap.get(rootPathList.get(i).getAppName()));
                }


                Logger.d(Logger.TAG, "rootpath", "--service-getRootFileSize---oldSize--: " + appSize + "--nameSize---" + nameListSize);
                if (appSize > 0) {
                    if (nameListSize > 0) {
                        // rootPaths here is the local list; checking it stops a path from being
                        // credited twice even if two rows carry it.
                        if (rootPaths != null && !rootPaths.contains(rootPathList.get(i).getRootPath())) {
                            appSize+=nameListSize;
                            Logger.d(Logger.TAG, "rootpath", "--service-getRootFileSize--二次加大小---: " + appSize);
                            rootPaths.add(rootPathList.get(i).getRootPath());
                            appSizeMap.put(rootPathList.get(i).getAppName(), appSize);
                            ArrayList<String> pathList = new ArrayList<>();
                            if (appRootPathsMap.get(rootPathList.get(i).getAppName()) != null) {

                                pathList = appRootPathsMap.get(rootPathList.get(i).getAppName());
                            }
                            pathList.add(rootPathList.get(i).getRootPath());
                            appRootPathsMap.put(rootPathList.get(i).getAppName(), pathList);
                        }
                    }

                } else {
                    Logger.d(Logger.TAG, "rootpath", "--service-getRootFileSize--1次加大小---: " + nameListSize);
                    if (nameListSize > 0) {

                        if (rootPaths != null && !rootPaths.contains(rootPathList.get(i).getRootPath())) {

                            rootPaths.add(rootPathList.get(i).getRootPath());
                            appSizeMap.put(rootPathList.get(i).getAppName(), nameListSize);
                            ArrayList<String> pathList = new ArrayList<>();
                            if (appRootPathsMap.get(rootPathList.get(i).getAppName()) != null) {

                                pathList = appRootPathsMap.get(rootPathList.get(i).getAppName());
                            }
                            pathList.add(rootPathList.get(i).getRootPath());

                            appRootPathsMap.put(rootPathList.get(i).getAppName(), pathList);

                        }
                    }
                }
            }

            // Stops early once the running total exceeds 500 MiB (524288000 bytes) and skips the
            // remaining entries. The same hand-back of names and paths as at the end is done
            // first, so the outputs reflect only the entries processed so far.
            if (size > 500 * 1024 * 1024) {
                if (appSizeMap != null && appSizeMap.size() > 0) {
                    nameList.clear();

                    for (String key : appSizeMap.keySet()) {
                        nameList.add(key);
                    }
                }
                rootList.clear();
                rootList.addAll(rootPaths);

                return size;
            }


        }
        // nameList is replaced only if at least one app got a positive total; otherwise it keeps
        // the caller's names. rootList is always replaced, possibly with an empty list.
        if (appSizeMap != null && appSizeMap.size() > 0) {
            nameList.clear();

            for (String key : appSizeMap.keySet()) {
                nameList.add(key);
            }
        }
        rootList.clear();
        rootList.addAll(rootPaths);

        return size;
    }

    /**
     * 一分钟做一次的动作
     */
    private void doOneMinuteWork() {
        long currentTime = System.currentTimeMillis();
        // Re-read on every tick and kept in the field so that sendFirstScanNotify measures install
        // age from the same value.
        firstOpenTime = PrefsCleanUtil.getInstance().getLong("clean_first_open_app");

        // Within ten minutes (600000 ms) of first open, nothing else happens on this tick.
        if ((currentTime - firstOpenTime) < 10 * 60 * 1000L) {//10分钟
            Logger.i(Logger.TAG, "rootpath", "CleanAliveService---doOneMinutesWork  安装10分钟之内不做任何操作");
        } else {//超过10分钟操作


            // Seeds clean_uninstall_garbage_time on the first tick past the ten-minute mark; here
            // it is read only for the log line below.
            if (PrefsCleanUtil.getInstance().getLong("clean_uninstall_garbage_time", 0) == 0l) {
                PrefsCleanUtil.getInstance().putLong("clean_uninstall_garbage_time", System.currentTimeMillis());
            }

            Logger.i(Logger.TAG, "rootpath", "CleanAliveService---doOneMinutesWork  " + "CLEAN_UNINSTALL_GARBAGE_KEY :" + PrefsCleanUtil.getInstance().getBoolean("clean_uninstall_garbage_key", false));
            Logger.i(Logger.TAG, "rootpath", "CleanAliveService---doOneMinutesWork  " + "判断条件---" + ((currentTime > PrefsCleanUtil.getInstance().getLong("clean_uninstall_garbage_time", 0l) + 2 * 24 * 60 * 60 * 1000L)));
            // Fifteen-minute gate. The five_minutes_past timestamp is written as soon as the gate
            // opens, before the task runs, so a slow or failing task still waits another 15
            // minutes.
            if (currentTime > PrefsCleanUtil.getInstance().getLong("five_minutes_past", 0l) + 15 * 60 * 1000L) {//每15分钟做一次
                Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---doOneMinutesWork  15分钟执行一次");
                PrefsCleanUtil.getInstance().putLong("five_minutes_past", currentTime);

                // The senders run in a fixed priority: first-scan, memory, Wx garbage, then the
                // notification-permission reminder. Each is tried only while no earlier one has
                // returned true, so at most one notification goes out per round.
                ThreadTaskUtil.executeNormalTask(new Runnable() {

                    @Override
                    public void run() {
                        notifySent = false;
                        if (!notifySent) {
                            notifySent = sendFirstScanNotify();
                        }
                        if (notifySent) {
                            Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---run --366-- 发送了垃圾过多通知栏通知,需要调15min");
                        }

                        if (!notifySent) {
                            notifySent = sendMemoryNotify();
                        }
                        if (notifySent) {
                            Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---run --366-- 发送了内存过高通知栏通知,需要调15min");
                        }
                        if (!notifySent) {
                            notifySent = sendWxGarbageNotify();
                        }
                        if (notifySent) {
                            Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---run --366-- 发送了微信垃圾过多通知栏通知,需要调15min");
                        }
                        if (!notifySent) {
                            notifySent = sendNotifyPermissionReminder();
                        }
                        if (notifySent) {
                            Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---run --366-- 发送了通知栏打开提醒通知栏通知,需要调15min");
                        }
                    }
                });
            }

            // Second gate, independent of the 15-minute one. It hands
            // Constants.SPLASH_GET_SWITCH_LIMIT_TIME_CURRENT and the hour argument 2 to TimeUtil,
            // and the log inside this task calls it a two-hour round.
            if (TimeUtil.getShowTimeLimitHourByCurrent(Constants.SPLASH_GET_SWITCH_LIMIT_TIME_CURRENT, 2)) {

                ThreadTaskUtil.executeNormalTask(new Runnable() {

                    @Override
                    public void run() {

                        //悬浮窗开关打开时启动悬浮窗服务
                        if ((PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_XFK_SWITCH, false) || PrefsCleanUtil.getInstance().getBoolean("float_setting"))) {
                            try {


                                if (!AppUtil.isRunning(CleanAppApplication.getInstance(), "com.eldatix.clean.service.FloatService")) {
                                    CleanAliveService.this.startService(new Intent(CleanAppApplication.getInstance(), FloatService.class));
                                }


                            } catch (Exception e) {
                            }

                            //悬浮窗刷新数据
                            FloatNewsController.loadFloatNewsData("http://float.example/FloatingInformation/GetFloatingInformation?");

                            // Scans for garbage, cached video and Qq cache and picks the bubble to
                            // show; it runs on this worker thread, so the scans do not hold up
                            // ticks.
                            checkFloatAction();

                        } else {//悬浮窗开关关闭时停止悬浮窗服务
                            // stopService on a service that is not running has no effect, so
                            // calling it every round while the switch is off does no harm.
                            CleanAppApplication.getInstance().stopService(new Intent(CleanAppApplication.getInstance(), FloatService.class));
                        }

                        Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---2个小时扫描一次微信和视频");

                        // Popups are launched only while CleanAppApplication.agreementShown is
                        // false and the screen is in portrait; both popup methods repeat these
                        // checks before starting their activity.
                        if (!CleanAppApplication.agreementShown &&
                                CleanAliveService.this.getResources() != null &&
                                CleanAliveService.this.getResources().getConfiguration() != null &&
                                CleanAliveService.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            // The Wx popup is tried first, and the Qq popup only when the Wx one
                            // did not launch, so one round shows at most one popup.
                            scanNotified = false;
                            if (!scanNotified) {
                                scanNotified = showWxScanPopup();
                            }
                            if (!scanNotified) {
                                scanNotified = cleanDoQqScan();
                            }
                        } else {
                            Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---doOneMinutesWork  在自己的页面或者是横屏状态");
                        }

                        // All network work is skipped without a connection, including the update
                        // check, whose two-day stamp is then left where it was.
                        if (NetworkUtil.hasNetWork()) {
                            AppUtil.getPushData();
                            HttpClientController.getNormalMarketSwitchByOnce();
                            HttpClientController.getCleanFinishMsgSwitchByOnce();
                            //获取每天的统计数据
                            if (TimeUtil.getShowTimeLimitDay("clean_static_time", 1)) {
                                // Runs only when TimeUtil.getShowTimeLimitDay allows it for
                                // clean_static_time with 1 as its argument.
                                HttpClientController.getCleanStaticSwitchByOnce();
                            }

                            // The stamp is written before checkUpDateNotify runs, so a failed
                            // request still waits two days (172800000 ms) before the next try.
                            if (System.currentTimeMillis() - PrefsCleanUtil.getInstance().getLong("clean_send_update_to_notify") > 2 * 24 * 60 * 60 * 1000L) {
                                PrefsCleanUtil.getInstance().putLong("clean_send_update_to_notify", System.currentTimeMillis());
                                checkUpDateNotify();
                            }
                        }
                    }
                });
            }

        }
    }


    /**
     * Pipeline for leftovers of uninstalled apps: load the decoded paths, measure them, and start
     * CleanDeteleRootFileActivity when the total is non-zero. The order matters:
     * loadDeleteFilePaths must run before computeRootFilesSize, because the latter reads and
     * overwrites the appNames and rootPaths fields that the former fills.
     */
    private void checkDeleteGarbage() {
        ThreadTaskUtil.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                try {

                    List<FilePathInfoClean> deleteCacheList = loadDeleteFilePaths();

                    if (deleteCacheList != null) {
                        if (deleteCacheList.size() > 0) {
                            Logger.i(Logger.TAG, "rootpath", "--doOneMinutesWork -deleteCacheList--- " + deleteCacheList.size());

                            // appNames and rootPaths are passed in and overwritten with the apps
                            // and paths that actually had bytes, before they are put on the intent
                            // below.
                            long size = computeRootFilesSize(deleteCacheList, appNames, rootPaths);
                            if (size != 0) {

                                // The two field maps travel inside SerializableHashMap under the
                                // garbageNameSizeMap key.
                                SerializableHashMap myMap = new SerializableHashMap();
                                myMap.setLongHashMap(appSizeMap);
                                myMap.setListHashMap(appRootPathsMap);
                                Intent intent = new Intent(CleanAppApplication.getInstance(), CleanDeteleRootFileActivity.class);
                                // NEW_TASK is required to start an activity from a non-activity
                                // context. CLEAR_TOP brings an existing instance forward and
                                // removes the activities above it, and EXCLUDE_FROM_RECENTS keeps
                                // the task out of the recents list.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                Bundle DeteleRootFileActivityBundle = new Bundle();
                                DeteleRootFileActivityBundle.putLong("cleanDeleteFileSize", size);

                                // The cast relies on the runtime list type; loadDeleteFilePaths
                                // returns an ArrayList, which implements Serializable.
                                DeteleRootFileActivityBundle.putSerializable("deleteGarbageList", (Serializable) deleteCacheList);
                                DeteleRootFileActivityBundle.putSerializable("garbageNameSizeMap", myMap);

                                intent.putExtras(DeteleRootFileActivityBundle);
                                intent.putStringArrayListExtra("rootdata", rootPaths);
                                intent.putStringArrayListExtra("rootname", appNames);
                                intent.putExtra("clean_content", "scan_garbage");
                                CleanAppApplication.getInstance().startActivity(intent);
                            }
                        }

                    }


                } catch (Exception e) {

                    // Any failure, including the database and package exceptions declared by
                    // loadDeleteFilePaths, only prints its stack trace, and no activity starts.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 检查是否需要弹升级框
     */
    public void checkUpDateNotify() {
        // Posts the package name, the version name and the base params from HttpClientController
        // to the update endpoint on a worker thread. The outcome is handled only in onSuccess;
        // errors and cancels are ignored.
        Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---checkUpDateNotify ---- 检查是否应该弹出应用升级框");
        ThreadTaskUtil.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                RequestParams request = new RequestParams("http://update.example/Report/GetVerUp");
                HttpClientController.getRequestBaseParams(request);
                request.addBodyParameter("packName", CleanAppApplication.packageName);
                request.addBodyParameter("verName", "" + CleanAppApplication.versionName);
                x.http().post(request, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService--checkUpDateNotify-onSuccess --result-- " + result);

                        // The path AppConfig.toutiaoUpdateDownPath is treated as the downloaded
                        // APK file: whether it exists, and the version code inside it, decide
                        // whether to download again.
                        File fileDirectory = new File(AppConfig.toutiaoUpdateDownPath);
                        int currentversionCode = AppUtil.getAppVersionCode(serviceContext);
                        int versionCode = 0;
                        int isForceVersionCode = 0;
                        int isRepeatVersion = 0;
                        AppUpdateData tAppUpdateData = GjsonUtil.json2Object(result, AppUpdateData.class);
                        // Only a parsed response with status 200 and a non-null apk list counts,
                        // and only its first apk entry is read. Anything else, including
                        // unparseable text, takes the reset branch below.
                        if (tAppUpdateData != null && tAppUpdateData.getStatus() == 200 && tAppUpdateData.getApkList() != null) {
                            versionCode = tAppUpdateData.getApkList().get(0).getVerCode();
                            isForceVersionCode = tAppUpdateData.getApkList().get(0).getIsForce();
                            isRepeatVersion = tAppUpdateData.getApkList().get(0).getIsRepeat();
                            // The flags are stored under keys prefixed by the version code; for
                            // example, version 120 gives the keys 120isForce and 120isRepeat.
                            PrefsCleanUtil.getInstance().putInt(versionCode + "isForce", isForceVersionCode);
                            PrefsCleanUtil.getInstance().putInt(versionCode + "isRepeat", isRepeatVersion);
                            //保存好大版本
                            PrefsCleanUtil.getInstance().putInt("has_big_version", versionCode);

                            PrefsCleanUtil.getInstance().putString("updateDownloadUrl", tAppUpdateData.getApkList().get(0).getUrl());
                            PrefsCleanUtil.getInstance().putString("updateDesc", tAppUpdateData.getApkList().get(0).getContent());

                            // Acts only when the server version is newer than the installed one
                            // and the URL is non-empty. An equal or older version just leaves the
                            // stored fields updated.
                            if (versionCode > currentversionCode && !tAppUpdateData.getApkList().get(0).getUrl().isEmpty()) {

                                // Downloads happen only on Wi-Fi. A download starts when no file
                                // is present, or when the present file's version is older than the
                                // server's, in which case that file is deleted first.
                                if (NetworkUtil.isWifi()) {
                                    if (!fileDirectory.exists()) {

                                        HttpClientController.downloadUpdateApk(tAppUpdateData.getApkList().get(0).getUrl());
                                    } else {
                                        int verCodeSize = FileUtils.getApkVersionFromPath(CleanAppApplication.getInstance(), AppConfig.toutiaoUpdateDownPath);
                                        if (versionCode > verCodeSize) {
                                            fileDirectory.delete();
                                            HttpClientController.downloadUpdateApk(tAppUpdateData.getApkList().get(0).getUrl());
                                        }
                                    }
                                }

                                // The notification is sent whether or not a download started. Its
                                // intent opens CleanAgencyActivity with extras marking it as an
                                // update prompt that came from the service.
                                Intent intent = new Intent(CleanAppApplication.getInstance(), CleanAgencyActivity.class);
                                intent.putExtra("clean_comefrom", "service");
                                intent.putExtra("clean_content", "upDate");
                                intent.putExtra("clean_action", "checkUpDate");
                                // The statistics report is sent before the notification is posted.
                                HttpClientController.sendStatistics(null, "清理大师升级啦！", "千呼万唤的新版本邀您体验！", "clean_notify_update", 7, "update", 0);
                                NotifyPushDataUtil.sendNormalNotification(CleanAppApplication.getInstance(), R.drawable.cleanapp_ic_launcher, "清理大师升级啦！", "千呼万唤的新版本邀您体验！", intent, 2017106, true, true);

                            }


                        } else {
                            // Reset branch. It writes has_big_version 0, the keys 0isForce and
                            // 0isRepeat, an empty URL and an up-to-date description, so readers of
                            // these keys see no pending update.
                            PrefsCleanUtil.getInstance().putInt("has_big_version", 0);
                            PrefsCleanUtil.getInstance().putInt(0 + "isForce", 0);
                            PrefsCleanUtil.getInstance().putInt(0 + "isRepeat", 0);

                            PrefsCleanUtil.getInstance().putString("updateDownloadUrl", "");
                            PrefsCleanUtil.getInstance().putString("updateDesc", "版本已是最新");
                        }


                    }

                    // Error, cancel and finish callbacks do nothing, so the stored update fields
                    // keep their last values when the request fails.
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });

            }
        });

    }

    /**
     * 检查发送微信垃圾过多通知栏通知
     * 每隔48小时检测一次微信垃圾
     */
    private boolean sendWxGarbageNotify() {
        // Returns true only when a Wx garbage notification was sent. The 48-hour gate reads
        // clean_last_send_too_much_wx_garbage, which this method does not write itself.
        boolean ret = false;
        Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---checkWxGarbageNotify  检查通知栏微信逻辑");
        long lastSendTime = PrefsCleanUtil.getInstance().getLong("clean_last_send_too_much_wx_garbage");
        if (System.currentTimeMillis() - lastSendTime > 2 * 24 * 60 * 60 * 1000L) {
            WxEasyCleanHelper instance = new WxEasyCleanHelper();
            long easyCleanBackGround = instance.getEasyCleanBackGround(false);
            Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---checkWxGarbageNotify  微信垃圾大小" + (easyCleanBackGround >> 20));
            // Shifting right by 20 turns bytes into whole MiB, rounding down, so the notice needs
            // at least 11 MiB; for example, 10.9 MiB shifts to 10 and is not sent.
            if (easyCleanBackGround >> 20 > 10) {
                NotifyPushDataUtil.sendMuchWxGarbage(CleanAppApplication.getInstance(), easyCleanBackGround, 0);
                UmengReporter.onEvent(CleanAppApplication.getInstance(), "clean_wxclean_inform_send");
                ret = true;
            }
        } else {
            Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---checkWxGarbageNotify  上次发送时间小于48小时");
        }
        return ret;
    }

    /**
     * 检查发送内存过多通知栏通知
     */
    private boolean sendMemoryNotify() {
        // Takes one of two paths depending on whether a speed-up happened within the last 18
        // hours. Both paths are limited to one send per 12 hours by
        // clean_last_send_too_much_memory, which is read here but not written, and both return
        // true only when a notice is sent.
        boolean ret = false;
        Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---checkSendMemoryNotify  检查通知栏内存逻辑");
        long lastMemoryCleanTime = PrefsCleanUtil.getInstance().getLong("clean_memory_clean_last", 0);
        long lastSetMemoryScanTime = PrefsCleanUtil.getInstance().getLong("clean_last_send_too_much_memory", 0);
        // No speed-up for over 18 hours: the notice is sent whatever the memory percentage, as
        // long as the process list is non-null.
        if (System.currentTimeMillis() - lastMemoryCleanTime > 18 * 60 * 60 * 1000L) {
            Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---checkSendMemoryNotify  用户每次一键加速后18小时，未再次进行一键加速");
            if (System.currentTimeMillis() - lastSetMemoryScanTime > 12 * 60 * 60 * 1000L) {
                int lastMemoryPer = AppUtil.getMemoryPer();
                Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---checkSendMemoryNotify  当前内存占比 " + lastMemoryPer);
                QueryFileUtil mQueryFileUtil = new QueryFileUtil(CleanAppApplication.getInstance());
                // Only processes marked all-checked count toward the reported reclaimable size.
                List<OnelevelGarbageInfo> AppProcessList = mQueryFileUtil.getRunningGarbage(-1, true);
                long lastRunningMemSearchSize = 0;
                if (AppProcessList != null) {
                    for (int j = 0; j < AppProcessList.size(); j++) {
                        if (AppProcessList.get(j) != null) {
                            if (AppProcessList.get(j).isAllchecked()) {
                                lastRunningMemSearchSize += AppProcessList.get(j).getTotalSize();
                            }
                        }
                    }
                    Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---checkSendMemoryNotify 实际内存垃圾大小 " + (lastRunningMemSearchSize >> 20));
                    // Sizes below 300 MiB get 200 MiB added; for example, 120 MiB is reported as
                    // 320 MiB, while 350 MiB is reported unchanged.
                    if (lastRunningMemSearchSize >> 20 < 300) {
                        Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---checkSendMemoryNotify  垃圾不够300的在原有基础上加200");
                        lastRunningMemSearchSize += 200 * 1024 * 1024;
                    }
                    // Below 50 percent memory, the variant without a percentage is sent; otherwise
                    // the percentage is included.
                    if (lastMemoryPer < 50) {
                        NotifyPushDataUtil.sendMuchMemoryNoPer(CleanAppApplication.getInstance(), lastRunningMemSearchSize);
                    } else {
                        NotifyPushDataUtil.sendMuchMemory(CleanAppApplication.getInstance(), lastMemoryPer, lastRunningMemSearchSize);
                    }
                    UmengReporter.onEvent(CleanAppApplication.getInstance(), "clean_jsclean_inform_send");
                    // The receive event is logged only when AppUtil reports that notifications are
                    // enabled for the app.
                    if (AppUtil.getNotificationAppOps(CleanAppApplication.getInstance())) {
                        UmengReporter.onEvent(CleanAppApplication.getInstance(), "clean_jsclean_inform_receive");
                    }
                    ret = true;
                }

            } else {
                Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---checkSendMemoryNotify  12小时内发送过通知了");
            }
        } else {
            Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---checkSendMemoryNotify  距离上次加速时间间隔未超过18小时");
            if (System.currentTimeMillis() - lastSetMemoryScanTime > 12 * 60 * 60 * 1000L) {
                int lastMemoryPer = AppUtil.getMemoryPer();
                Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---checkSendMemoryNotify  当前内存占比" + lastMemoryPer);
                // Recent speed-up: a notice goes out only at 50 percent memory or more. In this
                // path a null process list still sends, with its 0 bytes padded to 200 MiB.
                if (lastMemoryPer >= 50) {
                    QueryFileUtil mQueryFileUtil = new QueryFileUtil(CleanAppApplication.getInstance());
                    List<OnelevelGarbageInfo> AppProcessList = mQueryFileUtil.getRunningGarbage(-1, true);
                    long lastRunningMemSearchSize = 0;
                    if (AppProcessList != null) {
                        for (int j = 0; j < AppProcessList.size(); j++) {
                            if (AppProcessList.get(j) != null) {
                                if (AppProcessList.get(j).isAllchecked()) {
                                    lastRunningMemSearchSize += AppProcessList.get(j).getTotalSize();
                                }
                            }
                        }
                    }
                    Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---checkSendMemoryNotify  实际内存垃圾大小 " + (lastRunningMemSearchSize >> 20));
                    if (lastRunningMemSearchSize >> 20 < 300) {
                        Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---checkSendMemoryNotify  垃圾不够300的在原有基础上加200");
                        lastRunningMemSearchSize += 200 * 1024 * 1024;
                    }
                    NotifyPushDataUtil.sendMuchMemory(CleanAppApplication.getInstance(), lastMemoryPer, lastRunningMemSearchSize);
                    UmengReporter.onEvent(CleanAppApplication.getInstance(), "clean_jsclean_inform_send");
                    if (AppUtil.getNotificationAppOps(CleanAppApplication.getInstance())) {
                        UmengReporter.onEvent(CleanAppApplication.getInstance(), "clean_jsclean_inform_receive");
                    }
                    ret = true;
                }

            } else {
                Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---checkSendMemoryNotify  上次内存通知栏发送时间小于12小时");
            }
        }
        return ret;
    }

    /**
     * 发送垃圾扫描提醒通知
     */
    private boolean sendFirstScanNotify() {
        // Works in three stages keyed on install age and stored flags, and returns true only when
        // a notice is sent. Sizes below 50 MiB are padded by 50 MiB before sending; for example,
        // 20 MiB is shown as 70 MiB. The last argument to sendOpenCleanApp (1, 2 or 3) identifies
        // which stage sent it.
        boolean ret = false;
        Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---firstSendScanNotify  检查通知栏垃圾提醒逻辑");
        long clickScan = PrefsCleanUtil.getInstance().getLong("clean_click_sacn_btn");
        boolean clickGo = PrefsCleanUtil.getInstance().getBoolean("clean_new_user_not_sacn_in_an_hour", false);
        // New-user stage: it applies while the scan-click timestamp is not positive and the
        // one-time flag is unset.
        if (clickScan <= 0 && !clickGo) {
            // 安装后10分钟内无进入扫描
            if (System.currentTimeMillis() - firstOpenTime > 10 * 60 * 1000L) {
                // The flag is set before scanning, so this stage fires at most once even if the
                // scan or send fails.
                PrefsCleanUtil.getInstance().putBoolean("clean_new_user_not_sacn_in_an_hour", true);
                Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---firstSendScanNotify  安装后10分钟内未进行垃圾扫描");
                long sacnGarbageSize = scanGarbageSize();
                Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---firstSendScanNotify  安装后10分钟 扫描结果  " + (sacnGarbageSize >> 20));
                if (sacnGarbageSize >> 20 < 50) {
                    sacnGarbageSize = sacnGarbageSize + 50 * 1024 * 1024;
                    Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---firstSendScanNotify  没有50MB就加50MB弹,有就直接弹,good ");
                }
                NotifyPushDataUtil.sendOpenCleanApp(this, sacnGarbageSize, 1);
                UmengReporter.onEvent(CleanAppApplication.getInstance(), "clean_news_ljclean_1hours_inform_send");
                ret = true;
            } else {
                Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---firstSendScanNotify  安装时间小于10分钟");
            }
        } else {
            Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---firstSendScanNotify  立即扫描按钮点击次数大于0或者安装后10分钟的逻辑已经执行过");
            // Old-user stage: past 24 hours since first open, one notice per 24 hours, tracked by
            // clean_last_send_too_much_garbage, which is written after sending.
            long setSacnGarbageSizeTime24Hours = PrefsCleanUtil.getInstance().getLong("clean_last_send_too_much_garbage", 0);
            //老用户: 一天通知一次
            if (System.currentTimeMillis() - firstOpenTime > 24 * 60 * 60 * 1000L) {
                if (System.currentTimeMillis() - setSacnGarbageSizeTime24Hours > 24 * 60 * 60 * 1000L) {
                    long sacnGarbageSize = scanGarbageSize();
                    Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---老用户（包括升级），当垃圾数达到50MB，则立即提醒，一天一次  " + (sacnGarbageSize >> 20));
                    if (sacnGarbageSize >> 20 < 50) {
                        sacnGarbageSize = sacnGarbageSize + 50 * 1024 * 1024;
                        Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---firstSendScanNotify  没有50MB就加50MB弹,有就直接弹,good ");
                    }
                    NotifyPushDataUtil.sendOpenCleanApp(this, sacnGarbageSize, 2);
                    PrefsCleanUtil.getInstance().putLong("clean_last_send_too_much_garbage", System.currentTimeMillis());
                    UmengReporter.onEvent(CleanAppApplication.getInstance(), "clean_news_ljclean_24hours_inform_send");
                    ret = true;
                } else {
                    Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---老用户（包括升级），当垃圾数达到50MB，则立即提醒，一天一次  24小时内已发送过通知");
                }
            } else {
                Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---老用户（包括升级），当垃圾数达到50MB，则立即提醒，一天一次  安装时间小于24小时");

                //短期用户:36小时内未垃圾清理,提醒
                long lastCleanOperation = PrefsCleanUtil.getInstance().getLong("clean_last_cleaning_garbage", 0);
                // Requires more than 36 hours both since first open and since that stamp.
                if (System.currentTimeMillis() - firstOpenTime > 36 * 60 * 60 * 1000L) {
                    if (System.currentTimeMillis() - lastCleanOperation > 36 * 60 * 60 * 1000L) {
                        Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---firstSendScanNotify  老用户：连续两天（上次扫描后36小时内）未垃圾扫描 小于50MB不提醒");
                        PrefsCleanUtil.getInstance().putLong("clean_last_cleaning_garbage", System.currentTimeMillis());
                        long sacnGarbageSize = scanGarbageSize();
                        Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---老用户（包括升级），当36小时未“进入垃圾清理-动画  " + (sacnGarbageSize >> 20));
                        if (sacnGarbageSize >> 20 < 50) {
                            sacnGarbageSize = sacnGarbageSize + 50 * 1024 * 1024;
                            Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---firstSendScanNotify  没有50MB就加50MB弹,有就直接弹,good ");
                        }
                        Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---老用户（包括升级），当36小时未“进入垃圾清理-动画  发送通知");
                        NotifyPushDataUtil.sendOpenCleanApp(this, sacnGarbageSize, 3);
                        ret = true;

                    } else {
                        Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---老用户（包括升级），当36小时未“进入垃圾清理-动画  通知栏发送间隔时间小于36小时");
                    }
                } else {
                    Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---老用户（包括升级），当36小时未“进入垃圾清理-动画  安装时间小于36小时");
                }
            }
        }
        return ret;
    }

    /**
     * 扫描系统垃圾和数据库垃圾
     */
    private long scanGarbageSize() {
        // Totals three QueryFileUtil result lists in bytes. When copyDatabase reports failure, the
        // queries are skipped and 0 is returned.
        Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---scanGarbageInBackground  扫描系统垃圾和数据库垃圾");
        long sysGarbageSize = 0;

        boolean isCopyed = FileUtils.copyDatabase(CleanAppApplication.getInstance(), System.currentTimeMillis());
        if (isCopyed) {
            QueryFileUtil mQueryFileUtil = new QueryFileUtil(CleanAliveService.this);
            List<OnelevelGarbageInfo> mSysGarbageList = mQueryFileUtil.getSystemGarbage(-1);
            List<OnelevelGarbageInfo> mCachePathGarbage = mQueryFileUtil.getAppCacheAndAdGarbage(-1);
            // getAppCache is called with 10; each non-null item it returns is added directly.
            List<SecondlevelGarbageInfo> mSysCacheGarbage = mQueryFileUtil.getAppCache(10);
            if (mCachePathGarbage != null) {
                // For a top-level item with sub-items, the sub-item sizes are summed instead of
                // its total, so the two are never both counted. An item without sub-items
                // contributes its total.
                for (OnelevelGarbageInfo item : mCachePathGarbage) {
                    if (item.getSubGarbages() != null && item.getSubGarbages().size() > 0) {
                        for (SecondlevelGarbageInfo itemSub : item.getSubGarbages()) {
                            sysGarbageSize += itemSub.getGarbageSize();
                        }
                    } else {
                        sysGarbageSize += item.getTotalSize();
                    }
                }
            }
            if (mSysGarbageList != null) {
                for (OnelevelGarbageInfo item : mSysGarbageList) {
                    if (item.getSubGarbages() != null && item.getSubGarbages().size() > 0) {
                        for (SecondlevelGarbageInfo itemSub : item.getSubGarbages()) {
                            sysGarbageSize += itemSub.getGarbageSize();
                        }
                    } else {
                        sysGarbageSize += item.getTotalSize();
                    }
                }
            }
            if (mSysCacheGarbage != null) {
                for (int i = 0; i < mSysCacheGarbage.size(); i++) {
                    if (mSysCacheGarbage.get(i) != null) {
                        sysGarbageSize += mSysCacheGarbage.get(i).getGarbageSize();
                    }
                }
            }
        }
        Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---scanGarbageInBackground  --扫描结果--  " + (sysGarbageSize >> 20));
        return sysGarbageSize;
    }

    /**
     * 检查悬浮窗动作
     */
    public void checkFloatAction() {

        // Gathers the memory percentage, garbage bytes, cached-video bytes and Qq easy-clean
        // bytes, then passes them to makeFloat. Any exception is logged and no bubble is chosen.
        Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---run ---------开始扫描悬浮窗垃圾提示------- ");

        try {
            int lastMemoryPer = AppUtil.getMemoryPer();
            // The copy result is not checked here, so the queries run even if the copy fails,
            // unlike in scanGarbageSize.
            FileUtils.copyDatabase(serviceContext, System.currentTimeMillis());
            QueryFileUtil mQueryFileUtil = new QueryFileUtil(serviceContext);


            List<OnelevelGarbageInfo> systemCacheList = mQueryFileUtil.getAppCacheAndAdGarbage(-1);

            List<OnelevelGarbageInfo> lastSystemGarbageSearchList = mQueryFileUtil.getSystemGarbage(-1);
            List<OnelevelGarbageInfo> allCache = new ArrayList<OnelevelGarbageInfo>();

            long lastSystemGarbageSearchSize = 0;

            List<SecondlevelGarbageInfo> sysCacheList = mQueryFileUtil.getAppCache(10);

            // Same summing rule as scanGarbageSize: sub-item sizes when present, otherwise the
            // item total.
            if (systemCacheList != null) {
                for (OnelevelGarbageInfo item : systemCacheList) {
                    if (item.getSubGarbages() != null && item.getSubGarbages().size() > 0) {
                        for (SecondlevelGarbageInfo itemSub : item.getSubGarbages()) {
                            lastSystemGarbageSearchSize += itemSub.getGarbageSize();
                        }
                    } else {
                        lastSystemGarbageSearchSize += item.getTotalSize();
                    }
                }
            }

            if (lastSystemGarbageSearchList != null) {
                for (OnelevelGarbageInfo item : lastSystemGarbageSearchList) {
                    if (item.getSubGarbages() != null && item.getSubGarbages().size() > 0) {
                        for (SecondlevelGarbageInfo itemSub : item.getSubGarbages()) {
                            lastSystemGarbageSearchSize += itemSub.getGarbageSize();
                        }
                    } else {
                        lastSystemGarbageSearchSize += item.getTotalSize();
                    }
                }
            }

            // System cache items are added both to the grand total and to a separate subtotal.
            // That subtotal becomes a synthetic top-level entry labelled 系统缓存, inserted first in
            // systemCacheList, and the list is created if the query returned null.
            if (sysCacheList != null) {
                long lastSysCacheSearchSize = 0;
                for (int j = 0; j < sysCacheList.size(); j++) {

                    if (sysCacheList.get(j) != null) {
                        lastSystemGarbageSearchSize += sysCacheList.get(j).getGarbageSize();
                        lastSysCacheSearchSize += sysCacheList.get(j).getGarbageSize();

                    }

                }
                if (systemCacheList == null) {
                    systemCacheList = new ArrayList<>();
                }
                OnelevelGarbageInfo onelevelGarbageInfoCache = new OnelevelGarbageInfo();
                onelevelGarbageInfoCache.setTotalSize(lastSysCacheSearchSize);
                onelevelGarbageInfoCache.setAppGarbageName("系统缓存");
                onelevelGarbageInfoCache.setGarbagetype(GarbageType.TYPE_CACHE);
                onelevelGarbageInfoCache.setAllchecked(true);
                onelevelGarbageInfoCache.setSubGarbages(sysCacheList);
                systemCacheList.add(0, onelevelGarbageInfoCache);
            }

            if (systemCacheList != null) {
                allCache.addAll(systemCacheList);
            }
            if (lastSystemGarbageSearchList != null) {
                allCache.addAll(lastSystemGarbageSearchList);
            }

            // The video scan and the Qq background size are also computed on this worker thread,
            // before the bubble decision.
            long lastSearchCacheVideoSize = cleanDoVideoScan();
            QqCleanManager mCleanQqScanUtil = QqCleanManager.getInstance();//qq清理
            long lastQqGarbageSize = mCleanQqScanUtil.getEasyCleanBackGround(false);

            Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---悬浮窗扫描结果---  内存 " + lastMemoryPer + "%  垃圾 " + (lastSystemGarbageSearchSize >> 20)
            + "M  缓存视频 " + (lastSearchCacheVideoSize >> 20) + "M  QQ放心清理 " + (lastQqGarbageSize >> 20) + "M  ");

            makeFloat(lastMemoryPer, lastSystemGarbageSearchSize, lastSearchCacheVideoSize, lastQqGarbageSize);

        } catch (Exception e) {
            Logger.iCatch(Logger.TAG, "zuoyuan", "CleanAliveService---checkFloatAction--848-- ", e);

        }
    }

    /**
     * Chooses at most one bubble for FloatService by setting its static bubbleState and
     * refreshPending, plus garbageSize for the garbage kind. The thresholds are: memory at 60
     * percent or more, garbage above 100 MiB, and video and Qq above 50 and 10 whole MiB. Among
     * the kinds that qualify, the one shown least recently wins, and video and Qq are each limited
     * to one showing per day.
     */
    public void makeFloat(int lastMemoryPer, long systemCacheSearchGarbageSize, long lastSearchCacheVideoSize, long lastQqGarbageSize) {
        Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---makeFloat ---- " + TimeUtil.getTimeByDay() + "     " + PrefsCleanUtil.getInstance().getInt("clean_main_top_bubble_day"));
        // Once per day, by TimeUtil.getTimeByDay, the click counter is reset to 0 and the new day
        // is stored.
        if (TimeUtil.getTimeByDay() > PrefsCleanUtil.getInstance().getInt("clean_main_top_bubble_day")) {
            PrefsCleanUtil.getInstance().putInt("clean_main_top_bubble_day", TimeUtil.getTimeByDay());
            PrefsCleanUtil.getInstance().putInt("clean_float_pop_click_times", 0);
            Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---makeFloat --重置次数-- ");
        }
        // A non-zero bubbleState means a bubble is already active, so nothing is changed.
        if (FloatService.bubbleState != 0) {
            Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---makeFloat  显示广告或者正在显示悬浮窗文字状态,不进行悬浮窗动作");
            return;
        } else if (PrefsCleanUtil.getInstance().getInt("clean_float_pop_click_times") >= 3) {
            Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---makeFloat  超次数了");
            lastMemoryPer = 0;
            systemCacheSearchGarbageSize = 0;
            lastSearchCacheVideoSize = 0;
        }
        // Two-hour gate on clean_main_top_bubble_hour_memory, which this method reads but does not
        // write.
        if (System.currentTimeMillis() > PrefsCleanUtil.getInstance().getLong("clean_main_top_bubble_hour_memory", 0) + 2 * 60 * 60 * 1000L) {

            boolean isMemory = lastMemoryPer >= 60;
            boolean isGarbage = systemCacheSearchGarbageSize > 100 * 1024 * 1024;
            boolean isCacheVideo = false;
            if (lastSearchCacheVideoSize >> 20 > 50) {
                isCacheVideo = true;
            }

            boolean isQqScan = false;
            if (lastQqGarbageSize >> 20 > 10) {
                isQqScan = true;
            }

            // The defaults 1 to 4 act as ranks for kinds never shown: with no history, memory
            // comes before garbage, then qqEasy, then cacheVideo.
            long memroyTime = PrefsCleanUtil.getInstance().getLong("clean_float_last_show_memory_time", 1);
            long garbageTime = PrefsCleanUtil.getInstance().getLong("clean_float_last_show_garbage_time", 2);
            long qqEasyTime = PrefsCleanUtil.getInstance().getLong("clean_float_last_show_qq_easy_time", 3);
            long videoTime = PrefsCleanUtil.getInstance().getLong("clean_float_last_show_cachevideo_time", 4);
            // Video and Qq are dropped when their last showing falls on today's day number or
            // later.
            if (isCacheVideo && TimeUtil.getTimeByDay() <= TimeUtil.changeTimeToDay(videoTime)) {
                isCacheVideo = false;
                Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---makeFloat --视频过多每天只显示一次-- ");
            }
            if (isQqScan && TimeUtil.getTimeByDay() <= TimeUtil.changeTimeToDay(qqEasyTime)) {
                isQqScan = false;
                Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---makeFloat --QQ过多每天只显示一次-- ");
            }
            // Entries are sorted by last-shown time, oldest first. Collections.sort is stable and
            // the TreeMap iterates keys alphabetically, so equal times resolve in the order
            // cacheVideo, garbage, memory, qqEasy. Example: memory last shown at time 5000 and
            // garbage never shown (default 2) puts garbage first.
            Map<String, Long> map = new TreeMap<String, Long>();
            if (isMemory) {
                map.put("memory", memroyTime);
            }
            if (isGarbage) {
                map.put("garbage", garbageTime);
            }
            if (isQqScan) {
                map.put("qqEasy", qqEasyTime);
            }

            if (isCacheVideo) {
                map.put("cacheVideo", videoTime);
            }
            if (map.size() > 0) {
                List<Map.Entry<String, Long>> list = new ArrayList<Map.Entry<String, Long>>(map.entrySet());
                Collections.sort(list, new Comparator<Map.Entry<String, Long>>() {
                    @Override
                    public int compare(Map.Entry<String, Long> o1, Map.Entry<String, Long> o2) {
                        return (o1.getValue()).compareTo(o2.getValue());
                    }
                });
                if (Constants.PRIVATE_LOG_CONTROLER) {
                    for (int i = 0; i < list.size(); i++) {
                        Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---makeFloat ---- " + list.get(i).getKey() + "    " + list.get(i).getValue());
                    }
                }

                if (list != null && list.size() > 0) {
                    // Only the first entry is acted on. Its last-shown time is stamped with now,
                    // so it moves to the back of the order in later rounds.
                    String target = list.get(0).getKey();
                    if ("memory".equals(target)) {
                        Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---makeFloat  出现内存加速悬浮窗");
                        FloatService.bubbleState = 1;
                        FloatService.refreshPending = true;
                        PrefsCleanUtil.getInstance().putLong("clean_float_last_show_memory_time", System.currentTimeMillis());
                        UmengReporter.onEvent(this, "floatshow_memoryacceleration");
                        // The extra event is sent when float_setting is true, falling back to
                        // CLEAN_XFK_SWITCH when float_setting has no stored value.
                        if (PrefsCleanUtil.getInstance().getBoolean("float_setting", PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_XFK_SWITCH, false))) {
                            UmengReporter.onEvent(this, "clean_setup_close_jsbubble_send");
                        }
                    } else if ("garbage".equals(target)) {
                        Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---makeFloat  -手机垃圾悬浮窗");
                        FloatService.bubbleState = 4;
                        FloatService.refreshPending = true;
                        // garbageSize is set only for this kind, so the window can show the byte
                        // count.
                        FloatService.garbageSize = systemCacheSearchGarbageSize;
                        PrefsCleanUtil.getInstance().putLong("clean_float_last_show_garbage_time", System.currentTimeMillis());
                        UmengReporter.onEvent(this, "floatshow_muchtrash");
                        if (PrefsCleanUtil.getInstance().getBoolean("float_setting", PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_XFK_SWITCH, false))) {
                            UmengReporter.onEvent(this, "clean_setup_close_ljbubble_send");
                        }
                    } else if ("qqEasy".equals(target)) {
                        Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---makeFloat  -QQ缓存垃圾悬浮窗");
                        FloatService.bubbleState = 10;
                        FloatService.refreshPending = true;
                        PrefsCleanUtil.getInstance().putLong("clean_float_last_show_qq_easy_time", System.currentTimeMillis());
                    } else if ("cacheVideo".equals(target)) {
                        Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---makeFloat  -缓存短视频悬浮窗");
                        FloatService.bubbleState = 7;
                        FloatService.refreshPending = true;
                        PrefsCleanUtil.getInstance().putLong("clean_float_last_show_cachevideo_time", System.currentTimeMillis());
                    } else {
                        Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---makeFloat --毛都不显示-- ");
                    }
                }
            }
        } else {
            Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---makeFloat  " + "间隔时间不足2小时");
            return;
        }
    }

    /**
     * 扫描微信垃圾
     */
    private boolean showWxScanPopup() {
        // Returns true only when the popup activity was started. The first call seeds
        // clean_wx_cache_garbage_once_aday with the current time, so the first scan waits 48
        // hours; after that, the stamp moves every 48 hours whether or not the popup shows.
        Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---cleanDoWxScan  开始扫描微信");
        boolean ret = true;

        long CTCWMSTIME = PrefsCleanUtil.getInstance().getLong("clean_wx_cache_garbage_once_aday", 0);
        if (CTCWMSTIME <= 0) {
            PrefsCleanUtil.getInstance().putLong("clean_wx_cache_garbage_once_aday", System.currentTimeMillis());
        }
        if (System.currentTimeMillis() - PrefsCleanUtil.getInstance().getLong("clean_wx_cache_garbage_once_aday", 0) > 2 * 24 * 60 * 60 * 1000L) {
            PrefsCleanUtil.getInstance().putLong("clean_wx_cache_garbage_once_aday", System.currentTimeMillis());
            WxEasyCleanHelper mCleanWxScanUtil = new WxEasyCleanHelper();
            long easyCleanBackGround = mCleanWxScanUtil.getEasyCleanBackGround(false);
            Logger.d(Logger.TAG, "zuoyuan", "-AppStateReceiver-size: --微信放心清理大小-- " + (easyCleanBackGround >> 20));
            // Needs at least 20 whole MiB after the shift, plus the same agreement and portrait
            // checks that the caller makes.
            if (easyCleanBackGround >> 20 >= 20 && !CleanAppApplication.agreementShown &&
                    CleanAliveService.this.getResources() != null &&
                    CleanAliveService.this.getResources().getConfiguration() != null &&
                    CleanAliveService.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                UmengReporter.onEvent(CleanAppApplication.getInstance(), "clean_popup_wxclean_send");
                Intent wxIntent = new Intent(CleanAppApplication.getInstance(), CleanRemindWXGarbageActivity.class);
                wxIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                wxIntent.putExtra("cleanDeleteWeChatFileSize", easyCleanBackGround);
                wxIntent.putExtra("clean_content", "clean_content_wxClean");
                CleanAppApplication.getInstance().startActivity(wxIntent);
            } else {
                ret = false;
            }
            // The deep-clean size is read after the popup decision. clean_wx_total_size stores
            // easy plus deep, or 0 when the easy size is not positive, whatever the deep size.
            mCleanWxScanUtil = new WxEasyCleanHelper();
            long deepCleanBackGround = mCleanWxScanUtil.getDeepCleanBackGround();
            Logger.d(Logger.TAG, "zuoyuan", "-AppStateReceiver-size: --微信深度清理大小-- " + (deepCleanBackGround >> 20));
            if (easyCleanBackGround > 0) {
                PrefsCleanUtil.getInstance().putLong("clean_wx_total_size", easyCleanBackGround + deepCleanBackGround);
            } else {
                PrefsCleanUtil.getInstance().putLong("clean_wx_total_size", 0);
            }
        } else {
            ret = false;
            Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---run  该微信框框要48小时才会弹一次");
        }
        return ret;
    }

    /**
     * 扫描QQ垃圾
     */
    public boolean cleanDoQqScan() {
        // Same flow as showWxScanPopup but with the Qq keys and QqCleanManager. It sends no
        // analytics event and passes clean_content_qqClean instead of clean_content_wxClean to the
        // same activity.
        Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---cleanDoWxScan  开始扫描QQ");
        boolean ret = true;

        long CTCALOAY = PrefsCleanUtil.getInstance().getLong("clean_qq_cache_garbage_once_aday", 0);
        if (CTCALOAY <= 0) {
            PrefsCleanUtil.getInstance().putLong("clean_qq_cache_garbage_once_aday", System.currentTimeMillis());
        }
        if (System.currentTimeMillis() - PrefsCleanUtil.getInstance().getLong("clean_qq_cache_garbage_once_aday", 0) > 2 * 24 * 60 * 60 * 1000L) {
            PrefsCleanUtil.getInstance().putLong("clean_qq_cache_garbage_once_aday", System.currentTimeMillis());
            QqCleanManager mCleanQqScanUtil = QqCleanManager.getInstance();//qq清理
            long easyCleanBackGround = mCleanQqScanUtil.getEasyCleanBackGround(false);
            Logger.d(Logger.TAG, "zuoyuan", "-AppStateReceiver-size: --QQ放心清理大小-- " + (easyCleanBackGround >> 20));
            if (easyCleanBackGround >> 20 >= 20 && !CleanAppApplication.agreementShown &&
                    CleanAliveService.this.getResources() != null &&
                    CleanAliveService.this.getResources().getConfiguration() != null &&
                    CleanAliveService.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

                Intent wxIntent = new Intent(CleanAppApplication.getInstance(), CleanRemindWXGarbageActivity.class);//借用微信专清的activity
                wxIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                wxIntent.putExtra("cleanDeleteWeChatFileSize", easyCleanBackGround);
                wxIntent.putExtra("clean_content", "clean_content_qqClean");
                CleanAppApplication.getInstance().startActivity(wxIntent);
            } else {
                ret = false;
            }
            mCleanQqScanUtil = QqCleanManager.getInstance();//qq清理
            long deepCleanBackGround = mCleanQqScanUtil.getDeepCleanBackGround();
            Logger.d(Logger.TAG, "zuoyuan", "-AppStateReceiver-size: --QQ深度清理大小-- " + (deepCleanBackGround >> 20));
            // clean_qq_total_size follows the same rule: easy plus deep when the easy size is
            // positive, otherwise 0.
            if (easyCleanBackGround > 0) {
                PrefsCleanUtil.getInstance().putLong("clean_qq_total_size", easyCleanBackGround + deepCleanBackGround);
            } else {
                PrefsCleanUtil.getInstance().putLong("clean_qq_total_size", 0);
            }
        } else {
            ret = false;
            Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---run  该QQ框框要48小时才会弹一次");
        }
        return ret;
    }

    /**
     * 扫描缓存短视频
     */
    public long cleanDoVideoScan() {
        // Sums getSize over the MusicLoader short-video list; a null or empty list gives 0. The
        // list is cleared after summing, and only the total is returned.
        long size = 0;
        Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---cleanDoVideoScan --开始扫描缓存短视频-- ");
        MusicLoader mMusicLoader = new MusicLoader();
        List<CleanShortVideoInfo> listShortVideo = mMusicLoader.getShortVideoList();
        if (listShortVideo != null && listShortVideo.size() > 0) {
            for (int i = 0; i < listShortVideo.size(); i++) {
                size = size + listShortVideo.get(i).getSize();
            }
            listShortVideo.clear();
        } else {
            Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---cleanDoVideoScan  list=nullOrEmpty");
        }
        return size;
    }


    /**
     * 该方法用于通知栏权限提醒
     * 安装第二天-晚上7点钟
     * 5天及以上后-晚上7点钟
     */
    private boolean sendNotifyPermissionReminder() {
        boolean hasPush = false;
        // first_link_time is stored as a string of seconds and converted to milliseconds here. The
        // default 0 yields 0, which fails the greater-than-1000 check below.
        long lastLinkTime = Long.parseLong(PrefsUtil.getInstance().getString("first_link_time", "0")) * 1000;
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Applies only during the 19:00 hour of local time, and only when a first link time is
        // recorded.
        if (hour == 19 && lastLinkTime > 1000) {
            Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---sendOpenNotifyClean  晚上7点");
            // A day-number difference of 1 means the calendar day after the first link.
            if ((TimeUtil.getTimeByDay() - TimeUtil.changeTimeToDay(lastLinkTime) == 1)) {
                Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---sendOpenNotifyClean --1111-- 安装的第二天");
                //距离上次发送超过3小时
                if (System.currentTimeMillis() - PrefsCleanUtil.getInstance().getLong("clean_last_send_notify_notify_clean_function") > 3 * 60 * 60 * 1000L) {
                    // When clean_notify_anim_show_dialog is set, no reminder is sent; otherwise
                    // one goes out only while notification permission is off.
                    if (PrefsCleanUtil.getInstance().getBoolean("clean_notify_anim_show_dialog", false)) {
                        Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---doOneMinutesWork  曾经是有权限的  后来用户手动关了___不发");
                    } else {
                        if (!AppUtil.isNotifyPermissionEnabled()) {
                            Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---doOneMinutesWork  一直都没有通知栏管理权限___发");
                            NotifyPushDataUtil.sendOpenNotify(this);
                            hasPush = true;
                        }
                    }
                } else {
                    Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---sendOpenNotifyClean  3小时内不重复发送(避免在7点的时候重复发送)");
                }
            } else if (!PrefsCleanUtil.getInstance().getBoolean("clean_last_send_notify_pression_notify") && (TimeUtil.getTimeByDay() - TimeUtil.changeTimeToDay(lastLinkTime) >= 4)) {
                Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---sendOpenNotifyClean --1130-- 5天及以上");
                PrefsCleanUtil.getInstance().putBoolean("clean_last_send_notify_pression_notify", true);
                if (System.currentTimeMillis() - PrefsCleanUtil.getInstance().getLong("clean_last_send_notify_notify_clean_function") > 3 * 60 * 60 * 1000L) {
                    if (PrefsCleanUtil.getInstance().getBoolean("clean_notify_anim_show_dialog", false)) {
                        Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---doOneMinutesWork  曾经是有权限的  后来用户手动关了___不发");

                    } else {

                        if (!AppUtil.isNotifyPermissionEnabled()) {
                            Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---doOneMinutesWork  一直都没有通知栏管理权限___发");
                            NotifyPushDataUtil.sendOpenNotify(this);
                            hasPush = true;
                        }
                    }
                } else {
                    Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---sendOpenNotifyClean  3小时内不重复发送(避免在7点的时候重复发送)");
                }
            } else {
                Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---sendOpenNotifyClean --1132-- 时间不对或者发送完毕");

            }
        } else {
            Logger.i(Logger.TAG, "zuoyuan", "CleanAliveService---sendOpenNotifyClean  不是晚上7点");
        }
        return hasPush;
    }

    /**
     * Counts ticks toward the background round and runs doOneMinuteWork on every tick. With
     * TIME_TO_CHECK_GARBAGE = N, ticks 1 to N raise the counter to N, and tick N+1 starts the
     * background services and resets it, so they run every N+1 minutes. A counter above N is reset
     * to 0 without starting them.
     */
    private class TimeTickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                Logger.d(Logger.TAG, "zuoyuan", "------------------1分钟------------------  ");
                if (Constants.TIME_TO_CHECK_GARBAGE > tickCounter) {
                    tickCounter++;
                } else if (Constants.TIME_TO_CHECK_GARBAGE == tickCounter) {
                    startBackgroundServices();
                    tickCounter = 0;

                } else if (Constants.TIME_TO_CHECK_GARBAGE < tickCounter) {
                    tickCounter = 0;
                }

                // Runs on the main thread on every tick, including the tick that started
                // background services; the heavy scans inside are queued to ThreadTaskUtil.
                doOneMinuteWork();
            }

        }

    }

}
