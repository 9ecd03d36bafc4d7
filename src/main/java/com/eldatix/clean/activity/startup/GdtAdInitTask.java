/*
 * Initializes GDTADManager with an app id from preferences key "gdt_appid_from_net", or a default
 * string when none is stored. The task reports false for runOnMainThread and true for
 * onlyInMainProcess.
 */
package com.eldatix.clean.activity.startup;

import com.qq.e.comm.managers.GDTADManager;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.launchstarter.task.Task;

public class GdtAdInitTask extends Task {

    @Override
    public void run() {
        String appId = PrefsCleanUtil.getInstance().getString("gdt_appid_from_net", "YOUR_GDT_APP_ID");
        GDTADManager.getInstance().initWith(mContext, appId);
    }

    @Override
    public String getName() {
        return "InitGdtAdTask gdt sdk ";
    }

    @Override
    public boolean runOnMainThread() {
        return false;
    }

    @Override
    public boolean onlyInMainProcess() {
        return true;
    }
}
