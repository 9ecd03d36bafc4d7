package com.syrolia.market.sortsublist.view;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonwidget.LoadingTip;
import com.seldeno.next.rxdownload.function.Utils;
import com.syrolia.market.R;
import com.syrolia.market.api.MarketApi;
import com.syrolia.market.recycleview.PracticalRecyclerView;
import com.syrolia.market.sortsublist.adapter.SortSubListAdapter;
import com.syrolia.market.sortsublist.bean.SortSublistData;

import java.util.List;

/**
 * The apps of one category of the sort page (extra "ClassCode"), page by page, under the title of
 * extra "Title".
 */
public class SortSublistAppActivity extends BaseActivity {
    private PracticalRecyclerView appList;
    private LoadingTip loadingTip;
    private SortSubListAdapter adapter;
    private String classCode;
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.sublist_activity_apk_list;
    }

    @Override
    public void initPresenter() {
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
        adapter = new SortSubListAdapter();
        appList.setLayoutManager(new LinearLayoutManager(this));
        appList.setAutoLoadEnable(true);
        appList.setLoadMoreViewEnabled(true);
        appList.setAdapter(adapter);
        appList.setLoadMoreListener(new PracticalRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                requestPage();
            }
        });
        loadingTip.setOnReloadListener(new LoadingTip.onReloadListener() {
            @Override
            public void reload() {
                requestPage();
            }
        });
        requestPage();
    }

    /** A page is appended; an empty page ends the paging. */
    private void requestPage() {
        if (adapter.getDataSize() <= 0) {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        }
        mRxManager.add(MarketApi.getDefault(4099)
                .getSortSublistApkListInfoData(MarketApi.getCacheControl(), classCode, String.valueOf(page), 20)
                .compose(RxSchedulers.<SortSublistData>io_main())
                .subscribeWith(new RxSubscriber<SortSublistData>(this, false) {
                    @Override
                    protected void _onNext(SortSublistData data) {
                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                        appList.closeLoadingMore();
                        List<SortSublistData.ApkListBean> apps = data.getApkList();
                        if (apps == null || apps.isEmpty()) {
                            appList.setNoMoreViewEnabled(true);
                            appList.setLoadMoreViewEnabled(false);
                            if (adapter.getDataSize() <= 0) {
                                loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                            }
                            return;
                        }
                        adapter.addAll(apps);
                    }

                    @Override
                    protected void _onError(String message) {
                        if (page > 1) {
                            page--;
                        }
                        appList.closeLoadingMore();
                        if (adapter.getDataSize() <= 0) {
                            loadingTip.setLoadingTip(LoadingTip.LoadStatus.netError);
                        }
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (Object bean : adapter.getData()) {
            Utils.dispose(((SortSublistData.ApkListBean) bean).disposable);
        }
    }
}
