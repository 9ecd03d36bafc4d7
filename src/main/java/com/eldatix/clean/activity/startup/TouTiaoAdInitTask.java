/*
 * Initializes the ad SDK through ToutiaoAdInitializer with an app id from preferences key
 * "toutiao_appid_from_net" or a default. TouTiaoNovelInitTask uses the same key for its siteId.
 * The success callback is empty, and the task reports true for runOnMainThread.
 */
package com.eldatix.clean.activity.startup;

import com.seldeno.adlibrary.ToutiaoAdInitializer;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.launchstarter.task.Task;

public class TouTiaoAdInitTask extends Task {

    private static final String DEFAULT_SLOT_ID_1 = "YOUR_FRONT_NOVEL_AD_ID";
    private static final String DEFAULT_SLOT_ID_2 = "YOUR_MIDDLE_NOVEL_AD_ID";
    private static final String DEFAULT_SLOT_ID_3 = "YOUR_EXCITING_AD_ID";

    @Override
    public void run() {
        String appId = PrefsCleanUtil.getInstance().getString("toutiao_appid_from_net", "YOUR_TOUTIAO_APP_ID");
        ToutiaoAdInitializer.init(mContext, appId, new ToutiaoAdInitializer.InitCallback() {
            @Override
            public void onInitSuccess() {
            }
        });
    }

    @Override
    public String getName() {
        return "InitTouTiaoAdTask 头条广告sdk ";
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }
}
