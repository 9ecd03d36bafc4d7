/*
 * Runs the page shown after a clean finishes. It shows the cleaned amount, a recommended-ad
 * header, an app list or grid or WeChat shortcut rows, a title-bar ad or rotating business icon, a
 * bottom banner, and a paged news feed whose ad slots are filled from cached Baidu and GDT ads.
 * Setup runs initViews first, then initViews2: initIntentData picks the page type from the
 * "clean_content" extra, initBaidu requests the page ads, setupRecyclerView attaches the headers,
 * and ensureControllerAndLoad requests the first news page. Ads and news come back through
 * AdShowCallback and ICleanFinishNewsView callbacks. Those callbacks share pageType, comeFrom,
 * contentSource, the rotation index adClickCount and the business-icon list with its index
 * adRetryCount.
 */
package com.eldatix.clean.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.seldeno.next.common.commonwidget.banner.CustomBanner;
import com.seldeno.next.irecyclerview.IRecyclerView;
import com.seldeno.next.irecyclerview.OnLoadMoreListener;
import com.seldeno.next.irecyclerview.OnRefreshListener;
import com.baidu.mobad.feeds.NativeResponse;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.qq.e.comm.util.AdError;
import com.eldatix.clean.adapter.CleanFinishNewCardAppListAdapter;
import com.eldatix.clean.adapter.CleanFinishNewsListAdapter;
import com.eldatix.clean.adapter.RecomandGridViewAppAdapter;
import com.eldatix.clean.adhelper.AdShowCallback;
import com.eldatix.clean.analytics.UmengReporter;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.controler.ActivityCallback;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.entity.CleanMsgNewsInfo;
import com.eldatix.clean.entity.CleanWanKaBean;
import com.eldatix.clean.entity.UrlAdInfo;
import com.eldatix.clean.model.CleanFinishNewsControler;
import com.eldatix.clean.model.ICleanFinishNewsView;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.clean.view.MaxHeightListView;
import com.eldatix.clean.view.RelativeLayoutForGridView;
import com.eldatix.toutiao.R;
import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.TimerTask;
import android.widget.FrameLayout;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.eldatix.clean.adhelper.CleanDoneAdHelper;
import com.eldatix.clean.util.TextUtil;
import android.content.Intent;
import com.baidu.mobads.AdView;
import com.eldatix.clean.adhelper.AdManager;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.entity.CleanDownLoadHotAppInfo;
import android.net.Uri;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.eldatix.clean.adhelper.AdController;
import com.eldatix.clean.adhelper.AdLoadCallback;
import com.eldatix.clean.adhelper.AdProvider;
import com.eldatix.clean.adhelper.BaiduAdCache;
import com.eldatix.clean.adhelper.GdtAdProvider;
import com.eldatix.clean.entity.CleanGDTApiInfo;
import java.util.Calendar;
import com.eldatix.clean.util.QueryFileUtil;
import android.animation.ObjectAnimator;
import android.util.Log;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.irecyclerview.widget.LoadMoreFooterView;
import com.eldatix.clean.adapter.CustomNormalBannerAdapter;
import com.eldatix.clean.receiver.HomeWatcherReceiver;
import com.eldatix.clean.util.BackHomeAdUtil;
import com.eldatix.clean.adhelper.ExpressAdProvider;
import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import com.eldatix.clean.adhelper.CleanAdDownloadService;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.toutiao.pojo.BaseResponseData;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.view.SelfPushView;
import java.io.File;

/**
 * Acts as its own click handler, list paging listener, ad-result callback and news view, so the ad
 * managers and CleanFinishNewsControler call straight back into this instance. The news controller
 * must exist before loadNewsData, and the header views must be attached before the adapter is set.
 */
public class CleanFinishDoneNewsListActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener, AdShowCallback, ActivityCallback, ICleanFinishNewsView, CleanCommenLoadingView.RefreshListener {

    /**
     * Created lazily by the first bottom-ad result; once non-null, later bottom results are
     * ignored.
     */
    private CustomBanner<String> bannerView;
    /**
     * Built in setupRecyclerView over msgList; showNewsData appends each page to it.
     */
    private CleanFinishNewsListAdapter newsAdapter;
    /**
     * Created on demand by ensureControllerAndLoad; loadNewsData and onLoadMore call it with
     * pageType and webCurPage.
     */
    private CleanFinishNewsControler newsController;
    private IRecyclerView recyclerView;
    /**
     * Toggles between a spinner, a no-network view with retry, and hidden once the first page or
     * header ad arrives.
     */
    private CleanCommenLoadingView loadingView;
    private TextView titleTextView;

    private View headContentView;
    private View funcHeadView;
    private ViewStub headViewStub;
    private LinearLayout firstItemLayout;
    private LinearLayout secondItemLayout;
    private LinearLayout thirdItemLayout;
    private LinearLayout fourthItemLayout;
    private ImageView firstItemIcon;
    private ImageView secondItemIcon;
    private ImageView thirdItemIcon;
    private TextView firstItemTitle;
    private TextView firstItemDesc;
    private TextView secondItemTitle;
    private TextView secondItemDesc;
    private TextView thirdItemTitle;
    private TextView thirdItemDesc;
    private AdControllerInfo currentAdInfo;
    /**
     * Inflated header holding the recommended-app list or grid; attached only for pages other than
     * "wxql".
     */
    private View appHeadView;
    /**
     * Inflated header holding the ad slot (small, three-picture, big, express or showSohuAd
     * layouts). It is always the first header, and mRootView points at the same view.
     */
    private View rootView;
    private ViewStub adVideoStub;
    private ViewStub firstExtraStub;
    private ViewStub secondExtraStub;
    private ViewStub thirdExtraStub;
    private ViewStub fourthExtraStub;
    private ViewStub fifthExtraStub;
    private MaxHeightListView appListView;
    private RelativeLayoutForGridView appGridLayout;
    private TextView listTitleText;
    private TextView gridTitleText;
    private RelativeLayout gridContainer;

    private LinearLayout headerContainer = null;
    private LinearLayout extraLayout = null;
    private LinearLayout bigAdLayout = null;
    /**
     * Entry point from the "clean_comefrom" extra; it picks analytics events and what
     * onBackPressed does.
     */
    private String comeFrom = "";
    /**
     * Value of the "clean_content" extra; it picks the page type, the result text and which ad
     * configs are read.
     */
    private String contentSource = "";
    private long garbageSize = 0;
    /**
     * Comma-separated sizes passed from the WeChat clean screen; initIntentData reads only its
     * non-zero fields.
     */
    private String pendingKey = null;
    /**
     * Created when the activity is constructed, so its messages run on that thread's looper.
     * Message 2 starts the arrow blink, and the title-ad rotations post themselves here every six
     * seconds.
     */
    Handler handler;
    /**
     * Reused as a 1-based position in pendingKey (the first non-zero field), not as a display
     * type. onClick subtracts one from it to pick the WeChat clean tab.
     */
    int adShowType = 0;
    /**
     * 1-based position of the second non-zero field in pendingKey, or 0 if there is none.
     */
    int cleanCountB = 0;

    private DialogWithTitle downloadDialog;

    private RecomandGridViewAppAdapter gridAppAdapter;
    private CleanFinishNewCardAppListAdapter cardAppListAdapter;
    private LinearLayoutManager layoutManager;

    private List<String> newsTitles = new ArrayList<String>();
    private List<UrlAdInfo.ApkListBean> apkAdList = new ArrayList<>();
    private List<CleanMsgNewsInfo.MsgListBean> msgList = new ArrayList<>();

    private int newsListType = 0;


    /**
     * Set by the controller through haveMoreData; while false, onLoadMore only hides the footer.
     */
    private boolean hasMore = true;
    /**
     * Page number last reported to showNewsData; it is also the page requested on load more.
     */
    private int webCurPage = 1;
    /**
     * Local page counter compared with webCurPage so one scroll sends at most one request per
     * reported page.
     */
    private int myPage = 1;
    /**
     * "sjjs" for speed and notification cleans, "wxql" for WeChat clean and "ljsm" for every other
     * content. It stays null when the intent has no extras.
     */
    private String pageType = null;
    private TextView garbageSizeText;
    private TextView overtakePercentText;
    private ImageView adBadgeImage;
    private ImageView arrowImageView;
    private RelativeLayout adContainer;
    private LinearLayout adClickLayout;
    private TextView adTipText;
    private final int maxAdCount = 2;
    private ImageView finishStarImage;
    /**
     * Set in initViewAndData; onDestroy reports the whole seconds since then.
     */
    private long createTime;
    /**
     * Baidu ad last shown in the header by initAdCache; getCacheBaiduData compares feed ads
     * against it.
     */
    private NativeResponse nativeAd;
    /**
     * Index of the next title-bar ad to show. Both the Baidu and the GDT rotation advance it, and
     * the rotation stops once it reaches the list size.
     */
    private int adClickCount;
    /**
     * True only until the first onResume; it stops the WeChat header reload on that first pass.
     */
    private boolean firstLoad;
    /**
     * Set when a WeChat shortcut opens another screen; the next onResume on a "wxql" page reloads
     * the header ad and clears it.
     */
    private boolean reported;
    private ImageView businessAdIcon;
    
    /**
     * Every express ad view added here is destroyed in onDestroy.
     */
    private List<NativeExpressADView> expressAdViews = new ArrayList<>();
    /**
     * Maps a downloaded package name to the WanKa ad that started the download, so the
     * download-complete event can send that ad's success reports.
     */
    private HashMap<String, CleanWanKaBean> packageToWanKaMap = new HashMap<>();
    /**
     * False for the first second after getContentViewId; onKeyDown swallows back presses while it
     * is false.
     */
    private boolean backKeyEnabled;
    /**
     * Business icons from requestIdentifyAd, with installed packages removed; adRetryCount indexes
     * the one on screen.
     */
    List<ADFloatInfo.IconListBean> iconList = new ArrayList<>();
    /**
     * Index of the business icon on screen; showNextBusinessIcon advances it and wraps it to 0.
     */
    private int adRetryCount;
    private boolean headerAdded;
    private boolean footerAdded;

    /**
     * Runs before onCreate. It sets the counters and the message handler whose message 2 blinks
     * the arrow.
     */
    public CleanFinishDoneNewsListActivity() {
        adLoaded = false;
        createTime = 0L;
        nativeAd = null;
        adShowCount = 0;
        adClickCount = 0;
        firstLoad = true;
        reported = false;
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The only message handled is 2, sent once by initViews; any other what value is
                // ignored.
                switch (msg.what) {
                    case 2:
                        blinkAndHide(arrowImageView);
                        break;
                    default:
                        break;
                }
            }
        };
        backKeyEnabled = true;
        adRetryCount = 0;
        headerAdded = false;
        footerAdded = false;
    }

    @Override
    public int getContentViewId() {
        // Ignore the back key during the first second after opening
        backKeyEnabled = false;
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
        // The task sleeps one second and then sets backKeyEnabled true again. If the sleep is
        // interrupted, the flag stays false and back presses keep being swallowed.
        ThreadTaskUtil.executeNormalTask(new TimerTask() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    backKeyEnabled = true;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        // The layout is inflated by the base class after this returns, so the findViewById calls
        // in initViews depend on this id.
        return R.layout.activity_clean_finish_done_newslist;
    }


    @Override
    public void initViewAndData() {
        // Registration is needed for the two onEventMainThread handlers and is matched by
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        createTime = System.currentTimeMillis();
        // initViews must come first: initViews2 leads to showCleanResult and setBackTitle, which
        // write to views found here.
        initViews();
        initViews2();
        UmengAnalytics.onEvent(this, "clean_finish_page_show");
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted; every other key goes to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if(backKeyEnabled) {
                    Logger.i(Logger.TAG, "devlog", "265  这个位置是屏蔽按钮的时候");
                    return super.onKeyDown(keyCode, event);
                }else {
                    Logger.i(Logger.TAG, "devlog", "  269这个位置是屏蔽按钮的时候");
                    // Returning true consumes the event, so the activity stays open during the
                    // first second.
                    return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }


    private void initViews() {
        titleTextView = (TextView) findViewById(R.id.tv_title);
        businessAdIcon = (ImageView) findViewById(R.id.iv_main_business);
        businessAdIcon.setOnClickListener(this);

        loadingView = (CleanCommenLoadingView) findViewById(R.id.id_stickynavlayout_new_loadding);
        loadingView.setRefreshListener(this);

        recyclerView = (IRecyclerView) findViewById(R.id.id_stickynavlayout_new_innerscrollview);
        recyclerView.setHasFixedSize(true);

        // Without a connection, the list is hidden and the retry view is shown; its refresh calls
        // onLoadingRefresh. The news request is still sent later by ensureControllerAndLoad.
        if (!NetworkUtil.hasNetWork()) {
            loadingView.reloading(this);
            loadingView.showNoNetView();
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            loadingView.showLoadingView();
        }

        // The three headers are inflated without a parent so setupRecyclerView can add them to the
        // list later.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_clean_finish_done_newslist_head_ad, null);
        appHeadView = LayoutInflater.from(this).inflate(R.layout.activity_clean_finish_done_newslist_head_app, null);
        funcHeadView = LayoutInflater.from(this).inflate(R.layout.activity_clean_finish_done_newslist_head_func, null);
        // The m-prefixed copies are what initHeadAdView and filterWankaUrl read, so they must be
        // set before any ad result arrives.
        mRootView = rootView;
        mLoadingView = loadingView;
        mRecyclerView = recyclerView;

        arrowImageView = (ImageView) findViewById(R.id.arrow_iv);
        // Starts the blink at once; the handler calls blinkAndHide, which hides the arrow when the
        // animation ends.
        handler.sendEmptyMessage(2);

        garbageSizeText = (TextView) findViewById(R.id.clean_finish_garbage_tv);

        overtakePercentText = (TextView) findViewById(R.id.tv_clean_finish_top_desc);
        finishStarImage = (ImageView) findViewById(R.id.iv_finish_done_star);

        adBadgeImage = (ImageView) findViewById(R.id.cleanapp_iv_ad);
        adContainer = (RelativeLayout) findViewById(R.id.cleanapp_iv_ad_rlyt);
        adClickLayout = (LinearLayout) findViewById(R.id.rl_ad);
        adTipText = (TextView) findViewById(R.id.news_summary_ad);
    }

    /**
     * Loads a GDT express ad into the header's express_ad_container when the header config has
     * adType 5. The video stub is inflated first, so the container exists before the ad callback
     * looks for it.
     */
    private void loadHeadExpressAd(AdControllerInfo adControllerInfo) {
        adVideoStub = (ViewStub) rootView.findViewById(R.id.clean_ad_video_viewstub);
        // After its first inflate a ViewStub is removed from the hierarchy, so a repeat call finds
        // null and skips inflating.
        if (adVideoStub != null) {
            adVideoStub.inflate();
        }

        int adWidth = -1;
        int adHeight = -2;

        ADSize adSize = new ADSize(adWidth, adHeight);
        Logger.i(Logger.TAG,"tuijian","--initHeadMediaVideoView--getAdsCode---" + adControllerInfo.getDetail().getAdsCode());
        // The app id comes from preferences and the ad id from the first commonSwitch entry, so
        // the config must have at least one switch.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(this, adSize, PrefsCleanUtil.getInstance().getString("gdt_appid_from_net", "YOUR_GDT_APP_ID"), adControllerInfo.getDetail().getCommonSwitch().get(0).getAdsId(), new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                Logger.i(Logger.TAG,"tuijian","-----initHeadMediaVideoView----onNoAD-");

            }


            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                Logger.i(Logger.TAG,"tuijian","-----initHeadMediaVideoView----onADLoaded-");

                // An empty list leaves the container untouched and reports nothing.
                if (adList.size() > 0) {
                    // One ad is picked at random from what was returned; with three ads, num is 0,
                    // 1 or 2.
                    int num = new Random().nextInt(adList.size());
                    Logger.i(Logger.TAG,"tuijian","-----initHeadMediaVideoView----随机num-"+num);
                    final NativeExpressADView view = adList.get(num);
                    // If the chosen view is already the container's first child, nothing is
                    // re-added, rendered or reported again.
                    if (((ViewGroup) rootView.findViewById(R.id.express_ad_container)).getChildCount() > 0 && ((ViewGroup) rootView.findViewById(R.id.express_ad_container)).getChildAt
                            (0) == view) {
                        return;
                    }
                    if (((ViewGroup) rootView.findViewById(R.id.express_ad_container)).getChildCount() > 0) {
                        ((ViewGroup) rootView.findViewById(R.id.express_ad_container)).removeAllViews();
                    }
                    // A view can have only one parent, so it is detached before addView, which
                    // would otherwise throw.
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    ((ViewGroup) rootView.findViewById(R.id.express_ad_container)).addView(view);
                    // render starts the SDK drawing; the render callbacks only log.
                    view.render();

                    // Kept so onDestroy can release the view.
                    expressAdViews.add(view);
                    // Type 0 reports a show with the header config.
                    adStatisticsReport(adControllerInfo, 0);
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                Logger.i(Logger.TAG,"tuijian","-----initHeadMediaVideoView----onRenderFail-");

            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                Logger.i(Logger.TAG,"tuijian","-----initHeadMediaVideoView----onRenderSuccess-");
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                Logger.i(Logger.TAG,"tuijian","-----initHeadMediaVideoView----onADExposure-");

            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                Logger.i(Logger.TAG,"tuijian","-----initHeadMediaVideoView----onADClicked-");

            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                Logger.i(Logger.TAG,"tuijian","-----initHeadMediaVideoView----onADClosed-");

                // Closing empties the container and hides it, so the header shows nothing in that
                // slot.
                if (((ViewGroup) rootView.findViewById(R.id.express_ad_container)).getChildCount() > 0) {
                    ((ViewGroup) rootView.findViewById(R.id.express_ad_container)).removeAllViews();
                    ((ViewGroup) rootView.findViewById(R.id.express_ad_container)).setVisibility(View.GONE);
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                Logger.i(Logger.TAG,"tuijian","-----initHeadMediaVideoView----onADLeftApplication-");

            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                Logger.i(Logger.TAG,"tuijian","-----initHeadMediaVideoView----onADOpenOverlay-");
                // Opening the overlay is the only event reported as a click (type 1) for the
                // express header.
                adStatisticsReport(adControllerInfo, 1);
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                Logger.i(Logger.TAG,"tuijian","-----initHeadMediaVideoView----onADCloseOverlay-");

            }
        });
        // Asks for up to ten ads; onADLoaded places a single one of them.
        nativeExpressAD.loadAD(10);
        // The recommend show event is sent when the request is made, before any ad has loaded.
        reportRecommendAdEvent(adControllerInfo, false);
    }





    private IRecyclerView mRecyclerView;
    private CleanCommenLoadingView mLoadingView;
    private View mRootView = null;

    private ViewStub mHeadSmallAdViewStub, mHeadThreeAdViewStub, mHeadBigAdViewStub, mAdViewStub;

    private LinearLayout mHeadViewSmallAdLlyt = null;

    private LinearLayout mHeadViewThreeAdLlyt = null;

    private LinearLayout mHeadViewBigAdLlyt = null;

    private String mComeFrom = "";
    private String mContentSource = "";//为哪里模块看新闻


    int mAdShowType = 0;



    /**
     * 头部广告样式：0 小图，1 三图，2 大图
     */
    private void initHeadAdView(final int index, String bigPicUrl, final NativeResponse mNativeAd, final NativeADDataRef mGdtAd, final CleanWanKaBean mWanKaAd, final AdControllerInfo adControllerInfo) {
        // Text comes from the first non-null ad source, tried in the order Baidu, GDT, WanKa, and
        // is written into the config's detail before the show report, so the statistics carry that
        // ad's title, description and package. Each branch inflates its stub once, makes only its
        // own layout visible, fills text and images, records an impression and wires the click.
        // The method ends by hiding the loading view and showing the list.
        String title = null, desc = null;
        String mAppPackage = null;
        Logger.i(Logger.TAG, "wanka", "-----initHeadAdView----mGdtAd-" + mGdtAd);
        Logger.i(Logger.TAG, "wanka", "-----initHeadAdView----mNativeAd-" + mNativeAd);
        Logger.i(Logger.TAG, "wanka", "-----initHeadAdView----mWanKaAd-" + mWanKaAd);
        if (mNativeAd != null) {
            title = mNativeAd.getTitle();
            desc = mNativeAd.getDesc();
            mAppPackage = mNativeAd.getAppPackage();
        } else if (mGdtAd != null) {
            title = mGdtAd.getTitle();
            desc = mGdtAd.getDesc();
        } else if (mWanKaAd != null) {
            // Only the first WanKa item is used; showWanKaAd checks the item list is non-empty
            // before calling here.
            title = mWanKaAd.getItems().get(0).getTitle();
            desc = mWanKaAd.getItems().get(0).getSubTitle();
            mAppPackage = mWanKaAd.getItems().get(0).getPackageName();
        }

        Logger.i(Logger.TAG, "wanka", "-----initHeadAdView----title-" + title);
        Logger.i(Logger.TAG, "wanka", "-----initHeadAdView----desc-" + desc);
        Logger.i(Logger.TAG, "wanka", "-----initHeadAdView----imgUrl-" + bigPicUrl);
        adControllerInfo.getDetail().setTitle(title);
        adControllerInfo.getDetail().setAppPackage(mAppPackage);
        adControllerInfo.getDetail().setDesc(desc);
        // One show is reported per call, whatever the layout index.
        adStatisticsReport(adControllerInfo, 0);
        if (index == 0) {
            //显示小图
            mHeadSmallAdViewStub = (ViewStub) (mRootView.findViewById(R.id.clean_ad_small_viewstub));
            // The stub is non-null only on the first use of this style; later calls reuse the
            // layout it already inflated.
            if (mHeadSmallAdViewStub != null) {
                mHeadSmallAdViewStub.inflate();
            }
            mHeadViewSmallAdLlyt = (LinearLayout) mRootView.findViewById(R.id.layout_root_small);
            Logger.i(Logger.TAG, "wanka", "-----small图----mHeadViewSmallAdLlyt-" + mHeadViewSmallAdLlyt);
            Logger.i(Logger.TAG, "wanka", "-----small图----mHeadViewThreeAdLlyt-" + mHeadViewThreeAdLlyt);
            Logger.i(Logger.TAG, "wanka", "-----small图----mHeadViewBigAdLlyt-" + mHeadViewBigAdLlyt);
            // Layouts of other styles may exist from earlier calls, so all three are toggled to
            // leave just the small one visible.
            if (mHeadViewSmallAdLlyt != null) {
                mHeadViewSmallAdLlyt.setVisibility(View.VISIBLE);
            }
            if (mHeadViewThreeAdLlyt != null) {
                mHeadViewThreeAdLlyt.setVisibility(View.GONE);
            }
            if (mHeadViewBigAdLlyt != null) {
                mHeadViewBigAdLlyt.setVisibility(View.GONE);
            }
            ((TextView) mRootView.findViewById(R.id.news_summary_ptime_tv)).setVisibility(View.GONE);//时间
            // The "ad" label follows the clean_finish_list_ad_icon_show preference, which defaults
            // to shown.
            boolean adIconShow=PrefsUtil.getInstance().getBoolean("clean_finish_list_ad_icon_show", true);
            //广告标签
            if(adIconShow) {
                ((TextView) mRootView.findViewById(R.id.news_summary_ad)).setVisibility(View.VISIBLE);
            }else {
                ((TextView) mRootView.findViewById(R.id.news_summary_ad)).setVisibility(View.GONE);
            }
            mRootView.findViewById(R.id.v_ad_hint).setVisibility(View.VISIBLE);

            ((TextView) mRootView.findViewById(R.id.news_summary_title_tv_small)).setText(title);
            ((TextView) mRootView.findViewById(R.id.news_summary_digest_tv_small)).setText(desc);
            ImageLoaderUtils.display(this, (ImageView) mRootView.findViewById(R.id.news_summary_photo_iv), bigPicUrl, R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);

            Logger.i(Logger.TAG, "wanka", "-----small图----mHeadSmallAdViewStub-" + mHeadSmallAdViewStub);
            Logger.i(Logger.TAG, "wanka", "-----small图----mHeadThreeAdViewStub-" + mHeadThreeAdViewStub);
            Logger.i(Logger.TAG, "wanka", "-----small图----mHeadBigAdViewStub-" + mHeadBigAdViewStub);


            // A GDT ad records its exposure on the layout, and its click hands the same layout to
            // the SDK before sending statistics.
            if (mGdtAd != null) {
                mGdtAd.onExposured(mHeadViewSmallAdLlyt);
                if (mHeadViewSmallAdLlyt != null) {
                    mHeadViewSmallAdLlyt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mGdtAd.onClicked((LinearLayout) (mRootView.findViewById(R.id.layout_root_small)));
                            adStatisticsReport(adControllerInfo, 1);
                            reportRecommendAdEvent(adControllerInfo, true);

                            if (mGdtAd.isAPP()) {
                                Logger.i(Logger.TAG, "gdt", "--adClickTimeRecord--下载类型--");
                            } else {
                                Logger.i(Logger.TAG, "gdt", "--adClickTimeRecord--链接类型--");
                            }
                            // The last argument is true for GDT and false for Baidu ads.
                            CleanDoneAdHelper.getInstance().adClickTimeRecord(mGdtAd.getTitle(), mGdtAd.getImgUrl(), true);
                        }
                    });
                }
            } else if (mNativeAd != null) {
                // A Baidu ad records its impression on the layout and passes the clicked view to
                // handleClick.
                mNativeAd.recordImpression(mHeadViewSmallAdLlyt);
                if (mHeadViewSmallAdLlyt != null) {
                    mHeadViewSmallAdLlyt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mNativeAd.handleClick(v);
                            adStatisticsReport(adControllerInfo, 1);

                            if (mNativeAd.isDownloadApp()) {
                                Logger.i(Logger.TAG, "baidu", "--adClickTimeRecord--下载类型--");
                            } else {
                                Logger.i(Logger.TAG, "baidu", "--adClickTimeRecord--链接类型--");
                            }

                            reportRecommendAdEvent(adControllerInfo, true);
                            CleanDoneAdHelper.getInstance().adClickTimeRecord(mNativeAd.getTitle(), mNativeAd.getImageUrl(),false);

                        }
                    });
                }

            } else if (mWanKaAd != null) {
                // bindWanKaAd sends the exposure reports at once and sets the click handler that
                // runs the WanKa click flow.
                bindWanKaAd(mHeadViewSmallAdLlyt, mWanKaAd, adControllerInfo);
                reportRecommendAdEvent(adControllerInfo, true);
            }
        } else if (index == 1) {
            // The three-picture style needs three image URLs; the show methods choose index 1 only
            // when at least three are present.
            mHeadThreeAdViewStub = (ViewStub) (mRootView.findViewById(R.id.clean_ad_three_viewstub));
            if (mHeadThreeAdViewStub != null) {
                mHeadThreeAdViewStub.inflate();
            }
            mHeadViewThreeAdLlyt = (LinearLayout) mRootView.findViewById(R.id.layout_root_three);

            Logger.i(Logger.TAG, "wanka", "-----three图----mHeadViewSmallAdLlyt-" + mHeadViewSmallAdLlyt);
            Logger.i(Logger.TAG, "wanka", "-----three图----mHeadViewThreeAdLlyt-" + mHeadViewThreeAdLlyt);
            Logger.i(Logger.TAG, "wanka", "-----three图----mHeadViewBigAdLlyt-" + mHeadViewBigAdLlyt);
            if (mHeadViewSmallAdLlyt != null) {
                mHeadViewSmallAdLlyt.setVisibility(View.GONE);
            }
            if (mHeadViewThreeAdLlyt != null) {
                mHeadViewThreeAdLlyt.setVisibility(View.VISIBLE);
            }
            if (mHeadViewBigAdLlyt != null) {
                mHeadViewBigAdLlyt.setVisibility(View.GONE);
            }

            ((TextView) mRootView.findViewById(R.id.news_summary_ptime_tv)).setVisibility(View.GONE);//时间
            boolean adIconShow=PrefsUtil.getInstance().getBoolean("clean_finish_list_ad_icon_show", true);
            //广告标签
            if(adIconShow) {
                ((TextView) mRootView.findViewById(R.id.news_summary_ad)).setVisibility(View.VISIBLE);
            }else {
                ((TextView) mRootView.findViewById(R.id.news_summary_ad)).setVisibility(View.GONE);
            }
            mRootView.findViewById(R.id.v_ad_hint).setVisibility(View.VISIBLE);

            ((TextView) mRootView.findViewById(R.id.news_summary_title_tv_three)).setText(title);
            ((TextView) mRootView.findViewById(R.id.news_summary_digest_tv_three)).setText(desc);


            Logger.i(Logger.TAG, "wanka", "-----three 图----mHeadSmallAdViewStub-" + mHeadSmallAdViewStub);
            Logger.i(Logger.TAG, "wanka", "-----three 图----mHeadThreeAdViewStub-" + mHeadThreeAdViewStub);
            Logger.i(Logger.TAG, "wanka", "-----three 图----mHeadBigAdViewStub-" + mHeadBigAdViewStub);


            if (mGdtAd != null) {
                // Reads images 0 to 2 of the GDT list; showGdtAd sends index 1 only when that list
                // has three or more.
                ImageLoaderUtils.display(this, (ImageView) mRootView.findViewById(R.id.news_summary_photo_iv_left), mGdtAd.getImgList().get(0), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                ImageLoaderUtils.display(this, (ImageView) mRootView.findViewById(R.id.news_summary_photo_iv_middle), mGdtAd.getImgList().get(1), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                ImageLoaderUtils.display(this, (ImageView) mRootView.findViewById(R.id.news_summary_photo_iv_right), mGdtAd.getImgList().get(2), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                mGdtAd.onExposured(mHeadViewThreeAdLlyt);
                if (mHeadViewThreeAdLlyt != null) {
                    mHeadViewThreeAdLlyt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mGdtAd.onClicked((LinearLayout) (mRootView.findViewById(R.id.layout_root_three)));
                            adStatisticsReport(adControllerInfo, 1);

                            if (mGdtAd.isAPP()) {
                                Logger.i(Logger.TAG, "gdt", "--adClickTimeRecord--下载类型--");
                            } else {
                                Logger.i(Logger.TAG, "gdt", "--adClickTimeRecord--链接类型--");
                            }
                            CleanDoneAdHelper.getInstance().adClickTimeRecord(mGdtAd.getTitle(), mGdtAd.getImgUrl(), true);
                        }
                    });
                }

            } else if (mNativeAd != null) {
                ImageLoaderUtils.display(this, (ImageView) mRootView.findViewById(R.id.news_summary_photo_iv_left), mNativeAd.getMultiPicUrls().get(0), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                ImageLoaderUtils.display(this, (ImageView) mRootView.findViewById(R.id.news_summary_photo_iv_middle), mNativeAd.getMultiPicUrls().get(1), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                ImageLoaderUtils.display(this, (ImageView) mRootView.findViewById(R.id.news_summary_photo_iv_right), mNativeAd.getMultiPicUrls().get(2), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                mNativeAd.recordImpression(mHeadViewThreeAdLlyt);
                if (mHeadViewThreeAdLlyt != null) {
                    mHeadViewThreeAdLlyt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mNativeAd.handleClick(v);
                            adStatisticsReport(adControllerInfo, 1);

                            if(mNativeAd.isDownloadApp()){
                                Logger.i(Logger.TAG, "baidu", "--adClickTimeRecord--下载类型--");
                            }else{
                                Logger.i(Logger.TAG, "baidu", "--adClickTimeRecord--链接类型--");
                            }
                            CleanDoneAdHelper.getInstance().adClickTimeRecord(mNativeAd.getTitle(), mNativeAd.getImageUrl(),false);
                        }
                    });
                }
            } else if (mWanKaAd != null) {
                // The three WanKa URLs come from the first item; showWanKaAd picks index 1 only
                // for type 7 with at least three URLs.
                String url1 = mWanKaAd.getItems().get(0).getImgUrl().get(0);
                String url2 = mWanKaAd.getItems().get(0).getImgUrl().get(1);
                String url3 = mWanKaAd.getItems().get(0).getImgUrl().get(2);
                ImageLoaderUtils.display(this, (ImageView) mRootView.findViewById(R.id.news_summary_photo_iv_left), url1, R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                ImageLoaderUtils.display(this, (ImageView) mRootView.findViewById(R.id.news_summary_photo_iv_middle), url2, R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                ImageLoaderUtils.display(this, (ImageView) mRootView.findViewById(R.id.news_summary_photo_iv_right), url3, R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);

                bindWanKaAd(mHeadViewThreeAdLlyt, mWanKaAd, adControllerInfo);
                reportRecommendAdEvent(adControllerInfo, true);
            }
        } else if (index == 2) {
            //大图
            mHeadBigAdViewStub = (ViewStub) (mRootView.findViewById(R.id.clean_ad_big_viewstub));
            if (mHeadBigAdViewStub != null) {
                mHeadBigAdViewStub.inflate();
            }
            mHeadViewBigAdLlyt = (LinearLayout) mRootView.findViewById(R.id.layout_root_big);

            Logger.i(Logger.TAG, "wanka", "-----big图----mHeadViewSmallAdLlyt-" + mHeadViewSmallAdLlyt);
            Logger.i(Logger.TAG, "wanka", "-----big图----mHeadViewThreeAdLlyt-" + mHeadViewThreeAdLlyt);
            Logger.i(Logger.TAG, "wanka", "-----big图----mHeadViewBigAdLlyt-" + mHeadViewBigAdLlyt);
            if (mHeadViewSmallAdLlyt != null) {
                mHeadViewSmallAdLlyt.setVisibility(View.GONE);
            }
            if (mHeadViewThreeAdLlyt != null) {
                mHeadViewThreeAdLlyt.setVisibility(View.GONE);
            }
            if (mHeadViewBigAdLlyt != null) {
                mHeadViewBigAdLlyt.setVisibility(View.VISIBLE);
            }


            // The time label is shown only for the WeChat clean content or the WeChat desktop
            // dialog entry.
            if ("clean_content_wxClean".equals(mContentSource) || "clean_comefrom_wx_desk_dialog".equals(mComeFrom)) {
                ((TextView) mRootView.findViewById(R.id.news_summary_ptime_tv)).setVisibility(View.VISIBLE);//时间
            }
            ((TextView) mRootView.findViewById(R.id.news_summary_ptime_tv)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mRootView.setVisibility(View.GONE);
                }
            });
            ((ImageView) mRootView.findViewById(R.id.new_summary_video_iv)).setVisibility(View.GONE);

            boolean adIconShow=PrefsUtil.getInstance().getBoolean("clean_finish_list_ad_icon_show", true);
            //广告标签
            if(adIconShow) {
                ((TextView) mRootView.findViewById(R.id.news_summary_ad)).setVisibility(View.VISIBLE);
            }else {
                ((TextView) mRootView.findViewById(R.id.news_summary_ad)).setVisibility(View.GONE);
            }
            mRootView.findViewById(R.id.v_ad_hint).setVisibility(View.VISIBLE);

            ((TextView) mRootView.findViewById(R.id.news_summary_title_tv_big)).setText(title);
            ((TextView) mRootView.findViewById(R.id.news_summary_digest_tv_big)).setText(desc);
            // Once the image loads, it is resized to the screen width minus 24 dp, keeping the
            // source aspect ratio. For example, on a 1080 px screen with 24 dp at 72 px, the width
            // is 1008; a 640×320 image has ratio 2.0, so the height is 504.
            ImageLoaderUtils.displayWithResScale(this, (ImageView) mRootView.findViewById(R.id.news_summary_photo_iv), bigPicUrl, R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle, new ImageLoaderUtils.onResLoadListner() {
                @Override
                public void onResLoad(int imgWidth, int imgHeight) {
                    ImageView imageView = (ImageView) mRootView.findViewById(R.id.news_summary_photo_iv);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                    layoutParams.width = DisplayUtil.getScreenWidth(CleanFinishDoneNewsListActivity.this) - DisplayUtil.dip2px(24.0f);
                    layoutParams.height = (int) (layoutParams.width / (imgWidth * 1.0f / imgHeight));
                    imageView.setLayoutParams(layoutParams);
                }
            });

            Logger.i(Logger.TAG, "wanka", "-----big图----mHeadSmallAdViewStub-" + mHeadSmallAdViewStub);
            Logger.i(Logger.TAG, "wanka", "-----big图----mHeadThreeAdViewStub-" + mHeadThreeAdViewStub);
            Logger.i(Logger.TAG, "wanka", "-----big图----mHeadBigAdViewStub-" + mHeadBigAdViewStub);


            if (mGdtAd != null) {
                mGdtAd.onExposured(mHeadViewBigAdLlyt);
                if (mHeadViewBigAdLlyt != null) {
                    mHeadViewBigAdLlyt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mGdtAd.onClicked((LinearLayout) (mRootView.findViewById(R.id.layout_root_big)));
                            adStatisticsReport(adControllerInfo, 1);
                            CleanDoneAdHelper.getInstance().adClickTimeRecord(mGdtAd.getTitle(), mGdtAd.getImgUrl(), true);
                        }
                    });
                }
            } else if (mNativeAd != null) {
                mNativeAd.recordImpression(mHeadViewBigAdLlyt);
                if (mHeadViewBigAdLlyt != null) {
                    mHeadViewBigAdLlyt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mNativeAd.handleClick(v);
                            adStatisticsReport(adControllerInfo, 1);
                            CleanDoneAdHelper.getInstance().adClickTimeRecord(mNativeAd.getTitle(), mNativeAd.getImageUrl(),false);
                        }
                    });
                }

            } else if (mWanKaAd != null) {
                // WanKa big ads use the same bindWanKaAd path as the other two styles.
                bindWanKaAd(mHeadViewBigAdLlyt, mWanKaAd, adControllerInfo);
                reportRecommendAdEvent(adControllerInfo, true);
            }
        }

        
        // Any header ad, whatever its style, ends the loading state and reveals the list.
        mLoadingView.hide();
        mRecyclerView.setVisibility(View.VISIBLE);

    }

    /**
     * 替换广告链接中的点击坐标占位符
     */
    private String filterWankaUrl(View onclickView, String targetUrl) {
        // The "absolutely" values come from the recycler view's on-screen position, and the
        // "relative" values from its x/y position. Neither is read from onclickView.
        int[] location = new int[2];
        // Each placeholder is replaced only when present, and the down and up placeholders get the
        // same value. The numbers are floats, so a recycler at screen y 210 turns "${down_y}" into
        // "210.0". A null or empty URL comes back unchanged.
        mRecyclerView.getLocationOnScreen(location);
        float absolutelyX = location[0];
        float relativeX = mRecyclerView.getX();
        float absolutelyY = location[1];
        float relativeY = mRecyclerView.getY();
        Logger.i(Logger.TAG, "wanka", "----filterWankaUrl-absolutelyX---" + absolutelyX);
        Logger.i(Logger.TAG, "wanka", "----filterWankaUrl-absolutelyY---" + absolutelyY);
        Logger.i(Logger.TAG, "wanka", "----filterWankaUrl-relativeX---" + relativeX);
        Logger.i(Logger.TAG, "wanka", "----filterWankaUrl-relativeY---" + relativeY);
        if (!TextUtil.isEmpty(targetUrl) && targetUrl.contains("${relative_down_x}")) {
            targetUrl = targetUrl.replace("${relative_down_x}", "" + relativeX);
        }
        if (!TextUtil.isEmpty(targetUrl) && targetUrl.contains("${relative_down_y}")) {
            targetUrl = targetUrl.replace("${relative_down_y}", "" + relativeY);
        }
        if (!TextUtil.isEmpty(targetUrl) && targetUrl.contains("${relative_up_x}")) {
            targetUrl = targetUrl.replace("${relative_up_x}", "" + relativeX);
        }
        if (!TextUtil.isEmpty(targetUrl) && targetUrl.contains("${relative_up_y}")) {
            targetUrl = targetUrl.replace("${relative_up_y}", "" + relativeY);
        }
        if (!TextUtil.isEmpty(targetUrl) && targetUrl.contains("${down_x}")) {
            targetUrl = targetUrl.replace("${down_x}", "" + absolutelyX);
        }
        if (!TextUtil.isEmpty(targetUrl) && targetUrl.contains("${down_y}")) {
            targetUrl = targetUrl.replace("${down_y}", "" + absolutelyY);
        }
        if (!TextUtil.isEmpty(targetUrl) && targetUrl.contains("${up_x}")) {
            targetUrl = targetUrl.replace("${up_x}", "" + absolutelyX);
        }
        if (!TextUtil.isEmpty(targetUrl) && targetUrl.contains("${up_y}")) {
            targetUrl = targetUrl.replace("${up_y}", "" + absolutelyY);
        }
        return targetUrl;
    }


  


    private View appLineView;
    private ViewStub funcViewStub;
    private LinearLayout actionLayout;
    private LinearLayout fun1WxLayout;
    private LinearLayout appLayout;
    private LinearLayout fun3Layout;
    private ImageView fun1Icon;
    private ImageView fun2Icon;
    private ImageView fun3Icon;
    private TextView fun1Title;
    private TextView fun1Value;
    private TextView fun2Title;
    private TextView fun2Size;
    private TextView fun3Title;
    private TextView fun3Size;
    private ViewStub adStub;
    private ViewStub gridViewStub;
    private ViewStub appStub;
    private ViewStub appGridViewStub;
    private RelativeLayoutForGridView appGridView;
    private TextView descTextView;
    private TextView subTextView;
    private RelativeLayout appListLayout;

    private String mContent = "";
    /**
     * Counts getCacheBaiduData calls; the duplicate check against the header ad runs only while
     * the count is below 3.
     */
    int adShowCount = 0;
    /**
     * Copy of pageType made in initViews2, read by showFinishAds and setupRecyclerView.
     */
    private String mPageType = null;


    /**
     * Exposure URLs of the first item are sent as soon as the ad is bound. Method 0 sends a GET, 1
     * a POST with the item's content, and any other value is skipped. The click handler then runs
     * the landing-page or download action, the download-start and click reports, and a click
     * statistic.
     */
    private void bindWanKaAd(View view, CleanWanKaBean bean, AdControllerInfo info) {
        if (bean.getItems().get(0).getReport() != null && bean.getItems().get(0).getReport().getExposureUrl() != null && bean.getItems().get(0).getReport().getExposureUrl().size() > 0) {
            for (CleanWanKaBean.ItemsBean.ReportBean.ExposureUrlBean exposureUrlBean : bean.getItems().get(0).getReport().getExposureUrl()) {
                int httpMethod = exposureUrlBean.getHttpMethod();
                String content = exposureUrlBean.getContent();
                String wankaUrl = exposureUrlBean.getUrl();
                wankaUrl = filterWankaUrl(view, wankaUrl);
                if (httpMethod == 0) {
                    HttpClientController.reportWanKaByGetMethod(wankaUrl);
                } else if (httpMethod == 1) {
                    HttpClientController.reportWanKaByPostMethod(wankaUrl, content);
                }
            }
        }

        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action runs only when the item has both a report block and a URL; the
                    // click reports below still run without them.
                    if (bean.getItems().get(0).getReport() != null && bean.getItems().get(0).getUrl() != null) {
                        int interactionType = bean.getItems().get(0).getInteractionType();
                        Logger.i(Logger.TAG, "wanka", "----interactionType-打开类型---" + interactionType);

                        // Interaction type 1 opens the URL in the in-app browser; type 2 downloads
                        // it. Other types run no action before the click reports.
                        if (interactionType == 1) {
                            String landingPage = bean.getItems().get(0).getUrl();
                            Intent intent2 = new Intent(CleanFinishDoneNewsListActivity.this, CleanBrowserActivity.class);
                            intent2.putExtra("webView", landingPage);
                            intent2.putExtra(Constants.FROM_SPLASH, true);
                            startActivity(intent2);
                        } else if (interactionType == 2) {
                            String  downLoadUrl = bean.getItems().get(0).getUrl();
                            String  packageName = bean.getItems().get(0).getPackageName();
                            // 缓存该信息
                            packageToWanKaMap.put(packageName, bean);
                            // Only the URL and package name are passed; the name, source and class
                            // code extras stay null.
                            startAdDownload(CleanFinishDoneNewsListActivity.this, downLoadUrl, null, null, packageName, null);
                            Logger.i(Logger.TAG, "wanka", "----toDownloadAd-interactionType---" + interactionType);

                            if (bean.getItems().get(0).getReport() != null && bean.getItems().get(0).getReport().getDownStartUrl() != null && bean.getItems().get(0).getReport().getDownStartUrl().size() > 0) {
                                for (CleanWanKaBean.ItemsBean.ReportBean.ClickUrlBean clickUrlBean : bean.getItems().get(0).getReport().getDownStartUrl()) {
                                    int httpMethod = clickUrlBean.getHttpMethod();
                                    String content = clickUrlBean.getContent();
                                    String wankaUrl = clickUrlBean.getUrl();
                                    wankaUrl = filterWankaUrl(view, wankaUrl);
                                    if (httpMethod == 0) {
                                        HttpClientController.reportWanKaByGetMethod(wankaUrl);
                                    } else if (httpMethod == 1) {
                                        HttpClientController.reportWanKaByPostMethod(wankaUrl, content);
                                    }
                                }
                            }
                        }
                    }
                    if (bean.getItems().get(0).getReport() != null && bean.getItems().get(0).getReport().getClickUrl() != null && bean.getItems().get(0).getReport().getClickUrl().size() > 0) {
                        for (CleanWanKaBean.ItemsBean.ReportBean.ClickUrlBean clickUrlBean : bean.getItems().get(0).getReport().getClickUrl()) {
                            int httpMethod = clickUrlBean.getHttpMethod();
                            String content = clickUrlBean.getContent();
                            String wankaUrl = clickUrlBean.getUrl();
                            wankaUrl = filterWankaUrl(view, wankaUrl);
                            if (httpMethod == 0) {
                                HttpClientController.reportWanKaByGetMethod(wankaUrl);
                            } else if (httpMethod == 1) {
                                HttpClientController.reportWanKaByPostMethod(wankaUrl, content);
                            }
                        }
                    }
                    // Type 1 reports the click with the header config, after the WanKa reports.
                    adStatisticsReport(info, 1);
                }
            });
        }

    }


    /**
     * num (1 to 3) picks the stub that lays out that many shortcut rows. Row 1 is always the
     * memory speed-up; rows 2 and 3 show the WeChat categories whose 1-based positions
     * initIntentData found in pendingKey. Any other num leaves funcViewStub as it was and builds
     * nothing new.
     */
    private void initFuncHead(int num, int wxImageCount, int wechatVoiceCount, long wxImageSize, long wechatVoiceSize) {
        if (num == 1) {
            funcViewStub = (ViewStub) funcHeadView.findViewById(R.id.clean_app_func_have_one_viewstub);
        } else if (num == 2) {
            funcViewStub = (ViewStub) funcHeadView.findViewById(R.id.clean_app_func_have_two_viewstub);
        } else if (num == 3) {
            funcViewStub = (ViewStub) funcHeadView.findViewById(R.id.clean_app_func_have_three_viewstub);
        }
        if (funcViewStub != null) {
            funcViewStub.inflate();
            List<String> listNumber = new ArrayList<>();
            // The list index is a category position minus one: 1 short videos, 2 pictures, 3 voice
            // messages, 4 downloaded files.
            listNumber.add("微信小视频");
            listNumber.add("微信图片");
            listNumber.add("聊天语音");
            listNumber.add("下载的文件");
            if (num == 1) {
                initFun1Head(1);
            } else if (num == 2) {
                initFun1Head(2);
                initFun2Head(listNumber, wxImageCount, wxImageSize);

            } else if (num == 3) {
                initFun1Head(3);
                initFun2Head(listNumber, wxImageCount, wxImageSize);
                initFun3Head(listNumber, wechatVoiceCount, wechatVoiceSize);
            }
        }
    }

    /**
     * Wires the speed-up row and colours it by the last recorded memory use. num 1 also wires the
     * WeChat clean row, which exists only in the one-row stub.
     */
    private void initFun1Head(int num) {
        actionLayout = (LinearLayout) funcHeadView.findViewById(R.id.clean_done_head_fun1_llyt);
        fun1Icon = (ImageView) funcHeadView.findViewById(R.id.clean_head_fun1_img);
        fun1Title = (TextView) funcHeadView.findViewById(R.id.clean_head_fun1_txt1);
        fun1Value = (TextView) funcHeadView.findViewById(R.id.clean_head_fun1_txt2);
        actionLayout.setOnClickListener(this);
        if (num == 1) {
            fun1WxLayout = (LinearLayout) funcHeadView.findViewById(R.id.clean_done_head_fun1_wx_llyt);
            fun1WxLayout.setOnClickListener(this);
        }
        //内存占用超过60%则显示橙黄
        int memoryPercent = PrefsCleanUtil.getInstance().getInt("clean_memory_record");
        UmengAnalytics.onEvent(this, "clean_wxclean_finish_jsclean_show");
        // Over 60 percent turns the icon and text orange and sends an extra analytics event; for
        // example, 75 shows "内存75%" in orange, while 60 stays grey.
        if (memoryPercent > 60) {
            UmengAnalytics.onEvent(this, "clean_wxclean_finish_sjaccelerate_show");
            fun1Icon.setBackgroundResource(R.drawable.clean_speed_yellow_icon);
            fun1Value.setTextColor(getResources().getColor(R.color.color_ff9900));
        } else {
            fun1Icon.setBackgroundResource(R.drawable.clean_speed_icon);
            fun1Value.setTextColor(getResources().getColor(R.color.color_999999));
        }
        if (num == 1) {
            fun1Value.setText("内存" + memoryPercent + "%");
        } else {
            fun1Value.setText("内存" + memoryPercent + "%");
        }
    }

    /**
     * wxImageCount is a 1-based category position, not a count; it picks the title from listNumber
     * and the icon. A size over 20 MiB (20,971,520 bytes) turns the row orange: position 2 with 30
     * MiB shows the picture title with the yellow picture icon. Position 0 leaves the title and
     * icon as laid out.
     */
    private void initFun2Head(List<String> listNumber, int wxImageCount, long wxImageSize) {
        appLayout = (LinearLayout) funcHeadView.findViewById(R.id.clean_done_head_fun2_llyt);
        fun2Icon = (ImageView) funcHeadView.findViewById(R.id.clean_head_fun2_img);
        fun2Title = (TextView) funcHeadView.findViewById(R.id.clean_head_fun2_txt1);
        fun2Size = (TextView) funcHeadView.findViewById(R.id.clean_head_fun2_txt2);
        appLayout.setOnClickListener(this);
        UmengAnalytics.onEvent(this, "clean_wxclean_finish_secondfunctions_show");
        if (wxImageCount != 0) {
            fun2Title.setText(listNumber.get(wxImageCount - 1).toString());
        }
        if (wxImageCount == 1) {
            if (wxImageSize > 20 * 1048576) {
                fun2Size.setTextColor(getResources().getColor(R.color.color_ff9900));
                fun2Icon.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_video_yellow_icon));
            } else {
                fun2Size.setTextColor(getResources().getColor(R.color.color_999999));
                fun2Icon.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_video_icon));
            }
        } else if (wxImageCount == 2) {
            if (wxImageSize > 20 * 1048576) {
                fun2Size.setTextColor(getResources().getColor(R.color.color_ff9900));
                fun2Icon.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_pic_yellow_icon));
            } else {
                fun2Size.setTextColor(getResources().getColor(R.color.color_999999));
                fun2Icon.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_pic_icon));
            }
        } else if (wxImageCount == 3) {
            if (wxImageSize > 20 * 1048576) {
                fun2Size.setTextColor(getResources().getColor(R.color.color_ff9900));
                fun2Icon.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_yuyin_yellow_icon));
            } else {
                fun2Size.setTextColor(getResources().getColor(R.color.color_999999));
                fun2Icon.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_yuyin_icon));
            }
        } else if (wxImageCount == 4) {
            if (wxImageSize > 20 * 1048576) {
                fun2Size.setTextColor(getResources().getColor(R.color.color_ff9900));
                fun2Icon.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_down_yellow_icon));
            } else {
                fun2Size.setTextColor(getResources().getColor(R.color.color_999999));
                fun2Icon.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_down_icon));
            }
        }
        // The size text is set for every position, including 0.
        fun2Size.setText(AppUtil.formetFileSize(wxImageSize, false));
    }

    /**
     * Same rules as initFun2Head, applied to the third row using the second non-zero position and
     * its size.
     */
    private void initFun3Head(List<String> listNumber, int wechatVoicePicCount, long wechatVoicePicSize) {
        fun3Layout = (LinearLayout) funcHeadView.findViewById(R.id.clean_done_head_fun3_llyt);
        fun3Icon = (ImageView) funcHeadView.findViewById(R.id.clean_head_fun3_img);
        fun3Title = (TextView) funcHeadView.findViewById(R.id.clean_head_fun3_txt1);
        fun3Size = (TextView) funcHeadView.findViewById(R.id.clean_head_fun3_txt2);
        fun3Layout.setOnClickListener(this);
        UmengAnalytics.onEvent(this, "clean_wxclean_finish_thirdfunctions_show");
        if (wechatVoicePicCount != 0) {
            fun3Title.setText(listNumber.get(wechatVoicePicCount - 1).toString());
        }
        if (wechatVoicePicCount == 1) {
            if (wechatVoicePicSize > 20 * 1048576) {
                fun3Size.setTextColor(getResources().getColor(R.color.color_ff9900));
                fun3Icon.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_video_yellow_icon));
            } else {
                fun3Size.setTextColor(getResources().getColor(R.color.color_999999));
                fun3Icon.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_video_icon));
            }
        } else if (wechatVoicePicCount == 2) {
            if (wechatVoicePicSize > 20 * 1048576) {
                fun3Size.setTextColor(getResources().getColor(R.color.color_ff9900));
                fun3Icon.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_pic_yellow_icon));
            } else {
                fun3Size.setTextColor(getResources().getColor(R.color.color_999999));
                fun3Icon.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_pic_icon));
            }
        } else if (wechatVoicePicCount == 3) {
            if (wechatVoicePicSize > 20 * 1048576) {
                fun3Size.setTextColor(getResources().getColor(R.color.color_ff9900));
                fun3Icon.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_yuyin_yellow_icon));
            } else {
                fun3Size.setTextColor(getResources().getColor(R.color.color_999999));
                fun3Icon.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_yuyin_icon));
            }
        } else if (wechatVoicePicCount == 4) {
            if (wechatVoicePicSize > 20 * 1048576) {
                fun3Size.setTextColor(getResources().getColor(R.color.color_ff9900));
                fun3Icon.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_down_yellow_icon));
            } else {
                fun3Size.setTextColor(getResources().getColor(R.color.color_999999));
                fun3Icon.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_down_icon));
            }
        }
        fun3Size.setText(AppUtil.formetFileSize(wechatVoicePicSize, false));
    }

    /**
     * 0 builds the app list and 1 the app grid, each only when its preference switch is on
     * (default off). With the switch off, the header stays empty.
     */
    private void initAppListHead(int view) {
        Logger.i(Logger.TAG, "lord2", "initHeadAppView CLEAN_FINISH_SPEED_APP_SWITCH:" + PrefsCleanUtil.getInstance().getBoolean("clean_finish_speed_app_switch", false));
        Logger.i(Logger.TAG, "lord2", "initHeadAppView CLEAN_FINISH_SCAN_APP_SWITCH:" + PrefsCleanUtil.getInstance().getBoolean("clean_finish_scan_app_switch", false));

        if (view == 0 && PrefsCleanUtil.getInstance().getBoolean("clean_finish_speed_app_switch", false)) {
            // The stub is found only before its first inflate, so later calls with the same view
            // value do nothing.
            appStub = (ViewStub) appHeadView.findViewById(R.id.clean_app_listview_viewstub);
            if (appStub != null) {
                appStub.inflate();
                appListView = (MaxHeightListView) appHeadView.findViewById(R.id.newslist_headapp_listview);
                appListLayout = (RelativeLayout) appHeadView.findViewById(R.id.clean_app_title_rlyt);
                appListLayout.setVisibility(View.VISIBLE);
                appLineView = appHeadView.findViewById(R.id.hean_app_line_view);
                appLineView.setVisibility(View.VISIBLE);
                subTextView = (TextView) appHeadView.findViewById(R.id.clean_youlike_tv);
                subTextView.setText(getString(R.string.clean_done_you_like_app));
                descTextView = (TextView) appHeadView.findViewById(R.id.clean_dump_app_tv);
                descTextView.setOnClickListener(this);
                initAppData(0);
            }
        } else if (view == 1 && PrefsCleanUtil.getInstance().getBoolean("clean_finish_scan_app_switch", false)) {
            appGridViewStub = (ViewStub) appHeadView.findViewById(R.id.clean_app_gridview_viewstub);
            if (appGridViewStub != null) {
                appGridViewStub.inflate();
                appGridView = (RelativeLayoutForGridView) appHeadView.findViewById(R.id.newslist_headapp_gridview);
                appListLayout = (RelativeLayout) appHeadView.findViewById(R.id.clean_app_title_rlyt);
                appListLayout.setVisibility(View.VISIBLE);
                appLineView = appHeadView.findViewById(R.id.hean_app_line_view);
                appLineView.setVisibility(View.VISIBLE);
                subTextView = (TextView) appHeadView.findViewById(R.id.clean_youlike_tv);
                subTextView.setText(getString(R.string.clean_done_you_like_gridview_app));
                descTextView = (TextView) appHeadView.findViewById(R.id.clean_dump_app_tv);
                descTextView.setOnClickListener(this);
                initAppData(1);
            }
        }
    }
    /**
     * The Baidu app id must be set before any Baidu ad request, which is why showFinishAds follows
     * it.
     */
    private void initBaidu() {
        String baiduAppID = PrefsCleanUtil.getInstance().getString("baidu_appid_from_net", "YOUR_BAIDU_APP_ID");
        AdView.setAppSid(CleanAppApplication.getInstance(), baiduAppID);
        showFinishAds();
    }


    private void showFinishAds() {
        // The bottom ad is always requested; results return through IsADShow and then
        // BaiduAdRequest or GDTAdRequest.
        AdManager.getInstance().isShowAd("clean_finish_bottom_ad", null, this);
        Logger.i(Logger.TAG, "normal", "------initBaidu----mPageType----" + mPageType);
        Logger.i(Logger.TAG, "normal", "------initBaidu----mContent----" + mContent);
        Logger.i(Logger.TAG, "normal", "------initBaidu----comeFrom----" + comeFrom);
        // The title-bar ad is requested per page type and only while that page's switch is on
        // (default on). A "sjjs" page whose content is neither notification nor memory clean
        // requests none.
        if (!TextUtil.isEmpty(mPageType) && mPageType.equalsIgnoreCase("sjjs")) {
            if ("clean_content_notifyClean".equals(mContent)) {
                if (PrefsCleanUtil.getInstance().getBoolean("clean_finish_topbar_ad_notify_switch", true)) {
                    AdManager.getInstance().isShowAd("clean_finish_topbar_ad", null,this);
                }
            } else if ("clean_content_memoryClean".equals(mContent)) {
                if (PrefsCleanUtil.getInstance().getBoolean("clean_finish_topbar_ad_speed_switch", true)) {
                    AdManager.getInstance().isShowAd("clean_finish_topbar_ad", null,this);
                }
            }
        } else if (!TextUtil.isEmpty(mPageType) && mPageType.equalsIgnoreCase("wxql")) {
                if (PrefsCleanUtil.getInstance().getBoolean("clean_finish_topbar_ad_wx_switch", true)) {
                    AdManager.getInstance().isShowAd("clean_finish_topbar_ad", null,this);
                }
        } else if (!TextUtil.isEmpty(mPageType) && mPageType.equalsIgnoreCase("ljsm")) {
                if (PrefsCleanUtil.getInstance().getBoolean("clean_finish_topbar_ad_cleanmain_switch", true)) {
                    AdManager.getInstance().isShowAd("clean_finish_topbar_ad", null,this);
                }
        }
    }



    /**
     * Header order matters: the ad header is first, then the app header for non-WeChat pages or
     * the shortcut header for "wxql". With no page type, only the ad header is added.
     */
    private void setupRecyclerView() {
        recyclerView.addHeaderView(rootView);
        if (!TextUtil.isEmpty(mPageType) && !mPageType.equalsIgnoreCase("wxql")) { //不是微信清理页面加应用列表头
            recyclerView.addHeaderView(appHeadView);
        } else if (!TextUtil.isEmpty(mPageType) && mPageType.equalsIgnoreCase("wxql")) { //微信清理页面加功能列表头
            recyclerView.addHeaderView(funcHeadView);
        }
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter wraps msgList itself, so the list is emptied before the adapter is built.
        msgList.clear();
        newsAdapter = new CleanFinishNewsListAdapter(this, msgList, newsListType);
        recyclerView.setAdapter(newsAdapter);
        // Pull-to-refresh is off; only the load-more footer triggers onLoadMore.
        recyclerView.setRefreshEnabled(false);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
    }

    private void initViews2() {
        // initIntentData sets pageType and contentSource, and they are copied before initBaidu and
        // setupRecyclerView read the copies.
        initIntentData();
        mPageType = pageType;
        mContent = contentSource;
        initBaidu();
        setupRecyclerView();
        // The first page request goes out after the headers and adapter are in place, so
        // showNewsData always has an adapter to fill.
        ensureControllerAndLoad();
    }






    /**
     * Header recommend-ad config for the current page, read from preferences in initIntentData and
     * again in onResume for WeChat pages.
     */
    private AdControllerInfo adControllerInfo;


    // mType 0: recommended app list, 1: recommended app grid
    private void initAppData(int mType) {
        // The list path tries two pulls from the GDT cache. It keeps an app-type ad only when its
        // title differs from the last one kept. If none is kept, or the config is not usable, it
        // falls back to up to two uninstalled apps from "clean_finish_list". An empty result hides
        // the header title and divider.
        if (mType == 0) {
            String titleTemp = null;

            AdControllerInfo temp = PrefsCleanUtil.getInstance().getObject("clean_news_finish_recommon_gdt", AdControllerInfo.class);
            if (temp != null && temp.getDetail() != null
                    && temp.getDetail().getResource() != 1 && temp.getDetail().getCommonSwitch() != null && temp.getDetail().getCommonSwitch().size() > 0) {

                // Two pulls; if both return ads titled "X", only the first becomes an entry and is
                // reported as shown.
                for (int i = 0; i < 2; i++) {
                    UrlAdInfo.ApkListBean apkListBean = new UrlAdInfo.ApkListBean();
                    NativeADDataRef mGDTAd = getCacheGDTAdData(temp);
                    if (mGDTAd != null && mGDTAd.isAPP()) {
                        Logger.i(Logger.TAG, "umeng", "加速完成推荐应用广点通展示");
                        if ("clean_comefrom_notify".equals(comeFrom)) {
                            apkListBean.setComeFrom("clean_comefrom_notify");
                            UmengAnalytics.onEvent(this, "clean_noticeboardclean_finish_gdtad_show");
                        } else {
                            apkListBean.setComeFrom("speed");
                            UmengAnalytics.onEvent(this, "jsclean_finish_gdtad_show");
                        }

                        apkListBean.setWebName(mGDTAd.getTitle());
                        apkListBean.setDes(mGDTAd.getDesc());
                        // With only an icon, or only an image, that one URL fills both icon and
                        // big image; with both or neither, each field takes its own value.
                        if (TextUtils.isEmpty(mGDTAd.getImgUrl()) && !TextUtils.isEmpty(mGDTAd.getIconUrl())) {
                            apkListBean.setIcon(mGDTAd.getIconUrl());
                            apkListBean.setBigImg(mGDTAd.getIconUrl());
                        } else if (!TextUtils.isEmpty(mGDTAd.getImgUrl()) && TextUtils.isEmpty(mGDTAd.getIconUrl())) {
                            apkListBean.setIcon(mGDTAd.getImgUrl());
                            apkListBean.setBigImg(mGDTAd.getImgUrl());
                        } else {
                            apkListBean.setIcon(mGDTAd.getIconUrl());
                            apkListBean.setBigImg(mGDTAd.getImgUrl());
                        }
                        apkListBean.setBtnName("下载");

                        apkListBean.setAdType(8);
                        apkListBean.setImgType(0);
                        apkListBean.setmGDTAd(mGDTAd);
                        apkListBean.setClickInfo(temp);
                        Logger.i(Logger.TAG, "ad", "finish---initAppData 111 title " + titleTemp);
                        Logger.i(Logger.TAG, "ad", "finish---initAppData 111 mGDTAd.getTitle() " + mGDTAd.getTitle());
                        if (TextUtil.isEmpty(titleTemp) || (!TextUtil.isEmpty(titleTemp) && !(titleTemp.equals(mGDTAd.getTitle())))) {
                            titleTemp = mGDTAd.getTitle();
                            apkAdList.add(apkListBean);
                            temp.getDetail().setTitle(titleTemp);
                            temp.getDetail().setDesc(mGDTAd.getDesc());
                            adStatisticsReport(temp, 0);
                        }
                    }
                }
                // The fallback list is used only when no GDT app ad was kept.
                if (apkAdList.size() == 0) {
                    List<UrlAdInfo.ApkListBean> apkList = AppUtil.getUrlList("clean_finish_list");
                    if (apkList != null && apkList.size() > 0) {
                        for (UrlAdInfo.ApkListBean rankListData :
                                apkList) {
                            if (!AppUtil.hasInstalled(CleanFinishDoneNewsListActivity.this, rankListData.getPackName()) && mType == 0) {
                                if (apkAdList.size() < 2) {
                                    apkAdList.add(rankListData);
                                }
                            }
                        }
                    }
                }

            } else {
                List<UrlAdInfo.ApkListBean> apkList = AppUtil.getUrlList("clean_finish_list");
                if (apkList != null && apkList.size() > 0) {
                    for (UrlAdInfo.ApkListBean rankListData :
                            apkList) {
                        if (!AppUtil.hasInstalled(CleanFinishDoneNewsListActivity.this, rankListData.getPackName()) && mType == 0) {
                            if (apkAdList.size() < 2) {
                                apkAdList.add(rankListData);
                            }
                        }
                    }
                }

            }

            Logger.i(Logger.TAG, "lord", "initAppData mAppDatas size:" + apkAdList.size());
            if (apkAdList.size() == 0) {
                appListLayout.setVisibility(View.GONE);
                appLineView.setVisibility(View.GONE);
            }
            cardAppListAdapter = new CleanFinishNewCardAppListAdapter(CleanFinishDoneNewsListActivity.this, apkAdList);
            appListView.setAdapter(cardAppListAdapter);
        } else if (mType == 1) {
            // The grid path keeps up to four uninstalled apps from the ranked list and collects
            // installed ones separately to fill the remaining places.
            List<CleanDownLoadHotAppInfo.HotAppData> recommendList = AppUtil.getApkListByRank("CleanMaster_QLWC", 4,
                    1, 1);

            List<ApkInfo> mHotRecommenList = new ArrayList<>();
            List<ApkInfo> mInstalledList = new ArrayList<>();
            if (recommendList != null && recommendList.size() > 0) {

                for (CleanDownLoadHotAppInfo.HotAppData temp :
                        recommendList) {
                    if (!AppUtil.hasInstalled(CleanFinishDoneNewsListActivity.this, temp.getPackName()) && mType == 1) {
                        if (mHotRecommenList.size() < 4) {
                            ApkInfo apkInfo = new ApkInfo();
                            apkInfo.setDownUrl(temp.getDownUrl());
                            apkInfo.setAppName(temp.getAppName());
                            apkInfo.setPackName(temp.getPackName());
                            apkInfo.setIcon(temp.getIcon());
                            apkInfo.setVerName(temp.getVerName());
                            apkInfo.setVerCode(temp.getVerCode() + "");
                            apkInfo.setClassCode(temp.getClassCode());
                            apkInfo.setSource(temp.getSource());
                            apkInfo.setSize(temp.getSize());
                            mHotRecommenList.add(apkInfo);
                        }
                    } else {
                        if (AppUtil.hasInstalled(CleanFinishDoneNewsListActivity.this, temp.getPackName())) {
                            ApkInfo apkInfo = new ApkInfo();
                            apkInfo.setDownUrl(temp.getDownUrl());
                            apkInfo.setAppName(temp.getAppName());
                            apkInfo.setPackName(temp.getPackName());
                            apkInfo.setIcon(temp.getIcon());
                            apkInfo.setVerName(temp.getVerName());
                            apkInfo.setVerCode(temp.getVerCode() + "");
                            apkInfo.setClassCode(temp.getClassCode());
                            apkInfo.setSource(temp.getSource());
                            apkInfo.setSize(temp.getSize());
                            mInstalledList.add(apkInfo);
                        }
                    }

                }
            }
            Logger.i(Logger.TAG, "lord", "initAppData mHotRecommenList size:" + mHotRecommenList.size());
            // If none are uninstalled, the header is hidden and the grid gets an empty list. For
            // example, 2 uninstalled and 5 installed gives num 2, so 2 installed apps are added,
            // making 4; with 2 uninstalled and 1 installed the grid shows 3.
            if (mHotRecommenList.size() == 0) {
                appListLayout.setVisibility(View.GONE);
                appLineView.setVisibility(View.GONE);
            } else if (mHotRecommenList.size() < 4 && mHotRecommenList.size() > 0) {
                // fill the grid up to four with installed apps
                int num = 4 - mHotRecommenList.size();
                if (mInstalledList.size() <= num && mInstalledList.size() > 0) {
                    mHotRecommenList.addAll(mInstalledList);
                } else if (mInstalledList.size() > num) {
                    for (int i = 0; i < num; i++) {
                        mHotRecommenList.add(mInstalledList.get(i));
                    }

                }
            }
            gridAppAdapter = new RecomandGridViewAppAdapter(CleanFinishDoneNewsListActivity.this, mHotRecommenList, 1);
            appGridView.setAdapter(gridAppAdapter);
        }
    }



    // reads the intent extras and sets up the page and its ads for the finished clean type
    private void initIntentData() {

        // Without extras, nothing is read: pageType stays null, no header or result text is set,
        // and no page-specific ads are requested.
        if (getIntent().getExtras() != null) {
            comeFrom = getIntent().getExtras().getString("clean_comefrom");
            garbageSize = getIntent().getExtras().getLong("garbageSize");
            contentSource = getIntent().getStringExtra("clean_content");
            // Runs after contentSource and comeFrom are set, since the result text depends on
            // both.
            showCleanResult(garbageSize);
            pendingKey = getIntent().getStringExtra("clean_wx_to_cleandone_data");
            Logger.i(Logger.TAG, "normal", "-----initIntentData---mContent--" + contentSource);
            Logger.i(Logger.TAG, "normal", "-----initIntentData---comeFrom--" + comeFrom);
            // Memory and notification cleans both become "sjjs"; the WeChat clean becomes "wxql";
            // any other content, including none, becomes "ljsm".
            if ("clean_content_memoryClean".equals(contentSource)) {

                // The business icon is requested only when this page's title-bar ad switch is off,
                // so the two do not compete for the title spot.
                if (!PrefsCleanUtil.getInstance().getBoolean("clean_finish_topbar_ad_speed_switch", true)) {
                    requestIdentifyAd("speedfinish");
                }
                pageType = "sjjs";
                adControllerInfo = PrefsCleanUtil.getInstance().getObject("clean_hot_recommend_gdtmedia_from_speed", AdControllerInfo.class);
                setBackTitle(R.string.clean_finishdone_for_speed);
                Logger.i(Logger.TAG, "baidu", "###initIntentData ###" + adControllerInfo);
                // A stored config is shown from the ad cache at once. Without one, AdManager is
                // asked, and its result comes back through IsADShow.
                if (adControllerInfo != null) {
                    initAdCache(adControllerInfo);
                } else {
                    AdManager.getInstance().isShowAd("clean_hot_recommend_gdtmedia_from_speed", null, this);
                }

                initAppListHead(0);

            } else if ("clean_content_notifyClean".equals(contentSource)) {
                if (!PrefsCleanUtil.getInstance().getBoolean("clean_finish_topbar_ad_notify_switch", true)) {
                    requestIdentifyAd("noticefinish");
                }
                pageType = "sjjs";
                adControllerInfo = PrefsCleanUtil.getInstance().getObject("clean_hot_recommend_gdtmedia_from_notify", AdControllerInfo.class);

                setBackTitle(R.string.clean_finishdone_for_notify);

                if (adControllerInfo != null) {
                    initAdCache(adControllerInfo);
                } else {
                    AdManager.getInstance().isShowAd("clean_hot_recommend_gdtmedia_from_notify", null, this);
                }

                initAppListHead(0);

            } else if ("clean_content_wxClean".equals(contentSource)) {
                if (!PrefsCleanUtil.getInstance().getBoolean("clean_finish_topbar_ad_wx_switch", true)) {
                    requestIdentifyAd("wechatfinish");
                }
                pageType = "wxql";
                setBackTitle(R.string.clean_finishdone_for_wx);

                adControllerInfo = PrefsCleanUtil.getInstance().getObject("clean_hot_recommend_gdtmedia_from_wx", AdControllerInfo.class);
                Logger.i(Logger.TAG, "lord", "--initIntentData--AdControllerInfo-wxql--" + adControllerInfo);
                if (adControllerInfo != null) {
                    initAdCache(adControllerInfo);
                } else {
                    AdManager.getInstance().isShowAd("clean_hot_recommend_gdtmedia_from_wx", null, this);
                }


                if (!TextUtil.isEmpty(pendingKey)) {

                    // Fields are read only when there are at least four. For "0,1048576,0,2048":
                    // i=0 is skipped, i=1 sets adShowType 2, i=2 is skipped, i=3 sets cleanCountB
                    // 4 and ends the loop, so initFuncHead(3, 2, 4, 1048576, 2048) runs. A
                    // non-numeric field at a chosen position makes Long.valueOf throw.
                    String[] test = pendingKey.split(",");

                    // positions (1-based) of the first two non-zero entries
                    for (int i = 0; i < test.length; i++) {
                        if (test.length >= 4) {
                            if (TextUtil.isEmpty(test[i]) || test[i].equals("0")) {
                                continue;
                            } else if (adShowType == 0) {
                                adShowType = i + 1;
                                continue;
                            } else if (cleanCountB == 0 && adShowType != 0) {
                                cleanCountB = i + 1;
                                break;
                            } else {
                                break;
                            }

                        } else {
                            continue;

                        }
                    }

                    // No non-zero field (or fewer than four fields) gives only the speed-up row;
                    // one field gives two rows; two fields give three rows.
                    if (adShowType == 0 && cleanCountB == 0) {
                        initFuncHead(1, adShowType, cleanCountB, 0L, 0L);
                    } else if (adShowType != 0 && cleanCountB == 0) {
                        long profCleanSize = Long.valueOf(test[adShowType - 1]);
                        initFuncHead(2, adShowType, cleanCountB, profCleanSize, 0L);
                    } else {
                        long profCleanSize = Long.valueOf(test[adShowType - 1]);
                        long notifCleanSize = Long.valueOf(test[cleanCountB - 1]);
                        initFuncHead(3, adShowType, cleanCountB, profCleanSize, notifCleanSize);
                    }
                } else {
                    initFuncHead(1, 0, 0, 0L, 0L);
                }

            } else {
                if (!PrefsCleanUtil.getInstance().getBoolean("clean_finish_topbar_ad_cleanmain_switch", true)) {
                    requestIdentifyAd("cleanfinish");
                }
                pageType = "ljsm";
                setBackTitle(R.string.clean_finishdone_for_scan);
                adControllerInfo = PrefsCleanUtil.getInstance().getObject("clean_hot_recommend_gdtmedia_from_clean", AdControllerInfo.class);
                Logger.i(Logger.TAG, "lord", "--initIntentData--AdControllerInfo-ljsm--" + adControllerInfo);
                if (adControllerInfo != null) {
                    initAdCache(adControllerInfo);
                } else {
                    AdManager.getInstance().isShowAd("clean_hot_recommend_gdtmedia_from_clean", null, this);
                }

                initAppListHead(1);


            }

            // The exposure event is skipped for float-window, uninstall-dialog and notification
            // entries.
            if (!"clean_comefrom_float".equals(comeFrom) && !"clean_comefrom_uninstall_desk_dialog".equals(comeFrom) && !"clean_comefrom_notify".equals(comeFrom)) {
                UmengAnalytics.onEvent(this, "actice_exposure");
            }
        }
    }


    /**
     * Percentiles come from the size in whole MiB (bytes shifted right by 20). For memory: under
     * 50 gives 11, under 100 gives 32, under 200 gives 45, under 400 gives 63, otherwise 81. So
     * 157,286,400 bytes, which is 150 MiB, gives 45. A size of zero or less shows the no-garbage
     * texts instead.
     */
    private void showCleanResult(long garbageSize) {
        if (garbageSize > 0) {
            if ("clean_content_memoryClean".equals(contentSource)) {
                Spanned mGarbageSize = TextUtil.setTextColor(R.color.color_00a73d, AppUtil.formetFileSize(garbageSize, false));
                garbageSizeText.setText(TextUtils.concat(getResources().getString(R.string.you_had_clean_garbage_speed), mGarbageSize));
                int overPercent = 11;

                if ((garbageSize >> 20) >= 50) {
                    if ((garbageSize >> 20) < 100) {
                        overPercent = 32;
                    } else if ((garbageSize >> 20) < 200) {
                        overPercent = 45;
                    } else if ((garbageSize >> 20) < 400) {
                        overPercent = 63;
                    } else {
                        overPercent = 81;
                    }
                }
                overtakePercentText.setText("超过了全国" + overPercent + "%用户！");
            } else if ("clean_content_notifyClean".equals(contentSource)) {
                // For notification cleans, garbageSize is a count of notifications, not bytes.
                garbageSizeText.setText("已为您清理" + garbageSize + "条通知");
            } else {
                Spanned mGarbageSize = TextUtil.setTextColor(R.color.color_00a73d, AppUtil.formetFileSize(garbageSize, false));
                garbageSizeText.setText(TextUtils.concat(getResources().getString(R.string.you_had_clean_garbage_one), mGarbageSize, getResources().getString(R.string.you_had_clean_garbage_two)));
                int overPercent = 11;
                // WeChat results use 50/100/200 MiB steps with a top value of 63; other cleans use
                // 300/600/800/1000 MiB steps, so 700 MiB gives 65.
                if ("clean_content_wxClean".equals(contentSource) || "clean_comefrom_wx_desk_dialog".equals(comeFrom)) {
                    if ((garbageSize >> 20) >= 50) {
                        if ((garbageSize >> 20) < 100) {
                            overPercent = 32;
                        } else if ((garbageSize >> 20) < 200) {
                            overPercent = 45;
                        } else {
                            overPercent = 63;
                        }
                    }
                } else {
                    if ((garbageSize >> 20) >= 300) {
                        if ((garbageSize >> 20) < 600) {
                            overPercent = 32;
                        } else if ((garbageSize >> 20) < 800) {
                            overPercent = 65;
                        } else if ((garbageSize >> 20) < 1000) {
                            overPercent = 83;
                        } else {
                            overPercent = 91;
                        }
                    }
                }
                overtakePercentText.setText("超过了全国" + overPercent + "%用户！");
            }
        } else {
            garbageSizeText.setText(getString(R.string.clean_finish_no_garb));
            overtakePercentText.setText(getString(R.string.clean_finish_text_content));
        }
        // The formatted size is stored even when it is zero.
        setShowAmount(AppUtil.formetFileSize(garbageSize, false));
    }






	private LinearLayout adRootLayout=null;



	// width 0 shows the small ad layout, 2 the big one
	private void showSohuAd(final CleanGDTApiInfo.DataBean data, int width) {
		// Missing data or either resource block shows nothing.
		if (data == null || data.getResource1() == null || data.getResource() == null) {
			return;
		}
		String title = data.getResource1().getText();
		String text = data.getResource1().getText();
		String imgUrl = data.getResource().getFile();

		final String clickUrl = data.getResource().getClick();

		// Tracking URLs come from the JSON stored under clean_sohu_api_key, and only while the
		// WeChat switch is on; otherwise no load, show or click reports are sent.
		String cjsonString = PrefsCleanUtil.getInstance().getString("clean_sohu_api_key");
		CleanGDTApiInfo cleanGDTApiInfo = null;
		if (!TextUtil.isEmpty(cjsonString) && PrefsCleanUtil.getInstance().getBoolean("clean_finish_wx_souhu_ad_switch",false))
			cleanGDTApiInfo = new Gson().fromJson(cjsonString, CleanGDTApiInfo.class);
		if (width == 0) {
			appStub = (ViewStub) rootView.findViewById(R.id.clean_ad_small_viewstub);
			// The stub exists only before its first inflate, so a second call with the same width
			// places nothing.
			if (appStub != null) {
				appStub.inflate();
				LinearLayout rootLayout = (LinearLayout) rootView.findViewById(R.id.layout_root_small);
				TextView publicTimeTv = (TextView) rootView.findViewById(R.id.news_summary_ptime_tv);
				publicTimeTv.setVisibility(View.GONE);
				if (PrefsUtil.getInstance().getBoolean("clean_finish_list_ad_icon_show",true)){
					((TextView) rootView.findViewById(R.id.news_summary_ad)).setVisibility(View.VISIBLE);
				}else {
					((TextView) rootView.findViewById(R.id.news_summary_ad)).setVisibility(View.GONE);
				}
				TextView titleTv = (TextView) rootView.findViewById(R.id.news_summary_title_tv_small);
				titleTv.setText(title);
				TextView contentTv = (TextView) rootView.findViewById(R.id.news_summary_digest_tv_small);
				contentTv.setText(text);

				ImageView img = (ImageView) rootView.findViewById(R.id.news_summary_photo_iv);
				ImageLoaderUtils.display(this, img, imgUrl, R.drawable.default_gray_rectangle
						, R.drawable.default_gray_rectangle);

				// Load reports (Vapi) and then show reports (Avapi) are sent as soon as the layout
				// is filled, each with the current time in milliseconds.
				if (cleanGDTApiInfo != null && cleanGDTApiInfo.getVapi() != null && cleanGDTApiInfo.getVapi().size() > 0) {
					Logger.e(Logger.TAG, "http2", "###loading suhuapi###" + cleanGDTApiInfo.getVapi().size());
					for (String api : cleanGDTApiInfo.getVapi()) {
						HttpClientController.reportLoadingSuhuApi(api, System.currentTimeMillis() + "", cleanGDTApiInfo);
					}
				}
				if (cleanGDTApiInfo != null && cleanGDTApiInfo.getAvapi() != null && cleanGDTApiInfo.getAvapi().size() > 0) {
					Logger.e(Logger.TAG, "http2", "###show suhuapi###" + cleanGDTApiInfo.getAvapi().size());
					for (String api : cleanGDTApiInfo.getAvapi()) {
						HttpClientController.reportShowSuhuApi(api, System.currentTimeMillis() + "", cleanGDTApiInfo);
					}
				}
				if (rootLayout != null) {
					rootLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The click opens the URL with ACTION_VIEW, then re-reads the tracking
							// JSON, so the switch state at click time decides whether click
							// reports (Capi) are sent.
							Uri u = Uri.parse(clickUrl);
							Intent i = new Intent(Intent.ACTION_VIEW, u);
							startActivity(i);
							String cjsonString = PrefsCleanUtil.getInstance().getString("clean_sohu_api_key");
							CleanGDTApiInfo cleanGDTApiInfo = null;
							if (!TextUtil.isEmpty(cjsonString) && PrefsCleanUtil.getInstance().getBoolean("clean_finish_wx_souhu_ad_switch",false))
								cleanGDTApiInfo = new Gson().fromJson(cjsonString, CleanGDTApiInfo.class);
							if (cleanGDTApiInfo != null && cleanGDTApiInfo.getCapi() != null && cleanGDTApiInfo.getCapi().size() > 0) {
								for (String api : cleanGDTApiInfo.getCapi()) {
									HttpClientController.reportClickSuhuApi(api, System.currentTimeMillis() + "", cleanGDTApiInfo);
								}
							}
						}
					});
				}
			}
		} else if (width == 2) {
			// The big style also scales the image to the screen width minus 24 dp and sends an
			// analytics show event.
			gridViewStub = (ViewStub) rootView.findViewById(R.id.clean_ad_big_viewstub);
			if (gridViewStub != null) {
				gridViewStub.inflate();
				LinearLayout rootLayout = (LinearLayout) rootView.findViewById(R.id.layout_root_big);
				TextView publicTimeTv = (TextView) rootView.findViewById(R.id.news_summary_ptime_tv);
				publicTimeTv.setVisibility(View.GONE);
				ImageView videoIv = (ImageView) rootView.findViewById(R.id.new_summary_video_iv);
				videoIv.setVisibility(View.GONE);
				if (PrefsUtil.getInstance().getBoolean("clean_finish_list_ad_icon_show",true)){
					((TextView) rootView.findViewById(R.id.news_summary_ad)).setVisibility(View.VISIBLE);
				}else {
					((TextView) rootView.findViewById(R.id.news_summary_ad)).setVisibility(View.GONE);
				}
				TextView titleTv = (TextView) rootView.findViewById(R.id.news_summary_title_tv_big);

				titleTv.setText(title);
				TextView contentTv = (TextView) rootView.findViewById(R.id.news_summary_digest_tv_big);
				contentTv.setText(text);

				ImageView img = (ImageView) rootView.findViewById(R.id.news_summary_photo_iv);
				ImageLoaderUtils.displayWithResScale(this, img, imgUrl, R.drawable.default_gray_rectangle
						, R.drawable.default_gray_rectangle, new ImageLoaderUtils.onResLoadListner() {
							@Override
							public void onResLoad(int imageWidth, int imageHeight) {
								ImageView img = (ImageView) rootView.findViewById(R.id.news_summary_photo_iv);
								FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) img.getLayoutParams();
								params.width = DisplayUtil.getScreenWidth(CleanFinishDoneNewsListActivity.this) - DisplayUtil.dip2px(24.0F);
								params.height = (int) (params.width / (imageWidth * 1.0f / imageHeight));
								img.setLayoutParams(params);
							}
						});
				if (cleanGDTApiInfo != null && cleanGDTApiInfo.getVapi() != null && cleanGDTApiInfo.getVapi().size() > 0) {
					for (String api : cleanGDTApiInfo.getVapi()) {
						HttpClientController.reportLoadingSuhuApi(api, System.currentTimeMillis() + "", cleanGDTApiInfo);
					}
				}
				if (cleanGDTApiInfo != null && cleanGDTApiInfo.getAvapi() != null && cleanGDTApiInfo.getAvapi().size() > 0) {
					for (String api : cleanGDTApiInfo.getAvapi()) {
						HttpClientController.reportShowSuhuApi(api, System.currentTimeMillis() + "", cleanGDTApiInfo);
					}
				}
				UmengAnalytics.onEvent(this,"clean_wxclean_finish_featuredfirst_sohuad_show");

				if (rootLayout != null) {
					rootLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Uri u = Uri.parse(clickUrl);
							Intent i = new Intent(Intent.ACTION_VIEW, u);
							startActivity(i);
							String cjsonString = PrefsCleanUtil.getInstance().getString("clean_sohu_api_key");
							CleanGDTApiInfo cleanGDTApiInfo = null;
							if (!TextUtil.isEmpty(cjsonString) && PrefsCleanUtil.getInstance().getBoolean("clean_finish_wx_souhu_ad_switch",false))
								cleanGDTApiInfo = new Gson().fromJson(cjsonString, CleanGDTApiInfo.class);
							if (cleanGDTApiInfo != null && cleanGDTApiInfo.getCapi() != null && cleanGDTApiInfo.getCapi().size() > 0) {
								for (String api : cleanGDTApiInfo.getCapi()) {
									HttpClientController.reportClickSuhuApi(api, System.currentTimeMillis() + "", cleanGDTApiInfo);
								}
							}
							UmengAnalytics.onEvent(CleanFinishDoneNewsListActivity.this,"clean_wxclean_finish_featuredfirst_sohuad_click");
						}
					});
				}
			}
		}
	}

	/**
	 * On a "wxql" page with tracking JSON present and the switch on, the first Sohu data entry is
	 * shown as a big ad. Otherwise the config's first switch code picks the source: Baidu or GDT
	 * from the cache, or WanKa through a new request. Configs with resource 1 or no switches show
	 * nothing.
	 */
	private void initAdCache(AdControllerInfo data) {
		String cjsonString = PrefsCleanUtil.getInstance().getString("clean_sohu_api_key");
		if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("wxql") && !TextUtil.isEmpty(cjsonString) && PrefsCleanUtil.getInstance().getBoolean("clean_finish_wx_souhu_ad_switch",false)) {
			Gson gson=new Gson();
			CleanGDTApiInfo cleanGDTApiInfo=null;
			try {
				cleanGDTApiInfo = gson.fromJson(cjsonString, CleanGDTApiInfo.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			// Without parsed data, nothing is shown, since the else branch is not tried.
			if (cleanGDTApiInfo!=null&&cleanGDTApiInfo.getData()!=null&&cleanGDTApiInfo.getData().size()>0){
				List<CleanGDTApiInfo.DataBean> dataBeansList = cleanGDTApiInfo.getData();
				if (dataBeansList != null && dataBeansList.size() > 0) {
					CleanGDTApiInfo.DataBean dataBean = dataBeansList.get(0);
					if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("wxql")) {
						showSohuAd(dataBean, 2);
					}
				}
			}
		} else {
			if (data!=null &&data.getDetail()!=null && data.getDetail().getResource() != 1 && data.getDetail().getCommonSwitch() != null && data.getDetail().getCommonSwitch().size() > 0) {
				String switchCode = data.getDetail().getCommonSwitch().get(0).getSwitchCode();
				if ("Baidu_Switch".equals(switchCode)) {
					// Providers are looked up by the ads code joined directly to the ad id, the
					// same key the other cache methods use.
					AdProvider adPresenter = AdController.getInstance().getAdProvider(data.getDetail().getAdsCode() + data.getDetail().getCommonSwitch().get(0).getAdsId());
					Logger.i(Logger.TAG,"baidu","--initAdCache--Baidu_Switch-adPresenter---"+adPresenter);
					if (adPresenter != null) {
						NativeResponse mNativeAd = ((BaiduAdCache) adPresenter).prepareAdInfo(data.getDetail().getCommonSwitch().get(0).getAdsId(), "baidu_save_id", data.getDetail().getAdsCode());
						// Stored even when null, so getCacheBaiduData later compares feed ads only
						// against a header ad that was shown.
						nativeAd=mNativeAd;
						Logger.i(Logger.TAG,"baidu","-initAdCache----mNativeAd---"+mNativeAd);
						if (mNativeAd!=null){
							showBaiduAd(mNativeAd,data);
							return;
						}else {
							// With the Baidu cache empty, the shared three-picture GDT cache fills
							// the header before a fresh request is made.
							AdControllerInfo finishInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_gdt_for_three", AdControllerInfo.class);
							NativeADDataRef showGDTData = getCacheGDTAdData(finishInfo);
							if (showGDTData != null) {
								showGdtAd(showGDTData,data);
								return;
							}
						}

						Logger.d(Logger.TAG, "baidu", "FinishDone 缓存暂无数据，当前请求-->" + data.getDetail().getAdsCode());
						// Reached when both caches are empty; the requested ad arrives through
						// IsADShow and BaiduAdRequest, which picks one at random.
						AdManager.getInstance().isShowAd(data.getDetail().getAdsCode(), null, this);
					} else {
						AdManager.getInstance().isShowAd(data.getDetail().getAdsCode(), null, this);
					}
				} else if ("GDT_Switch".equals(switchCode)) {
					AdProvider adPresenter = AdController.getInstance().getAdProvider(data.getDetail().getAdsCode() + data.getDetail().getCommonSwitch().get(0).getAdsId());
					Logger.i(Logger.TAG,"gdt","--initAdCache-GDT_Switch--adPresenter---"+adPresenter);

					// Express configs (adType 5) always load a fresh express ad instead of reading
					// the cache.
					if (data!=null &&data.getDetail()!=null&&data.getDetail().getAdType()==5) {
						loadHeadExpressAd(data);
						return;
					}

					// If the provider exists but has no cached ad, nothing is shown and no request
					// is made; a request goes out only when the provider is missing.
					if (adPresenter != null) {
						NativeADDataRef mNativeAd = ((GdtAdProvider) adPresenter).prepareAdInfo(data.getDetail().getCommonSwitch().get(0).getAdsId(), "baidu_save_id", data.getDetail().getAdsCode());
						Logger.i(Logger.TAG,"gdt","-initAdCache----showGDTData---"+mNativeAd);

						if (mNativeAd!=null){
							showGdtAd(mNativeAd,data);
						}
					}else {
						AdManager.getInstance().isShowAd(data.getDetail().getAdsCode(), null, this);
					}
				} else if ("WanKa_Switch".equals(switchCode)) {
					Logger.i(Logger.TAG,"wanka","-initAdCache----WanKa_Switch---"+switchCode);
					// WanKa ads are always requested; the result returns through showWanKaList.
					AdManager.getInstance().isShowAd(data.getDetail().getAdsCode(), null, this);
				}
			}
		}

	}


	/**
	 * Returns day-of-year plus year as one int. reportRecommendAdEvent compares it with the int
	 * stored under clean_newuser_first_day_click.
	 */
	private int getDateKey() {
		return Calendar.getInstance().get(Calendar.DAY_OF_YEAR) + Calendar.getInstance().get(Calendar.YEAR);
	}





    private LinearLayout headerLayout = null;
    private ViewStub secondStub;
    private ViewStub thirdStub;
    /**
     * Set from the identify response's clickReload flag; together with flagOne it decides whether
     * showNextBusinessIcon advances.
     */
    private boolean businessClicked;



    /**
     * Does nothing before initViews has found the title view, which is why initViews runs before
     * initIntentData.
     */
    @Override
    public void setBackTitle(int id) {
        if (titleTextView != null) {
            titleTextView.setText(id);
            findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }





    /**
     * mInfo and its detail must be non-null. Clicks on the four recommend codes fire per-page
     * click events. The new-user event fires once per install, only when today's key matches the
     * stored first day and the suffixed flag is still true; the flag is then cleared. Shows fire
     * per-page events, a first-show event guarded by its own flag, and a user-operate report on
     * every call.
     */
    private void reportRecommendAdEvent(final AdControllerInfo mInfo, boolean isClick) {
        if (isClick) {
            if ("clean_hot_recommend_gdtmedia_from_speed".equals(mInfo.getDetail().getAdsCode())) {
                int clickDate = PrefsCleanUtil.getInstance().getInt("clean_newuser_first_day_click");
                if (clickDate == getDateKey()
                        && PrefsCleanUtil.getInstance().getBoolean("clean_first_done_speed_reccommed_click" + CleanAppApplication.prefsKeySuffix, true)) {
                    Logger.i(Logger.TAG, "umeng", "新用户加速完成页推荐位广告点击");
                    PrefsCleanUtil.getInstance().putBoolean("clean_first_done_speed_reccommed_click" + CleanAppApplication.prefsKeySuffix, false);
                    UmengAnalytics.onEvent(CleanFinishDoneNewsListActivity.this, "clean_jsclean_finish_newuser_featuredfirst_click");
                }
            } else if ("clean_hot_recommend_gdtmedia_from_wx".equals(mInfo.getDetail().getAdsCode())) {
                UmengAnalytics.onEvent(CleanFinishDoneNewsListActivity.this, "clean_wxclean_finish_featuredfirst_click");
                int clickDate = PrefsCleanUtil.getInstance().getInt("clean_newuser_first_day_click");
                if (clickDate == getDateKey()
                        && PrefsCleanUtil.getInstance().getBoolean("clean_first_done_wx_reccommed_click" + CleanAppApplication.prefsKeySuffix, true)) {
                    Logger.i(Logger.TAG, "umeng", "新用户微信完成页推荐位广告点击");
                    PrefsCleanUtil.getInstance().putBoolean("clean_first_done_wx_reccommed_click" + CleanAppApplication.prefsKeySuffix, false);
                    UmengAnalytics.onEvent(CleanFinishDoneNewsListActivity.this, "clean_wxclean_finish_newuser_featuredfirst_click");
                }

            } else if ("clean_hot_recommend_gdtmedia_from_clean".equals(mInfo.getDetail().getAdsCode())) {
                UmengAnalytics.onEvent(CleanFinishDoneNewsListActivity.this, "clean_ljclean_finish_featuredfirst_click");
                int clickDate = PrefsCleanUtil.getInstance().getInt("clean_newuser_first_day_click");
                if (clickDate == getDateKey()
                        && PrefsCleanUtil.getInstance().getBoolean("clean_first_done_clean_reccommed_click" + CleanAppApplication.prefsKeySuffix, true)) {
                    Logger.i(Logger.TAG, "umeng", "新用户扫描完成页推荐位广告点击");
                    PrefsCleanUtil.getInstance().putBoolean("clean_first_done_clean_reccommed_click" + CleanAppApplication.prefsKeySuffix, false);
                    UmengAnalytics.onEvent(CleanFinishDoneNewsListActivity.this, "clean_ljclean_finish_newuser_featuredfirst_click");
                }

            } else if ("clean_hot_recommend_gdtmedia_from_notify".equals(mInfo.getDetail().getAdsCode())) {
                UmengAnalytics.onEvent(CleanFinishDoneNewsListActivity.this, "clean_noticeboardclean_finish_commendadclick");
                int clickDate = PrefsCleanUtil.getInstance().getInt("clean_newuser_first_day_click");
                if (clickDate == getDateKey()
                        && PrefsCleanUtil.getInstance().getBoolean("clean_first_done_notify_reccommed_click" + CleanAppApplication.prefsKeySuffix, true)) {
                    Logger.i(Logger.TAG, "umeng", "新用户通知栏清理完成页推荐位广告展示");
                    UmengAnalytics.onEvent(CleanFinishDoneNewsListActivity.this, "clean_noticeboardclean_finish_newuser_commendadclick");
                    HttpClientController.reportUserOperate("1", CleanFinishDoneNewsListActivity.class.getSimpleName(), "first_clean_done_recommend_ad_from_nofity");
                    PrefsCleanUtil.getInstance().putBoolean("clean_first_done_notify_reccommed_click" + CleanAppApplication.prefsKeySuffix, false);
                }

            }
        } else {
            if ("clean_hot_recommend_gdtmedia_from_speed".equals(mInfo.getDetail().getAdsCode())) {
                UmengAnalytics.onEvent(CleanFinishDoneNewsListActivity.this, "jsclean_finish_commendadshow");
                if ("clean_content_memoryClean".equals(contentSource)) {
                    // The entry-specific show events are sent only for a memory clean entered from
                    // the float window or a notification.
                    if ("clean_comefrom_float".equals(comeFrom)) {
                        UmengAnalytics.onEvent(this, "clean_suspensionwindow_jscleanfinish_firstad_show");
                        HttpClientController.reportUserOperate("0", CleanFinishDoneNewsListActivity.class.getSimpleName(), "clean_done_recommend_ad_from_float_speed");
                    } else if ("clean_comefrom_notify".equals(comeFrom)) {
                        UmengAnalytics.onEvent(this, "clean_inform_jsclean_firstad_show");
                        HttpClientController.reportUserOperate("0", CleanFinishDoneNewsListActivity.class.getSimpleName(), "clean_done_recommend_ad_from_notify_speed");
                    }
                }
                if (PrefsCleanUtil.getInstance().getBoolean("clean_first_done_speed_reccommed" + CleanAppApplication.prefsKeySuffix, true)) {
                    Logger.i(Logger.TAG, "umeng", "新用户加速完成页推荐位广告点击");
                    PrefsCleanUtil.getInstance().putBoolean("clean_first_done_speed_reccommed" + CleanAppApplication.prefsKeySuffix, false);
                    UmengAnalytics.onEvent(CleanFinishDoneNewsListActivity.this, "new_jsfinish_featuredfirst_baiduad");
                    HttpClientController.reportUserOperate("0", CleanFinishDoneNewsListActivity.class.getSimpleName(), "first_clean_hot_recommend_ad_from_speed");
                }
                HttpClientController.reportUserOperate("0", CleanFinishDoneNewsListActivity.class.getSimpleName(), "clean_hot_recommend_ad_from_speed");
            } else if ("clean_hot_recommend_gdtmedia_from_wx".equals(mInfo.getDetail().getAdsCode())) {
                UmengAnalytics.onEvent(CleanFinishDoneNewsListActivity.this, "wxclean_finish_commendadshow");
                if (PrefsCleanUtil.getInstance().getBoolean("clean_first_done_wx_reccommed" + CleanAppApplication.prefsKeySuffix, true)) {
                    Logger.i(Logger.TAG, "umeng", "新用户微信完成页推荐位广告展示");
                    PrefsCleanUtil.getInstance().putBoolean("clean_first_done_wx_reccommed" + CleanAppApplication.prefsKeySuffix, false);
                    UmengAnalytics.onEvent(CleanFinishDoneNewsListActivity.this, "new_wxfinish_featuredfirst_baiduad");
                    HttpClientController.reportUserOperate("0", CleanFinishDoneNewsListActivity.class.getSimpleName(), "first_wxclean_finish_commendadshow");
                }
                HttpClientController.reportUserOperate("0", CleanFinishDoneNewsListActivity.class.getSimpleName(), "wxclean_finish_commendadshow");
            } else if ("clean_hot_recommend_gdtmedia_from_clean".equals(mInfo.getDetail().getAdsCode())) {
                UmengAnalytics.onEvent(CleanFinishDoneNewsListActivity.this, "ljclean_finish_commendadshow");
                // For garbage cleans, extra show events are sent only for float-window and
                // notification entries.
                if ("clean_content_garbageClean".equals(contentSource) && "clean_comefrom_float".equals(comeFrom)) {
                    UmengAnalytics.onEvent(CleanFinishDoneNewsListActivity.this, "clean_suspensionwindow_ljcleanfinish_firstad_show");
                    HttpClientController.reportUserOperate("0", CleanFinishDoneNewsListActivity.class.getSimpleName(), "clean_done_recommend_ad_from_float_garbage");
                } else if ("clean_content_garbageClean".equals(contentSource) && "clean_comefrom_notify".equals(comeFrom)) {
                    UmengAnalytics.onEvent(CleanFinishDoneNewsListActivity.this, "clean_inform_ljclean_firstad_show");
                    HttpClientController.reportUserOperate("0", CleanFinishDoneNewsListActivity.class.getSimpleName(), "clean_done_recommend_ad_from_notify_garbage");
                }
                if (PrefsCleanUtil.getInstance().getBoolean("clean_first_done_clean_reccommed" + CleanAppApplication.prefsKeySuffix, true)) {
                    Logger.i(Logger.TAG, "umeng", "新用户扫描完成页推荐位广告展示");
                    PrefsCleanUtil.getInstance().putBoolean("clean_first_done_clean_reccommed" + CleanAppApplication.prefsKeySuffix, false);
                    UmengAnalytics.onEvent(CleanFinishDoneNewsListActivity.this, "new_qlfinish_featuredfirst_baiduad");
                    HttpClientController.reportUserOperate("0", CleanFinishDoneNewsListActivity.class.getSimpleName(), "first_clean_hot_recommend_ad_from_clean");
                }
                HttpClientController.reportUserOperate("0", CleanFinishDoneNewsListActivity.class.getSimpleName(), "clean_hot_recommend_ad_from_clean");
            } else if ("clean_hot_recommend_gdtmedia_from_notify".equals(mInfo.getDetail().getAdsCode())) {
                UmengAnalytics.onEvent(CleanFinishDoneNewsListActivity.this, "clean_noticeboardclean_finish_commendadshow");
                if (PrefsCleanUtil.getInstance().getBoolean("clean_first_done_notify_reccommed" + CleanAppApplication.prefsKeySuffix, true)) {
                    Logger.i(Logger.TAG, "umeng", "新用户通知栏清理完成页推荐位广告展示");
                    UmengAnalytics.onEvent(CleanFinishDoneNewsListActivity.this, "clean_noticeboardclean_finish_newuser_commendadshow");
                    PrefsCleanUtil.getInstance().putBoolean("clean_first_done_notify_reccommed" + CleanAppApplication.prefsKeySuffix, false);
                    HttpClientController.reportUserOperate("0", CleanFinishDoneNewsListActivity.class.getSimpleName(), "first_clean_done_recommend_ad_from_nofity");
                }
                HttpClientController.reportUserOperate("0", CleanFinishDoneNewsListActivity.class.getSimpleName(), "clean_done_recommend_ad_from_nofity");
            }
        }

    }

    /**
     * Picks the layout from the pictures: three or more multi-pictures give the three style; one
     * or two give the small style with the first. Otherwise an image gives the big style, an icon
     * gives small, and with neither the small style gets the empty image URL. The show event is
     * sent before the layout is built.
     */
    private void showBaiduAd(final NativeResponse response, final AdControllerInfo mInfo) {
        if (response != null) {
            reportRecommendAdEvent(mInfo, false);
            if (response.getMultiPicUrls() != null && response.getMultiPicUrls().size() > 0) {
                if (response.getMultiPicUrls().size() >= 3) {
                    initHeadAdView(1, null, response, null, null, mInfo);
                } else {
                    initHeadAdView(0, response.getMultiPicUrls().get(0), response, null, null, mInfo);
                }
            } else {
                if (!TextUtils.isEmpty(response.getImageUrl())) {
                    initHeadAdView(2, response.getImageUrl(), response, null, null, mInfo);
                } else {
                    if (!TextUtils.isEmpty(response.getIconUrl()))
                        initHeadAdView(0, response.getIconUrl(), response, null, null, mInfo);
                    else
                        initHeadAdView(0, response.getImageUrl(), response, null, null, mInfo);
                }
            }
        }
    }


    /**
     * Same choice for GDT, using imgList; adData must be non-null because it is read without a
     * check. For example, two listed images give the small style with the first.
     */
    private void showGdtAd(final NativeADDataRef adData, final AdControllerInfo mInfo) {
        reportRecommendAdEvent(mInfo, false);
        if (adData.getImgList() != null && adData.getImgList().size() > 0) {
            Logger.i(Logger.TAG,"wanka","###showGDTData()##mGdtAd###3图##");
            if (adData.getImgList().size() >= 3) {
                initHeadAdView(1, adData.getImgUrl(), null, adData, null, mInfo);
            } else {
                initHeadAdView(0, adData.getImgList().get(0), null, adData, null, mInfo);

            }
        } else {
            if (!TextUtils.isEmpty(adData.getImgUrl())) {
                Logger.i(Logger.TAG,"wanka","###showGDTData()##mGdtAd###大图##");
                initHeadAdView(2, adData.getImgUrl(), null, adData, null, mInfo);
            } else {
                if (!TextUtils.isEmpty(adData.getIconUrl())) {
                    Logger.i(Logger.TAG,"wanka","###showGDTData()##mGdtAd###小图 1##");
                    initHeadAdView(0, adData.getIconUrl(), null, adData, null, mInfo);
                } else {
                    Logger.i(Logger.TAG,"wanka","###showGDTData()##mGdtAd###小图 2##");
                    initHeadAdView(0, adData.getImgUrl(), null, adData, null, mInfo);
                }
            }
        }
    }

    /**
     * Returns early with no image URLs. Type 5, or type 7 with fewer than three URLs, gives the
     * big style; type 6 gives small; type 7 with three or more gives three. Any other type builds
     * nothing but still sends the show event.
     */
    private void showWanKaAd(CleanWanKaBean wanKaBean, final AdControllerInfo mInfo) {
        if (wanKaBean.getItems() != null && wanKaBean.getItems().size() > 0) {
            if (wanKaBean.getItems().get(0).getImgUrl() == null || wanKaBean.getItems().get(0).getImgUrl().size() <= 0) {
                return;
            }
            String imgUrl = wanKaBean.getItems().get(0).getImgUrl().get(0);

            int type = wanKaBean.getItems().get(0).getType();
            Logger.i(Logger.TAG, "wanka", "----showWanKaData--showType--" + type);
            Logger.i(Logger.TAG, "wanka", "----showWanKaData--getImgUrl().size()--" + wanKaBean.getItems().get(0).getImgUrl().size());
            if ((type == 5 || (type == 7 && wanKaBean.getItems().get(0).getImgUrl().size() < 3))) {
                initHeadAdView(2, imgUrl, null, null, wanKaBean, mInfo);
            } else {
                if (type == 6) {
                    initHeadAdView(0, imgUrl, null, null, wanKaBean, mInfo);
                } else {
                    if (type == 7 && wanKaBean.getItems().get(0).getImgUrl().size() >= 3) {
                        initHeadAdView(1, imgUrl, null, null, wanKaBean, mInfo);
                    }
                }
            }
            reportRecommendAdEvent(mInfo, false);

        }
    }




    /**
     * The controller is created once and reused by the retry and load-more paths.
     */
    private void ensureControllerAndLoad() {
        if (newsController == null) {
            newsController = new CleanFinishNewsControler(this);
        }
        loadNewsData();
    }


    public void setShowAmount(String amount) {
        // Empty strings are not stored, so an earlier value stays.
        if (!TextUtils.isEmpty(amount)) PrefsCleanUtil.getInstance().putString(Constants.CLEAN_FINISH_AMOUNT, amount);
    }

    /**
     * Handles the shortcut rows, the app-market link, the retry button, the business icon and the
     * title-bar area.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clean_done_head_fun1_llyt://点击加速按钮
                UmengAnalytics.onEvent(CleanFinishDoneNewsListActivity.this, "clean_wxclean_finish_sjaccelerate_click");
                // Before leaving, the speed-up caches a type 1 done-page ad, reports the first
                // click once per install and starts the memory clean query. It then opens the
                // cleaning screen with the stored disk size, which defaults to 314,572,800 bytes
                // (300 MiB).
                CleanDoneAdHelper.getInstance().cacheCleanDoneAd(1, null);
                if (PrefsCleanUtil.getInstance().getBoolean("wx_clean_done_first_click_speed_btn" + CleanAppApplication.prefsKeySuffix, true)) {
                    PrefsCleanUtil.getInstance().putBoolean("wx_clean_done_first_click_speed_btn" + CleanAppApplication.prefsKeySuffix, false);
                    HttpClientController.reportUserOperate("1", CleanFinishDoneNewsListActivity.class.getSimpleName(), "wx_clean_done_first_click_speed_btn");
                }
                HttpClientController.reportUserOperate("1", CleanFinishDoneNewsListActivity.class.getSimpleName(), "wx_clean_finish_speed_btn");
                new QueryFileUtil(CleanFinishDoneNewsListActivity.this).getMemorySizeAndClean("clean_finish_wx_memory_clean");
                long l = PrefsCleanUtil.getInstance().getLong("clean_float_click_memory_size_disk", 300 * 1024 * 1024);
                Intent cleanIntent = new Intent(CleanFinishDoneNewsListActivity.this, CleaningGarbageActivity.class);
                cleanIntent.putExtra("clean_comefrom", "clean_comefrom_clean_finish");
                cleanIntent.putExtra("clean_content", "clean_content_memoryClean");
                cleanIntent.putExtra("garbageSize", l);
                // With NO_HISTORY the cleaning screen leaves no back entry, and this page is
                // closed too.
                cleanIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(cleanIntent);
                finish();
                break;
            case R.id.clean_done_head_fun1_wx_llyt://点击清理微信垃圾
                Intent wxIntent = new Intent(this, CleanWxClearNewActivity.class);
                // Marks the visit so onResume reloads the WeChat header ad on return.
                reported = true;
                wxIntent.putExtra("setPage", 0);
                startActivity(wxIntent);
                break;
            case R.id.clean_done_head_fun2_llyt://点击清除微信微信其他垃圾
                CleanDoneAdHelper.getInstance().cacheCleanDoneAd(2, null);
                reported = true;
                Intent wxOneIntent = new Intent(this, CleanWxClearNewActivity.class);
                Logger.i(Logger.TAG, "finish", "--clean_done_head_fun2_llyt---wxTypeOne--" + adShowType);
                // The 1-based position becomes a 0-based tab: adShowType 2 opens tab 1.
                wxOneIntent.putExtra("setPage", adShowType - 1);
                startActivity(wxOneIntent);

                UmengAnalytics.onEvent(this, "clean_wxclean_finish_secondfunctions_click");
                break;
            case R.id.clean_done_head_fun3_llyt://点击清理微信视频垃圾
                CleanDoneAdHelper.getInstance().cacheCleanDoneAd(2, null);
                Intent wxIntentTwo = new Intent(this, CleanWxClearNewActivity.class);
                reported = true;
                Logger.i(Logger.TAG, "finish", "--clean_done_head_fun3_llyt---wxTypeTwo--" + cleanCountB);
                wxIntentTwo.putExtra("setPage", cleanCountB - 1);
                startActivity(wxIntentTwo);
                UmengAnalytics.onEvent(this, "clean_wxclean_finish_thirdfunctions_click");
                break;
            case R.id.clean_dump_app_tv://点击查看应用市场
                if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("sjjs")) {
                    UmengAnalytics.onEvent(CleanFinishDoneNewsListActivity.this, "jsclean_finish_strollclick");
                }
                startActivity(new Intent(this, CleanAppMarketActivity.class));
                break;
            case R.id.bt_connect_error_refresh:
                loadNewsData();
                break;
            case R.id.iv_main_business://主营业务点击
                // Clicks report statistics type 5 for the icon on screen. Icon type 1 opens its
                // web page, and type 3 downloads its app at once on Wi-Fi or after a confirmation
                // dialog otherwise. Other types only send the statistic.
                if (iconList.size() > 0) {
                    if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("sjjs")) {
                        if ("clean_content_notifyClean".equals(contentSource)) {
                            HttpClientController.sendStatistics("noticefinish", iconList.get(adRetryCount).getIconName(), iconList.get(adRetryCount).getPageKey(), iconList.get(adRetryCount).getClassCode(), 5, "" + iconList.get(adRetryCount).getId(), 0);
                        } else if ("clean_content_memoryClean".equals(contentSource)) {
                            HttpClientController.sendStatistics("speedfinish", iconList.get(adRetryCount).getIconName(), iconList.get(adRetryCount).getPageKey(), iconList.get(adRetryCount).getClassCode(), 5, "" + iconList.get(adRetryCount).getId(), 0);
                        }
                    } else if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("wxql")) {
                        HttpClientController.sendStatistics("wechatfinish", iconList.get(adRetryCount).getIconName(), iconList.get(adRetryCount).getPageKey(), iconList.get(adRetryCount).getClassCode(), 5, "" + iconList.get(adRetryCount).getId(), 0);
                    } else if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("ljsm")) {
                        HttpClientController.sendStatistics("cleanfinish", iconList.get(adRetryCount).getIconName(), iconList.get(adRetryCount).getPageKey(), iconList.get(adRetryCount).getClassCode(), 5, "" + iconList.get(adRetryCount).getId(), 0);

                    }
                    Logger.i(Logger.TAG, "business", "-----click---clickBussinessFresh---" + businessClicked);
                    switch (iconList.get(adRetryCount).getIconType()) {
                        case 1:
                            Intent intent = new Intent(this, CleanBrowserActivity.class);
                            intent.putExtra("webView", iconList.get(adRetryCount).getWebUrl());
                            intent.putExtra("clean_browser_title", iconList.get(adRetryCount).getIconName());
                            startActivity(intent);
                            break;
                        case 3:
                            if (NetworkUtil.isWifi()) {
                                downloadBusinessIcon(iconList.get(adRetryCount));
                            } else {
                                // The dialog is built once and reused; sure() reads adRetryCount
                                // when pressed, so it downloads whichever icon is current then.
                                if (downloadDialog == null) {
                                    downloadDialog = new DialogWithTitle(this, new DialogWithTitle.DialogListener() {
                                        @Override
                                        public void sure() {
                                            downloadBusinessIcon(iconList.get(adRetryCount));
                                        }

                                        @Override
                                        public void cancel() {
                                            downloadDialog.dismiss();
                                        }
                                    });
                                }
                                downloadDialog.setDialogTitle(this.getString(R.string.clean_download_prompt));
                                downloadDialog.setDialogContent(String.format(this.getString(R.string.clean_download_content), iconList.get(adRetryCount).getApkName()));
                                downloadDialog.setCancelable(false);
                                downloadDialog.show();
                            }
                            break;
                    }
                }
                break;
            case R.id.rl_ad:
                UmengAnalytics.onEvent(this, "clean_finish_top_market_click");
                startActivity(new Intent(this, CleanAppMarketActivity.class));
                break;
        }
    }





    /**
     * 上一页加载页
     */


    private LinearLayout adLayout = null;
    /**
     * This page takes no action on these three AdShowCallback notifications.
     */
    @Override
    public void ADonSuccessShowView(int resource) {

    }

    @Override
    public void ADonFailedHideView(int resource) {

    }

    @Override
    public void ADonDismissHideView(int resource) {

    }


    @Override
    public void IsADShow(boolean isADShow, AdControllerInfo info){
        // Resources 2 and 4 go to AdController and 9 to showNewAd, each with this activity as the
        // result callback; other resources and refused ads do nothing.
        if(isADShow && info != null && info.getDetail() != null){
            switch (info.getDetail().getResource()){
                case 2:
                case 4:
                    AdController.getInstance().showAd(info,this, null, this);
                    break;
                case 9:
                    Logger.i(Logger.TAG, "wanka","-IsADShow--showNewAd-"+info.getDetail().getAdsCode());
                    AdManager.getInstance().showNewAd(info, this, null, null, this);
                    break;
                default:
                    break;
            }
        }

    }


    @Override
    public void BaiduAdRequest(boolean fetchAd, List<NativeResponse> ads, AdControllerInfo info) {
        // Needs info and its detail non-null; resource 1 and failed fetches are ignored.
        if (fetchAd && info.getDetail().getResource() != 1) {
         if(info.getDetail().getCommonSwitch() != null && info.getDetail().getCommonSwitch().size()>0){
            if("clean_finish_topbar_ad".equals(info.getDetail().getAdsCode()) && ads != null && ads.size()>0){
                Logger.d(Logger.TAG, "ad", "FinishDone baiduAdRequest true  title head--->" + ads.size());
                // Rotates title-bar ads every six seconds, using adClickCount as the index and
                // stopping when it reaches the list size. With three ads they show at 0, 6 and 12
                // seconds, and the run at 18 seconds stops.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != info && ads != null && ads.size() > 0 && ads.size() > adClickCount){
                            Logger.d(Logger.TAG, "ad", "FinishDone baiduAdRequest showTitleAdNum--->" + adClickCount);
                            info.getDetail().setTitle(ads.get(adClickCount).getTitle());
                            info.getDetail().setDesc(ads.get(adClickCount).getDesc());
                            info.getDetail().setAppPackage(ads.get(adClickCount).getAppPackage());
                            showTitleAdView(true, ads, null, info,adClickCount);
                            adClickCount ++;
                            handler.postDelayed(this, 6000);
                        }else {
                            handler.removeCallbacks(this);
                        }
                    }
                }, 0);

            }else if ("clean_finish_bottom_ad".equals(info.getDetail().getAdsCode())) {
                // The banner is built from every ad, while the show report carries only the first
                // ad's text.
                showBottomBannerAd(ads, null, info, 0);
                if (ads != null && ads.size()>0 && info!=null && info.getDetail()!=null){
                    info.getDetail().setTitle(ads.get(0).getTitle());
                    info.getDetail().setDesc(ads.get(0).getDesc());
                    info.getDetail().setAppPackage(ads.get(0).getAppPackage());
                }
                adStatisticsReport(info, 0);
            }else if ((
                      "clean_hot_recommend_gdtmedia_from_clean".equals(info.getDetail().getAdsCode()) ||
                            "clean_hot_recommend_gdtmedia_from_speed".equals(info.getDetail().getAdsCode()) ||
                            "clean_hot_recommend_gdtmedia_from_wx".equals(info.getDetail().getAdsCode()) ||
                            "clean_hot_recommend_gdtmedia_from_notify".equals(info.getDetail().getAdsCode()))
                            && ads != null) {
                // Random.nextInt needs a positive bound, so this branch relies on the list holding
                // at least one ad.
                Random random = new Random();
                int random1 = random.nextInt(ads.size());

                Logger.d(Logger.TAG, "baidu", "FinishDone baiduAdRequest 百度缓存还未到达-当前请求回来的数据-->" + info.getDetail().getAdsCode());
                  showBaiduAd(ads.get(random1), info);
            }
         }
        }
    }

    @Override
    public void GDTAdRequest(boolean fetchAd, List<NativeADDataRef> ad, AdControllerInfo info) {
        if (fetchAd && info.getDetail().getResource() != 1) {
            if(info.getDetail().getCommonSwitch() != null){
                // Same rotation as the Baidu title ads, sharing adClickCount; the GDT ad's text is
                // not copied into the config before reporting.
                if("clean_finish_topbar_ad".equals(info.getDetail().getAdsCode()) && ad != null && ad.size()>0){
                    Logger.d(Logger.TAG, "ad", "FinishDone GDTAdRequest true  title head--->" + ad.size());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (null != info && ad != null && ad.size() > 0 && ad.size() > adClickCount){
                                Logger.d(Logger.TAG, "ad", "FinishDone GDTAdRequest showTitleAdNum--->" + adClickCount);
                                showTitleAdView(false, null, ad, info,adClickCount);
                                adClickCount ++;
                                handler.postDelayed(this, 6000);
                            }else {
                                handler.removeCallbacks(this);
                            }
                        }
                    }, 0);

                }else if ("clean_finish_bottom_ad".equals(info.getDetail().getAdsCode())) {
                    Logger.d(Logger.TAG, "ad", "FinishDone GDTAdRequest true  bottom--->");
                    showBottomBannerAd(null, ad, info, 0);
                    adStatisticsReport(info, 0);
                }
            }
        }
    }

    // This page loads no Baidu media or Toutiao ads.
    @Override
    public void BaiduMediaAdRequest(boolean fetchAd, List<NativeResponse> ads, AdControllerInfo info) {
    }

    @Override
    public void ToutiaoAdRequest(boolean fetchAd, List<TTNativeAd> ads, AdControllerInfo info) {
    }

    @Override
    public void GDTMediaAdRequest(boolean fetchAd, List<NativeExpressADView> ad, AdControllerInfo info) {
    }

    /**
     * Only the first call builds the banner; later calls, including those from the other ad
     * source, change nothing.
     */
    private void showBottomBannerAd(List<NativeResponse> ads,List<NativeADDataRef> ganads,AdControllerInfo info,int displayType) {
        LinearLayout adContainerBaidu = (LinearLayout) findViewById(R.id.baidu_container_bottom);
        if (bannerView == null){
            bannerView = new CustomBanner<>(this);
            bannerView.setIndicatorStyle(CustomBanner.IndicatorStyle.NONE);
            adContainerBaidu.addView(bannerView, -1, -1);
            adContainerBaidu.setVisibility(View.VISIBLE);
            CustomNormalBannerAdapter normalAdapter = new CustomNormalBannerAdapter(this, bannerView, adContainerBaidu, ads,ganads,info);
            normalAdapter.setDisplayType(false,displayType).initBanner();
        }

    }
    /**
     * Spins the view one full turn around its Y axis in one second.
     */
    public void rotateyAnimRun(final View view) {
        ObjectAnimator animator= ObjectAnimator.ofFloat(view, "rotationY", 0.0F, 360F).setDuration(1000);
        animator.start();
    }
    private void showTitleAdView(boolean isBaiduAd, final List<NativeResponse> titleAds, final List<NativeADDataRef> gdtAds, final AdControllerInfo info,final int index) {
        // Rotation runnables can fire after the page starts finishing, so they skip the view work
        // then.
        if (!isFinishing()) {
            // A title ad hides the business icon and shows the ad container with its tip text.
            adContainer.setVisibility(View.VISIBLE);
            businessAdIcon.setVisibility(View.GONE);
            adClickLayout.setVisibility(View.VISIBLE);
            adTipText.setVisibility(View.VISIBLE);
            if(isBaiduAd ){
                // The tip says download for app ads and shows the ad tip otherwise; the badge uses
                // the icon URL, or the image URL when the icon is empty.
                if (titleAds.get(index).isDownloadApp()){
                    adTipText.setText(getResources().getString(R.string.clean_finish_download));
                }else {
                    adTipText.setText(getResources().getString(R.string.clean_ad_tip));
                }
                  if (adBadgeImage != null && !TextUtil.isEmpty(titleAds.get(index).getIconUrl())) {
                      ImageLoaderUtils.displayCircle(this, adBadgeImage, titleAds.get(index).getIconUrl());
                  } else {
                      ImageLoaderUtils.displayCircle(this, adBadgeImage, titleAds.get(index).getImageUrl());
                  }
                titleAds.get(index).recordImpression(adClickLayout);
                if (adClickLayout != null) {
                    adClickLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            titleAds.get(index).handleClick(v);
                            adStatisticsReport(info, 1);
                        }
                    });
                }
                // Each rotation step reports one show, and each click one click, with the same
                // config.
                adStatisticsReport(info, 0);

            }else {
                if (gdtAds.get(index).isAPP()){
                    adTipText.setText(getResources().getString(R.string.clean_finish_download));
                }else {
                    adTipText.setText(getResources().getString(R.string.clean_ad_tip));
                }
                if (adBadgeImage != null && !TextUtil.isEmpty(gdtAds.get(index).getIconUrl())) {
                    ImageLoaderUtils.displayCircle(this, adBadgeImage, gdtAds.get(index).getIconUrl());
                } else {
                    ImageLoaderUtils.displayCircle(this, adBadgeImage, gdtAds.get(index).getImgUrl());
                }
                gdtAds.get(index).onExposured(adClickLayout);
                if (adClickLayout != null) {
                    adClickLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gdtAds.get(index).onClicked(adClickLayout);
                            adStatisticsReport(info, 1);
                        }
                    });
                }
                adStatisticsReport(info, 0);

            }
        }
    }

    // 新闻列表广告的点击上报
    public void newsListAdReport(boolean isBaidu,CleanMsgNewsInfo.MsgListBean bean) {
        // Reports a feed-ad click. Source item "2" selects the backup Baidu config or the page's
        // GDT video config; other GDT items all share the three-picture config. An unknown page
        // type reports nothing. Baidu clicks also carry the ad's package when one is attached.
        AdControllerInfo adControllerInfo = null;
        if (isBaidu) {
            if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("sjjs")) {
                if (!TextUtil.isEmpty(bean.getAdSourceItem()) && "2".equals(bean.getAdSourceItem())) {
                    adControllerInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_baidu_for_speed_backup", AdControllerInfo.class);
                } else {
                    adControllerInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_baidu_for_speed", AdControllerInfo.class);
                }
            } else if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("wxql")) {
                if (!TextUtil.isEmpty(bean.getAdSourceItem()) && "2".equals(bean.getAdSourceItem())) {
                    adControllerInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_baidu_for_wx_backup", AdControllerInfo.class);
                } else {
                    adControllerInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_baidu_for_wx", AdControllerInfo.class);
                }
            } else if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("ljsm")) {
                if (!TextUtil.isEmpty(bean.getAdSourceItem()) && "2".equals(bean.getAdSourceItem())) {
                    adControllerInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_baidu_for_clean_backup", AdControllerInfo.class);
                } else {
                    adControllerInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_baidu_for_clean", AdControllerInfo.class);
                }
            }
            if (adControllerInfo != null) {
                adControllerInfo.getDetail().setTitle(bean.getTitle());
                adControllerInfo.getDetail().setDesc(bean.getSource());
                if (bean != null && bean.getmNativeAd() != null) {
                    adControllerInfo.getDetail().setAppPackage(bean.getmNativeAd().getAppPackage());
                }
                adStatisticsReport(adControllerInfo, 1);
            }
        } else {
            if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("sjjs")) {
                if (!TextUtil.isEmpty(bean.getAdSourceItem()) && "2".equals(bean.getAdSourceItem())) {
                    adControllerInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_gdt_video_for_speed", AdControllerInfo.class);
                } else {
                    adControllerInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_gdt_for_three", AdControllerInfo.class);
                }
            } else if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("wxql")) {
                if (!TextUtil.isEmpty(bean.getAdSourceItem()) && "2".equals(bean.getAdSourceItem())) {
                    adControllerInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_gdt_video_for_wx", AdControllerInfo.class);
                } else {
                    adControllerInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_gdt_for_three", AdControllerInfo.class);
                }
            } else if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("ljsm")) {
                if (!TextUtil.isEmpty(bean.getAdSourceItem()) && "2".equals(bean.getAdSourceItem())) {
                    adControllerInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_gdt_video_for_clean", AdControllerInfo.class);
                } else {
                    adControllerInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_gdt_for_three", AdControllerInfo.class);
                }
            }
            if (adControllerInfo != null) {
                adControllerInfo.getDetail().setTitle(bean.getTitle());
                adControllerInfo.getDetail().setDesc(bean.getSource());
                adStatisticsReport(adControllerInfo, 1);
            }
        }
    }

    /**
     * Type 0 is a show and 1 a click. The config needs a detail with at least one commonSwitch,
     * whose ad id is sent.
     */
    public void adStatisticsReport(AdControllerInfo adbyTypeInfo, int type) {
        //发送点击展示统计
        HttpClientController.adStatisticsNewReport(adbyTypeInfo.getDetail().getAppPackage(), adbyTypeInfo.getDetail().getTitle(),
                adbyTypeInfo.getDetail().getDesc(), adbyTypeInfo.getDetail().getId(), adbyTypeInfo.getDetail().getAdsCode(),
                adbyTypeInfo.getDetail().getCommonSwitch().get(0).getAdsId(), adbyTypeInfo.getDetail().getResource(), type);
    }

    /**
     * 点击后退按钮时的处理，1.按来源统计，2.返回主页面
     */
    @Override
    public void onBackPressed() {
        // Stores the leave time before choosing a route. Float, notification and desktop-dialog
        // entries open the main screen so the user lands on home; other entries only finish.
        PrefsCleanUtil.getInstance().putLong("isHomeTime", System.currentTimeMillis());
        if ("clean_comefrom_float".equals(comeFrom)){
            UmengAnalytics.onEvent(this, "clean_floatclick_return_homepage");
        }else if ("clean_comefrom_notify".equals(comeFrom)) {
            UmengAnalytics.onEvent(this, "clean_noticeclick_return_homepage");
        }
        if ("clean_comefrom_float".equals(comeFrom) || "clean_comefrom_notify".equals(comeFrom)
                ||"clean_comefrom_wx_desk_dialog".equals(comeFrom) || "clean_comefrom_uninstall_desk_dialog".equals(comeFrom))   {
            Intent intent = new Intent(this,FragmentViewPagerMainActivity.class);
            startActivity(intent);
        }else {
            finish();
        }
        // The default handling runs after both routes.
        super.onBackPressed();

    }
    @Override
    protected void onResume() {
        // The home-key receiver is registered here and removed in onPause, so it is active only
        // while the page is in front.
        BackHomeAdUtil.backToAd(this, System.currentTimeMillis(), CleanFinishDoneNewsListActivity.class.getSimpleName());
        HomeWatcherReceiver.registerHomeKeyReceiver(this);
        Logger.i(Logger.TAG,"check", "finish done onResume(): " + reported);
        // Checked before firstLoad is cleared, so the WeChat header reload never runs on the first
        // resume, only after returning from a shortcut.
        if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("wxql") && !firstLoad && reported){
            reported = false;
            adControllerInfo = PrefsCleanUtil.getInstance().getObject("clean_hot_recommend_gdtmedia_from_wx", AdControllerInfo.class);
            Logger.i(Logger.TAG,"check", "-onResume-wxql--" + adControllerInfo);
            initAdCache(adControllerInfo);
        }
        if (firstLoad){
            firstLoad = false;
        }
        // firstLoad is already false here, so the business icon advances on every resume,
        // including the first, when the icon list is usually still empty.
        if(!firstLoad){
            showNextBusinessIcon();
        }
        UmengReporter.onResume(this,CleanFinishDoneNewsListActivity.class.getSimpleName());
        super.onResume();
    }


    @Override
    protected void onPause() {
        HomeWatcherReceiver.unregisterHomeKeyReceiver(this);
        Logger.i(Logger.TAG,"HomeReceiver", "finish done onPause(): ");
        UmengReporter.onPause(this, CleanFinishDoneNewsListActivity.class.getSimpleName());
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        PrefsCleanUtil.getInstance().putBoolean("isPressHomeKey", false);
        // Dwell time is sent in whole seconds per page type; for a page opened 95,400 ms earlier
        // it sends "95".
        if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("sjjs")) {
            HttpClientController.statisticsBackHomeAd(CleanFinishDoneNewsListActivity.class.getSimpleName()+"_sjjs", (System.currentTimeMillis() - createTime) / 1000L + "");
        }else if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("ljsm")) {
            HttpClientController.statisticsBackHomeAd(CleanFinishDoneNewsListActivity.class.getSimpleName()+"_ljsm", (System.currentTimeMillis() - createTime) / 1000L + "");
        }else if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("wxql")) {
            HttpClientController.statisticsBackHomeAd(CleanFinishDoneNewsListActivity.class.getSimpleName()+"_wxql", (System.currentTimeMillis() - createTime) / 1000L + "");
        }
        // Each express ad view added during the page's life is destroyed here.
        if (expressAdViews!=null) {
            for (NativeExpressADView ad : expressAdViews) {
                ad.destroy();
            }
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Requests page webCurPage for the current page type. Results come back through showNewsData,
     * showEmptyView, showRequestErro or showNoNetwork.
     */
    private void loadNewsData() {
        newsController.loadCleanFinishNewsData(pageType,webCurPage);
    }
    @Override
    public void onLoadMore(View loadMoreView) {
        // Marks the next adapter update as an append, not a refresh.
        newsAdapter.getPageBean().setRefresh(false);
        Log.i("ad", "myactivity hasMoreData :"+hasMore);
        if (hasMore && NetworkUtil.hasNetWork()) {

            // After a failed request (adLoaded true) with the counters level, myPage steps back so
            // the same page is requested again.
            if(adLoaded && webCurPage == myPage){
                myPage--;
                adLoaded = false;
            }

            Log.i("lord", "myactivity myPage :"+myPage);
            Log.i("lord", "myactivity webCurpage :"+webCurPage);

            // A request goes out only when webCurPage differs from myPage. If the controller
            // reports page 2 after the first load, scrolling sets myPage to 2 and requests page 2;
            // scrolling again before the next report sends nothing.
            if (webCurPage != myPage ) {
                myPage = myPage + 1;

                // Each request sends an analytics refresh event for its page type; notification
                // entries use their own event.
                recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
                newsController.loadCleanFinishNewsData(pageType,webCurPage);
                if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("sjjs")) {
                    if ("clean_comefrom_notify".equals(comeFrom)) {
                        UmengAnalytics.onEvent(CleanFinishDoneNewsListActivity.this, "clean_noticeboardclean_finish_newsrefresh");
                    } else {
                        UmengAnalytics.onEvent(CleanFinishDoneNewsListActivity.this, "jsclean_finish_newsrefresh");
                    }
                }else if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("ljsm")) {
                    UmengAnalytics.onEvent(CleanFinishDoneNewsListActivity.this, "ljclean_finish_newsrefresh");
                }else if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("wxql")) {
                    UmengAnalytics.onEvent(CleanFinishDoneNewsListActivity.this, "wxclean_finish_newsrefresh");
                }
            }
        }else {
            // The toast appears only when more pages exist, which means the network is missing.
            if (hasMore){
                ToastUitl.show("哎呀，没网了!", 500);
            }
            recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    /**
     * Pull-to-refresh is disabled in setupRecyclerView, so this is never needed.
     */
    @Override
    public void onRefresh() {
    }
    @Override
    public void haveMoreData(boolean hasMore) {
        this.hasMore = hasMore;
    }



	private ViewStub firstViewStub;
	private ViewStub secondViewStub;
	private ViewStub thirdViewStub;
	//各个入口的传入标识：sjjs 加速、wxql 微信清理、ljsm 垃圾扫描

	@Override
	public void showNewsData(List<CleanMsgNewsInfo.MsgListBean> msgListBeanList, int curpage) {
		// Shows the list, records the reported page and clears the failure flag. Each item's type
		// must be non-null. "baidu" items are filled from the Baidu cache and fall back to the
		// three-picture GDT ad. "gdt" items take the express provider when the source item is "2",
		// or the three-picture ad otherwise, and fall back to Baidu. Other advert items send a
		// show report. An empty list only toasts.
		loadingView.hide();
		recyclerView.setVisibility(View.VISIBLE);
		webCurPage = curpage;
		adLoaded = false;
		Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity showNewsData  webCurpage-->" +webCurPage);
		if (msgListBeanList.size() > 0) {
			for (int i =0;i <msgListBeanList.size();i++){
				Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity showNewsData  getType--->" +msgListBeanList.get(i).getType() + "--id---"+ i);
				msgListBeanList.get(i).setFromType(pageType);
				//下边需要为百度 或者 GDT 信息流广告赋值 图片 和 文案
				if(msgListBeanList.get(i).getType().equals("baidu")){
					Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity showNewsData  needBaiduAdData--->"  + i);
					if(msgListBeanList.get(i).getType().equals("baidu")){
						CleanMsgNewsInfo.MsgListBean baiduNewsBean = fillBaiduAdFromCache(msgListBeanList.get(i));
						if(baiduNewsBean != null && baiduNewsBean.getmNativeAd() == null){
							Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity showNewsData  have no baidu but use gdt--->"  + i);
							// The bean is filled in place, so the return value is not needed.
							getGdtThreeAdBean(msgListBeanList.get(i));
						}
					}
				}else if(msgListBeanList.get(i).getType().equalsIgnoreCase("gdt")){
					Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity showNewsData  needGDTAdData--->"  + i);
					Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity showNewsData  gdt-getAdSourceItem-%%%%%->" + msgListBeanList.get(i).getAdSourceItem());
					CleanMsgNewsInfo.MsgListBean gdtNewsBean = null;
					if(!TextUtil.isEmpty(msgListBeanList.get(i).getAdSourceItem()) && "2".equals(msgListBeanList.get(i).getAdSourceItem())){
						gdtNewsBean = loadGdtNewsAd(msgListBeanList.get(i));
					}else{
						gdtNewsBean = getGdtThreeAdBean(msgListBeanList.get(i));
					}
					// Falls back only when neither a GDT ad nor an express provider was attached.
					if(gdtNewsBean != null && gdtNewsBean.getmGDTAd() == null && !gdtNewsBean.isGDTMediaAd()){
						Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity showNewsData  have no gdt but use baidu--->"  + i);
						fillBaiduAdFromCache(msgListBeanList.get(i));
					}
				}else if(msgListBeanList.get(i).isAdvert() && !"baidu".equals(msgListBeanList.get(i).getType()) && !"gdt".equals(msgListBeanList.get(i).getType())){
					//自家广告show统计
						HttpClientController.reportCPMAdData(msgListBeanList.get(i).getCallbackExtra(), "show");
				}
			}
			newsAdapter.addAll(msgListBeanList);
		} else {
			ToastUitl.show("没有更多了",500);
		}
	}

	@Override
	public void showMoreNewsData(List<CleanMsgNewsInfo.MsgListBean> msgListBeanList) {
	}

	@Override
	public void showEmptyView() {
		// Stops the footer; paging resumes only if haveMoreData reports more.
		adLoaded = false;
		recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
		ToastUitl.show("没有更多了",500);
	}

	@Override
	public void showRequestErro() {
		// A failure on the first page swaps the list for the retry view.
		if (webCurPage == 1) {
			recyclerView.setVisibility(View.GONE);
			loadingView.reloading(this);
			loadingView.showNoNetView();
		}
		ToastUitl.show("网络异常，请稍后",500);
		// Marks the failure so onLoadMore requests the same page again.
		adLoaded = true;
		recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
	}

	@Override
	public void showNoNetwork() {
		// Unlike showRequestErro, this leaves adLoaded unchanged.
		if (webCurPage == 1) {
			recyclerView.setVisibility(View.GONE);
			loadingView.reloading(this);
			loadingView.showNoNetView();
		}
		recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);

		ToastUitl.show("哎呀，没网了!",500);
	}

	/**
	 * True after a failed request; showNewsData, showEmptyView and the retry step in onLoadMore
	 * clear it.
	 */
	private boolean adLoaded = false;

	/**
	 * Pulls a feed ad from the Baidu cache for a config whose first switch is Baidu and whose
	 * resource is not 1. On the first two calls it compares the ad with the header's nativeAd by
	 * three pictures, first picture, image or icon, and pulls once more if they match; the second
	 * pull is returned even if it also matches. A missing provider notifies AdController of the
	 * config and returns null.
	 */
	public NativeResponse getCacheBaiduData(AdControllerInfo mAdController){
		if(mAdController != null && mAdController.getDetail() != null
				&& mAdController.getDetail().getResource() != 1  && mAdController.getDetail().getCommonSwitch() !=null
				&& mAdController.getDetail().getCommonSwitch().size()>0
				&& ("Baidu_Switch").equals(mAdController.getDetail().getCommonSwitch().get(0).getSwitchCode())){
			Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity getCacheBaiduData info.getDetail().getAdsCode()!!!!!!!!--->" +mAdController.getDetail().getAdsCode());
			Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity getCacheBaiduData info.getDetail().getCommonSwitch().get(0).getAdsId()!!!!!!!!--->" +mAdController.getDetail().getCommonSwitch().get(0).getAdsId());

			AdProvider adPresenter = AdController.getInstance().getAdProvider(mAdController.getDetail().getAdsCode() + mAdController.getDetail().getCommonSwitch().get(0).getAdsId());
			Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity getCacheBaiduData adPresenter!!!!!!!!--->" +adPresenter);
			if(adPresenter != null){
				BaiduAdCache dialogBaiduAdPresenter = (BaiduAdCache)adPresenter;
				NativeResponse mNativeBaiduAd = dialogBaiduAdPresenter.prepareAdInfo(mAdController.getDetail().getCommonSwitch().get(0).getAdsId(), "baidu_save_id",mAdController.getDetail().getAdsCode());
				// Counts up on every call with a provider, so only calls 1 and 2 run the duplicate
				// check.
				adShowCount++;
				if (nativeAd != null && mNativeBaiduAd != null && adShowCount < 3){
					if(mNativeBaiduAd.getMultiPicUrls() != null && mNativeBaiduAd.getMultiPicUrls().size()>0){
						if(mNativeBaiduAd.getMultiPicUrls().size()>=3){
							Logger.i(Logger.TAG, "ad", "CleanFinishNewsListActivity 与推荐为相同 THREE_PICTURE_AD_FLAG!>");
							if(nativeAd.getMultiPicUrls() != null && nativeAd.getMultiPicUrls().size()>=3 && nativeAd.getMultiPicUrls().equals(mNativeBaiduAd.getMultiPicUrls())){
								mNativeBaiduAd = dialogBaiduAdPresenter.prepareAdInfo(mAdController.getDetail().getCommonSwitch().get(0).getAdsId(), "baidu_save_id",mAdController.getDetail().getAdsCode());
							}
						}else{
							if(nativeAd.getMultiPicUrls() != null && nativeAd.getMultiPicUrls().size()>0 && nativeAd.getMultiPicUrls().get(0).equals(mNativeBaiduAd.getMultiPicUrls().get(0))){
								mNativeBaiduAd = dialogBaiduAdPresenter.prepareAdInfo(mAdController.getDetail().getCommonSwitch().get(0).getAdsId(), "baidu_save_id",mAdController.getDetail().getAdsCode());
							}
						}
					}else{
						if(!TextUtils.isEmpty(mNativeBaiduAd.getImageUrl())){
							if(nativeAd.getImageUrl() != null && nativeAd.getImageUrl().equals(mNativeBaiduAd.getImageUrl())){
								mNativeBaiduAd = dialogBaiduAdPresenter.prepareAdInfo(mAdController.getDetail().getCommonSwitch().get(0).getAdsId(), "baidu_save_id",mAdController.getDetail().getAdsCode());
							}
						}else if(!TextUtils.isEmpty(mNativeBaiduAd.getIconUrl())){
							if(nativeAd.getIconUrl() != null && nativeAd.getIconUrl().equals(mNativeBaiduAd.getIconUrl())){
								mNativeBaiduAd = dialogBaiduAdPresenter.prepareAdInfo(mAdController.getDetail().getCommonSwitch().get(0).getAdsId(), "baidu_save_id",mAdController.getDetail().getAdsCode());
							}
						}
					}
				}
				Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity getCacheBaiduData mNativeBaiduAd!!!!!!!!--->" +mNativeBaiduAd);
				return mNativeBaiduAd;
			}else{
				AdController.getInstance().notifyAdConfigChanged(mAdController.getDetail());
			}
		}
		return null;

	}

	/**
	 * Chooses the Baidu config by page type, using the backup key when the source item is "2", and
	 * reports a show with the ad's text. An unknown page type leaves the config null, so the bean
	 * comes back unchanged.
	 */
	private CleanMsgNewsInfo.MsgListBean fillBaiduAdFromCache(CleanMsgNewsInfo.MsgListBean newsBean){
		NativeResponse mNativeAd;
		AdControllerInfo info = null;
		if(!TextUtil.isEmpty(pageType)){
			Logger.i(Logger.TAG, "lord", "-getBaiduAdData----mPageType---" +pageType + " getAdSourceItem : "+ newsBean.getAdSourceItem());
		}

		if(!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("sjjs")){
			if(!TextUtil.isEmpty(newsBean.getAdSourceItem()) && "2".equals(newsBean.getAdSourceItem())){
				info = PrefsCleanUtil.getInstance().getObject("clean_news_finish_baidu_for_speed_backup", AdControllerInfo.class);
			}else{
				info = PrefsCleanUtil.getInstance().getObject("clean_news_finish_baidu_for_speed", AdControllerInfo.class);
			}
		}else if(!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("wxql")){
			if(!TextUtil.isEmpty(newsBean.getAdSourceItem()) && "2".equals(newsBean.getAdSourceItem())){
				info = PrefsCleanUtil.getInstance().getObject("clean_news_finish_baidu_for_wx_backup", AdControllerInfo.class);
			}else{
				info = PrefsCleanUtil.getInstance().getObject("clean_news_finish_baidu_for_wx", AdControllerInfo.class);
			}
		}else if(!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("ljsm")){
			if(!TextUtil.isEmpty(newsBean.getAdSourceItem()) && "2".equals(newsBean.getAdSourceItem())){
				info = PrefsCleanUtil.getInstance().getObject("clean_news_finish_baidu_for_clean_backup", AdControllerInfo.class);
			}else{
				info = PrefsCleanUtil.getInstance().getObject("clean_news_finish_baidu_for_clean", AdControllerInfo.class);
			}
		}
		 mNativeAd = getCacheBaiduData(info);
		if(mNativeAd != null){
			if(info != null && info.getDetail() != null){
				info.getDetail().setTitle(mNativeAd.getTitle());
				info.getDetail().setDesc(mNativeAd.getDesc());
				info.getDetail().setAppPackage(mNativeAd.getAppPackage());
				adStatisticsReport(info,0);
			}
		}
		Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity getBaiduAdData  mNativeAd!!!!!!!!--->" +mNativeAd);
		return fillBaiduAdBean(mNativeAd,newsBean);
	}

	 /**
	  * Copies the ad into the bean and marks its picture style with a negative adId: -3333 with
	  * three pictures in imgRes, -2222 with one listed picture in imageUrl or an icon in
	  * imageList, and -1111 with the big image in imageList. Null leaves the bean unchanged.
	  */
	 private CleanMsgNewsInfo.MsgListBean fillBaiduAdBean(NativeResponse nativeAdRnp,CleanMsgNewsInfo.MsgListBean newsBean){
		 if(nativeAdRnp != null) {
			 newsBean.setmNativeAd(nativeAdRnp);
			 newsBean.setTitle(nativeAdRnp.getTitle());
			 newsBean.setSource(nativeAdRnp.getDesc());
			 newsBean.setDescription(nativeAdRnp.getDesc());
			 if (nativeAdRnp.getMultiPicUrls() != null && nativeAdRnp.getMultiPicUrls().size() > 0) {
				 if (nativeAdRnp.getMultiPicUrls().size() >= 3) {
					 newsBean.setAdId(-3333);
					 newsBean.setImgRes(new String[]{nativeAdRnp.getMultiPicUrls().get(0),nativeAdRnp.getMultiPicUrls().get(1),nativeAdRnp.getMultiPicUrls().get(2)});
				 } else {
					 newsBean.setAdId(-2222);
					 newsBean.setImageUrl( nativeAdRnp.getMultiPicUrls().get(0));
				 }
			 } else {
				 if (!TextUtils.isEmpty(nativeAdRnp.getImageUrl())) {
					 newsBean.setAdId(-1111);
					 newsBean.setImageList(nativeAdRnp.getImageUrl());
				 } else if(!TextUtils.isEmpty(nativeAdRnp.getIconUrl())){
					 newsBean.setAdId(-2222);
					 newsBean.setImageList(nativeAdRnp.getIconUrl());
				 }else{
					 newsBean.setAdId(-1111);
					 newsBean.setImageList(nativeAdRnp.getImageUrl());
				 }
			 }
		 }else{
				Logger.i(Logger.TAG, "ad", "CleanFinishNewsListActivity unshow BaiDu  !!whichpage!!" + newsListType);
		 }
		 return newsBean;
	 }

	/**
	 * Returns only the provider and pulls no ad, so loadGdtNewsAd can mark the item without taking
	 * a view from the cache.
	 */
	private AdProvider getCacheGdtAdProvider(AdControllerInfo mAdController){
		AdProvider adPresenter = null;
		Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity getCacheGDTMediaAdData info!!!!!!!!--->" +mAdController);

		if(mAdController != null&& mAdController.getDetail() != null && mAdController.getDetail().getResource() != 1 && mAdController.getDetail().getCommonSwitch() !=null && mAdController.getDetail().getCommonSwitch().size()>0){
			Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity getCacheGDTMediaAdData 进来没!!!!!!!!--->");
			if(("GDT_Switch").equals(mAdController.getDetail().getCommonSwitch().get(0).getSwitchCode())){
				adPresenter = AdController.getInstance().getAdProvider(mAdController.getDetail().getAdsCode() + mAdController.getDetail().getCommonSwitch().get(0).getAdsId());
				Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity getCacheGDTMediaAdData adPresenter!!这里!!!!!!--->" +adPresenter);
				if(adPresenter != null){
					return adPresenter;
				}
			}
		}
		return null;
	}

	/**
	 * Chooses the page's GDT video config. It returns the view the adapter holds for isTop when
	 * there is one; otherwise it pulls a new express view, tracks it for onDestroy and sets a
	 * callback that reports clicks. It returns null when the config is not GDT or the provider is
	 * missing.
	 */
	public NativeExpressADView getCacheGDTMediaAdData(int isTop){
		AdControllerInfo gdtVideoInfo = null;

				if(!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("sjjs")){
					if("clean_comefrom_notify".equals(comeFrom)){
						gdtVideoInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_gdt_video_for_notify", AdControllerInfo.class);
					}else{
						gdtVideoInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_gdt_video_for_speed", AdControllerInfo.class);
					}
				}else if(!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("wxql")){
					gdtVideoInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_gdt_video_for_wx", AdControllerInfo.class);
				}else if(!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("ljsm")){
					gdtVideoInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_gdt_video_for_clean", AdControllerInfo.class);
				}
			NativeExpressADView mGDTMediaAd = null;
			if(gdtVideoInfo != null && gdtVideoInfo.getDetail() != null && gdtVideoInfo.getDetail().getResource() != 1 && gdtVideoInfo.getDetail().getCommonSwitch() !=null && gdtVideoInfo.getDetail().getCommonSwitch().size()>0
					&& ("GDT_Switch").equals(gdtVideoInfo.getDetail().getCommonSwitch().get(0).getSwitchCode())){
					// Reusing the adapter's view prevents a second pull for the same slot.
					if(newsAdapter != null && newsAdapter.getHashMapNativeExpressADView(isTop) != null){
						return newsAdapter.getHashMapNativeExpressADView(isTop);
					}

					AdProvider adPresenter = AdController.getInstance().getAdProvider(gdtVideoInfo.getDetail().getAdsCode() + gdtVideoInfo.getDetail().getCommonSwitch().get(0).getAdsId());
					Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity getCacheGDTMediaAdData adPresenter!!!!!!!!--->" +adPresenter);
					if(adPresenter != null){
						ExpressAdProvider gdtMediaAdPresenter = (ExpressAdProvider)adPresenter;

						mGDTMediaAd = gdtMediaAdPresenter.prepareAdInfo(gdtVideoInfo.getDetail().getCommonSwitch().get(0).getAdsId(), "baidu_save_id",gdtVideoInfo.getDetail().getAdsCode());
						if(mGDTMediaAd != null){
							expressAdViews.add(mGDTMediaAd);
						}

						final ExpressAdProvider dGdtMediaAdPresenter = (ExpressAdProvider)adPresenter;
						Logger.i(Logger.TAG, "tuijian", "-LIST-gdtMediaAd--"+ dGdtMediaAdPresenter);
						if(dGdtMediaAdPresenter != null){
							final AdControllerInfo finalGdtVideoInfo = gdtVideoInfo;
							dGdtMediaAdPresenter.setOnAdResponseCallBack(new AdLoadCallback() {
								@Override
								public void OnAdFailed() {

								}

								@Override
								public void OnAdSuccess(List ads) {

								}

								@Override
								public void OnAdClose(Object obj) {
								}

								@Override
								public void onADClicked(Object obj) {
									Logger.i(Logger.TAG, "tuijian", "-list-onADClicked--"+obj);
									adStatisticsReport(finalGdtVideoInfo,1);
								}

								@Override
								public void onADExposure(Object arg0) {
									Logger.i(Logger.TAG, "tuijian", "-list-onADExposure--"+arg0);


								}

								@Override
								public void onADOpenOverlay(Object obj) {
									Logger.i(Logger.TAG, "tuijian", "-list-onADOpenOverlay--"+obj);

								}

							});
						}
						Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity getCacheGDTMediaAdData mGDTMediaAd!!!!!!!!--->" +mGDTMediaAd);
						return mGDTMediaAd;
					}
			}
		return null;

	}

	/**
	 * Shared GDT cache pull for the header, app list and feed. It returns null for a missing
	 * config, resource 1, no switches, a non-GDT switch or a missing provider.
	 */
	private NativeADDataRef getCacheGDTAdData(AdControllerInfo info){
		NativeADDataRef mGDTAd;
		Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity getCacheGDTAdData info!!!!!!!!--->" +info);

		if(info != null && info.getDetail() != null && info.getDetail().getResource() != 1 && info.getDetail().getCommonSwitch() !=null && info.getDetail().getCommonSwitch().size()>0
				&& ("GDT_Switch").equals(info.getDetail().getCommonSwitch().get(0).getSwitchCode())){

				AdProvider adPresenter = AdController.getInstance().getAdProvider(info.getDetail().getAdsCode() + info.getDetail().getCommonSwitch().get(0).getAdsId());
				Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity getCacheGDTAdData adPresenter!!!!!!!!--->" +adPresenter);
				if(adPresenter != null){

					GdtAdProvider gdEssenceAdPresenter = (GdtAdProvider)adPresenter;
					mGDTAd = gdEssenceAdPresenter.prepareAdInfo(info.getDetail().getCommonSwitch().get(0).getAdsId(), "baidu_save_id",info.getDetail().getAdsCode());
					Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity getCacheGDTAdData mGDTAd!!!!!!!!--->" +mGDTAd);
					return mGDTAd;
				}
		}

		return null;
	}

	private CleanMsgNewsInfo.MsgListBean getGdtThreeAdBean(CleanMsgNewsInfo.MsgListBean newsBean){
		NativeADDataRef mGDTAd;
		AdControllerInfo info = null;
		// Always the shared three-picture config, whatever the page type.
		info = PrefsCleanUtil.getInstance().getObject("clean_news_finish_gdt_for_three", AdControllerInfo.class);
		mGDTAd = getCacheGDTAdData(info);
		if(mGDTAd != null){
			if(info != null && info.getDetail() != null){
				info.getDetail().setTitle(mGDTAd.getTitle());
				info.getDetail().setDesc(mGDTAd.getDesc());
				adStatisticsReport(info,0);
			}
		}
		Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity 原生  mGDTAd!!!!!!!!--->" +mGDTAd);
		return fillNewsBeanWithAd(mGDTAd,null,newsBean);
	}









    /** ----------UI---------- */
    private boolean flagOne;


    /**
     * 用广点通广告数据填充新闻条目
     */
    private CleanMsgNewsInfo.MsgListBean fillNewsBeanWithAd(NativeADDataRef mGdtAd, AdProvider mCleanBaseAD, CleanMsgNewsInfo.MsgListBean newsInfo) {
        // A GDT ad takes precedence and sets the picture style like fillBaiduAdBean, so two listed
        // images give -2222 with the first. A provider alone marks the item -4444 as a media ad.
        // With neither, the bean is returned unchanged.
        if (null != mGdtAd) {
            newsInfo.setmGDTAd(mGdtAd);
            newsInfo.setTitle(mGdtAd.getTitle());
            newsInfo.setSource(mGdtAd.getDesc());
            newsInfo.setDescription(mGdtAd.getDesc());
            if (mGdtAd.getImgList() != null && mGdtAd.getImgList().size() > 0) {
                if (mGdtAd.getImgList().size() >= 3) {
                    newsInfo.setAdId(-3333L);
                    newsInfo.setImgRes(new String[]{mGdtAd.getImgList().get(0), mGdtAd.getImgList().get(1),
                            mGdtAd.getImgList().get(2)});
                } else {
                    newsInfo.setAdId(-2222L);
                    newsInfo.setImageUrl(mGdtAd.getImgList().get(0));
                }
            } else if (!TextUtils.isEmpty(mGdtAd.getImgUrl())) {
                newsInfo.setAdId(-1111L);
                newsInfo.setImageList(mGdtAd.getImgUrl());
            } else if (!TextUtils.isEmpty(mGdtAd.getIconUrl())) {
                newsInfo.setAdId(-2222L);
                newsInfo.setImageList(mGdtAd.getIconUrl());
            } else {
                newsInfo.setAdId(-1111L);
                newsInfo.setImageList(mGdtAd.getImgUrl());
            }
        } else if (null != mCleanBaseAD) {
            newsInfo.setAdId(-4444L);
            newsInfo.setGDTMediaAd(true);
        } else {
            Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity unshow GDT  !!which page!!" + newsListType);
        }
        return newsInfo;
    }

    /**
     * Chooses the GDT config like newsListAdReport; a speed page entered from a notification uses
     * the notification video config. The show is reported as soon as a provider exists, before any
     * view is rendered.
     */
    private CleanMsgNewsInfo.MsgListBean loadGdtNewsAd( CleanMsgNewsInfo.MsgListBean newsInfo) {
        AdControllerInfo adInfo = null;
        if(!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("sjjs")){
            if (!TextUtil.isEmpty(newsInfo.getAdSourceItem()) && "2".equals(newsInfo.getAdSourceItem())) {
                if ("clean_comefrom_notify".equals(comeFrom)) {
                    adInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_gdt_video_for_notify", AdControllerInfo.class);
                } else {
                    adInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_gdt_video_for_speed", AdControllerInfo.class);
                }
            } else
                adInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_gdt_for_three", AdControllerInfo.class);
        } else if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("wxql")){
            if (!TextUtil.isEmpty(newsInfo.getAdSourceItem()) && "2".equals(newsInfo.getAdSourceItem())) {
                adInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_gdt_video_for_wx", AdControllerInfo.class);
            } else
                adInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_gdt_for_three", AdControllerInfo.class);
        } else if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("ljsm")) {
            if (!TextUtil.isEmpty(newsInfo.getAdSourceItem()) && "2".equals(newsInfo.getAdSourceItem())) {
                adInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_gdt_video_for_clean", AdControllerInfo.class);
            } else {
                adInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_gdt_for_three", AdControllerInfo.class);
            }
        }
        AdProvider mCleanBaseAD = getCacheGdtAdProvider(adInfo);
        if (null != mCleanBaseAD) {
            adStatisticsReport(adInfo, 0);
        }
        Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity getNewsListGDTMediaAdData  mCleanBaseAD!!!!!!!!--->" + mCleanBaseAD);
        return fillNewsBeanWithAd(null, mCleanBaseAD, newsInfo);
    }

    /**
     * 使view闪烁若干次后隐藏
     *
     * @param imageView
     */
    private void blinkAndHide(ImageView imageView) {
        // Fades between 0.1 and full opacity, each pass lasting one second. Ten repeats mean
        // eleven passes, about eleven seconds, ending fully opaque before the listener hides the
        // view.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setRepeatCount(10);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        imageView.setAnimation(alphaAnimation);
        alphaAnimation.start();

    }

    /**
     * 下载更新进度
     *
     * @param downloadTaskInfo
     */
    public void onEventMainThread(DownloadTaskInfo downloadTaskInfo) {
        // EventBus calls this on the main thread for each download progress event, so both
        // adapters can refresh their buttons.
        if (cardAppListAdapter != null) {
            cardAppListAdapter.refreshBtn(downloadTaskInfo);
        }

        if (gridAppAdapter != null) {
            gridAppAdapter.reflashViewItem(downloadTaskInfo.getPackageName());
        }

    }


    /**
     * 用于正常下载完成的上报
     *
     * @param packName 下载完成App的包名
     */
    public void onEventMainThread(String packName) {

        // Only packages downloaded through bindWanKaAd have an entry; others return at once.
        // Success URLs are sent with GET for method 0 and POST for method 1.
        Logger.i(Logger.TAG, "wanka", "----onEventMainThread-packageName---" + packName);
        Logger.i(Logger.TAG, "wanka", "----onEventMainThread-mWanKaHashMap---" + packageToWanKaMap);
        if(packageToWanKaMap == null || packageToWanKaMap.get(packName) == null){
            return;
        }
        CleanWanKaBean cleanWanKaBean = packageToWanKaMap.get(packName);
        if(cleanWanKaBean !=null && cleanWanKaBean.getItems()!=null && cleanWanKaBean.getItems().size()>0 && cleanWanKaBean.getItems().get(0).getReport()!=null && cleanWanKaBean.getItems().get(0).getReport().getDownSuccessUrl()!=null && cleanWanKaBean.getItems().get(0).getReport().getDownSuccessUrl().size()>0){
            List<CleanWanKaBean.ItemsBean.ReportBean.DownSuccessUrlBean> downSuccessUrl = cleanWanKaBean.getItems().get(0).getReport().getDownSuccessUrl();
            for (CleanWanKaBean.ItemsBean.ReportBean.DownSuccessUrlBean downSuccessUrlBean : downSuccessUrl) {
                int httpMethod = downSuccessUrlBean.getHttpMethod();
                String content = downSuccessUrlBean.getContent();
                Logger.i(Logger.TAG,"wanka","----onEventMainThread-enter---"+content);
                // filterWankaUrl takes its coordinates from the recycler view, so no clicked view
                // is needed here.
                String url = filterWankaUrl(null, downSuccessUrlBean.getUrl());
                if( httpMethod == 0){
                    HttpClientController.reportWanKaByGetMethod(url);
                }else if(httpMethod == 1){
                    HttpClientController.reportWanKaByPostMethod(url,content);
                }

            }
        }


    }

    @Override
    public void onLoadingRefresh() {
        // Called by the retry view; it repeats the current page request.
        loadingView.showLoadingView();
        loadNewsData();
    }

    @Override
    public void showWanKaList(Object data,Object adInfo) {
        // data must be a CleanWanKaBean and adInfo an AdControllerInfo, or the casts throw.
        CleanWanKaBean cleanWanKaBean = (CleanWanKaBean) data;
        Logger.i(Logger.TAG,"wanka","----showWanKaList----"+cleanWanKaBean);
        showWanKaAd(cleanWanKaBean, (AdControllerInfo)adInfo);
    }

    @Override
    public void showMoreWanKaList(Object data) {

    }

    @Override
    public void showNoAd() {
        //走目前的缓存逻辑
        Logger.i(Logger.TAG, "wanka", "###showNoAd()###");

        // When no WanKa ad is returned, the header falls back to the shared three-picture GDT
        // cache and stays empty if that is empty.
        AdControllerInfo adInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_gdt_for_three", AdControllerInfo.class);
        NativeADDataRef mGdtAd = getCacheGDTAdData(adInfo);
        Logger.i(Logger.TAG, "wanka", "###showNoAd()##mGdtAd#"+mGdtAd);

        if (null != mGdtAd) {
            showGdtAd(mGdtAd, adInfo);
        }

    }

    @Override
    public void downAdComplete(String packName) {
    }

    /**
     * 调用后台下载服务
     */
    private void startAdDownload(Context context, String url, String appName, String appSource, String packName, String recomId) {

        // Any file at the stored download path is deleted before the new download service starts.
        File oldApk = new File(PrefsUtil.getInstance().getString("download.path", ""));
        if (oldApk != null && oldApk.exists() && oldApk.isFile()) {
            oldApk.delete();
        }
        Logger.i(Logger.TAG, "wanka", "----toDownloadAd-downloadUrl---" + url);
        Logger.i(Logger.TAG, "wanka", "----toDownloadAd-packName---" + packName);

        Intent intent = new Intent(context, CleanAdDownloadService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("clean_app_download_url", url);
        intent.putExtra("clean_app_name", appName);
        intent.putExtra("clean_app_source", appSource);
        intent.putExtra("clean_app_pack_name", packName);
        intent.putExtra("clean_app_class_code", recomId);
        context.startService(intent);

        ToastUitl.showShort(context.getString(com.eldatix.toutiao.R.string.begin_download));
    }

    /**
     * Fetches the business icons for pageName asynchronously. The response sets the
     * rotate-on-click and rotate-on-resume flags, replaces the list with its not-installed
     * entries, resets the index and shows the first icon in place of the title-bar ad. A failed
     * request hides the icon.
     */
    private void requestIdentifyAd( String pageName) {
        HttpClientController.requesIdentifytAd(pageName, new HttpClientController.RequestResultListener() {
            @Override
            public <T extends BaseResponseData> void onSuccess(T data) {
                ADFloatInfo response = (ADFloatInfo) data;
                if (response.getClickReload() == 1) {
                    businessClicked = true;
                } else {
                    businessClicked = false;
                }
                if (response.getInitReload() == 1) {           //恢复标签

                    flagOne = true;
                } else {
                    flagOne = false;
                }
                iconList.clear();
                adRetryCount = 0;
                if (response != null && response.getIconList() != null && response.getIconList().size() != 0)
                {
                    iconList = response.getIconList();
                    Logger.i(Logger.TAG, "business", "-----showBusinessAd---mBusinessIconList-111--" + iconList.size());

                    List<ADFloatInfo.IconListBean> deleteList = new ArrayList<>();
                    for (ADFloatInfo.IconListBean appWallBean : iconList) {
                        // Entries whose package is already installed are dropped, so only apps
                        // that can still be installed are offered.
                        if (!TextUtil.isEmpty(appWallBean.getPackName()) && AppUtil.hasInstalled(appWallBean.getPackName()))
                            deleteList.add(appWallBean);
                    }

                    if (deleteList.size() > 0) iconList.removeAll(deleteList);

                    Logger.i(Logger.TAG, "business", "-----showBusinessAd---mBusinessIconList--22-" + iconList.size());
                    Logger.i(Logger.TAG, "business", "-----showBusinessAd---deleteList---" + deleteList.size());
                    if (iconList.size() > 0) {       //有数据，展示icon

                        adContainer.setVisibility(View.GONE);
                        adClickLayout.setVisibility(View.VISIBLE);
                        businessAdIcon.setVisibility(View.VISIBLE);
                        String adiconUrl = iconList.get(adRetryCount).getIcon();
                        // An icon value may hold two comma-separated URLs. The first part is used
                        // here and when rotating, and the second when not rotating; "a.png,b.png"
                        // shows "a.png" here.
                        if (!TextUtil.isEmpty(adiconUrl) && adiconUrl.contains(","))
                        {
                            adiconUrl = adiconUrl.substring(0, adiconUrl.indexOf(","));
                            ImageHelper.displayImageWithNoCacheNoPlaceHolder(businessAdIcon, adiconUrl, CleanFinishDoneNewsListActivity.this);
                        } else
                            {
                            ImageHelper.displayImageWithNoCacheNoPlaceHolder(businessAdIcon, adiconUrl, CleanFinishDoneNewsListActivity.this);
                        }

                        if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("sjjs"))
                        {
                            if ("clean_content_notifyClean".equals(contentSource))
                            {
                                // Statistics type 7 reports an icon show, and type 5 in onClick a
                                // click.
                                HttpClientController.sendStatistics("noticefinish", iconList.get(adRetryCount).getIconName()
                                        , iconList.get(adRetryCount).getPageKey()
                                        , iconList.get(adRetryCount).getClassCode(), 7, iconList.get(adRetryCount).getId() + "",0);

                            } else if ("clean_content_memoryClean".equals(contentSource))
                            {
                                HttpClientController.sendStatistics("speedfinish", iconList.get(adRetryCount).getIconName()
                                        , iconList.get(adRetryCount).getPageKey()
                                        , iconList.get(adRetryCount).getClassCode(), 7, iconList.get(adRetryCount).getId() + "",0);

                            }
                        } else if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("wxql"))
                        {
                            HttpClientController.sendStatistics("wechatfinish", iconList.get(0).getIconName()
                                    , iconList.get(0).getPageKey()
                                    , iconList.get(0).getClassCode(), 7, iconList.get(0).getId() + "",0);
                        } else if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("ljsm"))
                        {
                            HttpClientController.sendStatistics("cleanfinish", iconList.get(0).getIconName()
                                    , iconList.get(0).getPageKey()
                                    , iconList.get(0).getClassCode(), 7, iconList.get(0).getId() + "",0);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e, boolean isNetworkError) {
                businessAdIcon.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Starts the app download and moves straight to the next icon.
     */
    private void downloadBusinessIcon(ADFloatInfo.IconListBean appWallBean) {
        SelfPushView selfPushView = new SelfPushView();
        selfPushView.startDownload(appWallBean.getDownUrl(), appWallBean.getApkName(),
                appWallBean.getPackName(), appWallBean.getIcon(),
                appWallBean.getVerName(), appWallBean.getVerCode(),
                appWallBean.getClassCode(), appWallBean.getPageKey());
        showNextBusinessIcon();
    }

    /**
     * With either rotate flag set, it drops installed entries, advances the index with wrap-around
     * and shows the first URL part. Otherwise it keeps the index (wrapping only if out of range)
     * and shows the second part. For example, three icons at index 2 advance to 0. Every call with
     * icons left reports a show for the icon now current.
     */
    private void showNextBusinessIcon() {
        if (iconList != null && iconList.size() > 0) {
            Logger.i(Logger.TAG, "business", "-----dealBusinessAdShowStatus---resumeBussinessFresh-" + flagOne);
            Logger.i(Logger.TAG, "business", "-----dealBusinessAdShowStatus---clickBussinessFresh---" + businessClicked);
            if (flagOne || businessClicked) {

                Logger.i(Logger.TAG, "business", "-----dealBusinessAdShowStatus---mBusinessIconList-11--" + iconList.size());
                List<ADFloatInfo.IconListBean> deleteList = new ArrayList<>();
                for (ADFloatInfo.IconListBean appWallBean : iconList) {
                    if (!TextUtil.isEmpty(appWallBean.getPackName()) && AppUtil.hasInstalled(appWallBean.getPackName()))
                        deleteList.add(appWallBean);
                }

                if (deleteList.size() > 0) iconList.removeAll(deleteList);
                Logger.i(Logger.TAG, "business", "-----dealBusinessAdShowStatus---mBusinessIconList-22--" + iconList.size());
                Logger.i(Logger.TAG, "business", "-----dealBusinessAdShowStatus---deleteList---" + deleteList.size());
                // If pruning empties the list, the icon is hidden and the index wraps to 0.
                if (iconList.size() == 0) {

                    businessAdIcon.setVisibility(View.GONE);
                }
                adRetryCount++;
                if (adRetryCount >= iconList.size()) {                //显示下一条
                    adRetryCount = 0;
                }
                Logger.i(Logger.TAG, "business", "-----dealBusinessAdShowStatus---currentBusinessNum---" + adRetryCount);

                if (iconList.size() > 0) {
                    String adiconUrl = iconList.get(adRetryCount).getIcon();
                    if (!TextUtil.isEmpty(adiconUrl) && adiconUrl.contains(",")) {
                        adiconUrl = adiconUrl.substring(0, adiconUrl.indexOf(","));
                        ImageHelper.displayImageWithNoCacheNoPlaceHolder(businessAdIcon, adiconUrl, CleanFinishDoneNewsListActivity.this);
                    } else {
                        ImageHelper.displayImageWithNoCacheNoPlaceHolder(businessAdIcon, adiconUrl, CleanFinishDoneNewsListActivity.this);
                    }

                }
            } else {
                if (iconList.size() > 0) {
                    if (adRetryCount >= iconList.size()) {
                        adRetryCount = 0;
                    }

                    String adiconUrl = iconList.get(adRetryCount).getIcon();
                    if (!TextUtil.isEmpty(adiconUrl) && adiconUrl.contains(",")) {
                        adiconUrl = adiconUrl.substring(adiconUrl.indexOf(",") + 1, adiconUrl.length());
                        ImageHelper.displayImageWithNoCacheNoPlaceHolder(businessAdIcon, adiconUrl, CleanFinishDoneNewsListActivity.this);
                    } else {
                        ImageHelper.displayImageWithNoCacheNoPlaceHolder(businessAdIcon, adiconUrl, CleanFinishDoneNewsListActivity.this);
                    }

                }
            }

            if (iconList.size() > 0) {
                if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("sjjs")) {
                    if ("clean_content_notifyClean".equals(contentSource)) {

                        HttpClientController.sendStatistics("noticefinish", iconList.get(adRetryCount).getIconName()
                                , iconList.get(adRetryCount).getPageKey()
                                , iconList.get(adRetryCount).getClassCode(), 7, iconList.get(adRetryCount).getId() + "",0);

                    } else if ("clean_content_memoryClean".equals(contentSource)) {

                        HttpClientController.sendStatistics("speedfinish", iconList.get(adRetryCount).getIconName()
                                , iconList.get(adRetryCount).getPageKey()
                                , iconList.get(adRetryCount).getClassCode(), 7, iconList.get(adRetryCount).getId() + "",0);
                    }
                } else if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("wxql")) {

                    HttpClientController.sendStatistics("wechatfinish", iconList.get(adRetryCount).getIconName()
                            , iconList.get(adRetryCount).getPageKey()
                            , iconList.get(adRetryCount).getClassCode(), 7, iconList.get(adRetryCount).getId() + "",0);
                } else if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("ljsm")) {

                    HttpClientController.sendStatistics("cleanfinish", iconList.get(adRetryCount).getIconName()
                            , iconList.get(adRetryCount).getPageKey()
                            , iconList.get(adRetryCount).getClassCode(), 7, iconList.get(adRetryCount).getId() + "",0);
                }
            }
        }
    }





}
