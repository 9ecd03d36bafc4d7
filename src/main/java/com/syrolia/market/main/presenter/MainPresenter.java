package com.syrolia.market.main.presenter;

import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.LogUtils;
import com.syrolia.market.R;
import com.syrolia.market.broadcast.MarketReceiver;
import com.syrolia.market.main.bean.MainHeadListBean;
import com.syrolia.market.main.bean.MainListBean;
import com.syrolia.market.main.contract.MainContract;
import com.syrolia.market.search.bean.HotkeyList;

import java.util.List;

import io.reactivex.functions.Consumer;

public class MainPresenter extends MainContract.Presenter {

    @Override
    public void requestMainAppListInfoData(String classCode, String code, int page, int pageSize) {
        mRxManage.add(mModel.getMainAppListInfoData(classCode, code, page, pageSize).subscribeWith(new RxSubscriber<MainListBean>(mContext, false) {
            @Override
            protected void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(MainListBean result) {
                mView.returnMainAppListInfoData(result);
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
    public void requestHeadDataList() {
        mRxManage.add(mModel.getHeadListData().subscribeWith(new RxSubscriber<MainHeadListBean>(mContext, false) {
            @Override
            protected void _onNext(MainHeadListBean result) {
                mView.returnHeadListData(result);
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
