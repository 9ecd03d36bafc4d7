package com.syrolia.market.sort.model;

import com.seldeno.next.common.baserx.RxSchedulers;
import com.syrolia.market.api.MarketApi;
import com.syrolia.market.search.bean.HotkeyList;
import com.syrolia.market.sort.bean.SortAppBean;
import com.syrolia.market.sort.contract.SortAppContract;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public class SortAppModel implements SortAppContract.Model {

    @Override
    public Flowable<List<SortAppBean.ApkListBean>> getSortData(String code) {
        return MarketApi.getDefault(4099).getSortAppData(MarketApi.getCacheControl(), code)
                .map(new Function<SortAppBean, List<SortAppBean.ApkListBean>>() {
                    @Override
                    public List<SortAppBean.ApkListBean> apply(SortAppBean data) {
                        return data.getApkList();
                    }
                })
                .compose(RxSchedulers.<List<SortAppBean.ApkListBean>>io_main());
    }

    @Override
    public Flowable<List<HotkeyList.HotkeyInfo>> getHotkeyListData() {
        return MarketApi.getDefault(4099).getHotkeyListData(MarketApi.getCacheControl(), 1, 20)
                .map(new Function<HotkeyList, List<HotkeyList.HotkeyInfo>>() {
                    @Override
                    public List<HotkeyList.HotkeyInfo> apply(HotkeyList data) {
                        return data.getApkList();
                    }
                })
                .compose(RxSchedulers.<List<HotkeyList.HotkeyInfo>>io_main());
    }
}
