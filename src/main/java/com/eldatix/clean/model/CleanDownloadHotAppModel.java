/*
 * Requests one page of hot download apps for the given crawler and reports the result to a
 * HotAppListView. A null response, a null list or a record count of zero shows the empty state,
 * and a request error shows the error list. A null view is tolerated in every branch.
 */
package com.eldatix.clean.model;

import com.eldatix.clean.controler.BaseControler;
import com.eldatix.clean.controler.HotAppListView;
import com.eldatix.clean.entity.CleanDownLoadHotAppInfo;
import com.eldatix.toutiao.pojo.BaseResponseData;
import com.eldatix.clean.http.HttpClientController;

public class CleanDownloadHotAppModel extends BaseControler {

    /**
     * Together with currPage, every call asks for page 1 with 4 items, because neither value is
     * changed here.
     */
    private int pageSize = 4;

    private int currPage = 1;

    public void getDownloadHotAppData(final HotAppListView hotAppListView,String crawler) {
        HttpClientController.getDownloadHotapp(crawler, pageSize, currPage,new HttpClientController.RequestResultListener() {
            @Override
            public <T extends BaseResponseData> void onSuccess(T data) {
                CleanDownLoadHotAppInfo info = (CleanDownLoadHotAppInfo) data;
                if (info == null || info.getApkList() == null || info.getRecordCount() == 0) {
                    if (hotAppListView != null) {
                        hotAppListView.showEmpty();
                    }

                } else {
                    if (hotAppListView != null) {
                        hotAppListView.showHotAppList(info.getApkList());
                    }
                }
            }

            @Override
            public void onError(Throwable e, boolean isNetworkError) {
                if (hotAppListView != null) {
                    hotAppListView.showErrorList();
                }
            }
        });
    }
}
