/*
 * Loads pages of news for the screen shown after cleaning and passes results to an
 * ICleanFinishNewsView. Two request paths exist. The four- and five-argument overloads go through
 * HttpClientController and keep paging state in currPage and isHasMore between calls. The
 * two-argument overload uses CleanApi over Retrofit with an explicit page and keeps no state.
 * Successful callbacks check isFinish() from BaseControler before touching the view, and with no
 * network connection no request is made.
 */
package com.eldatix.clean.model;

import com.eldatix.clean.controler.BaseControler;
import com.eldatix.clean.entity.CleanMsgNewsInfo;
import com.eldatix.clean.file.ApiHosts;
import com.eldatix.clean.file.CleanApi;
import com.eldatix.toutiao.pojo.BaseResponseData;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CleanFinishNewsControler extends BaseControler {

    /**
     * Starts true and takes the server's flag from each non-null response. Only the constructor
     * sets it back to true, so once it is false the stateful overloads send nothing, even when
     * online.
     */
    private boolean isHasMore;
    private ICleanFinishNewsView iCleanFinishNewsView;
    /**
     * The page the next stateful request asks for. It starts at 0 and goes up by one for each
     * response that carries data.
     */
    private int currPage;

    public CleanFinishNewsControler(ICleanFinishNewsView iCleanFinishNewsView) {
        this.iCleanFinishNewsView = iCleanFinishNewsView;
        isHasMore = true;
        currPage = 0;
    }


    /** Asks for the given page; the view then hears the page after it. */
    public void loadCleanFinishNewsData(String apiName, String type, String key, boolean forceUpdate, int page) {
        // Sets the page but not isHasMore, so no request goes out if an earlier response said
        // there was nothing more.
        currPage = page;
        loadCleanFinishNewsData(apiName, type, key, forceUpdate);
    }

    public void loadCleanFinishNewsData(final String apiName, final String type, String key, boolean forceUpdate) {
        if (!NetworkUtil.isNetworkerConnect()) {
            iCleanFinishNewsView.showNoNetwork();
        } else {
            if (isHasMore) {
                Logger.d(Logger.TAG, "news", "-----新闻信息流列表--loadCleanNewsList-currPage-->" + currPage);
                HttpClientController.loadCleanNewsList(apiName, type, currPage, key, new HttpClientController.RequestResultListener() {
                    @Override
                    public <T extends BaseResponseData> void onSuccess(T data) {
                        if (!isFinish()) {
                            CleanMsgNewsInfo info = (CleanMsgNewsInfo) data;
                            if (info != null) {
                                isHasMore = info.isHasMore();
                                if (null != info.getData()) {
                                    // Incremented before notifying, so the view receives the next
                                    // page to ask for. For example, a request for page 0 delivers
                                    // 1.
                                    currPage++;
                                    Logger.d(Logger.TAG, "news", "-----新闻信息流列表--loadCleanNewsList-onSuccess--11111111--key->" + apiName);
                                    iCleanFinishNewsView.showNewsData(info.getData(), currPage);
                                    // An empty page ends loading on the view even when the
                                    // server's flag is true; isHasMore still keeps the server's
                                    // value.
                                    if (info.getData().size() == 0) {
                                        iCleanFinishNewsView.haveMoreData(false);
                                    } else {
                                        iCleanFinishNewsView.haveMoreData(isHasMore);
                                    }
                                } else {
                                    // A response without a data list is reported the same way as a
                                    // lost connection.
                                    iCleanFinishNewsView.showNoNetwork();
                                    iCleanFinishNewsView.haveMoreData(false);
                                }
                                Logger.d(Logger.TAG, "news", "---loadCleanNewsList-  还有更多吗!!!!!!!!!!!->" + isHasMore);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Logger.d(Logger.TAG, "news", "---onError!!!!!!!!!!->" + ex.getMessage());
                        // currPage is unchanged, so the next call asks for the same page again.
                        iCleanFinishNewsView.showNoNetwork();
                        iCleanFinishNewsView.haveMoreData(false);
                    }
                });
            }
        }
    }

    /**
     * One page of the clean-finish news of pageType (the server's infokey). A controller made with a null view
     * only preloads: the request goes out and nothing is shown.
     */
    public void loadCleanFinishNewsData(final String pageType, final int page) {
        // The view may be null when the controller only preloads, so the no-network message is
        // guarded.
        if (!NetworkUtil.isNetworkerConnect()) {
            if (iCleanFinishNewsView != null) {
                iCleanFinishNewsView.showNoNetwork();
            }
            return;
        }
        // The page is sent as a string, and this path never reads or updates currPage or
        // isHasMore.
        CleanApi.getDefault(ApiHosts.TYPE_CLEAN).getFinishMsgList(CleanApi.getCacheControl(), String.valueOf(page), "1", pageType)
                .enqueue(new Callback<CleanMsgNewsInfo>() {
                    @Override
                    public void onResponse(Call<CleanMsgNewsInfo> call, Response<CleanMsgNewsInfo> response) {
                        // With no view, which is the preload case, the body is not read at all.
                        if (iCleanFinishNewsView == null || isFinish()) {
                            return;
                        }
                        CleanMsgNewsInfo info = response.body();
                        // Retrofit gives a null body for unsuccessful HTTP responses, so these end
                        // up here as a request error.
                        if (info == null) {
                            iCleanFinishNewsView.showRequestErro();
                        } else if (info.getData() == null || info.getData().isEmpty()) {
                            iCleanFinishNewsView.haveMoreData(false);
                            iCleanFinishNewsView.showEmptyView();
                        } else {
                            iCleanFinishNewsView.haveMoreData(info.isHasMore());
                            // Screens keep the page to ask for next.
                            iCleanFinishNewsView.showNewsData(info.getData(), page + 1);
                        }
                    }

                    @Override
                    public void onFailure(Call<CleanMsgNewsInfo> call, Throwable t) {
                        // The failure is logged even when preloading; the view hears of it only
                        // when it exists and the controller is not finished.
                        Logger.d(Logger.TAG, "news", "---loadCleanFinishNewsData onFailure->" + t.getMessage());
                        if (iCleanFinishNewsView != null && !isFinish()) {
                            iCleanFinishNewsView.showRequestErro();
                        }
                    }
                });
    }
}
