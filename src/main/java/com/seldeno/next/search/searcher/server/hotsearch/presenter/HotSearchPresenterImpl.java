package com.seldeno.next.search.searcher.server.hotsearch.presenter;

import com.seldeno.next.bean.HotSearchBean;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.search.searcher.server.hotsearch.contract.HotSearchContract;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class HotSearchPresenterImpl extends HotSearchContract.Presenter {

    @Override
    public void requestLatestHotSearch() {
        mRxManage.add(mModel.requestHotSearch().subscribeWith(new RxSubscriber<List<HotSearchBean>>(mContext, false) {
            @Override
            protected void _onNext(List<HotSearchBean> hotSearchBeans) {
                mView.showHotSearchView(hotSearchBeans);
            }

            @Override
            protected void _onError(String message) {
                LogUtils.loge("hot search: " + message);
            }
        }));
    }

    /** Asks again every minutes minutes while the presenter lives (onDestroy stops it). */
    @Override
    public void requestHotSearchEveryMin(long minutes) {
        mRxManage.add(Flowable.interval(minutes, minutes, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) {
                        requestLatestHotSearch();
                    }
                }));
    }
}
