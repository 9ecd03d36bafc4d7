package com.syrolia.market.game.presenter;

import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.LogUtils;
import com.syrolia.market.R;
import com.syrolia.market.broadcast.MarketReceiver;
import com.syrolia.market.game.bean.GameCircleBean;
import com.syrolia.market.game.contract.GameCircleContract;

import io.reactivex.functions.Consumer;

public class GameCirclePresenter extends GameCircleContract.Presenter {

    @Override
    public void requestGameCircleData(int page, int pageSize) {
        mRxManage.add(mModel.getGameCircleData(page, pageSize).subscribeWith(new RxSubscriber<GameCircleBean>(mContext, false) {
            @Override
            protected void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(GameCircleBean result) {
                mView.returnGameCircleData(result);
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
