package com.seldeno.next.common.baseapp;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for the news module's code that runs outside an activity.
 * The host app hands its Application in through initApplication.
 */
public class BaseApplication extends Application {
    private static Application baseApplication;
    private static String className;

    public static void initApplication(Application application) {
        baseApplication = application;
    }

    public static Context getAppContext() {
        return baseApplication;
    }

    /** Simple name of the activity last resumed. */
    public static void setClassName(String name) {
        className = name;
    }
}
