/*
 * Turns ad lifecycle callbacks into UmengAnalytics events for four ad networks: requests,
 * successful loads with an ad count, failures with an error code, shows and clicks. Each public
 * method wraps its work in a Runnable handed to ThreadTaskUtil.executeNormalTask. Only inside that
 * task does it read the ads code and call unifyCode, which folds many concrete slot codes into
 * slot numbers 1 to 5. Request, success and fail methods first send one network-wide event, then a
 * per-slot event chosen by that number; show and click methods send only the per-slot event. Slots
 * 3 and 4 use shared backup event ids for every network, so their totals mix networks. The class
 * keeps no fields, and each task builds its own parameter map.
 */
package com.eldatix.clean.ad;

import com.seldeno.adlibrary.bean.AdBean;
import com.seldeno.adlibrary.bean.AdSourceBean;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.ThreadTaskUtil;

import java.util.HashMap;

/**
 * Every member is static and the class holds no fields, so callers never create an instance and
 * separate calls share no state kept here.
 */
public class AdEventStatistics {

    /**
     * 上报计数事件，附带返回的广告条数
     *
     * @param eventName 计数事件
     */
    private static void reportEventCount(String eventName, int count) {
        // This helper queues its own task instead of sending inline. When a success method calls
        // it from inside its own task, the strip event becomes a second, separately scheduled
        // task, and its timing relative to the caller's remaining events depends on
        // ThreadTaskUtil.
        ThreadTaskUtil.executeNormalTask("-26-", new Runnable() {
            @Override
            public void run() {
                // A new map per task keeps parallel reports from writing into one another's
                // parameters.
                HashMap<String, String> strip = new HashMap<>();
                // The map holds String values, so the count is converted by concatenation. A count
                // of 3 is stored as "3" under the key request_strip, and a count of 0 is sent as
                // "0" rather than skipped.
                strip.put("request_strip", count + "");
                UmengAnalytics.onEventCount(CleanAppApplication.getInstance(), eventName, strip);
                strip.clear();
            }
        });
    }

    //统计百度广告请求
    public static void statisticBaiduRequest(AdSourceBean adSourceBean) {
        // The bean is captured by the Runnable, and its ads code is read only when the task runs,
        // not at the time of this call.
        ThreadTaskUtil.executeNormalTask("-48-", new Runnable() {
            @Override
            public void run() {
                // The network total is sent before the switch and for every slot number. It
                // therefore also counts requests whose code maps to 5, which match no case below.
                UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanBaiduAdRequestNumber, "百度广告请求数");

                // unifyCode maps the concrete slot code to 1-5; for example
                // "clean_news_finish_baidu_for_wx" yields 2 and selects the information-flow
                // event. A null ads code makes the String switch inside unifyCode throw
                // NullPointerException, raised within this task rather than at the caller.
                switch (unifyCode(adSourceBean.getAdsCode())) {
                    case 1:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanBaiduAdOldFirstAdRequestNumber, "百度广告旧版完成页推荐位请求数");
                        break;
                    case 2:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanBaiduAdNewsXxLadRequestNumber, "百度广告完成页信息流请求数");
                        break;
                    // Cases 3 and 4 send the same backup event ids in all four request methods. So
                    // cleanBackup1RequestNumber counts slot-3 requests from every network
                    // together, and cleanBackup2RequestNumber does the same for slot 4.
                    case 3:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanBackup1RequestNumber, "完成页备选1广告请求数");
                        break;
                    case 4:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanBackup2RequestNumber, "完成页备选2广告请求数");
                        break;
                }
            }
        });
    }

    //统计广点通请求
    public static void statisticGdtRequest(AdSourceBean adSourceBean) {
        // Same shape as statisticBaiduRequest: the network total first, then the slot event. Only
        // the ids for the network and for slots 1 and 2 differ.
        ThreadTaskUtil.executeNormalTask("-113-", new Runnable() {
            @Override
            public void run() {
                UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanGdtAdRequestNumber, "广点通请求数");
                switch (unifyCode(adSourceBean.getAdsCode())) {
                    case 1:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanGdtAdOldFirstAdRequestNumber, "广点通旧版完成页推荐位请求数");
                        break;
                    case 2:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanGdtAdNewsXxLadRequestNumber, "广点通完成页信息流请求数");
                        break;
                    case 3:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanBackup1RequestNumber, "完成页备选1广告请求数");
                        break;
                    case 4:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanBackup2RequestNumber, "完成页备选2广告请求数");
                        break;
                }
            }
        });
    }


    //统计穿山甲请求
    public static void statisticToutiaoRequest(AdSourceBean adSourceBean) {
        // Same pattern with the Csj-prefixed ids. A slot 3 or 4 request adds to the shared backup
        // counters as well as to cleanCsjAdRequestNumber.
        ThreadTaskUtil.executeNormalTask("-180-", new Runnable() {
            @Override
            public void run() {
                UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanCsjAdRequestNumber, "穿山甲请求数");
                switch (unifyCode(adSourceBean.getAdsCode())) {
                    case 1:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanCsjAdOldFirstAdRequestNumber, "穿山甲旧版完成页推荐位请求数");
                        break;
                    case 2:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanCsjAdNewsXxLadRequestNumber, "穿山甲完成页信息流请求数");
                        break;
                    case 3:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanBackup1RequestNumber, "完成页备选1广告请求数");
                        break;
                    case 4:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanBackup2RequestNumber, "完成页备选2广告请求数");
                        break;
                }
            }
        });
    }

    //统计OPPO请求
    public static void statisticOPPORequest(AdSourceBean adSourceBean) {
        ThreadTaskUtil.executeNormalTask("-246-", new Runnable() {
            @Override
            public void run() {
                UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanOppoYsadRequestNumber, "OPPO广告请求数");
                // Slots 1 and 2 fall through to a bare break. A slot-1 or slot-2 request here is
                // counted only in cleanOppoYsadRequestNumber; only the backup slots get a per-slot
                // event.
                switch (unifyCode(adSourceBean.getAdsCode())) {
                    case 1:
                    case 2:
                        break;
                    case 3:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanBackup1RequestNumber, "完成页备选1广告请求数");
                        break;
                    case 4:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanBackup2RequestNumber, "完成页备选2广告请求数");
                        break;
                }
            }
        });
    }


    //统计百度请求成功
    public static void statisticBaiduSuccess(AdSourceBean adSourceBean, final int adNum) {
        // adNum is captured by the Runnable. Worked case: adNum 3 with ads code
        // "clean_news_finish_allbackup" sends cleanBaiduAdRequestSuccessNumber and queues "3" for
        // cleanBaiduAdRequestStrip. It then sends cleanBackup1RequestSuccessNumber and queues "3"
        // for cleanBackup1RequestStrip, so one success yields two plain events and two count
        // events.
        ThreadTaskUtil.executeNormalTask("-307-", new Runnable() {
            @Override
            public void run() {
                // The success is sent as a plain labelled event, while the ad count travels
                // separately as a parameter value. A callback with adNum 0 therefore still counts
                // as a success.
                UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanBaiduAdRequestSuccessNumber, "百度广告请求回调成功数");
                //统计返回广告条数
                reportEventCount(UmengAnalytics.cleanBaiduAdRequestStrip, adNum);
                // Each slot case pairs a success event with a strip count, so for one slot the
                // number of successful callbacks and the number of ads returned can be read side
                // by side.
                switch (unifyCode(adSourceBean.getAdsCode())) {
                    case 1:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanBaiduAdOldFirstAdRequestSuccessNumber, "百度广告旧版完成页推荐位请求回调成功数");
                        reportEventCount(UmengAnalytics.cleanBaiduAdOldFirstAdRequestStrip, adNum);
                        break;
                    case 2:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanBaiduAdNewsXxAdRequestSuccessNumber, "百度广告完成页信息流请求回调成功数");
                        reportEventCount(UmengAnalytics.cleanBaiduAdNewsXxLadRequestStrip, adNum);
                        break;
                    case 3:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanBackup1RequestSuccessNumber, "完成页备选1广告请求回调成功数");
                        reportEventCount(UmengAnalytics.cleanBackup1RequestStrip, adNum);
                        break;
                    case 4:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanBackup2RequestSuccessNumber, "完成页备选2广告请求回调成功数");
                        reportEventCount(UmengAnalytics.cleanBackup2RequestStrip, adNum);
                        break;
                }
            }
        });
    }

    //统计广点通请求成功
    public static void statisticGdtSuccess(AdSourceBean adSourceBean, final int adNum) {
        // Same pattern as statisticBaiduSuccess: a network success event and a network strip
        // count, then a success event and a strip count for the slot, all with the Gdt-prefixed
        // ids.
        ThreadTaskUtil.executeNormalTask("-381-", new Runnable() {
            @Override
            public void run() {
                UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanGdtAdRequestSuccessNumber, "广点通请求回调成功数");
                reportEventCount(UmengAnalytics.cleanGdtAdRequestStrip, adNum);
                switch (unifyCode(adSourceBean.getAdsCode())) {
                    case 1:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanGdtAdOldFirstAdRequestSuccessNumber, "广点通旧版完成页推荐位请求回调成功数");
                        reportEventCount(UmengAnalytics.cleanGdtAdOldFirstAdRequestStrip, adNum);
                        break;
                    case 2:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanGdtAdNewsXxAdRequestSuccessNumber, "广点通完成页信息流请求回调成功数");
                        reportEventCount(UmengAnalytics.cleanGdtAdNewsXxLadRequestStrip, adNum);
                        break;
                    case 3:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanBackup1RequestSuccessNumber, "完成页备选1广告请求回调成功数");
                        reportEventCount(UmengAnalytics.cleanBackup1RequestStrip, adNum);
                        break;
                    case 4:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanBackup2RequestSuccessNumber, "完成页备选2广告请求回调成功数");
                        reportEventCount(UmengAnalytics.cleanBackup2RequestStrip, adNum);
                        break;
                }
            }
        });
    }

    //统计穿山甲请求成功
    public static void statisticToutiaoSuccess(AdSourceBean adSourceBean, final int adNum) {
        // Same pattern again with the Csj-prefixed ids. With a code that maps to 5, only the
        // network success event and the network strip count are produced.
        ThreadTaskUtil.executeNormalTask("-452-", new Runnable() {
            @Override
            public void run() {
                UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanCsjAdRequestSuccessNumber, "穿山甲请求回调成功数");
                reportEventCount(UmengAnalytics.cleanCsjAdRequestStrip, adNum);
                switch (unifyCode(adSourceBean.getAdsCode())) {
                    case 1:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanCsjAdOldFirstAdRequestSuccessNumber, "穿山甲旧版完成页推荐位请求回调成功数");
                        reportEventCount(UmengAnalytics.cleanCsjAdOldFirstAdRequestStrip, adNum);
                        break;
                    case 2:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanCsjAdNewsXxAdRequestSuccessNumber, "穿山甲完成页信息流请求回调成功数");
                        reportEventCount(UmengAnalytics.cleanCsjAdNewsXxLadRequestStrip, adNum);
                        break;
                    case 3:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanBackup1RequestSuccessNumber, "完成页备选1广告请求回调成功数");
                        reportEventCount(UmengAnalytics.cleanBackup1RequestStrip, adNum);

                        break;
                    case 4:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanBackup2RequestSuccessNumber, "完成页备选2广告请求回调成功数");
                        reportEventCount(UmengAnalytics.cleanBackup2RequestStrip, adNum);
                        break;
                }
            }
        });
    }

    //统计OPPO请求成功
    public static void statisticOPPOSuccess(AdSourceBean adSourceBean, final int adNum) {
        ThreadTaskUtil.executeNormalTask("-525-", new Runnable() {
            @Override
            public void run() {
                // Unlike the other three success methods, no network-wide strip count follows this
                // event. Ad counts for this network are reported only when the slot is 3 or 4.
                UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanOppoYsadRequestSuccessNumber, "OPPO广告请求回调成功数");
                // Slots 1 and 2 produce neither a slot success event nor a strip count.
                switch (unifyCode(adSourceBean.getAdsCode())) {
                    case 1:
                    case 2:
                        break;
                    case 3:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanBackup1RequestSuccessNumber, "完成页备选1广告请求回调成功数");
                        reportEventCount(UmengAnalytics.cleanBackup1RequestStrip, adNum);
                        break;
                    case 4:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanBackup2RequestSuccessNumber, "完成页备选2广告请求回调成功数");
                        reportEventCount(UmengAnalytics.cleanBackup2RequestStrip, adNum);
                        break;
                }
            }
        });
    }

    //统计百度请求失败
    public static void statisticBaiduFail(AdSourceBean adSourceBean, final String errorCode) {
        // The error code travels as a map value through onEventCount rather than as an event
        // label, so each failure event carries the code as a parameter.
        ThreadTaskUtil.executeNormalTask("-589-", new Runnable() {
            @Override
            public void run() {
                // One map is reused for every send in this task: it is filled, sent and cleared
                // each time, so each onEventCount call sees exactly one errorCode entry. HashMap
                // accepts a null errorCode, which is then passed on as a null value.
                HashMap<String, String> errorCount = new HashMap<>();
                errorCount.put("errorCode", errorCode);
                UmengAnalytics.onEventCount(CleanAppApplication.getInstance(), UmengAnalytics.cleanBaiduAdRequestFailNumber, errorCount);
                errorCount.clear();

                // Slot selection runs after the network failure event, so even a code that maps to
                // 5 is counted once in cleanBaiduAdRequestFailNumber.
                switch (unifyCode(adSourceBean.getAdsCode())) {
                    case 1:
                        errorCount.put("errorCode", errorCode);
                        UmengAnalytics.onEventCount(CleanAppApplication.getInstance(), UmengAnalytics.cleanBaiduAdOldFirstAdRequestFailNumber, errorCount);
                        errorCount.clear();
                        break;
                    case 2:
                        errorCount.put("errorCode", errorCode);
                        UmengAnalytics.onEventCount(CleanAppApplication.getInstance(), UmengAnalytics.cleanBaiduAdNewsXxAdRequestFailNumber, errorCount);
                        errorCount.clear();
                        break;
                    case 3:
                        errorCount.put("errorCode", errorCode);
                        UmengAnalytics.onEventCount(CleanAppApplication.getInstance(), UmengAnalytics.cleanBackup1RequestFailNumber, errorCount);
                        errorCount.clear();
                        break;
                    case 4:
                        errorCount.put("errorCode", errorCode);
                        UmengAnalytics.onEventCount(CleanAppApplication.getInstance(), UmengAnalytics.cleanBackup2RequestFailNumber, errorCount);
                        errorCount.clear();
                        break;
                }
            }
        });
    }

    //统计广点通请求失败
    public static void statisticGdtFail(AdSourceBean adSourceBean, final String errorCode) {
        // Same fill, send and clear pattern as statisticBaiduFail, with the Gdt-prefixed ids.
        ThreadTaskUtil.executeNormalTask("-660-", new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> errorCount = new HashMap<>();
                errorCount.put("errorCode", errorCode);
                UmengAnalytics.onEventCount(CleanAppApplication.getInstance(), UmengAnalytics.cleanGdtAdRequestFailNumber, errorCount);
                errorCount.clear();

                switch (unifyCode(adSourceBean.getAdsCode())) {
                    case 1:
                        errorCount.put("errorCode", errorCode);
                        UmengAnalytics.onEventCount(CleanAppApplication.getInstance(), UmengAnalytics.cleanGdtAdOldFirstAdRequestFailNumber, errorCount);
                        errorCount.clear();
                        break;
                    // For slot 2 the map is only cleared and nothing is sent. A slot-2 failure
                    // here appears only in cleanGdtAdRequestFailNumber.
                    case 2:
                        errorCount.clear();
                        break;
                    case 3:
                        errorCount.put("errorCode", errorCode);
                        UmengAnalytics.onEventCount(CleanAppApplication.getInstance(), UmengAnalytics.cleanBackup1RequestFailNumber, errorCount);
                        errorCount.clear();
                        break;
                    case 4:
                        errorCount.put("errorCode", errorCode);
                        UmengAnalytics.onEventCount(CleanAppApplication.getInstance(), UmengAnalytics.cleanBackup2RequestFailNumber, errorCount);
                        errorCount.clear();
                        break;
                }
            }
        });
    }


    //统计穿山甲失败
    public static void statisticToutiaoFail(AdSourceBean adSourceBean, final String errorCode) {
        // Same fill, send and clear pattern with the Csj-prefixed ids. Unlike statisticGdtFail,
        // slot 2 has its own failure event here.
        ThreadTaskUtil.executeNormalTask("-731-", new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> errorCount = new HashMap<>();
                errorCount.put("errorCode", errorCode);
                UmengAnalytics.onEventCount(CleanAppApplication.getInstance(), UmengAnalytics.cleanCsjAdRequestFailNumber, errorCount);
                errorCount.clear();

                switch (unifyCode(adSourceBean.getAdsCode())) {
                    case 1:
                        errorCount.put("errorCode", errorCode);
                        UmengAnalytics.onEventCount(CleanAppApplication.getInstance(), UmengAnalytics.cleanCsjAdOldFirstAdRequestFailNumber, errorCount);
                        errorCount.clear();
                        break;
                    case 2:
                        errorCount.put("errorCode", errorCode);
                        UmengAnalytics.onEventCount(CleanAppApplication.getInstance(), UmengAnalytics.cleanCsjAdNewsXxAdRequestFailNumber, errorCount);
                        errorCount.clear();
                        break;
                    case 3:
                        errorCount.put("errorCode", errorCode);
                        UmengAnalytics.onEventCount(CleanAppApplication.getInstance(), UmengAnalytics.cleanBackup1RequestFailNumber, errorCount);
                        errorCount.clear();
                        break;
                    case 4:
                        errorCount.put("errorCode", errorCode);
                        UmengAnalytics.onEventCount(CleanAppApplication.getInstance(), UmengAnalytics.cleanBackup2RequestFailNumber, errorCount);
                        errorCount.clear();
                        break;
                }
            }
        });
    }

    //统计OPPO失败
    public static void statisticOPPOFail(AdSourceBean adSourceBean, final String errorCode) {
        ThreadTaskUtil.executeNormalTask("-802-", new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> errorCount = new HashMap<>();
                errorCount.put("errorCode", errorCode);
                // The network-wide failure event is sent for every slot, including 5, before the
                // switch runs.
                UmengAnalytics.onEventCount(CleanAppApplication.getInstance(), UmengAnalytics.cleanOppoYsadRequestFailNumber, errorCount);
                errorCount.clear();
                switch (unifyCode(adSourceBean.getAdsCode())) {
                    // For slots 1 and 2 the entry is added and removed again without a send. For
                    // these slots only the network-wide cleanOppoYsadRequestFailNumber is left.
                    case 1:
                        errorCount.put("errorCode", errorCode);
                        errorCount.clear();
                        break;
                    case 2:
                        errorCount.put("errorCode", errorCode);
                        errorCount.clear();
                        break;
                    case 3:
                        errorCount.put("errorCode", errorCode);
                        UmengAnalytics.onEventCount(CleanAppApplication.getInstance(), UmengAnalytics.cleanBackup1RequestFailNumber, errorCount);
                        errorCount.clear();
                        break;
                    case 4:
                        errorCount.put("errorCode", errorCode);
                        UmengAnalytics.onEventCount(CleanAppApplication.getInstance(), UmengAnalytics.cleanBackup2RequestFailNumber, errorCount);
                        errorCount.clear();
                        break;
                }
            }
        });
    }


    //统计百度曝光率
    public static void statisticBaiDuShow(AdBean adBean) {
        // Show methods take the slot code from adBean.getAdParam() and send no network-wide event,
        // so an ad whose code maps to 5 is not counted at all. A null ad param or ads code throws
        // inside the task.
        ThreadTaskUtil.executeNormalTask("-873-", new Runnable() {
            @Override
            public void run() {
                switch (unifyCode(adBean.getAdParam().getAdsCode())) {
                    case 1:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanBaiduAdOldFirstAdShowStrip, "百度广告旧版完成页推荐位广告展示次数");
                        break;
                    case 2:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanBaiduAdNewsXxLadShowStrip, "百度广告完成页信息流广告展示次数");
                        break;
                    case 3:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanBackup1RequestShowStrip, "完成页备选1广告展示次数");
                        break;
                    case 4:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanBackup2RequestShowStrip, "完成页备选2广告展示次数");
                        break;
                }
            }
        });
    }

    //统计广点通曝光率
    public static void statisticGDTShow(AdBean adBean) {
        ThreadTaskUtil.executeNormalTask("-936-", new Runnable() {
            @Override
            public void run() {
                // Slot 2 sends nothing here, so a shown slot-2 ad reported through this method
                // leaves no event.
                switch (unifyCode(adBean.getAdParam().getAdsCode())) {
                    case 1:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanGdtAdOldFirstAdShowStrip, "广点通旧版完成页推荐位广告展示次数");
                        break;
                    case 2:
                        break;
                    case 3:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanBackup1RequestShowStrip, "完成页备选1广告展示次数");
                        break;
                    case 4:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanBackup2RequestShowStrip, "完成页备选2广告展示次数");
                        break;
                }
            }
        });
    }

    //统计穿山甲曝光率
    public static void statisticTouTiaoShow(AdBean adBean) {
        // Same slot mapping as statisticBaiDuShow, with the Csj-prefixed show ids.
        ThreadTaskUtil.executeNormalTask("-996-", new Runnable() {
            @Override
            public void run() {
                switch (unifyCode(adBean.getAdParam().getAdsCode())) {
                    case 1:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanCsjAdOldFirstAdShowStrip, "穿山甲旧版完成页推荐位广告展示次数");
                        break;
                    case 2:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanCsjAdNewsXxLadShowStrip, "穿山甲完成页信息流广告展示次数");
                        break;
                    case 3:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanBackup1RequestShowStrip, "完成页备选1广告展示次数");
                        break;
                    case 4:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanBackup2RequestShowStrip, "完成页备选2广告展示次数");
                        break;
                }
            }
        });
    }


    //统计OPPO曝光率
    public static void statisticOPPOShow(AdBean adBean) {
        ThreadTaskUtil.executeNormalTask("-1059-", new Runnable() {
            @Override
            public void run() {
                // Only backup slots 3 and 4 are counted; slots 1, 2 and 5 send nothing.
                switch (unifyCode(adBean.getAdParam().getAdsCode())) {
                    case 1:
                    case 2:
                        break;
                    case 3:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanBackup1RequestShowStrip, "完成页备选1广告展示次数");
                        break;
                    case 4:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanBackup2RequestShowStrip, "完成页备选2广告展示次数");
                        break;
                }
            }
        });
    }

    //统计百度点击率
    public static void statisticBaiDuClick(AdBean adBean) {
        // Click methods mirror the show methods one for one. They use the same slot codes and
        // leave the same cases empty, with click ids in place of show ids and no network-wide
        // event.
        ThreadTaskUtil.executeNormalTask("-1118-", new Runnable() {
            @Override
            public void run() {
                // As in the show methods, a code mapping to 5 matches no case, so the click is not
                // reported.
                switch (unifyCode(adBean.getAdParam().getAdsCode())) {
                    case 1:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanBaiduAdOldFirstAdClickStrip, "百度广告旧版完成页推荐位广告点击次数");
                        break;
                    case 2:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanBaiduAdNewsXxLadClickStrip, "百度广告完成页信息流广告点击次数");
                        break;
                    case 3:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanBackup1RequestClickStrip, "完成页备选1广告点击次数");
                        break;
                    case 4:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanBackup2RequestClickStrip, "完成页备选2广告点击次数");
                        break;
                }
            }
        });
    }

    //统计广点通点击率
    public static void statisticGDTClick(AdBean adBean) {
        ThreadTaskUtil.executeNormalTask("-1181-", new Runnable() {
            @Override
            public void run() {
                switch (unifyCode(adBean.getAdParam().getAdsCode())) {
                    case 1:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanGdtAdOldFirstAdClickStrip, "广点通旧版完成页推荐位广告点击次数");
                        break;
                    // Slot 2 sends nothing, matching statisticGDTShow.
                    case 2:
                        break;
                    case 3:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanBackup1RequestClickStrip, "完成页备选1广告点击次数");
                        break;
                    case 4:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanBackup2RequestClickStrip, "完成页备选2广告点击次数");
                        break;
                }
            }
        });
    }

    //统计穿山甲点击率
    public static void statisticTouTiaoClick(AdBean adBean) {
        // Same as statisticBaiDuClick, with the Csj-prefixed click ids.
        ThreadTaskUtil.executeNormalTask("-1243-", new Runnable() {
            @Override
            public void run() {
                switch (unifyCode(adBean.getAdParam().getAdsCode())) {
                    case 1:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanCsjAdOldFirstAdClickStrip, "穿山甲旧版完成页推荐位广告点击次数");
                        break;
                    case 2:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanCsjAdNewsXxLadClickStrip, "穿山甲完成页信息流广告点击次数");
                        break;
                    case 3:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanBackup1RequestClickStrip, "完成页备选1广告点击次数");
                        break;
                    case 4:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanBackup2RequestClickStrip, "完成页备选2广告点击次数");
                        break;
                }
            }
        });
    }

    //统计OPPO点击率
    public static void statisticOPPOClick(AdBean adBean) {
        ThreadTaskUtil.executeNormalTask("-1306-", new Runnable() {
            @Override
            public void run() {
                // Only slots 3 and 4 produce a click event, as in statisticOPPOShow.
                switch (unifyCode(adBean.getAdParam().getAdsCode())) {
                    case 1:
                    case 2:
                        break;
                    case 3:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanBackup1RequestClickStrip, "完成页备选1广告点击次数");
                        break;
                    case 4:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanBackup2RequestClickStrip, "完成页备选2广告点击次数");
                        break;
                }
            }
        });
    }

    /*
     * 返回code 值：
     *
     * 1: clean_hot_recommend_gdtmedia 推荐位
     * 2: clean_news_finish 信息流
     * 3: clean_news_finish_allbackup 完成页备选1
     * 4: clean_finish_allbackup_2 完成页备选2
     * 5: 其他
     * */


    public static int unifyCode(String code) {
        // The String switch compares with equals, so matching is exact and case-sensitive. A code
        // not listed below, even one sharing a listed prefix, falls to 5. A null code throws
        // NullPointerException here, and every caller in this class reaches this call inside its
        // task.
        switch (code) {
            case "clean_hot_recommend_gdtmedia_from_speed":
            case "clean_hot_recommend_gdtmedia_from_wx":
            case "clean_hot_recommend_gdtmedia_from_clean":
            case "clean_hot_recommend_gdtmedia_from_notify":
            case "clean_hot_recommend_gdtmedia_from_qq":
            case "clean_hot_recommend_gdtmedia_from_pic":
            case "clean_hot_recommend_gdtmedia_from_uninstall":
            case "clean_hot_recommend_gdtmedia_from_aqcheck":
            case "clean_hot_recommend_gdtmedia_from_antivirus":
            case "clean_hot_recommend_gdtmedia_from_kmyh":
                // All recommend-position codes collapse to slot 1, whatever screen suffix they
                // carry.
                return 1;
            case "clean_news_finish_baidu_for_speed":
            case "clean_news_finish_baidu_for_speed_backup":
            case "clean_news_finish_gdt_video_for_speed":
            case "clean_news_finish_gdt_video_for_wx":
            case "clean_news_finish_baidu_for_wx":
            case "clean_news_finish_baidu_for_wx_backup":
            case "clean_news_finish_baidu_for_clean":
            case "clean_news_finish_gdt_video_for_clean":
            case "clean_news_finish_baidu_for_clean_backup":
            case "clean_news_finish_baidu_for_notify":
            case "clean_news_finish_baidu_for_notify_backup":
            case "clean_news_finish_gdt_video_for_notify":
            case "clean_news_finish_baidu_for_qq":
            case "clean_news_finish_baidu_for_qq_backup":
            case "clean_news_finish_gdt_video_for_qq":
            case "clean_news_finish_baidu_for_pic":
            case "clean_news_finish_baidu_for_pic_backup":
            case "clean_news_finish_gdt_video_for_pic":
            case "clean_news_finish_baidu_for_aqcheck":
            case "clean_news_finish_baidu_for_aqcheck_backup":
            case "clean_news_finish_baidu_for_antivirus":
            case "clean_news_finish_baidu_for_antivirus_backup":
            case "clean_news_finish_gdt_video_for_antivirus":
            case "clean_news_finish_baidu_for_caton_backup":
            case "clean_news_finish_baidu_for_caton":
                // Information-flow codes collapse to 2, including those ending in _backup; that
                // suffix does not move them to backup slot 3 or 4.
                return 2;
            // Only these two exact codes select backup slots 3 and 4, which every network's
            // methods report under the shared backup event ids.
            case "clean_news_finish_allbackup":
                return 3;
            case "clean_finish_allbackup_2":
                return 4;
        }
        // No switch in this class has a case 5. An unlisted code therefore reaches only the
        // network-wide request, success and fail events, and every show and click method drops it.
        return 5;
    }


}
