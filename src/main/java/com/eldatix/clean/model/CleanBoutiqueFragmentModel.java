/*
 * Loads a paged list of recommended apps for CleanAppFragment: dealBoutiqueData first shows a
 * cached first page from preferences, then requests the next page over HTTP. Results go back to
 * the fragment as a Message through showBoutiqueByHandler, while empty, error and load-more states
 * go to the IShowDataStatus callback. The page counter, the last-page flag and the cached list are
 * fields shared between calls, so each successful non-empty response moves the next call one page
 * on.
 */
package com.eldatix.clean.model;

import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.eldatix.clean.fragment.CleanAppFragment;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.entity.BoutiqueCommandData;
import com.eldatix.toutiao.pojo.BaseResponseData;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.GjsonUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;

import java.util.List;

public class CleanBoutiqueFragmentModel {
    private CleanAppFragment cleanBoutiqueActivity;
    private int currentRequstPage = 1;
    private int requestPageSize = 20;
    private boolean isResultLastPage = false;
    private boolean hadGetData = false;
    /**
     * Passed as arg1 to tell a first-page or cached list (showNotMoreData) from a later page to
     * append (showMoreData).
     */
    private final int showMoreData = 0x8963;
    private final int showNotMoreData = 0x8969;
    private IShowDataStatus iShowDatastatues;
    private List<ApkInfo> boutiqueList;

    public CleanBoutiqueFragmentModel(CleanAppFragment cleanBoutiqueActivity, IShowDataStatus iShowDatastatus) {
        this.cleanBoutiqueActivity = cleanBoutiqueActivity;
        iShowDatastatues = iShowDatastatus;
    }

    /**
     * Posts the list to the fragment as message 11, with arg1 as the more/not-more marker and arg2
     * as the last-page flag (1 or 0); nothing is sent when the fragment reference is null.
     */
    private void showBoutiqueByHandler(List<ApkInfo> boutiqueList, int isShowNextPageShow, int isShowNoData) {
        Message message = Message.obtain();
        message.what = 11;
        message.arg1 = isShowNextPageShow;
        message.arg2 = isShowNoData;
        message.obj = boutiqueList;
        if (cleanBoutiqueActivity != null) {
            cleanBoutiqueActivity.moduleSendMessage(message);
        }
    }

    /**
     * Passing both flags false starts over from page 1 and shows the cache first; otherwise the
     * current page counter is kept, so a load-more call fetches the page after the last success.
     */
    public void dealBoutiqueData(boolean isRefresh, boolean isShowCache) {
        if (!isRefresh && !isShowCache) {
            currentRequstPage = 1;
            isResultLastPage = false;
            boutiqueList = (List<ApkInfo>) GjsonUtil.json2Object(PrefsCleanUtil.getInstance().getString("game_center_latest_hot_data_cache"), new TypeToken<List<ApkInfo>>() {
            }.getType());
            if (boutiqueList != null) {
                showBoutiqueByHandler(boutiqueList, showNotMoreData, 0);
            }
        }
        // Set only when a page-1 response shows no further pages, so later calls stop here without
        // a request.
        if (isResultLastPage) {
            iShowDatastatues.loadMoreCompleate();
            return;
        }
        if (!NetworkUtil.hasNetWork()) {
            iShowDatastatues.showNetErrorView();
            return;
        }
        HttpClientController.getBoutiqueApkList("CleanMaster_JPZQ", requestPageSize, currentRequstPage, new HttpClientController.RequestResultListener() {
            @Override
            public <T extends BaseResponseData> void onSuccess(T data) {
                if (data != null) {
                    BoutiqueCommandData boutiqueCommandData = (BoutiqueCommandData) data;
                    if (boutiqueCommandData.getApkList() != null && boutiqueCommandData.getApkList().size() > 0) {
                        hadGetData = true;
                        List<ApkInfo> newBoutiqueList = boutiqueCommandData.getApkList();
                        // Only page 1 is cached, under the same key that a fresh load reads back.
                        if (boutiqueCommandData.getCurrPage() == 1) {
                            PrefsCleanUtil.getInstance().putObject("game_center_latest_hot_data_cache", newBoutiqueList);
                        }
                        if (boutiqueCommandData.getCurrPage() == 1) {
                            // With countPage 1 and currentRequstPage 1, 1 >= 1 marks the last page
                            // and arg2 becomes 1; with countPage 3 it stays 0.
                            if (currentRequstPage >= data.getCountPage()) {
                                isResultLastPage = true;
                            }
                            int isLastPage = isResultLastPage ? 1 : 0;
                            // When cached data was already shown and isShowCache is false, the
                            // fresh page 1 is cached but not posted.
                            if (boutiqueList == null) {
                                showBoutiqueByHandler(newBoutiqueList, showNotMoreData, isLastPage);
                            } else if (isShowCache) {
                                showBoutiqueByHandler(newBoutiqueList, showNotMoreData, isLastPage);
                            }
                        } else {
                            showBoutiqueByHandler(newBoutiqueList, showMoreData, 0);
                        }
                        Logger.d(Logger.TAG, "zuoyuan", "CleanBoutiqueFragmentModel onSuccess: " + data.getCountPage() + ",currentRequstPage:" + currentRequstPage);
                        // Advances only after a non-empty result, so an empty or failed page is
                        // requested again next time.
                        currentRequstPage++;
                    } else {
                        // An empty first page shows the empty view, while an empty later page just
                        // ends load-more.
                        if (currentRequstPage == 1) {
                            iShowDatastatues.showEmptyView();
                        } else {
                            iShowDatastatues.loadMoreCompleate();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e, boolean isNetworkError) {
                // The empty view is also used when the first page fails.
                if (currentRequstPage == 1) {
                    iShowDatastatues.showEmptyView();
                } else {
                    iShowDatastatues.loadMoreFail();
                }
            }
        });
    }

}
