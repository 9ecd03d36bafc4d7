/*
 * Fetches splash-ad data for the presenter without keeping any state. Every device and request
 * field it receives goes straight into one MarketApi splash call, together with MarketApi's
 * cache-control value. The response is reduced to its data list, and the shared io_main scheduler
 * transformer is applied before the Flowable is returned. Each call builds a new stream that does
 * nothing until the presenter subscribes.
 */
package com.syrolia.market.splash.model;

import com.seldeno.next.common.baserx.RxSchedulers;
import com.syrolia.market.api.MarketApi;
import com.syrolia.market.splash.bean.SplashData;
import com.syrolia.market.splash.contract.SplashContract;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.List;

public class SplashModel implements SplashContract.Model {
    public SplashModel() {

    }

    @Override
    public Flowable<List<SplashData.DataBean>> getSplashInfoData(String adType,String clientIp,String userAgent,
                                                                 String signature,String time,String nonce,
                                                                 String inner,String version,int imgWidth,
                                                                 int imgHeight,String androidId,String macAddress,String imsi,
                                                                 String networkType, int screenWidth, int screenHeight,
                                                                 String phoneBrand, String systemVersion,int action,
                                                                 String netOperator,String density,String iccid

    ) {

        // The request is lazy: nothing is sent until subscription. Arguments pass through in
        // exactly the order they arrive, and many neighbours share a type, so a swap would still
        // compile.
        return MarketApi.getDefault(4099)
                .getSplashAdData(MarketApi.getCacheControl(),adType,clientIp,userAgent,signature,time,nonce,inner,version,imgWidth,
                        imgHeight, androidId, macAddress, imsi,
                        networkType, screenWidth, screenHeight,
                        phoneBrand, systemVersion, action,
                        netOperator, density, iccid
                )
                .map(new Function<SplashData, List<SplashData.DataBean>>() {
                    @Override
                    public List<SplashData.DataBean> apply(SplashData splashData) throws Exception {
                        // Only the data list reaches subscribers and the rest of the response is
                        // dropped. If the list is null, RxJava 2's map emits an error instead,
                        // which reaches the presenter's _onError.
                        return splashData.getData();
                    }
                })
                .compose(RxSchedulers.<List<SplashData.DataBean>>io_main());
    }
}
