package com.syrolia.market.sublist.view;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonwidget.LoadingTip;
import com.seldeno.next.rxdownload.function.Utils;
import com.syrolia.market.R;
import com.syrolia.market.recycleview.PracticalRecyclerView;
import com.syrolia.market.sublist.adapter.SubListAdapter;
import com.syrolia.market.sublist.bean.ApkListData;
import com.syrolia.market.sublist.contract.SublistAppContract;
import com.syrolia.market.sublist.model.SublistAppModel;
import com.syrolia.market.sublist.presenter.SublistAppPresenter;

import java.util.List;

/**
 * The apps of one class code (extra "ClassCode"), page by page, under the title of extra "Title".
 */
public class SublistAppActivity extends BaseActivity<SublistAppPresenter, SublistAppModel> implements SublistAppContract.View {
    private PracticalRecyclerView appList;
    private LoadingTip loadingTip;
    private SubListAdapter adapter;
    private String classCode;
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.sublist_activity_apk_list;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        classCode = getIntent().getStringExtra("ClassCode");
        ((TextView) findViewById(R.id.tv_sublist_title)).setText(getIntent().getStringExtra("Title"));
        findViewById(R.id.tv_sublist_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadingTip = (LoadingTip) findViewById(R.id.loadedTip);
        appList = (PracticalRecyclerView) findViewById(R.id.prv_app_list);
        adapter = new SubListAdapter();
        appList.setLayoutManager(new LinearLayoutManager(this));
        appList.setAutoLoadEnable(true);
        appList.setLoadMoreViewEnabled(true);
        appList.setAdapter(adapter);
        appList.setLoadMoreListener(new PracticalRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                mPresenter.getSublistAppListInfoDataRequest(classCode, String.valueOf(page));
            }
        });
        loadingTip.setOnReloadListener(new LoadingTip.onReloadListener() {
            @Override
            public void reload() {
                mPresenter.getSublistAppListInfoDataRequest(classCode, String.valueOf(page));
            }
        });
        mPresenter.getSublistAppListInfoDataRequest(classCode, String.valueOf(page));
    }

    /** A page is appended; an empty page ends the paging. */
    @Override
    public void returnSublistAppListInfoData(List<ApkListData.ApkListBean> apkListBeen) {
        appList.closeLoadingMore();
        if (apkListBeen == null || apkListBeen.isEmpty()) {
            appList.setNoMoreViewEnabled(true);
            appList.setLoadMoreViewEnabled(false);
            if (adapter.getDataSize() <= 0) {
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
            }
            return;
        }
        adapter.addAll(apkListBeen);
    }

    @Override
    public void handleAddEvent(String pkgName) {
        updateInstalledState(pkgName, true);
    }

    @Override
    public void handleUninstallEvent(String pkgName) {
        updateInstalledState(pkgName, false);
    }

    private void updateInstalledState(String pkgName, boolean installed) {
        for (int i = 0; i < adapter.getDataSize(); i++) {
            if (pkgName.equals(adapter.get(i).getPackName())) {
                adapter.get(i).setInstalled(installed);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void showLoading(String title) {
        if (adapter.getDataSize() <= 0) {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        }
    }

    @Override
    public void stopLoading() {
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void showErrorTip(String msg) {
        appList.closeLoadingMore();
        if (adapter.getDataSize() <= 0) {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.netError);
        } else {
            page--;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (ApkListData.ApkListBean bean : adapter.getData()) {
            Utils.dispose(bean.disposable);
        }
    }
}
