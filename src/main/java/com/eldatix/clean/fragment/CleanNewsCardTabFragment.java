/*
 * Shows one tab of news cards in a RecyclerView. It asks a controller for pages, and the
 * controller answers through this fragment's view callbacks. The fragment arguments give the tab
 * index and the key, type and category that every request sends. A load starts only once the view
 * exists, the tab is visible and no page has arrived yet. When a page arrives, some items get a
 * Baidu or GDT native ad from lists held by the host activity, using running indexes that carry
 * over from page to page. Ad-content items that get no ad are dropped, and EventBus download
 * events refresh the adapter's buttons.
 */
package com.eldatix.clean.fragment;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.seldeno.next.irecyclerview.IRecyclerView;
import com.seldeno.next.irecyclerview.OnLoadMoreListener;
import com.seldeno.next.irecyclerview.OnRefreshListener;
import com.seldeno.next.irecyclerview.widget.LoadMoreFooterView;
import com.baidu.mobad.feeds.NativeResponse;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.eldatix.clean.activity.CleanNewCardFinishDoneActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.adapter.CleanFinishNewCardMsgAdapter;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.CleanMsgNewsInfo.MsgListBean;
import com.eldatix.clean.model.CleanFinishNewsControler;
import com.eldatix.clean.model.FragmentBackHandler;
import com.eldatix.clean.model.ICleanFinishNewsView;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.view.CleanCommenLoadingViewWithbg;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the controller's view, the list's load-more listener and the click handler for the
 * more button and the retry button.
 */
public class CleanNewsCardTabFragment extends BaseFragment implements FragmentBackHandler, View.OnClickListener,
        OnRefreshListener, OnLoadMoreListener, ICleanFinishNewsView {

    private TextView moreButton;
    /**
     * Tab index read from the arguments and passed to the adapter; ads are bound only when it is
     * 0.
     */
    private int tabTitle = 0;
    private String titleKey;
    private String titleType;
    private String titleCategory;
    private CleanCommenLoadingViewWithbg loadingView;
    private IRecyclerView recyclerView;
    private CleanFinishNewsControler controller;
    private CleanFinishNewCardMsgAdapter adapter;
    private LinearLayoutManager layoutManager;
    private String pendingKey = null;
    private String pendingType = null;
    private List<MsgListBean> messages = new ArrayList<>();
    private boolean destroyed = false;//标注视图是否被销毁,若销毁,可见时需要重新请求新闻列表
    private boolean dataLoaded = false;
    private int cleanUpInformationCount = 5;
    private boolean hasMoreData = true; //标识是否还有下一页可加载
    /**
     * Next position to take from each ad list. It moves forward only when an ad at that position
     * was used, and this class never resets it, so later pages continue where earlier ones
     * stopped.
     */
    private int baiduAdIndex = 0;
    private int gdtAdIndex = 0;
    /**
     * Fetched from the host activity on first use. If the activity returns null, the fetch is
     * tried again on the next lookup.
     */
    private List<NativeResponse> baiduAds;
    private List<NativeADDataRef> gdtAds;
    private CleanNewCardFinishDoneActivity doneActivity;
    /**
     * Both counters start at 1. showNewsData overwrites webPage with the page the response
     * reports, and every request sends webPage. currentPage only grows when a load-more or retry
     * request is sent.
     */
    private int currentPage = 1;
    private int webPage = 1;

    @Override
    public void handleInfoMessage(Message message) {

    }

    public CleanNewsCardTabFragment() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 对用户可见时
        if (isVisibleToUser) {
            if (!destroyed) {//未被销毁
                if (!dataLoaded) {
                    loadNews();
                }
            } else {
                loadNews();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing dataLoaded lets the rebuilt view fetch its list again once initData runs.
        destroyed = true;
        dataLoaded = false;
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 获得指定界面Id
     */
    @Override
    public int getContentViewId() {
        return R.layout.fragment_tab;
    }

    /**
     * 初始化界面
     */
    @Override
    public void initView() {
        // Paired with the unregister in onDestroyView, so each created view registers exactly
        // once.
        EventBus.getDefault().register(this);
        if (doneActivity == null) {
            // The ad lists and the useGdtTabAd flag come from this host, so the fragment must be
            // hosted by that activity type.
            doneActivity = (CleanNewCardFinishDoneActivity) getActivity();
        }
        moreButton = (TextView) obtainView(R.id.more_tv);
        moreButton.setOnClickListener(this);
        loadingView = (CleanCommenLoadingViewWithbg) obtainView(R.id.id_stickynavlayout_loadding);
        recyclerView = (IRecyclerView) obtainView(R.id.id_stickynavlayout_innerscrollview);
        if (getArguments() != null) {
            tabTitle = getArguments().getInt("finish_tab_title");
            titleKey = getArguments().getString("finish_tab_title_key");
            titleType = getArguments().getString("finish_tab_title_type");
            titleCategory = getArguments().getString("finish_tab_title_category");
        }
        cleanUpInformationCount = PrefsCleanUtil.getInstance().getInt("cleanUp_information", 5);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Empties any items left from an earlier view before the list goes to the new adapter.
        messages.clear();
        adapter = new CleanFinishNewCardMsgAdapter(getActivity(), messages, tabTitle);
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh is switched off and onRefresh is empty, so paging happens only through
        // load-more.
        recyclerView.setRefreshEnabled(false);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
    }

    /**
     * Returns newsInfo filled from the Baidu ad at index. This happens only on tab 0 with a host
     * activity present. If there is no ad at that position, for example index 3 when the list
     * holds 3 ads, the item comes back unchanged.
     */
    private MsgListBean bindBaiduAd(MsgListBean newsInfo, int index) {
        NativeResponse mNativeAd = null;
        if (doneActivity != null && tabTitle == 0) {
            if (baiduAds == null) {
                baiduAds = doneActivity.getNewsListBaidu();
            }
            if (baiduAds != null && baiduAds.size() > index) {
                mNativeAd = baiduAds.get(index);
            }
        }
        Logger.d(Logger.TAG, "ad", "--getBaiduAdData  mNativeAd!!!!!!!!--->" + mNativeAd);
        return fillBaiduAd(mNativeAd, newsInfo);
    }

    private MsgListBean fillBaiduAd(NativeResponse mNativeAd, MsgListBean newsInfo) {
        if (mNativeAd != null) {
            newsInfo.setmNativeAd(mNativeAd);
            newsInfo.setTitle(mNativeAd.getTitle());
            newsInfo.setSource(mNativeAd.getDesc());
            newsInfo.setDescription(mNativeAd.getDesc());
            Logger.d(Logger.TAG, "ad", "--cardTabFragment----getNativeBaidu--mNativeAd.getImageUrl()->" + mNativeAd.getImageUrl());
            Logger.d(Logger.TAG, "ad", "--cardTabFragment----getNativeBaidu--mNativeAd.getIconUrl()->" + mNativeAd.getIconUrl());

            // The icon is used only when the image URL is empty and an icon exists. In every other
            // case the image URL is used, even if it is empty.
            if (TextUtils.isEmpty(mNativeAd.getImageUrl()) && !TextUtils.isEmpty(mNativeAd.getIconUrl())) {
                newsInfo.setAdId(-2222);
                newsInfo.setImageList(mNativeAd.getIconUrl());
            } else {
                newsInfo.setAdId(-1111);
                newsInfo.setImageList(mNativeAd.getImageUrl());
            }

        } else {
            Logger.d(Logger.TAG, "ad", "-----unshow BD-----which page----->" + tabTitle);
        }
        return newsInfo;
    }

    /**
     * Same lookup as bindBaiduAd, but against the GDT list.
     */
    private MsgListBean bindGdtAd(MsgListBean newsInfo, int index) {
        NativeADDataRef mGDTAd = null;
        if (doneActivity != null && tabTitle == 0) {
            if (gdtAds == null) {
                gdtAds = doneActivity.getNewsListGDT();
            }
            if (gdtAds != null && gdtAds.size() > index) {
                mGDTAd = gdtAds.get(index);
            }
        }
        Logger.d(Logger.TAG, "ad", "--getGDTAdData  mGDTAd!!!!!!!!--->" + mGDTAd);
        return fillGdtAd(mGDTAd, newsInfo);
    }

    private MsgListBean fillGdtAd(NativeADDataRef mNativeAd, MsgListBean newsInfo) {
        if (mNativeAd != null) {
            newsInfo.setmGDTAd(mNativeAd);
            newsInfo.setTitle(mNativeAd.getTitle());
            newsInfo.setSource(mNativeAd.getDesc());
            newsInfo.setDescription(mNativeAd.getDesc());

            Logger.d(Logger.TAG, "ad", "--cardTabFragment----getNativeGDT--mNativeAd.getImgUrl()->" + mNativeAd.getImgUrl());
            Logger.d(Logger.TAG, "ad", "--cardTabFragment----getNativeGDT--mNativeAd.getIconUrl()->" + mNativeAd.getIconUrl());

            // Same icon-or-image choice and adId values as the Baidu case.
            if (TextUtils.isEmpty(mNativeAd.getImgUrl()) && !TextUtils.isEmpty(mNativeAd.getIconUrl())) {
                newsInfo.setAdId(-2222);
                newsInfo.setImageList(mNativeAd.getIconUrl());
            } else {
                newsInfo.setAdId(-1111);
                newsInfo.setImageList(mNativeAd.getImgUrl());
            }
        } else {
            Logger.d(Logger.TAG, "ad", "-----unshow GDT-----which page----->" + tabTitle);
        }
        return newsInfo;
    }

    /**
     * 初始化activity显示数据
     */
    @Override
    public void initData() {
        // Clearing destroyed lets loadNews proceed after the view is rebuilt. The controller is
        // created once and kept across views.
        destroyed = false;
        if (controller == null)
            controller = new CleanFinishNewsControler(this);
        loadNews();
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private void loadNews() {
        // A request needs a live view, a visible tab, no loaded page and finished setup.
        // dataLoaded turns true only in showNewsData, so after an error or no-network result a
        // later call can try again.
        if (destroyed || dataLoaded || !getUserVisibleHint() || loadingView == null || controller == null) {
            return;
        }
        loadingView.showLoadingView();
        // The answer comes back through the ICleanFinishNewsView methods below.
        controller.loadCleanFinishNewsData(titleKey, titleType, titleCategory, true, webPage);
    }

    @Override
    public void onLoadMore(View loadMoreView) {

        recyclerView.setRefreshing(false);
        // Marks the adapter's page state as a load rather than a refresh.
        adapter.getPageBean().setRefresh(false);
        if (hasMoreData) {
            // Nothing is sent while the two counters are equal. For example, with webPage 2 and
            // currentPage 1, one request goes out and currentPage becomes 2, so the next scroll
            // sends nothing until a response reports a different page.
            if (currentPage != webPage) {
                recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
                currentPage++;
                controller.loadCleanFinishNewsData(titleKey, titleType, titleCategory, true, webPage);
            }
        } else {
            recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);

        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void haveMoreData(boolean haveMoreData) {
        // Both the more button and load-more follow this flag. Once it is false, the next
        // onLoadMore hides the footer.
        if (haveMoreData) {
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
        }
        this.hasMoreData = haveMoreData;
    }

    @Override
    public void showNewsData(List<MsgListBean> newsInfos, int curpage) {
        // Kept so onLoadMore and the retry listener can compare it with currentPage.
        webPage = curpage;
        Logger.d(Logger.TAG, "ad", "--showNewsData  webCurpage-->" + webPage);
        // Set even for an empty page, so an empty result also stops further loadNews requests.
        dataLoaded = true;
        loadingView.hide();
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        List<MsgListBean> droppedItems = new ArrayList<>();
        if (newsInfos.size() > 0) {
            for (int i = 0; i < newsInfos.size(); i++) {
                // Each item must have a non-null type here, because getType() is dereferenced.
                if (newsInfos.get(i).getType().equals("baidu")) {
                    if (doneActivity != null) {
                        // When useGdtTabAd is true, baidu items take from the Baidu list; when it
                        // is false, they take from the GDT list.
                        if (doneActivity.useGdtTabAd) {
                            Logger.d(Logger.TAG, "ad", "--showNewsData  getBaiduAdData-newsList-->" + newsInfos.size());
                            bindBaiduAd(newsInfos.get(i), baiduAdIndex);
                            // The index stops at the list size, so once the ads run out, later
                            // baidu items keep their own content. With 2 Baidu ads, the third
                            // baidu item is shown unchanged.
                            if (baiduAds != null && baiduAdIndex < baiduAds.size()) {
                                baiduAdIndex++;
                            }
                        } else {
                            Logger.d(Logger.TAG, "ad", "--showNewsData  getGDTAdData--->");
                            bindGdtAd(newsInfos.get(i), gdtAdIndex);
                            if (gdtAds != null && gdtAdIndex < gdtAds.size()) {
                                gdtAdIndex++;
                            }
                        }
                    }
                } else {
                    // Only ad-content items with adType 1 whose package is installed on the device
                    // go through ad filling; all other items pass through unchanged.
                    if (newsInfos.get(i).getAdContent() != null && newsInfos.get(i).getAdContent().getAdType() == 1 && AppUtil.hasInstalled(getContext(), newsInfos.get(i).getAdContent().getPackName())) {
                        MsgListBean baiduAdData = bindBaiduAd(newsInfos.get(i), baiduAdIndex);
                        // GDT is tried only when no Baidu ad was set. Both helpers return the item
                        // they were given, so baiduAdData and gdtAdData are both newsInfos.get(i).
                        MsgListBean gdtAdData = baiduAdData.getmNativeAd() != null ? baiduAdData : bindGdtAd(newsInfos.get(i), gdtAdIndex);
                        if (baiduAdData.getmNativeAd() != null) {
                            if (baiduAds != null && baiduAdIndex < baiduAds.size()) {
                                baiduAdIndex++;
                            }
                        } else if (gdtAdData.getmGDTAd() != null && gdtAdIndex < gdtAds.size()) {
                            if (gdtAds != null && gdtAdIndex < gdtAds.size()) {
                                gdtAdIndex++;
                            }
                        } else {
                            // Items that get neither ad are collected and removed after the loop,
                            // so the indexed loop never skips an element.
                            droppedItems.add(newsInfos.get(i));
                        }
                    }
                }
            }
            newsInfos.removeAll(droppedItems);

            // Each page is appended to what the adapter already holds.
            adapter.addAll(newsInfos);
        } else {
            // With an empty page, the empty view replaces the list, but dataLoaded is still true.
            loadingView.showEmptyDataView();
        }
    }

    @Override
    public void showMoreNewsData(List<MsgListBean> newsInfos) {

    }

    @Override
    public void showEmptyView() {
        loadingView.showEmptyDataView();
        loadingView.hide();
    }

    @Override
    public void showRequestErro() {
        // Only the loader is hidden. dataLoaded keeps its value, so a tab with nothing loaded can
        // request again when it next becomes visible.
        loadingView.hide();
    }

    /**
     * 显示无网界面
     */
    @Override
    public void showNoNetwork() {
        loadingView.reloading(this);
        // Before the first data arrives, the retry button requests the current page. After that it
        // follows the same page rule as onLoadMore and only requests when the two page counters differ.
        loadingView.setRefreshListener(new CleanCommenLoadingViewWithbg.RefreshListener() {
            @Override
            public void onRefresh() {
                loadingView.showLoadingView();
                if (!dataLoaded) {
                    controller.loadCleanFinishNewsData(titleKey, titleType, titleCategory, true, webPage);
                } else if (currentPage != webPage) {
                    currentPage++;
                    controller.loadCleanFinishNewsData(titleKey, titleType, titleCategory, true, webPage);
                }
            }
        });
        loadingView.showNoNetView();
        // Hides the list footer while the no-network view is shown.
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
    }

    /**
     * EventBus calls this on the main thread while the fragment is registered. The null check
     * covers events that arrive between the register call and the adapter's creation in initView.
     */
    public void onEventMainThread(DownloadTaskInfo info) {
        if (adapter != null) {
            adapter.refreshBtn(info, null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Goes through loadNews, so a retry does nothing once a page has loaded or while the
            // tab is hidden.
            case R.id.bt_connect_error_refresh:
                loadNews();
                break;
            case R.id.more_tv:
                // The more button opens the main pager activity with TO_MAIN_MSG set to true.
                Intent intent = new Intent();
                intent.setClass(getContext(), FragmentViewPagerMainActivity.class);
                intent.putExtra(Constants.TO_MAIN_MSG, true);
                getActivity().startActivity(intent);
                break;
        }
    }

}
