/*
 * Fetches the ad configuration for a platform id through MarketApi's client and returns the
 * Flowable unsubscribed.
 */
package com.syrolia.market.ad.config.model;

import com.syrolia.market.ad.config.bean.MarketAdConfigBean;
import com.syrolia.market.ad.config.contract.MarketAdConfigContract;
import com.syrolia.market.api.MarketApi;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class MarketAdConfigModel implements MarketAdConfigContract.Model {

    @Override
    public Flowable<MarketAdConfigBean> requestForAdConfig(String platformId) {
        // Both subscribeOn and observeOn use Schedulers.io(), so the presenter's callbacks,
        // including its view calls, run on a background thread rather than the Android main
        // thread.
        return MarketApi.getDefault(4099)
                .requestForAdConfig(MarketApi.getCacheControl(), platformId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }
}
