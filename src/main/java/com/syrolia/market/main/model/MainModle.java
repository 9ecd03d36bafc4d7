package com.syrolia.market.main.model;

import com.seldeno.next.common.baserx.RxSchedulers;
import com.syrolia.market.api.MarketApi;
import com.syrolia.market.main.bean.MainHeadListBean;
import com.syrolia.market.main.bean.MainListBean;
import com.syrolia.market.main.contract.MainContract;
import com.syrolia.market.search.bean.HotkeyList;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public class MainModle implements MainContract.Model {

    @Override
    public Flowable<MainListBean> getMainAppListInfoData(String classCode, String code, int page, int pageSize) {
        return MarketApi.getDefault(4099).getMainAppListInfoData(MarketApi.getCacheControl(), classCode, code, page, pageSize)
                .compose(RxSchedulers.<MainListBean>io_main());
    }

    /** The first page of the hot keywords, 20 of them. */
    @Override
    public Flowable<List<HotkeyList.HotkeyInfo>> getHotkeyListData() {
        return MarketApi.getDefault(4099).getHotkeyListData(MarketApi.getCacheControl(), 1, 20)
                .map(new Function<HotkeyList, List<HotkeyList.HotkeyInfo>>() {
                    @Override
                    public List<HotkeyList.HotkeyInfo> apply(HotkeyList hotkeyList) {
                        return hotkeyList.getApkList();
                    }
                })
                .compose(RxSchedulers.<List<HotkeyList.HotkeyInfo>>io_main());
    }

    @Override
    public Flowable<MainHeadListBean> getHeadListData() {
        return MarketApi.getDefault(4099).getMainHeadListData(MarketApi.getCacheControl())
                .compose(RxSchedulers.<MainHeadListBean>io_main());
    }
}
