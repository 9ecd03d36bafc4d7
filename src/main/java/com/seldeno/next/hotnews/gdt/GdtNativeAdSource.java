/*
 * Wraps the GDT NativeAD SDK as a native ad source. requestForAdInfo builds a NativeAD from the
 * source's app and place IDs and starts loading. The SDK listener then reports success, no-ad or
 * error through EventReporter, AdStatistics and StatisticsUtil, and forwards the result to the
 * AdCallback registered with setOnAdLoadCallback. The listener reads adLoadCallback when the
 * result arrives, not when the request starts, so a callback set or cleared in between still takes
 * effect.
 */
package com.seldeno.next.hotnews.gdt;

import android.content.Context;

import com.seldeno.next.ads.source.base.contract.NativeAdSource;
import com.seldeno.next.bean.AdSourceBean;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.interfaze.AdCallback;
import com.seldeno.next.util.AdStatistics;
import com.seldeno.next.util.AppContextHolder;
import com.seldeno.next.util.EventReporter;
import com.seldeno.next.util.StatisticsUtil;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class GdtNativeAdSource implements NativeAdSource{
    private NativeAD nativeAd;

    private AdCallback adLoadCallback = null;
    @Override public void setOnAdLoadCallback(AdCallback onAdLoadCallback) {
        adLoadCallback = onAdLoadCallback;
    }

    @Override public void requestForAdInfo(Context context, AdSourceBean adSource) {

        // Each call replaces nativeAd with a new SDK object and a new listener, so the previous
        // object is no longer referenced from here.
        nativeAd = new NativeAD(context, adSource.getAppID(), adSource.getPlaceID(),
                new NativeAD.NativeAdListener() {

                    @Override
                    public void onADLoaded(List<NativeADDataRef> adList) {
                        // With no callback registered, a successful load is dropped without
                        // reporting any event or statistic.
                        if(adLoadCallback != null){
                            EventReporter.onEvent("hotnews_ad_gdt_request_success",true); // 广告请求成功(有广告)
                            // One event is sent per returned ad, so a list of 3 ads produces 3
                            // request_number events.
                            for (int i = 0; i < adList.size(); i++) {
                                EventReporter.onEvent("hotnews_ad_gdt_request_number",true); // 广点通资源请求到的广告个数
                            }
                            adLoadCallback.OnAdSuccess(adList);
                            // The third argument carries the number of ads returned,
                            // adList.size().
                            AdStatistics.adRequestShowClickReport(0,1,adList.size(),"","gdt","","");//广告请求成功
                            StatisticsUtil.appStatistics(2,"jrrd_ggtj_sy_guangdiantongchenggong");//jrrd_ggtj_sy_guangdiantongchenggong 记录首页广告广点通sdk返回广告成功，并回调出去的次数
                        }
                    }

                    @Override
                    public void onNoAD(AdError error) {
                        // This report is sent before the callback check, so it happens even when
                        // no callback is registered. onADLoaded reports only when a callback
                        // exists.
                        AdStatistics.adRequestShowClickReport(0,1,0,"","gdt","",""); // 广告请求失败(无广告)
                        if(adLoadCallback != null){
                            EventReporter.onEvent("hotnews_ad_gdt_request_success_no_ad",true); // 成功返回，但是没有广告
                            adLoadCallback.OnAdFailed();
                            StatisticsUtil.appStatistics(2,"jrrd_ggtj_sy_guangdiantongbuhuidiao");//jrrd_ggtj_sy_guangdiantongbuhuidiao 记录首页广告广点通sdk返回成功但没有广告，并回调出去的次数
                        }
                    }

                    // Status changes of single ads are ignored by this source.
                    @Override public void onADStatusChanged(NativeADDataRef data) {

                    }

                    // This is handled like onNoAD: the same zero-count report is sent, and the
                    // callback gets OnAdFailed, but a different event name is used.
                    @Override public void onADError(NativeADDataRef data, AdError error) {
                        AdStatistics.adRequestShowClickReport(0,1,0,"","gdt","",""); // 广告请求失败(无广告)
                        if(adLoadCallback != null){
                            EventReporter.onEvent("hotnews_ad_gdt_request_fail",true); // 广点通错误(无广告)
                            adLoadCallback.OnAdFailed();
                            StatisticsUtil.appStatistics(2,"jrrd_ggtj_sy_guangdiantongshibai");//jrrd_ggtj_sy_guangdiantongshibai 记录首页广告广点通sdk返回异常，并回调出去的次数
                        }
                    }
                });
        EventReporter.onEvent("hotnews_ad_gdt_request",true); // 发起广点通广告请求
        // A missing network only produces an event; the load below is still started.
        if(!NetWorkUtils.hasNetwork(AppContextHolder.getContext())){
            EventReporter.onEvent("hotnews_ad_gdt_request_for_nonet"); // 广点通广告请求时没有网络
        }
        // A request count of zero or less falls back to 5. For example, 0 loads 5 ads and 3 loads
        // 3.
        nativeAd.loadAD(adSource.getRequestCount()>0?adSource.getRequestCount():5);
        StatisticsUtil.appStatistics(2,"jrrd_ggtj_sy_guangdiantong");//jrrd_ggtj_sy_guangdiantong 记录首页广告请求广点通sdk的次数
    }

}
