package com.eldatix.clean.manager;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity 栈: 所有创建的 Activity 以及当前在前台显示的 Activity.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();
    private final Stack<Activity> displayStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public Stack<Activity> getActivityStack() {
        return activityStack;
    }

    public synchronized void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activityStack.remove(activity);
        displayStack.remove(activity);
    }

    public synchronized void addDisplayActivity(Activity activity) {
        displayStack.remove(activity);
        displayStack.add(activity);
    }

    public synchronized void removeDisplayActivity(Activity activity) {
        displayStack.remove(activity);
    }

    /** 最后显示的 Activity, 没有时取栈顶. */
    public synchronized Activity currentDisplayActivity() {
        if (!displayStack.isEmpty()) {
            return displayStack.lastElement();
        }
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public synchronized boolean containActivity(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    public synchronized int countActivity(Class<?> cls) {
        int count = 0;
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                count++;
            }
        }
        return count;
    }

    public synchronized int countAllActivity() {
        return activityStack.size();
    }

    public synchronized boolean isActivityAtTop(Class<?> cls) {
        return !activityStack.isEmpty() && activityStack.lastElement().getClass().equals(cls);
    }

    public synchronized void finishActivity(Class<?> cls) {
        for (Activity activity : new Stack<Activity>() {{ addAll(activityStack); }}) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
                removeActivity(activity);
            }
        }
    }

    public synchronized void removeActivityFromName(String simpleName) {
        for (Activity activity : new Stack<Activity>() {{ addAll(activityStack); }}) {
            if (activity.getClass().getSimpleName().equals(simpleName)) {
                activity.finish();
                removeActivity(activity);
            }
        }
    }

    public synchronized void finishWithOutActivity(Class<?> cls) {
        for (Activity activity : new Stack<Activity>() {{ addAll(activityStack); }}) {
            if (!activity.getClass().equals(cls)) {
                activity.finish();
                removeActivity(activity);
            }
        }
    }

    public synchronized void finishAllActivity() {
        for (Activity activity : activityStack) {
            activity.finish();
        }
        activityStack.clear();
        displayStack.clear();
    }

    public void AppExit() {
        finishAllActivity();
    }
}
