/*
 * Search screen for the market: while the search box is empty it shows three grids of hot keywords
 * and an ad banner, and once a keyword is searched it shows a paged list of matching apps.
 * initView binds the views and calls initSearchViews, which reads the "keyWord" intent extra,
 * installs the box listeners and asks mPresenter for hot keywords and hot apps. The presenter
 * answers through returnHotkeyListData and returnSearchResultAppListData. The searching flag,
 * currentPage and enterCount are shared by the text watcher, the search button, load-more and the
 * result handler to decide what each response does. Ad config comes back separately through
 * saveAdConfigInfo, which builds an ad presenter whose success callback adds a single banner.
 */
package com.syrolia.market.search.ui;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonwidget.LoadingTip;
import com.seldeno.next.common.commonwidget.banner.CustomBanner;
import com.seldeno.next.irecyclerview.IRecyclerView;
import com.seldeno.next.irecyclerview.universaladapter.ViewHolderHelper;
import com.syrolia.market.R;
import com.syrolia.market.ad.baidu.view.BaiduAdView;
import com.syrolia.market.ad.baidu.model.MarketAdModelImpl;
import com.syrolia.market.ad.baidu.presenter.MarketAdPresenterImpl;
import com.syrolia.market.ad.config.bean.MarketAdConfigBean;
import com.syrolia.market.ad.config.contract.MarketAdConfigContract;
import com.syrolia.market.ad.config.model.MarketAdConfigModel;
import com.syrolia.market.ad.config.presenter.MarketAdConfigPresenter;
import com.syrolia.market.ad.gdt.view.GdtAdView;
import com.syrolia.market.ad.gdt.model.MarketGdtAdModelImpl;
import com.syrolia.market.ad.gdt.presenter.MarketGdtAdPresenterImpl;
import com.syrolia.market.adapter.AdBannerHelper;
import com.syrolia.market.callback.AdLoadCallback;
import com.syrolia.market.customview.MarketEditTextWithDelete;
import com.syrolia.market.recycleview.PracticalRecyclerView;
import com.syrolia.market.search.adapter.RecmmdRecyclerAdapter;
import com.syrolia.market.search.bean.HotkeyList;
import com.syrolia.market.search.contract.SearchContract;
import com.syrolia.market.search.model.SearchModel;
import com.syrolia.market.search.presenter.SearchPresenter;
import com.syrolia.market.sublist.adapter.SubListAdapter;
import com.syrolia.market.sublist.bean.ApkListData;
import com.syrolia.market.utils.AppContextUtils;
import com.syrolia.market.utils.LauncherUtils;
import com.syrolia.market.utils.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 */
public class HotSearchActivity extends BaseActivity<SearchPresenter, SearchModel> implements View.OnClickListener, MarketAdConfigContract.View, PracticalRecyclerView.LoadMoreListener, RecmmdRecyclerAdapter.ClickToSearchListener, SearchContract.View {

    /**
     * Edit box whose text is the live query; its text watcher, editor action and click listener
     * all drive searches from here.
     */
    private MarketEditTextWithDelete searchEditText;
    private ImageView searchButton;
    private LinearLayout defaultLayout;
    private TextView backView;
    private LoadingTip loadingTip;
    /**
     * Paged result list; hidden while the hot keyword layout is shown and made visible when a
     * search response arrives with a non-empty box.
     */
    private PracticalRecyclerView appListView;
    /**
     * Holds the accumulated search results across pages; it is cleared before each fresh search
     * and appended to on load-more.
     */
    private SubListAdapter appListAdapter;
    private View emptyView;
    /**
     * Container that receives the ad banner once an ad source succeeds.
     */
    private LinearLayout adLayout;

    private CustomBanner<String> adBanner;
    private MarketAdConfigPresenter adConfigPresenter;
    /**
     * First entry of the ad config's common switch list, kept when the banner is built; its status
     * decides whether the banner is shown.
     */
    private MarketAdConfigBean.DetailBean.CommonSwitchBean commonSwitch;
    private IRecyclerView hotRecyclerView;
    private IRecyclerView softwareRecyclerView;
    private IRecyclerView gameRecyclerView;
    private RecmmdRecyclerAdapter hotAdapter;
    private RecmmdRecyclerAdapter softwareAdapter;
    private RecmmdRecyclerAdapter gameAdapter;
    private List<HotkeyList.HotkeyInfo> hotkeyList = new ArrayList<>();

    /**
     * True from the moment a fresh search (page 1) is requested until its response is handled, so
     * onLoadMore will not ask for another page while a new query is in flight and the result
     * handler knows to replace rather than append.
     */
    public boolean searching;
    /**
     * One-based page of the current query; reset to 1 for every new query and incremented only by
     * onLoadMore.
     */
    private int currentPage = 1;
    private String keyWord = null;
    private String defaultKeyWord = null;
    /**
     * Counts entries into initSearchViews and is bumped again by returnHotkeyListData and the box
     * click; while it is 1, typing does not start a search, and on 2 the first tap on the box
     * clears the prefilled keyword.
     */
    private int enterCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.market_activity_search;
    }

    @Override
    public void initPresenter() {
        // Binds the search presenter to this view and model, then gives the ad config requests a
        // separate presenter and model so both can report back to this activity.
        mPresenter.setVM(this, mModel);
        adConfigPresenter = new MarketAdConfigPresenter();
        adConfigPresenter.setVM(this, new MarketAdConfigModel());
    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        // Turns off the swipe-back gesture for this screen.
        setSwipeBackEnable(false);
    }

    @Override
    public void initView() {
        loadingTip = (LoadingTip) findViewById(R.id.loadedTip);
        emptyView = findViewById(R.id.emptyview);
        searchEditText = (MarketEditTextWithDelete) findViewById(R.id.et_key);
        searchButton = (ImageView) findViewById(R.id.btn_search);
        defaultLayout = (LinearLayout) findViewById(R.id.search_default_layout);
        backView = (TextView) findViewById(R.id.tv_back);
        appListView = (PracticalRecyclerView) findViewById(R.id.irv_app_list);
        adLayout = (LinearLayout) findViewById(R.id.rlt_search_ad_view);
        hotRecyclerView = (IRecyclerView) findViewById(R.id.irc_hot);
        softwareRecyclerView = (IRecyclerView) findViewById(R.id.irc_software);
        gameRecyclerView = (IRecyclerView) findViewById(R.id.irc_game);
        // Each of the three keyword grids hides its load-more footer and refresh header and uses
        // three columns; the adapters are tagged "hot", "app" and "game" and all report taps to
        // onClickToSearch.
        hotRecyclerView.getLoadMoreFooterView().setVisibility(View.GONE);
        hotRecyclerView.getRefreshHeaderView().setVisibility(View.GONE);
        hotRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        hotAdapter = new RecmmdRecyclerAdapter(this, "hot");
        hotAdapter.setClickToSearchListener(this);
        hotRecyclerView.setAdapter(hotAdapter);
        softwareRecyclerView.getLoadMoreFooterView().setVisibility(View.GONE);
        softwareRecyclerView.getRefreshHeaderView().setVisibility(View.GONE);
        softwareRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        softwareAdapter = new RecmmdRecyclerAdapter(this, "app");
        softwareAdapter.setClickToSearchListener(this);
        softwareRecyclerView.setAdapter(softwareAdapter);
        gameRecyclerView.getLoadMoreFooterView().setVisibility(View.GONE);
        gameRecyclerView.getRefreshHeaderView().setVisibility(View.GONE);
        gameRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        gameAdapter = new RecmmdRecyclerAdapter(this, "game");
        gameAdapter.setClickToSearchListener(this);
        gameRecyclerView.setAdapter(gameAdapter);
        // The result list loads the next page automatically when scrolled to the end, calling
        // onLoadMore.
        appListView.setLayoutManager(new LinearLayoutManager(this));
        appListView.setAutoLoadEnable(true);
        appListView.setLoadMoreViewEnabled(true);
        searchButton.setOnClickListener(this);
        backView.setOnClickListener(this);
        appListView.setLoadMoreListener(this);
        initSearchViews();
        // With no connection at start the loading tip shows the network error state, which offers
        // the reload action set up below.
        if (!NetWorkUtils.hasNetwork(this)) {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.netError);
            ToastUitl.showShort(getString(R.string.common_no_network));
        }

        // Reload repeats whichever request the box implies: an empty box reloads hot keywords, hot
        // apps and ad config, while a non-empty box restarts the search from page 1 with cleared
        // results.
        loadingTip.setOnReloadListener(new LoadingTip.onReloadListener() {
            @Override
            public void reload() {
                if (!NetWorkUtils.hasNetwork(HotSearchActivity.this)) {
                    ToastUitl.showShort(getString(R.string.common_no_network));
                } else {
                    // The field keyWord is overwritten here, so later checks such as the ad
                    // request in returnHotkeyListData see the box text rather than the intent
                    // extra.
                    keyWord = searchEditText.getText().toString();
                    LogUtils.logi("keyWord==" + keyWord);
                    if (TextUtils.isEmpty(keyWord)) {
                        hotkeyList.clear();
                        mPresenter.doHotkeyDataRequest(keyWord);
                        mPresenter.doHotAppListDataRequest();
                        adConfigPresenter.requestForAdConfigInfo("Market_Search_Page_Ads", false);
                    } else {
                        appListAdapter.clear();
                        // Setting searching before the request makes the response replace the list
                        // instead of appending to it.
                        searching = true;
                        if (!TextUtils.isEmpty(keyWord)) {
                            searchEditText.setHint(keyWord);
                            searchEditText.setSelection(searchEditText.length());
                        }
                        currentPage = 1;
                        mPresenter.doSearchResulrAppListDataRequest(keyWord, currentPage);
                    }
                }
            }
        });
    }

    private void initSearchViews() {
        // First call moves enterCount from 0 to 1, which the text watcher and the prefill logic
        // below use to treat the first, intent-driven text as a preview rather than a search.
        enterCount = enterCount + 1;
        LogUtils.loge("firstEnter==" + enterCount);
        keyWord = getIntent().getStringExtra("keyWord");

        appListAdapter = new SubListAdapter();
        appListView.setAdapter(appListAdapter);

        // Any IME action, not only a search key, is routed to the search button so it takes the
        // same startSearch path; returning true consumes the action.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                searchButton.performClick();
                return true;
            }
        });

        // After returnHotkeyListData has raised enterCount to 2, the first tap on the box clears
        // the grey prefilled keyword and switches to black text; raising the count to 3 makes
        // later taps do nothing.
        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.loge("onEditorAction== firstEnter==" + enterCount);
                if (enterCount == 2) {
                    searchEditText.setText("");
                    searchEditText.setTextColor(Color.BLACK);
                    enterCount = enterCount + 1;
                }
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Every text change is handled here: an empty box brings back the hot keyword layout
            // and ad config, otherwise on the first entry the text is only greyed as a suggestion,
            // and on later entries each change starts a new page 1 search with the trimmed text.
            @Override
            public void afterTextChanged(Editable search_keyWord) {
                String s = search_keyWord.toString().trim();
                LogUtils.logi("changekw==" + s);
                if (TextUtils.isEmpty(s)) {
                    LogUtils.logi("isEmpty==" + s);
                    defaultLayout.setVisibility(View.VISIBLE);
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    emptyView.setVisibility(View.GONE);
                    appListView.setVisibility(View.GONE);
                    adConfigPresenter.requestForAdConfigInfo("Market_Search_Page_Ads", false);
                } else {
                    emptyView.setVisibility(View.GONE);
                    // While enterCount is 1, typed text never triggers a request from here, so
                    // searching relies on the search button or editor action.
                    if (enterCount == 1) {
                        LogUtils.loge("initData() first no isEmpty==");
                        searchEditText.setTextColor(Color.GRAY);
                        defaultLayout.setVisibility(View.VISIBLE);
                        adConfigPresenter.requestForAdConfigInfo("Market_Search_Page_Ads", false);
                    } else {
                        LogUtils.loge("initData() no first no isEmpty==" + "currPage=" + currentPage);
                        defaultLayout.setVisibility(View.GONE);
                        searching = true;
                        currentPage = 1;
                        mPresenter.doSearchResulrAppListDataRequest(s, currentPage);
                    }
                }
            }
        });


        LogUtils.logi("keyWord==" + keyWord);
        // A non-empty keyWord extra is placed in the box, which fires afterTextChanged with
        // enterCount 1, so it shows as a grey suggestion with the default layout still visible
        // instead of running a search.
        if (!TextUtils.isEmpty(keyWord)) {
            searching = true;
            searchEditText.setText(keyWord);
            searchEditText.setSelection(searchEditText.length());
            emptyView.setVisibility(View.GONE);
            if (enterCount == 1) {
                LogUtils.loge("initData() first !TextUtils.isEmpty(keyWord)==");
                defaultLayout.setVisibility(View.VISIBLE);
            } else {
                LogUtils.loge("initData() no first !TextUtils.isEmpty(keyWord)==");
                defaultLayout.setVisibility(View.GONE);
            }
        }
        // Hot keywords and hot apps are always requested, with or without a keyword extra.
        mPresenter.doHotkeyDataRequest(keyWord);
        mPresenter.doHotAppListDataRequest();
    }

    @Override
    public void returnHotkeyListData(List<HotkeyList.HotkeyInfo> hotList) {
        LogUtils.logi("hotList" + hotList);
        // A null or empty hot list only switches the loading tip to the empty state and leaves the
        // grids and enterCount unchanged.
        if (hotList != null && hotList.size() != 0) {

            // This local reads the intent extra and shadows the field; the field is read again
            // further down through this.keyWord.
            String keyWord = getIntent().getStringExtra("keyWord");
            if (TextUtils.isEmpty(keyWord)) {
                LogUtils.loge("returnHotkeyListData isEmpty");
                defaultLayout.setVisibility(View.VISIBLE);
            } else {
                LogUtils.loge("returnHotkeyListData no isEmpty");
                // Moving enterCount from 1 to 2 here arms the box click listener so the first tap
                // clears the prefilled keyword.
                if (enterCount == 1) {
                    LogUtils.loge("returnHotkeyListData first no isEmpty");
                    defaultLayout.setVisibility(View.VISIBLE);
                    enterCount = enterCount + 1;
                } else {
                    LogUtils.loge("returnHotkeyListData no first no isEmpty");
                    defaultLayout.setVisibility(View.GONE);
                }
            }
            // The hot list is split by position: items 0 to 2 go to the hot grid, 3 to 8 to the
            // software grid and 9 to 17 to the game grid. For a list of 12, hot gets 3, software
            // gets 6 and game gets 3; for a list of 2, only the hot grid changes and the other two
            // keep their previous contents.
            if (hotList.size() > 0) {
                if (hotList.size() >= 3) {
                    hotAdapter.replaceAll(hotList.subList(0, 3));
                } else
                    hotAdapter.replaceAll(hotList);
                if (hotList.size() >= 9) {
                    softwareAdapter.replaceAll(hotList.subList(3, 9));
                } else if (hotList.size() > 3) {
                    softwareAdapter.replaceAll(hotList.subList(3, hotList.size()));
                }
                if (hotList.size() >= 18) {
                    gameAdapter.replaceAll(hotList.subList(9, 18));
                } else if (hotList.size() > 9) {
                    gameAdapter.replaceAll(hotList.subList(9, hotList.size()));
                }
            }
            // The ad config is requested only when the field keyWord is empty, that is when no
            // query is in the box.
            if (TextUtils.isEmpty(this.keyWord))
                adConfigPresenter.requestForAdConfigInfo("Market_Search_Page_Ads", false);
        } else {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
        }
    }


    @Override
    public void returnHotAppListData(List<ApkListData.ApkListBean> hotAppList) {
        // Only logs the hot app list; nothing on screen is updated from it.
        LogUtils.logi("ApkListDataTest===" + hotAppList);
    }

    @Override
    public void returnSearchResultAppListData(List<ApkListData.ApkListBean> apkListBeen) {
        LogUtils.logi("returnSearchResultAppListData" + apkListBeen.size());
        // The load-more footer is closed first so paging can continue whatever the outcome below.
        appListView.closeLoadingMore();
        // A response arriving after the box was emptied is ignored, including the reset of
        // searching at the end.
        if (searchEditText != null && searchEditText.getEditableText().length() > 0) {
            defaultLayout.setVisibility(View.GONE);
            appListView.setVisibility(View.VISIBLE);
            // For a fresh search the old results are dropped, which sends non-empty results
            // through the plain replace branch further down.
            if (searching)
                appListAdapter.clearData();
            LogUtils.logi("addList..." + apkListBeen.size());
            if (apkListBeen != null && apkListBeen.size() > 0) {
                List<ApkListData.ApkListBean> adapterData = appListAdapter.getData();
                LogUtils.logi("adapter.addData()===" + adapterData.size());
                List<ApkListData.ApkListBean> addList = new ArrayList<>();
                // When rows already exist (a load-more page), results are appended only if their
                // app name is not yet listed. With A and B shown and a page returning B and C,
                // only C is added.
                if (adapterData != null && adapterData.size() > 0) {
                    // only append results whose app name is not already listed
                    for (ApkListData.ApkListBean apkListBean : apkListBeen) {
                        boolean exists = false;
                        for (final ApkListData.ApkListBean adapterBean : adapterData) {
                            if (TextUtils.equals(adapterBean.getAppName(), apkListBean.getAppName())) {
                                exists = true;
                                break;
                            }
                        }
                        if (!exists) {
                            LogUtils.logi("newList_add====" + apkListBean.getAppName());
                            addList.add(apkListBean);
                        }
                    }
                    LogUtils.logi("adapter_newList)====" + addList.size());
                    appListAdapter.addAll(addList);
                } else {
                    LogUtils.logi("adapterAll====");
                    appListAdapter.clearData();
                    appListAdapter.addAll(apkListBeen);
                }
            } else {
                LogUtils.logi("apkListBeen.size() == 0" + searching);
                // Empty results mean different things: during paging they mark the end of the
                // list, while for a fresh search they replace the list with the empty view.
                if (!searching) {
                    appListView.setNoMoreViewEnabled(true);
                    appListView.setLoadMoreViewEnabled(false);
                } else {
                    appListView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
                appListView.setNoMoreViewEnabled(true);
                appListView.setLoadMoreViewEnabled(false);
            }
            // Clearing the flag lets onLoadMore request further pages of this query.
            searching = false;
        }

    }

    @Override
    public void handleAddEvent(String pkgName) {
        setAppInstalled(pkgName, true);
    }

    @Override
    public void handleUninstallEvent(String pkgName) {
        setAppInstalled(pkgName, false);
    }

    /**
     * Scans the result rows for the first one whose package name equals pkgName, updates its
     * installed flag and refreshes only that row. pkgName must be non-null because equals is
     * called on it; a package not in the list changes nothing.
     */
    private void setAppInstalled(String pkgName, boolean installed) {
        for (int i = 0; i < appListAdapter.getData().size(); i++) {
            List<ApkListData.ApkListBean> data = appListAdapter.getData();
            if (pkgName.equals(data.get(i).getPackName())) {
                data.get(i).setInstalled(installed);
                appListAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void showLoading(String s) {
        // The full-screen loading tip is shown only when no results are listed, so later page
        // loads do not cover rows already on screen.
        if (appListAdapter.getDataSize() <= 0) loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
    }

    @Override
    public void stopLoading() {
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void showErrorTip(String msg) {
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.netError);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The soft keyboard is hidden whenever the screen is paused.
        LauncherUtils.hideSoftInput(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_search) {
            startSearch(true);
            StatisticsUtils.onEvent(AppContextUtils.getContext(), "market_search_icon_click");
        } else if (id == R.id.tv_reload) {
            mPresenter.doHotAppListDataRequest();
            // Re-requests hot apps and hot keywords using the current value of the keyWord field.
            mPresenter.doHotkeyDataRequest(keyWord);
        } else if (id == R.id.tv_back) {
            LogUtils.logi("onClick....");
            finish();
        }
    }

    /**
     * An empty box is first filled with defaultKeyWord; if the box is still empty after that, no
     * request is made, but the keyboard is hidden either way.
     */
    private void startSearch(boolean isSearch) {
        if (TextUtils.isEmpty(searchEditText.getText().toString())) {
            searchEditText.setText(defaultKeyWord);
        }

        String searchKeyWord = searchEditText.getText().toString();
        if (!TextUtils.isEmpty(searchKeyWord)) {
            LogUtils.logi("btnSearch===" + isSearch);
            currentPage = 1;
            searching = true;
            // Both the default layout and the result list are hidden until the response arrives,
            // and the list is cleared so no stale rows appear with the new results.
            defaultLayout.setVisibility(View.GONE);
            appListView.setVisibility(View.GONE);
            appListAdapter.clearData();
            mPresenter.doSearchResulrAppListDataRequest(searchKeyWord, currentPage);
        }
        LauncherUtils.hideSoftInput(this);
    }

    @Override
    public void onLoadMore() {
        LogUtils.logi("mEtKey.getText().toString()" + searchEditText.getText().toString());
        // Skipped while a fresh search is pending so a page 2 request cannot race page 1 of a new
        // query. The next page is requested with the current box text.
        if (!searching) {
            currentPage++;
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
            appListView.setNoMoreViewEnabled(true);
            mPresenter.doSearchResulrAppListDataRequest(searchEditText.getText().toString(), currentPage);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.loge("onDestroy() firstEnter==" + enterCount);
        // Resets the entry counter when this activity instance is destroyed.
        enterCount = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void saveAdConfigInfo(MarketAdConfigBean bean) {
        //初始化开关开始
        final MarketAdConfigBean.DetailBean detailBean = bean.getDetail();
        // No ad is loaded unless the config has a detail with at least one common switch entry.
        if (detailBean != null) {
            final List<MarketAdConfigBean.DetailBean.CommonSwitchBean> commonSwitchBean = detailBean.getCommonSwitch();
            if (commonSwitchBean != null && commonSwitchBean.size() > 0) {
                LogUtils.logd("AdLog:" + "Class name = HotSearchActivity ," + "methodname = commonSwitch != null");
                final int resource = detailBean.getResource();
                // The resource value picks the ad presenter: 4 uses MarketAdPresenterImpl with
                // BaiduAdView, 2 uses MarketGdtAdPresenterImpl with GdtAdView, and any other value
                // loads no ad. Both are configured from the first switch entry and show the banner
                // only when their success callback delivers a non-empty list.
                if (4 == resource) {
                    MarketAdPresenterImpl mAdPresenter = new MarketAdPresenterImpl();
                    mAdPresenter.setVM(new BaiduAdView(), new MarketAdModelImpl());
                    mAdPresenter.mContext = HotSearchActivity.this;
                    mAdPresenter.restoreAdInfo(commonSwitchBean.get(0));
                    mAdPresenter.setOnAdResponseCallback(new AdLoadCallback() {
                        @Override
                        public void OnAdFailed() {
                            LogUtils.logd("AdLog:" + "Class name = HotSearchActivity ," + "methodname = OnAdFailed");
                        }

                        @Override
                        public void OnAdSuccess(List list) {
                            LogUtils.logd("AdLog:" + "Class name = HotSearchActivity ," + "methodname = OnAdSuccess");
                            if (list != null && list.size() > 0) {
                                showAdBanner(list, detailBean);
                            }
                        }
                    });
                } else if (2 == resource) {
                    MarketGdtAdPresenterImpl mAdPresenter = new MarketGdtAdPresenterImpl();
                    mAdPresenter.setVM(new GdtAdView(), new MarketGdtAdModelImpl());
                    mAdPresenter.mContext = HotSearchActivity.this;
                    mAdPresenter.restoreAdInfo(commonSwitchBean.get(0));
                    mAdPresenter.setOnAdResponseCallback(new AdLoadCallback() {
                        @Override
                        public void OnAdFailed() {
                            LogUtils.logd("AdLog:" + "Class name = MineFragment ," + "methodname = OnAdFailed" + " MARKET_AD_GDT");
                        }

                        @Override
                        public void OnAdSuccess(List list) {
                            LogUtils.logd("AdLog:" + "Class name = MineFragment ," + "methodname = OnAdSuccess" + " ," + "MARKET_AD_GDT");
                            if (list != null && list.size() > 0) {
                                showAdBanner(list, detailBean);
                            }
                        }
                    });

                }
            }

        }
        //初始化开关结束
    }

    private <T> void showAdBanner(List<T> adSources, MarketAdConfigBean.DetailBean detailBean){
        if (adSources != null && adSources.size() > 0) {
            // The banner is built only once per activity; later ad config responses, which the
            // text watcher can trigger repeatedly, do not add a second banner.
            if (null == adBanner) {
                adBanner = new CustomBanner<>(HotSearchActivity.this);
                final LinearLayout adViewLayout = adLayout;
                commonSwitch = detailBean.getCommonSwitch().get(0);
                if (commonSwitch != null) {
                    // The banner is marked for display only when the first switch entry has status
                    // 1; the helper receives that flag along with the ad sources and container.
                    boolean advertIsShow = commonSwitch.getStatus() == 1;
                    adViewLayout.addView(adBanner, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    adViewLayout.setVisibility(View.VISIBLE);
                    AdBannerHelper<T> adBannerHelper = new AdBannerHelper<T>(this, adBanner, adViewLayout, adSources, advertIsShow);
                    if (null != detailBean) {
                        // Passes the config id, resource and ads id to the helper for ad reporting
                        // before starting the banner in its large display type.
                        adBannerHelper.setADReportInfo(detailBean.getId(), detailBean.getResource(), detailBean.getAdsId());
                    }
                    adBannerHelper.setBigDisplayType().initBanner();
                }
            }
        }
    }

    @Override
    public void getAdConfigFailed(boolean isNetWork) {

    }

    /**
     * 头部关键字搜索
     */
    @Override
    public void onClickToSearch(ViewHolderHelper viewHolderHelper, HotkeyList.HotkeyInfo hotKey) {
        // The adapter position is added to the statistics event name, so each grid slot is counted
        // separately.
        int position = viewHolderHelper.getAdapterPosition();
        StatisticsUtils.onEvent(this, "market_search_we_searching_content_click_" + position);
        // Putting the keyword in the box fires afterTextChanged, and the button click then runs
        // startSearch so the keyword is searched even while enterCount is still 1.
        searchEditText.setText(hotKey.getKw());
        searchEditText.setSelection(searchEditText.length());
        searchButton.performClick();
    }
}
