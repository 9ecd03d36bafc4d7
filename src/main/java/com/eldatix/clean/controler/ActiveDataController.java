package com.eldatix.clean.controler;

import com.eldatix.clean.entity.CleanActiveInfo;
import com.eldatix.clean.entity.MyAccountWebViewBean;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.Logger;

import java.util.List;

/** Loads the mine page's data from the server and hands it to the page. */
public class ActiveDataController {

    /** The top entry: shown when the server has one, else the page keeps it hidden. */
    public void getActiveFunc(final MyAccountView view) {
        HttpClientController.loadMineActive(new HttpClientController.RequestResultListener2<CleanActiveInfo>() {
            @Override
            public void onSuccess(CleanActiveInfo response) {
                if (response != null) {
                    view.showRemindFunc(response);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Logger.d(Logger.TAG, "mine", "getActiveFunc onError " + ex);
            }
        });
    }

    /** The link rows: shown when there are any, else (also on an error) the page is told there are none. */
    public void getMyAccountWebView(final MyAccountView view) {
        HttpClientController.loadCleanAccountWebUrl(new HttpClientController.RequestResultListener2<List<MyAccountWebViewBean>>() {
            @Override
            public void onSuccess(List<MyAccountWebViewBean> response) {
                if (response != null && response.size() > 0) {
                    view.showMyAccountWebView(response);
                } else {
                    view.showEmptyWebView();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                view.showEmptyWebView();
            }
        });
    }
}
