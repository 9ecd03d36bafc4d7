/*
 * Holds app-wide storage paths and screen size, set up once by a lazily created singleton.
 * Building the instance through getInstance or initConfig runs init. init uses external storage
 * when AppUtil.haveSDCard reports a card, and the app files directory otherwise. It fills the
 * static path fields, creates the directories and records the screen metrics. The static paths
 * stay null until that first construction, so code that reads them directly must run after it. The
 * instance also deletes downloaded APKs, keeps a hotkey string and shows toasts.
 */
package com.eldatix.clean.util;

import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.download.DownloadTaskInfo;

import java.io.File;

public class AppConfig {
    /**
     * SD卡目录
     */
    public static String sdcardDirectory;
    private static AppConfig appConfig;

    /**
     * 下载APK存放目录
     */
    public static String apkDownloadPath;

    public static String imgDownloadPath;

    public static String adimgFullfilepath;

    public static String cleanFilePath;

    public static String toutiaoUpdateDownPath;

    public static String  cleanMasterFilePathGz;


    public static String  cleanMasterFilePathDb;


    static {
        // Set when the class loads, apart from init and the haveSDCard check.
        sdcardDirectory = Environment.getExternalStorageDirectory().toString();
    }

    public int mHeightPixels = -1;
    public int mWidthPixels = -1;
    public float mDensity = 1.0f;

    private String defaultHotkey;

    private AppConfig() {
        init();
    }

    /**
     * Creates the instance on the first call, and later calls return the same one.
     * CleanAppApplication.getInstance() must already be set, because init uses it for the files
     * directory and the window service.
     */
    public static AppConfig getInstance() {
        if (appConfig == null) {
            appConfig = new AppConfig();
        }
        return appConfig;
    }

    /**
     * Same lazy creation as getInstance, with no return value; a second call does nothing.
     */
    public static void initConfig() {
        if (appConfig == null) {
            appConfig = new AppConfig();
        }
    }

    private void init() {
        if (AppUtil.haveSDCard()) {
            apkDownloadPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Zentetix/soft/official/";
            cleanFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Zentetix/com_eldatix_toutiao/";
            imgDownloadPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Zentetix/com_eldatix_toutiao/image/";
        } else {
            apkDownloadPath = CleanAppApplication.getInstance().getFilesDir().getAbsolutePath() + "/Zentetix/soft/official/";
            cleanFilePath = CleanAppApplication.getInstance().getFilesDir().getAbsolutePath() + "/Zentetix/com_eldatix_toutiao/";
            imgDownloadPath = CleanAppApplication.getInstance().getFilesDir().getAbsolutePath() + "/Zentetix/com_eldatix_toutiao/image/";
        }
        File apkDownloadDir = new File(apkDownloadPath);
        File cleanFileDir = new File(cleanFilePath);
        File imgDownloadDir = new File(imgDownloadPath);
        // These file paths are built on the chosen base directory, so they follow the same storage
        // choice as the folders.
        adimgFullfilepath = imgDownloadPath + "clean_ad"+ ".jpg";
        toutiaoUpdateDownPath=cleanFilePath+"toutiao"+".apk";
        cleanMasterFilePathGz=cleanFilePath+"clean_db"+".zip";
        cleanMasterFilePathDb=cleanFilePath+"clean_db"+".db";
        // mkdirs also creates missing parent folders. Its result is not checked, so if it fails
        // the path stays set but the folder does not exist.
        if (!apkDownloadDir.exists()) {
            apkDownloadDir.mkdirs();
        }

        if (!cleanFileDir.exists()) {
            cleanFileDir.mkdirs();
        }

        if (!imgDownloadDir.exists()) {
            imgDownloadDir.mkdirs();
        }

        // 获取屏幕的分辨率
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) CleanAppApplication.getInstance().getSystemService(
                Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        mWidthPixels = dm.widthPixels;
        mHeightPixels = dm.heightPixels;
        // Swaps the values so width is always the shorter side whatever the orientation: a
        // landscape reading of 1920x1080 becomes width 1080, height 1920.
        if(mWidthPixels>mHeightPixels){
            int temp=mWidthPixels;
            mWidthPixels=mHeightPixels;
            mHeightPixels=temp;
        }
        mDensity = dm.density;
        Logger.d(Logger.TAG,"rocket","分辨率："+mHeightPixels+"*"+mWidthPixels+"mDensity:"+mDensity);
    }

    /***
     * 删除Apk文件
     *
     * @param downloadTaskInfo
     * @param isTmp
     */
    public void deleteApkFile(DownloadTaskInfo downloadTaskInfo, boolean isTmp) {
        String path = apkDownloadPath;

        // The file name is apkDownloadPath plus the package name: a package a.b gives a.b.apk, or
        // a.b.apk.tmp when isTmp is true.
        if (isTmp) {
            path = path + downloadTaskInfo.getPackName() + ".apk.tmp";
        } else {
            path = path + downloadTaskInfo.getPackName() + ".apk";
        }

        File file = new File(path);
        // A missing file is skipped, and the result of delete is ignored.
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Returns only the value set on this instance; it starts null and is not read back from
     * preferences here.
     */
    public String getDefaultHotkey() {
        return defaultHotkey;
    }

    public void setDefaultHotkey(String defaultHotkey) {
        // Saves the value under the hot_key preference before updating the field.
        PrefsCleanUtil.getInstance().putString("hot_key", defaultHotkey);
        this.defaultHotkey = defaultHotkey;
    }

    public String getApkDownloadPath() {
        return apkDownloadPath;
    }

    public String getToutiaoUpdateDownPath() {
        return toutiaoUpdateDownPath;
    }

    public void ShowToast(String msg) {
        android.widget.Toast.makeText(com.eldatix.clean.activity.CleanAppApplication.getInstance(), msg, android.widget.Toast.LENGTH_SHORT).show();
    }

    public void ShowToastLong(String msg) {
        android.widget.Toast.makeText(com.eldatix.clean.activity.CleanAppApplication.getInstance(), msg, android.widget.Toast.LENGTH_LONG).show();
    }
}
