/*
 * Builds and sends the report of one ad bidding round. A new report is stamped with device and ad
 * identifiers, then each platform's bid info from the bidding helper is added: the winner's
 * highest price becomes both highest and settlement price, other platforms get a low-price fail
 * reason, and missing inquiry durations are filled in. A Toutiao entry from a GroMore helper is
 * left out while its request is still pending. The report is serialised to JSON and posted
 * asynchronously, with the response and any failure ignored.
 */
package com.eldatix.clean.util;

import com.seldeno.next.api.EncryInterceptor;
import com.seldeno.next.util.BaseHttpParamUtils;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.zentetix.bidding.bean.BiddingReportInfo;
import com.zentetix.bidding.bean.PlatformInfos;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import gromore.GroMoreBiddingReqUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import adbidding.AdLogger;
import adbidding.BaseBiddingReqUtil;

import com.eldatix.clean.api.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * description 竞价结果上报
 */
public class BiddingReportUtils {

    /**
     * Overload that reports against the config's detail section, so adConfigBaseInfo must not be
     * null.
     */
    public static void reportBidding(AdConfigBaseInfo adConfigBaseInfo, BaseBiddingReqUtil baseBiddingReqUtil, String displayAdsId, int fromType) {
        reportBidding(adConfigBaseInfo.getDetail(), baseBiddingReqUtil, displayAdsId, fromType);

    }

    public static void reportBidding(AdConfigBaseInfo.DetailBean detail, BaseBiddingReqUtil baseBiddingReqUtil, String displayAdsId, int fromType) {
        BiddingReportInfo biddingReportInfo = newReport(detail, displayAdsId);
        biddingReportInfo.presetPrice = baseBiddingReqUtil.getExEcpm();
        biddingReportInfo.platformInfos = new ArrayList<>();
        // fromType 21 sets the GroMore flag here and, in the loop, sets the bidding count of every
        // non-Toutiao platform to 2.
        if (fromType == 21) {
            biddingReportInfo.groMore = 1;
        }
        AdLogger.i("CleanAdBidding", "BiddingReportUtils-reportBidding --------------------------------------------------------------------------------------------------------");

        for (PlatformInfos platformInfos : baseBiddingReqUtil.getPlatformInfos(fromType)) {
            // Platform info objects are changed in place, so the helper's own list also sees the
            // new fail reasons and durations. If more than one entry carries the winning marker,
            // the last one's price is kept.
            if ("获胜".equals(platformInfos.getBiddingResult())) {
                platformInfos.setFailReason("");
                biddingReportInfo.highestPrice = platformInfos.getHighestPrice();
                biddingReportInfo.settlementPrice = platformInfos.getHighestPrice();
            } else {
                platformInfos.setFailReason("价低");
            }
            if (fromType == 21) {
                if (!platformInfos.getDataSource().equals("Toutiao_SSP_Switch")) {
                    platformInfos.setBiddingTimes(2);
                }
            }

            // A Toutiao entry from a GroMore helper whose interstitial request has not ended and
            // has no inquiry time yet is skipped entirely, not reported with a zero duration.
            if ("Toutiao_SSP_Switch".equals(platformInfos.getDataSource()) && baseBiddingReqUtil instanceof GroMoreBiddingReqUtil) {
                GroMoreBiddingReqUtil bean = (GroMoreBiddingReqUtil) baseBiddingReqUtil;
                boolean reqEnd = bean.getToutiaoGroMoreInterstitial().isReqEnd();
                long inquiryTime = platformInfos.getInquiryTime();
                AdLogger.i("CleanAdBidding", "BiddingReportUtils-reportBidding gromore isReqEnd = " + reqEnd);
                AdLogger.i("CleanAdBidding", "BiddingReportUtils-reportBidding gromore inquiryTime = " + inquiryTime);
                if (!reqEnd && inquiryTime == 0L) {
                    AdLogger.i("CleanAdBidding", "BiddingReportUtils-reportBidding gromore 请求中，不上报");
                    continue;
                }
            }

            // An entry with a start time but no duration gets start-to-now; a start of 1000 ms
            // with now at 1350 ms gives 350 ms. An entry with neither keeps 0.
            if (platformInfos.getInquiryTime() == 0 && platformInfos.getInquiryTimeStart() != 0) {
                platformInfos.setInquiryTime(System.currentTimeMillis() - platformInfos.getInquiryTimeStart());
            }
            biddingReportInfo.platformInfos.add(platformInfos);

            AdLogger.w("CleanAdBidding", "BiddingReportUtils-repbi " + platformInfos);
        }
        AdLogger.i("CleanAdBidding", "BiddingReportUtils-reportBidding biddingReportInfo = " + biddingReportInfo);
        AdLogger.i("CleanAdBidding", "BiddingReportUtils-reportBidding --------------------------------------------------------------------------------------------------------");
        post(biddingReportInfo);
    }

    /** A report of the ad code, the shown ad and this device, before the platforms' prices are added. */
    public static BiddingReportInfo newReport(AdConfigBaseInfo.DetailBean detail, String displayAdsId) {
        BiddingReportInfo biddingReportInfo = new BiddingReportInfo();
        // The current time in milliseconds, as text, is the order number, so two reports made in
        // the same millisecond share it.
        biddingReportInfo.orderNo = System.currentTimeMillis() + "";
        biddingReportInfo.coid = ApiClient.getCoid();
        biddingReportInfo.ncoid = ApiClient.getNcoid();
        biddingReportInfo.unionID = BaseHttpParamUtils.getDeviceUnionId();
        biddingReportInfo.adType = detail.getAdType();
        biddingReportInfo.adCode = detail.getAdsCode();
        biddingReportInfo.settlementType = 1;
        biddingReportInfo.displayAdsId = displayAdsId;
        return biddingReportInfo;
    }

    /**
     * The body is the JSON produced by the interceptor's converter, the client is obtained with
     * argument 10, and the call is fire-and-forget because both callbacks are empty.
     */
    public static void post(BiddingReportInfo biddingReportInfo) {
        String sPostData = EncryInterceptor.changeJsonToBody(biddingReportInfo, BiddingReportInfo.class);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), sPostData);
        ApiClient.getDefault(10).biddingReport(body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        }
        );

    }

}
