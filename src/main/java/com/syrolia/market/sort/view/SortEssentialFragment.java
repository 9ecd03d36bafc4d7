/*
 * Shows a paged list of apps for one category code, using the shared list layout with its title
 * bar hidden. initView takes the category code from the first "&"-separated part of a stored
 * preference, falling back to "Shen_qi0", and asks the presenter for page 1. Reaching the end of
 * the list asks for the next page, while the reload button and the tab turning visible with no
 * rows ask for page 1 again. The presenter answers through the loading, error and data callbacks,
 * which either append a page or replace the list. Install and uninstall events update the matching
 * row, and onDestroy disposes every row's disposable.
 */
package com.syrolia.market.sort.view;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.seldeno.next.common.base.BaseFragment;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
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

public class SortEssentialFragment extends BaseFragment<SublistAppPresenter, SublistAppModel> implements View.OnClickListener, SublistAppContract.View {


    private PracticalRecyclerView appList;
    private SubListAdapter adapter;
    private LoadingTip loadingTip;

    /**
     * Last page number requested. It starts at 1 because initView asks for page 1, so the first
     * load-more asks for 2.
     */
    private int page = 1;
    private View titleBar;
    private String[] classCodeParts = null;
    /**
     * Raw preference value, which is split on "&" into classCodeParts. This tab uses the element
     * at index 0.
     */
    private String classCodeRaw = null;
    /**
     * Category code sent with every request. After initView it is never empty, since an empty
     * value falls back to "Shen_qi0".
     */
    private String classCode = null;
    private String classCodeBackup = null;


    @Override
    protected int getLayoutResource() {
        return R.layout.sublist_activity_apk_list;
    }

    @Override
    public void initPresenter() {
        // Binds this fragment as the view, and the inherited model, to the inherited presenter.
        // The presenter then calls showLoading, stopLoading, showErrorTip and
        // returnSublistAppListInfoData.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView(View view) {
        appList = view.findViewById(R.id.prv_app_list);
        loadingTip = view.findViewById(R.id.loadedTip);
        titleBar = view.findViewById(R.id.title_bar);
        // All three sort tabs reuse this list layout and hide its title bar.
        titleBar.setVisibility(View.GONE);

        adapter = new SubListAdapter();
        appList.setLayoutManager(new LinearLayoutManager(getActivity()));
        appList.setAutoLoadEnable(true);
        // Load-more starts enabled. returnSublistAppListInfoData turns it off after an empty page
        // and back on after a non-empty one.
        appList.setLoadMoreViewEnabled(true);
        appList.setAdapter(adapter);
        classCodeRaw = PrefsUtil.getInstance().getString("market_sort_interface_class_code_key");

        if (!TextUtils.isEmpty(classCodeRaw)) {
            // Example: a stored value "x&y&z" splits into x, y and z. This tab takes "x", and the
            // sibling tabs read the later parts.
            classCodeParts = classCodeRaw.split("&");
            classCode = classCodeParts[0];
        }
        LogUtils.logd("SortPlayedFragment ClassCode = " + classCode);
        // A missing or empty code uses the fallback, and the value "agg_FenLei" is swapped for the
        // same fallback just below.
        if (TextUtils.isEmpty(classCode)) {
            classCode = "Shen_qi0";
        }
        if (classCode.equals("agg_FenLei")) {
            classCode = "Shen_qi0";
        }
        LogUtils.logd("subListAdapter Size1 = " + adapter.getDataSize());
        if (adapter.getDataSize() <= 0) {
            LogUtils.logd("getSublistAppListInfoDataRequest ");
            mPresenter.getSublistAppListInfoDataRequest(classCode, "1");
        }
        LogUtils.logd("subListAdapter Size2 = " + adapter.getDataSize());
        appList.setLoadMoreListener(new PracticalRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advances page before asking, so successive load-mores request 2, then 3, and so
                // on.
                page++;
                mPresenter.getSublistAppListInfoDataRequest(classCode, page + "");
            }
        });
        loadingTip.setOnReloadListener(new LoadingTip.onReloadListener() {
            @Override
            public void reload() {
                // The error tip that offers reload is only set while the list is empty, so a retry
                // starts again at page 1.
                mPresenter.getSublistAppListInfoDataRequest(classCode, "1");
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showLoading(String title) {
        // The full-screen loading tip only appears when no rows exist, so a load-more request
        // leaves the current rows on screen.
        if (adapter.getDataSize() <= 0) {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        }
    }

    @Override
    public void stopLoading() {
        // Clears the tip whether or not it was shown.
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void showErrorTip(String msg) {
        // As in showLoading, an error covers the screen only when nothing is listed. A failed
        // load-more keeps the rows already shown.
        if (adapter.getDataSize() <= 0) {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.netError);
        }
    }

    @Override
    public void returnSublistAppListInfoData(List<ApkListData.ApkListBean> apkListBeen) {
        // Both spinners close first, so every response, even an empty page, ends the pending
        // refresh or load-more.
        appList.closeRefreshing();
        appList.closeLoadingMore();
        if (apkListBeen != null && apkListBeen.size() >= 0) {
            // An empty page marks the end: the no-more footer appears and load-more stops.
            if (apkListBeen.size() == 0) {
                LogUtils.logi("apkListBeen.size() == 0");
                appList.setNoMoreViewEnabled(true);
                appList.setLoadMoreViewEnabled(false);
            } else {
                // Appends when rows already exist and the page has at least one item not yet
                // present, judged by the beans' equals; otherwise it replaces the list. Example:
                // 10 rows plus a page 2 of 10 new items gives 20 rows. A repeated page 1 whose
                // items are all present is cleared and re-added, which leaves 10 rows.
                if (adapter.getData().size() > 0 && !adapter.getData().containsAll(apkListBeen)) {
                    LogUtils.logd("subList = 111 ");
                    adapter.addAll(apkListBeen);
                    LogUtils.logd("subList = 111 size = " + adapter.getDataSize());
                } else {
                    LogUtils.logd("subList = 222 ");
                    adapter.clearData();
                    adapter.addAll(apkListBeen);
                }
                // Any non-empty result keeps paging open.
                appList.setNoMoreViewEnabled(false);
                appList.setLoadMoreViewEnabled(true);
            }
        }
    }

    @Override
    public void handleAddEvent(String pkgName) {
        LogUtils.loge("安装监听,刷新列表数据->packName:" + pkgName);
        updateInstalledState(pkgName, true);
    }

    @Override
    public void handleUninstallEvent(String pkgName) {
        LogUtils.loge("卸载应用监听,刷新列表数据->packName:" + pkgName);
        updateInstalledState(pkgName, false);
    }

    /**
     * Finds the first row whose package name equals pkgName, sets its installed flag and rebinds
     * only that row. If no row matches, nothing changes.
     */
    private void updateInstalledState(String pkgName, boolean isInstalled) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (pkgName.equals(adapter.getData().get(i).getPackName())) {
                adapter.getData().get(i).setInstalled(isInstalled);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before initView, and the adapter null check skips the request then.
        // Once the view is built, becoming visible with no rows asks for page 1.
        if (isVisibleToUser && adapter != null && adapter.getDataSize() <= 0) {
            LogUtils.logd("getSublistAppListInfoDataRequest ");
            mPresenter.getSublistAppListInfoDataRequest(classCode, "1");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null && adapter.getData() != null) {
            List<ApkListData.ApkListBean> apkListBeans = adapter.getData();
            for (int i = 0; i < apkListBeans.size(); i++) {
                // Disposes each row's disposable so that its work does not outlive the fragment.
                Utils.dispose(apkListBeans.get(i).disposable);
            }
        }
    }
}
