package com.syrolia.market.sublist.presenter;

import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.LogUtils;
import com.syrolia.market.R;
import com.syrolia.market.broadcast.MarketReceiver;
import com.syrolia.market.sublist.bean.ApkListData;
import com.syrolia.market.sublist.contract.SublistAppContract;

import java.util.List;

import io.reactivex.functions.Consumer;

public class SublistAppPresenter extends SublistAppContract.Presenter {

    @Override
    public void getSublistAppListInfoDataRequest(String classCode, String page) {
        mRxManage.add(mModel.getSublistAppListInfoData(classCode, page).subscribeWith(new RxSubscriber<List<ApkListData.ApkListBean>>(mContext, false) {
            @Override
            protected void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(List<ApkListData.ApkListBean> result) {
                mView.returnSublistAppListInfoData(result);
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
