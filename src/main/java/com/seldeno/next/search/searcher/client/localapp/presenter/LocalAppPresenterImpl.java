package com.seldeno.next.search.searcher.client.localapp.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.seldeno.next.bean.BaseSearchBean;
import com.seldeno.next.bean.SearchLocalAppBean;
import com.seldeno.next.search.searcher.client.localapp.contract.LocalAppContract;

import java.util.ArrayList;
import java.util.List;

/** Holds the installed apps, kept current on install and removal, and matches them by name. */
public class LocalAppPresenterImpl extends LocalAppContract.Presenter {
    private final List<SearchLocalAppBean> installedApps = new ArrayList<>();

    @Override
    public void prepareLocalAppData() {
        installedApps.clear();
        installedApps.addAll(mModel.loadInstalledApps());
    }

    @Override
    public void getMatchedLocalApp(String key) {
        final List<BaseSearchBean> matched = new ArrayList<>();
        if (!TextUtils.isEmpty(key)) {
            String lower = key.toLowerCase();
            for (SearchLocalAppBean app : installedApps) {
                if (app.getAppName() != null && app.getAppName().toLowerCase().contains(lower)) {
                    matched.add(app);
                }
            }
        }
        // answered on the main thread, as the server's rows are: after the clear the page posts before asking
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mView.showMatchedApp(matched);
            }
        });
    }

    @Override
    public void refreshLocalApp(String pkg, boolean added) {
        for (int i = installedApps.size() - 1; i >= 0; i--) {
            if (pkg.equals(installedApps.get(i).getPackName())) {
                installedApps.remove(i);
            }
        }
        if (added) {
            SearchLocalAppBean bean = mModel.loadInstalledApp(pkg);
            if (bean != null) {
                installedApps.add(bean);
            }
        }
    }
}
