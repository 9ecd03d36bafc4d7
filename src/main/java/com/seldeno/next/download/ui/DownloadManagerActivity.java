/*
 * Shows the download records the presenter loads and keeps that list in step with app installs.
 * initView builds the list and asks the presenter for data, and returnDownloadingApps then fills
 * the adapter or switches to the empty view. handleAddEvent drops the entry whose record has the
 * given package name, and onDestroy disposes each remaining item's subscription.
 */
package com.seldeno.next.download.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.seldeno.next.R;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonwidget.LoadingTip;
import com.seldeno.next.common.commonwidget.NormalTitleBar;
import com.seldeno.next.download.DownloadAdapter;
import com.seldeno.next.download.contract.AppDownloadManagerContract;
import com.seldeno.next.download.item.DownloadItem;
import com.seldeno.next.download.model.AppDownloadManagerModel;
import com.seldeno.next.download.presenter.AppDownloadManagerPresenter;
import com.seldeno.next.recycleview.PracticalRecyclerView;
import com.seldeno.next.rxdownload.function.Utils;

import java.util.List;

public class DownloadManagerActivity extends BaseActivity<AppDownloadManagerPresenter, AppDownloadManagerModel> implements AppDownloadManagerContract.View {
    private NormalTitleBar titleBar;
    private PracticalRecyclerView recyclerView;
    private LoadingTip loadingTip;
    private RelativeLayout emptyView;
    private DownloadAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_download_manager;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        titleBar = (NormalTitleBar) findViewById(R.id.ntb_app_download);
        recyclerView = (PracticalRecyclerView) findViewById(R.id.recycler);
        loadingTip = (LoadingTip) findViewById(R.id.loadedTip);
        emptyView = (RelativeLayout) findViewById(R.id.rl_empty_data);

        titleBar.backClickFinish(this);
        titleBar.setTitleText(getResources().getString(R.string.download_manager));
        adapter = new DownloadAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapterWithLoading(adapter);

        // The request goes out only after the adapter and views are set, because
        // returnDownloadingApps and the loading callbacks write straight into adapter and
        // loadingTip.
        mPresenter.loadDownloadAppsRequest();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Walks adapter.getData(), so it relies on initView having created the adapter; each
        // item's disposable is passed to Utils.dispose.
        for (DownloadItem downloadItem : adapter.getData()) {
            //及时释放资源
            Utils.dispose(downloadItem.disposable);
        }
    }

    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void returnDownloadingApps(List<DownloadItem> downloadItems) {
        // Clearing first makes each result replace the list instead of adding to it; a null or
        // empty result leaves the adapter empty and shows the empty view.
        adapter.clear();
        if (downloadItems != null && downloadItems.size() > 0) {
            adapter.addAll(downloadItems);
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            showEmptyView();
        }
    }

    @Override
    public void showLoading(String s) {
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
    }

    @Override
    public void stopLoading() {
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void showErrorTip(String msg) {

    }

    /**
     * Disposes the item's subscription before removing it, removes it through the list getData
     * returns, then redraws; when that leaves zero items the empty view replaces the list.
     */
    private void removeItem(DownloadItem downloadItem) {
        //及时释放资源
        Utils.dispose(downloadItem.disposable);
        adapter.getData().remove(downloadItem);
        adapter.notifyDataSetChanged();
        if (adapter.getData().size() == 0) {
            showEmptyView();
        }
    }

    @Override
    public void handleAddEvent(String packageName) {
        // packageName must be non-null because equals is called on it. Only the first item whose
        // record package matches is removed, and the break also stops the for-each right after
        // removeItem has changed the list it walks.
        for (DownloadItem downloadItem : adapter.getData()) {
            if (packageName.equals(downloadItem.record.getPackName())) {
                removeItem(downloadItem);
                break;
            }
        }
    }
}
