package com.syrolia.market.utils;

import com.seldeno.next.common.commonutils.LogUtils;
import com.syrolia.market.ad.config.bean.MarketReportAdResponse;
import com.syrolia.market.api.MarketApi;
import com.syrolia.market.api.MarketApiConstants;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/** Reports ad shows, clicks and downloads to the market's ad endpoints; failures are only logged. */
public class AdStatisticsUtils {

    private static final Consumer<MarketReportAdResponse> LOG_RESULT = new Consumer<MarketReportAdResponse>() {
        @Override
        public void accept(MarketReportAdResponse response) {
            LogUtils.logd("ad report status = " + response.getStatus());
        }
    };

    private static final Consumer<Throwable> LOG_ERROR = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
            LogUtils.loge("ad report failed " + throwable.getMessage());
        }
    };

    /** Type 0 counts a show, 1 a click. */
    public static void reportAdvertStatistics(int placeId, String positionId, int sourceId, String adsId, int type) {
        MarketApi.getDefault(MarketApiConstants.HOME_HOST)
                .reportAdvertStatistics(MarketApi.getCacheControl(), placeId, positionId, sourceId, adsId, type)
                .subscribeOn(Schedulers.io())
                .subscribe(LOG_RESULT, LOG_ERROR);
    }

    /** reportType is "show", "click" or "Downloadstart". */
    public static void reportSplashAdvertStatistics(String type, String clientIp, String ua, String signature,
                                                    String timestamp, String nonce, String inner, String version,
                                                    String callbackExtra, String reportType, int imgWidth, int imgHeight,
                                                    String androidId, String macAddress, String imsi, String network,
                                                    int screenWidth, int screenHeight, String model, String osVersion,
                                                    int adType, String operator, String screen, String iccid) {
        MarketApi.getDefault(MarketApiConstants.HOME_HOST)
                .reportSplashAdData(MarketApi.getCacheControl(), type, clientIp, ua, signature, timestamp, nonce, inner,
                        version, reportType, imgWidth, imgHeight, androidId, macAddress, imsi, network, screenWidth,
                        screenHeight, model, osVersion, adType, operator, screen, iccid, callbackExtra)
                .subscribeOn(Schedulers.io())
                .subscribe(LOG_RESULT, LOG_ERROR);
    }
}
