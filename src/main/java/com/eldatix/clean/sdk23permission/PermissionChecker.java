package com.eldatix.clean.sdk23permission;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.PermissionSDK23Utils;
import com.eldatix.clean.util.PrefsCleanUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The permission checks of the SDK23 screens: PermissionSDK23Utils plus the phone-permission ask
 * limit (AppUtil.checkPhonePermissionTimes) and the groups the permission screen already asked for.
 */
public class PermissionChecker extends PermissionSDK23Utils {
    public static final String[] STORAGE_PERMISSIONS = CLEAN_STORAGE_PERMISSIONS;
    public static final String[] PHONE_PERMISSIONS = CLEAN_PHONE_PERMISSIONS;
    public static final String[] NECESSARY_PERMISSIONS = getCleanNecessaryPermission();
    public static final String[] storagePermissions = STORAGE_PERMISSIONS;
    public static final String[] storagePermission = STORAGE_PERMISSIONS;
    public static final String[] phonePermissions = PHONE_PERMISSIONS;
    /** What the news tab asks for before it shows the news: the phone permission. */
    public static final String[] permissions = PHONE_PERMISSIONS;

    /** Missing necessary permissions; phone only while its ask limit is not reached. */
    public static String[] getCleanSurplusNecessaryPermissionWithPhoneTime() {
        return surplus(false);
    }

    /** As above, leaving out each group the permission screen has already asked for once. */
    public static String[] getCleanSurplusNecePWithPhoneTimeAndHasReq() {
        return surplus(true);
    }

    public static boolean isGrantedCleanNecessaryPermissionWithPhoneTime() {
        return getCleanSurplusNecessaryPermissionWithPhoneTime().length == 0;
    }

    private static String[] surplus(boolean skipRequested) {
        List<String> list = new ArrayList<>();
        if (!isGrantedStoragePermission() && !(skipRequested && PrefsCleanUtil.getConfigPrefsUtil().getBoolean("clean_is_req_storage", false))) {
            list.add(STORAGE_PERMISSIONS[0]);
            list.add(STORAGE_PERMISSIONS[1]);
        }
        if (!isGrantedPhonePermission() && !AppUtil.checkPhonePermissionTimes()
                && !(skipRequested && PrefsCleanUtil.getConfigPrefsUtil().getBoolean("clean_is_req_phone", false))) {
            list.add(PHONE_PERMISSIONS[0]);
        }
        return list.toArray(new String[0]);
    }

    public static boolean isGrantedRequestPermissions(String[] permissions) {
        if (isLowMarshmallow()) {
            return true;
        }
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(CleanAppApplication.getInstance(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean isContainPermission(String[] permissions, String permission) {
        if (permissions == null) {
            return false;
        }
        for (String p : permissions) {
            if (p.equals(permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isStoragePermission(String permission) {
        return isContainPermission(STORAGE_PERMISSIONS, permission);
    }

    public static boolean isPhonePermission(String permission) {
        return isContainPermission(PHONE_PERMISSIONS, permission);
    }
}
