package com.eldatix.clean.util;

import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.CleanAdInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.toutiao.pojo.BaseResponseData;

/**
 * 下载与广告的统计上报.
 */
public class StatisticsManager {

    private static final StatisticsManager INSTANCE = new StatisticsManager();

    private final HttpClientController.RequestResultListener ignore = new HttpClientController.RequestResultListener() {
        @Override
        public <T extends BaseResponseData> void onSuccess(T result) {
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Logger.e(Logger.TAG, "StatisticsManager", "report failed " + ex);
        }
    };

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    /** 下载状态上报, type 如 "4" 为安装完成. */
    public void statistics(DownloadTaskInfo info, String type) {
        if (info != null) {
            HttpClientController.statisticsRequest(info, type, ignore);
        }
    }

    /** 广告展示 (5) / 点击 (7) 上报. */
    public void statisticsAD(CleanAdInfo adInfo, String classCode, int type) {
        HttpClientController.sendAdShowOrClick(adInfo, classCode, type, ignore);
    }
}
