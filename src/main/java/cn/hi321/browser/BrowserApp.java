/*
 * Application object for the browser module, usable either as the real Application or created by a
 * host through initApplication. onCreate records the static instance, then does the rest only in
 * the process whose name equals the package name. There it initialises xUtils and helper SDKs,
 * stores device, screen, version and storage facts in static fields, creates AppConfig, and starts
 * a background thread for services and push. Other classes read these statics and getApp
 * afterwards, so they are unset before then, with screen sizes at -1. It also tracks activities so
 * exitApp can close them and end the process.
 */
package cn.hi321.browser;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.hi321.browser.download.Downloader;
import com.eldatix.clean.util.AppUtil;
import cn.hi321.browser.utils.DeviceInfoUtil;
import com.eldatix.clean.util.IPhoneSubInfoUtil;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.net.FloatingInfoFetcher;
import com.eldatix.toutiao.service.BrowserService;
import com.eldatix.toutiao.service.FloatService;
import com.eldatix.toutiao.util.RunningChecker;
import com.ralraro.queen.QueenSdk;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xutils.x;

public class BrowserApp extends Application {
	private Downloader downloader;
	private List<Activity> activities = new LinkedList<Activity>();
	private int startCount = 0;
	private long timestamp = 0;
	private int pendingOps = 0;
	private String pendingUrl = "";
	private boolean firstRun = true;
	private boolean runFlag = false;
	private Boolean sessionFlag = false;
	private long startTime = 0;
	private long lastStartTime = 0;
	private int retryCount = 0;
	private ArrayList<String> cachedPaths = null;
	private boolean adShown = true;
	private boolean notified = true;

	private Context appContext = null;

	private boolean inited = false;

	private boolean started = false;
	private boolean cleaned = false;
	private boolean exited = false;

	/**
	 * Set by onCreate; it also guards initApplication so setup runs only once.
	 */
	public static BrowserApp instance;

	public static ActivityManager activityManager;

	public static PackageManager packageManager;

	public static String appDataPath;

	public static boolean hasSdCard;

	public static String imei;
	public static String secondImei;

	public static int versionCode;

	public static float screenHeight = -1;
	public static float screenWidth = -1;
	public static String versionName;

	public static BrowserApp getApp() {
		return instance;
	}

	/** Sets the browser module up inside the host application; the host calls this from its onCreate. */
	public static void initApplication(Application app) {
		// The new object gets the host's context through attachBaseContext and then runs onCreate
		// directly, because nothing else calls its lifecycle in this path.
		if (instance == null) {
			BrowserApp browserApp = new BrowserApp();
			browserApp.attachBaseContext(app);
			browserApp.onCreate();
		}
	}


	public final void addActivity(Activity activity) {
		this.activities.add(activity);
	}

	public final void setRunFlag(boolean flag) {
		this.runFlag = flag;
	}

	public final boolean isRunFlag() {
		return this.runFlag;
	}

	public final Downloader getDownloader() {
		return this.downloader;
	}

	public final boolean isStarted() {
		return this.started;
	}

	public final void markExited() {
		this.exited = true;
	}

	/**
	 * Finishes every activity passed to addActivity; System.exit is in finally, so the process
	 * ends even if finishing throws.
	 */
	public final void exitApp() {
		try {
			for (Activity activity : this.activities) {
				if (activity != null) {
					activity.finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			System.exit(0);
		}
	}

	public void onCreate() {
		super.onCreate();

		this.appContext = getApplicationContext();

		DeviceInfoUtil.getAppVersionName(appContext);
		DeviceInfoUtil.getMacAddress(appContext);

		this.startCount = 0;
		instance = this;

		// 只在主进程中初始化
		int pid = android.os.Process.myPid();
		String processName = null;
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
		if (list != null) {
			for (ActivityManager.RunningAppProcessInfo ai : list) {
				if (ai.pid == pid) {
					processName = ai.processName;
					break;
				}
			}
		}

		if (processName != null && processName.equals(getPackageName())) {

			BrowserApp.packageManager = getPackageManager();

			// Must come before AppConfig.initConfig, whose constructor opens databases through
			// x.getDb.
			x.Ext.init(this);
			x.Ext.setDebug(true); // 输出debug日志，debug版本不要关闭此项功能。

			CleanAppApplication.initApplication(BrowserApp.getApp());

			QueenSdk.getInstance(this).init(this);
			this.downloader = new Downloader(this);

			 activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

			DisplayMetrics metrics = new DisplayMetrics();
			((WindowManager) getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay().getMetrics(metrics);
			screenWidth = metrics.widthPixels;
			screenHeight = metrics.heightPixels;

			imei = IPhoneSubInfoUtil.getSmallestImei(instance);
			// Map.remove returns the value stored under the imei key, or null if there is none.
			secondImei = IPhoneSubInfoUtil.getImeiMap(instance).remove(imei);

			AppConfig.initConfig();

			try
            {
                // If the package lookup fails, versionCode stays 0 and versionName stays null.
                PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
                versionCode = pinfo.versionCode;
                versionName = pinfo.versionName;
            } catch (PackageManager.NameNotFoundException e)
            {
            }
            
            // Storage goes under TouTiao/ on external storage when AppUtil reports an SD card, and
            // otherwise under the app's private files directory.
            if (AppUtil.haveSDCard())
            {
                hasSdCard = true;
            }
            else
            {
                hasSdCard = false;
            }
            if (hasSdCard)
            {
                appDataPath = Environment
                        .getExternalStorageDirectory().getAbsolutePath()
                        + "/TouTiao/";
            }
            else
            {
                appDataPath = getFilesDir().getAbsolutePath() + "/TouTiao/";
            }

			Thread thread = new Thread(new Runnable() {
				public void run() {
					// The float_setting preference defaults to whether the default_float_state
					// resource equals "1". When it is off the thread returns here, so
					// BrowserService and push setup are skipped as well.
					if(!PrefsCleanUtil.getInstance().getBoolean("float_setting", getString(R.string.default_float_state).equals("1"))){
						return;
					}
					// The float service and fetch start only when "com.syrolia.assist" is not running
					// and FloatService is not already running.
					if(!RunningChecker.isAppRunning("com.syrolia.assist") && !RunningChecker.isServiceRunning("com.eldatix.toutiao.service.FloatService", getApp().getPackageName())){
						startService(new Intent(getApp(), FloatService.class));
						FloatingInfoFetcher.fetch("http://service.example/FloatingInformation/GetFloatingInformation?");
					}

					CleanAppApplication.getInstance();
					// Started only when it is not already running, checked by class name within
					// this package.
					if (!RunningChecker.isServiceRunning("com.eldatix.toutiao.service.BrowserService", getApp().getPackageName())) {
						startService(new Intent(getApp(), BrowserService.class));
					}
					// Push is enabled with empty callbacks, so success and failure are ignored,
					// and then onAppStart is reported.
					PushAgent.getInstance(instance).enable(new com.umeng.message.IUmengCallback() { public void onSuccess() { } public void onFailure(String s, String s1) { } });
					PushAgent.getInstance(instance).onAppStart();
				}
			});
			thread.start();
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Only a hint to the runtime; nothing held by this object is released.
		System.gc();
	}

}
