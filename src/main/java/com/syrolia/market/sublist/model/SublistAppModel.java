package com.syrolia.market.sublist.model;

import com.seldeno.next.common.baserx.RxSchedulers;
import com.syrolia.market.api.MarketApi;
import com.syrolia.market.sublist.bean.ApkListData;
import com.syrolia.market.sublist.contract.SublistAppContract;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public class SublistAppModel implements SublistAppContract.Model {

    @Override
    public Flowable<List<ApkListData.ApkListBean>> getSublistAppListInfoData(String classCode, String page) {
        return MarketApi.getDefault(4099).getSublistApkListInfoData(MarketApi.getCacheControl(), classCode, page, 20)
                .map(new Function<ApkListData, List<ApkListData.ApkListBean>>() {
                    @Override
                    public List<ApkListData.ApkListBean> apply(ApkListData data) {
                        return data.getApkList();
                    }
                })
                .compose(RxSchedulers.<List<ApkListData.ApkListBean>>io_main());
    }
}
