/*
 * Reports analytics events about the app's target SDK level and, for targets of 23 and up, a
 * one-time snapshot of which runtime permissions the user has granted. `run()` first sends a
 * per-run event for target 21 or 26, plus a new-user event that a config-prefs flag limits to
 * once. It then samples four permission states into the instance fields and posts a runnable to
 * the main looper. That runnable reads the fields 3 seconds later and reports them. Each report is
 * guarded by its own prefs key, and the outer key `clean_init_permission_uploaded` stops the whole
 * snapshot after its first completion.
 */
package com.eldatix.clean.model;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.sdk23permission.PermissionChecker;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;

public class UmengPermissionAnalyseThread implements Runnable {

    /**
     * Permission snapshot taken in `run()` before the delayed report is posted. The report
     * therefore reflects the state at sampling time, not at the moment it runs 3 seconds later.
     */
    boolean isGrantedAllPermission =false,isOnlyGrantedCleanNecessaryPermission = false,isOnlyGrantedStoragePermission = false,isOnlyGrantedPhonePermission = false;

    @Override
    public void run() {
        Logger.exi("umeng","UmengPermissionAnalyseThread---umengPermission --238-- 搜集初始拥有权限");
        // This is the target SDK declared by the app, not the API level of the device it runs on.
        int targetSdkVersion = CleanAppApplication.getInstance().getApplicationInfo().targetSdkVersion;
        // Only targets 21 and 26 produce an SDK event; any other target skips straight to the
        // permission check.
        if (targetSdkVersion == 21){
            UmengAnalytics.onEvent(CleanAppApplication.getInstance(),UmengAnalytics.cleanTarget21DauCount);

            boolean isNewUserTarget21Count = PrefsCleanUtil.getConfigPrefsUtil().getBoolean(UmengAnalytics.cleanNewUserTarget21Count);

            // The flag stays false until the first run for this target, so the new-user event
            // fires once and every later run sends only the per-run count.
            if(!isNewUserTarget21Count){
                UmengAnalytics.onEvent(CleanAppApplication.getInstance(),UmengAnalytics.cleanNewUserTarget21Count);
                PrefsCleanUtil.getConfigPrefsUtil().putBoolean(UmengAnalytics.cleanNewUserTarget21Count,true);
            }
        }else if (targetSdkVersion == 26){
            UmengAnalytics.onEvent(CleanAppApplication.getInstance(),UmengAnalytics.cleanTarget26DauCount);

            boolean isNewUserTarget26Count = PrefsCleanUtil.getConfigPrefsUtil().getBoolean(UmengAnalytics.cleanNewUserTarget26Count);

            if(!isNewUserTarget26Count){
                UmengAnalytics.onEvent(CleanAppApplication.getInstance(),UmengAnalytics.cleanNewUserTarget26Count);
                PrefsCleanUtil.getConfigPrefsUtil().putBoolean(UmengAnalytics.cleanNewUserTarget26Count,true);
            }
        }
        // Runtime permission grants apply only from target 23, so lower targets stop here and send
        // no permission report.
        if (targetSdkVersion<23){
            return;
        }

        // The try covers the permission checks and the posting only; the delayed body runs later
        // on the main thread, outside this handler.
        try {
            // "All" means the clean-necessary set plus location. For example, necessary granted
            // and location denied gives false here while the next field is true.
            isGrantedAllPermission = PermissionChecker.isGrantedCleanNecessaryPermission() && PermissionChecker.isGrantedLocationPermission();
            isOnlyGrantedCleanNecessaryPermission = PermissionChecker.isGrantedCleanNecessaryPermission();
            isOnlyGrantedStoragePermission = PermissionChecker.isGrantedStoragePermission();
            isOnlyGrantedPhonePermission = PermissionChecker.isGrantedPhonePermission();

            // 延迟3秒后在主线程上报一次初始权限状态
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String cleanInitPermissionUploaded = "clean_init_permission_uploaded";
                    // Outer gate: once the flag at the end is written, later runs post the
                    // runnable but it does nothing.
                    if(!PrefsCleanUtil.getInstance().getBoolean(cleanInitPermissionUploaded,false)){

                        String cleanAllPermissionHaveUsers = "clean_allpermissionbox_haveusers";
                        String allPermissionHaveUser = PrefsCleanUtil.getInstance().getString(cleanAllPermissionHaveUsers,null);
                        // The all-permission event fires only if this key is absent and everything
                        // was granted. The key is stored either way, so this check happens once.
                        if(TextUtils.isEmpty(allPermissionHaveUser)){
                            if(isGrantedAllPermission){
                                UmengAnalytics.onEvent(CleanAppApplication.getInstance(),cleanAllPermissionHaveUsers);
                                isGrantedAllPermission = true;
                            }
                            PrefsCleanUtil.getInstance().putString(cleanAllPermissionHaveUsers,cleanAllPermissionHaveUsers);
                        }

                        // When not everything was granted, reporting drills down to narrower
                        // permission groups. In the example above, the necessary event fires and
                        // the storage and phone checks are skipped.
                        if(!isGrantedAllPermission){

                            String cleanLocationPermissionHaveUsers  =  "clean_location_permissionbox_haveusers";

                            String locationPermissionHaveUser = PrefsCleanUtil.getInstance().getString(cleanLocationPermissionHaveUsers,null);
                            // The location key is recorded without sending any event.
                            if(TextUtils.isEmpty(locationPermissionHaveUser)){
                                PrefsCleanUtil.getInstance().putString(cleanLocationPermissionHaveUsers,cleanLocationPermissionHaveUsers);
                            }

                            String cleanNecessaryPermissionHaveUsers="clean_necessary_permissionbox_haveusers";
                            String necessaryPermissionHaveUser = PrefsCleanUtil.getInstance().getString(cleanNecessaryPermissionHaveUsers,null);
                            if(TextUtils.isEmpty(necessaryPermissionHaveUser)){
                                if(isOnlyGrantedCleanNecessaryPermission){
                                    UmengAnalytics.onEvent(CleanAppApplication.getInstance(),cleanNecessaryPermissionHaveUsers);
                                }
                                PrefsCleanUtil.getInstance().putString(cleanNecessaryPermissionHaveUsers,cleanNecessaryPermissionHaveUsers);
                            }

                            // Storage and phone are reported individually only when the
                            // clean-necessary set was not fully granted.
                            if(!isOnlyGrantedCleanNecessaryPermission){
                                String memoryPermissionHaveUser = PrefsCleanUtil.getInstance().getString(UmengAnalytics.cleanMemoryPermissionBoxHaveUsers,null);
                                if(TextUtils.isEmpty(memoryPermissionHaveUser)){
                                    if(isOnlyGrantedStoragePermission){
                                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(),UmengAnalytics.cleanMemoryPermissionBoxHaveUsers);
                                    }
                                    PrefsCleanUtil.getInstance().putString(UmengAnalytics.cleanMemoryPermissionBoxHaveUsers,UmengAnalytics.cleanMemoryPermissionBoxHaveUsers);
                                }

                                String phonePermissionHaveUser = PrefsCleanUtil.getInstance().getString(UmengAnalytics.cleanPhonePermissionBoxHaveUsers,null);
                                if(TextUtils.isEmpty(phonePermissionHaveUser)){
                                    if(isOnlyGrantedPhonePermission){
                                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(),UmengAnalytics.cleanPhonePermissionBoxHaveUsers);
                                    }
                                    PrefsCleanUtil.getInstance().putString(UmengAnalytics.cleanPhonePermissionBoxHaveUsers,UmengAnalytics.cleanPhonePermissionBoxHaveUsers);
                                }
                            }
                        }

                        // Written last, so all keyed reports above are recorded before the
                        // snapshot is marked as done.
                        PrefsCleanUtil.getInstance().putBoolean(cleanInitPermissionUploaded,true);
                    }

                }
            },3000L);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
