/*
 * Tracks activity lifecycle across the app to detect when it goes to the background and when it
 * comes back, and reacts to both changes. A resumed-activity counter goes up in onActivityResumed
 * and down in onActivityPaused. When it drops to zero, a task delayed by five seconds checks it
 * again; if it is still zero, the task sets the shared isOnBack flag, unless isIgnoreInBack asked
 * to skip this one departure. The next resume that brings the counter back to one while isOnBack
 * is set counts as a return from background and may trigger a return ad. Alongside this, it keeps
 * AppManager's activity and display lists in step, reports page start and end, hooks WebViews
 * inside ad SDK pages, and clears Glide caches after image-heavy pages close.
 */
package com.eldatix.clean.model;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.baseevent.CleanCommonAdEvent;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.controller.WebH5ReportController;
import com.seldeno.next.util.ContentSecurityReporter;
import com.baidu.mobads.sdk.api.AppActivity;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.activity.base.TTRewardExpressVideoActivity;
import com.bytedance.sdk.openadsdk.activity.base.TTVideoWebPageActivity;
import com.bytedance.sdk.openadsdk.activity.base.TTWebPageActivity;
import com.heytap.msp.mobad.activity.AdActivity;
import com.qq.e.ads.ADActivity;
import com.qq.e.ads.LandscapeADActivity;
import com.qq.e.ads.PortraitADActivity;
import com.eldatix.clean.activity.CleanAgencyActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanEntryActivity;
import com.eldatix.clean.activity.CleanFlashPageActivity;
import com.eldatix.clean.activity.CleanJumpSplashActivity;
import com.eldatix.clean.activity.CleanPhotoActivityNew;
import com.eldatix.clean.activity.CleanShortNewVideoActivity;
import com.eldatix.clean.activity.CleanSplashActivity;
import com.eldatix.clean.activity.CleanUmengPushNewsActivity;
import com.eldatix.clean.activity.CleanWidgetSplashActivity;
import com.eldatix.clean.ad.view.FullVideoAdActivity;
import com.eldatix.clean.cleandone.activity.CleanFinishDoneNewsListActivity;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.member.MembershipSystemActivity;
import com.eldatix.clean.deep.piccache.CleanPicCacheListDetailActivity;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23GuideActivity;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23PersuadeActivity;
import com.yanzhenjie.permission.bridge.BridgeActivity;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.BackHomeAdUtil;
import com.eldatix.clean.util.CheckEmptyUtils;
import com.eldatix.clean.util.CleanHomeActionUtil;
import com.eldatix.clean.util.CleanHomeKeyUtil;
import com.eldatix.clean.util.CleanInterstitialAdShowUtil;
import com.eldatix.clean.util.CleanPowerUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.InputMethodManagerLeakUtils;
import com.eldatix.clean.util.LayoutTraverse;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.SCPageReportUtils;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.hook.HookWebViewClient;
import com.eldatix.clean.activity.CleanBrowserActivity;
import com.eldatix.clean.wxclean.CleanWxDeepActivity;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.util.concurrent.atomic.AtomicInteger;

public class SwitchBackgroundCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Number of activities currently between resume and pause; only the changes to 0 and back to 1
     * are acted on, and the delayed runnable in onActivityPaused reads it again when it runs.
     */
    private volatile AtomicInteger countResumed = new AtomicInteger(0);

    /**
     * Set in onActivitySaveInstanceState only when no activity is at top, and consumed on the next
     * onActivityStarted.
     */
    private boolean hasActivitySaveInstanceState;

    /**
     * Set by the delayed background check in onActivityPaused and cleared by the return handling
     * in onActivityResumed; public and static so other code can read it.
     */
    public static volatile boolean isOnBack = false;
    /** 下一次进入后台不算 (去系统设置页授权等由本应用发起的离开). */
    private static volatile boolean isIgnoreInBack = false;

    /**
     * Callers set this before sending the user out of the app on purpose, so the next background
     * detection consumes the flag instead of setting isOnBack.
     */
    public static void setIsIgnoreInBack(boolean ignore) {
        isIgnoreInBack = ignore;
    }

    public static boolean screenHadOff = false;

    /**
     * Cleared by onActivityFinishing when a Baidu AppActivity finishes while it is set.
     */
    public static boolean showLSNewsBackAd = false;

    /**
     * When set, a finishing Baidu AppActivity posts clean_newsdetail_pageback on EventBus and
     * clears the flag, so the event goes out once per setting.
     */
    public static boolean showBackAdByBaiduTag = false;

    /**
     * Registers every created activity with AppManager and marks the app as top. The jumpOut
     * marker survives only when the new activity is the permission guide or the permission
     * library's BridgeActivity, matched as a simple-name substring of the class name, so a return
     * from such a detour still counts as a jump; any other creation clears it.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        String clsName = activity.getComponentName().getClassName();
        Logger.exi("CleanApplication", "SwitchBackgroundCallbacks---onActivityCreated ---- " + activity.getComponentName().getClassName());
        CleanAppApplication.setTop(true);
        if (!clsName.contains(CleanPermissionSDK23GuideActivity.class.getSimpleName())&&!clsName.contains(BridgeActivity.class.getSimpleName())){// 跳转到二级页面标识清除
            CleanAppApplication.jumpOut = false;
        }
        AppManager.getAppManager().addActivity(activity);

        // 用户操作home，将屏幕待机状态置为待激活
        CleanHomeActionUtil.getInstance().setUnActive();
    }

    /**
     * Adds the activity to AppManager's display list; onActivityStopped removes it again, so that
     * list holds activities that are started but not yet stopped.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        Logger.exi("CleanApplication", "SwitchBackgroundCallbacks---onActivityStarted ---- " + activity.getComponentName().getClassName());
        Logger.exi("CleanApplication", "SwitchBackgroundCallbacks---onActivityStarted----110--  hasActivitySaveInstanceState = " + hasActivitySaveInstanceState);

        // The save-state marker is consumed by the first start after it was set.
        if (hasActivitySaveInstanceState) {
            hasActivitySaveInstanceState = false;
            Logger.exi("CleanApplication", "SwitchBackgroundCallbacks---onActivityStarted----85--   = " + activity.getComponentName().getClassName());
        }
        AppManager.getAppManager().addDisplayActivity(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.exi(Logger.ZYTAG, "SwitchBackgroundCallbacks-onActivityResumed-47--" + activity.getComponentName()
                .toString());
        SCPageReportUtils.pageStart(activity);
        Logger.exi("CleanApplication", "SwitchBackgroundCallbacks---onActivityResumed --44-- " + activity.getComponentName().getClassName());
        BaseApplication.setClassName(activity.getClass().getSimpleName());

        //All the banner ads and interstitial ads opened, H5 processing
        if (activity instanceof AppActivity || activity instanceof ADActivity || activity instanceof PortraitADActivity ||
                activity instanceof LandscapeADActivity || activity instanceof TTVideoWebPageActivity
                || activity instanceof TTWebPageActivity || activity instanceof AdActivity) {
            // Ad SDK pages are scanned for WebViews; any exception from the traversal is printed
            // and swallowed so it cannot interrupt the rest of the resume handling.
            try {
                traverseWebView(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The counter is incremented before the check so that the first activity resumed after a
        // background stay sees exactly 1.
        countResumed.incrementAndGet();
        Logger.exi("devtrace", "SwitchBackgroundCallbacks---onActivityResumed----183--  countResumed = " + countResumed.get() + "  isOnBack = " + isOnBack);
        // Return handling runs only when the delayed pause check has marked the app as
        // backgrounded and this is the only resumed activity, e.g. the count goes from 0 to 1
        // after more than five seconds away.
        if (isOnBack && countResumed.get() == 1) {
            if (Constants.PRIVATE_LOG_CONTROLER) {
                Logger.e(Logger.TAG, "devtrace", "SwitchBackgroundCallbacks ---- new home key back ");
            }

            // The listpage_enterpdd_back event is sent only if the pending mark was set less than
            // 15 minutes (900000 ms) ago; the mark is cleared either way, so the event fires at
            // most once per mark.
            if (UmengAnalytics.pendingFlag && System.currentTimeMillis() - UmengAnalytics.pendingTimestamp < 15*60*1000){
                UmengAnalytics.onEvent("listpage_enterpdd_back");
            }
            UmengAnalytics.pendingFlag = false;

            // The home-key result is read and then cleared, so each return consumes it.
            boolean isHomeIn = CleanHomeKeyUtil.getInstance().getHomeKeyCheckResult();
            Logger.exi(Logger.ZYTAG, "SwitchBackgroundCallbacks-onActivityStarted-52-isHomeIn-" + isHomeIn);
            CleanHomeKeyUtil.getInstance().clearHomeKeyState();
            // A return from a secondary page opened by the app returns at once, before the service
            // restart and before isOnBack is cleared.
            if (CleanAppApplication.jumpOut){//跳转到二级页面
                return;
            }
            // A return ad is considered only after a home-key departure, with a network
            // connection, and while the splash page is not visible.
            if (isHomeIn && NetworkUtil.hasNetWork() && !CleanSplashActivity.splashVisible) {
                if (Constants.PRIVATE_LOG_CONTROLER) {
                    long lastHomeTime = CleanHomeKeyUtil.getInstance().getHomeKeyLastTime();
                }
                // Logged-in members get no return ad; this path also returns before the service
                // restart and the isOnBack reset.
                if (CleanAppApplication.isMemberLoggedIn()) {
                    return;
                }
                // Splash, entry, permission, membership and third-party ad pages are excluded, so
                // no return ad is placed over them.
                if (activity instanceof CleanFlashPageActivity || activity instanceof
                        CleanUmengPushNewsActivity || activity instanceof CleanSplashActivity ||
                        activity instanceof CleanEntryActivity || activity instanceof CleanWidgetSplashActivity ||
                        activity instanceof CleanJumpSplashActivity || activity instanceof CleanAgencyActivity ||
                        activity instanceof CleanPermissionSDK23Activity||activity instanceof CleanPermissionSDK23PersuadeActivity ||
                        activity instanceof FullVideoAdActivity
                        || activity instanceof AppActivity
                        || activity instanceof ADActivity || activity instanceof PortraitADActivity
                        || activity instanceof MembershipSystemActivity|| activity instanceof TTVideoWebPageActivity
                        || activity instanceof TTWebPageActivity || activity instanceof TTRewardExpressVideoActivity
                        ) {
                    return;
                }
                Logger.exi(Logger.ZYTAG, "SwitchBackgroundCallbacks-onActivityStarted-52-home back activity -" + activity);
                // The ad helper receives the class name of the activity the user came back to.
                BackHomeAdUtil.backToAd(CleanAppApplication.getInstance(), activity.getComponentName()
                        .getClassName());
            }
            //如果服务被杀掉，这个时候重新启动一下服务
            CleanPowerUtil.startAliveService();
            // Cleared so that later resumes in this session are not treated as returns from
            // background.
            isOnBack = false;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        SCPageReportUtils.pageEnd(activity);
        Logger.exi(Logger.ZYTAG, "SwitchBackgroundCallbacks-onActivityPaused-250--" + activity.getComponentName().toString());
        Logger.exi("devtrace", "ClearGdtInsAfPowerController onActivityPaused");
        // Marks the app as no longer top; onActivityCreated sets it again.
        CleanAppApplication.setTop(false);
        CleanHomeKeyUtil.getInstance().checkHomeAction();
        // Activities that are finishing at pause time get the Baidu ad flag handling in
        // onActivityFinishing.
        if (activity.isFinishing()) {
            onActivityFinishing(activity);
        }
        // Paired with the increment in onActivityResumed.
        countResumed.decrementAndGet();
        Logger.exi("devtrace", "SwitchBackgroundCallbacks---onActivityPaused----277--  countResumed = " + countResumed.get());
        // Zero resumed activities may only mean a switch between two activities, so the decision
        // waits 5000 ms (500 * 10) and is made only if the count is still zero then; a quick
        // transition or a short leave does not count as going to background.
        if (countResumed.get() == 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.exi("devtrace", "SwitchBackgroundCallbacks---run----281--  countResumed = " + countResumed.get());
                    if (countResumed.get() == 0) {
                        // endScene is set only while AppManager still holds activities.
                        if (AppManager.getAppManager().getActivityStack().size() > 0) {
                            CleanAppApplication.endScene = "切换至后台";
                        }
                        if (Constants.PRIVATE_LOG_CONTROLER) {
                            Logger.e(Logger.TAG, "devtrace", "SwitchBackgroundCallbacks ----new home key out ");
                        }
                        checkIllegalLogic();
                        // A requested ignore is consumed by exactly one background transition, and
                        // isOnBack is left unchanged in that case.
                        if (isIgnoreInBack) {
                            isIgnoreInBack = false;
                        } else {
                            isOnBack = true;
                        }
                    }
                }
            }, 500 * 10);
        }
    }

    /**
     * Acts only on API levels below 21. It runs three CheckEmptyUtils checks on a worker task and
     * shows a toast saying the app was switched to the background when all three return false.
     * Throwables raised while scheduling the task are swallowed.
     */
    private void checkIllegalLogic() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        try {
            ThreadTaskUtil.executeNormalTask("", new Runnable() {
                @Override
                public void run() {
                    Logger.exi("devtrace", "SwitchBackgroundCallbacks---run----258--   = ");
                    boolean isSafe = CheckEmptyUtils.checkActivity(CleanAppApplication.getInstance());
                    boolean isSystemHome = CheckEmptyUtils.isHome(CleanAppApplication.getInstance());
                    boolean reflectScreen = CheckEmptyUtils.isReflectScreen(CleanAppApplication.getInstance());
                    Logger.exi("devtrace", "SwitchBackgroundCallbacks---checkIllegalLogic -- isSafe = " + isSafe + " isSystemHome = " + isSystemHome + " isReflectScreen = " + reflectScreen);
                    if (!isSafe && !isSystemHome && !reflectScreen) {
                        ToastUitl.showLong(CleanAppApplication.getInstance().getString(R.string.agg_app_name) + "已切换到后台");
                    }
                }
            });
        } catch (Throwable e) {
        }

    }

    /**
     * Called from onActivityPaused for finishing activities. Matching uses the simple name
     * AppActivity as a substring of the class name, so any class whose name contains it also
     * matches.
     */
    public void onActivityFinishing(Activity activity) {
        String className = activity.getComponentName().getClassName();
        Logger.exi(Logger.ZYTAG, "SwitchBackgroundCallbacks-onActivityFinished --206-- " + className+"   showBackAd"+showLSNewsBackAd);
            if (showLSNewsBackAd && className.contains(com.baidu.mobads.sdk.api.AppActivity.class.getSimpleName())){
                showLSNewsBackAd = false;
            }
            if (showBackAdByBaiduTag && className.contains(com.baidu.mobads.sdk.api.AppActivity.class.getSimpleName())){
                EventBus.getDefault().post(new CleanCommonAdEvent("clean_newsdetail_pageback",1));
                showBackAdByBaiduTag = false;
            }
    }

    /**
     * Class name of the most recently destroyed activity.
     */
    String lastActivity = "";
    /**
     * lastClearMemoryTime throttles the Glide cache clearing in onActivityDestroyed; 0 means no
     * clear has happened yet.
     */
    long lastInvokeTime = 0, lastClearMemoryTime = 0;

    /**
     * Stopping the browser page cancels all pending interstitial handlers, and every stopped
     * activity is dropped from the display list.
     */
    @Override
    public void onActivityStopped(Activity activity) {
        Logger.exi("CleanApplication", "SwitchBackgroundCallbacks---onActivityStopped --571-- " + activity.getComponentName().getClassName());

        if (activity.getComponentName().getClassName().equals(CleanBrowserActivity.class.getName())) {
            CleanInterstitialAdShowUtil.getInstance().cancleAllHandler();
        }
        AppManager.getAppManager().removeDisplayActivity(activity);
    }

    /**
     * The marker is set only when onActivityPaused has already marked the app as not top.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Logger.exi("CleanApplication", "SwitchBackgroundCallbacks---onActivitySaveInstanceState --575-- " + activity.getComponentName().getClassName());
        if (!CleanAppApplication.isTop()) {
            hasActivitySaveInstanceState = true;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.exi("CleanApplication", "SwitchBackgroundCallbacks---onActivityDestroyed --579-- " + activity.getComponentName().getClassName());

        // Remembers the class name and removes the activity from AppManager before any cache work.
        lastActivity = activity.getComponentName().getClassName();
        AppManager.getAppManager().removeActivity(activity);

        // 距上次清理超过30秒才清理glide缓存
        if ((lastClearMemoryTime == 0 || System.currentTimeMillis() - lastClearMemoryTime > 30 * 1000)
                && (activity.getComponentName().getClassName().equals(CleanWxDeepActivity.class.getCanonicalName()) ||
                activity.getComponentName().getClassName().equals(CleanPicCacheListDetailActivity.class.getCanonicalName()) ||
                activity.getComponentName().getClassName().equals(CleanPhotoActivityNew.class.getCanonicalName())
                || activity.getComponentName().getClassName().equals(CleanFinishDoneNewsListActivity.class.getCanonicalName())
                || activity.getComponentName().getClassName().equals(CleanShortNewVideoActivity.class.getCanonicalName()))) {
            // Example of the throttle: a clear at t=0 makes a matching destroy at t=20 s skip and
            // one at t=31 s clear; the first matching destroy always clears because the stamp
            // starts at 0.
            Logger.exi("devtrace", "SwitchBackgroundCallbacks---onActivityDestroyed ---- 112 -- 清理glide 缓存");
            // The memory cache is cleared right away on this thread, while the disk cache is
            // cleared in a separate task.
            Glide.get(activity).clearMemory();
            ThreadTaskUtil.executeNormalTask("clean glide", new Runnable() {
                @Override
                public void run() {
                    //can't run in main thread
                    Glide.get(CleanAppApplication.getInstance()).clearDiskCache();
                }
            });
            // Stamped when the disk clear is scheduled, not when that task finishes.
            lastClearMemoryTime = System.currentTimeMillis();
        }
        // Releases the InputMethodManager references to this activity; failures are ignored so
        // destruction handling still completes.
        try {
            InputMethodManagerLeakUtils.fixInputMethodManagerLeak(activity);
        } catch (Exception e) {

        }
    }

    /**
     * Walks the ad page's whole view tree and sets up URL reporting for each WebView found. On API
     * 26 and later, it adds the clean_js_obj JavaScript interface and wraps the current
     * WebViewClient in a HookWebViewClient. WebViews already wrapped are skipped, so repeated
     * resumes do not stack wrappers. On older versions, which lack getWebViewClient, it reports
     * the current URL once through WebH5ReportController instead.
     */
    public void traverseWebView(Activity activity) {
        ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        // Only the Baidu news callback acts: it sends a content-security report when the
        // clean_nrsc_switch preference is on, and always reports an open of the Baidu news list.
        WebH5ReportController.ReportCallback viewReportCallback = new WebH5ReportController.ReportCallback() {
            @Override
            public void onFinishNewsOpenReportCallback(String webUrl, String title, WebH5ReportController.NewsDetailBean newsDetailBean) {
            }

            @Override
            public void onHotNewsOpenReportCallback(String webUrl, String title) {
            }

            @Override
            public void onAdH5UrlNull() {

            }

            @Override
            public void onBaiduNewsOpenReportCallback(String webUrl, String title, WebH5ReportController.NewsDetailBean newsDetailBean) {
                if (PrefsUtil.getInstance().getBoolean("clean_nrsc_switch")) {
                    ContentSecurityReporter.reportContentSecurityBaidu("mainBaiduNews", newsDetailBean.clientCategory, newsDetailBean.baiduChannelId, webUrl, title);
                }
                HttpClientController.reportBaiduNewsList("open", "mainBaiduNews",
                        newsDetailBean.clientCategory, newsDetailBean.baiduChannelId, webUrl);
            }
        };
        LayoutTraverse layoutTraverse = LayoutTraverse.build(new LayoutTraverse.Processor() {
            @Override
            public void process(View view) {
                if (view instanceof WebView) {
                    //将js注入页面中的WebView
                    Logger.exi("WebH5Report", "SwitchBackgroundCallbacks---process----364--  当前页面  "
                        + activity.getClass().getName());
                    Logger.exi("WebH5Report", "SwitchBackgroundCallbacks---process----364--  wv.getTitle() = " +
                        ((WebView) view).getTitle());
                    Logger.exi("WebH5Report", "SwitchBackgroundCallbacks---process----258--  wv.getUrl()  = " +
                        ((WebView) view).getUrl());
                    Logger.exi("WebH5Report", "SwitchBackgroundCallbacks---process----366--  wv.getOriginalUrl()" +
                            " = " + ((WebView) view).getOriginalUrl());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        WebViewClient webviewclient = ((WebView) view).getWebViewClient();
                        if (!(webviewclient instanceof HookWebViewClient)) {
                            ((WebView) view).addJavascriptInterface(new WebH5ReportController.JsReportObject(((WebView) view)
                                .getUrl(), viewReportCallback), "clean_js_obj");
                            ((WebView) view).setWebViewClient(new HookWebViewClient(webviewclient));

                        }
                        Logger.exi("WebH5Report",
                            "SwitchBackgroundCallbacks---process----380--  webViewClient = " + webviewclient);
                    } else {
                        WebH5ReportController.getInstance().reportH5Url(((WebView) view).getUrl(), null,
                            viewReportCallback);
                    }
                }
            }

            @Override
            public void traverseEnd(ViewGroup viewGroup) {
            }
        });
        // Traversal starts at the decor view's root, so views outside the content area are visited
        // too.
        layoutTraverse.traverse(viewGroup);
    }

}
