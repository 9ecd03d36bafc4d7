package com.syrolia.market.search.presenter;

import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.LogUtils;
import com.syrolia.market.R;
import com.syrolia.market.broadcast.MarketReceiver;
import com.syrolia.market.search.bean.HotkeyList;
import com.syrolia.market.search.contract.SearchContract;
import com.syrolia.market.sublist.bean.ApkListData;

import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class SearchPresenter extends SearchContract.Presenter {
    /** The last search request; a new first page disposes it, so an older query's answer never arrives. */
    private Disposable searchRequest;

    /** The keyword only names the search the hot keywords are shown beside; the list is the same. */
    @Override
    public void doHotkeyDataRequest(String keyWord) {
        mRxManage.add(mModel.getHotkeyListData().subscribeWith(new RxSubscriber<List<HotkeyList.HotkeyInfo>>(mContext, false) {
            @Override
            protected void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(List<HotkeyList.HotkeyInfo> result) {
                mView.returnHotkeyListData(result);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void doHotAppListDataRequest() {
        mRxManage.add(mModel.getHotAppListData().subscribeWith(new RxSubscriber<List<ApkListData.ApkListBean>>(mContext, false) {
            @Override
            protected void _onNext(List<ApkListData.ApkListBean> result) {
                mView.returnHotAppListData(result);
            }

            @Override
            protected void _onError(String message) {
                LogUtils.loge(message);
            }
        }));
    }

    @Override
    public void doSearchResulrAppListDataRequest(String keyWord, int page) {
        if (page == 1 && searchRequest != null) searchRequest.dispose();
        mRxManage.add(searchRequest = mModel.getSearchResultListData(keyWord, page).subscribeWith(new RxSubscriber<List<ApkListData.ApkListBean>>(mContext, false) {
            @Override
            protected void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(List<ApkListData.ApkListBean> result) {
                mView.returnSearchResultAppListData(result);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Installs and removals of apps reach the view so its rows show open or download.
        mRxManage.on(MarketReceiver.APP_ADD_EVENT, new Consumer<String>() {
            @Override
            public void accept(String packageName) {
                mView.handleAddEvent(packageName);
            }
        });
        mRxManage.on(MarketReceiver.APP_REMOVED_EVENT, new Consumer<String>() {
            @Override
            public void accept(String packageName) {
                mView.handleUninstallEvent(packageName);
            }
        });
    }
}
