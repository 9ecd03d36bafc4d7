package com.eldatix.clean.onback;

import com.eldatix.clean.onback.controller.callback.CleanHomeOnbackCallback;
import com.eldatix.clean.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * What leaving the home page offers: which functions were done today (the same keys
 * TodayCleanedController reads), and the close window, shown at most once per entry from the
 * desktop for the first function not done today.
 */
public class BackPressFlags {
    /** A back press during the junk scan, replayed by the home page once the scan ends. */
    public static boolean pendingClick;
    public static boolean isCleanClicked;
    public static boolean isWxCleanClicked;

    private static BackPressFlags instance;
    private final List<CleanHomeOnbackCallback> listeners = new ArrayList<>();
    private int closeProject;
    private boolean closeWinShown;

    public static synchronized BackPressFlags getInstance() {
        if (instance == null) {
            instance = new BackPressFlags();
        }
        return instance;
    }

    public boolean isCleanJunkToday() {
        return !AppUtil.isOneDayEvent("clean_garbage_last_time_to_finish", false);
    }

    public boolean isCleanMemoryToday() {
        return !AppUtil.isOneDayEvent("clean_memory_clean_last", false);
    }

    public boolean isCleanShortVideoToday() {
        return !AppUtil.isOneDayEvent("clean_last_click_clean_short_video_time", false);
    }

    private boolean isCleanWxToday() {
        return !AppUtil.isOneDayEvent("clean_last_click_clean_wx_time", false);
    }

    /** 1 junk, 2 speed-up, 3 WeChat, 4 short video: the first not done today, or 0. */
    private int nextCloseProject() {
        if (!isCleanJunkToday()) {
            return 1;
        }
        if (!isCleanMemoryToday()) {
            return 2;
        }
        if (!isCleanWxToday()) {
            return 3;
        }
        if (!isCleanShortVideoToday()) {
            return 4;
        }
        return 0;
    }

    /** The function the close window shown last offers. */
    public int getCloseProject() {
        return closeProject;
    }

    /** Entering from the desktop lets the close window show again. */
    public void cleanDesktopxhdEnter() {
        closeWinShown = false;
    }

    public boolean isCloseWinClear() {
        return !closeWinShown && nextCloseProject() != 0;
    }

    /** Shows the close window through the listeners, for the first function not done today. */
    public void CloseWinClear() {
        closeProject = nextCloseProject();
        closeWinShown = true;
        for (CleanHomeOnbackCallback listener : new ArrayList<>(listeners)) {
            listener.callCloseWindow(closeProject);
        }
    }

    public void addListener(CleanHomeOnbackCallback listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(CleanHomeOnbackCallback listener) {
        listeners.remove(listener);
    }
}
