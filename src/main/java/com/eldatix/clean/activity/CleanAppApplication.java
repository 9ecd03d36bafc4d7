package com.eldatix.clean.activity;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.support.multidex.MultiDexApplication;
import android.util.DisplayMetrics;

import com.seldeno.next.AggHomeApplication;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.model.AppManagerModel;
import com.eldatix.clean.service.InitializeService;
import com.eldatix.clean.util.AppConfig;
import com.eldatix.clean.util.IPhoneSubInfoUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.ralraro.queen.QueenSdk;

import java.util.List;

import org.xutils.x;

/**
 * The static fields below are filled only in the main process, during onCreate.
 */
public class CleanAppApplication extends MultiDexApplication {

    private static Application instance;

    private long lastTime = 0L;

    public static int versionCode;
    public static String versionName, packageName;
    public static ActivityManager activityManager;
    public static String imei;

    public static PackageManager packageManager;
    public static DisplayMetrics displayMetrics;

    public static List<ApkInfo> installedAppList;


    @Override
    public void onCreate() {
        super.onCreate();

        String procName = getProcessName(this,Process.myPid());
        // Without a resolvable process name, all setup is skipped and getInstance() stays null.
        if (procName==null)
        {
            return;
        }

        // onCreate runs in every process of the app; setup only runs in the one named after the
        // package.
        if ( procName.equals(getPackageName()))
        {
            // Must be set before initApplication, because loadVersionInfo and getMobileImei read
            // instance.
            instance = this;
            initApplication(this);
            InitializeService.start(this);
            x.Ext.init(this);
            x.Ext.setDebug(false);
            QueenSdk.getInstance(this).init(this);
            AggHomeApplication.initApplication(this);
        }
    }

    /**
     * get process name.
     *
     * @param context .
     * @param pid     pid.
     * @return name.
     */
    public static String getProcessName(Context context, int pid) {
        // Returns null when the running-process list is null or no entry has this pid.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * 描述：返回Application实例.
     *
     * @return the business application
     */
    public static Application getInstance() {
        return instance;
    }

    /**
     * 描述：初始化全局变量.
     *
     * @param application the application
     */
    private void initComponents(Application application) {
        //初始化配置
        AppConfig.initConfig();
        //初始化共享参数
        PrefsCleanUtil.init(application, application.getPackageName() + "_preference", Context.MODE_PRIVATE);
        //加载版本信息
        loadVersionInfo();
        //加载手机的IMEI
        getMobileImei();

        packageManager = application.getPackageManager();

        activityManager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);

        displayMetrics = application.getResources().getDisplayMetrics();
    }

    /**
     * 描述：初始化应用.
     *
     * @param application the application
     */
    public void initApplication(Application application) {
        initComponents(application);
    }


    public  static List<ApkInfo> getmInstalledAppList() {
        //保存已安装的Apk应用到数据库并返回
       installedAppList = new AppManagerModel().saveApkInfoToDB(instance);

        return installedAppList;
    }

    public  void setmInstalledAppList(List<ApkInfo> mInstalledAppList) {
       CleanAppApplication.installedAppList = mInstalledAppList;
    }

    /**
     * 描述：加载当前应用版本信息.
     */
    private static void loadVersionInfo() {
        // If the package is not found, the error is swallowed and
        // versionCode/versionName/packageName keep 0/null.
        try {
            PackageManager pm = instance.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(instance.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
            packageName = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    /**
     * 描述：获取本机IMEI.
     *
     * @return the mobile imei
     */
    public static String getMobileImei() {
        // The result is also cached in the static imei field.
        imei = IPhoneSubInfoUtil.getSmallestImei(instance);

        return imei;
    }
}
