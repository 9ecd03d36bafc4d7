/*
 * Shows the not-installed packages loaded by AppManagerModel in a ListView and keeps that list
 * current while the screen is open. initViewAndData builds the list first, then registers a
 * PackageReceiver for package added and removed broadcasts. Each added-package broadcast rebuilds
 * the list through refreshList. The receiver is unregistered on back press or on destroy,
 * whichever comes first.
 */
package com.eldatix.clean.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ListView;

import com.eldatix.clean.adapter.ListNotInstalledAdapter;
import com.eldatix.clean.analytics.AnalyticsHelper;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.model.AppManagerModel;
import com.eldatix.toutiao.R;

import java.util.List;

public class NotInstalledListActivity extends BaseActivity {

    private List<ApkInfo> apkInfos;
    private ListNotInstalledAdapter adapter;
    private ListView listView;
    private PackageReceiver packageReceiver;
    @Override
    public int getContentViewId() {
        return R.layout.market_activity_not_installed;
    }

    @Override
    public void initViewAndData() {

        setBackTitle(R.string.clean_app_not_installed);
        listView = (ListView) obtainView(R.id.lv_not_installed);
        refreshList();
        // Registration happens after the first refreshList, so the list is already filled before
        // any broadcast can rebuild it.
        packageReceiver = new PackageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a "package:" data URI, so without this scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);
    }

    /**
     * Replaces the whole data set and adapter on every call; when nothing is left to show, the
     * screen closes itself.
     */
    private void refreshList() {

        AppManagerModel model = new AppManagerModel();
        apkInfos = model.loadNotInstalledList();
        adapter = new ListNotInstalledAdapter(this, apkInfos);
        listView.setAdapter(adapter);
        if(apkInfos.size() == 0) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The null check and reset let this run after onBackPressed has already unregistered,
        // since unregistering a receiver that is no longer registered throws.
        if(packageReceiver != null) {
            unregisterReceiver(packageReceiver);
            packageReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if(packageReceiver != null) {
            unregisterReceiver(packageReceiver);
            packageReceiver = null;
        }
        super.onBackPressed();
    }

    private class PackageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String dataString = intent.getDataString();
            // Only additions trigger a reload; removal broadcasts pass the filter but are ignored
            // here.
            if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                if (dataString != null) {
                    refreshList();
                }
            }
        }
    }
}
