package com.syrolia.market.search.model;

import com.seldeno.next.common.baserx.RxSchedulers;
import com.syrolia.market.api.MarketApi;
import com.syrolia.market.search.bean.HotkeyList;
import com.syrolia.market.search.contract.SearchContract;
import com.syrolia.market.sublist.bean.ApkListData;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public class SearchModel implements SearchContract.Model {
    private static final int PAGE_SIZE = 20;

    /** Up to 18 keywords: the search page shows 3 hot, 6 app and 9 game keywords. */
    @Override
    public Flowable<List<HotkeyList.HotkeyInfo>> getHotkeyListData() {
        return MarketApi.getDefault(4099).getHotkeyListData(MarketApi.getCacheControl(), 1, 18)
                .map(new Function<HotkeyList, List<HotkeyList.HotkeyInfo>>() {
                    @Override
                    public List<HotkeyList.HotkeyInfo> apply(HotkeyList data) {
                        return data.getApkList();
                    }
                })
                .compose(RxSchedulers.<List<HotkeyList.HotkeyInfo>>io_main());
    }

    @Override
    public Flowable<List<ApkListData.ApkListBean>> getHotAppListData() {
        return MarketApi.getDefault(4099).getHotAppListData(MarketApi.getCacheControl(), 1, PAGE_SIZE, "agg_search_hot")
                .map(new Function<ApkListData, List<ApkListData.ApkListBean>>() {
                    @Override
                    public List<ApkListData.ApkListBean> apply(ApkListData data) {
                        return data.getApkList();
                    }
                })
                .compose(RxSchedulers.<List<ApkListData.ApkListBean>>io_main());
    }

    @Override
    public Flowable<List<ApkListData.ApkListBean>> getSearchResultListData(String keyWord, int page) {
        return MarketApi.getDefault(4099).getSearchResultListData(MarketApi.getCacheControl(), page, PAGE_SIZE, keyWord)
                .map(new Function<ApkListData, List<ApkListData.ApkListBean>>() {
                    @Override
                    public List<ApkListData.ApkListBean> apply(ApkListData data) {
                        return data.getApkList();
                    }
                })
                .compose(RxSchedulers.<List<ApkListData.ApkListBean>>io_main());
    }
}
