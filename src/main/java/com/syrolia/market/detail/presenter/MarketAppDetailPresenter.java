package com.syrolia.market.detail.presenter;

import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.LogUtils;
import com.syrolia.market.R;
import com.syrolia.market.broadcast.MarketReceiver;
import com.syrolia.market.detail.bean.AppDetailInfo;
import com.syrolia.market.detail.contract.MarketAppDetailContract;

import io.reactivex.functions.Consumer;

public class MarketAppDetailPresenter extends MarketAppDetailContract.Presenter {

    /** An answer without a detail counts as a failure. */
    @Override
    public void doAppDetailDataRequest(String packName, String source, String classCode) {
        mRxManage.add(mModel.getAppDetailData(packName, source, classCode).subscribeWith(new RxSubscriber<AppDetailInfo>(mContext, false) {
            @Override
            protected void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(AppDetailInfo result) {
                if (result == null || result.getDetail() == null) {
                    mView.showErrorTip(result == null ? "" : result.getStatusText());
                    return;
                }
                mView.returnAppDetailData(result);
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
