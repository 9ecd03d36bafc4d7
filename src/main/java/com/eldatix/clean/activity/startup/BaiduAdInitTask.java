/*
 * Initializes the Baidu ad SDK with an app id read from preferences under "baidu_appid_from_net",
 * or S_APPID when nothing is stored. After init it turns on the SDK's device-ID, location, storage
 * and app-list permission flags.
 */
package com.eldatix.clean.activity.startup;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.launchstarter.task.Task;

public class BaiduAdInitTask extends Task {

    private static final String S_APPID = "YOUR_BAIDU_APP_ID";

    @Override
    public void run() {

        String appId = PrefsCleanUtil.getInstance().getString("baidu_appid_from_net", S_APPID);

        BDAdConfig build = new BDAdConfig.Builder().setAppName("清理大师").setAppsid(appId).build(mContext);
        build.init();
        MobadsPermissionSettings.setPermissionReadDeviceID(true);
        MobadsPermissionSettings.setPermissionLocation(true);
        MobadsPermissionSettings.setPermissionStorage(true);
        MobadsPermissionSettings.setPermissionAppList(true);
    }

    @Override
    public String getName() {
        return "InitBaiduAdTask 百度广告初始化";
    }
}
