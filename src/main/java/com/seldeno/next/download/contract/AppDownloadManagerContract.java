/*
 * Declares the contract for the download manager screen: the model loads downloading items as a
 * Flowable, the presenter requests them, and the view receives the list and add events.
 */
package com.seldeno.next.download.contract;

import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.seldeno.next.common.base.BaseView;
import com.seldeno.next.download.item.DownloadItem;

import io.reactivex.Flowable;

import java.util.List;

public interface AppDownloadManagerContract {
    interface Model extends BaseModel {
        Flowable<List<DownloadItem>> loadDownloadingApps();
    }

    interface View extends BaseView {
        void handleAddEvent(String event);

        void returnDownloadingApps(List<DownloadItem> games);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void loadDownloadAppsRequest();
    }
}
