package com.syrolia.market.list.model;

import com.seldeno.next.common.baserx.RxSchedulers;
import com.syrolia.market.api.MarketApi;
import com.syrolia.market.list.bean.TotalListBean;
import com.syrolia.market.list.contract.TotalListContract;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public class TotalListModel implements TotalListContract.Model {

    @Override
    public Flowable<List<TotalListBean.ApkListBean>> getTotalListData(String classCode, String page) {
        return MarketApi.getDefault(4099).getTotalListData(MarketApi.getCacheControl(), classCode, page, 20)
                .map(new Function<TotalListBean, List<TotalListBean.ApkListBean>>() {
                    @Override
                    public List<TotalListBean.ApkListBean> apply(TotalListBean data) {
                        return data.getApkList();
                    }
                })
                .compose(RxSchedulers.<List<TotalListBean.ApkListBean>>io_main());
    }
}
