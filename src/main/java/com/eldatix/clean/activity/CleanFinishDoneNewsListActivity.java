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
import com.qq.e.comm.util.AdError;
import com.eldatix.clean.adapter.CleanFinishNewCardAppListAdapter;
import com.eldatix.clean.adapter.CleanFinishNewsListAdapter;
import com.eldatix.clean.adapter.RecomandGridViewAppAdapter;
import com.eldatix.clean.adhelper.AdLoadListener;
import com.eldatix.clean.adhelper.AdCallback;
import com.eldatix.clean.statistics.StatisticsHelper;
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

/**
 * Screen with a refreshable news list, inflated header views and an express ad slot, whose back
 * key is ignored for one second after it opens.
 */
public class CleanFinishDoneNewsListActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener, AdLoadListener, AdCallback, ActivityCallback, ICleanFinishNewsView, CleanCommenLoadingView.RefreshListener {

    private CustomBanner<String> bannerView;
    private CleanFinishNewsListAdapter newsAdapter;
    private CleanFinishNewsControler newsController;
    private IRecyclerView recyclerView;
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
    private View appHeadView;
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
    private String comeFrom = "";
    private String contentSource = "";
    private long garbageSize = 0;
    private String pendingKey = null;
    Handler handler;
    int adShowType = 0;
    int cleanCountB = 0;

    private DialogWithTitle downloadDialog;

    private RecomandGridViewAppAdapter gridAppAdapter;
    private CleanFinishNewCardAppListAdapter cardAppListAdapter;
    private LinearLayoutManager layoutManager;

    private List<String> newsTitles = new ArrayList<String>();
    private List<UrlAdInfo.ApkListBean> apkAdList = new ArrayList<>();
    private List<CleanMsgNewsInfo.MsgListBean> msgList = new ArrayList<>();

    private int newsListType = 0;


    private boolean hasMore = true;
    private int webCurPage = 1;
    private int myPage = 1;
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
    private boolean adLoaded;
    private long createTime;
    private NativeResponse nativeAd;
    private int adShowCount;
    private int adClickCount;
    private boolean firstLoad;
    private boolean reported;
    private ImageView businessAdIcon;
    
    private List<NativeExpressADView> expressAdViews = new ArrayList<>();
    private HashMap<String, CleanWanKaBean> packageToWanKaMap = new HashMap<>();
    private boolean backKeyEnabled;
    List<ADFloatInfo.IconListBean> iconList = new ArrayList<>();
    private int adRetryCount;
    private boolean headerAdded;
    private boolean footerAdded;

    public CleanFinishDoneNewsListActivity() {
        adLoaded = false;
        createTime = 0L;
        nativeAd = null;
        adShowCount = 0;
        adClickCount = 0;
        firstLoad = true;
        reported = false;
        // Only message 2 is handled, and it runs blinkAndHide on the arrow view. Other codes are
        // dropped.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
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
        // Runs on a worker thread so the one-second wait does not block the UI. backKeyEnabled is
        // read on the UI thread in onKeyDown.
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
        return R.layout.activity_clean_finish_done_newslist;
    }


    @Override
    public void initViewAndData() {
        // The default EventBus keeps a reference to this activity until it is unregistered.
        EventBus.getDefault().register(this);
        createTime = System.currentTimeMillis();
        initViews();
        initViews2();
        StatisticsHelper.onEvent(this, "clean_finish_page_show");
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // While disabled, returning true consumes the back press so the activity stays
                // open. Other keys always fall through to super.
                if(backKeyEnabled) {
                    Logger.i(Logger.TAG, "devlog", "265  这个位置是屏蔽按钮的时候");
                    return super.onKeyDown(keyCode, event);
                }else {
                    Logger.i(Logger.TAG, "devlog", "  269这个位置是屏蔽按钮的时候");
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

        // Without a network the list is hidden and the no-network view is shown instead of the
        // loading view.
        if (!NetworkUtil.hasNetWork()) {
            loadingView.reloading(this);
            loadingView.showNoNetView();
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            loadingView.showLoadingView();
        }

        // Inflated with a null parent, so the root layout params in these XML files are not
        // applied until the views are attached.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_clean_finish_done_newslist_head_ad, null);
        appHeadView = LayoutInflater.from(this).inflate(R.layout.activity_clean_finish_done_newslist_head_app, null);
        funcHeadView = LayoutInflater.from(this).inflate(R.layout.activity_clean_finish_done_newslist_head_func, null);

        arrowImageView = (ImageView) findViewById(R.id.arrow_iv);
        // The message is handled on a later pass of the main looper, after arrowImageView has been
        // assigned above.
        handler.sendEmptyMessage(2);

        garbageSizeText = (TextView) findViewById(R.id.clean_finish_garbage_tv);

        overtakePercentText = (TextView) findViewById(R.id.tv_clean_finish_top_desc);
        finishStarImage = (ImageView) findViewById(R.id.iv_finish_done_star);

        adBadgeImage = (ImageView) findViewById(R.id.cleanapp_iv_ad);
        adContainer = (RelativeLayout) findViewById(R.id.cleanapp_iv_ad_rlyt);
        adClickLayout = (LinearLayout) findViewById(R.id.rl_ad);
        adTipText = (TextView) findViewById(R.id.news_summary_ad);
    }

    private void loadHeadExpressAd(AdControllerInfo adControllerInfo) {
        // A ViewStub can inflate only once, and afterwards it is gone from the tree. The null
        // check lets this method run again without inflating twice.
        adVideoStub = (ViewStub) rootView.findViewById(R.id.clean_ad_video_viewstub);
        if (adVideoStub != null) {
            adVideoStub.inflate();
        }

        // -1 and -2 are the ad SDK's full-width and automatic-height values.
        int adWidth = -1;
        int adHeight = -2;

        ADSize adSize = new ADSize(adWidth, adHeight);
        Logger.i(Logger.TAG,"tuijian","--initHeadMediaVideoView--getAdsCode---" + adControllerInfo.getDetail().getAdsCode());
        // Uses the app id stored under "gdt_appid_from_net" if one is saved. The ad slot id comes
        // from the first commonSwitch entry, so that list must not be empty.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(this, adSize, PrefsCleanUtil.getInstance().getString("gdt_appid_from_net", "YOUR_GDT_APP_ID"), ((AdControllerInfo.DetailBean.CommonSwitchBean) adControllerInfo.getDetail().getCommonSwitch().get(0)).getAdsId(), new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                Logger.i(Logger.TAG,"tuijian","-----initHeadMediaVideoView----onNoAD-");

            }


            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                Logger.i(Logger.TAG,"tuijian","-----initHeadMediaVideoView----onADLoaded-");

                // Guards nextInt, which throws for a bound of 0. With 3 ads loaded, num is 0, 1 or
                // 2.
                if (adList.size() > 0) {
                    int num = new Random().nextInt(adList.size());
                    Logger.i(Logger.TAG,"tuijian","-----initHeadMediaVideoView----随机num-"+num);
                    final NativeExpressADView view = adList.get(num);
                    // If the picked ad is already the first child of the container, nothing is
                    // re-added, re-rendered or reported.
                    if (((ViewGroup) rootView.findViewById(R.id.express_ad_container)).getChildCount() > 0 && ((ViewGroup) rootView.findViewById(R.id.express_ad_container)).getChildAt
                            (0) == view) {
                        return;
                    }
                    // Clears the slot so it holds at most one ad view.
                    if (((ViewGroup) rootView.findViewById(R.id.express_ad_container)).getChildCount() > 0) {
                        ((ViewGroup) rootView.findViewById(R.id.express_ad_container)).removeAllViews();
                    }
                    // A view may have only one parent, and addView throws if it is still attached
                    // elsewhere.
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    ((ViewGroup) rootView.findViewById(R.id.express_ad_container)).addView(view);
                    // render is called only after the view is in the container.
                    view.render();

                    // Keeps every shown ad view. The list only grows in this class.
                    expressAdViews.add(view);
                    // Report type 0 is sent when an ad is placed, and type 1 when its overlay
                    // opens.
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

                // The container is hidden only when it had children. An already empty container
                // keeps its visibility.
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
                adStatisticsReport(adControllerInfo, 1);
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                Logger.i(Logger.TAG,"tuijian","-----initHeadMediaVideoView----onADCloseOverlay-");

            }
        });
        // Requests up to 10 ads, of which one random ad is shown.
        nativeExpressAD.loadAD(10);
        // Sent right after the request is issued, before any load callback arrives.
        reportRecommendAdEvent(adControllerInfo, false);
    }


}
