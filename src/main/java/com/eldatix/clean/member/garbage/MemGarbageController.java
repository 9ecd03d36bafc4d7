/*
 * Process-wide singleton that wraps one GarbageCleanState: it forwards listener registration and
 * project changes, and starts dispatch to the current stage. It also runs two linear animators for
 * a cleaning pass. One counts the garbage size down to zero and one counts ticks, using listeners
 * stored beforehand through setListener. Static helpers format dates offset from today as
 * yyyy-MM-dd and sort first-level garbage entries by descending total size. Others read the
 * auto-clear flags from preferences and keep a shared size flag.
 */
package com.eldatix.clean.member.garbage;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.member.garbage.GarbageCleanState.MemGarbageListener;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class MemGarbageController {

    /**
     * Created on first use by getInstance, with double-checked locking on lock.
     */
    public static MemGarbageController instance;
    private static Object lock = new Object();
    private GarbageCleanState manager;

    /**
     * The one controller owns the one GarbageCleanState, so every listener and the project number
     * live there.
     */
    private MemGarbageController() {
        if (manager == null) {
            manager = new GarbageCleanState();
        }
    }

    public static MemGarbageController getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new MemGarbageController();
                }
            }
        }
        return instance;
    }

    /**
     * Null listeners are dropped here, so the stages never call a null entry.
     */
    public void addMemGarbageListener(MemGarbageListener listener) {
        if (listener != null) {
            manager.addMemGarbageListener(listener);
        }
    }

    public void removeListener(MemGarbageListener listener) {
        if (listener != null) {
            manager.removeListener(listener);
        }
    }

    public void removeAllListeners() {
        manager.removeAllListeners();
    }

    public void setProject(int project) {
        if (manager != null) manager.setProject(project);
    }

    /**
     * Returns 0 when no manager exists.
     */
    public int getProject() {
        if (manager != null) {
            return manager.getProject();
        } else
            return 0;
    }

    /**
     * Listeners are notified only when the project is 4 or 5, because the stages switch between
     * themselves for those two values. With project 5 and stage four current, the state moves to
     * stage five, which then notifies. Any other project notifies no one.
     */
    public void garbageMemOperations() {
        Logger.exi("liuqing", "MembershipSystemController garbageMemOperations " + getProject());
        manager.garbageMemOperations();
    }

    /**
     * True only for project 4.
     */
    public boolean isGarbageCleaningUpState() {
        return manager != null && 4 == manager.getProject();
    }

    ValueAnimator sizeAnimator;
    ValueAnimator countAnimator;
    private ValueAnimator.AnimatorUpdateListener sizeUpdateListener;
    private ValueAnimator.AnimatorUpdateListener countUpdateListener;
    private AnimatorListenerAdapter animatorListener;

    /**
     * A null argument keeps the listener stored earlier, so callers can replace just one of the
     * three.
     */
    public void setListener(ValueAnimator.AnimatorUpdateListener sizeUpdateListener, ValueAnimator.AnimatorUpdateListener countUpdateListener, AnimatorListenerAdapter animatorListener) {
        if (sizeUpdateListener != null) {
            this.sizeUpdateListener = sizeUpdateListener;
        }
        if (countUpdateListener != null) {
            this.countUpdateListener = countUpdateListener;
        }
        if (animatorListener != null) {
            this.animatorListener = animatorListener;
        }
    }

    long animationStart = 0l;

    /**
     * Builds new animators on each call, so stored listeners attach to fresh objects. For example,
     * duration 3000 and size 500 move the size from 500f to 0f linearly over 3000 ms. Only the
     * size animator gets animatorListener, so start, end and cancel events come from it alone.
     */
    public void startSizeAnimation(long duration, long totalGarbageSize) {
        animationStart = 0L;
        sizeAnimator = ValueAnimator.ofFloat(totalGarbageSize, 0f);
        sizeAnimator.setDuration(duration);
        if (sizeUpdateListener != null) sizeAnimator.addUpdateListener(sizeUpdateListener);
        if (animatorListener != null) sizeAnimator.addListener(animatorListener);

        sizeAnimator.setInterpolator(new LinearInterpolator());
        sizeAnimator.start();

        // The cast applies before the division, giving one step per 100 ms: 3000 ms counts 0 to
        // 30, and a duration under 100 gives a range of 0 to 0.
        countAnimator = ValueAnimator.ofInt(0, (int) duration / 100);
        countAnimator.setDuration(duration);
        countAnimator.setInterpolator(new LinearInterpolator());
        if (countUpdateListener != null) {
            countAnimator.addUpdateListener(countUpdateListener);
        }
        countAnimator.start();
    }

    /**
     * Listeners are removed before cancel, so the cancel and end callbacks of the size animator
     * never reach the stored listeners.
     */
    public void cancelAnimation() {
        if (sizeAnimator != null) {
            sizeAnimator.removeAllListeners();
            sizeAnimator.removeUpdateListener(sizeUpdateListener);
            sizeAnimator.cancel();
        }
        if (countAnimator != null) {
            countAnimator.removeUpdateListener(countUpdateListener);
            countAnimator.cancel();
        }
    }

    //获取相对今天偏移pastDays天的日期
    public static String getOldDate(int pastDays) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date today = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(today);
        // The lenient Calendar carries overflow into the next month: the 30th plus 5 in a 31-day
        // month gives the 4th of the next month, and a negative offset goes back.
        calendar.set(Calendar.DATE, calendar.get(calendar.DATE) + pastDays);
        Date retrunDate = null;
        try {
            // Formatting and then parsing drops the time of day, leaving midnight of the target
            // date.
            retrunDate = simpleDateFormat.parse(simpleDateFormat.format(calendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Logger.exi("liuqing", "MembershipSystemController getOldDate " + simpleDateFormat.format(retrunDate));
        return simpleDateFormat.format(retrunDate);
    }

    /**
     * Index 0 is today, index 1 yesterday, and so on; zero or a negative count gives an empty
     * list.
     */
    public static ArrayList<String> getDateFromDay(int pastDays) {
        ArrayList<String> pastDaysList = new ArrayList<>();
        for (int i = 0; i < pastDays; i++) {
            pastDaysList.add(getPastDate(i));
        }
        return pastDaysList;
    }

    public static String getPastDate(int past) {
        String result;
        Calendar calendar = Calendar.getInstance();
        // Going below day 1 rolls into the previous year: day 3 minus 5 becomes day -2, which is
        // December 29 of the year before.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - past);
        Date today = calendar.getTime();
        result = new SimpleDateFormat("yyyy-MM-dd").format(today);
        Logger.exi("liuqing", "MembershipSystemController getPastDate " + result);
        return result;
    }

    //获取n天后的date
    public static String getFetureDate(int past) {
        String result;
        Calendar calendar = Calendar.getInstance();
        // Going past the last day of the year rolls into the next year in the same way.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + past);
        Date today = calendar.getTime();
        result = new SimpleDateFormat("yyyy-MM-dd").format(today);
        Logger.exi("liuqing", "MembershipSystemController getFetureDate " + result);
        return result;
    }

    /**
     * Orders larger total sizes first; equal sizes, and any pair with a null, compare as 0.
     */
    static Comparator<OnelevelGarbageInfo> sizeComparator
            = new Comparator<OnelevelGarbageInfo>() {

        @Override
        public int compare(OnelevelGarbageInfo info1, OnelevelGarbageInfo info2) {
            if (null == info1 || null == info2) {
                return 0;
            }
            if (info1.getTotalSize() > info2.getTotalSize()) {
                return -1;
            }
            if (info1.getTotalSize() < info2.getTotalSize()) {
                return 1;
            }
            return 0;
        }
    };

    /**
     * Copies into a new list and leaves the input unchanged. Every element is cast to
     * OnelevelGarbageInfo, so any other MultiItemEntity type throws before sorting. Null or empty
     * input returns null. An exception during sorting is printed, and the list is returned in
     * whatever order it then has.
     */
    public static List sortGarbageBySize(List<MultiItemEntity> sort) {
        if (sort != null && sort.size() > 0) {
            List<OnelevelGarbageInfo> onelevelGarbageInfos = new ArrayList<>();
            for (int i = 0; i < sort.size(); i++) {
                onelevelGarbageInfos.add((OnelevelGarbageInfo) sort.get(i));
            }
            synchronized (onelevelGarbageInfos) {
                try {
                    Collections.sort(onelevelGarbageInfos, sizeComparator);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            return onelevelGarbageInfos;
        }
        return null;
    }

    /**
     * Both flags default to false, so this is true only once garbage_auto_click is stored as true
     * and garbage_auto_clear is not yet.
     */
    public static boolean isNeedAutoGarClear() {
        return !PrefsCleanUtil.getInstance().getBoolean("garbage_auto_clear", false) && PrefsCleanUtil.getInstance().getBoolean("garbage_auto_click", false);
    }

    /**
     * Stays true until garbage_auto_clear is stored as true.
     */
    public static boolean isAutoGarFinishOneTime() {
        return !PrefsCleanUtil.getInstance().getBoolean("garbage_auto_clear", false);
    }

    private static boolean garbageSizeRed = false;

    public boolean isRealGarbageSizeRed() {
        Logger.exi("liuqing", "MembershipSystemController isGarbageSizeRed " + garbageSizeRed);
        return garbageSizeRed;
    }

    public void setRealGarbageSizeRed(boolean isGarbageSizeRed) {
        Logger.exi("liuqing", "MembershipSystemController setRealGarbageSizeRed " + isGarbageSizeRed);
        garbageSizeRed = isGarbageSizeRed;
    }
}
