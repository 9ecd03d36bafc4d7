package com.eldatix.video.ad;

import com.eldatix.clean.adhelper.UMAdController;
import com.seldeno.adlibrary.bean.AdBean;
import com.zentetix.bidding.bean.AdConfigBaseInfo;

/**
 * 视频流广告的曝光/点击统计, 交给广告事件上报.
 */
public class AdStatisticsReporter {
    public static void adStatisticsReport(AdConfigBaseInfo.DetailBean detail, AdBean aggAd, int type) {
        UMAdController.adStatisticsReport(type, detail);
    }
}
