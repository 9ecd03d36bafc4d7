package com.syrolia.market.sort.presenter;

import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.LogUtils;
import com.syrolia.market.R;
import com.syrolia.market.broadcast.MarketReceiver;
import com.syrolia.market.search.bean.HotkeyList;
import com.syrolia.market.sort.bean.SortAppBean;
import com.syrolia.market.sort.contract.SortAppContract;

import java.util.List;

import io.reactivex.functions.Consumer;

public class SortAppPresenter extends SortAppContract.Presenter {

    @Override
    public void getSortDataRequest(String code) {
        mRxManage.add(mModel.getSortData(code).subscribeWith(new RxSubscriber<List<SortAppBean.ApkListBean>>(mContext, false) {
            @Override
            protected void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(List<SortAppBean.ApkListBean> result) {
                mView.returnSortInfoData(result);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void doHotkeyDataRequest() {
        mRxManage.add(mModel.getHotkeyListData().subscribeWith(new RxSubscriber<List<HotkeyList.HotkeyInfo>>(mContext, false) {
            @Override
            protected void _onNext(List<HotkeyList.HotkeyInfo> result) {
                mView.returnHotkeyListData(result);
            }

            @Override
            protected void _onError(String message) {
                LogUtils.loge(message);
            }
        }));
    }

    @Override
    public void onStart() {
        super.onStart();
        mRxManage.on(MarketReceiver.APP_ADD_EVENT, new Consumer<Object>() {
            @Override
            public void accept(Object packageName) {
                mView.handleAddEvent(packageName);
            }
        });
    }
}
