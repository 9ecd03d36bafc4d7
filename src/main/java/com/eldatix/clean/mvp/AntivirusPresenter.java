/*
 * Supplies the antivirus viewer with a list of AntivirusEntity items, fetched from the server at
 * most about once a day and otherwise read from the local database. A successful fetch hands the
 * data to the viewer, records the request time under the key antivirusRequested, and saves the
 * data through AntivirusDao on a pool thread. A failed or empty fetch hands over an empty list
 * instead.
 */
package com.eldatix.clean.mvp;

import com.seldeno.next.common.callback.BasePresenter;
import com.seldeno.next.common.commonutils.EmptyUtils;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.eldatix.clean.api.ApiClient;
import com.eldatix.clean.model.AntivirusRes;
import com.eldatix.clean.model.dao.AntivirusDao;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AntivirusPresenter extends BasePresenter<AntivirusViewer> implements DatabaseRequester {

    /**
     * 从数据库读取，请求
     */
    @Override
    public void requestDatabase() {
        // A fetch needs both a network and more than a day since the last recorded success;
        // otherwise the stored rows are returned.
        if (NetworkUtil.hasNetWork() && AppUtil.moreThanOneDayByKey("antivirusRequested")) {
            Call<AntivirusRes> call = ApiClient.getDefault(10).requireAntivirusList();
            call.enqueue(new Callback<AntivirusRes>() {
                @Override
                public void onResponse(Call<AntivirusRes> call, Response<AntivirusRes> response) {
                    Logger.exi(Logger.WTTAG, "AntivirusPresenter-onResponse-35-", Thread.currentThread().getName());
                    // Only a non-empty body counts as success, and only then is the timestamp
                    // stored, so an empty or failed reply leaves the next call free to fetch
                    // again.
                    if (!EmptyUtils.isEmpty(response) && !EmptyUtils.isEmpty(response.body())) {
                        AntivirusRes res = response.body();
                        baseViewer.requestDatabaseResult(res.getData());
                        PrefsCleanUtil.getInstance().setLastTimeByKey("antivirusRequested");
                        // The save runs through ThreadPool rather than in the callback, so the
                        // viewer, which already has the data, does not wait on the database write.
                        ThreadPool.executeNormalTask(() -> {
                            saveToDatabase(res);
                        });
                    } else
                        baseViewer.requestDatabaseResult(new ArrayList<>());
                }

                private void saveToDatabase(AntivirusRes res) {
                    AntivirusDao.getInstance().insertOrUpdate(res.getData());//不清空数据库
                }

                @Override
                public void onFailure(Call<AntivirusRes> call, Throwable t) {
                    Logger.exi(Logger.WTTAG, "AntivirusPresenter-onFailure-48-", call, t);
                    baseViewer.showMessage("网络已断开，请连接网络");
                    baseViewer.requestDatabaseResult(new ArrayList<>());//网络断开情况下，传空数组
                }
            });
        } else {
            baseViewer.requestDatabaseResult(AntivirusDao.getInstance().queryAll());
        }
    }
}
