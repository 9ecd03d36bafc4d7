package com.seldeno.next.util;

import com.seldeno.next.api.Api;
import com.seldeno.next.bean.BaseResponseInfo;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.IpUtils;
import com.seldeno.next.common.commonutils.LogUtils;

import io.reactivex.Flowable;

/** Reports ad requests, displays and clicks, and news ads' pages, to the module's stat server. */
public class AdStatistics {

    /** An ad display or click: actionId names the action, isClick is 1 for a click. */
    public static void reportAdvertStatistics(int actionId, String id, int adType, String adId, int isClick,
                                              String title, String desc, String packName) {
        send(Api.getDefault(4099).advertStatistics(Api.CACHE_CONTROL_AGE, actionId, id, adType, adId, isClick,
                title, desc, packName));
    }

    /** An ad request: how many were shown, asked for and returned, from which SDK. */
    public static void adRequestShowClickReport(int showCount, int requestCount, int returnCount, String adCode,
                                                String source, String title, String desc) {
        send(Api.getDefault(4099).adRequestReport(Api.CACHE_CONTROL_AGE, showCount, requestCount, returnCount,
                adCode, source, title, desc));
    }

    /** The page of a news ad was shown; its callback extra names it. */
    public static void newsPageReport(String callbackExtra, int pageSource, String title) {
        send(Api.getDefault(4099).newsPageReport(Api.CACHE_CONTROL_AGE, IpUtils.GetHostIp(), callbackExtra,
                title, pageSource));
    }

    private static void send(Flowable<BaseResponseInfo> request) {
        request.compose(RxSchedulers.<BaseResponseInfo>io_main())
                .subscribe(new RxSubscriber<BaseResponseInfo>(AppContextHolder.getContext(), false) {
                    @Override
                    protected void _onNext(BaseResponseInfo info) {
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtils.loge("ad report failed: " + message);
                    }
                });
    }
}
