package com.syrolia.market.detail.model;

import com.seldeno.next.common.baserx.RxSchedulers;
import com.syrolia.market.api.MarketApi;
import com.syrolia.market.detail.bean.AppDetailInfo;
import com.syrolia.market.detail.contract.MarketAppDetailContract;

import io.reactivex.Flowable;

public class MarketAppDetailMode implements MarketAppDetailContract.Model {

    @Override
    public Flowable<AppDetailInfo> getAppDetailData(String packName, String source, String classCode) {
        return MarketApi.getDefault(4099).getAppDetailData(MarketApi.getCacheControl(), packName, source, classCode)
                .compose(RxSchedulers.<AppDetailInfo>io_main());
    }
}
