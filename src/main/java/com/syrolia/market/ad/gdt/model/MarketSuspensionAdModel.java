/*
 * Fetches splash ad data through MarketApi for SplashContract's model role. It forwards every
 * request parameter to getSplashAdData, unwraps the response to its data list and applies the
 * shared io_main scheduling. Nothing is sent until the returned Flowable is subscribed.
 */
package com.syrolia.market.ad.gdt.model;

import com.seldeno.next.common.baserx.RxSchedulers;
import com.syrolia.market.api.MarketApi;
import com.syrolia.market.splash.bean.SplashData;
import com.syrolia.market.splash.contract.SplashContract;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.List;

public class MarketSuspensionAdModel implements SplashContract.Model {

    @Override
    public Flowable<List<SplashData.DataBean>> getSplashInfoData(
            String cacheConfig,
            String platformId,
            String softChannel,
            String phoneType,
            String screen,
            String imei,
            String udid,
            String m_dev_tag,
            int isLight,
            int lightType,
            String need,
            String accountsId,
            String needClician,
            String latitude,
            int cityDirect,
            int allowFlutter,
            String adCodes,
            String adCodeList,
            int adConfigVersion,
            String lastIds,
            String phoneInfo,
            String networkType) {
        // MarketApi.getCacheControl() is sent ahead of the caller's cacheConfig, and the other
        // arguments follow in the same order as this method's parameters. Since most of them are
        // Strings, swapping two would still compile but would send the wrong values.
        return MarketApi.getDefault(4099)
                .getSplashAdData(
                        MarketApi.getCacheControl(),
                        cacheConfig,
                        platformId,
                        softChannel,
                        phoneType,
                        screen,
                        imei,
                        udid,
                        m_dev_tag,
                        isLight,
                        lightType,
                        need,
                        accountsId,
                        needClician,
                        latitude,
                        cityDirect,
                        allowFlutter,
                        adCodes,
                        adCodeList,
                        adConfigVersion,
                        lastIds,
                        phoneInfo,
                        networkType)
                .map(new Function<SplashData, List<SplashData.DataBean>>() {
                    @Override
                    public List<SplashData.DataBean> apply(SplashData splashData) throws Exception {
                        // RxJava 2 does not allow map to return null, so if getData returns null
                        // the subscriber gets a NullPointerException through onError instead of an
                        // empty list.
                        return splashData.getData();
                    }
                })
                .compose(RxSchedulers.<List<SplashData.DataBean>>io_main());


    }

}
