/*
 * Connects the download manager view and model. On start it listens for APP_ADD_EVENT messages and
 * passes each one to the view. On request it loads the downloading items, showing a loading
 * message until the list arrives and an error tip if loading fails.
 */
package com.seldeno.next.download.presenter;

import com.seldeno.next.R;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.download.contract.AppDownloadManagerContract;
import com.seldeno.next.download.item.DownloadItem;

import io.reactivex.functions.Consumer;

import java.util.List;

public class AppDownloadManagerPresenter extends AppDownloadManagerContract.Presenter {

    @Override
    public void onStart() {
        super.onStart();
        mRxManage.on("APP_ADD_EVENT", new Consumer<String>() {
            @Override
            public void accept(String event) throws Exception {
                mView.handleAddEvent(event);
            }
        });
    }

    @Override
    public void loadDownloadAppsRequest() {
        // Registering the subscription with mRxManage keeps it with the presenter's other managed
        // subscriptions.
        mRxManage.add(mModel.loadDownloadingApps().subscribeWith(new RxSubscriber<List<DownloadItem>>(mContext, false) {
            @Override
            protected void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(List<DownloadItem> games) {
                mView.returnDownloadingApps(games);
                // Loading is stopped only after a list arrives; the error path shows a tip
                // instead.
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
