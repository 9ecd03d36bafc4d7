package com.eldatix.clean.activity;

import com.eldatix.clean.ximalaya.b.SoundPlayerListener;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.support.multidex.MultiDexApplication;
import android.util.DisplayMetrics;
import android.util.Log;

import com.seldeno.next.AggHomeApplication;
import com.seldeno.next.util.OaidHelper;
import com.eldatix.clean.activity.startup.BaiduAdInitTask;
import com.eldatix.clean.api.ApiClient;
import com.eldatix.clean.api.UrlConfig;
import com.eldatix.clean.activity.startup.BuglyInitTask;
import com.eldatix.clean.activity.startup.DayReportInitTask;
import com.eldatix.clean.activity.startup.GdtAdInitTask;
import com.eldatix.clean.activity.startup.KsAdInitTask;
import com.eldatix.clean.activity.startup.OaidInitTask;
import com.eldatix.clean.activity.startup.OppoAdInitTask;
import com.eldatix.clean.activity.startup.TouTiaoAdInitTask;
import com.eldatix.clean.activity.startup.TouTiaoNovelInitTask;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.member.MemberManager;
import com.eldatix.clean.model.AppManagerModel;
import com.eldatix.clean.model.SwitchBackgroundCallbacks;
import com.eldatix.clean.service.InitializeService;
import com.eldatix.clean.util.AppConfig;
import com.eldatix.clean.util.IPhoneSubInfoUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.launchstarter.TaskDispatcher;
import com.eldatix.unionid.UnionIdHelper;
import com.eldatix.unionid.util.PrefsManager;
import com.eldatix.unionid.util.UnionIdConstants;
import com.heytap.msp.mobad.api.MobAdManager;
import com.seldeno.next.api.EncryInterceptor;
import com.ralraro.queen.QueenSdk;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.umeng.message.entity.UMessage;

import java.util.List;

import okhttp3.Interceptor;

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

    /** When the process started, for the start-up timing logs. */
    public static long startTime;

    /** Set while the app opens a system or permission page, so coming back shows no back-home ad. */
    public static boolean jumpOut;

    /** True between an activity's create and its pause, see SwitchBackgroundCallbacks. */
    private static boolean top;

    /** How the user last left the app, for the exit report. */
    public static String endScene;

    /** Suffix of the first-time keys in the prefs. */
    public static String prefsKeySuffix = "";
    public static String prefKeySuffix = prefsKeySuffix;
    public static String keySuffix = prefsKeySuffix;

    /** Shortcut to send once the user is back from the system permission page: 1 today news, 2 WeChat clean. */
    public static int pushMessageCount;

    /** Set after a garbage clean; the home header shows its tick once and clears it. */
    public static boolean trimmed;

    /** Set while the privacy agreement is on screen (CleanActionReceiver). */
    public static boolean agreementShown;

    public static boolean activityVisible;
    public static boolean webFinished;

    /** The push message the user opened last. */
    public static UMessage lastPushMessage;

    /** Notification id of the audio player. */
    public static int playerSessionId = 1000;

    private static RefWatcher refWatcher;


    @Override
    public void onCreate() {
        super.onCreate();
        startTime = System.currentTimeMillis();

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
            refWatcher = LeakCanary.install(this);
            initApplication(this);
            registerActivityLifecycleCallbacks(new SwitchBackgroundCallbacks());
            InitializeService.start(this);
            x.Ext.init(this);
            x.Ext.setDebug(false);
            QueenSdk.getInstance(this).init(this);
            AggHomeApplication.initApplication(this);
            com.syrolia.market.MarketApplication.initApplication(this);
            cn.hi321.browser.BrowserApp.initApplication(this);
            initStartupTasks();
            // the player's own status listener: it keeps the sound that plays (last_track_info) for the screens
            XmPlayerManager.getInstance(this).addPlayerStatusListener(new SoundPlayerListener());
        }
    }

    /**
     * Runs the SDK start-up tasks (in the main process, where the application fields they read are
     * set); the day report waits for the OAID (or its two-second timeout) and collects data only
     * once the user has accepted the agreement (on the first start, from the agreement on).
     */
    private void initStartupTasks() {
        de.greenrobot.event.EventBus.getDefault().register(this);
        // the daily-active reports go to the app's active host
        com.eldatix.bigdata.clientanaytics.lib.AggAnalyticsConfig.initHost(UrlConfig.getHost(UrlConfig.TYPE_ACTIVE));
        // the union id library: its context, the prefs it keeps the id in, and the app's values it sends
        UnionIdHelper.Builder.CONTEXT = this;
        PrefsManager.init(this, UnionIdConstants.PREF_NAME, MODE_PRIVATE);
        UnionIdHelper.OAID_LISTENER = new UnionIdHelper.OaidListener() {
            @Override
            public String host() {
                return UrlConfig.getHost(UrlConfig.TYPE_16);
            }

            @Override
            public String uidHost() {
                return UrlConfig.getHost(UrlConfig.TYPE_16);
            }

            @Override
            public String channelId() {
                return ApiClient.getChannelId();
            }

            @Override
            public String coid() {
                return ApiClient.getCoid();
            }

            @Override
            public String ncoid() {
                return ApiClient.getNcoid();
            }

            @Override
            public String verName() {
                return versionName;
            }

            @Override
            public String verCode() {
                return "" + versionCode;
            }

            @Override
            public Interceptor EncryInterceptor() {
                return new EncryInterceptor();
            }
        };
        new TaskDispatcher(this).addTask(new BuglyInitTask())
                .addTask(new GdtAdInitTask())
                .addTask(new KsAdInitTask())
                .addTask(new BaiduAdInitTask())
                .addTask(new TouTiaoAdInitTask())
                .addTask(new TouTiaoNovelInitTask())
                .addTask(new OppoAdInitTask())
                .addTask(new OaidInitTask(new OaidHelper.OaidListener() {
                    private boolean reported;

                    @Override
                    public void OnIdsAvalid(String oaid) {
                        if (reported) {
                            return;
                        }
                        reported = true;
                        boolean agreed = PrefsCleanUtil.getInstance().getBoolean("user_agreement", false);
                        new TaskDispatcher(CleanAppApplication.this).addTask(new DayReportInitTask(agreed)).start();
                    }
                }))
                .start();
    }

    /** The user agreed (privacy screen or its prompt): a day report started before that starts again, collecting. */
    public void onEventMainThread(com.eldatix.clean.entity.CleanEventBusEntity event) {
        if ("initUmengReoprtAndPush".equals(event.getKey()) && com.eldatix.bigdata.clientanaytics.lib.ClientAnalytics.enableDataCollect()) {
            new TaskDispatcher(this).addTask(new DayReportInitTask(true)).start();
        }
    }

    public static void initOppoAd() {
        String appId = PrefsCleanUtil.getInstance().getString("oppo_appid_from_net", "YOUR_OPPO_APP_ID");
        MobAdManager.getInstance().init(instance, appId);
    }

    public static boolean isMemberLoggedIn() {
        return MemberManager.getInstance().isLoginAndShip();
    }

    /** Whether the ad pages are skipped for this user (a logged-in member). */
    public static boolean U109823() {
        return isMemberLoggedIn();
    }

    public static void setJumpOut() {
        jumpOut = true;
    }

    public static void setTop(boolean isTop) {
        top = isTop;
    }

    public static boolean isTop() {
        return top;
    }

    public static PackageManager getPm() {
        return packageManager;
    }

    public static ActivityManager getAm() {
        return activityManager;
    }

    public static DisplayMetrics getMetrics() {
        return displayMetrics;
    }

    public static RefWatcher getRefWatcher() {
        return refWatcher;
    }

    public static String getStackTraceText(Throwable throwable) {
        return Log.getStackTraceString(throwable);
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
    private static void initComponents(Application application) {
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
    public static void initApplication(Application application) {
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
