/*
 * Builds the market home screen: a recycler list of apps loaded page by page through the
 * presenter, under a header with a banner, category shortcuts, hot search keywords, a news entry
 * and two rows of featured apps and games. initView finds the views, attaches the header, creates
 * the adapters and sends the first requests. The presenter's answers come back through the return
 * and handle methods of MainContract.View, which fill the header and append list pages. State
 * shared between methods includes pageIndex, the shown featured lists and hotkeyInfos, which a
 * timer task reads to post random keywords to the search bar through a Handler. A download badge
 * is recomputed on resume, on a posted event and after install changes, and clicks open detail,
 * sublist, sort, search, web and download screens while logging statistics events.
 */
package com.syrolia.market.main.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.seldeno.next.common.badge.BadgeView;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.base.BaseFragment;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonwidget.LoadingTip;
import com.seldeno.next.irecyclerview.IRecyclerView;
import com.seldeno.next.irecyclerview.OnLoadMoreListener;
import com.seldeno.next.irecyclerview.widget.LoadMoreFooterView;
import com.seldeno.next.rxdownload.entity.DownloadRecord;
import com.seldeno.next.rxdownload.function.Utils;
import com.taobao.accs.ACCSManager;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.syrolia.market.R;
import com.syrolia.market.customview.ClassItem;
import com.syrolia.market.customview.CustomTextSwitcher;
import com.syrolia.market.customview.JingpinItem;
import cn.hi321.browser.view.ZXGridView;
import com.syrolia.market.detail.ui.MarketApkDetailActivity;
import com.seldeno.next.download.RxDownloadProvider;
import com.syrolia.market.featured.adapter.HotKeysAdapter;
import com.syrolia.market.hot.model.HotNewSwitchValueModel;
import com.syrolia.market.main.adapter.MainAppListAdapter;
import com.syrolia.market.main.adapter.MainHeaderClassAdapter;
import com.syrolia.market.main.adapter.MainHeaderRecommendAdapter;
import com.syrolia.market.main.bean.BannerAdListBean;
import com.syrolia.market.main.bean.ClassListBean;
import com.syrolia.market.main.bean.MainHeadListBean;
import com.syrolia.market.main.bean.MainListBean;
import com.syrolia.market.main.bean.MainNewsBean;
import com.syrolia.market.main.contract.MainContract;
import com.syrolia.market.main.model.MainModle;
import com.syrolia.market.main.presenter.MainPresenter;
import com.seldeno.next.download.ui.DownloadManagerActivity;
import com.syrolia.market.search.bean.HotkeyList;
import com.syrolia.market.search.ui.HotSearchActivity;
import com.syrolia.market.sort.view.SortAppActivity;
import com.syrolia.market.sublist.bean.ApkListData;
import com.syrolia.market.sublist.view.SublistAppActivity;
import com.syrolia.market.utils.AppContextUtils;
import com.syrolia.market.utils.GlideImageLoader;
import com.syrolia.market.utils.LauncherUtils;
import com.syrolia.market.utils.StatisticsUtils;
import com.syrolia.market.web.view.MarketNewsWebActivity;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 主页面fragment
 */
public class MainFragment extends BaseFragment<MainPresenter,MainModle> implements View.OnClickListener,
        OnLoadMoreListener, MainContract.View
{
    /**
     * Full class name, used as the log tag in initBanner.
     */
    private static final String TAG = MainFragment.class.getName();

    private IRecyclerView appRecyclerView;
    private LoadingTip loadingTip;
    private MainAppListAdapter appListAdapter;
    /**
     * Page number sent with each list request; it starts at 1 and is raised only in onLoadMore,
     * just before that method's request.
     */
    private int pageIndex = 1;
    private RelativeLayout searchBar;
    private CustomTextSwitcher searchTextSwitcher;
    /**
     * Full keyword list from the last non-empty hotkey response; HotkeyRotateTask reads it from
     * the timer thread and may pick any entry, including the first.
     */
    private List<HotkeyList.HotkeyInfo> hotkeyInfos;
    /**
     * Non-null only while keyword rotation runs; restartHotkeyTimer replaces it, and
     * cancelHotkeyTimer, also called from onDestroy, stops and clears it.
     */
    private Timer hotkeyTimer;
    private Banner banner;
    private HotKeysAdapter hotKeysAdapter;
    /**
     * Keywords shown in the hot search grid: after a response it is either a subList view of
     * entries 1 to 4 or the whole response list, and the grid click listener indexes into it by
     * position.
     */
    private List<HotkeyList.HotkeyInfo> hotKeyList=new ArrayList<>();
    private View hotSearchKeyView;
    private ZXGridView hotKeysGrid;

    private MainHeaderClassAdapter classAdapter;
    private MainHeaderRecommendAdapter appRecommendAdapter;
    private LinearLayout jingpinAppLayout;
    private RelativeLayout jingpinAppContainer;
    private MainHeaderRecommendAdapter gameRecommendAdapter;
    private LinearLayout jingpinGameLayout;
    private RelativeLayout jingpinGameContainer;
    private LinearLayout classLayout;
    private TextView newsHeadText;
    private ImageView downloadManagerIcon;
    /**
     * Created on the first badge update and reused for every later one.
     */
    private BadgeView downloadBadge;
    private ImageView downloadBadgeView;
    /**
     * H5 entries from the head response; it stays null until a non-empty list arrives, and only
     * its first entry is opened from the news text.
     */
    private List<MainNewsBean> newsList;
    /**
     * Featured apps from the head response with null entries removed; the row rebuild reads it,
     * and the more-click takes its title and class code from the first entry.
     */
    private List<ApkListData.ApkListBean> appJingpinList;
    private List<ApkListData.ApkListBean> gameJingpinList;

    /**
     * Built with the no-argument constructor while the fragment is constructed, so it is bound to
     * that thread's looper; the timer thread posts keywords here instead of touching the switcher
     * itself.
     */
    Handler searchHintHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            // Empty or null keywords are ignored, so the current hint stays in place.
            String text = (String) msg.obj;
            if (!TextUtils.isEmpty(text))
            {
                searchTextSwitcher.setText(text);
                super.handleMessage(msg);

            }
        }
    };

    private boolean flagLoaded = false;
    @Override
    protected int getLayoutResource()
    {
        return R.layout.market_main_fragment_view;
    }

    @Override
    public void initPresenter()
    {
        mPresenter.setVM(this,mModel);
    }

    @Override
    protected void initView(View rootView)
    {

        // Top-level views come from rootView, while the header widgets are looked up in the
        // separately inflated header view.
        appRecyclerView = (IRecyclerView) rootView.findViewById(R.id.main_app_list);
        loadingTip = (LoadingTip) rootView.findViewById(R.id.loadedTip);

        // Inflated with a null parent because it is attached as a header of the IRecyclerView
        // rather than as a child of this layout; every header widget is looked up here before it
        // is attached.
        View mainViewHead = LayoutInflater.from(getActivity()).inflate(R.layout.market_main_head_view,null);
        jingpinAppLayout = (LinearLayout) mainViewHead.findViewById(R.id.ll_jingpin_app);
        jingpinGameLayout = (LinearLayout) mainViewHead.findViewById(R.id.ll_jingpin_game);
        classLayout = (LinearLayout) mainViewHead.findViewById(R.id.ll_class);
        searchBar = (RelativeLayout) rootView.findViewById(R.id.rtl_search_bar_4);
        searchTextSwitcher = (CustomTextSwitcher) rootView.findViewById(R.id.ts_search_bar);
        hotSearchKeyView = mainViewHead.findViewById(R.id.featured_hot_search_key);
        hotKeysGrid = (ZXGridView) mainViewHead.findViewById(R.id.gv_keys);
        banner = (Banner)rootView.findViewById(R.id.banner);
        newsHeadText = (TextView) mainViewHead.findViewById(R.id.news_head_tv);
        jingpinAppContainer = (RelativeLayout)mainViewHead.findViewById(R.id.rlt_jingpin_app);
        jingpinGameContainer = (RelativeLayout) mainViewHead.findViewById(R.id.rlt_jingpin_game);
        downloadManagerIcon = (ImageView) rootView.findViewById(R.id.iv_download_mamager);
        downloadBadgeView = (ImageView)rootView.findViewById(R.id.img_download_badge_view);


        // setup head view
        appRecyclerView.addHeaderView(mainViewHead);
        // Creates the adapters and sends the first data requests; setListeners then wires clicks,
        // load-more and reload onto the views found above.
        setupRecyclerView();

        setListeners();
        requestHotNewSwitch();
    }


    /**
     * 延迟15秒请求热门开关和快速安装开关
     */
    private void requestHotNewSwitch()
    {
        // Scheduled once on ThreadPool with a 15000 ms delay instead of running inside initView.
        ThreadPool.executeScheduledTask(new Runnable()
        {
            @Override
            public void run()
            {
                LogUtils.logd("getHotnewSwitch");
                HotNewSwitchValueModel.getHotNewSwitchFromNet();
                HotNewSwitchValueModel.getFastInstallSwitch();
            }
        },15000);
    }




    private void setListeners() {
        searchBar.setOnClickListener(this);
        newsHeadText.setOnClickListener(this);
        appRecyclerView.setOnLoadMoreListener(this);
        jingpinAppContainer.setOnClickListener(this);
        jingpinGameContainer.setOnClickListener(this);
        downloadManagerIcon.setOnClickListener(this);
        // A reload asks for the main list again only while the adapter is still empty, so it
        // cannot add a page on top of existing items; the hotkey and head requests are always
        // repeated. Without a network only a toast is shown.
        loadingTip.setOnReloadListener(new LoadingTip.onReloadListener() {
            @Override
            public void reload() {
                if (!NetWorkUtils.hasNetwork(getContext())){
                    ToastUitl.showShort(getString(R.string.common_no_network));
                }else{
                    if (appListAdapter.getDataSize()<=0){
                        LogUtils.logd("getSublistAppListInfoDataRequest ");
                        mPresenter.requestMainAppListInfoData("aggMarket_homepage", "agg_homepage_ads", pageIndex, pageSize);
                    }
                    mPresenter.doHotkeyDataRequest();
                    mPresenter.requestHeadDataList();
                }
            }
        });
    }

    private void setupRecyclerView() {
        // The switcher factory is installed before anything else, because a text switcher has no
        // child views to put text into until its factory has created them; keywords requested
        // below reach setText later through the timer.
        setupSearchSwitcher();

        classAdapter = new MainHeaderClassAdapter();
        appRecommendAdapter = new MainHeaderRecommendAdapter("app");
        gameRecommendAdapter = new MainHeaderRecommendAdapter("game");
        appListAdapter = new MainAppListAdapter();

        appRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        appRecyclerView.setAdapter(appListAdapter);

        // A separate pool keeps up to 12 recycled views of view type 1 instead of RecyclerView's
        // default limit of 5 per type.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        viewPool.setMaxRecycledViews(1, 12);
        appRecyclerView.setRecycledViewPool(viewPool);

        // On first setup the adapter is empty, so page 1 with pageSize 6 is requested; pageSize is
        // a field initialiser further down and is already set when this runs.
        if (appListAdapter.getDataSize()<=0){
            LogUtils.logd("getSublistAppListInfoDataRequest ");
            mPresenter.requestMainAppListInfoData("aggMarket_homepage", "agg_homepage_ads", pageIndex, pageSize);
        }

        mPresenter.doHotkeyDataRequest();
        mPresenter.requestHeadDataList();
        // Sets the badge at once instead of waiting for onResume or a download event.
        refreshDownloadBadge();
    }

    @Override
    public void showLoading(String s) {
        // The loading and error overlays appear only while the list has no items, so a failed
        // later page leaves the apps already loaded visible.
        if (appListAdapter.getDataSize()<=0){
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        }
    }

    @Override
    public void stopLoading() {
        // Hides the overlay whatever the list size.
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void showErrorTip(String msg) {
        if (appListAdapter.getDataSize()<=0){
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.netError);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listens for the same event name that addNewDownloadTask posts, so a new download started
        // through that method updates the badge.
        mRxManager.on("market_download_task_number", new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                refreshDownloadBadge();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on every resume so that downloads started or finished on other screens show
        // up.
        refreshDownloadBadge();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands each list item's disposable to Utils.dispose, then stops the keyword timer, whose
        // task would otherwise keep posting to searchHintHandler.
        List<ApkListData.ApkListBean> listBeen = appListAdapter.getData();
        for (int i = 0; i < listBeen.size(); i++) {
            Utils.dispose(listBeen.get(i).disposable);
        }
        cancelHotkeyTimer();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; each branch that needs head data returns early while that data is
        // null or empty.
        int viewId = v.getId();
        if (viewId == R.id.rtl_search_bar_4) {
            // The keyword currently shown in the switcher is passed on as keyWord, so the search
            // screen opens with the rotating hint; an empty hint opens it with no extra.
            String s = searchTextSwitcher.getCurrentText().toString();
            Intent intent = new Intent(getActivity(), HotSearchActivity.class);
            if (!TextUtils.isEmpty(s)) intent.putExtra("keyWord", s);
            StatisticsUtils.onEvent(getActivity(), "market_main_search_bar_click");
            getActivity().startActivity(intent);
        } else if(viewId == R.id.rlt_jingpin_app){
            if (appJingpinList == null || appJingpinList.size()<1){
                return;
            }
            // Started from AppContextUtils.getContext() rather than the activity, so
            // FLAG_ACTIVITY_NEW_TASK is set, as Android requires whenever the starting context is
            // not an Activity; the other launches below do the same.
            Intent intent = new Intent(AppContextUtils.getContext(), SublistAppActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The title and class code for the whole section come from its first featured app.
            intent.putExtra("Title",appJingpinList.get(0).getClassName());
            intent.putExtra("ClassCode",appJingpinList.get(0).getClassCode());
            StatisticsUtils.onEvent(AppContextUtils.getContext(), "market_main_fine_app_more_click");
            AppContextUtils.getContext().startActivity(intent);
        } else if(viewId == R.id.rlt_jingpin_game){
            if (gameJingpinList == null || gameJingpinList.size()<1){
                return;
            }
            Intent intent = new Intent(AppContextUtils.getContext(), SublistAppActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("Title",gameJingpinList.get(0).getClassName());
            intent.putExtra("ClassCode",gameJingpinList.get(0).getClassCode());
            StatisticsUtils.onEvent(AppContextUtils.getContext(), "market_main_game_app_more_click");
            AppContextUtils.getContext().startActivity(intent);
        } else if (viewId == R.id.iv_download_mamager){
            Intent intent = new Intent(AppContextUtils.getContext(), DownloadManagerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            StatisticsUtils.onEvent(AppContextUtils.getContext(), "market_main_download_manager_interface_click");
            AppContextUtils.getContext().startActivity(intent);
        } else if (viewId == R.id.news_head_tv){
            if (newsList == null || newsList.size()<=0){
                return;
            }
            StatisticsUtils.onEvent(AppContextUtils.getContext(), "market_main_hot_entry_click");
            // Only the first news entry is opened, the same entry whose title returnHeadListData
            // put into newsHeadText.
            openNewsItem(newsList.get(0));
        }
    }


    @Override
    public void onLoadMore(final View loadMoreView) {
        LogUtils.logi("onLoadMore()==");
        // 加载更多数据
        if (NetWorkUtils.hasNetwork(AppContextUtils.getContext())) {
            pageIndex++;
            appRecyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            mPresenter.requestMainAppListInfoData("aggMarket_homepage", "agg_homepage_ads", pageIndex,pageSize);
        } else {
            ToastUitl.showLong(R.string.connect_error);
            appRecyclerView.setRefreshing(false);
        }
    }


    /**
     * Cancels any previous timer first, so repeated hotkey responses never leave two timers
     * posting keywords; the first tick comes after 1000 ms, then one every 5000 ms.
     */
    private void restartHotkeyTimer() {
        cancelHotkeyTimer();
        hotkeyTimer = new Timer();
        hotkeyTimer.schedule(new HotkeyRotateTask(), 1000, 5000);
    }


    private void cancelHotkeyTimer() {
        if (hotkeyTimer != null) {
            hotkeyTimer.cancel();
            hotkeyTimer = null;
        }
    }
    @Override
    public void returnMainAppListInfoData(MainListBean mainListBean) {
        LogUtils.logi("MainListBean=="+mainListBean);
        if (mainListBean == null || mainListBean==null){
            return;
        }
        // Builds this page's batch: an optional ad row first, then the apps that are not
        // installed.
        List<ApkListData.ApkListBean> apkListBeen = new ArrayList<>();
        if (mainListBean.getAdsList()!=null && mainListBean.getAdsList().size()>0){
            // The ads become a single extra list item of type -999 that holds the whole ad list,
            // placed before the page's apps; every page that returns ads adds its own such row.
            ApkListData.ApkListBean apkListBean = new ApkListData.ApkListBean();
            apkListBean.setAdsList(mainListBean.getAdsList());
            apkListBean.setType(-999);//类型定义为多Banner布局
            apkListBeen.add(0,apkListBean);
        }


        if (mainListBean.getApkList()!= null && mainListBean.getApkList().size()>0){
            // Installed apps are dropped, so a page of 6 apps with 2 installed adds 4.
            apkListBeen.addAll(filterUninstalled(mainListBean.getApkList()));
        }

        // The footer state depends on the filtered batch: if every app of a page is installed and
        // no ads came, the batch is empty and the footer is set to THE_END, just as for an empty
        // page.
        if (apkListBeen != null && apkListBeen.size() > 0) {
            LogUtils.logi("appList.size()"+apkListBeen.size());
            appRecyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            appListAdapter.addAll(apkListBeen);
        } else {
            LogUtils.logi("apkListBeen.size() == 0");
            appRecyclerView.setRefreshing(false);
            appRecyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }


    /**
     * Returns a new list, in the original order, holding only the entries whose package
     * LauncherUtils reports as not installed; a null input gives an empty list.
     */
    private List<ApkListData.ApkListBean> filterUninstalled(List<ApkListData.ApkListBean> apkList){
        List<ApkListData.ApkListBean> list = new ArrayList<>();
        if (apkList != null){
            for (ApkListData.ApkListBean bean: apkList) {
                if (!LauncherUtils.isAppInstall(bean.getPackName())){
                    list.add(bean);
                }
            }
        }

        return list;
    }

    @Override
    public void returnHotkeyListData(List<HotkeyList.HotkeyInfo> hotkeyInfoList) {
        LogUtils.logi("returnHotketListData...");
        LogUtils.logi("hotList"+hotkeyInfoList);
        // A null or empty response keeps the previous keywords, grid and timer.
        if (hotkeyInfoList == null || hotkeyInfoList.size()==0){
            return;
        }

        hotkeyInfos = hotkeyInfoList;
        hotSearchKeyView.setVisibility(View.GONE);
        // With 5 or more keywords the first is kept apart as the default and entries 1 to 4 fill
        // the grid, so 7 keywords give a grid of indices 1, 2, 3 and 4; with fewer than 5 the grid
        // shows all of them, the first included. subList returns a view backed by hotkeyInfoList,
        // not a copy.
        if (hotkeyInfoList.size()>=5) {
            hotKeyList = hotkeyInfoList.subList(1,5);
        } else {
            hotKeyList = hotkeyInfoList;
        }

        final String hotKeyStr = hotkeyInfoList.get(0).getKw();
        // The first keyword is always stored as the default hot key, even when fewer than 5
        // arrived and it also appears in the grid.
        PrefsUtil.getInstance().putString("default_hot_key",hotKeyStr);

        LogUtils.logi("mKeysList.size()" + hotKeyList.size());

        // Stored with an ampersand after each keyword, so four keywords a, b, c and d give
        // a&b&c&d&.
        StringBuilder keyBuilder = new StringBuilder();
        for (int i = 0; i < hotKeyList.size(); i++) {
            keyBuilder.append(hotKeyList.get(i).getKw());
            keyBuilder.append("&");
        }
        PrefsUtil.getInstance().putString("market_search_hot_keys", keyBuilder.toString());



        // A new adapter and click listener are installed on each response; the listener reads
        // hotKeyList at click time, so the position matches the grid's current data.
        hotKeysAdapter = new HotKeysAdapter(getActivity(), hotKeyList);
        hotKeysGrid.setAdapter(hotKeysAdapter);
        hotKeysGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int
                    position, long id) {
                HotkeyList.HotkeyInfo hotkeyInfo = hotKeyList.get(position);
                Intent intent = new Intent(getActivity(),HotSearchActivity.class);
                intent.putExtra("keyWord", hotkeyInfo.getKw());
                getActivity().startActivity(intent);
                LauncherUtils.hideSoftInput(getActivity());
                // The event name ends with the grid position, 0 to 3 when entries 1 to 4 are
                // shown.
                StatisticsUtils.onEvent(getActivity(), "market_feature_search_content_click_"+position);
            }
        });
        // Rotation is started only after hotkeyInfos has been set, so the first tick already has
        // keywords to choose from.
        scheduleHotkeyRotation();
    }

    @Override
    public void returnHeadListData(MainHeadListBean mainHeadListBeanHttpResult) {
        LogUtils.logi("headList==="+mainHeadListBeanHttpResult);
        if (mainHeadListBeanHttpResult == null || mainHeadListBeanHttpResult == null)
        {
            return;
        }

        // The banner is filled first; initBanner ignores a null or empty ad list.
        initBanner(mainHeadListBeanHttpResult.getBanAdList());

        if (mainHeadListBeanHttpResult.getClassList() != null && mainHeadListBeanHttpResult.getClassList().size()>0){
            // The adapter is cleared before the new classes are added, but classLayout is not
            // emptied, so on a later response it gains items only while it has fewer than 4
            // children.
            classAdapter.clearData();
            classAdapter.addAll(mainHeadListBeanHttpResult.getClassList());

            // 去掉空元素
            List<ClassListBean> classListBeans = mainHeadListBeanHttpResult.getClassList();
            // Removes every null, since List.remove(Object) drops one occurrence per call and
            // returns false once none is left.
            while (classListBeans.remove(null)) {
            }


            for (int i = 0; i < classListBeans.size(); i++) {
                // At most 4 shortcut items are placed; entries named 畅玩 are skipped and do not
                // count, so with classes A, 畅玩, B, C and D the shortcuts are A, B, C and D.
                if (classLayout.getChildCount()>=4){
                    break;
                }
                final ClassListBean classBean = classListBeans.get(i);
                ClassItem item = new ClassItem(getContext());
                item.setClassIcon(classBean.getIconUrl());
                item.setClassName(classBean.getClassName());
                if (!"畅玩".equals(classBean.getClassName())){

                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openClassSort(classBean);
                        }
                    });
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.weight = 1;
                    classLayout.addView(item,layoutParams);
                }
            }



            // Codes and names are joined with an ampersand after each, so classes with codes A and
            // B give A&B&.
            List<ClassListBean> list = mainHeadListBeanHttpResult.getClassList();
            StringBuilder classCodeBuilder = new StringBuilder();
            StringBuilder classNameBuilder = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                classCodeBuilder.append(list.get(i).getClassCode()).append("&");
                classNameBuilder.append(list.get(i).getClassName()).append("&");
            }

            // While nothing is stored yet, the fixed default string is written instead of the
            // server list; only once a value exists does a response overwrite it with the built
            // string, so the first response stores the defaults and a later one stores the server
            // codes.
            if (TextUtils.isEmpty(PrefsUtil.getInstance().getString("market_sort_interface_class_code_key"))){
                PrefsUtil.getInstance().putString("market_sort_interface_class_code_key","Shen_qi0&game-youxi&h5_ads&agg_FenLei&YYGJ_HZLY_ZJBB");
            }else {
                PrefsUtil.getInstance().putString("market_sort_interface_class_code_key",classCodeBuilder.toString());
            }

            // Same rule for the class names as for the codes above.
            if (TextUtils.isEmpty(PrefsUtil.getInstance().getString("market_sort_interface_class_name_key"))){
                PrefsUtil.getInstance().putString("market_sort_interface_class_name_key","必备&必玩&畅玩&分类&榜单");
            }else{
                PrefsUtil.getInstance().putString("market_sort_interface_class_name_key",classNameBuilder.toString());
            }
        }

        // Only the first H5 entry's title is shown; the whole list is kept for the click handler.
        if (mainHeadListBeanHttpResult.getH5List() != null && mainHeadListBeanHttpResult.getH5List().size()>0){
            newsHeadText.setVisibility(View.VISIBLE);
            newsHeadText.setText(mainHeadListBeanHttpResult.getH5List().get(0).getSpecName());
            newsList = mainHeadListBeanHttpResult.getH5List();
        }

        if (mainHeadListBeanHttpResult.getApkList() != null && mainHeadListBeanHttpResult.getApkList().size() > 0){
            jingpinAppContainer.setVisibility(View.VISIBLE);
            // The list is kept by reference and cleaned of nulls after it has been passed to the
            // adapter; refreshAppJingpin then rebuilds the row from it.
            appJingpinList = mainHeadListBeanHttpResult.getApkList();
            appRecommendAdapter.addAll(mainHeadListBeanHttpResult.getApkList());
            while (appJingpinList.remove(null)) {
            }
            // All three flags are true: clear the row, skip installed apps on the first pass, then
            // pad with installed ones if fewer than 5 fit.
            refreshAppJingpin(true,true,true);
        }

        if (mainHeadListBeanHttpResult.getGameList() != null && mainHeadListBeanHttpResult.getGameList().size() >0 ){
            jingpinGameContainer.setVisibility(View.VISIBLE);
            gameJingpinList = mainHeadListBeanHttpResult.getGameList();
            gameRecommendAdapter.addAll(mainHeadListBeanHttpResult.getGameList());
            while (gameJingpinList.remove(null)) {
            }
            refreshGameJingpin(true,true,true);
        }



    }

    /**
     * Number of items per page sent with every main list request.
     */
    private int pageSize = 6;
    /**
     * Apps currently placed in the featured rows; handleAddEvent scans them to decide whether a
     * new install affects a row, and the contains checks against them keep an entry from appearing
     * twice.
     */
    private List<ApkListData.ApkListBean> appShownList = new ArrayList<>();
    private List<ApkListData.ApkListBean> gameShownList = new ArrayList<>();
    /**
     * Builds the featured game row of up to 5 items: filterFlag skips installed packages,
     * removeAll clears the row and the shown list first, and flag allows one padding pass. For
     * example, 8 games with 6 installed give 2 items on the first pass; the padding pass, with all
     * flags false, walks the list again, skips the 2 already shown and adds the first 3 installed
     * ones, for 5 in total. The padding call passes flag false, so the recursion goes only one
     * level deep.
     */
    private void refreshGameJingpin(boolean filterFlag,boolean removeAll,boolean flag) {
        if (removeAll ){
            jingpinGameLayout.removeAllViews();
            gameShownList.clear();
        }
        for (int i = 0; i < gameJingpinList.size(); i++) {
            // The cap is checked before each entry, so the row never holds more than 5 children.
            if (jingpinGameLayout.getChildCount()>=5){
                break;
            }
            JingpinItem appItem = new JingpinItem(getContext());
            final ApkListData.ApkListBean selectedApp = gameJingpinList.get(i);
            if (filterFlag && LauncherUtils.isAppInstall(selectedApp.getPackName())){
                //过滤已经安装的包
                continue;
            }

            // Stops the padding pass from adding games that the filtered pass has already placed.
            if (!gameShownList.contains(selectedApp)
                    ){
                gameShownList.add(selectedApp);
                appItem.setAppIcon(selectedApp.getIcon());
                appItem.setAppName(selectedApp.getAppName());
                appItem.setAppSize(selectedApp.getSize() + "M");
                // The click reports the index in gameJingpinList, not the position in the row, so
                // skipped entries leave gaps in the event numbers.
                final int finalIndex = i;
                appItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openApkDetail(selectedApp,"game", finalIndex);
                    }
                });
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.weight = 1;
                jingpinGameLayout.addView(appItem,layoutParams);
            }
        }

        if (flag && jingpinGameLayout.getChildCount()<5){
            refreshGameJingpin(false,false,false);
        }
    }

    /**
     * Same algorithm as refreshGameJingpin, applied to appJingpinList, appShownList and
     * jingpinAppLayout, with clicks reported as type app.
     */
    private void refreshAppJingpin(boolean filterFlag,boolean removeAll,boolean flag){
        if (removeAll ) {
            jingpinAppLayout.removeAllViews();
            appShownList.clear();
        }
        for (int i = 0; i < appJingpinList.size(); i++) {
            if (jingpinAppLayout.getChildCount()>=5){
                break;
            }
            JingpinItem appItem = new JingpinItem(getContext());
            final ApkListData.ApkListBean selectedApp = appJingpinList.get(i);
            if (filterFlag && LauncherUtils.isAppInstall(selectedApp.getPackName())){
                //过滤已经安装
                continue;
            }
            if (!appShownList.contains(selectedApp)){
                appShownList.add(selectedApp);
                appItem.setAppIcon(selectedApp.getIcon());
                appItem.setAppName(selectedApp.getAppName());
                appItem.setAppSize(selectedApp.getSize() + "M");
                final int finalIndex = i;
                appItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openApkDetail(selectedApp,"app", finalIndex);
                    }
                });
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.weight = 1;
                jingpinAppLayout.addView(appItem,layoutParams);
            }


        }

        if (flag && jingpinAppLayout.getChildCount()<5){
            refreshAppJingpin(false,false,false);
        }
    }


    /**
     * Opens the detail screen for a featured item; the statistics event is chosen by type, app or
     * game, and ends with the list index, while any other or empty type logs nothing.
     */
    private void openApkDetail(ApkListData.ApkListBean data, String type, int position) {
        Intent intent = new Intent(AppContextUtils.getContext(), MarketApkDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("apk_source_code", data.getSource());
        intent.putExtra("apk_package", data.getPackName());
        intent.putExtra("apk_class_code", data.getClassCode());
        intent.putExtra("apk_download_count", data.getDownCount());
        LogUtils.logi("data.getSource()=" + data.getSource()
                + "data.getPackName()" + data.getPackName() + "data.getClassCode()" + data.getClassCode());
        if (!TextUtils.isEmpty(type)) {
            if ("app".equals(type)) {
                StatisticsUtils.onEvent(AppContextUtils.getContext(), "market_main_fine_app_item_click_" + position);
            } else if ("game".equals(type)) {
                StatisticsUtils.onEvent(AppContextUtils.getContext(), "market_main_game_app_item_click_" + position);
            }
        }
        AppContextUtils.getContext().startActivity(intent);
        // The transition is applied to the hosting activity after the launch; the cast fails if
        // that activity is not a BaseActivity, and any exception here is only logged, so the
        // launch itself is unaffected.
        try {
            ((BaseActivity) getActivity()).
                    overridePendingTransition(R.anim.push_up_in, 0);
        }catch (Exception e){
            LogUtils.logd("detail activity anim exception e ="+e.getMessage());
        }
    }


    /**
     * Maps known class codes to a tab index for SortAppActivity: Shen_qi0 to 0, game-youxi to 1,
     * h5_ads to 2, agg_FenLei to 3 and YY_YX_PHB to 4. Unknown codes start the screen without
     * currentFragment, and an empty code starts nothing.
     */
    private void openClassSort(ClassListBean data) {
        String classCode = data.getClassCode();
        LogUtils.logd("Marlow:Class name = FeaturedFragment ,methodname = onClick ,classCode = "+classCode+ ",className = "+data.getClassName());
        if(!TextUtils.isEmpty(classCode)){
            Intent intent = new Intent(AppContextUtils.getContext(), SortAppActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


            if (classCode.equals("Shen_qi0")){
                intent.putExtra("currentFragment",0);
                StatisticsUtils.onEvent(AppContextUtils.getContext(),"market_main_sublist_essential_click");
            }else if (classCode.equals("game-youxi")){
                intent.putExtra("currentFragment",1);
                StatisticsUtils.onEvent(AppContextUtils.getContext(),"market_main_sublist_played_click");
            }else if (classCode.equals("h5_ads")){
                intent.putExtra("currentFragment",2);
                StatisticsUtils.onEvent(AppContextUtils.getContext(),"market_main_sublist_game_click");
            }else if (classCode.equals("agg_FenLei")){
                intent.putExtra("currentFragment",3);
                StatisticsUtils.onEvent(AppContextUtils.getContext(),"market_main_sublist_sort_click");
            }else if (classCode.equals("YY_YX_PHB")){
                // This code is replaced before it is passed on, so the sort screen receives
                // YYGJ_HZLY_ZJBB rather than the code the shortcut carried.
                classCode = "YYGJ_HZLY_ZJBB";
                intent.putExtra("currentFragment",4);
                StatisticsUtils.onEvent(AppContextUtils.getContext(),"market_main_sublist_toplist_click");
            }

            intent.putExtra("ClassCode", classCode);
            AppContextUtils.getContext().startActivity(intent);
        }
    }

    @Override
    public void handleAddEvent(String pkgName) {
        // If the new package sits in a featured row, that row is rebuilt from scratch, so the
        // filtered pass drops it and padding refills the row up to 5; one match is enough, hence
        // the break.
        for (ApkListData.ApkListBean tempBean : appShownList) {
            if (pkgName.equals(tempBean.getPackName())){
                refreshAppJingpin(true,true,true);
                break;
            }
        }
        for (ApkListData.ApkListBean tempBean : gameShownList) {
            if (pkgName.equals(tempBean.getPackName())){
                refreshGameJingpin(true,true,true);
                break;
            }
        }

        // The main list flag is updated whether or not a featured row changed.
        updateInstallState(pkgName,true);
    }

    @Override
    public void handleUninstallEvent(String pkgName) {
        updateInstallState(pkgName,false);
    }

    /**
     * 更新列表中应用的安装状态
     * @param pkgName apk包名
     * @param isInstalled 是否安装
     */
    private void updateInstallState(String pkgName,boolean isInstalled) {
        // Only the first item with a matching package is updated and redrawn; the badge is
        // recomputed only on a match, and a package missing from the list changes nothing.
        for (int i = 0; i < appListAdapter.getData().size(); i++) {
            if (pkgName.equals(appListAdapter.getData().get(i).getPackName())){
                appListAdapter.getData().get(i).setInstalled(isInstalled);
                appListAdapter.notifyItemChanged(i);
                refreshDownloadBadge();
                break;
            }
        }
    }

    /**
     * 轮询热词
     */
    class HotkeyRotateTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer thread, so it only reads hotkeyInfos and hands the chosen keyword
            // to searchHintHandler; any entry can be picked, including the default first one, and
            // repeats can happen.
            if (hotkeyInfos != null && hotkeyInfos.size() > 0) {
                int randomIndex = new Random().nextInt(hotkeyInfos.size());
                Message msg = new Message();
                msg.obj = hotkeyInfos.get(randomIndex).getKw();
                searchHintHandler.sendMessage(msg);
            }
        }
    }


    /**
     * Delegates to restartHotkeyTimer, which cancels any running timer first.
     */
    private void scheduleHotkeyRotation() {
        restartHotkeyTimer();
    }

    /**
     * Shows the banner only for a non-empty ad list and otherwise leaves it unchanged. Image URLs
     * keep the ad order, so a click position indexes straight back into adList. Slides change
     * every 4000 ms, and scroll indicators are set only on API 23 and later, where
     * setScrollIndicators exists.
     */
    @SuppressWarnings("unchecked")
    private void initBanner(final List<BannerAdListBean> adList) {
        LogUtils.logi(TAG, "initBannerView....");
        if (adList != null && adList.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            List<String> imgUrls = new ArrayList<>();
            for (BannerAdListBean bannerAdListBean : adList) {
                imgUrls.add(bannerAdListBean.getImgUrl());
            }
            banner.setBannerStyle(1);
            banner.setImageLoader(new GlideImageLoader());
            banner.setImages(imgUrls);
            banner.setDelayTime(4000);
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Passes false for isMainBanner, so clicks here are counted under the sort
                    // sublist banner event name.
                    onAdClick(position,adList.get(position),false);
                }
            });
            banner.setVisibility(View.VISIBLE);
            banner.setIndicatorGravity(6);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                banner.setScrollIndicators(View.SCROLL_INDICATOR_BOTTOM);
            }
            banner.start();
        }

    }


    /**
     * Logs a statistics event for the clicked position first, even when data is null, then opens a
     * screen chosen by the ad type: 0 app detail with the url as package, 1 web page, 2 web page
     * in fast game mode, 4 sublist with the url as class code. Any other type only logs.
     */
    public void onAdClick(int position,BannerAdListBean data,boolean isMainBanner) {
        LogUtils.logi("当前点击了第个 "+position+" 位置的广告");
        if (isMainBanner){
            StatisticsUtils.onEvent(AppContextUtils.getContext(), "market_main_banner_click_" +position);
        }else{
            StatisticsUtils.onEvent(AppContextUtils.getContext(), "market_sort_sublist_banner_item_click_" +position);
        }
        if (data == null){
            return;
        }

        switch (data.getType()) {
            // 应用
            case 0:
                Intent appIntent = new Intent(AppContextUtils.getContext(), MarketApkDetailActivity.class);
                appIntent.putExtra("apk_source_code", data.getSource());
                appIntent.putExtra("apk_package", data.getUrl());
                appIntent.putExtra("apk_class_code", data.getSpecName());
                appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContextUtils.getContext().startActivity(appIntent);
                // As in openApkDetail, a failed transition is only logged and the started screen
                // stays open.
                try {
                    ((BaseActivity) getActivity()).
                            overridePendingTransition(R.anim.push_up_in, 0);
                }catch (Exception e){
                    LogUtils.logd("detail activity anim exception e ="+e.getMessage());
                }
                break;

            case 1:
                Intent h5Intent = new Intent(ACCSManager.mContext, MarketNewsWebActivity.class);
                h5Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                h5Intent.putExtra("webUrl", data.getUrl());
                AppContextUtils.getContext().startActivity(h5Intent);
                break;
            case 2:
                Intent fastGameIntemt = new Intent(ACCSManager.mContext, MarketNewsWebActivity.class);
                fastGameIntemt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fastGameIntemt.putExtra("gameUrl", data.getUrl());
                fastGameIntemt.putExtra("fromFastGame", true);
                AppContextUtils.getContext().startActivity(fastGameIntemt);
                break;
            case 4:
                Intent listIntent = new Intent(AppContextUtils.getContext(), SublistAppActivity.class);
                listIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                listIntent.putExtra("Title", data.getSpecName());
                listIntent.putExtra("ClassCode", data.getUrl());
                AppContextUtils.getContext().startActivity(listIntent);
                break;
            default:
                break;
        }


    }


    /**
     * Same type dispatch as onAdClick, but for a news entry and without statistics or a
     * transition; the entry's type is read at once, so a non-null entry is required. For type 0
     * the spec name goes into the source code extra and the source into the class code extra.
     */
    private void openNewsItem(final MainNewsBean data) {
        switch (data.getType()) {
            // 应用
            case 0:
                Intent appIntent = new Intent(AppContextUtils.getContext(), MarketApkDetailActivity.class);
                appIntent.putExtra("apk_source_code", data.getSpecName());
                appIntent.putExtra("apk_package", data.getUrl());
                appIntent.putExtra("apk_class_code", data.getSource());
                appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContextUtils.getContext().startActivity(appIntent);
                break;

            case 1:
                Intent h5Intent = new Intent(ACCSManager.mContext, MarketNewsWebActivity.class);
                h5Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                h5Intent.putExtra("webUrl", data.getUrl());
                AppContextUtils.getContext().startActivity(h5Intent);
                break;
            case 2:
                Intent fastGameIntemt = new Intent(ACCSManager.mContext, MarketNewsWebActivity.class);
                fastGameIntemt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fastGameIntemt.putExtra("gameUrl", data.getUrl());
                fastGameIntemt.putExtra("fromFastGame", true);
                AppContextUtils.getContext().startActivity(fastGameIntemt);
                break;
            case 4:
                Intent listIntent = new Intent(AppContextUtils.getContext(), SublistAppActivity.class);
                listIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                listIntent.putExtra("Title", data.getSpecName());
                listIntent.putExtra("ClassCode", data.getUrl());
                AppContextUtils.getContext().startActivity(listIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Creates the two text views the switcher alternates between: a single line of 12 sp grey
     * text, cut with an ellipsis at the end, vertically centred and 100 px from the left.
     */
    private void setupSearchSwitcher() {
        searchTextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView tv = new TextView(AppContextUtils.getContext());
                tv.setSingleLine();
                tv.setTextSize(12);
                tv.setTextColor(Color.parseColor("#999999"));
                tv.setEllipsize(TextUtils.TruncateAt.END);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                params.leftMargin = 100;
                tv.setLayoutParams(params);
                return tv;
            }
        });
    }


    /**
     * Counts the records from getDownloadingRecords and leaves out one if a record belongs to this
     * app's own package, so 3 records with one for this app give a badge of 2. A count of 0 or
     * less hides the badge; the BadgeView is bound to downloadBadgeView only when there is a
     * number to show.
     */
    private void refreshDownloadBadge() {
        RxDownloadProvider.getRxDownLoad().getDownloadingRecords().map(new Function<List<DownloadRecord>, Integer>() {

            @Override
            public Integer apply(List<DownloadRecord> downloadRecords) throws Exception {
                for (int i = 0; i < downloadRecords.size(); i++) {
                    // The first match returns at once, so at most one record is subtracted even if
                    // several share the package.
                    if (downloadRecords.get(i).getPackName().equals(AppContextUtils.getPackageName())) {
                        return downloadRecords.size() - 1;
                    }
                }

                return downloadRecords.size();
            }
        }).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                LogUtils.logd("Marlow:Class name = MainFragment ,methodname = accept ,paramete = [integer] = "+integer);
                if (downloadBadge==null){
                    downloadBadge = new BadgeView(getActivity());
                }
                if (integer<=0){
                    downloadBadge.hide(false);
                }else{
                    downloadBadge.bindTarget(downloadBadgeView)
                            .setBadgePadding(4,false)
                            .setBadgeText(integer + "")
                            .setGravityOffset(-2, -2, false)
                            .setBadgeGravity(Gravity.TOP | Gravity.END)
                            .setBadgeTextSize(10, true);
                }

            }
        });
    }

    /**
     * Posts the event that onStart subscribed to, which leads to refreshDownloadBadge.
     */
    public void addNewDownloadTask() {
        mRxManager.post("market_download_task_number","");
    }

}
