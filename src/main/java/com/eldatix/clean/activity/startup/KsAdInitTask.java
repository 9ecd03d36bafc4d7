/*
 * Initializes the Kuaishou ad SDK with an app id from preferences key "kuaishou_appid_from_net" or
 * a default, logging that id under the "InitTime" tag first. The SDK gets the application instance
 * rather than mContext, with notifications on and debug mode following
 * Constants.PRIVATE_LOG_CONTROLER.
 */
package com.eldatix.clean.activity.startup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.launchstarter.task.Task;

public class KsAdInitTask extends Task {

    @Override
    public void run() {

        String appId = PrefsCleanUtil.getInstance().getString("kuaishou_appid_from_net","YOUR_KUAISHOU_APP_ID");

        Logger.exi("InitTime", "InitKSSDKTask appId = " + appId);

        KsAdSDK.init(CleanAppApplication.getInstance(), new SdkConfig.Builder()
                .appId(appId)
                .appName("清理大师")
                .showNotification(true)
                .debug(Constants.PRIVATE_LOG_CONTROLER)
                .build());
    }

    @Override
    public String getName() {
        return "InitKSSDKTask ks初始化 ";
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
