/*
 * Shows a store-style list of apps that are not yet installed, paged in from
 * CleanBoutiqueFragmentModel. The model's results arrive as handler messages: what 11 carries
 * data, and 33 and 22 carry status. handleInfoMessage merges each batch into allApps, dropping
 * duplicates and installed packages. The first three apps fill one header grid, the next three
 * fill a second header grid, and the rest go to the pull-up list below. The first load starts from
 * initData or lazyLoad and later pages from a pull-up in onRefresh; an EventBus tag restarts
 * loading from scratch, and download events refresh matching rows.
 */
package com.eldatix.clean.fragment;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefreshview.PullToRefreshBase;
import com.handmark.pulltorefreshview.PullToRefreshListView;
import com.syrolia.market.search.ui.HotSearchActivity;
import com.eldatix.clean.adapter.CommonListAPPAdapter;
import com.eldatix.clean.adapter.RecomandGridViewAppAdapter;
import com.eldatix.clean.analytics.AnalyticsHelper;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.model.CleanBoutiqueFragmentModel;
import com.eldatix.clean.model.IShowDataStatus;
import com.eldatix.clean.util.AppConfig;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.clean.view.RelativeLayoutForGridView;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class CleanAppFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>, IShowDataStatus {
    private View headerView;
    private ImageView bannerImage;
    private ImageView appIconImage;
    private TextView appNameText;
    private TextView appSizeText;
    private TextView hotGameTitle;
    private Button downloadButton;
    private RelativeLayoutForGridView friendsHotRankGrid;
    private RelativeLayoutForGridView fullBackgroundGrid;
    private List<ApkInfo> gridApps;
    private List<ApkInfo> fullGridApps;
    /**
     * Apps from index 6 of allApps onward; the list adapter shows this list, and a next-page
     * result appends to it.
     */
    private List<ApkInfo> cachedApps;
    /**
     * Every app received so far, without duplicates or installed packages, in arrival order; the
     * header grids and cachedApps are cut from it.
     */
    private List<ApkInfo> allApps = new ArrayList<>();
    private RecomandGridViewAppAdapter gridAdapter;
    private RecomandGridViewAppAdapter fullGridAdapter;
    private CommonListAPPAdapter listAdapter;
    private ListView listView;
    private View friendHotRankLayout;
    private View fullColorArea;
    /**
     * Set once lazyLoad's task runs, so that task is scheduled at most once.
     */
    private boolean lazyLoaded;
    /**
     * Set in getContentViewId; lazyLoad does nothing until then.
     */
    private boolean viewReady;
    private CleanBoutiqueFragmentModel model;
    /**
     * loadMoreCode and initialCode are compared with msg.arg1 in handleInfoMessage to tell a
     * first-load result from a next-page result.
     */
    private final int loadMoreCode = 35171;
    private final int initialCode = 35177;
    /**
     * True when the next data message must rebuild both header rows and the list from allApps, as
     * after the automatic top-up request for short results.
     */
    private boolean initialLoad = false;
    /**
     * True while a pull-up request is outstanding; together with arg1 equal to loadMoreCode it
     * makes the new batch append to the list.
     */
    private boolean loadingMore = false;
    private TextView searchBar;
    private View boutiqueArea;
    private CleanCommenLoadingView loadingView;
    private PullToRefreshListView refreshListView;
    private TextView allNewMonthText;
    /**
     * Set by initData after its first call, so neither initData nor lazyLoad requests the first
     * load again.
     */
    private boolean dataRequested = false;
    private static String simpleName = CleanAppFragment.class.getSimpleName();
    /**
     * Set when a data message carries arg2 == 1; a pull-up then only shows a toast, and a
     * DELETE_REFRESH event clears it.
     */
    private boolean noMoreData = false;
    private boolean skipAutoLoad = false;


    @Override
    public int getContentViewId() {
        Logger.e(Logger.TAG, "fix", "--CleanAppFragment-getContentViewId--->");
        // Supplying the layout also marks the view as ready, which lazyLoad checks.
        viewReady = true;
        return R.layout.fragment_clean_app;
    }

    @Override
    public void handleInfoMessage(Message msg) {
        // Messages can arrive after the activity is gone; they are dropped then, because the views
        // would no longer be usable.
        if (getActivity() == null || getActivity().isFinishing())
            return;
        switch (msg.what) {
            case 11:
                List<ApkInfo> apkInfos = (List<ApkInfo>) msg.obj;
                // Merge step: an app from the batch is kept only if allApps lacks it and its
                // package is not installed on the device.
                for (int k = 0; k < apkInfos.size(); k++) {
                    if (!allApps.contains(apkInfos.get(k)) && !AppUtil.isAppInstalled(getActivity(), apkInfos.get(k).getPackName()))
                        allApps.add(apkInfos.get(k));
                }
                if (msg.arg2 == 1)
                    noMoreData = true;

                // Six apps only fill the two header rows, so while the model still has pages,
                // another page is requested at once. initialLoad makes that result rebuild the
                // whole layout.
                if (allApps.size() <= 6 && !noMoreData) {
                    initialLoad = true;
                    loadingMore = false;
                    model.dealBoutiqueData(true, false);
                } else {
                    loadingView.hide();
                    listView.setVisibility(View.VISIBLE);
                    refreshListView.setVisibility(View.VISIBLE);
                    LogUtil.e("kestrel---MainActivity----enclosing_method---size:" + allApps.size());
                    // The zero, up-to-three and up-to-six branches are reached only after the last
                    // page was reported, because smaller totals with more pages trigger the
                    // request above. Pull-up is disabled there and the list gets an empty adapter,
                    // so only the header rows show.
                    if (msg.arg1 == initialCode && allApps.size() == 0) {//初始数据为0
                        listView.setVisibility(View.GONE);
                        refreshListView.setVisibility(View.GONE);
                        loadingView.showEmptyDataView();
                    } else if (msg.arg1 == initialCode && allApps.size() > 0 && allApps.size() <= 3) {//如果就一行数据
                        refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                        fullColorArea.setVisibility(View.GONE);
                        allNewMonthText.setVisibility(View.GONE);
                        bindFirstRow(allApps);
                        listView.setAdapter(new CommonListAPPAdapter(getActivity(), new ArrayList<ApkInfo>()));
                    } else if (msg.arg1 == initialCode && allApps.size() > 3 && allApps.size() <= 6) {// 如果就两行数据
                        refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                        allNewMonthText.setVisibility(View.GONE);
                        bindFirstRow(allApps);
                        bindSecondRow(allApps);
                        listView.setAdapter(new CommonListAPPAdapter(getActivity(), new ArrayList<ApkInfo>()));
                    } else {
                        // Example with 10 apps on a first load: indices 0–2 fill the first grid,
                        // 3–5 fill the second, and 6–9 become the four list rows.
                        refreshListView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
                        for (int k = 0; k < allApps.size(); k++) {
                            LogUtil.e("kestrel apkInfosForAllDatas:" + allApps.get(k).getAppName());
                        }
                        if (initialLoad || msg.arg1 == initialCode) {
                            bindFirstRow(allApps);
                            bindSecondRow(allApps);
                            cachedApps = new ArrayList<>();
                            cachedApps.clear();
                            for (int j = 6; j < allApps.size(); j++) {
                                cachedApps.add(allApps.get(j));
                            }
                            listAdapter = new CommonListAPPAdapter(getActivity(), cachedApps);
                            listView.setAdapter(listAdapter);
                        } else if (loadingMore && msg.arg1 == loadMoreCode) {
                            if (cachedApps == null) {
                                cachedApps = new ArrayList<>();
                            }
                            for (int j = 0; j < apkInfos.size(); j++) {
                                if (!cachedApps.contains(apkInfos.get(j)) && !AppUtil.isAppInstalled(getActivity(), apkInfos.get(j).getPackName())) {
                                    cachedApps.add(apkInfos.get(j));
                                }
                            }
                            if (listAdapter == null) {
                                listAdapter = new CommonListAPPAdapter(getActivity(), cachedApps);
                            }
                            listAdapter.notifyDataSetChanged();
                            loadMoreCompleate();

                        }
                    }
                }
                break;
            // Status codes posted by showNetErrorView (33) and showEmptyView (22).
            case 33:
                loadingView.showNoNetView();
                break;
            case 22:
                loadingView.showEmptyDataView();
                break;
        }
    }


    @Override
    public void initView() {
        searchBar = (TextView) obtainView(com.seldeno.next.R.id.search_bar);
        String hintword = AppConfig.getInstance().getDefaultHotkey();
        // The default hot keyword, when present, becomes the search bar text; otherwise the text
        // is empty.
        if (!TextUtils.isEmpty(hintword))
            searchBar.setText(hintword);
        else
            searchBar.setText("");

        searchBar.setOnClickListener(this);
        boutiqueArea = obtainView(R.id.boutique_area_llyt);
        boutiqueArea.setVisibility(View.VISIBLE);
        loadingView = (CleanCommenLoadingView) obtainView(com.seldeno.next.R.id.loading_view);
        // A retry from the loading view's error state starts the request again.
        loadingView.setRefreshListener(new CleanCommenLoadingView.RefreshListener() {
            @Override
            public void onLoadingRefresh() {
                loadingView.showLoadingView();
                requestData();
            }
        });
        refreshListView = (PullToRefreshListView) obtainView(R.id.boutique_pllview);
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.boutique_lv_header, null);
        bannerImage = (ImageView) headerView.findViewById(R.id.iv_boutique_banner);
        appIconImage = (ImageView) headerView.findViewById(R.id.iv_boutique_app_item_icon);
        appNameText = (TextView) headerView.findViewById(R.id.tv_boutique_app_item_name);
        appSizeText = (TextView) headerView.findViewById(R.id.tv_boutique_app_item_size);
        hotGameTitle = (TextView) headerView.findViewById(R.id.tv_x_month_friends_hot_game);
        allNewMonthText = (TextView) headerView.findViewById(R.id.tv_all_view_current_month_new);
        friendHotRankLayout = headerView.findViewById(R.id.ll_all_friend_hot_rank);
        fullColorArea = headerView.findViewById(R.id.rl_grid_all_full_color);

        String string = getResources().getString(R.string.x_month_friends_hot_game);
        // Calendar.MONTH counts from 0, so one is added: in March the value is 2 + 1 = 3, which is
        // formatted into the title string.
        String month = String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
        LogUtil.e("kestrel month: " + month);
        String title = String.format(string, month);
        hotGameTitle.setText(title);
        downloadButton = (Button) headerView.findViewById(R.id.bt_boutique_app_item_download);
        friendsHotRankGrid = (RelativeLayoutForGridView) headerView.findViewById(R.id.gv_friends_hot_rank);
        fullBackgroundGrid = (RelativeLayoutForGridView) headerView.findViewById(R.id.gv_friends_hot_rank_full_backgroud);
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        refreshListView.setShowIndicator(false);
        listView = refreshListView.getRefreshableView();
        // The header holding both grids is added to the inner ListView before any adapter is set
        // on it.
        listView.addHeaderView(headerView);
        // Pull-up events come back to onRefresh.
        refreshListView.setOnRefreshListener(CleanAppFragment.this);
    }

    @Override
    public void initData() {
        // Registered here and unregistered in onDestroy; events are delivered to the two
        // onEventMainThread methods.
        EventBus.getDefault().register(CleanAppFragment.this);
        // The request runs on a new thread while the list is hidden behind the loading view;
        // handleInfoMessage makes the list visible again.
        if (!dataRequested && !skipAutoLoad) {
            refreshListView.setVisibility(View.GONE);
            loadingView.showLoadingView();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.e("kestrel request nedata");
                    requestData();
                }
            }).start();
        }
        // Set even when no request was made, so a later lazyLoad does not request a second time.
        dataRequested = true;
    }

    @Override
    protected void lazyLoad() {
        // Runs at most once, and only when the view exists and the page is visible; its request
        // happens only if initData has not already set dataRequested.
        if (viewReady && isVisible && !lazyLoaded) {
            ThreadTaskUtil.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    lazyLoaded = true;
                    if (!dataRequested && !skipAutoLoad) {
                        refreshListView.setVisibility(View.GONE);
                        loadingView.showLoadingView();
                        requestData();
                    }
                }
            });
        }

    }

    /**
     * 开始请求精品数据
     */
    private void requestData() {
        // The model is created on first use, with this fragment as both constructor arguments, and
        // is reused for every later page.
        if (model == null)
            model = new CleanBoutiqueFragmentModel(CleanAppFragment.this, CleanAppFragment.this);
        model.dealBoutiqueData(false, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.onResume(getActivity());
        AppUtil.hideSoftInput(getActivity());
        // Redraws the list rows when the page comes back.
        if (listAdapter != null)
            listAdapter.notifyDataSetChanged();
    }

    /**
     * 精品页listview的header中的列表展示
     *
     * @param apkInfosForAllDatas
     */

    private void bindFirstRow(final List<ApkInfo> apkInfosForAllDatas) {
        gridApps = new ArrayList<ApkInfo>();
        gridApps.clear();
        // Takes at most the first three apps; with two apps the grid gets two.
        int size = apkInfosForAllDatas.size() > 3 ? 3 : apkInfosForAllDatas.size();
        for (int i = 0; i < size; i++) {
            gridApps.add(apkInfosForAllDatas.get(i));
        }
        gridAdapter = new RecomandGridViewAppAdapter(getActivity(), gridApps, false);
        friendsHotRankGrid.setAdapter(gridAdapter);
    }

    /**
     * 列表展示
     *
     * @param apkInfosForAllDatas
     */
    private void bindSecondRow(final List<ApkInfo> apkInfosForAllDatas) {
        fullGridApps = new ArrayList<ApkInfo>();
        fullGridApps.clear();
        // Takes indices 3 up to min(6, size) − 1: with 5 apps that is indices 3 and 4, and with 3
        // or fewer apps the grid gets an empty list.
        int size = apkInfosForAllDatas.size() > 6 ? 6 : apkInfosForAllDatas.size();
        for (int i = 3; i < size; i++) {
            fullGridApps.add(apkInfosForAllDatas.get(i));
        }
        fullGridAdapter = new RecomandGridViewAppAdapter(getActivity(), fullGridApps, true);
        fullBackgroundGrid.setAdapter(fullGridAdapter);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        LogUtil.e("kestrelStep_9");
        // Acts only on a pull at the footer end, since the list is in pull-up mode.
        if (refreshView.isRefreshing() && refreshView.isFooterShown()) {
            // With no further page, the indicator is stopped and the user is told there is no more
            // data.
            if (noMoreData) {
                loadMoreCompleate();
                Toast.makeText(getActivity(), "暂无更多数据...", Toast.LENGTH_SHORT).show();
            } else {
                // Clearing initialLoad and setting loadingMore make the coming result take the
                // append path in handleInfoMessage.
                initialLoad = false;
                loadingMore = true;
                model.dealBoutiqueData(true, false);
            }
        }
    }

    public void onEventMainThread(String tag) {
        // DELETE_REFRESH discards every loaded app, the list rows and the end-of-data flag, then
        // requests again through requestData, the same call used for the first load.
        if (tag.equals(Constants.DELETE_REFRESH)) {
            allApps.clear();
            noMoreData = false;
            if (cachedApps != null) {
                cachedApps.clear();
            }
            requestData();
        }
    }

    /**
     * 接收下载进度
     *
     * @param downloadTaskInfo
     */
    public void onEventMainThread(DownloadTaskInfo downloadTaskInfo) {
        LogUtil.d("kestrel---MainActivity----onEventMainThread---downloadTaskInfo:" + downloadTaskInfo.getAppName() + ",status:" + downloadTaskInfo.getState());
        // Each adapter that exists is asked to refresh the item for the package whose download
        // state changed; adapters not yet built are skipped.
        if (listAdapter != null) {
            listAdapter.reflashViewItem(downloadTaskInfo.getPackageName());
        }
        if (gridAdapter != null) {
            gridAdapter.reflashViewItem(downloadTaskInfo.getPackageName());
        }
        if (fullGridAdapter != null) {
            fullGridAdapter.reflashViewItem(downloadTaskInfo.getPackageName());
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The download button case does nothing; the search bar opens HotSearchActivity.
            case R.id.bt_boutique_app_item_download:
                break;
            case com.seldeno.next.R.id.search_bar:
                startActivity(new Intent(getActivity(), HotSearchActivity.class));
                break;
            default:

        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(CleanAppFragment.this);
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back presses to the host.
        return false;
    }

    @Override
    public void loadMoreCompleate() {
        if (refreshListView != null)
            refreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshListView.onRefreshComplete();
                }
            }, 1000);
    }

    /** The boutique model hands its list results here. */
    public void moduleSendMessage(Message message) {
        // Posting through the handler delivers model results to handleInfoMessage, whose guard
        // drops them if the activity is finishing.
        handler.sendMessage(message);
    }

    @Override
    public void showNetErrorView() {
        // Status changes also go through the handler, so handleInfoMessage updates the loading
        // view (33 shows the no-network view).
        Message message = Message.obtain();
        message.what = 33;
        handler.sendMessage(message);
    }

    @Override
    public void showEmptyView() {
        // Code 22 makes handleInfoMessage show the empty-data view.
        Message message = Message.obtain();
        message.what = 22;
        handler.sendMessage(message);
    }


    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.onPause(getActivity());
    }

    @Override
    public void loadMoreFail() {
        // A running pull-up ends one second later; the empty view is shown in every case.
        if (refreshListView != null && refreshListView.isRefreshing()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshListView.onRefreshComplete();
                }
            }, 1000);

        }
        showEmptyView();
    }
}
