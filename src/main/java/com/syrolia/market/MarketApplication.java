/*
 * Sets up process-wide state when the application starts. It stores the Application in a static
 * field, sets up logging, records the screen dimensions, and initializes helper utilities and
 * QueenSdk. While a preference flag is still unset, it also places a launcher entry. Other code
 * reads the static fields longSide, shortSide and density once initScreenMetrics has filled them.
 */
package com.syrolia.market;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.debug.log.DebugLog;
import com.ralraro.queen.QueenSdk;
import com.syrolia.market.utils.AppUtils;
import com.syrolia.market.utils.LauncherUtils;

public class MarketApplication extends BaseApplication {
    /**
     * 应用程序实例
     */
    private static Application instance = null;
    /**
     * 屏幕的长边
     */
    public static float longSide = -1;
    /**
     * 屏幕的短边
     */
    public static float shortSide = -1;
    /**
     * 屏幕的像素密度
     */
    public static float density = 1;

    @Override
    public void onCreate() {
        super.onCreate();
        initApplication(this);
    }

    /**
     * instance is assigned first because initScreenMetrics and initUtils both read it.
     */
    public static void initApplication(final Application app) {
        instance = app;
        initLog();
        initScreenMetrics();
        initUtils();

        QueenSdk.getInstance(instance).init(instance);
        // 以下代码仅在首次启动时执行一次
        if (!PrefsUtil.getInstance().getBoolean("market_close_top_list_by_user", false)) {
            LauncherUtils.displayLauncher("com.syrolia.market.sort.view.MarketSortTopListActivity", true);
            PrefsUtil.getInstance().putBoolean("market_close_top_list_by_user", true);
            // 记录发送了头条快捷方式到桌面的标识
            PrefsUtil.getInstance().putBoolean("market_sent_top_list_to_desktop", true);
        }

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * 获取当前应用的实例
     */
    public static Application getInstance() {
        if (instance == null)
            instance = new MarketApplication();
        return instance;
    }


    /**
     * 初始化日志打印
     */
    private static void initLog() {
        LogUtils.logInit(false);
    }

    /**
     * 初始化各种工具
     */
    protected static void initUtils() {
    	AppUtils.init(instance);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed on the base context before onCreate runs, so classes in secondary dex files
        // can load on older Android versions.
        MultiDex.install(base);
    }

    /**
     * 初始化应用程序的像素密度参数和尺寸参数
     */
    protected static void initScreenMetrics() {
        DebugLog.d("dis", "new sha1");
    	DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) instance.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);

        MarketApplication.shortSide = dm.widthPixels;
        MarketApplication.longSide = dm.heightPixels;

        // Orders the two sides regardless of orientation. A landscape 1920x1080 display gives
        // width 1920 greater than height 1080, so they are swapped to short 1080 and long 1920.
        if(MarketApplication.shortSide > MarketApplication.longSide) {
            float temp = MarketApplication.shortSide;
            MarketApplication.shortSide = MarketApplication.longSide;
            MarketApplication.longSide = temp;
        }

        MarketApplication.density = dm.density;
    }

}
