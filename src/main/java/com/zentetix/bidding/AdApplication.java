/*
 * Holds process-wide static state for the bidding code: an application reference set by onCreate
 * or initApplication, a lazily cached PackageManager, three phone strings and a debug flag, all
 * readable from anywhere without passing a context.
 */
package com.zentetix.bidding;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

public class AdApplication extends Application {
    private static PackageManager packageManager;
    public static String phoneInfoOne;
    public static String phoneInfoTwo;
    public static String phoneInfoThree;
    private static Application application;
    public static boolean logDebug;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    public static Context getAppContext() {
        return application;
    }

    public static PackageManager getPackManager() {
        // The lock is taken only on the first lookup. The application must already be set by
        // onCreate or initApplication before this runs.
        if (packageManager == null) {
            synchronized (AdApplication.class) {
                if (packageManager == null) {
                    packageManager = application.getPackageManager();
                }
            }
        }
        return packageManager;
    }

    /**
     * Lets a host whose Application is another class supply it; whichever of this and onCreate
     * runs last wins.
     */
    public static void initApplication(Application application) {
        AdApplication.application = application;
    }

    public static void initPhoneData(String phoneInfoOne, String phoneInfoTwo, String phoneInfoThree) {
        AdApplication.phoneInfoOne = phoneInfoOne;
        AdApplication.phoneInfoTwo = phoneInfoTwo;
        AdApplication.phoneInfoThree = phoneInfoThree;
    }

    public static void setLogDebug(boolean logDebug) {
        AdApplication.logDebug = logDebug;
    }
}
