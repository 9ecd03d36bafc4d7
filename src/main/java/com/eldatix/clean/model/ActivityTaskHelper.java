/*
 * Keeps one process-wide holder of the current Activity, held through a weak reference so the
 * holder does not keep it alive; callers set it and later read it back.
 */
package com.eldatix.clean.model;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ActivityTaskHelper {

    private static ActivityTaskHelper activityTaskHelper;

    public static ActivityTaskHelper getInstance() {
        if (activityTaskHelper == null)
            activityTaskHelper = new ActivityTaskHelper();
        return activityTaskHelper;
    }

    private WeakReference<Activity> weakReference;

    /**
     * Returns null both when nothing was set and when the Activity has since been garbage
     * collected.
     */
    public Activity getCurrentActivity() {
        if (weakReference != null && weakReference.get() != null)
            return weakReference.get();
        else
            return null;
    }

    private ActivityTaskHelper() {
    }

    public void setCurrentActivity(Activity activity) {
        this.weakReference = new WeakReference<>(activity);

    }
}
