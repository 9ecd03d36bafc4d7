/*
 * Holds process-wide static state for the bidding ad code: the application context, three id
 * strings, a cached PackageManager, one AdEventListener and a debug flag. appContext comes either
 * from onCreate, when this class is the declared Application, or from initApplication when a host
 * supplies its own, and must be set before getPackManager is used.
 */
package com.zentetix.bidding;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;

public class BiddingAdApplication extends Application {
    public static Application appContext;
    public static String ncoid, coid, unionId;
    public static PackageManager packManager;
    public static AdEventListener adEventListener;
    public static boolean logDebug;

    public static PackageManager getPackManager() {
        // Double-checked lazy cache; appContext must already be set or the first call throws
        // NullPointerException.
        if (packManager == null) {
            synchronized (BiddingAdApplication.class) {
                if (packManager == null) {
                    packManager = appContext.getPackageManager();
                }
            }
        }
        return packManager;
    }

    /**
     * t2 goes to coid and t8 to ncoid.
     */
    public static void initPhoneData(String t2, String t8, String unionId) {
        coid = t2;
        ncoid = t8;
        BiddingAdApplication.unionId = unionId;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Lets a host whose Application is another class supply the context; a later onCreate of this
     * class would overwrite it.
     */
    public static void initApplication(Application application) {
        appContext = application;
    }

    /**
     * Only one listener is held; each call replaces the previous one.
     */
    public static void initOnAdDialogShow(AdEventListener adEventListener) {
        BiddingAdApplication.adEventListener = adEventListener;
    }
    public static void setLogDebug(boolean isDebug) {
        logDebug = isDebug;
    }

    public interface AdEventListener {
        void onShow(int type, String adName, int adPriority, String channel, String adUnit,
                    String adPosId, String adPosName, int dataSource, String mediaId, String originalPlatformId,
                    String publishId, String bookId);

        void onPermissionClick(ArrayList<CharSequence> permissionList);

        void onPrivacyClick(String url);
    }
}
