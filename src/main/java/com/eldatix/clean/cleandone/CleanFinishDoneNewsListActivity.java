/*
 * Drives the screen shown after a cleaning run. Its top area shows the cleaned amount, a blinking
 * arrow, a rotating top-bar ad and a business ad slot; below it a recycler view carries one
 * recommended ad card, an optional app or function header, and a paged news feed. initViewAndData
 * reads the intent into finishInfo and creates the CleanDoneRecommendAd presenter before the list
 * is built, because initRecyclerView, loadNewsData and most lifecycle methods read
 * presenter.getPageType(). The presenter calls back through the CleanDoneRecommendView methods to
 * set the title, the business ad, the headers and which ad SDK result to render. Each SDK ad
 * object passes through showBaiduAd, showGdtAd or showTouTiaoAd into initHeadAdView, which fills a
 * small, three-image or big layout, and the last object of each kind is kept so showNewsData can
 * reuse it for ad slots in the news feed.
 */
package com.eldatix.clean.cleandone;

import com.eldatix.clean.cleandone.util.CleanDoneAdStatistics;
import com.eldatix.clean.cleandone.bean.CleanDoneIntentDataInfo;
import com.eldatix.clean.adhelper.AdController;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonwidget.banner.CustomBanner;
import com.seldeno.next.irecyclerview.IRecyclerView;
import com.seldeno.next.irecyclerview.OnLoadMoreListener;
import com.seldeno.next.irecyclerview.OnRefreshListener;
import com.seldeno.next.irecyclerview.widget.LoadMoreFooterView;
import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanAppMarketActivity;
import com.eldatix.clean.activity.CleanWxClearNewActivity;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.adapter.CleanFinishNewCardAppListAdapter;
import com.eldatix.clean.adapter.CleanFinishNewsListAdapter;
import com.eldatix.clean.adapter.RecomandGridViewAppAdapter;
import com.eldatix.clean.adhelper.AdLoadCallback;
import com.eldatix.clean.adhelper.AdProvider;
import com.eldatix.clean.adhelper.BaiduVideoViewFactory;
import com.eldatix.clean.adhelper.CleanDoneAdHelper;
import com.eldatix.clean.adhelper.ExpressAdProvider;
import com.eldatix.clean.ads.DownAdListener;
import com.eldatix.clean.analytics.UmengReporter;
import com.eldatix.clean.controler.BusinessAdController;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.AdControllerInfoList;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.entity.CleanMsgNewsInfo;
import com.eldatix.clean.entity.UrlAdInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.model.CleanFinishNewsControler;
import com.eldatix.clean.model.ICleanFinishNewsView;
import com.eldatix.clean.receiver.HomeWatcherReceiver;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.BackHomeAdUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.clean.view.MaxHeightListView;
import com.eldatix.clean.view.RelativeLayoutForGridView;
import com.eldatix.clean.view.SelfPushView;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 清理完成带广告和资讯
 *
 */
public class CleanFinishDoneNewsListActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener, DownAdListener, CleanDoneRecommendView, ICleanFinishNewsView, CleanCommenLoadingView.RefreshListener {
    /**
     * Weak-referencing handler used for the delayed top-bar ad rotation and the arrow blink
     * message; it must exist before initViews runs, because initViews sends message 2 to it.
     */
    private MainHandler handler;
    /**
     * Created in initIntentData; almost every lifecycle and click path reads
     * presenter.getPageType(), so it must be set before initRecyclerView, onResume and onDestroy
     * run.
     */
    private CleanDoneRecommendAd presenter;
    /**
     * Set only for wx and memory cleaning content; onBackPressed clears it before showing the exit
     * popup so the popup appears at most once, and clicks that open the app market or the memory
     * cleaning screen clear it as well.
     */
    private boolean showExitPopup = false;
    /**
     * title header
     */
    private TextView titleText;
    /**
     * Business ad slot filled by BusinessAdController; fillAdLayout hides the image once the
     * top-bar ad is shown, and onResume and onPause toggle both views through setViewStatues.
     */
    private ImageView businessImage;
    private TextView businessText;
    /**
     * The three header views are inflated once in initViews and attached to the recycler in
     * initRecyclerView; their ViewStubs are inflated later, on demand, by the presenter callbacks.
     */
    private View headAdView;
    private View headAppView;
    private View headFuncView;
    /**
     * Covers the list until the first ad or news page arrives, and doubles as the no-network
     * screen whose retry action calls onLoadingRefresh.
     */
    private CleanCommenLoadingView loadingView;
    private TextView garbageText;
    private TextView topDescText;
    private ImageView arrowImage;
    private RelativeLayout adRootLayout;
    private LinearLayout adLayout;
    private ImageView adIconImage;
    private TextView summaryAdText;

    /**
     * Root layouts of the small, three-image and big ad styles; each stays null until its ViewStub
     * is inflated, which is why every visibility toggle null-checks them, and each init method
     * shows one of them and hides the others.
     */
    private LinearLayout smallAdLayout = null;
    private LinearLayout threeAdLayout = null;
    private LinearLayout bigAdLayout = null;
    /**
     * Holds express and video ad views; only showBaiduMediaRecommend assigns it, while the GDT
     * express paths look the container up by id each time.
     */
    private FrameLayout expressAdContainer = null;

    /**
     * Filled from the intent extras in initIntentData; it stays in its default state when the
     * intent carries no extras.
     */
    private CleanDoneIntentDataInfo finishInfo = new CleanDoneIntentDataInfo();
    /**
     * Attaches SDK ad data to news items of ad type in showNewsData.
     */
    CleanDoneMsgListAd msgListAd = new CleanDoneMsgListAd();
    /**
     * Supplies the recommended app lists for the app header and is handed to the presenter in
     * initIntentData.
     */
    CleanDoneListener cleanDoneListener = new CleanDoneListener();

    /**
     * Stubs for the app list and app grid; initHeadAppView inflates at most one of them.
     */
    private ViewStub appListViewStub;
    private ViewStub appGridViewStub;
    private MaxHeightListView headAppListView;
    private RelativeLayoutForGridView headAppGridView;
    private TextView dumpAppText;
    private TextView youLikeText;
    private RelativeLayout appTitleLayout;
    private View appLineView;
    /**
     * Data for the list-style app header, replaced by the list from cleanDoneListener in
     * initAppList.
     */
    private List<UrlAdInfo.ApkListBean> appListData = new ArrayList();
    private CleanFinishNewCardAppListAdapter cardAppAdapter;
    private RecomandGridViewAppAdapter gridAppAdapter;

    private IRecyclerView recyclerView;
    private CustomBanner<String> banner;
    private CleanFinishNewsControler newsController;
    /**
     * Handed to the news adapter at construction and cleared just before that in initRecyclerView.
     */
    private List<CleanMsgNewsInfo.MsgListBean> newsList = new ArrayList<>();
    private CleanFinishNewsListAdapter newsAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Paging cursor: webCurPage holds the curpage value last passed to showNewsData and is the
     * page sent with each request, while myPage counts the pages this screen has asked for;
     * onLoadMore only sends a request when the two differ.
     */
    private int webCurPage = 1, myPage = 1;
    /**
     * Set by showRequestErro; on the next onLoadMore it steps myPage back so the failed page is
     * requested again.
     */
    private boolean loadFailed = false;
    private final int startIndex = 0;
    private final int endIndex = 2;
    /**
     * Passed to the news adapter constructor and not changed anywhere in this class.
     */
    private int newsListType = 0;
    /**
     * Updated through haveMoreData; while false, onLoadMore only hides the footer and sends no
     * request.
     */
    private boolean hasMoreData = true;
    /**
     * Stamped in initViewAndData; onDestroy reports the whole seconds between this value and
     * destruction.
     */
    private long startTime = 0L;

    /**
     * Last ad objects shown in the recommend slot, set by showBaiduAd, showGdtAd and
     * showTouTiaoAd; showNewsData passes them to msgListAd, and gdtAd is the fallback for any ad
     * slot that comes back without its own ad.
     */
    private NativeResponse baiduAd = null;
    private NativeADDataRef gdtAd = null;
    private TTNativeAd touTiaoAd = null;

    //////////////////////////////////////中间view/////////////////////////////////////////
    private ViewStub funcViewStub;
    private LinearLayout fun1Layout;
    private LinearLayout fun1WxLayout;
    private LinearLayout fun2Layout;
    private LinearLayout fun3Layout;
    private ImageView fun1Image;
    private ImageView fun2Image;
    private ImageView fun3Image;
    private TextView fun1Text;
    private TextView fun2Text1;
    private TextView fun2Text2;
    private TextView fun3Text1;
    private TextView fun3Text2;
    ImageView smallIconImage;
    /**
     * Index of the next top-bar ad to show; the Baidu and GDT rotations share it and it is never
     * reset, so a rotation stops once the index reaches its list size.
     */
    private int titleAdIndex = 0;
    /**
     * Distinguishes the first onResume, right after creation, from later returns to this screen.
     */
    private boolean firstResume = true;
    /**
     * Set when a function header click opens the wx cleaning screen; onResume clears it and
     * reloads the wx recommend ad.
     */
    private boolean returnFromWx = false;//第一次从微信返回页面
    /**
     * Set through hasClickPermission; onResume clears it on sjjs pages and reloads the speed
     * recommend ad.
     */
    private boolean hasPermission = false;
    /**
     * Every express ad view added here is destroyed in onDestroy; views come from the recommend
     * slot and from getCacheGDTMediaAdData.
     */
    private List<NativeExpressADView> expressAdViews = new ArrayList<>();

    private ViewStub videoViewStub;
    private ViewStub smallAdViewStub;
    private ViewStub threeAdViewStub;
    private ViewStub bigAdViewStub;
    /**
     * Owns the business ad shown in businessImage and businessText: requests, clicks, and show
     * status on resume and pause.
     */
    private BusinessAdController businessAdController = new BusinessAdController();

    /**
     * Sets the enter transition as a side effect before the base class inflates the returned
     * layout.
     */
    @Override
    public int getContentViewId() {
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_anim_delay_500);
        return R.layout.activity_clean_finish_done_newslist;
    }

    /**
     * Order matters: the EventBus registration here is undone in onDestroy, startTime feeds the
     * dwell report, and the handler must exist before initViews posts to it; initData must follow
     * initViews because it writes into the views found there.
     */
    @Override
    public void initViewAndData() {
        EventBus.getDefault().register(this);
        startTime = System.currentTimeMillis();
        handler = new MainHandler(this);
        initViews();
        initData();
        UmengReporter.onEvent(this, "clean_finish_page_show");
    }

    /**
     * Finds the header widgets and inflates the three list header layouts. With no network the
     * list is hidden and the no-network view shown up front; otherwise the spinner stays up until
     * an ad or the first news page arrives.
     */
    private void initViews() {
        titleText = (TextView) findViewById(R.id.tv_title);
        businessImage = findViewById(R.id.iv_main_business);
        businessText = findViewById(R.id.tv_business_ap_content);
        businessText.setOnClickListener(this);
        businessImage.setOnClickListener(this);

        loadingView = (CleanCommenLoadingView) findViewById(R.id.id_stickynavlayout_new_loadding);
        loadingView.setRefreshListener(this);
        recyclerView = (IRecyclerView) findViewById(R.id.id_stickynavlayout_new_innerscrollview);
        if (true == NetworkUtil.hasNetWork()) {
            recyclerView.setVisibility(View.VISIBLE);
            loadingView.showLoadingView();
        } else {
            loadingView.reloading(this);
            loadingView.showNoNetView();
            recyclerView.setVisibility(View.GONE);
        }
        recyclerView.setHasFixedSize(true);
        // Inflated with a null parent because IRecyclerView adopts them as header views later, in
        // initRecyclerView.
        headAdView = LayoutInflater.from(this).inflate(R.layout.activity_clean_finish_done_newslist_head_ad, null);
        headAppView = LayoutInflater.from(this).inflate(R.layout.activity_clean_finish_done_newslist_head_app, null);
        headFuncView = LayoutInflater.from(this).inflate(R.layout.activity_clean_finish_done_newslist_head_func, null);

        arrowImage = (ImageView) findViewById(R.id.arrow_iv);
        garbageText = (TextView) findViewById(R.id.clean_finish_garbage_tv);
        topDescText = (TextView) findViewById(R.id.tv_clean_finish_top_desc);
        adIconImage = (ImageView) findViewById(R.id.cleanapp_iv_ad);
        adRootLayout = (RelativeLayout) findViewById(R.id.cleanapp_iv_ad_rlyt);
        adLayout = (LinearLayout) findViewById(R.id.rl_ad);
        summaryAdText = (TextView) findViewById(R.id.news_summary_ad);
        // Message 2 is routed through MainHandler to dispatchMessage, which starts the arrow
        // blink.
        handler.sendEmptyMessage(2);
    }

    /**
     * Order matters: initIntentData creates the presenter that initRecyclerView and initNewsData
     * then read for the page type.
     */
    private void initData() {
        initIntentData();
        initRecyclerView();
        initNewsData();
    }

    /**
     * Copies the extras into finishInfo, shows the cleaned amount, then creates the presenter and
     * starts its recommendation logic, which calls back into the select and show methods that
     * follow.
     */
    private void initIntentData() {
        // Without extras the method returns before the presenter is created.
        if (getIntent().getExtras() == null) return;
        finishInfo.setComeFrom(getIntent().getExtras().getString("clean_comefrom"));
        finishInfo.setGarbageSize(getIntent().getExtras().getLong("garbageSize"));
        finishInfo.setmContent(getIntent().getStringExtra("clean_content"));
        finishInfo.setmWxData(getIntent().getStringExtra("clean_wx_to_cleandone_data"));
        // Only wx and memory cleaning arm the exit popup that onBackPressed may show.
        if ("clean_content_wxClean".equals(finishInfo.getmContent()) ||
                "clean_content_memoryClean".equals(finishInfo.getmContent())) {
            showExitPopup = true;
        }
        showGarbageSize(finishInfo.getGarbageSize());
        presenter = new CleanDoneRecommendAd(this, this);
        presenter.initRecommenData(finishInfo, cleanDoneListener);
        Logger.i(Logger.TAG, "finishlog", "CleanFinishDoneNewsListActivity initIntentData intentDataInfo " + finishInfo.toString());
        // The exposure event is sent for every source except the float window, the uninstall desk
        // dialog and the notification.
        if (!"clean_comefrom_float".equals(finishInfo.getComeFrom()) &&
                !"clean_comefrom_uninstall_desk_dialog".equals(finishInfo.getComeFrom()) &&
                !"clean_comefrom_notify".equals(finishInfo.getComeFrom())) {
            UmengReporter.onEvent(this, "actice_exposure");
        }
    }

    /**
     * Presenter callback: sets the title and binds the back button to onBackPressed, so the exit
     * popup and home navigation also apply to that button; nothing happens if the title view was
     * not found.
     */
    @Override
    public void selectTopTitle(String titleName) {
        Logger.i(Logger.TAG, "finishlog", "CleanFinishDoneNewsListActivity selectTopTitle titleName " + titleName);
        if (titleText != null) {
            titleText.setText(titleName);
            findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Presenter callback; forwards the request code to the business ad controller, which fills
     * businessImage and businessText.
     */
    @Override
    public void selectBusinessAd(String requestCode) {
        Logger.i(Logger.TAG, "finishlog", "CleanFinishDoneNewsListActivity requestCode " + requestCode);
        requestBusinessAd(requestCode);
    }

    /**
     * Presenter callback choosing the app header: 0 selects the list, 1 the grid, and each also
     * needs its preference switch.
     */
    @Override
    public void selectShowAppType(int typeSwitch) {
        initHeadAppView(typeSwitch);
    }

    /**
     * Presenter callback; unpacks WxFuncInfo into the function header layout type, the types of
     * items 2 and 3, and their sizes in bytes.
     */
    @Override
    public void selectWxFuncShowType(WxFuncInfo wiInfo) {
        initHeadFuncView(wiInfo.getLayoutType(), wiInfo.getFunc2Type(), wiInfo.getFunc3Type(),
                wiInfo.getFunc2Num(), wiInfo.getFunc3Num());
    }

    /**
     * Presenter callbacks for cached SDK ads forward to the matching show method, which remembers
     * the ad object for news items and renders it in the recommend header.
     */
    @Override
    public void showTouTiaoRecommend(TTNativeAd tTNativeAd, AdControllerInfoList.DetailBean detailBean) {
        showTouTiaoAd(tTNativeAd, detailBean);
    }

    @Override
    public void showBaiDuRecommend(NativeResponse nativeResponse, AdControllerInfoList.DetailBean bean) {
        showBaiduAd(nativeResponse, bean);
    }

    @Override
    public void showGDTRecommend(NativeADDataRef mNativeAd, AdControllerInfoList.DetailBean bean) {
        showGdtAd(mNativeAd, bean);
    }

    /**
     * Renders one randomly chosen GDT express view in the recommend header. The list must not be
     * empty, since Random.nextInt throws IllegalArgumentException for a bound of 0. When the
     * container already shows that same view nothing is done, so a repeated callback does not
     * render it twice.
     */
    @Override
    public void showGDTMediaRecommendLoad(List<NativeExpressADView> nativeExpressADViews) {
        // A ViewStub removes itself from the hierarchy when inflated, so after the first inflate
        // this lookup returns null and the null check keeps the stub from being inflated twice;
        // the other stub lookups in this class rely on the same rule.
        videoViewStub = headAdView.findViewById(R.id.clean_ad_video_viewstub);
        if (videoViewStub != null) {
            videoViewStub.inflate();
        }
        NativeExpressADView gdtMediaAd = nativeExpressADViews.get(new Random().nextInt(nativeExpressADViews.size()));
        if (!(((ViewGroup) headAdView.findViewById(R.id.express_ad_container)).getChildCount() > 0
                && ((ViewGroup) headAdView.findViewById(R.id.express_ad_container)).getChildAt(0) == gdtMediaAd)) {
            if (((ViewGroup) headAdView.findViewById(R.id.express_ad_container)).getChildCount() > 0) {
                ((ViewGroup) headAdView.findViewById(R.id.express_ad_container)).removeAllViews();
            }
            // An Android view can have only one parent and addView throws IllegalStateException
            // for a view that is still attached, so it is detached from any earlier container
            // first.
            if (gdtMediaAd.getParent() != null) {
                ((ViewGroup) gdtMediaAd.getParent()).removeView(gdtMediaAd);
            }
            ((ViewGroup) headAdView.findViewById(R.id.express_ad_container)).addView(gdtMediaAd);
            //广告醒来的时候调用render方法
            gdtMediaAd.render();
            expressAdViews.add(gdtMediaAd);//为销毁广告的时候，调用gdtMediaAd.destroy();
        }
    }

    /**
     * Empties and hides the express container; when it is already empty its visibility is left as
     * it is.
     */
    @Override
    public void closeGDTMediaRecommendAd() {
        if (((ViewGroup) headAdView.findViewById(R.id.express_ad_container)).getChildCount() > 0) {
            ((ViewGroup) headAdView.findViewById(R.id.express_ad_container)).removeAllViews();
            ((ViewGroup) headAdView.findViewById(R.id.express_ad_container)).setVisibility(View.GONE);
        }
    }

    /**
     * Shows a Baidu video view in the express container after hiding the three native layouts,
     * then reports exposure with code 0, the value this class passes on every display.
     */
    @Override
    public void showBaiduMediaRecommend(final NativeResponse nativeResponse, final AdControllerInfoList.DetailBean bean) {
        videoViewStub = headAdView.findViewById(R.id.clean_ad_video_viewstub);
        if (videoViewStub != null) {
            videoViewStub.inflate();
        }
        expressAdContainer = headAdView.findViewById(R.id.express_ad_container);
        if (smallAdLayout != null) smallAdLayout.setVisibility(View.GONE);
        if (threeAdLayout != null) threeAdLayout.setVisibility(View.GONE);
        if (bigAdLayout != null) bigAdLayout.setVisibility(View.GONE);
        if (expressAdContainer != null) {
            expressAdContainer.setVisibility(View.VISIBLE);
            expressAdContainer.addView(new BaiduVideoViewFactory().getBaiduVideoView(this, nativeResponse));
        }
        CleanDoneAdStatistics.adStatisticsReport(bean, 0);
    }

    /**
     * Toutiao media ads are not rendered on this screen.
     */
    @Override
    public void showTTMediaRecommend(AdControllerInfoList.DetailBean detailBean) {

    }

    /**
     * Handles Baidu ads that arrive from a live request instead of the cache. The top-bar code
     * starts a rotation that shows one ad every 6 seconds; the five hot-recommend codes show one
     * random ad in the recommend header. Any other code is ignored.
     */
    @Override
    public void showCurrentRequestBaiduRecommend(final List<NativeResponse> newResponseList, final AdControllerInfoList.DetailBean bean) {
        if ("clean_finish_topbar_ad".equals(bean.getAdsCode())) {
            if (newResponseList != null && newResponseList.size() > 0) {
                Logger.d(Logger.TAG, "ad", "FinishDone baiduAdRequest" + " true " + " title head--->" + newResponseList.size());
                // The runnable posts itself again every 6000 ms while titleAdIndex is below the
                // list size. With 3 ads it shows index 0 at once, index 1 after 6 s and index 2
                // after 12 s; at 18 s the index is 3 and it stops.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (bean != null && newResponseList != null && newResponseList.size() > 0) {
                            if (newResponseList.size() > titleAdIndex) {
                                Logger.d(Logger.TAG, "ad", "FinishDone baiduAdRequest" + " showTitleAdNum--->" + titleAdIndex);
                                // Copies the current ad's texts into the shared bean so the
                                // statistics reports from showRotatingAd describe the ad now on
                                // screen.
                                bean.setTitle(newResponseList.get(titleAdIndex).getTitle());
                                bean.setDesc(newResponseList.get(titleAdIndex).getDesc());
                                bean.setAppPackage(newResponseList.get(titleAdIndex).getAppPackage());
                                showRotatingAd(true, newResponseList, null, bean, titleAdIndex);
                                titleAdIndex++;
                                handler.postDelayed(this, 6 * 1000);
                            } else {
                                handler.removeCallbacks(this);
                            }
                        } else {
                            handler.removeCallbacks(this);
                        }
                    }
                }, 0);
            }
        } else if ("clean_hot_recommend_gdtmedia_from_clean".equals(bean.getAdsCode()) || "clean_hot_recommend_gdtmedia_from_speed".equals(bean.getAdsCode())
                || "clean_hot_recommend_gdtmedia_from_wx".equals(bean.getAdsCode()) || "clean_hot_recommend_gdtmedia_from_notify".equals(bean.getAdsCode())
                || "clean_hot_recommend_gdtmedia_from_qq".equals(bean.getAdsCode())) {
            // A null list is skipped; an empty one would make nextInt throw, so at least one ad is
            // expected.
            if (newResponseList != null) {
                int baiduMaxSize = newResponseList.size();
                int reqNum = new Random().nextInt(baiduMaxSize);
                Logger.d(Logger.TAG, "baidu", "FinishDone baiduAdRequest" + " 百度缓存还未到达-当前请求回来的数据-->" + bean.getAdsCode());
                showBaiduAd(newResponseList.get(reqNum), bean);
            }
        }
    }

    /**
     * Live-request Toutiao ads take the same path as cached ones.
     */
    @Override
    public void showCurrentRequestTouTiaoRecommend(TTNativeAd ttNativeAd, AdControllerInfoList.DetailBean bean) {
        Logger.i(Logger.TAG, "finishlog33", "CleanFinishDoneNewsListActivity showCurrentRequestTouTiaoRecommend 实时展示头条 ");
        showTouTiaoAd(ttNativeAd, bean);
    }

    /**
     * Same split as the Baidu variant, but the hot-recommend branch accepts four codes, without
     * the qq code, and the bean texts are not refreshed for each rotated ad.
     */
    @Override
    public void showCurrentRequestGDTRecommend(final List<NativeADDataRef> mNativeAdList, final AdControllerInfoList.DetailBean bean) {
        if ("clean_finish_topbar_ad".equals(bean.getAdsCode())) {
            if (mNativeAdList != null && mNativeAdList.size() > 0) {
                Logger.d(Logger.TAG, "ad", "FinishDone GDTAdRequest" + " true " + " title head--->" + mNativeAdList.size());
                // Shares titleAdIndex with the Baidu rotation and uses the same 6 second step.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (bean != null && mNativeAdList != null && mNativeAdList.size() > 0) {
                            if (mNativeAdList.size() > titleAdIndex) {
                                Logger.d(Logger.TAG, "ad", "FinishDone GDTAdRequest" + " showTitleAdNum--->" + titleAdIndex);
                                showRotatingAd(false, null, mNativeAdList, bean, titleAdIndex);
                                titleAdIndex++;
                                handler.postDelayed(this, 6 * 1000);
                            } else {
                                handler.removeCallbacks(this);
                            }
                        } else {
                            handler.removeCallbacks(this);
                        }
                    }
                }, 0);
            }
        } else if ("clean_hot_recommend_gdtmedia_from_clean".equals(bean.getAdsCode()) || "clean_hot_recommend_gdtmedia_from_speed".equals(bean.getAdsCode())
                || "clean_hot_recommend_gdtmedia_from_wx".equals(bean.getAdsCode()) || "clean_hot_recommend_gdtmedia_from_notify".equals(bean.getAdsCode())) {
            if (mNativeAdList != null) {
                int gdtMaxSize = mNativeAdList.size();
                int reqNum = new Random().nextInt(gdtMaxSize);
                Logger.d(Logger.TAG, "finishlog", "FinishDone showCurrentRequestGDTRecommend" + " 广点通缓存还未到达-当前请求回来的数据-->" + bean.getAdsCode());
                showGdtAd(mNativeAdList.get(reqNum), bean);
            }
        }
    }


    /**
     * Shows an ad from the app's own ad list in the recommend header. The style's images field
     * holds comma-separated URLs: more than two select the three-image layout, exactly one selects
     * the big layout with that URL, and any other count passes the whole field to the big layout.
     * The carousel counters and the show record are written before the layout is built.
     */
    @Override
    public void showSelfRecommendAd(final ADFloatInfo.IconListBean.StyleListBean styleListBean, final String adCode, final AdControllerInfoList.DetailBean bean, final int currentSelfId) {
        // May be null; then a click still dims the texts and records it, but onSelfAdClick opens
        // nothing.
        final ADFloatInfo.IconListBean bean1 = CleanDoneAdCacheUtil.getCurrentSelfAd(adCode);
        String baiduImgUrl = styleListBean.getImages();
        // For a non-empty string split always yields at least one element; for example "a,b,c"
        // gives three URLs and the three-image layout.
        String[] mImgsUrl = baiduImgUrl.split(",");
        Logger.i(Logger.TAG, "finishlog", "CleanFinishDoneNewsListActivity showSelfRecommendAd currentSelfId " + currentSelfId);

        // Two carousel counters are bumped before display. One is per style id and one counts all
        // self ads. Both are stored back in AdController.
        int currentSelfAdStyleCarouselNum = AdController.getInstance().getCurrentSelfAdStyleCarouselNum(currentSelfId);
        int carouselNum = currentSelfAdStyleCarouselNum + 1;
        AdController.getInstance().putCurrentSelfAdStyleCarouselNum(currentSelfId, carouselNum);
        int carouselAllSelfNum = AdController.getInstance().getCurrentSelfAdCarouselNum();
        int allCarouselNum = carouselAllSelfNum + 1;
        AdController.getInstance().putCurrentSelfAdCarouselNum(allCarouselNum);
        Logger.i(Logger.TAG, "finishlog", "CleanFinishDoneNewsListActivity showSelfRecommendAd 当前轮播到第几个自有广告 " + AdController.getInstance().getCurrentSelfAdCarouselNum());

        CleanDoneAdHelper.getInstance().selfAdShowRecord(styleListBean.getId() + "");//展示成功之后--本地记录自有广告展示次数等数据，便于下次判断
        CleanDoneAdStatistics.ShowAdEvent(adCode, bean1);

        if (mImgsUrl != null && mImgsUrl.length > 2) {
            Logger.i(Logger.TAG, "finishlog", "CleanFinishDoneNewsListActivity showSelfRecommendAd 推荐位展示自有广告 三图 ");
            // When PRIVATE_LOG_CONTROLER is set the title gets a source suffix, so the ad's origin
            // is visible on screen; fillAdInfo does the same for each SDK.
            if (Constants.PRIVATE_LOG_CONTROLER) {
                initThreeAdView(styleListBean.getTitle() + "_selfad", styleListBean.getDesc());
            } else {
                initThreeAdView(styleListBean.getTitle(), styleListBean.getDesc());
            }

            // Indexes 0 to 2 are in range because this branch requires more than two URLs.
            ImageLoaderUtils.display(this, (ImageView) headAdView.findViewById(R.id.news_summary_photo_iv_left), mImgsUrl[0], R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
            ImageLoaderUtils.display(this, (ImageView) headAdView.findViewById(R.id.news_summary_photo_iv_middle), mImgsUrl[1], R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
            ImageLoaderUtils.display(this, (ImageView) headAdView.findViewById(R.id.news_summary_photo_iv_right), mImgsUrl[2], R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
            if (threeAdLayout != null) {
                // A click dims the texts, opens the ad target, and records the click against the
                // style id and the ad code.
                threeAdLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.i(Logger.TAG, "finishlog", "CleanFinishDoneNewsListActivity onClick 三图点击  currentSelfId " + currentSelfId);
                        dimAdTexts((TextView) headAdView.findViewById(R.id.news_summary_title_tv_three), (TextView) headAdView.findViewById(R.id.news_summary_ptime_tv),
                                (TextView) headAdView.findViewById(R.id.news_summary_digest_tv_three), (TextView) headAdView.findViewById(R.id.news_summary_ad));
                        onSelfAdClick(adCode, bean1);
                        CleanDoneAdHelper.getInstance().selfAdClickRecord(styleListBean.getId() + "");
                        CleanDoneAdStatistics.ClickAdEvent(adCode, bean1);
                    }
                });
            }
        } else {
            Logger.i(Logger.TAG, "finishlog", "CleanFinishDoneNewsListActivity showSelfRecommendAd 推荐位展示自有广告 大图 ");
            // Exactly one URL is used directly; a two-URL field or a field that splits to nothing
            // falls to the else branch.
            if (mImgsUrl != null && mImgsUrl.length > 0 && mImgsUrl.length < 2) {
                if (Constants.PRIVATE_LOG_CONTROLER) {
                    initBigAdView(styleListBean.getTitle() + "_selfad", styleListBean.getDesc(), mImgsUrl[0]);
                } else {
                    initBigAdView(styleListBean.getTitle(), styleListBean.getDesc(), mImgsUrl[0]);
                }
            } else {
                if (Constants.PRIVATE_LOG_CONTROLER) {
                    initBigAdView(styleListBean.getTitle() + "_selfad", styleListBean.getDesc(), styleListBean.getImages());
                } else {
                    initBigAdView(styleListBean.getTitle(), styleListBean.getDesc(), styleListBean.getImages());
                }
            }
            // The big layout gets the same click handling as the three-image one, with the big
            // layout's text views.
            if (bigAdLayout != null) {
                bigAdLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.i(Logger.TAG, "finishlog", "CleanFinishDoneNewsListActivity onClick 大图点击  currentSelfId " + currentSelfId);
                        dimAdTexts((TextView) headAdView.findViewById(R.id.news_summary_title_tv_big), (TextView) headAdView.findViewById(R.id.news_summary_ptime_tv),
                                (TextView) headAdView.findViewById(R.id.news_summary_digest_tv_big), (TextView) headAdView.findViewById(R.id.news_summary_ad));
                        onSelfAdClick(adCode, bean1);
                        CleanDoneAdHelper.getInstance().selfAdClickRecord(styleListBean.getId() + "");
                        CleanDoneAdStatistics.ClickAdEvent(adCode, bean1);
                    }
                });
            }
        }

    }

    /**
     * Acts on the own-ad entry's iconType: 1 opens a web page through the presenter using the link
     * type, 3 starts an APK download through SelfPushView, and any other type or a null entry does
     * nothing.
     */
    private void onSelfAdClick(String adCode, final ADFloatInfo.IconListBean bean1) {
        if (bean1 != null) {
            int iconType = bean1.getIconType();
            int type = bean1.getLinkType();
            Logger.i(Logger.TAG, "finishlog", "CleanFinishDoneNewsListActivity onClick 推荐位自有广告点击类型 iconType " + iconType + " adPlaceCode " + adCode);
            switch (iconType) {
                case 1:
                    presenter.getClickH5Data(type, bean1.getWebUrl(), bean1.getIconName());
                    break;
                case 3:
                    SelfPushView mSelfPushView = new SelfPushView();
                    mSelfPushView.startDownloadHadPosition(bean1.getDownUrl(), bean1.getApkName(),
                            bean1.getPackName(), bean1.getIcon(), bean1.getVerName(), bean1.getVerCode(), bean1.getClassCode(), bean1.getSource(), bean1.getId());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Inflates the small-ad stub once, shows the small layout and hides the other styles, restores
     * text colors, and fills title, description and image from the bean.
     */
    private void initSmallAdView(final AdControllerInfoList.DetailBean bean, String imgUrl) {
        smallAdViewStub = headAdView.findViewById(R.id.clean_ad_small_viewstub);
        if (smallAdViewStub != null) {
            smallAdViewStub.inflate();
        }
        smallAdLayout = headAdView.findViewById(R.id.layout_root_small);
        smallIconImage = (ImageView) headAdView.findViewById(R.id.news_summary_photo_iv_small_icon);
        Logger.i(Logger.TAG, "finishlog", "small图----mHeadViewSmallAdLlyt-" + smallAdLayout);
        Logger.i(Logger.TAG, "finishlog", "-----small图----mHeadViewThreeAdLlyt-" + threeAdLayout);
        Logger.i(Logger.TAG, "finishlog", "-----small图----mHeadViewBigAdLlyt-" + bigAdLayout);
        if (smallAdLayout != null) {
            smallAdLayout.setVisibility(View.VISIBLE);
        }
        if (threeAdLayout != null) {
            threeAdLayout.setVisibility(View.GONE);
        }
        if (bigAdLayout != null) {
            bigAdLayout.setVisibility(View.GONE);
        }
        if (expressAdContainer != null) {
            expressAdContainer.setVisibility(View.GONE);
        }

        (((TextView) headAdView.findViewById(R.id.news_summary_ptime_tv))).setVisibility(View.GONE);
        // Restores the normal colors because dimAdTexts may have greyed these text views after a
        // click on an earlier ad; a missing view only ends this block.
        try {
            if (headAdView != null) {
                ((TextView) headAdView.findViewById(R.id.news_summary_title_tv_small)).setTextColor(getResources().getColor(R.color.text_color_important_title_black));
                ((TextView) headAdView.findViewById(R.id.news_summary_ptime_tv)).setTextColor(getResources().getColor(R.color.item_news_source_color));
                ((TextView) headAdView.findViewById(R.id.news_summary_digest_tv_small)).setTextColor(getResources().getColor(R.color.item_news_source_color));
                ((TextView) headAdView.findViewById(R.id.news_summary_ad)).setTextColor(getResources().getColor(R.color.item_news_source_color));
            }
        } catch (Exception e) {
            e.getStackTrace();
        }

        // The preference clean_finish_list_ad_icon_show, true by default, controls the ad badge,
        // while the v_ad_hint view is shown either way.
        if (PrefsUtil.getInstance().getBoolean("clean_finish_list_ad_icon_show", true)) {
            (((TextView) headAdView.findViewById(R.id.news_summary_ad))).setVisibility(View.VISIBLE);
        } else {
            (((TextView) headAdView.findViewById(R.id.news_summary_ad))).setVisibility(View.GONE);
        }
        (headAdView.findViewById(R.id.v_ad_hint)).setVisibility(View.VISIBLE);
        ((TextView) headAdView.findViewById(R.id.news_summary_title_tv_small)).setText(bean.getTitle());
        ((TextView) headAdView.findViewById(R.id.news_summary_digest_tv_small)).setText(bean.getDesc());
        ImageLoaderUtils.display(this, (ImageView) headAdView.findViewById(R.id.news_summary_photo_iv), imgUrl, R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
        Logger.i(Logger.TAG, "finishlog", "-----small图----mHeadSmallAdViewStub-" + smallAdViewStub);
        Logger.i(Logger.TAG, "finishlog", "-----small图----mHeadThreeAdViewStub-" + threeAdViewStub);
        Logger.i(Logger.TAG, "finishlog", "-----small图----mHeadBigAdViewStub-" + bigAdViewStub);
    }

    /**
     * Same steps as initSmallAdView for the three-image layout. It sets only the texts; callers
     * load the three images after it returns, because the image views exist only once the stub is
     * inflated.
     */
    private void initThreeAdView(String title, String desc) {
        threeAdViewStub = headAdView.findViewById(R.id.clean_ad_three_viewstub);
        if (threeAdViewStub != null) {
            threeAdViewStub.inflate();
        }
        threeAdLayout = headAdView.findViewById(R.id.layout_root_three);
        smallIconImage = (ImageView) headAdView.findViewById(R.id.news_summary_photo_iv_small_icon);
        Logger.i(Logger.TAG, "finishlog", "-----three图----mHeadViewSmallAdLlyt-" + smallAdLayout);
        Logger.i(Logger.TAG, "finishlog", "-----three图----mHeadViewThreeAdLlyt-" + threeAdLayout);
        Logger.i(Logger.TAG, "finishlog", "-----three图----mHeadViewBigAdLlyt-" + bigAdLayout);
        if (smallAdLayout != null) {
            smallAdLayout.setVisibility(View.GONE);
        }
        if (threeAdLayout != null) {
            threeAdLayout.setVisibility(View.VISIBLE);
        }
        if (bigAdLayout != null) {
            bigAdLayout.setVisibility(View.GONE);
        }
        if (expressAdContainer != null) {
            expressAdContainer.setVisibility(View.GONE);
        }
        (((TextView) headAdView.findViewById(R.id.news_summary_ptime_tv))).setVisibility(View.GONE);
        if (PrefsUtil.getInstance().getBoolean("clean_finish_list_ad_icon_show", true)) {
            (((TextView) headAdView.findViewById(R.id.news_summary_ad))).setVisibility(View.VISIBLE);
        } else {
            (((TextView) headAdView.findViewById(R.id.news_summary_ad))).setVisibility(View.GONE);
        }
        (headAdView.findViewById(R.id.v_ad_hint)).setVisibility(View.VISIBLE);
        try {
            if (headAdView != null) {
                ((TextView) headAdView.findViewById(R.id.news_summary_title_tv_three)).setTextColor(getResources().getColor(R.color.text_color_important_title_black));
                ((TextView) headAdView.findViewById(R.id.news_summary_ptime_tv)).setTextColor(getResources().getColor(R.color.item_news_source_color));
                ((TextView) headAdView.findViewById(R.id.news_summary_digest_tv_three)).setTextColor(getResources().getColor(R.color.item_news_source_color));
                ((TextView) headAdView.findViewById(R.id.news_summary_ad)).setTextColor(getResources().getColor(R.color.item_news_source_color));
            }
        } catch (Exception e) {
            e.getStackTrace();
        }

        ((TextView) headAdView.findViewById(R.id.news_summary_title_tv_three)).setText(title);
        (((TextView) headAdView.findViewById(R.id.news_summary_digest_tv_three))).setText(desc);
        Logger.i(Logger.TAG, "finishlog", "-----three 图----mHeadSmallAdViewStub-" + smallAdViewStub);
        Logger.i(Logger.TAG, "finishlog", "-----three 图----mHeadThreeAdViewStub-" + threeAdViewStub);
        Logger.i(Logger.TAG, "finishlog", "-----three 图----mHeadBigAdViewStub-" + bigAdViewStub);
    }

    /**
     * Same steps for the big layout, plus the ptime text, which is shown only for wx cleaning
     * content or the wx desk dialog and hides the whole ad header when tapped, and an image
     * resized to the screen width.
     */
    private void initBigAdView(String title, String desc, String imgUrl) {
        bigAdViewStub = headAdView.findViewById(R.id.clean_ad_big_viewstub);
        if (bigAdViewStub != null) {
            bigAdViewStub.inflate();
        }
        bigAdLayout = headAdView.findViewById(R.id.layout_root_big);
        smallIconImage = (ImageView) headAdView.findViewById(R.id.news_summary_photo_iv_small_icon);
        Logger.i(Logger.TAG, "finishlog", "-----big图----mHeadViewSmallAdLlyt-" + smallAdLayout);
        Logger.i(Logger.TAG, "finishlog", "-----big图----mHeadViewThreeAdLlyt-" + threeAdLayout);
        Logger.i(Logger.TAG, "finishlog", "-----big图----mHeadViewBigAdLlyt-" + bigAdLayout);
        if (smallAdLayout != null) {
            smallAdLayout.setVisibility(View.GONE);
        }
        if (threeAdLayout != null) {
            threeAdLayout.setVisibility(View.GONE);
        }
        if (bigAdLayout != null) {
            bigAdLayout.setVisibility(View.VISIBLE);
        }
        if (expressAdContainer != null) {
            expressAdContainer.setVisibility(View.GONE);
        }

        if ("clean_content_wxClean".equals(finishInfo.getmContent()) || "clean_comefrom_wx_desk_dialog".equals(finishInfo.getComeFrom())) {
            (((TextView) headAdView.findViewById(R.id.news_summary_ptime_tv))).setVisibility(View.VISIBLE);
        }
        (((TextView) headAdView.findViewById(R.id.news_summary_ptime_tv))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                headAdView.setVisibility(View.GONE);
            }
        });
        (((ImageView) headAdView.findViewById(R.id.new_summary_video_iv))).setVisibility(View.GONE);
        if (PrefsUtil.getInstance().getBoolean("clean_finish_list_ad_icon_show", true)) {
            (((TextView) headAdView.findViewById(R.id.news_summary_ad))).setVisibility(View.VISIBLE);
        } else {
            (((TextView) headAdView.findViewById(R.id.news_summary_ad))).setVisibility(View.GONE);
        }
        (headAdView.findViewById(R.id.v_ad_hint)).setVisibility(View.VISIBLE);
        ((TextView) headAdView.findViewById(R.id.news_summary_title_tv_big)).setText(title);
        (((TextView) headAdView.findViewById(R.id.news_summary_digest_tv_big))).setText(desc);
        try {
            if (headAdView != null) {
                ((TextView) headAdView.findViewById(R.id.news_summary_title_tv_big)).setTextColor(getResources().getColor(R.color.text_color_important_title_black));
                ((TextView) headAdView.findViewById(R.id.news_summary_ptime_tv)).setTextColor(getResources().getColor(R.color.item_news_source_color));
                ((TextView) headAdView.findViewById(R.id.news_summary_digest_tv_big)).setTextColor(getResources().getColor(R.color.item_news_source_color));
                ((TextView) headAdView.findViewById(R.id.news_summary_ad)).setTextColor(getResources().getColor(R.color.item_news_source_color));
            }
        } catch (Exception e) {
            e.getStackTrace();
        }

        // Once the bitmap loads, the view is resized to keep the image's aspect ratio across the
        // screen width minus 24 dp. Example: on a 1080 px screen where 24 dp is 72 px the width is
        // 1008; a 1280x720 image has a ratio of 1.777..., so the height becomes 567 px.
        ImageLoaderUtils.displayWithResScale(this, (ImageView) headAdView.findViewById(R.id.news_summary_photo_iv), imgUrl, R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle, new ImageLoaderUtils.onResLoadListner() {
            @Override
            public void onResLoad(int bmpW, int bmpH) {
                ImageView bigAdImg = (ImageView) headAdView.findViewById(R.id.news_summary_photo_iv);
                FrameLayout.LayoutParams mImgParams = (FrameLayout.LayoutParams) bigAdImg.getLayoutParams();
                mImgParams.width = DisplayUtil.getScreenWidth(CleanFinishDoneNewsListActivity.this) - DisplayUtil.dip2px(24);
                mImgParams.height = (int) (mImgParams.width / (bmpW * 1f / bmpH));
                bigAdImg.setLayoutParams(mImgParams);
            }
        });
        Logger.i(Logger.TAG, "finishlog", "-----big图----mHeadSmallAdViewStub-" + smallAdViewStub);
        Logger.i(Logger.TAG, "finishlog", "-----big图----mHeadThreeAdViewStub-" + threeAdViewStub);
        Logger.i(Logger.TAG, "finishlog", "-----big图----mHeadBigAdViewStub-" + bigAdViewStub);
    }

    /**
     * Greys the four texts of the clicked layout to mark the ad as visited; the layout init
     * methods restore the colors. Any exception, such as a null text view, is caught and ignored.
     */
    private void dimAdTexts(TextView titleTv, TextView originTv, TextView digestTv, TextView adTv) {
        try {
            if (headAdView != null) {
                titleTv.setTextColor(getResources().getColor(R.color.alpha_20_black));
                originTv.setTextColor(getResources().getColor(R.color.alpha_20_black));
                digestTv.setTextColor(getResources().getColor(R.color.alpha_20_black));
                adTv.setTextColor(getResources().getColor(R.color.alpha_20_black));
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }


    /**
     * Copies title, description and package into the detail bean from the first non-null ad,
     * checked in the order Baidu, GDT, Toutiao. Only Baidu supplies a package, so for the other
     * two the bean's package is overwritten with null; with all three null, all three fields
     * become null.
     */
    private void fillAdInfo(NativeResponse mNativeAd, NativeADDataRef mGdtAd, TTNativeAd ttNativeAd, AdControllerInfoList.DetailBean bean) {
        String title = null, desc = null, appPackage = null;
        Logger.i(Logger.TAG, "finishlog", "initHeadAdView  mGdtAd " + mGdtAd + " mNativeAd " + mNativeAd);
        if (mNativeAd != null) {
            title = Constants.PRIVATE_LOG_CONTROLER ? mNativeAd.getTitle() + "_baidu" : mNativeAd.getTitle();
            desc = mNativeAd.getDesc();
            appPackage = mNativeAd.getAppPackage();
        } else if (mGdtAd != null) {
            title = Constants.PRIVATE_LOG_CONTROLER ? mGdtAd.getTitle() + "_gdt" : mGdtAd.getTitle();
            desc = mGdtAd.getDesc();
        } else if (ttNativeAd != null) {
            title = Constants.PRIVATE_LOG_CONTROLER ? ttNativeAd.getTitle() + "_toutiao" : ttNativeAd.getTitle();
            desc = ttNativeAd.getDescription();
        }
        Logger.i(Logger.TAG, "finishlog", "initHeadAdView  title " + title + " desc " + desc);
        bean.setTitle(title);
        bean.setAppPackage(appPackage);
        bean.setDesc(desc);
    }

    /**
     * Renders one SDK ad in the recommend header. type 0 is the small layout, 1 the three-image
     * layout and 2 the big layout; any other value only fills the bean and reports exposure. One
     * ad argument is expected to be non-null, and exposure and clicks go to its SDK: GDT through
     * onExposured and onClicked, Baidu through recordImpression and handleClick, Toutiao through
     * registerViewForInteraction and its listener.
     */
    private void initHeadAdView(int type, String imgUrl, final NativeResponse mNativeAd, final NativeADDataRef mGdtAd, final TTNativeAd ttNativeAd, final AdControllerInfoList.DetailBean bean) {
        fillAdInfo(mNativeAd, mGdtAd, ttNativeAd, bean);
        // Exposure is reported with code 0 before the layout is built; every click path reports
        // code 1.
        CleanDoneAdStatistics.adStatisticsReport(bean, 0);
        if (type == 0) {//small
            initSmallAdView(bean, imgUrl);
            if (mGdtAd != null) {
                // The SDK is told about exposure right after the small layout is inflated and
                // filled.
                mGdtAd.onExposured(smallAdLayout);
                if (smallAdLayout != null) {
                    smallAdLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dimAdTexts((TextView) headAdView.findViewById(R.id.news_summary_title_tv_small),
                                    (TextView) headAdView.findViewById(R.id.news_summary_ptime_tv),
                                    (TextView) headAdView.findViewById(R.id.news_summary_digest_tv_small),
                                    (TextView) headAdView.findViewById(R.id.news_summary_ad));
                            mGdtAd.onClicked((LinearLayout) headAdView.findViewById(R.id.layout_root_small));
                            Logger.i(Logger.TAG, "gdt", "CleanFinishDoneNewsListActivity onClick small gdt mGdtAd.isAPP() " + mGdtAd.isAPP());
                            CleanDoneAdStatistics.adStatisticsReport(bean, 1);
                            CleanDoneAdStatistics.showRecommendAdStatic(bean, true, CleanFinishDoneNewsListActivity.this, finishInfo.getmContent(), finishInfo.getComeFrom());
                            CleanDoneAdHelper.getInstance().adClickTimeRecord(mGdtAd.getTitle(), mGdtAd.getImgUrl(), true);
                        }
                    });
                }
            } else if (mNativeAd != null) {
                mNativeAd.recordImpression(smallAdLayout);
                if (smallAdLayout != null) {
                    smallAdLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dimAdTexts((TextView) headAdView.findViewById(R.id.news_summary_title_tv_small),
                                    (TextView) headAdView.findViewById(R.id.news_summary_ptime_tv),
                                    (TextView) headAdView.findViewById(R.id.news_summary_digest_tv_small),
                                    (TextView) headAdView.findViewById(R.id.news_summary_ad));
                            mNativeAd.handleClick(view);
                            CleanDoneAdStatistics.adStatisticsReport(bean, 1);
                            Logger.i(Logger.TAG, "baidu", "CleanFinishDoneNewsListActivity onClick small baidu mNativeAd.isDownloadApp() " + mNativeAd.isDownloadApp());
                            CleanDoneAdStatistics.showRecommendAdStatic(bean, true, CleanFinishDoneNewsListActivity.this, finishInfo.getmContent(), finishInfo.getComeFrom());
                            CleanDoneAdHelper.getInstance().adClickTimeRecord(mNativeAd.getTitle(), mNativeAd.getImageUrl(), false);
                        }
                    });
                }
            } else if (ttNativeAd != null) {
                // A Toutiao ad with an icon shows it next to the texts; without one the icon view
                // keeps its current state.
                if (smallAdLayout != null) {
                    if (ttNativeAd.getIcon() != null) {
                        smallIconImage.setVisibility(View.VISIBLE);
                        ImageHelper.displayImageWithNoDefalutPicId(smallIconImage, ttNativeAd.getIcon().getImageUrl(), CleanFinishDoneNewsListActivity.this);
                    }
                    // The same layout is passed as the click container and the creative container,
                    // so a tap anywhere counts; the SDK then calls onAdClicked, where the dimming
                    // and reports happen.
                    ttNativeAd.registerViewForInteraction(smallAdLayout, smallAdLayout,
                            new TTNativeAd.AdInteractionListener() {
                                @Override
                                public void onAdClicked(View view, TTNativeAd ad) {
                                    if (ad != null) {
                                        dimAdTexts((TextView) headAdView.findViewById(R.id.news_summary_title_tv_small),
                                                (TextView) headAdView.findViewById(R.id.news_summary_ptime_tv),
                                                (TextView) headAdView.findViewById(R.id.news_summary_digest_tv_small),
                                                (TextView) headAdView.findViewById(R.id.news_summary_ad));
                                        CleanDoneAdStatistics.adStatisticsReport(bean, 1);
                                        CleanDoneAdStatistics.showRecommendAdStatic(bean, true, CleanFinishDoneNewsListActivity.this, finishInfo.getmContent(), finishInfo.getComeFrom());
                                        CleanDoneAdHelper.getInstance().adClickTimeRecord(ttNativeAd.getTitle(), ttNativeAd.getImageList().get(0).getImageUrl(), false);
                                    }
                                }

                                @Override
                                public void onAdCreativeClick(View view, TTNativeAd ad) {
                                    if (ad != null) {
                                        Logger.i(Logger.TAG, "TouTiaoAd", "CleanFinishDoneNewsListActivity" + "---" + "onAdClicked --821-- " + "广告" + ad.getTitle() + "被创意按钮被点击");
                                    }
                                }


                                @Override
                                public void onAdShow(TTNativeAd ad) {
                                    if (ad != null) {
                                        Logger.i(Logger.TAG, "TouTiaoAd", "CleanFinishDoneNewsListActivity" + "---" + "onAdClicked --821-- " + "广告" + ad.getTitle() + "展示");
                                    }
                                }
                            });
                }
            }
        } else if (type == 1) {//three
            // The three image views exist only after initThreeAdView has inflated the stub, so the
            // images are loaded after it.
            initThreeAdView(bean.getTitle(), bean.getDesc());
            if (mGdtAd != null) {
                // showGdtAd picks type 1 only when the image list has at least three entries, so
                // indexes 0 to 2 are present.
                ImageLoaderUtils.display(this, (ImageView) headAdView.findViewById(R.id.news_summary_photo_iv_left), mGdtAd.getImgList().get(0), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                ImageLoaderUtils.display(this, (ImageView) headAdView.findViewById(R.id.news_summary_photo_iv_middle), mGdtAd.getImgList().get(1), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                ImageLoaderUtils.display(this, (ImageView) headAdView.findViewById(R.id.news_summary_photo_iv_right), mGdtAd.getImgList().get(2), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                mGdtAd.onExposured(threeAdLayout);
                if (threeAdLayout != null) {
                    threeAdLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dimAdTexts((TextView) headAdView.findViewById(R.id.news_summary_title_tv_three),
                                    (TextView) headAdView.findViewById(R.id.news_summary_ptime_tv),
                                    (TextView) headAdView.findViewById(R.id.news_summary_digest_tv_three),
                                    (TextView) headAdView.findViewById(R.id.news_summary_ad));
                            mGdtAd.onClicked((LinearLayout) headAdView.findViewById(R.id.layout_root_three));
                            CleanDoneAdStatistics.adStatisticsReport(bean, 1);
                            CleanDoneAdStatistics.showRecommendAdStatic(bean, true, CleanFinishDoneNewsListActivity.this, finishInfo.getmContent(), finishInfo.getComeFrom());
                            Logger.i(Logger.TAG, "gdt", "CleanFinishDoneNewsListActivity onClick three gdt mGdtAd.isAPP() " + mGdtAd.isAPP());
                            CleanDoneAdHelper.getInstance().adClickTimeRecord(mGdtAd.getTitle(), mGdtAd.getImgUrl(), true);
                        }
                    });
                }
            } else if (mNativeAd != null) {
                // showBaiduAd picks type 1 only when there are at least three multi pictures.
                ImageLoaderUtils.display(this, (ImageView) headAdView.findViewById(R.id.news_summary_photo_iv_left), mNativeAd.getMultiPicUrls().get(0), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                ImageLoaderUtils.display(this, (ImageView) headAdView.findViewById(R.id.news_summary_photo_iv_middle), mNativeAd.getMultiPicUrls().get(1), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                ImageLoaderUtils.display(this, (ImageView) headAdView.findViewById(R.id.news_summary_photo_iv_right), mNativeAd.getMultiPicUrls().get(2), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                mNativeAd.recordImpression(threeAdLayout);
                if (threeAdLayout != null) {
                    threeAdLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dimAdTexts((TextView) headAdView.findViewById(R.id.news_summary_title_tv_three),
                                    (TextView) headAdView.findViewById(R.id.news_summary_ptime_tv),
                                    (TextView) headAdView.findViewById(R.id.news_summary_digest_tv_three),
                                    (TextView) headAdView.findViewById(R.id.news_summary_ad));
                            mNativeAd.handleClick(view);
                            CleanDoneAdStatistics.showRecommendAdStatic(bean, true, CleanFinishDoneNewsListActivity.this, finishInfo.getmContent(), finishInfo.getComeFrom());
                            CleanDoneAdStatistics.adStatisticsReport(bean, 1);
                            Logger.i(Logger.TAG, "baidu", "CleanFinishDoneNewsListActivity onClick three baidu mNativeAd.isDownloadApp() " + mNativeAd.isDownloadApp());
                            CleanDoneAdHelper.getInstance().adClickTimeRecord(mNativeAd.getTitle(), mNativeAd.getImageUrl(), false);
                        }
                    });
                }
            } else if (ttNativeAd != null) {
                if (threeAdLayout != null) {
                    if (ttNativeAd.getIcon() != null) {
                        smallIconImage.setVisibility(View.VISIBLE);
                        ImageHelper.displayImageWithNoDefalutPicId(smallIconImage, ttNativeAd.getIcon().getImageUrl(), CleanFinishDoneNewsListActivity.this);
                    }
                    Logger.i(Logger.TAG, "tracelog", "CleanFinishDoneNewsListActivity" + "---" + "initHeadAdView --916-- ");
                    // Toutiao reaches type 1 through image mode 4 in showTouTiaoAd, and the image
                    // list is read at indexes 0 to 2.
                    ImageLoaderUtils.display(this, (ImageView) headAdView.findViewById(R.id.news_summary_photo_iv_left), ttNativeAd.getImageList().get(0).getImageUrl(), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                    ImageLoaderUtils.display(this, (ImageView) headAdView.findViewById(R.id.news_summary_photo_iv_middle), ttNativeAd.getImageList().get(1).getImageUrl(), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                    ImageLoaderUtils.display(this, (ImageView) headAdView.findViewById(R.id.news_summary_photo_iv_right), ttNativeAd.getImageList().get(2).getImageUrl(), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                    ttNativeAd.registerViewForInteraction(threeAdLayout, threeAdLayout,
                            new TTNativeAd.AdInteractionListener() {

                                @Override
                                public void onAdClicked(View view, TTNativeAd ad) {
                                    if (ad != null) {
                                        Logger.i(Logger.TAG, "TouTiaoAd", "CleanFinishDoneNewsListActivity" + "---" + "onAdClicked --929-- " + "广告" + ad.getTitle() + "被点击");
                                        dimAdTexts((TextView) headAdView.findViewById(R.id.news_summary_title_tv_three),
                                                (TextView) headAdView.findViewById(R.id.news_summary_ptime_tv),
                                                (TextView) headAdView.findViewById(R.id.news_summary_digest_tv_three),
                                                (TextView) headAdView.findViewById(R.id.news_summary_ad));
                                        CleanDoneAdStatistics.showRecommendAdStatic(bean, true, CleanFinishDoneNewsListActivity.this, finishInfo.getmContent(), finishInfo.getComeFrom());
                                        CleanDoneAdStatistics.adStatisticsReport(bean, 1);
                                        CleanDoneAdHelper.getInstance().adClickTimeRecord(ttNativeAd.getTitle(), ttNativeAd.getImageList().get(0).getImageUrl(), false);
                                    }
                                }

                                @Override
                                public void onAdCreativeClick(View view, TTNativeAd ad) {
                                    if (ad != null) {
                                        Logger.i(Logger.TAG, "TouTiaoAd", "CleanFinishDoneNewsListActivity" + "---" + "onAdClicked --943-- " + "广告" + ad.getTitle() + "被创意按钮被点击");
                                    }
                                }

                                @Override
                                public void onAdShow(TTNativeAd ad) {
                                    if (ad != null) {
                                        Logger.i(Logger.TAG, "TouTiaoAd", "CleanFinishDoneNewsListActivity" + "---" + "onAdClicked --950-- " + "广告" + ad.getTitle() + "展示");
                                    }
                                }
                            });
                }
            }
        } else if (type == 2) {//big
            // imgUrl is the main image for GDT and Baidu and the first list image for Toutiao.
            initBigAdView(bean.getTitle(), bean.getDesc(), imgUrl);
            if (mGdtAd != null) {
                Logger.i(Logger.TAG, "finishlogpic", "CleanFinishDoneNewsListActivity 推荐位gdt initHeadAdView imgUrl " + imgUrl);
                mGdtAd.onExposured(bigAdLayout);
                if (bigAdLayout != null) {
                    // The big layout hides the icon for GDT and Baidu; only the Toutiao branch
                    // shows one.
                    smallIconImage.setVisibility(View.GONE);
                    bigAdLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dimAdTexts((TextView) headAdView.findViewById(R.id.news_summary_title_tv_big),
                                    (TextView) headAdView.findViewById(R.id.news_summary_ptime_tv),
                                    (TextView) headAdView.findViewById(R.id.news_summary_digest_tv_big),
                                    (TextView) headAdView.findViewById(R.id.news_summary_ad));
                            mGdtAd.onClicked((LinearLayout) headAdView.findViewById(R.id.layout_root_big));
                            CleanDoneAdStatistics.adStatisticsReport(bean, 1);
                            CleanDoneAdStatistics.showRecommendAdStatic(bean, true, CleanFinishDoneNewsListActivity.this, finishInfo.getmContent(), finishInfo.getComeFrom());
                            Logger.i(Logger.TAG, "gdt", "CleanFinishDoneNewsListActivity onClick big gdt mGdtAd.isAPP() " + mGdtAd.isAPP());
                            CleanDoneAdHelper.getInstance().adClickTimeRecord(mGdtAd.getTitle(), mGdtAd.getImgUrl(), true);
                        }
                    });
                }
            } else if (mNativeAd != null) {
                Logger.i(Logger.TAG, "finishlogpic", "CleanFinishDoneNewsListActivity 推荐位baidu initHeadAdView imgUrl " + imgUrl);
                mNativeAd.recordImpression(bigAdLayout);
                if (bigAdLayout != null) {
                    smallIconImage.setVisibility(View.GONE);
                    bigAdLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dimAdTexts((TextView) headAdView.findViewById(R.id.news_summary_title_tv_big),
                                    (TextView) headAdView.findViewById(R.id.news_summary_ptime_tv),
                                    (TextView) headAdView.findViewById(R.id.news_summary_digest_tv_big),
                                    (TextView) headAdView.findViewById(R.id.news_summary_ad));
                            mNativeAd.handleClick(view);
                            CleanDoneAdStatistics.adStatisticsReport(bean, 1);
                            CleanDoneAdStatistics.showRecommendAdStatic(bean, true, CleanFinishDoneNewsListActivity.this, finishInfo.getmContent(), finishInfo.getComeFrom());
                            Logger.i(Logger.TAG, "baidu", "CleanFinishDoneNewsListActivity onClick big baidu mNativeAd.isDownloadApp() " + mNativeAd.isDownloadApp());
                            CleanDoneAdHelper.getInstance().adClickTimeRecord(mNativeAd.getTitle(), mNativeAd.getImageUrl(), false);
                        }
                    });
                }
            } else if (ttNativeAd != null) {
                if (bigAdLayout != null) {
                    if (ttNativeAd.getIcon() != null) {
                        smallIconImage.setVisibility(View.VISIBLE);
                        ImageHelper.displayImageWithNoDefalutPicId(smallIconImage, ttNativeAd.getIcon().getImageUrl(), CleanFinishDoneNewsListActivity.this);
                        Logger.i(Logger.TAG, "tracelog", "CleanFinishDoneNewsListActivity" + "---" + "initHeadAdView --1000-- " + ttNativeAd.getIcon().getImageUrl());
                    }
                    ttNativeAd.registerViewForInteraction(bigAdLayout, bigAdLayout,
                            new TTNativeAd.AdInteractionListener() {
                                @Override
                                public void onAdClicked(View view, TTNativeAd ad) {
                                    if (ad != null) {
                                        Logger.i(Logger.TAG, "TouTiaoAd", "CleanFinishDoneNewsListActivity" + "---" + "onAdClicked --1005-- " + "广告" + ad.getTitle() + "被点击");
                                        dimAdTexts((TextView) headAdView.findViewById(R.id.news_summary_title_tv_big),
                                                (TextView) headAdView.findViewById(R.id.news_summary_ptime_tv),
                                                (TextView) headAdView.findViewById(R.id.news_summary_digest_tv_big),
                                                (TextView) headAdView.findViewById(R.id.news_summary_ad));
                                        CleanDoneAdStatistics.adStatisticsReport(bean, 1);
                                        CleanDoneAdStatistics.showRecommendAdStatic(bean, true, CleanFinishDoneNewsListActivity.this, finishInfo.getmContent(), finishInfo.getComeFrom());
                                        // Big Toutiao clicks record the icon URL and skip the time
                                        // record when the ad has no icon.
                                        if (ttNativeAd.getIcon() != null) {
                                            CleanDoneAdHelper.getInstance().adClickTimeRecord(ttNativeAd.getTitle(), ttNativeAd.getIcon().getImageUrl(), false);
                                        }
                                    }
                                }

                                @Override
                                public void onAdCreativeClick(View view, TTNativeAd ad) {
                                    if (ad != null) {
                                        Logger.i(Logger.TAG, "TouTiaoAd", "CleanFinishDoneNewsListActivity" + "---" + "onAdClicked --1018-- " + "广告" + ad.getTitle() + "被创意按钮被点击");
                                    }
                                }

                                @Override
                                public void onAdShow(TTNativeAd ad) {
                                    if (ad != null) {
                                        Logger.i(Logger.TAG, "TouTiaoAd", "CleanFinishDoneNewsListActivity" + "---" + "onAdClicked --1024-- " + "广告" + ad.getTitle() + "展示");
                                    }
                                }
                            });
                }
            }
        }
        // Reached for every type, so a shown ad also uncovers the list, even before the first news
        // page arrives.
        loadingView.hide();
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the function header with one, two or three items according to layoutType; any other
     * value finds no stub, so nothing is inflated. Item types for items 2 and 3 are 1-based
     * indexes into the name list below.
     */
    private void initHeadFuncView(int layoutType, int func2Type, int func3Type, long func2Num, final long func3Num) {
        Logger.i(Logger.TAG, "wx", "---initHeadFuncView--func2Type-----" + func2Type);
        Logger.i(Logger.TAG, "wx", "---initHeadFuncView--func3Type-----" + func3Type);
        Logger.i(Logger.TAG, "wx", "---initHeadFuncView--func2Num-----" + func2Num);
        Logger.i(Logger.TAG, "wx", "---initHeadFuncView--func3Num-----" + func3Num);
        if (layoutType == 1) {
            funcViewStub = headFuncView.findViewById(R.id.clean_app_func_have_one_viewstub);
        } else if (layoutType == 2) {
            funcViewStub = headFuncView.findViewById(R.id.clean_app_func_have_two_viewstub);
        } else if (layoutType == 3) {
            funcViewStub = headFuncView.findViewById(R.id.clean_app_func_have_three_viewstub);
        }
        if (funcViewStub != null) {
            funcViewStub.inflate();
            // Order matters: a type value n shows the name at index n - 1, so type 1 gives the
            // first entry.
            List<String> funcTypeName = new ArrayList<>();
            funcTypeName.add("微信小视频");
            funcTypeName.add("微信图片");
            funcTypeName.add("聊天语音");
            funcTypeName.add("收藏表情");
            funcTypeName.add("下载的文件");
            if (layoutType == 1) {
                initFun1View(layoutType);
            } else if (layoutType == 2) {
                initFun1View(layoutType);
                initFun2View(funcTypeName, func2Type, func2Num);
            } else if (layoutType == 3) {
                initFun1View(layoutType);
                initFun2View(funcTypeName, func2Type, func2Num);
                initFun3View(funcTypeName, func3Type, func3Num);
            }
        }
    }

    /**
     * Shows the memory item using the percentage stored under clean_memory_record. Above 60 it
     * switches to the warning icon and color and sends an extra show event, so 61 is highlighted
     * and 60 is not. Only layout 1 has the extra wx entry, and it goes to the same onClick.
     */
    private void initFun1View(int layoutType) {
        fun1Layout = (LinearLayout) headFuncView.findViewById(R.id.clean_done_head_fun1_llyt);
        fun1Image = (ImageView) headFuncView.findViewById(R.id.clean_head_fun1_img);
        fun1Text = (TextView) headFuncView.findViewById(R.id.clean_head_fun1_txt2);
        fun1Layout.setOnClickListener(this);
        if (layoutType == 1) {
            fun1WxLayout = (LinearLayout) headFuncView.findViewById(R.id.clean_done_head_fun1_wx_llyt);
            fun1WxLayout.setOnClickListener(this);
        }

        int memoryPercent = PrefsCleanUtil.getInstance().getInt("clean_memory_record");
        UmengReporter.onEvent(this, "clean_wxclean_finish_jsclean_show");
        if (memoryPercent > 60) {
            UmengReporter.onEvent(this, "clean_wxclean_finish_sjaccelerate_show");
            fun1Image.setBackgroundResource(R.drawable.clean_speed_yellow_icon);
            fun1Text.setTextColor(getResources().getColor(R.color.color_ff9900));
        } else {
            fun1Image.setBackgroundResource(R.drawable.clean_speed_icon);
            fun1Text.setTextColor(getResources().getColor(R.color.color_999999));
        }
        if (layoutType == 1) {
            fun1Text.setText("内存" + memoryPercent + "%");
        } else {
            fun1Text.setText("内存" + memoryPercent + "%");
        }


    }

    /**
     * Shows the name and size of the second item. Sizes above 20 * 1024 * 1024 = 20,971,520 bytes
     * get the highlight color and icon: 25 MiB is highlighted, exactly 20 MiB is not. Type 0
     * leaves the name from the layout.
     */
    private void initFun2View(List<String> list, int func2Type, long func2Num) {
        fun2Layout = (LinearLayout) headFuncView.findViewById(R.id.clean_done_head_fun2_llyt);
        fun2Image = (ImageView) headFuncView.findViewById(R.id.clean_head_fun2_img);
        fun2Text1 = (TextView) headFuncView.findViewById(R.id.clean_head_fun2_txt1);
        fun2Text2 = (TextView) headFuncView.findViewById(R.id.clean_head_fun2_txt2);
        fun2Layout.setOnClickListener(this);
        UmengReporter.onEvent(this, "clean_wxclean_finish_secondfunctions_show");

        if (func2Type != 0) {
            fun2Text1.setText(list.get(func2Type - 1).toString());
        }
        if (func2Type == 1) {
            if (func2Num > 20 * 1024 * 1024) {
                fun2Text2.setTextColor(getResources().getColor(R.color.color_ff9900));
                fun2Image.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_video_yellow_icon));
            } else {
                fun2Text2.setTextColor(getResources().getColor(R.color.color_999999));
                fun2Image.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_video_icon));
            }
        } else if (func2Type == 2) {
            if (func2Num > 20 * 1024 * 1024) {
                fun2Text2.setTextColor(getResources().getColor(R.color.color_ff9900));
                fun2Image.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_pic_yellow_icon));
            } else {
                fun2Text2.setTextColor(getResources().getColor(R.color.color_999999));
                fun2Image.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_pic_icon));
            }
        } else if (func2Type == 3) {
            if (func2Num > 20 * 1024 * 1024) {
                fun2Text2.setTextColor(getResources().getColor(R.color.color_ff9900));
                fun2Image.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_yuyin_yellow_icon));
            } else {
                fun2Text2.setTextColor(getResources().getColor(R.color.color_999999));
                fun2Image.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_yuyin_icon));
            }
        } else if (func2Type == 5) {
            if (func2Num > 20 * 1024 * 1024) {
                fun2Text2.setTextColor(getResources().getColor(R.color.color_ff9900));
                fun2Image.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_down_yellow_icon));
            } else {
                fun2Text2.setTextColor(getResources().getColor(R.color.color_999999));
                fun2Image.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_down_icon));
            }
        }
        // formetFileSize turns the byte count into readable text; the size is set for every type,
        // including 0.
        fun2Text2.setText(AppUtil.formetFileSize(func2Num, false));
    }

    /**
     * Same rules as initFun2View for the third item; here types 4 and 5 both use the download
     * icons.
     */
    private void initFun3View(List<String> list, int func3Type, long func3Num) {

        fun3Layout = (LinearLayout) headFuncView.findViewById(R.id.clean_done_head_fun3_llyt);
        fun3Image = (ImageView) headFuncView.findViewById(R.id.clean_head_fun3_img);
        fun3Text1 = (TextView) headFuncView.findViewById(R.id.clean_head_fun3_txt1);
        fun3Text2 = (TextView) headFuncView.findViewById(R.id.clean_head_fun3_txt2);
        fun3Layout.setOnClickListener(this);
        UmengReporter.onEvent(this, "clean_wxclean_finish_thirdfunctions_show");

        if (func3Type != 0) {
            fun3Text1.setText(list.get(func3Type - 1).toString());
        }
        Logger.i(Logger.TAG, "finishlog", "CleanFinishDoneNewsListActivity initWxFuncThree func3Type " + func3Type + " func3Num " + func3Num);
        if (func3Type == 1) {
            if (func3Num > 20 * 1024 * 1024) {
                fun3Text2.setTextColor(getResources().getColor(R.color.color_ff9900));
                fun3Image.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_video_yellow_icon));
            } else {
                fun3Text2.setTextColor(getResources().getColor(R.color.color_999999));
                fun3Image.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_video_icon));
            }
        } else if (func3Type == 2) {
            if (func3Num > 20 * 1024 * 1024) {
                fun3Text2.setTextColor(getResources().getColor(R.color.color_ff9900));
                fun3Image.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_pic_yellow_icon));
            } else {
                fun3Text2.setTextColor(getResources().getColor(R.color.color_999999));
                fun3Image.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_pic_icon));
            }
        } else if (func3Type == 3) {
            if (func3Num > 20 * 1024 * 1024) {
                fun3Text2.setTextColor(getResources().getColor(R.color.color_ff9900));
                fun3Image.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_yuyin_yellow_icon));
            } else {
                fun3Text2.setTextColor(getResources().getColor(R.color.color_999999));
                fun3Image.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_yuyin_icon));
            }
        } else if (func3Type == 4) {
            if (func3Num > 20 * 1024 * 1024) {
                fun3Text2.setTextColor(getResources().getColor(R.color.color_ff9900));
                fun3Image.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_down_yellow_icon));
            } else {
                fun3Text2.setTextColor(getResources().getColor(R.color.color_999999));
                fun3Image.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_down_icon));
            }
        } else if (func3Type == 5) {
            if (func3Num > 20 * 1024 * 1024) {
                fun3Text2.setTextColor(getResources().getColor(R.color.color_ff9900));
                fun3Image.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_down_yellow_icon));
            } else {
                fun3Text2.setTextColor(getResources().getColor(R.color.color_999999));
                fun3Image.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_down_icon));
            }
        }
        fun3Text2.setText(AppUtil.formetFileSize(func3Num, false));
    }

    /**
     * Inflates the app list (0) or the app grid (1) only when the matching preference switch is
     * on; both switches default to false, so with no stored value no app header content is built,
     * although the empty header view stays attached.
     */
    private void initHeadAppView(int appTypeSwitch) {
        Logger.i(Logger.TAG, "pagelog2", "initHeadAppView CLEAN_FINISH_SPEED_APP_SWITCH:" + PrefsCleanUtil.getInstance().getBoolean("clean_finish_speed_app_switch", false));
        Logger.i(Logger.TAG, "pagelog2", "initHeadAppView CLEAN_FINISH_SCAN_APP_SWITCH:" + PrefsCleanUtil.getInstance().getBoolean("clean_finish_scan_app_switch", false));
        if (appTypeSwitch == 0
                && PrefsCleanUtil.getInstance().getBoolean("clean_finish_speed_app_switch", false)) {
            appListViewStub = (ViewStub) headAppView.findViewById(R.id.clean_app_listview_viewstub);
            if (appListViewStub != null) {
                appListViewStub.inflate();
                headAppListView = (MaxHeightListView) headAppView.findViewById(R.id.newslist_headapp_listview);
                appTitleLayout = (RelativeLayout) headAppView.findViewById(R.id.clean_app_title_rlyt);
                appTitleLayout.setVisibility(View.VISIBLE);
                appLineView = headAppView.findViewById(R.id.hean_app_line_view);
                appLineView.setVisibility(View.VISIBLE);
                youLikeText = (TextView) headAppView.findViewById(R.id.clean_youlike_tv);
                youLikeText.setText(getString(R.string.clean_done_you_like_app));
                dumpAppText = (TextView) headAppView.findViewById(R.id.clean_dump_app_tv);
                dumpAppText.setOnClickListener(this);
                initAppList(0);
            }
        } else if (appTypeSwitch == 1
                && PrefsCleanUtil.getInstance().getBoolean("clean_finish_scan_app_switch", false)) {
            appGridViewStub = (ViewStub) headAppView.findViewById(R.id.clean_app_gridview_viewstub);
            if (appGridViewStub != null) {
                appGridViewStub.inflate();
                headAppGridView = (RelativeLayoutForGridView) headAppView.findViewById(R.id.newslist_headapp_gridview);
                appTitleLayout = (RelativeLayout) headAppView.findViewById(R.id.clean_app_title_rlyt);
                appTitleLayout.setVisibility(View.VISIBLE);
                appLineView = headAppView.findViewById(R.id.hean_app_line_view);
                appLineView.setVisibility(View.VISIBLE);
                youLikeText = (TextView) headAppView.findViewById(R.id.clean_youlike_tv);
                youLikeText.setText(getString(R.string.clean_done_you_like_gridview_app));
                dumpAppText = (TextView) headAppView.findViewById(R.id.clean_dump_app_tv);
                dumpAppText.setOnClickListener(this);
                initAppList(1);
            }
        }
    }

    /**
     * Attaches headers in a fixed order, the ad header first and then at most one of the app or
     * function headers. The app header goes on every non-empty page type except wxql and qqql; the
     * function header only on wxql while clean_wx_finish_func_key is false. Pull-to-refresh is
     * switched off and only load-more is used.
     */
    private void initRecyclerView() {
        recyclerView.addHeaderView(headAdView);//广告head
        if (!TextUtil.isEmpty(presenter.getPageType()) && !(presenter.getPageType().equalsIgnoreCase("wxql"))
                && !(presenter.getPageType().equalsIgnoreCase("qqql"))) {
            recyclerView.addHeaderView(headAppView);//应用dumpView
        } else if (!TextUtil.isEmpty(presenter.getPageType()) && (presenter.getPageType().equalsIgnoreCase("wxql"))//微信
                && !PrefsCleanUtil.getInstance().getBoolean("clean_wx_finish_func_key", false)) {
            recyclerView.addHeaderView(headFuncView);//功能dumpView
        }
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Cleared before the adapter takes the list, so the adapter starts empty.
        newsList.clear();
        newsAdapter = new CleanFinishNewsListAdapter(this, newsList, newsListType);
        recyclerView.setAdapter(newsAdapter);
        recyclerView.setRefreshEnabled(false);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
    }

    /**
     * Type 0 feeds the list adapter with apps for the current source from cleanDoneListener; type
     * 1 feeds the grid and hides the title and divider when there are no apps.
     */
    private void initAppList(int type) {
        if (type == 0) {
            appListData = cleanDoneListener.getListViewAppData(finishInfo.getComeFrom());
            cardAppAdapter = new CleanFinishNewCardAppListAdapter(CleanFinishDoneNewsListActivity.this, appListData);
            headAppListView.setAdapter(cardAppAdapter);
        } else if (type == 1) {
            List<UrlAdInfo.ApkListBean> gridAppListData = new ArrayList<>();
            List<ApkInfo> gridAppData = cleanDoneListener.getGridViewAppData();
            if (gridAppData.size() == 0) {
                appTitleLayout.setVisibility(View.GONE);
                appLineView.setVisibility(View.GONE);
            }
            gridAppAdapter = new RecomandGridViewAppAdapter(CleanFinishDoneNewsListActivity.this, gridAppData, 1);
            headAppGridView.setAdapter(gridAppAdapter);
        }
    }

    /**
     * Writes the cleaned amount and a comparison percentage into the two top texts, then stores
     * the formatted amount. A size of zero or less shows the two no-garbage strings instead.
     */
    private void showGarbageSize(long garbageSize) {
        if (garbageSize > 0) {
            if ("clean_content_memoryClean".equals(finishInfo.getmContent())) {
                Spanned tmpStr = TextUtil.setTextColor(R.color.color_00a73d, AppUtil.formetFileSize(garbageSize, false));
                garbageText.setText(TextUtils.concat(getResources().getString(R.string.you_had_clean_garbage_speed), tmpStr));
                int num = 11;
                // Shifting right by 20 gives whole MiB: 150 MiB (157,286,400 bytes) gives 150,
                // which passes 50 and 100 but not 200, so the text uses 45.
                if ((garbageSize >> 20) >= 50) num = 32;
                if ((garbageSize >> 20) >= 100) num = 45;
                if ((garbageSize >> 20) >= 200) num = 63;
                if ((garbageSize >> 20) >= 400) num = 81;
                topDescText.setText("超过了全国" + num + "%用户！");
            } else if ("clean_content_notifyClean".equals(finishInfo.getmContent())) {
                // For notification cleaning garbageSize is shown as a raw count, not as bytes.
                garbageText.setText("已为您清理" + garbageSize + "条通知");
            } else {
                Spanned tmpStr = TextUtil.setTextColor(R.color.color_00a73d, AppUtil.formetFileSize(garbageSize, false));
                garbageText.setText(TextUtils.concat(getResources().getString(R.string.you_had_clean_garbage_one), tmpStr, getResources().getString(R.string.you_had_clean_garbage_two)));
                int num = 11;
                if ("clean_content_wxClean".equals(finishInfo.getmContent()) || "clean_comefrom_wx_desk_dialog".equals(finishInfo.getComeFrom())) {
                    // The wx thresholds stop at 200 MiB, so a wx result never goes above 63.
                    if ((garbageSize >> 20) >= 50) num = 32;
                    if ((garbageSize >> 20) >= 100) num = 45;
                    if ((garbageSize >> 20) >= 200) num = 63;
                } else {
                    // Each later check overrides the earlier one, so the last threshold reached
                    // wins: 700 MiB passes 300 and 600 but not 800, giving 65.
                    if ((garbageSize >> 20) >= 300) num = 32;
                    if ((garbageSize >> 20) >= 600) num = 65;
                    if ((garbageSize >> 20) >= 800) num = 83;
                    if ((garbageSize >> 20) >= 1000) num = 91;

                }
                topDescText.setText("超过了全国" + num + "%用户！");
            }
        } else {
            garbageText.setText(getString(R.string.clean_finish_no_garb));
            topDescText.setText(getString(R.string.clean_finish_text_content));
        }
        // The formatted amount is stored under Constants.CLEAN_FINISH_AMOUNT even when it is zero.
        setShowAmount(AppUtil.formetFileSize(garbageSize, false));
    }

    /**
     * Remembers the ad for news items, reports the show and picks the layout: three or more multi
     * pictures give the three-image layout, one or two give small with the first; with no multi
     * pictures a main image gives big, otherwise small with the icon, or small with the empty
     * image URL as a last resort. A null ad does nothing.
     */
    private void showBaiduAd(NativeResponse mNativeAd, AdControllerInfoList.DetailBean bean) {
        if (mNativeAd != null) {
            baiduAd = mNativeAd;
            CleanDoneAdStatistics.showRecommendAdStatic(bean, false, CleanFinishDoneNewsListActivity.this, finishInfo.getmContent(), finishInfo.getComeFrom());
            if (mNativeAd.getMultiPicUrls() != null && mNativeAd.getMultiPicUrls().size() > 0) {
                if (mNativeAd.getMultiPicUrls().size() >= 3) {
                    initHeadAdView(1, null, mNativeAd, null, null, bean);
                } else {
                    initHeadAdView(0, mNativeAd.getMultiPicUrls().get(0), mNativeAd, null, null, bean);
                }
            } else {
                if (!TextUtils.isEmpty(mNativeAd.getImageUrl())) {
                    initHeadAdView(2, mNativeAd.getImageUrl(), mNativeAd, null, null, bean);
                } else if (!TextUtils.isEmpty(mNativeAd.getIconUrl())) {
                    initHeadAdView(0, mNativeAd.getIconUrl(), mNativeAd, null, null, bean);
                } else {
                    initHeadAdView(0, mNativeAd.getImageUrl(), mNativeAd, null, null, bean);
                }
            }
        }
    }

    /**
     * Same layout choice as showBaiduAd for a GDT ad, using the image list, then the main image,
     * then the icon.
     */
    private void showGdtAd(NativeADDataRef mGdtAd, AdControllerInfoList.DetailBean bean) {
        gdtAd = mGdtAd;
        CleanDoneAdStatistics.showRecommendAdStatic(bean, false, CleanFinishDoneNewsListActivity.this, finishInfo.getmContent(), finishInfo.getComeFrom());
        if (mGdtAd.getImgList() != null && mGdtAd.getImgList().size() > 0) {
            Logger.i(Logger.TAG, "finishlog", "###showGDTData()##mGdtAd###3图##");
            if (mGdtAd.getImgList().size() >= 3) {
                // imgUrl is passed along, but the three-image branch of initHeadAdView loads its
                // pictures from the image list.
                initHeadAdView(1, mGdtAd.getImgUrl(), null, mGdtAd, null, bean);
            } else {
                initHeadAdView(0, mGdtAd.getImgList().get(0), null, mGdtAd, null, bean);
            }
        } else {
            if (!TextUtils.isEmpty(mGdtAd.getImgUrl())) {
                Logger.i(Logger.TAG, "finishlog", "###showGDTData()##mGdtAd###大图##");
                initHeadAdView(2, mGdtAd.getImgUrl(), null, mGdtAd, null, bean);
            } else if (!TextUtils.isEmpty(mGdtAd.getIconUrl())) {
                Logger.i(Logger.TAG, "finishlog", "###showGDTData()##mGdtAd###小图 1##");
                initHeadAdView(0, mGdtAd.getIconUrl(), null, mGdtAd, null, bean);
            } else {
                Logger.i(Logger.TAG, "finishlog", "###showGDTData()##mGdtAd###小图 2##");
                initHeadAdView(0, mGdtAd.getImgUrl(), null, mGdtAd, null, bean);
            }
        }
    }

    /**
     * Only ads with at least one image are rendered; an ad without images is still remembered for
     * news items. Image modes other than 2, 3 and 4 fall back to the small layout.
     */
    private void showTouTiaoAd(TTNativeAd ttNativeAd, AdControllerInfoList.DetailBean bean) {
        if (ttNativeAd != null) {
            touTiaoAd = ttNativeAd;
            CleanDoneAdStatistics.showRecommendAdStatic(bean, false, CleanFinishDoneNewsListActivity.this, finishInfo.getmContent(), finishInfo.getComeFrom());
            if (ttNativeAd.getImageList() != null && ttNativeAd.getImageList().size() > 0) {
                // image mode 2: small, 3: large, 4: group of three
                if (ttNativeAd.getImageMode() == 2) {
                    initHeadAdView(0, ttNativeAd.getImageList().get(0).getImageUrl(), null, null, touTiaoAd, bean);
                } else if (ttNativeAd.getImageMode() == 3) {
                    initHeadAdView(2, ttNativeAd.getImageList().get(0).getImageUrl(), null, null, touTiaoAd, bean);
                } else if (ttNativeAd.getImageMode() == 4) {
                    initHeadAdView(1, ttNativeAd.getImageList().get(0).getImageUrl(), null, null, touTiaoAd, bean);
                } else {
                    initHeadAdView(0, ttNativeAd.getImageList().get(0).getImageUrl(), null, null, touTiaoAd, bean);
                }
            }
        }
    }

    /**
     * Holds the activity only weakly, so a queued message does not keep a destroyed activity
     * reachable; messages that arrive after the activity was collected are dropped.
     */
    static class MainHandler extends Handler {
        WeakReference<CleanFinishDoneNewsListActivity> activityRef;

        private MainHandler(CleanFinishDoneNewsListActivity activity) {
            activityRef = new WeakReference<CleanFinishDoneNewsListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            activityRef.get().dispatchMessage(msg);
        }
    }

    /**
     * Only what == 2, posted by initViews, is handled: it starts the arrow blink.
     */
    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 2:
                blinkView(arrowImage);
                break;

            default:
                break;
        }
    }

    /**
     * Creates the controller once, with this activity as its view, and loads webCurPage, which is
     * 1 at this point.
     */
    private void initNewsData() {
        if (newsController == null) {
            newsController = new CleanFinishNewsControler(CleanFinishDoneNewsListActivity.this);
        }
        loadNewsData();
    }

    /**
     * Empty or null strings are ignored, so an earlier stored amount is kept.
     */
    public void setShowAmount(String amountStr) {
        if (!TextUtils.isEmpty(amountStr)) {
            PrefsCleanUtil.getInstance().putString(Constants.CLEAN_FINISH_AMOUNT, amountStr);
        }
    }

    /**
     * Handles clicks for every view bound with this listener. Opening the app market or the memory
     * cleaning screen clears showExitPopup; the wx function items set returnFromWx so onResume
     * reloads the wx ad on return.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_main_business:
            case R.id.tv_business_ap_content:
                // The business ad key depends on the page type and, for sjjs, on the cleaning
                // content; an sjjs page with other content or an unknown page type does nothing.
                if (!TextUtil.isEmpty(presenter.getPageType()) && (presenter.getPageType().equalsIgnoreCase("sjjs"))) {//加速
                    if ("clean_content_notifyClean".equals(finishInfo.getmContent())) {
                        businessAdController.ClickAdDealData(this, BusinessAdController.NOTICE_FINISH_AD_KEY, businessImage, businessText);
                    } else if ("clean_content_memoryClean".equals(finishInfo.getmContent())) {
                        businessAdController.ClickAdDealData(this, BusinessAdController.SPEED_FINISH_AD_KEY, businessImage, businessText);
                    }
                } else if (!TextUtil.isEmpty(presenter.getPageType()) && (presenter.getPageType().equalsIgnoreCase("wxql"))) {//微信
                    businessAdController.ClickAdDealData(this, BusinessAdController.WECHAT_FINISH_AD_KEY, businessImage, businessText);
                } else if (!TextUtil.isEmpty(presenter.getPageType()) && (presenter.getPageType().equalsIgnoreCase("ljsm"))) {//垃圾
                    businessAdController.ClickAdDealData(this, BusinessAdController.CLEAN_FINISH_AD_KEY, businessImage, businessText);
                } else if (!TextUtil.isEmpty(presenter.getPageType()) && (presenter.getPageType().equalsIgnoreCase("qqql"))) {//QQ
                    businessAdController.ClickAdDealData(this, BusinessAdController.QQ_FINISH_AD_KEY, businessImage, businessText);
                }
                break;
            case R.id.clean_dump_app_tv:
                Intent intent = new Intent(CleanFinishDoneNewsListActivity.this, CleanAppMarketActivity.class);
                showExitPopup = false;
                startActivity(intent);
                break;
            case R.id.clean_done_head_fun1_llyt:
                UmengReporter.onEvent(this, "clean_wxclean_finish_sjaccelerate_click");
                // Memory speed-up from the function header. The first click per app version,
                // tracked by a preference key that ends with versionName, is reported once, and
                // every click is reported as well; the screen then starts a memory clean, opens
                // the cleaning screen with no history and finishes itself.
                CleanDoneAdHelper.getInstance().cacheCleanDoneAd(1, null);
                if (PrefsCleanUtil.getInstance().getBoolean("wx_clean_done_first_click_speed_btn" + CleanAppApplication.versionName, true)) {
                    PrefsCleanUtil.getInstance().putBoolean("wx_clean_done_first_click_speed_btn" + CleanAppApplication.versionName, false);
                    HttpClientController.reportUserOperate("1", CleanFinishDoneNewsListActivity.class.getSimpleName(), "wx_clean_done_first_click_speed_btn");
                }
                HttpClientController.reportUserOperate("1", CleanFinishDoneNewsListActivity.class.getSimpleName(), "wx_clean_finish_speed_btn");

                showExitPopup = false;
                new QueryFileUtil(CleanFinishDoneNewsListActivity.this).getMemorySizeAndClean("clean_finish_wx_memory_clean");
                // Falls back to 314572800 bytes, that is 300 * 1024 * 1024, when no size was
                // stored.
                long memorySize = PrefsCleanUtil.getInstance().getLong("clean_float_click_memory_size_disk", 314572800);
                intent = new Intent(CleanFinishDoneNewsListActivity.this, CleaningGarbageActivity.class);
                intent.putExtra("clean_comefrom", "clean_comefrom_clean_finish");
                intent.putExtra("clean_content", "clean_content_memoryClean");
                intent.putExtra("garbageSize", memorySize);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
                finish();
                break;
            case R.id.clean_done_head_fun1_wx_llyt:
                intent = new Intent(CleanFinishDoneNewsListActivity.this, CleanWxClearNewActivity.class);
                returnFromWx = true;
                intent.putExtra("setPage", 0);
                intent.putExtra("clean_comefrom", "finishActivity");
                intent.putExtra("clean_action", "showShortCutDialog");
                startActivity(intent);
                break;
            case R.id.clean_done_head_fun2_llyt:
                CleanDoneAdHelper.getInstance().cacheCleanDoneAd(2, null);
                returnFromWx = true;
                intent = new Intent(CleanFinishDoneNewsListActivity.this, CleanWxClearNewActivity.class);
                // getCurrentWxTypeNum gives a 1-based type and the wx screen takes a 0-based page,
                // so type 2 opens page 1.
                intent.putExtra("setPage", (presenter.getCurrentWxTypeNum(1) - 1));
                intent.putExtra("clean_comefrom", "finishActivity");
                intent.putExtra("clean_action", "showShortCutDialog");
                startActivity(intent);
                UmengReporter.onEvent(this, "clean_wxclean_finish_secondfunctions_click");
                break;
            case R.id.clean_done_head_fun3_llyt:
                CleanDoneAdHelper.getInstance().cacheCleanDoneAd(2, null);
                intent = new Intent(CleanFinishDoneNewsListActivity.this, CleanWxClearNewActivity.class);
                intent.putExtra("clean_comefrom", "finishActivity");
                intent.putExtra("clean_action", "showShortCutDialog");
                returnFromWx = true;
                intent.putExtra("setPage", presenter.getCurrentWxTypeNum(2) - 1);
                startActivity(intent);
                UmengReporter.onEvent(this, "clean_wxclean_finish_thirdfunctions_click");
                break;
            // Retry button of the error view requests the current webCurPage again.
            case R.id.bt_connect_error_refresh:
                loadNewsData();
                break;
            case R.id.rl_ad:
                Intent market = new Intent(this, CleanAppMarketActivity.class);
                showExitPopup = false;
                startActivity(market);
                break;
            default:
                break;
        }
    }

    /**
     * Fills the top bar with the ad at bannerAdNum, from the Baidu list when type is true and from
     * the GDT list when false; the other list may be null. It labels download ads, loads the icon
     * or falls back to the main image, reports exposure to the SDK and to statistics, and binds a
     * click handler that reports to both. Nothing happens once the activity is finishing, so late
     * rotation steps leave a closing screen alone.
     */
    private void showRotatingAd(boolean type, final List<NativeResponse> mNativeAdList, final List<NativeADDataRef> mGdtArrayList, final AdControllerInfoList.DetailBean bean, final int bannerAdNum) {
        if (!isFinishing()) {
            fillAdLayout();
            if (type) {//百度
                if (mNativeAdList.get(bannerAdNum).isDownloadApp()) {
                    summaryAdText.setText(getResources().getString(R.string.clean_finish_download));
                } else {
                    summaryAdText.setText(getResources().getString(R.string.clean_ad_tip));
                }
                if (adIconImage != null && !TextUtil.isEmpty(mNativeAdList.get(bannerAdNum).getIconUrl())) {
                    ImageLoaderUtils.displayCircle(this, adIconImage, mNativeAdList.get(bannerAdNum).getIconUrl());
                } else {
                    ImageLoaderUtils.displayCircle(this, adIconImage, mNativeAdList.get(bannerAdNum).getImageUrl());
                }
                mNativeAdList.get(bannerAdNum).recordImpression(adLayout);
                if (adLayout != null) {
                    // Each rotation step replaces the click listener, so a tap always goes to the
                    // ad currently shown.
                    adLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mNativeAdList.get(bannerAdNum).handleClick(view);
                            CleanDoneAdStatistics.adStatisticsReport(bean, 1);
                        }
                    });
                }
                CleanDoneAdStatistics.adStatisticsReport(bean, 0);
            } else {//广点通
                if (mGdtArrayList.get(bannerAdNum).isAPP()) {
                    summaryAdText.setText(getResources().getString(R.string.clean_finish_download));
                } else {
                    summaryAdText.setText(getResources().getString(R.string.clean_ad_tip));
                }

                if (adIconImage != null && !TextUtil.isEmpty(mGdtArrayList.get(bannerAdNum).getIconUrl())) {
                    ImageLoaderUtils.displayCircle(this, adIconImage, mGdtArrayList.get(bannerAdNum).getIconUrl());
                } else {
                    ImageLoaderUtils.displayCircle(this, adIconImage, mGdtArrayList.get(bannerAdNum).getImgUrl());
                }
                mGdtArrayList.get(bannerAdNum).onExposured(adLayout);
                if (adLayout != null) {
                    adLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mGdtArrayList.get(bannerAdNum).onClicked(adLayout);
                            CleanDoneAdStatistics.adStatisticsReport(bean, 1);
                        }
                    });
                }
                CleanDoneAdStatistics.adStatisticsReport(bean, 0);
            }
        }
    }

    /**
     * Swaps the business image for the ad bar; businessText is left as it is.
     */
    private void fillAdLayout() {
        adRootLayout.setVisibility(View.VISIBLE);
        businessImage.setVisibility(View.GONE);
        adLayout.setVisibility(View.VISIBLE);
        summaryAdText.setVisibility(View.VISIBLE);
    }

    /**
     * Reports a news-list ad item with code 1, the value used for clicks in this class. The item's
     * title and source become the bean's title and description, and an attached Baidu ad adds its
     * package; when no detail bean matches the item, nothing is reported.
     */
    public void newsListAdReport(CleanMsgNewsInfo.MsgListBean newsInfo) {
        AdControllerInfoList.DetailBean bean = CleanDoneAdCacheUtil.getNewsListDetailBean(newsInfo, presenter.getPageType(), finishInfo.getComeFrom());
        if (bean != null) {
            bean.setTitle(newsInfo.getTitle());
            bean.setDesc(newsInfo.getSource());
            if (newsInfo != null && newsInfo.getmNativeAd() != null) {
                bean.setAppPackage(newsInfo.getmNativeAd().getAppPackage());
            }
            CleanDoneAdStatistics.adStatisticsReport(bean, 1);
        }
    }

    /**
     * Stores the leave time under isHomeTime and logs returns from the float and notification
     * sources. On wx or memory content the first back press may show an exit popup and stay on the
     * screen; showExitPopup is cleared first so the next press leaves. Leaving starts the main
     * screen when it is not running, otherwise it finishes this one.
     */
    @Override
    public void onBackPressed() {
        Logger.i(Logger.TAG, "tracelog", "CleanFinishDoneNewsListActivity" + "---" + "onBackPressed --1767-- " + showExitPopup);
        PrefsCleanUtil.getInstance().putLong("isHomeTime", System.currentTimeMillis());
        if ("clean_comefrom_float".equals(finishInfo.getComeFrom())) {
            UmengReporter.onEvent(this, "clean_floatclick_return_homepage");
        } else if ("clean_comefrom_notify".equals(finishInfo.getComeFrom())) {
            UmengReporter.onEvent(this, "clean_noticeclick_return_homepage");
        }

        boolean popupShown = false;
        if (showExitPopup) {
            showExitPopup = false;
            if ("clean_content_wxClean".equals(finishInfo.getmContent())) {
                // Popup type 2 is for wx cleaning and 1 for memory cleaning; a false return means
                // nothing was shown and the screen is left as usual.
                popupShown = AppUtil.showPopupWindow(this, 2);
            }
            if ("clean_content_memoryClean".equals(finishInfo.getmContent())) {
                popupShown = AppUtil.showPopupWindow(this, 1);
            }
            if (popupShown) {
                return;
            }
        }
        if (!FragmentViewPagerMainActivity.isRunning) {
            startActivity(new Intent(CleanFinishDoneNewsListActivity.this, FragmentViewPagerMainActivity.class));
        } else {
            finish();
        }
        super.onBackPressed();
    }

    /**
     * Marks a permission click so that the next onResume on an sjjs page reloads the speed
     * recommend ad.
     */
    public void hasClickPermission() {
        hasPermission = true;
    }

    /**
     * Checks for the return-to-app ad, registers the home key receiver, and reloads the recommend
     * ad after a return from the wx screen or a permission click. firstResume is cleared just
     * before its second check, so the business ad status update runs on every resume, the first
     * one included.
     */
    @Override
    protected void onResume() {
        BackHomeAdUtil.backToAd(this, System.currentTimeMillis(), CleanFinishDoneNewsListActivity.class.getSimpleName());
        HomeWatcherReceiver.registerHomeKeyReceiver(this);
        // The !firstResume condition keeps the first resume after creation from reloading the wx
        // ad.
        if (!TextUtil.isEmpty(presenter.getPageType()) && presenter.getPageType().equalsIgnoreCase("wxql") && !firstResume && returnFromWx) {
            returnFromWx = false;
            AdControllerInfoList.DetailBean mDetailBean = CleanDoneAdCacheUtil.getCurrentDetaiBean("clean_hot_recommend_gdtmedia_from_wx");
            presenter.initAdCacheData(mDetailBean, "clean_hot_recommend_gdtmedia_from_wx");
        } else if (!TextUtil.isEmpty(presenter.getPageType()) && presenter.getPageType().equalsIgnoreCase("sjjs") && hasPermission) {
            hasPermission = false;
            AdControllerInfoList.DetailBean mDetailBean = CleanDoneAdCacheUtil.getCurrentDetaiBean("clean_hot_recommend_gdtmedia_from_speed");
            presenter.initAdCacheData(mDetailBean, "clean_hot_recommend_gdtmedia_from_speed");
        }
        if (firstResume) {
            firstResume = false;
        }
        if (!firstResume) {
            if (!TextUtil.isEmpty(presenter.getPageType()) && presenter.getPageType().equalsIgnoreCase("sjjs")) {//加速
                if ("clean_content_notifyClean".equals(finishInfo.getmContent())) {
                    businessAdController.dealBusinessAdShowStatus(false, BusinessAdController.NOTICE_FINISH_AD_KEY, businessImage, this, businessText);
                } else if ("clean_content_memoryClean".equals(finishInfo.getmContent())) {
                    businessAdController.dealBusinessAdShowStatus(false, BusinessAdController.SPEED_FINISH_AD_KEY, businessImage, this, businessText);
                }
            } else if (!TextUtil.isEmpty(presenter.getPageType()) && presenter.getPageType().equalsIgnoreCase("wxql")) {//微信
                businessAdController.dealBusinessAdShowStatus(false, BusinessAdController.WECHAT_FINISH_AD_KEY, businessImage, this, businessText);
            } else if (!TextUtil.isEmpty(presenter.getPageType()) && presenter.getPageType().equalsIgnoreCase("ljsm")) {//垃圾
                businessAdController.dealBusinessAdShowStatus(false, BusinessAdController.CLEAN_FINISH_AD_KEY, businessImage, this, businessText);
            } else if (!TextUtil.isEmpty(presenter.getPageType()) && presenter.getPageType().equalsIgnoreCase("qqql")) {//QQ
                businessAdController.dealBusinessAdShowStatus(false, BusinessAdController.QQ_FINISH_AD_KEY, businessImage, this, businessText);
            }
            if (businessAdController != null) {
                businessAdController.setViewStatues(true, businessImage, businessText);
            }
        }

        UmengReporter.onResume(this, CleanFinishDoneNewsListActivity.class.getSimpleName());
        super.onResume();
    }

    /**
     * Mirrors onResume: hides the business ad views and unregisters the home key receiver
     * registered there, so each resume and pause pair stays balanced.
     */
    @Override
    protected void onPause() {
        if (businessAdController != null) {
            businessAdController.setViewStatues(false, businessImage, businessText);
        }
        HomeWatcherReceiver.unregisterHomeKeyReceiver(this);
        Logger.i(Logger.TAG, "HomeReceiver", "finish done onPause(): ");
        UmengReporter.onPause(this, CleanFinishDoneNewsListActivity.class.getSimpleName());
        super.onPause();
    }

    /**
     * Reports dwell time in whole seconds for sjjs, ljsm and wxql pages; for example 95,400 ms is
     * sent as "95", while qqql and other page types send nothing. Every express ad view collected
     * in expressAdViews is destroyed, and the EventBus registration from initViewAndData is
     * undone.
     */
    @Override
    protected void onDestroy() {
        PrefsCleanUtil.getInstance().putBoolean("isPressHomeKey", false);
        if (!TextUtil.isEmpty(presenter.getPageType()) && presenter.getPageType().equalsIgnoreCase("sjjs")) {
            HttpClientController.statisticsBackHomeAd(CleanFinishDoneNewsListActivity.class.getSimpleName() + "_sjjs", "" + (System.currentTimeMillis() - startTime) / 1000);
        } else if (!TextUtil.isEmpty(presenter.getPageType()) && presenter.getPageType().equalsIgnoreCase("ljsm")) {
            HttpClientController.statisticsBackHomeAd(CleanFinishDoneNewsListActivity.class.getSimpleName() + "_ljsm", "" + (System.currentTimeMillis() - startTime) / 1000);
        } else if (!TextUtil.isEmpty(presenter.getPageType()) && presenter.getPageType().equalsIgnoreCase("wxql")) {
            HttpClientController.statisticsBackHomeAd(CleanFinishDoneNewsListActivity.class.getSimpleName() + "_wxql", "" + (System.currentTimeMillis() - startTime) / 1000);
        }
        if (expressAdViews != null) {
            for (NativeExpressADView ad : expressAdViews) {
                ad.destroy();
            }
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Requests page webCurPage for the presenter's page type from the controller built in
     * initNewsData with this activity as its view.
     */
    private void loadNewsData() {
        newsController.loadCleanFinishNewsData(presenter.getPageType(), webCurPage);
    }

    /**
     * Loads the next news page when more data exists and the network is up, keeping webCurPage and
     * myPage in step so that each page is requested once and a failed page is retried.
     */
    @Override
    public void onLoadMore(View loadMoreView) {
        newsAdapter.getPageBean().setRefresh(false);
        Logger.i(Logger.TAG, "finishlog", "CleanFinishDoneNewsListActivity onLoadMore hasMoreData " + hasMoreData);
        if (hasMoreData && NetworkUtil.hasNetWork()) {
            // Retry after a failure: when the failed request left webCurPage equal to myPage,
            // stepping myPage back makes them differ again. Example: both are 2 after an error,
            // myPage drops to 1, the check below passes, myPage returns to 2 and page 2 is
            // requested again.
            if (loadFailed && webCurPage == myPage) {
                myPage--;
                loadFailed = false;
            }
            Logger.i(Logger.TAG, "finishlog", "CleanFinishDoneNewsListActivity onLoadMore myPage " + myPage + " webCurpage " + webCurPage);
            // A request is sent only when the last reported page differs from the count asked for:
            // after the first load reports curpage 2 while myPage is 1, myPage becomes 2 and page
            // 2 is requested. When they are equal no request is made and the footer is not
            // changed.
            if (webCurPage != myPage) {
                myPage++;
                recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
                newsController.loadCleanFinishNewsData(presenter.getPageType(), webCurPage);
                if (!TextUtil.isEmpty(presenter.getPageType()) && presenter.getPageType().equalsIgnoreCase("sjjs")) {//加速
                    if ("clean_comefrom_notify".equals(finishInfo.getComeFrom())) {
                        UmengReporter.onEvent(this, "clean_noticeboardclean_finish_newsrefresh");
                    } else {
                        UmengReporter.onEvent(this, "jsclean_finish_newsrefresh");
                    }
                } else if (!TextUtil.isEmpty(presenter.getPageType())
                        && presenter.getPageType().equalsIgnoreCase("ljsm")) {
                    UmengReporter.onEvent(this, "ljclean_finish_newsrefresh");
                } else if (!TextUtil.isEmpty(presenter.getPageType())
                        && presenter.getPageType().equalsIgnoreCase("wxql")) {
                    UmengReporter.onEvent(this, "wxclean_finish_newsrefresh");
                }
            }
            Logger.i(Logger.TAG, "finishlog", "CleanFinishDoneNewsListActivity onLoadMore ");
        } else {
            // Without network but with more data left, a toast explains why nothing loads; in both
            // cases the footer is hidden.
            if (hasMoreData) {
                ToastUitl.show("哎呀，没网了!", 500);
            }
            recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    @Override
    public void onRefresh() {
        //不需要刷新
    }

    @Override
    public void haveMoreData(boolean haveMoreData) {
        this.hasMoreData = haveMoreData;
    }

    /**
     * Takes a page from the news controller: uncovers the list, stores curpage as the next
     * webCurPage, clears the failure flag, attaches SDK ad data to ad-type items and appends all
     * items to the adapter. The parameter has the same name as the newsList field and hides it
     * inside this method. An empty page only shows a toast.
     */
    @Override
    public void showNewsData(List<CleanMsgNewsInfo.MsgListBean> newsList, int curpage) {
        loadingView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        webCurPage = curpage;
        loadFailed = false;
        Logger.i(Logger.TAG, "finishlog2", "CleanFinishDoneNewsListActivity showNewsData webCurpage " + webCurPage);
        if (newsList.size() > 0) {
            for (int i = 0; i < newsList.size(); i++) {
                Logger.i(Logger.TAG, "finishlog2", "CleanFinishDoneNewsListActivity showNewsData getType " + newsList.get(i).getType() + "--id---" + i + " sourceItem " + newsList.get(i).getAdSourceItem());
                newsList.get(i).setFromType(presenter.getPageType());
                // Local items count as Baidu slots only when they carry ad content whose package
                // is already installed; a local item without content or package keeps its type.
                if ((newsList.get(i).getType().equals("baidu")) || (newsList.get(i).getType().equals("local") &&
                        newsList.get(i).getAdContent() != null && newsList.get(i).getAdContent().getPackName() != null
                        && AppUtil.hasInstalled(newsList.get(i).getAdContent().getPackName()))) {
                    Logger.i(Logger.TAG, "finishlog3", "CleanFinishNewsListActivity showNewsData  needBaiduAdData--->" + i);
                    newsList.get(i).setType("baidu");//兼容后台配置将本地广告返回处理
                    CleanMsgNewsInfo.MsgListBean msgListBaiduAdData = msgListAd.getMsgListBaiduAdData(newsList.get(i), presenter.getPageType(), finishInfo.getComeFrom(), baiduAd);
                    // When the Baidu slot got no ad, the last GDT ad fills it and the item is
                    // flagged as a backup; the gdt and toutiao branches below use the same
                    // fallback, and a null returned bean skips it.
                    if (msgListBaiduAdData != null && msgListBaiduAdData.getmNativeAd() == null) {
                        Logger.i(Logger.TAG, "finishlog3", "CleanFinishNewsListActivity showNewsData  have no baidu ut use backup--->" + i);
                        msgListAd.getNewsListGDTBackUpAdData(newsList.get(i), gdtAd);
                        newsList.get(i).setBackUpAd(true);
                    }
                } else if (newsList.get(i).getType().equalsIgnoreCase("gdt")) {
                    Logger.i(Logger.TAG, "finishlog3", "CleanFinishNewsListActivity showNewsData  needGDTAdData--->" + i);
                    CleanMsgNewsInfo.MsgListBean msgListGDTAdData = msgListAd.getNewsListGDTAdData(newsList.get(i), presenter.getPageType(), finishInfo.getComeFrom(), gdtAd);
                    if (msgListGDTAdData != null && msgListGDTAdData.getmGDTAd() == null) {
                        Logger.i(Logger.TAG, "finishlog3", "CleanFinishNewsListActivity showNewsData  have no gdt ut use backup--->" + i);
                        msgListAd.getNewsListGDTBackUpAdData(newsList.get(i), gdtAd);
                        newsList.get(i).setBackUpAd(true);
                    }
                } else if (newsList.get(i).getType().equalsIgnoreCase("toutiao")) {
                    CleanMsgNewsInfo.MsgListBean touTiaoBean = msgListAd.getNewsListTouTiaoAdData(newsList.get(i), presenter.getPageType(), finishInfo.getComeFrom(), touTiaoAd);
                    Logger.i(Logger.TAG, "finishlog3", "CleanFinishNewsListActivity showNewsData  needTouTiaoData--->" + i + " mTouTiaoBean " + touTiaoBean);
                    if (touTiaoBean != null && touTiaoBean.getTouTiaoAd() == null) {
                        Logger.i(Logger.TAG, "finishlog3", "CleanFinishNewsListActivity showNewsData TouTiaoAd have no gdt but use backup--->" + i);
                        msgListAd.getNewsListGDTBackUpAdData(newsList.get(i), gdtAd);
                        newsList.get(i).setBackUpAd(true);
                    }
                }
                if (newsList.get(i).getAdContent() != null) {
                    Logger.i(Logger.TAG, "finishlog3", "CleanFinishDoneNewsListActivity showNewsData getAdContent " + newsList.get(i).getAdContent()
                            + " getTitle " + newsList.get(i).getTitle() + " getType " + newsList.get(i).getType() + " 第几条数据 " + i);
                }
            }

            // Appends to the adapter, so earlier pages stay in the list.
            newsAdapter.addAll(newsList);
        } else {
            ToastUitl.show("没有更多了", 500);
        }
    }

    @Override
    public void showMoreNewsData(List<CleanMsgNewsInfo.MsgListBean> newsList) {
    }

    /**
     * No more pages: clears the failure flag so onLoadMore does not step back for a retry, hides
     * the footer and shows a toast.
     */
    @Override
    public void showEmptyView() {
        Logger.i(Logger.TAG, "pagelogdata", "******showEmptyView*****Log结束****************-");
        loadFailed = false;
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        ToastUitl.show("没有更多了", 500);
    }

    /**
     * On the first page the list is replaced by the retry view; on later pages only a toast
     * appears. loadFailed makes the next onLoadMore request the same page again.
     */
    @Override
    public void showRequestErro() {
        Logger.i(Logger.TAG, "pagelogdata", "******showRequestErro*****Log结束****************-");
        if (webCurPage == 1) {
            recyclerView.setVisibility(View.GONE);
            loadingView.reloading(this);
            loadingView.showNoNetView();
        }
        ToastUitl.show("网络异常，请稍候", 500);
        loadFailed = true;
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
    }

    /**
     * Like showRequestErro but without setting loadFailed, so paging does not step back.
     */
    @Override
    public void showNoNetwork() {
        Logger.i(Logger.TAG, "finishlog", "CleanFinishDoneNewsListActivity showNoNetwork ");
        if (webCurPage == 1) {
            recyclerView.setVisibility(View.GONE);
            loadingView.reloading(this);
            loadingView.showNoNetView();
        }
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        ToastUitl.show("哎呀，没网了!", 500);
    }

    /**
     * Returns a GDT express view for the news item at position, or null. The item must map to a
     * detail bean whose resource is not 1 and whose first common switch is GDT_Switch. A view the
     * adapter already holds for that position is reused; otherwise one is prepared from the
     * provider registered under adsCode plus adsId, kept for onDestroy, and given a callback that
     * reports clicks.
     */
    public NativeExpressADView getCacheGDTMediaAdData(int position, CleanMsgNewsInfo.MsgListBean bean) {
        AdControllerInfoList.DetailBean detailBean = CleanDoneAdCacheUtil.getNewsListDetailBean(bean, presenter.getPageType(), finishInfo.getComeFrom());
        if (detailBean != null && detailBean.getResource() != 1) {
            if (detailBean.getCommonSwitch() != null && detailBean.getCommonSwitch().size() > 0
                    && "GDT_Switch".equals(detailBean.getCommonSwitch().get(0).getSwitchCode())) {
                if (newsAdapter != null && newsAdapter.getHashMapNativeExpressADView(position) != null) {
                    return newsAdapter.getHashMapNativeExpressADView(position);
                }
                // The provider key is the ads code joined with the first switch's ads id; when no
                // provider is registered under it, the method returns null.
                AdProvider adPresenter = AdController.getInstance().getAdProvider(detailBean.getAdsCode() + detailBean.getCommonSwitch().get(0).getAdsId());
                Logger.i(Logger.TAG, "finishlog", "CleanFinishNewsListActivity getCacheGDTMediaAdData adPresenter!!!!!!!!--->" + adPresenter);
                if (adPresenter != null) {
                    NativeExpressADView mGDTMediaAd = ((ExpressAdProvider) adPresenter).prepareAdInfo(detailBean.getCommonSwitch().get(0).getAdsId(), "baidu_save_id", detailBean.getAdsCode());
                    if (mGDTMediaAd != null) {
                        expressAdViews.add(mGDTMediaAd);//为销毁广告的时候，调用gdtMediaAd.destroy();
                    }
                    ExpressAdProvider gdtPresenter = (ExpressAdProvider) adPresenter;
                    if (gdtPresenter != null) {
                        // Only the click callback reports, with code 1; the other callbacks are
                        // left empty.
                        gdtPresenter.setOnAdResponseCallBack(new AdLoadCallback() {
                            @Override
                            public void OnAdSuccess(List list) {

                            }

                            @Override
                            public void OnAdFailed() {

                            }

                            @Override
                            public void onADExposure(Object o) {

                            }

                            @Override
                            public void onADClicked(Object o) {
                                CleanDoneAdStatistics.adStatisticsReport(detailBean, 1);
                            }

                            @Override
                            public void OnAdClose(Object o) {

                            }

                            @Override
                            public void onADOpenOverlay(Object o) {

                            }
                        });
                    }
                    Logger.i(Logger.TAG, "finishlog", "CleanFinishNewsListActivity getCacheGDTMediaAdData mGDTMediaAd!!!!!!!!--->" + mGDTMediaAd);
                    return mGDTMediaAd;
                }
            }
        }
        return null;
    }

    /**
     * 闪烁view
     *
     * @param view
     */
    private void blinkView(final ImageView view) {
        // Fades the view between 10% and full opacity, 1000 ms per run; a repeat count of 10 means
        // 11 runs, about 11 seconds, and REVERSE alternates the direction, so the last run fades
        // in before the end listener hides the arrow for good.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setRepeatCount(10);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.INVISIBLE);
            }
        });
        view.setAnimation(alphaAnimation);
        alphaAnimation.start();
    }

    /**
     * EventBus delivers DownloadTaskInfo events to this method on the main thread after the
     * registration in initViewAndData; each app adapter that has been built refreshes the matching
     * download state.
     */
    public void onEventMainThread(DownloadTaskInfo info) {
        if (cardAppAdapter != null) {
            cardAppAdapter.refreshBtn(info);
        }
        if (gridAppAdapter != null) {
            gridAppAdapter.reflashViewItem(info.getPackageName());
        }
    }

    /**
     * Retry from the loading view: shows the spinner again and requests the current page.
     */
    @Override
    public void onLoadingRefresh() {
        loadingView.showLoadingView();
        loadNewsData();
    }

    @Override
    public void downAdComplete(String adType) {
    }

    /**
     * Delegates to the controller, which fills businessImage and businessText for the given
     * request type.
     */
    private void requestBusinessAd(String requestType) {
        businessAdController.requesBusinessAd(requestType, businessImage, this, businessText);
    }

    /**
     * The back key is consumed and routed to onBackPressed, so the exit popup logic also runs for
     * the hardware button; other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                onBackPressed();
                return true;
            }
        return super.onKeyDown(keyCode, event);
    }
}
