/*
 * Initializes the ad SDK through CleanAppApplication.initOppoAd, but only when PermissionChecker
 * reports the required permissions as granted; otherwise the task ends having done nothing.
 */
package com.eldatix.clean.activity.startup;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.sdk23permission.PermissionChecker;
import com.eldatix.clean.util.launchstarter.task.Task;

public class OppoAdInitTask extends Task {
    @Override
    public void run() {
        if(PermissionChecker.isGrantedCleanNecessaryPermissionWithPhoneTime()){
            CleanAppApplication.initOppoAd();
        }
    }

    @Override
    public String getName() {
        return "InitOPPOAdTask OPPO广告sdk ";
    }


    @Override
    public boolean runOnMainThread() {
        return false;
    }
}
