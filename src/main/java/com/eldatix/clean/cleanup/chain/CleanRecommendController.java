/*
 * Decides which of six cleanup projects to recommend today and triggers it through one shared
 * CleanupManager. isTodayRecommendClear walks fixed checks of stored last-use times, sets the
 * first project not done today (1 to 6) on the manager and returns false, or returns true when all
 * six are done. Projects 2 and 5 are also gated on an installed package. recommendClear is meant
 * to run afterwards: it starts the manager's handler chain, which calls the listeners registered
 * through this singleton for the chosen project.
 */
package com.eldatix.clean.cleanup.chain;

import android.os.Build;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TimeUtil;

/**
 * 推荐清理控制类
 */

public class CleanRecommendController {
    public static CleanRecommendController instance;
    private static final Object LOCK = new Object();
    /**
     * Every caller of the singleton shares this manager, and with it the project number, the
     * current handler and the listener list.
     */
    CleanupManager manager = new CleanupManager();

    /**
     * Double-checked creation under LOCK, so at most one instance is created even when two threads
     * call this method at once.
     */
    public static CleanRecommendController getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new CleanRecommendController();
                }
            }
        }
        return instance;
    }

    private CleanRecommendController() {

    }


    /**
     * Null is ignored. Adding the same listener twice stores it twice, and it is then called twice
     * per matching run.
     */
    public void addListener(CleanupManager.CleanupListener listener) {
        if (listener != null) {
            manager.addListener(listener);
        }
    }

    public void removeListener(CleanupManager.CleanupListener listener) {
        if (listener != null) {
            manager.removeListener(listener);
        }
    }

    /**
     * Drops every listener the manager holds, including ones registered by other callers.
     */
    public void removeAllListeners() {

        manager.removeAllListeners();
    }


    /**
     * 是否推荐清理
     */
    public boolean isTodayRecommendClear() {
        //垃圾清理
        if (!isJunkCleanToday()) {
            //推荐垃圾清理
            manager.setProject(1);
            // Each branch below stops at the first project still due and sets it on the manager.
            // Later projects are not checked until the earlier ones are done.
            return false;
        }
        //微信清理
        if (AppUtil.hasInstalled("com.tencent.mm") && !isWechatCleanToday() && !isAndroid11BtnClickedToday()) {
            // Project 2 needs the package installed, no clean recorded today and, on API 30 or
            // later, no bottom-button click today. If the package is missing, the check moves on
            // to the gallery.
            manager.setProject(2);
            return false;
        }
        //相册清理
        if (!isGalleryCleanToday()) {
            manager.setProject(3);
            return false;
        }

        //卸载残留
        if (!isUninstallCleanToday()) {
            //推荐卸载残留清理
            manager.setProject(4);
            return false;
        }

        // Project 5 is skipped entirely when its package is not installed.
        if (AppUtil.hasInstalled("com.tencent.mobileqq") && !isTencentQqCleanToday()) {
            //qq清理
            manager.setProject(5);
            return false;
        }

        if (!iAntivirusCleanToday()) {
            //病毒查杀
            manager.setProject(6);
            return false;
        }


        // Returns true only when all six checks pass. The manager keeps whatever project an
        // earlier call set, so calling recommendClear after this would repeat that earlier
        // recommendation.
        return true;
    }

    /**
     * 是否在android11上今天点过主页底部按钮
     */
    private boolean isAndroid11BtnClickedToday() {
        // Below API 30 this always returns false, so on older devices the click never suppresses
        // project 2.
        if (Build.VERSION.SDK_INT < 30) return false;
        boolean lastAndroid11Clicked = PrefsUtil.getInstance().getBoolean("main_bottom_btn_click_on_android11");
        int lastTimeMillisDay = PrefsUtil.getInstance().getInt("main_bottom_btn_click_on_android11_day");
        int day = TimeUtil.getTimeByDay();
        // For example, a stored day of 200 and today 201 give spaceDay 1, which clears the flag.
        // On the same day spaceDay is 0 and the stored flag is returned. A negative gap also keeps
        // the stored flag.
        int spaceDay = day - lastTimeMillisDay;
        if (spaceDay > 0) {
            lastAndroid11Clicked = false;
        }
        return lastAndroid11Clicked;
    }

    public int getProject() {
        if (manager != null) {
            return manager.getProject();
        }
        // 0 is also the manager's starting project before isTodayRecommendClear has set one.
        return 0;
    }


    /**
     * Runs the chain from the manager's current handler. It relies on isTodayRecommendClear having
     * already set the project.
     */
    public void recommendClear() {
        Logger.exi("devtag", "CleanHomeOnbackController isTodayRecommendClear " + manager.getProject());

        manager.CleanupOperations();
    }

    public boolean isJunkCleanToday() {
        // Each xxxToday check reads a millisecond timestamp with 0 as the default when the key is
        // absent, then lets TimeUtil decide whether it falls on today.
        long lastTimeMillis = PrefsCleanUtil.getInstance().getLong("clean_cleaned_in_half_minutes", 0);
        return TimeUtil.isJudgetoDayLong(lastTimeMillis);
    }

    public boolean isWechatCleanToday() {
        long lastTimeMillis = PrefsCleanUtil.getInstance().getLong("clean_last_click_clean_wx_time", 0);
        return TimeUtil.isJudgetoDayLong(lastTimeMillis);
    }

    public boolean isGalleryCleanToday() {
        long lastTimeMillis = PrefsCleanUtil.getInstance().getLong("clean_last_click_clean_gallery_time", 0);
        return TimeUtil.isJudgetoDayLong(lastTimeMillis);
    }

    public boolean isUninstallCleanToday() {
        long lastTimeMillis = PrefsCleanUtil.getInstance().getLong("clean_last_click_clean_uninstall_time", 0);
        return TimeUtil.isJudgetoDayLong(lastTimeMillis);
    }


    public boolean isTencentQqCleanToday() {
        long lastTimeMillis = PrefsCleanUtil.getInstance().getLong("clean_last_click_clean_tencent_qq_time", 0);
        return TimeUtil.isJudgetoDayLong(lastTimeMillis);
    }

    public boolean iAntivirusCleanToday() {
        // Unlike the other checks, this one reads through getLastTimeByKey instead of getLong with
        // an explicit default.
        long lastTimeMillis = PrefsCleanUtil.getInstance().getLastTimeByKey("antivirusClickTime");
        return TimeUtil.isJudgetoDayLong(lastTimeMillis);
    }


}
