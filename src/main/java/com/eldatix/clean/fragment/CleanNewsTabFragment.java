/*
 * Shows one tab of news cards loaded through CleanFinishNewsControler, which reports back through
 * the ICleanFinishNewsView callbacks such as showNewsData, haveMoreData and showNoNetwork. The
 * tab's arguments give its page index, title key, type and category; the page index also selects
 * which native ad slot the host CleanNewFinishDoneActivity provides. A first load happens only
 * while the tab is visible and its view is alive, and newsShown stops repeat loads until
 * onDestroyView resets it. Ad cards are inserted into each loaded batch every adInterval
 * positions, and load-more repeats the same request while hasMore holds.
 */
package com.eldatix.clean.fragment;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.seldeno.next.irecyclerview.IRecyclerView;
import com.seldeno.next.irecyclerview.OnLoadMoreListener;
import com.seldeno.next.irecyclerview.OnRefreshListener;
import com.seldeno.next.irecyclerview.widget.LoadMoreFooterView;
import com.baidu.mobad.feeds.NativeResponse;
import com.eldatix.clean.activity.CleanNewFinishDoneActivity;
import com.eldatix.clean.adapter.CleanFinishNewCardMsgAdapter;
import com.eldatix.clean.entity.CleanMsgNewsInfo;
import com.eldatix.clean.model.CleanFinishNewsControler;
import com.eldatix.clean.model.FragmentBackHandler;
import com.eldatix.clean.model.ICleanFinishNewsView;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.view.CleanCommenLoadingViewWithbg;
import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.List;

public class CleanNewsTabFragment extends BaseFragment implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener, FragmentBackHandler, ICleanFinishNewsView {

    private String titleKey;

    private String titleCategory;

    private IRecyclerView recyclerView;

    private CleanFinishNewCardMsgAdapter mNewsAdapter;

    private LinearLayoutManager manager;

    /**
     * Tab index from the arguments; values 0, 1 and 2 map to the three ad slots, and any other
     * value gets no ad.
     */
    private int pageIndex = 0;//标签页索引

    private String titleType;

    private CleanFinishNewsControler newsController;

    private CleanCommenLoadingViewWithbg loadingView;

    private List<CleanMsgNewsInfo.MsgListBean> mNewsList = new ArrayList<>();

    private CleanNewFinishDoneActivity finishActivity;

    /**
     * Ad id and preference key for this tab's slot, set by loadBaiduAd; both stay null when the
     * page index is outside 0–2.
     */
    private String adId = null;//百度广告 id
    private String adKey = null;

    private boolean dataReady = false;
    /**
     * True between onDestroyView and the next initData; loadNews makes no request while it is set.
     */
    private boolean viewDestroyed = false;
    /**
     * Set once a batch is shown; it stops visibility changes from loading the tab again.
     */
    private boolean newsShown = false;

    /**
     * Spacing of ad cards within a batch, read from preferences in initView; 5 when unset.
     */
    private int adInterval = 5;

    /**
     * Updated by the controller through haveMoreData; onLoadMore requests only while it is true.
     */
    private boolean hasMore = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible, a live tab that has shown nothing loads its ad slot and its news. A
        // tab whose view was destroyed also calls loadNews, but that returns without a request
        // until initData clears viewDestroyed.
        if (isVisibleToUser) {

            if (!viewDestroyed) {
                if (!newsShown) {
                    loadBaiduAd();
                    loadNews();
                }
            } else {
                loadNews();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Resetting the flags lets the recreated view load its news again.
        viewDestroyed = true;
        newsShown = false;
        dataReady = false;
        super.onDestroyView();
    }

    @Override
    public void handleInfoMessage(Message msg) {

    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_tab;
    }

    @Override
    public void initView() {

        loadingView = (CleanCommenLoadingViewWithbg) obtainView(R.id.clean_done_loading);
        recyclerView = (IRecyclerView) obtainView(R.id.id_stickynavlayout_innerscrollview);

        // Without arguments the tab keeps page index 0 and null title fields.
        if (getArguments() != null) {
            pageIndex = getArguments().getInt("finish_tab_title");
            titleKey = getArguments().getString("finish_tab_title_key");
            titleType = getArguments().getString("finish_tab_title_type");
            titleCategory = getArguments().getString("finish_tab_title_category");
        }

        //初始化百度广告
        if (!newsShown) {
            loadBaiduAd();
        }

        adInterval = PrefsCleanUtil.getInstance().getInt("cleanUp_information", 5);
        manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        mNewsList.clear();
        mNewsAdapter = new CleanFinishNewCardMsgAdapter(getActivity(), mNewsList, pageIndex);
        recyclerView.setAdapter(mNewsAdapter);
        // Pull-down refresh is off; only load-more at the bottom is used.
        recyclerView.setRefreshEnabled(false);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);

    }

    private void loadBaiduAd() {
        //初始化百度广告
        finishActivity = (CleanNewFinishDoneActivity) getActivity();
        if (finishActivity != null) {
            // Each tab index has its own preference key for the ad id, with a fixed default, and
            // its own on/off flag; the stored ad is restored only when that flag is set.
            if (pageIndex == 0) {
                adId = PrefsCleanUtil.getInstance().getString("clean_clean_finish_ads1_id", "4202204");
                adKey = "clean_clean_finish_ads1";
                if (PrefsCleanUtil.getInstance().getBoolean("finish_tab_baidu_1", false)) {
                    finishActivity.getAdImpl(adId).restoreAdInfo(adId, adKey);
                }
            } else if (pageIndex == 1) {
                adId = PrefsCleanUtil.getInstance().getString("clean_clean_finish_ads2_id", "4202207");
                adKey = "clean_clean_finish_ads2";
                if (PrefsCleanUtil.getInstance().getBoolean("finish_tab_baidu_2", false)) {
                    finishActivity.getAdImpl(adId).restoreAdInfo(adId, adKey);
                }
            } else if (pageIndex == 2) {
                adId = PrefsCleanUtil.getInstance().getString("clean_clean_finish_ads3_id", "4202210");
                adKey = "clean_clean_finish_ads3";
                if (PrefsCleanUtil.getInstance().getBoolean("finish_tab_baidu_3", false)) {
                    finishActivity.getAdImpl(adId).restoreAdInfo(adId, adKey);
                }
            }
        }

        Logger.d(Logger.TAG, "news", "---tabfragment-initBaiduAdData-->" + finishActivity + "----mPageIndex----" + pageIndex + "-----adId-----" + adId);

    }

    /**
     * Builds a list entry from the native ad of this tab's slot. The bean is returned even with no
     * ad, without an ad id set; showNewsData inserts only beans whose ad id is not 0.
     */
    private CleanMsgNewsInfo.MsgListBean createAdBean() {
        NativeResponse mNativeAd = null;
        CleanMsgNewsInfo.MsgListBean mMsgListBean = new CleanMsgNewsInfo.MsgListBean();
        if (finishActivity == null) {
            finishActivity = (CleanNewFinishDoneActivity) getActivity();
        }

        if (finishActivity != null) {
            Logger.d(Logger.TAG, "news", "--getBaiduAdData--baidu-which page--->" + pageIndex + "----getBaiduAdData----adId------->" + adId);
            if (pageIndex == 0) {
                if (PrefsCleanUtil.getInstance().getBoolean("finish_tab_baidu_1", false)) {
                    mNativeAd = finishActivity.getAdImpl(adId).prepareAdInfo(adId, adKey);
                }
            } else if (pageIndex == 1) {
                if (PrefsCleanUtil.getInstance().getBoolean("finish_tab_baidu_2", false)) {
                    mNativeAd = finishActivity.getAdImpl(adId).prepareAdInfo(adId, adKey);
                }
            } else if (pageIndex == 2) {
                if (PrefsCleanUtil.getInstance().getBoolean("finish_tab_baidu_3", false)) {
                    mNativeAd = finishActivity.getAdImpl(adId).prepareAdInfo(adId, adKey);
                }
            }
        }

        if (mNativeAd != null) {
            mMsgListBean.setmNativeAd(mNativeAd);
            mMsgListBean.setTitle(mNativeAd.getTitle());
            mMsgListBean.setSource(mNativeAd.getDesc());
            mMsgListBean.setDescription(mNativeAd.getDesc());
            Logger.d(Logger.TAG, "news", "--show--tabFragment--- baidu-which page--->" + pageIndex + "-----mNativeAd.getImageUrl()----->" + mNativeAd.getImageUrl() + "-----mNativeAd.getIconUrl()----->" + mNativeAd.getIconUrl());
            // A response with no large image but with an icon becomes an icon-only card (-2222,
            // icon URL as image); every other response becomes a large-image card (-1111, image
            // URL as image).
            if (TextUtils.isEmpty(mNativeAd.getImageUrl()) && !TextUtils.isEmpty(mNativeAd.getIconUrl())) {
                mMsgListBean.setAdId(-2222);//只有图标的广告
                mMsgListBean.setImageList(mNativeAd.getIconUrl());
            } else {
                mMsgListBean.setAdId(-1111);//带大图的广告
                mMsgListBean.setImageList(mNativeAd.getImageUrl());
            }
        } else {
            Logger.d(Logger.TAG, "news", "-----unshow BD-----which page----->" + pageIndex);
        }

        return mMsgListBean;
    }

    @Override
    public void initData() {

        dataReady = true;
        // Clearing viewDestroyed here is what lets loadNews run after a view is recreated.
        viewDestroyed = false;

        // The controller is built once and calls back this fragment through its view interface.
        if (newsController == null) {
            newsController = new CleanFinishNewsControler(this);
        }
        loadNews();
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    //设置数据
    private void loadNews() {
        // All four conditions must hold: a controller exists, the view is alive, nothing has been
        // shown yet and the tab is the visible one; otherwise the call does nothing.
        if (newsController != null && !viewDestroyed && !newsShown && getUserVisibleHint()) {
            dataReady = false;
            loadingView.showLoadingView();
            newsController.loadCleanFinishNewsData(titleKey, titleType, titleCategory, true);
        }
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        recyclerView.setRefreshing(false);
        // The adapter's page bean is told the coming batch is not a refresh.
        mNewsAdapter.getPageBean().setRefresh(false);
        // While more data exists, the footer shows loading and the request is sent again with the
        // same arguments as the first load.
        if (hasMore) {
            recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            newsController.loadCleanFinishNewsData(titleKey, titleType, titleCategory, true);
        } else {
            recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    @Override
    public void haveMoreData(boolean hasMoreData) {
        hasMore = hasMoreData;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void showNewsData(List<CleanMsgNewsInfo.MsgListBean> msgListBeans) {
        // Marking the tab as shown stops later visibility changes from reloading it.
        newsShown = true;
        loadingView.hide();
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        if (msgListBeans.size() > 0) {
            CleanMsgNewsInfo.MsgListBean mMsgListBean;
            // Ads go in at indices divisible by adInterval, starting from 1, so no ad comes first.
            // Each insertion shifts the rest and grows the list, and the loop reads the new size.
            // With 12 items and an interval of 5, an ad goes in at 5 (size 13), another at 10
            // (size 14), and the loop stops at 14.
            for (int i = 1; i < msgListBeans.size(); i++) {
                Logger.d(Logger.TAG, "ad", "----showPlace->" + adInterval);
                if (i % adInterval == 0) {
                    mMsgListBean = createAdBean();
                    Logger.d(Logger.TAG, "ad", "----adBean->" + mMsgListBean.getAdId());
                    if (mMsgListBean.getAdId() != 0) {
                        msgListBeans.add(i, mMsgListBean);
                    }
                }
            }
            // The whole batch, ads included, is appended to the adapter.
            mNewsAdapter.addAll(msgListBeans);
        } else {
            loadingView.showEmptyDataView();
        }
    }

    @Override
    public void showMoreNewsData(List<CleanMsgNewsInfo.MsgListBean> msgListBeans) {
    }

    @Override
    public void showEmptyView() {
        loadingView.showEmptyDataView();
        loadingView.hide();
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
    }

    @Override
    public void showRequestErro() {
        // A failed request just removes the loading view and the footer; no retry is offered here.
        loadingView.hide();
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
    }

    @Override
    public void showNoNetwork() {
        // The fragment is passed to reloading, and onClick below reacts to the retry button id by
        // calling loadNews. The refresh listener requests directly, without the visibility and
        // shown checks that loadNews applies.
        loadingView.reloading(this);
        loadingView.setRefreshListener(new CleanCommenLoadingViewWithbg.RefreshListener() {
            @Override
            public void onRefresh() {
                loadingView.showLoadingView();
                newsController.loadCleanFinishNewsData(titleKey, titleType, titleCategory, true);
            }
        });
        loadingView.showNoNetView();
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_connect_error_refresh:
                // The retry goes through loadNews, so it requests only when that method's
                // conditions hold.
                loadNews();
                break;
            default:
                break;
        }
    }


}
