/*
 * Shows a novel tab in one of two modes: a RecyclerView list of recommended novels, or an embedded
 * novel fragment placed in novel_layout_id. The list has a header row for the last-read book and a
 * footer row for status hints. isNovelSdkShown picks the mode, and back presses return from the
 * embedded view to the list. Feed requests start in requestRecommendNovels and their results
 * arrive in handleRecommendNovels; UI steps are posted as messages that MessageHandler passes to
 * dispatchMessage. A delayed MSG_QUERY_RECOMMEND after each request checks whether the list grew,
 * and scrolling to the footer loads more pages until maxRequestRounds is reached. Opening a book
 * sets pendingShortCutTip, so the next visible onResume can offer a desktop shortcut or widget,
 * limited by a show count and a timestamp kept in preferences.
 */
package com.eldatix.clean.discover;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.EmptyUtils;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.SafeThrowException;
import com.seldeno.next.util.TextStyleUtil;
import com.seldeno.next.widget.ShadowDrawable;
import com.bytedance.novel.pangolin.b.a_4;
import com.bytedance.novel.pangolin.data.Category;
import com.bytedance.novel.pangolin.data.NovelInfo;
import com.bytedance.novel.pangolin.data.NovelRecordInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.ShortcutTipDialog;
import com.eldatix.clean.adapter.FallsNovelListAdapter;
import com.eldatix.clean.entity.CustomNovelInfo;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.sdk23permission.PermissionChecker;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.SCNovelReportUtils;
import com.eldatix.clean.util.ShortcutPermissionChecker;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.clean.view.ShortCutTipDialog;
import com.eldatix.clean.widget.ShortcutWidgetHelper;
import com.eldatix.toutiao.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * initView must run before initData, because initData attaches headerView and footerView to the
 * adapter and sets the adapter on recyclerView. initFragmentData needs the handler and the list
 * that initData creates.
 */
public class CleanNovelFragment extends BaseFragment implements View.OnClickListener {
    private final int maxRequestFailCount = 3;
    /**
     * Number of novels asked for in each feed request, passed to getRecommendFeedNovel.
     */
    private final int recommendPageSize = 10;
    /**
     * Minimum number of minutes between two shortcut tips; isAllowShowShortCut refuses a tip when
     * the time since the stored timestamp is below this.
     */
    private final int shortCutIntervalMinutes = 5;
    /**
     * showFallsList treats a list of this many novels or fewer as finished; a first page of 2
     * novels puts the footer straight into the see-more state.
     */
    private final int minFallsCount = 2;
    /**
     * Cap on requestCount. The first load runs at count 0 and each scroll to the bottom adds one,
     * so loads run at counts 0 to 4. At count 5, MSG_SHOW_END_HINT is posted instead of a request.
     */
    private final int maxRequestRounds = 5;
    /**
     * Delay in milliseconds (5 s) before the MSG_QUERY_RECOMMEND check that follows a request.
     */
    private final int recheckDelayMillis = 5000;
    /**
     * Message what codes handled by dispatchMessage; the shown code only needs them to differ from
     * each other.
     */
    private final int MSG_SHOW_RECORD_BANNER = -2147483548;
    private final int MSG_SHOW_FALLS_LIST = -2147483448;
    private final int MSG_SHOW_NOVEL_SDK = -2147483348;
    private final int MSG_SHOW_END_HINT = -2147483248;
    private final int MSG_QUERY_RECOMMEND = -2147483148;
    /**
     * Read from the arguments in getContentViewId or reopenNovelReader. comeFrom names the entry
     * point and cleanData names the push kind; handleOpenReaderFromPush uses both.
     */
    private String comeFrom;
    private View recordLayout;
    private TextView noverNameText;
    private ImageView coverImage;
    private View closeButton;
    private TextView recordTitleText;
    private RecyclerView recyclerView;
    private FallsNovelListAdapter adapter;
    /**
     * Guards the runnable in showRecordBanner. It is reset to 0 before each post and raised to 1
     * by the first runnable that runs, so any other runnable queued before the next reset returns
     * early.
     */
    int bannerShowCount;
    /**
     * Feed novels in display order, with no repeated ids. The adapter shows them after one header
     * row.
     */
    private ArrayList<CustomNovelInfo> novelList;
    /**
     * Created in initData. The no-argument Handler constructor binds it to the looper of the
     * thread that runs initData, and every posted UI step runs there.
     */
    MessageHandler messageHandler;
    private LinearLayout headerRecordLayout;
    private LinearLayout getMoreLayout;
    private ViewGroup footerContainer;
    private TextView footHintText;
    private ImageView footerArrow;
    private CleanCommenLoadingView loadingView;
    private View headerView;
    private View footerView;
    private ShortCutTipDialog shortCutTipDialog;
    private String cleanData;
    /**
     * True while the embedded novel fragment is shown instead of the list. It starts from the
     * clean_noveltab_sdkhome preference in initData. While it is true, feed results, loading-view
     * refreshes and record refreshes on resume are ignored.
     */
    private boolean isNovelSdkShown;
    private ViewGroup novelLayout;
    private FrameLayout floatDesktopLayout;
    private ShortcutTipDialog guideDialog;

    /**
     * Set when the fragment was opened from the widget; it adds a prefix to the source label of
     * the list and record show and click reports.
     */
    private boolean fromWidget;
    private View mainPopView;
    private View addDesktopHintView;

    /**
     * Attempts since the last success. It is raised before each feed call, and
     * handleRecommendNovels stops retrying once it reaches 3.
     */
    private int requestFailCount = 0;
    /**
     * Scroll-triggered load rounds, compared with maxRequestRounds; showFallsNovel resets it.
     */
    private int requestCount = 0;
    /**
     * List size taken when a request starts; handleRecommendQueryEvent compares it with the
     * current size to find a request that added nothing.
     */
    private int lastListSize = 0;

    /**
     * Cleared once the user closes the last-read banner over the embedded view; after that, record
     * callbacks only hide the banner.
     */
    private boolean showRecordBanner = true;
    /**
     * Becomes true after the first record is saved; from then on, saveRecentRecord skips a record
     * whose id matches the stored one.
     */
    private boolean recordSaved = false;
    /**
     * Copy of the novel_show_get_more preference. It is cleared and saved on the first downward
     * scroll, so the get-more hint does not come back.
     */
    private boolean showGetMore = false;
    /**
     * Footer taps do nothing unless this is true. It is set when the list ends or a request
     * stalls, and cleared when a list longer than minFallsCount is shown.
     */
    private boolean showSeeMore = false;
    /**
     * Set whenever a reader is opened; the next visible onResume uses it to refresh the record and
     * to consider the shortcut tip once.
     */
    private boolean pendingShortCutTip = false;
    /**
     * Picks the footer action: true retries the feed, false opens the embedded view. Each stalled
     * check flips it, and a successful result clears it.
     */
    private boolean isNetworkError = false;

    @Override
    public void refresh() {

    }

    /**
     * Returns true when the back press is handled here. From the embedded view it goes back to the
     * list. If Build.MANUFACTURER matches the string below, back is left to the host. Otherwise it
     * offers the exit tip, which only appears in widget mode, and still handles the press.
     */
    @Override
    protected boolean onBackPressed() {
        Logger.exi(Logger.LZMTAG, "CleanNovelFragment-onBackPressed");

        if (isNovelSdkShown) {
            isNovelSdkShown = false;
            showFallsNovel();
            return true;
        }

        if ("oppo".equalsIgnoreCase(Build.MANUFACTURER)) {
            return false;
        }

        shortCutTipDialog.setTipString(getString(R.string.create_short_cut_convenient_to_continue_read));
        showShortCutTipDialog("create_novel_short_cut_by_exit_novel");
        return true;
    }

    /**
     * Holds the fragment through a WeakReference, so queued or delayed messages do not keep a
     * destroyed fragment reachable; once the fragment is collected, messages are dropped.
     */
    static class MessageHandler extends Handler {
        WeakReference<CleanNovelFragment> fragmentRef;

        private MessageHandler(CleanNovelFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().dispatchMessage(msg);
            }
        }
    }


    /**
     * Runs the UI step that matches each message code; unknown codes are ignored.
     */
    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case MSG_SHOW_RECORD_BANNER:
                showRecentRecord();
                break;
            case MSG_SHOW_FALLS_LIST:
                showFallsList();
                break;
            case MSG_SHOW_NOVEL_SDK:
                showNovelSdk();
                break;
            case MSG_SHOW_END_HINT:
                showEndOfList();
                break;
            case MSG_QUERY_RECOMMEND:
                handleRecommendQueryEvent();
                break;
        }
    }

    /**
     * Runs recheckDelayMillis after a request to judge its outcome. An empty list switches to the
     * embedded view. A list that has not grown shows a footer hint and flips isNetworkError.
     * Example: on a first stall with the flag false, the retry hint appears, showSeeMore is set
     * and the flag becomes true, so a footer tap retries. On a second stall, check-more appears
     * and the flag returns to false, so a tap opens the embedded view.
     */
    private void handleRecommendQueryEvent() {
        // The list is created in initData; before that there is nothing to judge.
        if (novelList == null) {
            return;
        }

        if (novelList.size() == 0) {
            if (!isNovelSdkShown) {
                showNovelSdk();
            }
        } else if (lastListSize == novelList.size()) {
            Logger.exi(Logger.LZMTAG, "CleanNovelFragment-handleQueryRequestRecommendNovelEvent",
                    "is network error:" + isNetworkError);

            if (isNetworkError) {
                showCheckMoreHint();
            } else {
                showSeeMore = true;
                showRequestErrorHint();
            }
            isNetworkError = !isNetworkError;
        }
    }

    /**
     * Posted through loadingView so the change runs on the UI thread; the context check skips it
     * if the fragment has detached by then.
     */
    private void showNoNetView() {
        if (loadingView != null) {
            loadingView.post(new Runnable() {
                @Override
                public void run() {
                    if (getContext() != null) {
                        loadingView.showNoNetView(R.color.color_f6f6f8);
                    }
                }
            });
        }
    }

    /**
     * Picks the layout. In older mode the large-text layout is returned before the arguments are
     * read, so comeFrom and cleanData stay unset until reopenNovelReader reads them.
     */
    @Override
    public int getContentViewId() {
        Logger.exi(Logger.LZMTAG, "CleanNovelFragment-getContentViewId");

        if (isOlderMode) {
            return R.layout.fragment_novel_older;
        }

        if (getArguments() != null) {
            comeFrom = getArguments().getString("clean_comefrom");
            cleanData = getArguments().getString("clean_data");
            Logger.exi(Logger.WTTAG, "CleanNovelFragment-getContentViewId", comeFrom, cleanData);
        }
        return R.layout.fragment_novel;
    }

    @Override
    public void initView() {
        Logger.exi(Logger.LZMTAG, "CleanNovelFragment-initView");

        loadingView = obtainView(R.id.clean_loading_view);
        novelLayout = obtainView(R.id.novel_layout_id);
        coverImage = obtainView(R.id.iv_cover);
        noverNameText = obtainView(R.id.tv_novel_name);
        recordLayout = obtainView(R.id.ll_novel_recode);
        closeButton = obtainView(R.id.iv_close);
        recyclerView = obtainView(R.id.rv_fragment_novel_falls_novel_list);
        // Header and footer are inflated without a parent, because initData adds them to the
        // adapter as its first and last rows.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_falls_novel_list_top, null);
        recordTitleText = headerView.findViewById(R.id.tv_falls_novel_record_title);
        headerRecordLayout = headerView.findViewById(R.id.ll_falls_novel_recode);

        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_falls_novel_list_foot, null);
        footerContainer = footerView.findViewById(R.id.rl_falls_novel_bottom_container);
        footHintText = footerView.findViewById(R.id.tv_falls_novel_foot_hint);
        footerArrow = footerView.findViewById(R.id.iv_falls_novel_foot_arrow);
        // showLoadingHint writes to footHintText, which is why the footer views are looked up
        // first.
        showLoadingHint();

        if (isOlderMode) {
            TextStyleUtil.setTextSize(footHintText, 18f);
            TextStyleUtil.setTextSize(recordTitleText, 22f);
            TextStyleUtil.setBoldText(recordTitleText);
        }

        // A refresh from the loading view retries the feed only while the list mode is active.
        loadingView.setRefreshListener(new CleanCommenLoadingView.RefreshListener() {
            @Override
            public void onLoadingRefresh() {
                if (!isNovelSdkShown) {
                    requestRecommendNovels();
                }
            }
        });

        footerContainer.setOnClickListener(this);
        headerRecordLayout.setOnClickListener(this);

        recyclerView.addOnScrollListener(new ScrollListener());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        LinearLayout rootLayout = obtainView(com.seldeno.next.R.id.ll_merge_root);
        ((ViewGroup.MarginLayoutParams) rootLayout.getLayoutParams()).setMargins(0, 0, 0, DisplayUtil.dip2px(100f));

        floatDesktopLayout = obtainView(R.id.fl_float_on_desktop);
        floatDesktopLayout.setOnClickListener(this);
        // Hides the floating add-to-desktop button outside widget mode when a shortcut with this
        // id already exists.
        if (!ShortcutWidgetHelper.isUseWidget() && ShortcutPermissionChecker.hasShortCut(CleanAppApplication.getInstance(), "202106072")) {
            floatDesktopLayout.setVisibility(View.GONE);
        }
        mainPopView = obtainView(R.id.rl_main_pop);
        addDesktopHintView = obtainView(R.id.add_to_desktop_hint);
        getMoreLayout = obtainView(R.id.rl_get_more);
        getMoreLayout.setVisibility(View.GONE);

        PrefsCleanUtil instance = PrefsCleanUtil.getConfigPrefsUtil();
        // is_show_novel_hint stays false until the user closes the hint or taps the desktop
        // button. While it is false, the hint and its bubble are shown, and the close button hides
        // the hint and saves true.
        boolean isShowNovelHint = instance.getBoolean("is_show_novel_hint");
        if (!isShowNovelHint) {
            View v = obtainView(R.id.fl_hint_close);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addDesktopHintView.setVisibility(View.INVISIBLE);
                    instance.putBoolean("is_show_novel_hint", true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);

                }
            });
            addDesktopHintView.setVisibility(View.VISIBLE);
            ShadowDrawable.setShadowDrawable(mainPopView, Color.parseColor("#1CC885"), DisplayUtil.dip2px(45f), Color.parseColor("#301CC885"), DisplayUtil.dip2px(6f), 0, DisplayUtil.dip2px(2f));
        } else {
            mainPopView.setVisibility(View.GONE);
            floatDesktopLayout.setVisibility(View.GONE);
            addDesktopHintView.setVisibility(View.INVISIBLE);
        }

        ShadowDrawable.setShadowDrawable(floatDesktopLayout, Color.parseColor("#1CC885"), DisplayUtil.dip2px(45f), Color.parseColor("#301CC885"), DisplayUtil.dip2px(6f), 0, DisplayUtil.dip2px(2f));
        obtainView(R.id.btn_float_on_refresh).setVisibility(View.GONE);

        TextView addDesktopTextView = obtainView(com.seldeno.next.R.id.tv_main_pop);
        addDesktopTextView.setText("添加到我的桌面看小说更方便");

        ShadowDrawable.setShadowDrawable(recordLayout, Color.parseColor("#ffffff"),
                DisplayUtil.dip2px(5f), Color.parseColor("#2D000000"), DisplayUtil.dip2px(16f), 0, 0);

        Logger.exi("CleanNovelFragment", "CleanNovelFragment initView isShowBottomRecode = " + showRecordBanner + " novel did = " + com.bytedance.applog.a_2.getDid());

        // Created once and reused; each caller sets its text before it is shown.
        shortCutTipDialog = new ShortCutTipDialog(getContext());

    }

    /**
     * Creates the handler, the list and the adapter, then picks the mode. The mode comes from the
     * clean_noveltab_sdkhome preference, which is read only when arguments exist. Loading starts
     * here only if the is_init_fragment_data_first argument is true; otherwise lazyLoad starts it
     * once the fragment is visible.
     */
    @Override
    public void initData() {
        Logger.exi(Logger.LZMTAG, "CleanNovelFragment-initData");

        messageHandler = new MessageHandler(this);
        novelList = new ArrayList<>();
        adapter = new FallsNovelListAdapter(R.layout.item_falls_novel_list);
        recyclerView.setAdapter(adapter);
        adapter.addHeaderView(headerView);
        adapter.addFooterView(footerView);
        adapter.setOnItemClickListener(new ItemClickListener());

        if (getArguments() != null) {
            boolean isInitFirst = getArguments().getBoolean("is_init_fragment_data_first", false);
            isNovelSdkShown = PrefsCleanUtil.getInstance().getBoolean("clean_noveltab_sdkhome");
            if (isInitFirst) {
                initFragmentData();
            }
        }
    }

    /**
     * First load: asks for phone permission when it is not granted and checkPhonePermissionTimes
     * returns false, then opens the mode that isNovelSdkShown selects.
     */
    private void initFragmentData() {
        Logger.exi(Logger.LZMTAG, "CleanNovelFragment-initFragmentData");

        if (!PermissionChecker.isGrantedPhonePermission() && !AppUtil.checkPhonePermissionTimes()) {
            CleanPermissionSDK23Activity.startByFragment(this, 546, PermissionChecker.PHONE_PERMISSIONS);
        }
        if (isNovelSdkShown) {
            showNovelSdk();
        } else {
            showFallsNovel();
        }

        Logger.exi("CleanNovelFragment", "loadContentPage enter ");
    }

    /**
     * Restarts list mode from scratch: clears the list, sets both request counters to zero, shows
     * the loading view and requests the first page.
     */
    private void showFallsNovel() {
        Logger.exi(Logger.LZMTAG, "CleanNovelFragment-jumpToFallsNovel");

        messageHandler.sendEmptyMessageDelayed(MSG_QUERY_RECOMMEND, recheckDelayMillis);
        // Both callers arrive here with isNovelSdkShown false, so this makes the list visible.
        recyclerView.setVisibility(isNovelSdkShown ? View.GONE : View.VISIBLE);

        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof DiscoverFragment) {
            ((DiscoverFragment) parentFragment).setNovelBackground();
        }

        // Clears old results, so the id check in handleRecommendNovels starts from an empty list.
        if (novelList != null && adapter != null) {
            novelList.clear();
            adapter.setNewData(novelList);
        }

        novelLayout.setVisibility(View.INVISIBLE);
        requestCount = 0;
        requestFailCount = 0;
        showLoadingView();
        requestRecommendNovels();
    }

    /**
     * Switches to the embedded novel fragment: hides the loading view and the list, shows
     * novelLayout, asks for the last-read record for the overlay banner, and adds the fragment
     * returned by getNovelFragment.
     */
    private void showNovelSdk() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof DiscoverFragment) {
            ((DiscoverFragment) parentFragment).setWhiteBackground();
        }

        isNovelSdkShown = true;
        Logger.exi(Logger.LZMTAG, "CleanNovelFragment-jumpToNovelSdk", "novel sdk show");

        hideLoadingView();
        if (showGetMore) {
            getMoreLayout.setVisibility(View.GONE);
        }
        recyclerView.setVisibility(View.GONE);
        novelLayout.setVisibility(View.VISIBLE);
        loadNovelRecord();

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        Fragment sdkNovelFragment = a_4.getNovelFragment();
        // If that fragment instance is still attached, it is removed first in the same
        // transaction, because adding a fragment that is already added would throw.
        if (sdkNovelFragment.isAdded()) {
            ft.remove(sdkNovelFragment);
        }
        ft.add(R.id.novel_layout_id, sdkNovelFragment, "novel");
        // commitAllowingStateLoss lets the switch happen even after the activity has saved its
        // state, for example from a delayed handler message; the cost is that the change may be
        // lost on restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * Tells the host whether back should reach this fragment: always in embedded mode, otherwise
     * only when a shortcut tip would be allowed.
     */
    public boolean isInterceptBackPress() {
        if (isNovelSdkShown) {
            return true;
        }

        return isAllowShowShortCut();
    }

    /**
     * The callback must return a Kotlin Unit, so the lambda passes on the null that
     * showRecordBanner returns.
     */
    private void loadNovelRecord() {
        a_4.getNovelRecord((NovelRecordInfo novelRecordInfo) -> {
            return showRecordBanner(novelRecordInfo);
        });
    }

    /**
     * Fills the last-read banner over the embedded view. The UI work goes through runOnUiThread,
     * so the view changes happen on the UI thread whichever thread runs the callback. It returns
     * null to satisfy the Unit return type.
     */
    private Unit showRecordBanner(NovelRecordInfo novelRecordInfo) {
        Logger.exi("CleanNovelFragment", "CleanNovelFragment initView novelRecordInfo = " + novelRecordInfo);

        if (showRecordBanner) {
            bannerShowCount = 0;
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bannerShowCount > 0) {
                            return;
                        } else {
                            bannerShowCount++;
                        }

                        if (novelRecordInfo != null && novelRecordInfo.getNovelInfo() != null) {
                            Logger.exi("CleanNovelFragment", "CleanNovelFragment novelRecordInfo getName = " + novelRecordInfo.getNovelInfo().getName());
                            Logger.exi("CleanNovelFragment", "CleanNovelFragment novelRecordInfo getImageUrl = " + novelRecordInfo.getNovelInfo().getImageUrl());
                            Logger.exi("CleanNovelFragment", "CleanNovelFragment novelRecordInfo getRecommendTxt = " + novelRecordInfo.getNovelInfo().getRecommendTxt());

                            // The fragment may have detached while the runnable waited in the
                            // queue.
                            if (getContext() == null) {
                                return;
                            }

                            recordLayout.setVisibility(View.VISIBLE);
                            recordLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Opening the book from here sets pendingShortCutTip, so the
                                    // shortcut tip is considered when the user returns.
                                    openNovelReader(getContext(), novelRecordInfo.getNovelInfo());
                                    reportRecentClick(novelRecordInfo.getNovelInfo());

                                    NovelInfo bookInfo = novelRecordInfo.getNovelInfo();
                                    if (EmptyUtils.isNotEmpty(bookInfo)) {
                                        // Category names become the label list for the click
                                        // report; a book with no categories reports an empty list.
                                        List<String> labelCategoryOneList = new ArrayList<>();
                                        if (EmptyUtils.isNotEmpty(bookInfo.getCategoryList())) {
                                            for (Category category : bookInfo.getCategoryList()) {
                                                labelCategoryOneList.add(category.getName());
                                            }
                                        }

                                        if (isOlderMode) {
                                            SCNovelReportUtils.novelClick(bookInfo.getChannelID(), bookInfo.getName(), bookInfo.getRecommendTxt(), labelCategoryOneList, (fromWidget ? "插件-" : "") + "大字版-瀑布流");
                                        } else {
                                            SCNovelReportUtils.novelClick(bookInfo.getChannelID(), bookInfo.getName(), bookInfo.getRecommendTxt(), labelCategoryOneList, (fromWidget ? "插件-" : "") + "普通版-瀑布流");
                                        }
                                    }

                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }
                            });

                            closeButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Closing the banner turns it off for the rest of this
                                    // fragment's life; later record callbacks only hide it.
                                    showRecordBanner = false;
                                    recordLayout.setVisibility(View.GONE);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }
                            });

                            noverNameText.setText("上次读过《" + novelRecordInfo.getNovelInfo().getName() + "》");
                            ImageLoaderUtils.display(getContext(), coverImage, novelRecordInfo.getNovelInfo().getImageUrl());

                            reportRecentShow(novelRecordInfo.getNovelInfo());
                        } else {
                            recordLayout.setVisibility(View.GONE);
                        }
                    }
                });
            }
        } else if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                hideRecordBanner();
            });
        }

        return null;
    }

    private void hideRecordBanner() {
        recordLayout.setVisibility(View.GONE);
    }

    /**
     * Acts on how the fragment was entered. For a push, cleanData picks the book: the recommend
     * kind opens the first feed novel saved by handleRecommendNovels, and the history kind opens
     * the saved last-read record. Each branch needs that saved info to be present. A widget entry
     * only sets fromWidget.
     */
    private void handleOpenReaderFromPush() {
        Logger.exi(Logger.LZMTAG, "CleanNovelFragment-handleNotifyToOpenReader", "come from:" + comeFrom);

        if ("clean_comefrom_function_push".equals(comeFrom)) {
            if (Constants.NOTIFICATION_NOVEL_RECOMMEND.equals(cleanData) && EmptyUtils.isNotEmpty(AppUtil.getNormalNovelInfo())) {
                NovelInfo normalNovelInfo = AppUtil.getNormalNovelInfo();
                openNovelReader(CleanAppApplication.getInstance(), normalNovelInfo);
                List<String> labelCategoryOneList = new ArrayList<>();
                if (EmptyUtils.isNotEmpty(normalNovelInfo.getCategoryList())) {
                    for (Category category : normalNovelInfo.getCategoryList()) {
                        labelCategoryOneList.add(category.getName());
                    }
                }
                // The recommend push reports both a show and a click; the history push reports
                // only a click.
                SCNovelReportUtils.novelShow(normalNovelInfo.getChannelID(), normalNovelInfo.getName(), normalNovelInfo.getRecommendTxt(), labelCategoryOneList, "推送");
                SCNovelReportUtils.novelClick(normalNovelInfo.getChannelID(), normalNovelInfo.getName(), normalNovelInfo.getRecommendTxt(), labelCategoryOneList, "推送");
            } else if (Constants.NOTIFICATION_NOVEL_HISTORY.equals(cleanData) && EmptyUtils.isNotEmpty(AppUtil.getRecordNovelInfo())) {
                NovelInfo recordNovelInfo = AppUtil.getRecordNovelInfo();
                openNovelReader(CleanAppApplication.getInstance(), recordNovelInfo);
                List<String> labelCategoryOneList = new ArrayList<>();
                if (EmptyUtils.isNotEmpty(recordNovelInfo.getCategoryList())) {
                    for (Category category : recordNovelInfo.getCategoryList()) {
                        labelCategoryOneList.add(category.getName());
                    }
                }
                SCNovelReportUtils.novelClick(recordNovelInfo.getChannelID(), recordNovelInfo.getName(), recordNovelInfo.getRecommendTxt(), labelCategoryOneList, "推送");
            }
        } else if ("clean_comefrom_widget_novel".equals(comeFrom)) {
            fromWidget = true;
        }

        // comeFrom is replaced with a value that matches neither branch, so later onResume calls
        // do not open the reader again; reopenNovelReader reloads it from the arguments.
        comeFrom = "香蕉你个banana";
    }

    /**
     * Runs the return-from-reader steps only while the tab is visible to the user.
     * requestRecentRecord has to see pendingShortCutTip before showPendingShortCutTip clears it.
     * The old tip is closed before a new one can be shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger.exi(Logger.LZMTAG, "CleanNovelFragment-onResume");

        if (getUserVisibleHint()) {
            if (!isNovelSdkShown && pendingShortCutTip) {
                requestRecentRecord();
            }
            dismissShortCutTip();
            checkShortCutState();
            showPendingShortCutTip();
            handleOpenReaderFromPush();
        }
        // The guide dialog is told to dismiss its guide on every resume, visible or not.
        if (guideDialog != null) {
            guideDialog.dismissGuide();
        }
    }

    /**
     * isAdded keeps the visibility change from running before the fragment is attached.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        Logger.exi("CleanNovelFragment", "CleanNovelFragment setUserVisibleHint " + isVisibleToUser + " --" + isAdded());

        if (isVisibleToUser && isAdded()) {
            checkShortCutState();
        }
    }

    /**
     * Returns true when the add-to-desktop entry should be offered, and sets the floating button's
     * visibility to match. It returns false when the shortcut with this id is reported as added or
     * the is_show_add_desktop_btn_novel preference is set. Below Android O, the novelShortCut
     * preference written by addShortCut is the record of an added shortcut. From O on,
     * ShortcutPermissionChecker.hasShortCut is asked. In widget mode, neither check hides the
     * button.
     */
    private boolean checkShortCutState() {
        if (ShortcutWidgetHelper.isShortcutAdd("202106072")
                || PrefsCleanUtil.getInstance().getBoolean("is_show_add_desktop_btn_novel")) {
            Logger.exi(Logger.LZMTAG, "CleanNovelFragment-checkShortCutState", "short cut added or user not allow show again");

            floatDesktopLayout.setVisibility(View.GONE);
            addDesktopHintView.setVisibility(View.INVISIBLE);
            mainPopView.setVisibility(View.GONE);

            if (guideDialog != null && guideDialog.isShowing()) {
                guideDialog.dismiss();
            }

            return false;
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                boolean isShortCutAddSucess = PrefsCleanUtil.getConfigPrefsUtil().getBoolean("novelShortCut");
                if (!ShortcutWidgetHelper.isUseWidget() && isShortCutAddSucess) {
                    Logger.exi(Logger.LZMTAG, "CleanNovelFragment-checkShortCutState", "short cut added");

                    floatDesktopLayout.setVisibility(View.GONE);
                    return false;
                } else {
                    Logger.exi(Logger.LZMTAG, "CleanNovelFragment-checkShortCutState", "short cut not added");

                    floatDesktopLayout.setVisibility(View.VISIBLE);
                    return true;
                }
            }

            if (!ShortcutWidgetHelper.isUseWidget() && ShortcutPermissionChecker.hasShortCut(CleanAppApplication.getInstance(), "202106072")) {
                Logger.exi(Logger.LZMTAG, "CleanNovelFragment-checkShortCutState", "short cut added");

                floatDesktopLayout.setVisibility(View.GONE);
                return false;
            } else {
                Logger.exi(Logger.LZMTAG, "CleanNovelFragment-checkShortCutState", "short cut not added");

                floatDesktopLayout.setVisibility(View.VISIBLE);
                // The show event is logged only on the O and later path.
                UmengAnalytics.onEvent(UmengAnalytics.cleanNovelShortcutsShow);
                return true;
            }
        }
    }

    /**
     * Uses the flag set by openNovelReader, so the tip is considered once per return from the
     * reader and shown only when isAllowShowShortCut agrees.
     */
    private void showPendingShortCutTip() {
        if (!pendingShortCutTip) {
            return;
        }

        pendingShortCutTip = false;
        if (isAllowShowShortCut()) {
            shortCutTipDialog.setTipString(getString(R.string.save_current_book_convenient_to_continue_read));
            showShortCutTipDialog("create_novel_short_cut_by_close_reader");
        }
    }

    /**
     * Handles the footer, the header's last-read row and the floating desktop button. Each branch
     * ends in the click-tracking call; the fast-click path makes that call itself and returns
     * early.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_falls_novel_bottom_container:
                onFooterClicked();
                break;
            case R.id.ll_falls_novel_recode:
                // The header row opens the stored last-read book; openNovelReader ignores a null
                // record.
                reportRecentClick(AppUtil.getRecordNovelInfo());
                openNovelReader(getContext(), AppUtil.getRecordNovelInfo());

                NovelInfo bookInfo = AppUtil.getRecordNovelInfo();
                if (EmptyUtils.isNotEmpty(bookInfo)) {
                    List<String> labelCategoryOneList = new ArrayList<>();
                    if (EmptyUtils.isNotEmpty(bookInfo.getCategoryList())) {
                        for (Category category : bookInfo.getCategoryList()) {
                            labelCategoryOneList.add(category.getName());
                        }
                    }
                    if (isOlderMode) {
                        SCNovelReportUtils.novelClick(bookInfo.getChannelID(), bookInfo.getName(), bookInfo.getRecommendTxt(), labelCategoryOneList, (fromWidget ? "插件-" : "") + "大字版-瀑布流");
                    } else {
                        SCNovelReportUtils.novelClick(bookInfo.getChannelID(), bookInfo.getName(), bookInfo.getRecommendTxt(), labelCategoryOneList, (fromWidget ? "插件-" : "") + "普通版-瀑布流");
                    }
                }
                UmengAnalytics.onEvent("clean_novelhome_bigflow_readingclick");
                break;
            case R.id.fl_float_on_desktop:
                // A tap that isFastClick rejects is tracked but does nothing else.
                if (AppUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Tapping the button also hides the first-run hint for good.
                addDesktopHintView.setVisibility(View.INVISIBLE);
                PrefsCleanUtil.getConfigPrefsUtil().putBoolean("is_show_novel_hint", true);
                UmengAnalytics.onEvent(UmengAnalytics.cleanNovelShortcutsClick);
                addShortCut();
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * In widget mode, the widget request is sent directly. Otherwise it stops when
     * checkShortCutState says the entry is not needed. With shortcut permission, it sends the
     * shortcut, hides both entries and saves novelShortCut, which the pre-O branch of
     * checkShortCutState reads. Without permission, it shows the guide dialog.
     */
    private void addShortCut() {
        if (ShortcutWidgetHelper.isUseWidget()) {
            ShortcutWidgetHelper.sendWidget("202106072");
        } else {
            if (!checkShortCutState()) {
                return;
            }

            if (ShortcutPermissionChecker.hasShortCutPermission(CleanAppApplication.getInstance())) {
                ShortcutWidgetHelper.sendShortCut("202106072");
                mainPopView.setVisibility(View.GONE);
                floatDesktopLayout.setVisibility(View.GONE);
                PrefsCleanUtil.getConfigPrefsUtil().putBoolean("novelShortCut", true);
            } else {
                showShortCutGuide();
            }
        }
    }

    /**
     * Shows the tip and sends the widget request only in widget mode; outside widget mode nothing
     * happens. The reason picks which analytics event is logged and is passed on with the widget
     * request.
     */
    private void showShortCutTipDialog(String reason) {
        if (ShortcutWidgetHelper.isUseWidget()) {
            showShortCutTipDialog();
            if (!TextUtils.isEmpty(reason)) {
                if ("create_novel_short_cut_by_exit_novel".equals(reason)) {
                    UmengAnalytics.onEvent("clean_novelplugin_popup2show");
                } else if ("create_novel_short_cut_by_close_reader".equals(reason)) {
                    UmengAnalytics.onEvent("clean_novelplugin_popup1show");
                }
            }

            ShortcutWidgetHelper.sendWidget("202106072", reason);
        }
    }

    /**
     * Records each show for isAllowShowShortCut. The count starts from a default of 1, so the
     * first show stores 2 and the fifth stores 6, which is above the limit of 5 and blocks further
     * tips. The timestamp drives the 5-minute spacing.
     */
    private void showShortCutTipDialog() {
        if (shortCutTipDialog != null) {
            shortCutTipDialog.show();
            PrefsUtil instance = PrefsUtil.getInstance();
            instance.putInt("novel_short_cut_show_count", instance.getInt("novel_short_cut_show_count", 1) + 1);
            instance.putLong("novel_short_cut_show_time_stamp", System.currentTimeMillis());
        }
    }

    /**
     * A footer tap acts only in the see-more state: with isNetworkError set it retries the feed,
     * otherwise it opens the embedded view.
     */
    private void onFooterClicked() {
        if (!showSeeMore) {
            return;
        }

        if (isNetworkError) {
            showLoadingHint();
            requestRecommendNovels();
        } else {
            showNovelSdk();
            UmengAnalytics.onEvent("clean_novelhome_bigflow_seemoreclick");
        }
    }

    /**
     * Every reader launch in this class goes through here, so pendingShortCutTip is set and the
     * next visible onResume can offer the shortcut.
     */
    private void openNovelReader(Context context, NovelInfo novelInfo) {
        if (novelInfo == null) {
            Logger.exi(Logger.LZMTAG, "CleanNovelFragment-openReader", "cannot open novel reader, novel info is null");
            return;
        }
        a_4.openNovelReader(context, novelInfo);
        pendingShortCutTip = true;
    }

    /**
     * Builds a new guide dialog each time. Its dismiss listener rechecks the shortcut state, so
     * the button hides if the shortcut was added in the meantime. Errors from dismiss or show are
     * only printed.
     */
    private void showShortCutGuide() {
        if (ShortcutWidgetHelper.isUseWidget()) {
            return;
        }

        guideDialog = new ShortcutTipDialog(getContext(), 2);
        guideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                checkShortCutState();
            }
        });

        try {
            guideDialog.dismiss();
            guideDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the first load when initData did not start it, but only while the fragment is visible
     * and attached.
     */
    @Override
    protected void lazyLoad() {
        if (isVisible && isAdded()) {
            initFragmentData();
        }
    }

    /**
     * Fetches the last-read record for the list header; saveRecentRecord handles the result.
     */
    private void requestRecentRecord() {
        a_4.getNovelRecord((NovelRecordInfo novelRecordInfo) -> {
            return saveRecentRecord(novelRecordInfo);
        });
    }

    /**
     * Stores a new last-read record and posts MSG_SHOW_RECORD_BANNER, so the header updates
     * through the handler. After the first save, a record with the same id as the stored one is
     * skipped, so the header is not redrawn or reported again.
     */
    private Unit saveRecentRecord(NovelRecordInfo novelInfo) {
        if (novelInfo != null && novelInfo.getNovelInfo() != null) {
            NovelInfo info = novelInfo.getNovelInfo();
            if (recordSaved && TextUtils.equals(AppUtil.getRecordNovelInfo().getId(), info.getId())) {
                Logger.exi(Logger.LZMTAG, "CleanNovelFragment-requestFallsNovelRecord", "has same novel record");
                return null;
            }
            recordSaved = true;
            AppUtil.saveRecordNovelInfo(info);
            messageHandler.sendEmptyMessage(MSG_SHOW_RECORD_BANNER);
        } else {
            Logger.exi(Logger.LZMTAG, "CleanNovelFragment-requestFallsNovelRecord", "novel record is null");
        }

        return null;
    }

    /**
     * Starts one feed request. Offline, it shows the net-break footer when some novels are already
     * listed, or the no-network view when none are, and schedules nothing. Online, it records the
     * list size and schedules MSG_QUERY_RECOMMEND before checking the round limit, so the check is
     * scheduled even when the limit ends the request.
     */
    private void requestRecommendNovels() {
        if (!NetworkUtil.hasNetWork()) {
            if (novelList != null) {
                if (novelList.size() > 0) {
                    showNetBreakHint();
                } else {
                    showNoNetView();
                }
            }
            return;
        }

        Logger.exi(Logger.LZMTAG, "CleanNovelFragment-requestRecommendFallsNovel", "request count is " + requestCount);

        if (novelList != null) {
            lastListSize = novelList.size();
            messageHandler.sendEmptyMessageDelayed(MSG_QUERY_RECOMMEND, recheckDelayMillis);
        }

        if (requestCount >= maxRequestRounds) {
            messageHandler.sendEmptyMessage(MSG_SHOW_END_HINT);
            return;
        }
        // The attempt is counted before the call, so handleRecommendNovels sees the number of the
        // attempt that produced each result.
        requestFailCount++;

        // The callback gets the page and must return Unit; handleRecommendNovels treats a null
        // page as a failure.
        a_4.getRecommendFeedNovel(recommendPageSize, (ArrayList<NovelInfo> recommendNovelsReceived) -> {
            return handleRecommendNovels(recommendNovelsReceived);
        });
    }

    /**
     * Footer hint states; only the check-more hint shows the arrow.
     */
    private void showNetBreakHint() {
        footHintText.setText(R.string.net_break);
        footerArrow.setVisibility(View.GONE);
    }

    private void showRequestErrorHint() {
        footHintText.setText(R.string.request_error_please_click_try_again);
        footerArrow.setVisibility(View.GONE);
    }

    private void showCheckMoreHint() {
        footHintText.setText(R.string.click_to_check_more);
        footerArrow.setVisibility(View.VISIBLE);
    }

    private void showLoadingHint() {
        footHintText.setText(R.string.clean_is_loading);
        footerArrow.setVisibility(View.GONE);
    }

    /**
     * Adds a feed page to novelList and shows the list through the handler. Results are dropped
     * once the embedded view is shown. A null page is retried while requestFailCount is below 3:
     * starting from 0, attempts run at counts 1, 2 and 3. The third null result shows the
     * net-error hint if novels are already listed, or switches to the embedded view if none are.
     */
    private Unit handleRecommendNovels(ArrayList<NovelInfo> novels) {
        if (isNovelSdkShown) {
            return null;
        }

        if (novels == null) {
            Logger.exi(Logger.LZMTAG, "CleanNovelFragment-invoke", "novel request is null--fail count:" + requestFailCount);
            SafeThrowException.send("CleanNovelFragment-invoke novel request is null--fail count:" + requestFailCount);
            if (requestFailCount < 3) {
                requestRecommendNovels();
            } else {
                if (novelList != null && novelList.size() > 0) { // network error
                    // The counter is reset here, so the next scroll load gets three fresh
                    // attempts.
                    requestFailCount = 0;
                    // Posted through footHintText so the text change runs on the UI thread.
                    footHintText.post(() -> {
                        showNetErrorHint();
                    });
                    return null;
                }

                Logger.exi(Logger.LZMTAG, "CleanNovelFragment-handleRequestedRecommendNovels", "falls recommend novel request fail, show novel sdk");

                messageHandler.sendEmptyMessage(MSG_SHOW_NOVEL_SDK);
            }

            return null;
        }

        // A successful result clears isNetworkError, and requestFailCount is reset below.
        if (isNetworkError) {
            isNetworkError = false;
        }

        requestFailCount = 0;
        if (novelList == null) {
            novelList = new ArrayList<>();
        }

        // The first novel of each non-empty page is saved; the recommend push entry opens it.
        if (!novels.isEmpty()) {
            AppUtil.saveNormalNovelInfo(novels.get(0));
        }
        // A novel whose id is already listed is skipped, so overlapping pages add only new books;
        // each check scans the whole list.
        for (NovelInfo novel : novels) {
            boolean has = false;
            for (CustomNovelInfo item : novelList) {
                if (TextUtils.equals(novel.getId(), item.getId())) {
                    has = true;
                    break;
                }
            }

            if (!has) {
                CustomNovelInfo info = new CustomNovelInfo();
                info.setCategories(novel.getCategoryList());
                info.setChannelId(novel.getChannelID());
                info.setId(novel.getId());
                info.setLogId(novel.getLogID());
                info.setReaderUrl(novel.getReaderUrl());
                info.setTitle(novel.getName());
                info.setDesc(novel.getRecommendTxt());
                info.setUrl(novel.getImageUrl());

                novelList.add(info);

                if (EmptyUtils.isNotEmpty(novel)) {
                    List<String> labelCategoryOneList = new ArrayList<>();
                    if (EmptyUtils.isNotEmpty(novel.getCategoryList())) {
                        for (Category category : novel.getCategoryList()) {
                            labelCategoryOneList.add(category.getName());
                        }
                    }
                }
            }
        }

        // Only the first three rows are reported as shown here. Rows further down are reported by
        // ScrollListener.onScrolled as they come into view, and the isSCReport flag stops any row
        // from being reported twice.
        int maxSize = Math.min(novelList.size(), 3);

        for (int i = 0; i < maxSize; i++) {
            CustomNovelInfo bookInfo = novelList.get(i);
            if (EmptyUtils.isNotEmpty(bookInfo) && !bookInfo.isSCReport()) {
                List<String> labelCategoryOneList = new ArrayList<>();
                if (EmptyUtils.isNotEmpty(bookInfo.getCategories())) {
                    for (Category category : bookInfo.getCategories()) {
                        labelCategoryOneList.add(category.getName());
                    }
                }

                if (isOlderMode) {
                    SCNovelReportUtils.novelShow(bookInfo.getChannelId(), bookInfo.getTitle(), bookInfo.getDesc(), labelCategoryOneList, (fromWidget ? "插件-" : "") + "大字版-瀑布流");
                } else {
                    SCNovelReportUtils.novelShow(bookInfo.getChannelId(), bookInfo.getTitle(), bookInfo.getDesc(), labelCategoryOneList, (fromWidget ? "插件-" : "") + "普通版-瀑布流");
                }

                bookInfo.setSCReport(true);
            }
        }

        // Both UI steps go through messageHandler, so they run on its looper rather than on the
        // callback's thread.
        requestRecentRecord();
        messageHandler.sendEmptyMessage(MSG_SHOW_FALLS_LIST);

        return null;
    }

    private void showNetErrorHint() {
        footHintText.setText(com.seldeno.next.R.string.net_error);
        footerArrow.setVisibility(View.GONE);
    }

    /**
     * Shows the list and sets the footer state. With minFallsCount or fewer novels, for example a
     * first page of 2, it goes straight to the see-more state. With more novels, footer taps stay
     * off until a stall or the round limit. The get-more hint follows novel_show_get_more, which
     * is true by default.
     */
    private void showFallsList() {
        footerContainer.setVisibility(View.VISIBLE);
        showGetMore = PrefsCleanUtil.getConfigPrefsUtil().getBoolean("novel_show_get_more", true);

        if (novelList.size() <= minFallsCount) {
            if (showGetMore) {
                getMoreLayout.setVisibility(View.GONE);
            }

            showEndOfList();
        } else {
            if (showGetMore) {
                getMoreLayout.setVisibility(View.VISIBLE);
            }

            showSeeMore = false;
        }

        hideLoadingView();
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setNewData(novelList);
        UmengAnalytics.onEvent("clean_novelhome_bigflow_show");
    }

    private void showLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setBackgroundResource(R.color.color_f6f6f8);
            loadingView.showLoadingView();
        }
    }

    private void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            loadingView.hide();
        }
    }

    /**
     * Marks the feed as finished: turns on footer taps, which open the embedded view unless
     * isNetworkError is set, and shows the check-more hint.
     */
    private void showEndOfList() {
        showSeeMore = true;
        showCheckMoreHint();
        UmengAnalytics.onEvent("clean_novelhome_bigflow_seemoreshow");
    }

    /**
     * Fills the list header from the stored last-read record. The row is hidden when there is no
     * record; when the name is empty, the row stays visible with its old title and nothing is
     * reported.
     */
    private void showRecentRecord() {
        NovelInfo bookInfo = AppUtil.getRecordNovelInfo();
        Thread.currentThread().getName();

        if (headerRecordLayout != null) {
            headerRecordLayout.setVisibility(bookInfo == null ? View.GONE : View.VISIBLE);
        }

        if (bookInfo == null) {
            Logger.exi(Logger.LZMTAG, "CleanNovelFragment-requestFallsNovelRecord", "novel record info is null");
            return;
        }

        String name = bookInfo.getName();
        if (TextUtils.isEmpty(name)) {
            return;
        }

        reportRecentShow(AppUtil.getRecordNovelInfo());

        recordTitleText.setText(getString(R.string.recent_read, name));
        UmengAnalytics.onEvent("clean_novelhome_bigflow_readingshow");
    }

    private void dismissShortCutTip() {
        if (shortCutTipDialog != null) {
            if (shortCutTipDialog.isShowing()) {
                shortCutTipDialog.dismiss();
            }
        }
    }

    private void reportRecentShow(NovelInfo node) {
        a_4.reportRecentNovelShow(node);
    }

    private void reportRecommendClick(NovelInfo node) {
        a_4.reportRecommendNovelClick(node);
    }

    private void reportRecentClick(NovelInfo node) {
        a_4.reportRecentNovelClick(node);
    }

    /**
     * Called from outside when the tab changes; shows the same exit tip as a back press, so it
     * only appears in widget mode.
     */
    public void onTabChangeEvent() {
        shortCutTipDialog.setTipString(getString(R.string.create_short_cut_convenient_to_continue_read));
        showShortCutTipDialog("create_novel_short_cut_by_exit_novel");
    }

    /**
     * Decides whether a shortcut tip may be shown. Embedded mode always allows it. Otherwise it
     * needs widget mode, a shortcut still to add (checkShortCutState also updates the button's
     * visibility), at most 5 earlier shows and at least 5 minutes since the last one. For example,
     * a tip shown 3 minutes ago gives 3 < 5 and is refused.
     */
    public boolean isAllowShowShortCut() {
        if (isNovelSdkShown) {
            return true;
        }

        if (ShortcutWidgetHelper.isUseWidget() && checkShortCutState()) {
            PrefsUtil instance = PrefsUtil.getInstance();
            int showCount = instance.getInt("novel_short_cut_show_count", 1);

            Logger.exi(Logger.LZMTAG, "CleanNovelFragment-isAllowShowShortCut", "short cut show count:" + showCount);

            if (showCount > 5) {
                return false;
            }

            long timeStamp = instance.getLong("novel_short_cut_show_time_stamp", 0);
            float duration = TimeUtil.compareTwoDifferentTimeOfMinutes(timeStamp, System.currentTimeMillis());

            Logger.exi(Logger.LZMTAG, "CleanNovelFragment-isAllowShowShortCut", "short cut time duration:" + duration);

            if (duration < shortCutIntervalMinutes) {
                return false;
            } else {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onPause() {
        Logger.exi(Logger.LZMTAG, "CleanNovelFragment-onPause");
        super.onPause();
    }

    @Override
    public void onStop() {
        Logger.exi(Logger.LZMTAG, "CleanNovelFragment-onStop");
        super.onStop();
    }

    /**
     * Pending and delayed messages are removed, so no MSG_QUERY_RECOMMEND check or UI message runs
     * after destruction; then the dialogs are closed.
     */
    @Override
    public void onDestroy() {
        Logger.exi(Logger.LZMTAG, "CleanNovelFragment-onDestroy");
        super.onDestroy();
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
        releaseGuideAndTip();
    }

    /**
     * Dismisses the guide dialog if it is showing and releases its guide, then closes any open
     * shortcut tip.
     */
    private void releaseGuideAndTip() {
        if (guideDialog != null) {
            if (guideDialog.isShowing()) {
                guideDialog.dismiss();
            }
            guideDialog.destroyGuide();
        }

        dismissShortCutTip();
    }

    /**
     * Runs push handling again when the fragment is reached again. It rereads the arguments
     * because handleOpenReaderFromPush overwrote comeFrom the last time.
     */
    public void reopenNovelReader() {
        if (getArguments() != null) {
            comeFrom = getArguments().getString("clean_comefrom");
            cleanData = getArguments().getString("clean_data");
            Logger.exi(Logger.WTTAG, "CleanNovelFragment-reopenNovelReader", comeFrom, cleanData);
        }

        handleOpenReaderFromPush();
    }

    /**
     * Loads the next page when a downward scroll settles with the last row fully visible, and
     * reports rows as shown while scrolling.
     */
    private class ScrollListener extends RecyclerView.OnScrollListener {
        private LinearLayoutManager layoutManager;
        private boolean isScrollingDown;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();// 获取最后一个完全显示的ItemPosition
            int itemCount = layoutManager.getItemCount();

            // The last adapter row is the footer, so this fires when the footer is fully on screen
            // after a downward scroll. requestCount is raised before the request so
            // requestRecommendNovels can apply maxRequestRounds.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastItemPosition == (itemCount - 1) && isScrollingDown) {

                Logger.exi(Logger.LZMTAG, "ScrollListener-onScrollStateChanged", "request more novel");

                showLoadingHint();
                requestCount++;
                requestRecommendNovels();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Keeps the direction of the latest scroll step for onScrollStateChanged.
            isScrollingDown = (dy > 0);
            // The first downward scroll hides the get-more hint and saves that choice.
            if (isScrollingDown && showGetMore) {
                showGetMore = false;
                getMoreLayout.setVisibility(View.GONE);
                PrefsCleanUtil.getConfigPrefsUtil().putBoolean("novel_show_get_more", showGetMore);
            }

            if (layoutManager == null) {
                layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            }

            if (layoutManager != null) {
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                int headerCount = adapter.getHeaderLayoutCount();

                Logger.exi(Logger.LZMTAG, "ScrollListener-onScrolled", "lastVisiblePosition:" + lastVisiblePosition);
                Logger.exi(Logger.LZMTAG, "ScrollListener-onScrolled", "headerLayoutCount:" + headerCount);

                // With the one header added in initData, adapter position p is list row p-1. The
                // range 1 to size skips the header at position 0 and the footer at size+1; for
                // example, with 10 novels and position 10 visible, row 9 is reported.
                if (lastVisiblePosition >= 1 && lastVisiblePosition <= novelList.size()) {
                    CustomNovelInfo bookInfo = novelList.get(lastVisiblePosition - headerCount);
                    if (EmptyUtils.isNotEmpty(bookInfo)) {
                        if (!bookInfo.isSCReport()) {
                            List<String> labelCategoryOneList = new ArrayList<>();
                            if (EmptyUtils.isNotEmpty(bookInfo.getCategories())) {
                                for (Category category : bookInfo.getCategories()) {
                                    labelCategoryOneList.add(category.getName());
                                }
                            }

                            if (isOlderMode) {
                                SCNovelReportUtils.novelShow(bookInfo.getChannelId(), bookInfo.getTitle(), bookInfo.getDesc(), labelCategoryOneList, (fromWidget ? "插件-" : "") + "大字版-瀑布流");
                            } else {
                                SCNovelReportUtils.novelShow(bookInfo.getChannelId(), bookInfo.getTitle(), bookInfo.getDesc(), labelCategoryOneList, (fromWidget ? "插件-" : "") + "普通版-瀑布流");
                            }

                            bookInfo.setSCReport(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds a NovelInfo from the clicked CustomNovelInfo, copying back the same eight fields
     * that handleRecommendNovels copied in, then opens the reader and reports the click.
     */
    private class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            NovelInfo node = new com.bytedance.novel.pangolin.data.NovelInfo();
            CustomNovelInfo novel = novelList.get(position);
            node.setCategoryList(novel.getCategories());
            node.setChannelID(novel.getChannelId());
            node.setId(novel.getId());
            node.setImageUrl(novel.getUrl());
            node.setLogID(novel.getLogId());
            node.setName(novel.getTitle());
            node.setReaderUrl(novel.getReaderUrl());
            node.setRecommendTxt(novel.getDesc());

            openNovelReader(getContext(), node);
            reportRecommendClick(node);

            if (EmptyUtils.isNotEmpty(node)) {
                List<String> labelCategoryOneList = new ArrayList<>();
                if (EmptyUtils.isNotEmpty(node.getCategoryList())) {
                    for (Category category : node.getCategoryList()) {
                        labelCategoryOneList.add(category.getName());
                    }
                }

                if (isOlderMode) {
                    SCNovelReportUtils.novelClick(node.getChannelID(), node.getName(), node.getRecommendTxt(), labelCategoryOneList, (fromWidget ? "插件-" : "") + "大字版-瀑布流");
                } else {
                    SCNovelReportUtils.novelClick(node.getChannelID(), node.getName(), node.getRecommendTxt(), labelCategoryOneList, (fromWidget ? "插件-" : "") + "普通版-瀑布流");
                }
            }
        }
    }
}
