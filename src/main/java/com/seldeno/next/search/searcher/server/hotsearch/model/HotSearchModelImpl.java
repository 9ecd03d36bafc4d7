package com.seldeno.next.search.searcher.server.hotsearch.model;

import com.seldeno.next.api.Api;
import com.seldeno.next.bean.HotSearchBean;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.search.searcher.server.hotsearch.contract.HotSearchContract;

import io.reactivex.Flowable;

import java.util.List;

public class HotSearchModelImpl implements HotSearchContract.Model {
    @Override
    public Flowable<List<HotSearchBean>> requestHotSearch() {
        return Api.getDefault(4099).getHotSearch(Api.getCacheControl())
                .compose(RxSchedulers.<List<HotSearchBean>>io_main());
    }
}
