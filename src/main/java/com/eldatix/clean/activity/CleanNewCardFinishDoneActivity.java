/*
 * Drives the screen shown after a clean finishes. Saved ad settings are read first, because they
 * choose which header ad layout gets wired. The header views are built next, then a list of
 * recommended apps that are not installed, then a news pager that holds a single tab. Ad decisions
 * are then requested for five ad codes, with this activity as the callback. IsADShow passes Baidu
 * and GDT decisions on to AdController, while BaiduAdRequest and GDTAdRequest send loaded ads by
 * ad code to the head slot, the second recommendation slot, the bottom carousel, the news tab
 * store or the top bar. While the activity is alive it is registered on EventBus and in
 * ListenerConstans.
 */
package com.eldatix.clean.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.base.BaseFragmentAdapter;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonwidget.banner.CustomBanner;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobads.AdView;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.qq.e.comm.util.AdError;
import com.eldatix.clean.adapter.CleanFinishNewCardAppListAdapter;
import com.eldatix.clean.adapter.CustomNormalBannerAdapter;
import com.eldatix.clean.adhelper.AdController;
import com.eldatix.clean.adhelper.AdLoadListener;
import com.eldatix.clean.adhelper.AdShowCallback;
import com.eldatix.clean.adhelper.NativeAdCache;
import com.eldatix.clean.analytics.EventAnalytics;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.entity.BaiduStyleInfo;
import com.eldatix.clean.entity.FreeMomeryInfo;
import com.eldatix.clean.entity.SelfUrlReportInfo;
import com.eldatix.clean.entity.UrlAdInfo;
import com.eldatix.clean.fragment.CleanNewsCardTabFragment;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.model.BackHandledFragment;
import com.eldatix.clean.model.BackHandledInterface;
import com.eldatix.clean.model.ListenerConstans;
import com.eldatix.clean.model.ViewPagerListener;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.view.MaxHeightListView;
import com.eldatix.clean.view.SimpleViewPagerIndicator;
import com.eldatix.clean.view.StickyNavLayout;
import com.eldatix.toutiao.R;
import com.umeng.message.PushAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves four roles: the AdShowCallback for every ad request it makes, the BackHandledInterface
 * that tab fragments report to, the ViewPagerListener through which other code switches tabs, and
 * the click listener for the top market entry. Ad results may arrive at any time after onCreate,
 * so each handler finds or creates the views it needs before it touches them.
 */
public class CleanNewCardFinishDoneActivity extends FragmentActivity implements View.OnClickListener,AdShowCallback,BackHandledInterface,ViewPagerListener {
    private RelativeLayout styleContainer;
    private ImageView styleOneAppImage;
    private ImageView styleAppIcon;
    private TextView styleTitleText, styleContentText,styleDownloadText;
    private View styleOneView, styleTwoView, styleThreeView,styleFourView, baiduBottomView;
    private View lineViewTop;
    private RelativeLayout recomTwoContainer;
    private ImageView recomTwoAppImage;
    private ImageView recomTwoAppIcon;
    private TextView recomTwoTitle, recomTwoContent,styleSummaryAdText,recomTwoSummaryText;
    private ImageView topAdImage;
    private RelativeLayout topAdContainer;
    private TextView topAdTitle;
    private View stickyHeadTitle;
    private RelativeLayout stickyHeadContent;
    /**
     * Filled by the Baidu load listener in getNewsListBaidu. It stays null until the first success
     * and is replaced on each later success.
     */
    private List<NativeResponse> baiduNativeAds;
    /**
     * Filled by the listener in getNewsListGDT, or directly by GDTAdRequest for the news tab code.
     * Readers get whatever the last load stored.
     */
    private List<NativeADDataRef> gdtAdRefs;
    /**
     * Each banner is created once, by showBannerView, for its place. A null value means that place
     * has not shown a carousel yet.
     */
    private CustomBanner<String> bottomBanner, styleOneBanner, recomTwoBanner;
    /**
     * Saved when the news tab ad answers (Baidu or GDT), so the tab can fetch the matching
     * controller through getControllerInfo.
     */
    private AdControllerInfo baiduControllerInfo, gdtControllerInfo;
    /**
     * Saved config for the news tab ad, loaded from prefs. Its resource sets useGdtTabAd, and its
     * ads id keys both tab loaders.
     */
    BaiduStyleInfo finishDoneAdInfo;
    private SimpleViewPagerIndicator pagerIndicator;
    private ViewPager viewPager;
    private String showAmount;
    private BackHandledFragment selectedFragment;
    private ImageView arrowImage, starImage;
    private TextView titleView, garbageText;
    private MaxHeightListView appListView;
    private BaseFragmentAdapter pagerAdapter;
    private CleanFinishNewCardAppListAdapter appListAdapter;
    private StickyNavLayout stickyNavLayout;
    /**
     * Place codes that showBannerView matches by value. A value outside 0 to 2 shows nothing.
     */
    private int placeTop = 0, placeRecom = 1, placeBottom = 2;
    /**
     * Head slot style, 4 by default. Values 1 to 3 each pick their own layout, 4 and 5 share the
     * fourth layout, and 5 also turns the slot into a carousel.
     */
    private int adStyleOne = 4;
    /**
     * Second slot style, using the same number rules as adStyleOne. Only the value 5 changes
     * behaviour here, by switching updateRecomTwoAd to a carousel.
     */
    private int adStyleTwo = 4;
    /**
     * Launch flags read from the intent. When isFlow, isFromDeleteFile and isNotification are all
     * false, initAppList logs an exposure event.
     */
    boolean isFlow = false;
    boolean isFromDeleteFile = false;
    private boolean isNotification = false;
    /**
     * Public, so tab code can read which source serves the news tab ad. Set from the saved config,
     * and set back to false once a GDT tab ad arrives.
     */
    public boolean useGdtTabAd = false;


    /**
     * Exactly ten captions, so any index from the top bar's random pick (0 to 9) is in range.
     */
    private List<String> randomTexts = new ArrayList<>();
    /**
     * These four lists run in parallel: index i of each comes from the same urlAdList entry, and
     * setupFragments reads index 0 of all of them together.
     */
    List<String> categoryList = new ArrayList<String>();
    List<String> searchKeyList = new ArrayList<String>();
    List<String> webNameList = new ArrayList<String>();
    List<String> infoTypeList = new ArrayList<String>();
    /**
     * Only apps not yet installed on the device, filtered in initAppList. The list adapter shares
     * this list.
     */
    private List<UrlAdInfo.ApkListBean> apkList = new ArrayList<>();
    private String comeFrom = "";
    private boolean isNotify = false;
    private String garbageSize = null;
    /**
     * Baidu ad caches, keyed by ads id plus the suffix "baidu_save_id". getAdImpl and the news tab
     * branch of BaiduAdRequest both store into it.
     */
    HashMap<String, NativeAdCache> adImplMap = new HashMap<>();
    private String extraComeFrom = "";
    /**
     * Replaced in initViews by the "clean_finish_news" list. The page listener indexes it by tab
     * position when it reports tab views.
     */
    List<UrlAdInfo.ApkListBean> urlAdList = new ArrayList<UrlAdInfo.ApkListBean>();

    /**
     * The order of calls matters. Styles must load before initViews picks a layout, views must
     * exist before initAppList and setupFragments fill them, and ads are requested in initBaiduSdk
     * only after the views they will fill have been found.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_new_card_finishdone);
        // Makes this activity the shared pager target, so other code can call setCurrentItem.
        // onDestroy clears it only if it still points here.
        ListenerConstans.mQunZuPager = this;
        loadAdStyleConfig();
        initRandomTexts();
        initViews();
        initBaiduSdk();
        initAppList();
        setupFragments(searchKeyList);
        initPageListener();
        // Pairs with the unregister call in onDestroy. While registered, DownloadTaskInfo events
        // reach onEventMainThread and refresh the app list buttons.
        EventBus.getDefault().register(this);
        PushAgent.getInstance(this).onAppStart();
        EventAnalytics.onEvent(this, "clean_finish_page_show");
    }


    /**
     * Fills the ten top bar captions. The count has to stay at ten, because the pick in the ad
     * handlers draws an index from 0 to 9.
     */
    private void initRandomTexts() {
        randomTexts.add("看看呗");
        randomTexts.add("来撩我");
        randomTexts.add("去看看");
        randomTexts.add("别点我");
        randomTexts.add("我爱你");
        randomTexts.add("有惊喜");
        randomTexts.add("找找看");
        randomTexts.add("一起浪");
        randomTexts.add("老司机");
        randomTexts.add("涨姿势");
    }

    //加载首次读取本地的广告样式
    private void loadAdStyleConfig() {
        // Each stored object may be missing, in which case that setting keeps its default. All
        // three must be read before initViews runs, because initViews reads adStyleOne to wire the
        // head layout.
        BaiduStyleInfo styleOneInfo = PrefsUtil.getInstance().getObject("baidu_style_key_one", BaiduStyleInfo.class);
        BaiduStyleInfo styleTwoInfo = PrefsUtil.getInstance().getObject("baidu_style_key_two", BaiduStyleInfo.class);
        finishDoneAdInfo = PrefsUtil.getInstance().getObject("finish_done_list_ad", BaiduStyleInfo.class);
        Logger.i(Logger.TAG, "ad", "HttpClientController---getBaiduStyle--mNewsListAdInfo-" + finishDoneAdInfo);

        // Resource 2 makes the news tab use the Baidu source and resource 4 the GDT source. Any
        // other value leaves useGdtTabAd at false.
        if (finishDoneAdInfo != null && finishDoneAdInfo.getDetail() != null) {
            if (finishDoneAdInfo.getDetail().getResource() == 2) {
                useGdtTabAd = false;
            } else if (finishDoneAdInfo.getDetail().getResource() == 4) {
                useGdtTabAd = true;
            }
        }
        //默认值：四
        //样式一
            if (styleOneInfo != null && styleOneInfo.getDetail() != null) {
                // Resource 2 keeps only carousel (5) or the fourth layout (4): bdStyle 5 gives 5,
                // and bdStyle 3 gives 4. Resource 4 takes bdStyle as given, with 0 mapped to 4:
                // bdStyle 3 gives 3. Any other resource keeps the default of 4.
                if (styleOneInfo.getDetail().getResource() == 2){
                    if (styleOneInfo.getDetail().getBdStyle() == 5) {
                        adStyleOne = 5;
                    } else {
                        adStyleOne = 4;
                    }
                } else if (styleOneInfo.getDetail().getResource() == 4) {
                    if (styleOneInfo.getDetail().getBdStyle() == 0) {
                        adStyleOne = 4;
                    } else {
                        adStyleOne = styleOneInfo.getDetail().getBdStyle();
                    }
                }
            }
        //样式二
        if (styleTwoInfo != null && styleTwoInfo.getDetail() != null) {
            // Same mapping as the head slot. For example, resource 2 with bdStyle 5 turns the
            // second slot into a carousel.
            if (styleTwoInfo.getDetail().getResource() == 2) {
                if (styleTwoInfo.getDetail().getBdStyle() == 5) {
                    adStyleTwo = 5;
                } else {
                    adStyleTwo = 4;
                }
            } else if (styleTwoInfo.getDetail().getResource() == 4) {
                if (styleTwoInfo.getDetail().getBdStyle() == 0) {
                    adStyleTwo = 4;
                } else {
                    adStyleTwo = styleTwoInfo.getDetail().getBdStyle();
                }
            }
        }
    }


    /**
     * 初始化百度sdk，
     */
    private void initBaiduSdk() {
        // Reads the Baidu app id from prefs, falling back to the default given here, and sets it
        // on the application before requestAllAds starts any Baidu load.
        String appid = PrefsCleanUtil.getInstance().getString("baidu_appid_from_net", "YOUR_BAIDU_APP_SID");
        AdView.setAppSid(CleanAppApplication.getInstance(), appid);
        //请求所有的广告
        requestAllAds();
    }

    /**
     * Returns one NativeAdCache per ads id, creating and storing it on first use. Repeated calls
     * with the same id get the same instance, so the prepareAdInfo and setOnAdResponseCallBack
     * calls made on it act on one cache.
     */
    public NativeAdCache getAdImpl(String adsId) {
        //获取存储百度广告的相关信息
        NativeAdCache adImpl = adImplMap.get(adsId + "baidu_save_id");
        if (adImpl == null) {
            adImpl = new NativeAdCache(this);
            adImplMap.put(adsId + "baidu_save_id", adImpl);
        }
        return adImpl;
    }


    /**
     * Adds a carousel to the container for whichPlace and makes that container visible. Repeat
     * calls for a place that already has a banner do nothing, so later ad answers cannot stack a
     * second carousel. loadStyle is 2 from the head and second slots and 0 from the bottom slot.
     */
    private void showBannerView(List<NativeResponse> baiduAds, final List<NativeADDataRef> gdtAdRefs, AdControllerInfo adControllerInfo, int loadStyle, int whichPlace) {


        Logger.d(Logger.TAG, "ad", "-initBannerView-whichPlace:" + whichPlace);
        if (whichPlace == placeTop) {
            if (styleOneBanner == null) {
                styleOneBanner = new CustomBanner<String>(this);
                styleContainer.addView(styleOneBanner, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                styleContainer.setVisibility(View.VISIBLE);
                new CustomNormalBannerAdapter(this, styleOneBanner, styleContainer, baiduAds, gdtAdRefs, adControllerInfo).setDisplayType(false, loadStyle).initBanner();
            }

        } else if (whichPlace == placeRecom) {
            if (recomTwoBanner == null) {
                recomTwoBanner = new CustomBanner<String>(this);
                recomTwoContainer.addView(recomTwoBanner, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                recomTwoContainer.setVisibility(View.VISIBLE);
                baiduBottomView.setVisibility(View.VISIBLE);
                new CustomNormalBannerAdapter(this, recomTwoBanner, recomTwoContainer, baiduAds, gdtAdRefs, adControllerInfo).setDisplayType(false, loadStyle).initBanner();
            }
        } else if (whichPlace == placeBottom) {
            // The bottom container is looked up on every call, not kept in a field, so this branch
            // does not depend on initViews having run.
            LinearLayout bannerContainerBottom = (LinearLayout) findViewById(R.id.baidu_container_bottom);
            if (bottomBanner == null) {
                bottomBanner = new CustomBanner<String>(this);
                bannerContainerBottom.addView(bottomBanner, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                bannerContainerBottom.setVisibility(View.VISIBLE);
                new CustomNormalBannerAdapter(this, bottomBanner, bannerContainerBottom, baiduAds, gdtAdRefs, adControllerInfo).setDisplayType(false, loadStyle).initBanner();
            }
        }


    }


    /**
     * 请求所有的广告数据
     */
    private void requestAllAds() {

        // Asks for a show decision on each of the five ad codes, passing this activity as the
        // callback and null as the second argument.
        com.eldatix.clean.adhelper.AdManager.getInstance().isShowAd("clean_clean_finish_ads1_new", null, this);  //清理完成页新闻TAB
        com.eldatix.clean.adhelper.AdManager.getInstance().isShowAd("clean_rmtj_bd_code_newversion", null, this);  //清理完成页推荐1样式广告
        com.eldatix.clean.adhelper.AdManager.getInstance().isShowAd("clean_rmtj_bd_code2", null, this);  //清理完成页推荐2样式广告
        com.eldatix.clean.adhelper.AdManager.getInstance().isShowAd("clean_cleanfinfsh_bottom_code", null, this);  //清理完成页底部轮播广告
        com.eldatix.clean.adhelper.AdManager.getInstance().isShowAd("clean_finish_topbar_ad", null, this);  //清理完成页顶部广告

    }

    //初始化View
    private void initViews() {
        // Wires every view the ad handlers and lists use. It has to run after loadAdStyleConfig,
        // because the head layout fields depend on adStyleOne.
        stickyHeadTitle = findViewById(R.id.id_stickynavlayout_headtitle);
        stickyHeadContent = (RelativeLayout) findViewById(R.id.id_stickynavlayout_headcontent);
        arrowImage = (ImageView) findViewById(R.id.arrow_iv);
        // Starts the fading arrow at once. blinkArrow hides the arrow when the animation ends.
        blinkArrow(arrowImage);

        styleOneView = findViewById(R.id.id_stickynavlayout_syle_one);
        styleTwoView = findViewById(R.id.id_stickynavlayout_syle_two);
        styleThreeView = findViewById(R.id.id_stickynavlayout_syle_three);
        styleFourView = findViewById(R.id.id_stickynavlayout_syle_four);
        lineViewTop = findViewById(R.id.id_stickynavlayout_line_view_top);
        // Binds the head slot fields to one of four layout blocks and shows only that block's
        // wrapper. Styles 2 and 3 leave styleOneAppImage and styleDownloadText unset, and style 3
        // also leaves styleAppIcon unset, so the bind code checks those fields for null.
        if (adStyleOne == 1) {
            styleContainer = (RelativeLayout) findViewById(R.id.ad_style_one);
            styleOneAppImage = (ImageView) findViewById(R.id.clean_finish_app_img_style_one);
            styleAppIcon = (ImageView) findViewById(R.id.appicon_iv_style_one);
            styleTitleText = (TextView) findViewById(R.id.clean_finish_title_style_one);
            styleContentText = (TextView) findViewById(R.id.clean_finish_content_style_one);
            styleSummaryAdText = (TextView) findViewById(R.id.news_summary_ad_style_one);
            styleDownloadText = (TextView) findViewById(R.id.clean_finish_tv_style_one);
            setStyleVisibility(true, false, false, false);
        } else if (adStyleOne == 2) {
            styleContainer = (RelativeLayout) findViewById(R.id.ad_style_two);
            styleAppIcon = (ImageView) findViewById(R.id.appicon_iv_style_two);
            styleTitleText = (TextView) findViewById(R.id.clean_finish_tv_style_two);
            styleContentText = (TextView) findViewById(R.id.clean_finish_title_style_two);
            styleSummaryAdText = (TextView) findViewById(R.id.news_summary_ad_style_two);
            setStyleVisibility(false, true, false, false);
        } else if (adStyleOne == 3) {
            styleContainer = (RelativeLayout) findViewById(R.id.ad_style_three);
            styleTitleText = (TextView) findViewById(R.id.news_summary_digest_tv_style_three);
            styleContentText = (TextView) findViewById(R.id.news_summary_title_tv_style_three);
            styleSummaryAdText = (TextView) findViewById(R.id.news_summary_ad_style_three);
            setStyleVisibility(false, false, true, false);
        } else if (adStyleOne == 4 || adStyleOne == 5) {
            styleContainer = (RelativeLayout) findViewById(R.id.ad_style_four);
            styleOneAppImage = (ImageView) findViewById(R.id.clean_finish_app_img_style_four);
            styleAppIcon = (ImageView) findViewById(R.id.appicon_iv_style_four);
            styleTitleText = (TextView) findViewById(R.id.clean_finish_title_style_four);
            styleContentText = (TextView) findViewById(R.id.clean_finish_content_style_four);
            styleSummaryAdText = (TextView) findViewById(R.id.news_summary_ad_style_four);
            styleDownloadText = (TextView) findViewById(R.id.clean_finish_tv_style_four);
            setStyleVisibility(false, false, false, true);
        }

        //判断广告一的角标是否显示
        if (PrefsUtil.getInstance().getBoolean("clean_finish_recommend_one_ad_icon_show", true)) {
            Log.e("dev_tag", "----CLEAN_FINISH_RECOMMEND_ONE_AD_ICON_SHOW---1111111----");
            styleSummaryAdText.setVisibility(View.VISIBLE);//广告标识
        } else {
            Log.e("dev_tag", "----CLEAN_FINISH_RECOMMEND_ONE_AD_ICON_SHOW---2222----");
            styleSummaryAdText.setVisibility(View.GONE);//广告标识
        }
        recomTwoAppImage = (ImageView) findViewById(R.id.clean_finish_app_img_recom_two);
        recomTwoAppIcon = (ImageView) findViewById(R.id.appicon_iv_recom_two);
        recomTwoTitle = (TextView) findViewById(R.id.clean_finish_title_recom_two);
        recomTwoContent = (TextView) findViewById(R.id.clean_finish_content_recom_two);

        recomTwoContainer = (RelativeLayout) findViewById(R.id.ad_recom_two);
        baiduBottomView = findViewById(R.id.id_stickynavlayout_baidu_bottom);
        recomTwoSummaryText = (TextView) findViewById(R.id.news_summary_ad_recom_two);

        //判断广告二的角标是否显示
        if (PrefsUtil.getInstance().getBoolean("clean_finish_recommend_two_ad_icon_show", true)) {
            Log.e("dev_tag", "----CLEAN_FINISH_RECOMMEND_TWO_AD_ICON_SHOW---1111111----");
            recomTwoSummaryText.setVisibility(View.VISIBLE);//广告标识
        } else {
            Log.e("dev_tag", "----CLEAN_FINISH_RECOMMEND_TWO_AD_ICON_SHOW---2222----");
            recomTwoSummaryText.setVisibility(View.GONE);//广告标识
        }
        stickyNavLayout = (StickyNavLayout) findViewById(R.id.myStickLayout);
        titleView = (TextView) findViewById(com.seldeno.next.R.id.tv_title);
        setBackTitle(R.string.clean_finish_done);
        starImage = (ImageView) findViewById(R.id.iv_finish_done_star);
        garbageText = (TextView) findViewById(R.id.clean_finish_garbage_tv);
        appListView = (MaxHeightListView) findViewById(R.id.id_stickynavlayout_headlistview);
        pagerIndicator = (SimpleViewPagerIndicator) findViewById(R.id.id_stickynavlayout_indicator);
        viewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
        // The list is cleared and then replaced by the fresh one from AppUtil. Each entry adds one
        // item to each of the four parallel lists.
        urlAdList.clear();
        urlAdList = AppUtil.getUrlList("clean_finish_news");
        if (urlAdList != null && urlAdList.size() > 0) {
            for (int i = 0; i < urlAdList.size(); i++) {
                searchKeyList.add(urlAdList.get(i).getSearchKey());
                webNameList.add(urlAdList.get(i).getWebName());
                categoryList.add(urlAdList.get(i).getCategory());
                infoTypeList.add(urlAdList.get(i).getInformationType());
            }
        }
        // The indicator gets every web name, while setupFragments builds a fragment only for the
        // first entry.
        pagerIndicator.setTitles(webNameList);
        topAdImage = (ImageView) findViewById(R.id.cleanapp_iv_ad);
        topAdContainer = (RelativeLayout) findViewById(R.id.rl_ad);
        topAdTitle = (TextView) findViewById(R.id.ad_title_tv);  //清理完成页顶部推荐文字

    }

    /**
     * Shows the head style wrappers given by the flags. initViews passes exactly one true flag,
     * and the failure path in updateHeadAd passes all false to hide every wrapper. If the wrappers
     * are not yet found, they are looked up first.
     */
    private void setStyleVisibility(boolean showOne, boolean showTwo, boolean showThree, boolean showFour) {
        if (styleOneView == null) {
            styleOneView = findViewById(R.id.id_stickynavlayout_syle_one);
            styleTwoView = findViewById(R.id.id_stickynavlayout_syle_two);
            styleThreeView = findViewById(R.id.id_stickynavlayout_syle_three);
            styleFourView = findViewById(R.id.id_stickynavlayout_syle_four);
        }
        styleOneView.setVisibility(showOne ? View.VISIBLE : View.GONE);
        styleTwoView.setVisibility(showTwo ? View.VISIBLE : View.GONE);
        styleThreeView.setVisibility(showThree ? View.VISIBLE : View.GONE);
        styleFourView.setVisibility(showFour ? View.VISIBLE : View.GONE);
    }

    //新闻TAB页部分
    private void setupFragments(List<String> titlelist) {
        // With an empty list the pager gets no adapter at all. Otherwise only entry 0 becomes a
        // tab; infoTypeList and categoryList are filled together with titlelist, so their index 0
        // exists whenever this one does.
        if (titlelist.size() > 0) {
            List<Fragment> fragments = new ArrayList<>();
            List<String> titles = new ArrayList<>();
            titles.clear();
            fragments.clear();
            titles.add(titlelist.get(0));
            fragments.add(createTabFragment(0, titlelist.get(0), infoTypeList.get(0), categoryList.get(0)));
            // An existing adapter is reused and given the new fragment list, rather than being
            // replaced by a new one.
            if (pagerAdapter == null) {
                pagerAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments, titles);
            } else {
                pagerAdapter.setFragments(getSupportFragmentManager(), fragments, titles);
            }
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Packs the tab's position, search key, info type and category into the arguments bundle under
     * the keys that the tab fragment reads.
     */
    private CleanNewsCardTabFragment createTabFragment(int pos, String title, String infoType, String categorys) {
        CleanNewsCardTabFragment fragment = new CleanNewsCardTabFragment();
        Bundle args = new Bundle();
        args.putString("finish_tab_title_category", categorys);
        args.putString("finish_tab_title_key", title);
        args.putString("finish_tab_title_type", infoType);
        args.putInt("finish_tab_title", pos);
        fragment.setArguments(args);
        return fragment;
    }

    private void initPageListener() {
        // Positions 0 to 2 each log their own event and report the matching urlAdList entry with
        // link type 5. Scrolling drives the indicator, which has to follow the pager offset by
        // hand.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    EventAnalytics.onEvent(CleanNewCardFinishDoneActivity.this, "clean_finish_news_one_click");
                    reportAppClick(urlAdList.get(position), 5);
                } else if (position == 1) {
                    EventAnalytics.onEvent(CleanNewCardFinishDoneActivity.this, "clean_finish_news_two_click");
                    reportAppClick(urlAdList.get(position), 5);
                } else if (position == 2) {
                    reportAppClick(urlAdList.get(position), 5);
                    EventAnalytics.onEvent(CleanNewCardFinishDoneActivity.this, "clean_finish_news_three_click");
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                pagerIndicator.scroll(position, positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    //应用列表及页面来源
    private void initAppList() {
        // Keeps only entries whose package is not installed. For example, if three apps are listed
        // and one is installed, the list shows the other two.
        List<UrlAdInfo.ApkListBean> finishCleanList = new ArrayList<>();
        List<UrlAdInfo.ApkListBean> apkListdata = AppUtil.getUrlList("clean_finish_list");
        if (apkListdata != null && apkListdata.size() > 0) {
            for (UrlAdInfo.ApkListBean bean : apkListdata) {
                if (!AppUtil.hasInstalled(this, bean.getPackName())) {
                    apkList.add(bean);
                }
            }
        }
        appListAdapter = new CleanFinishNewCardAppListAdapter(this, apkList);
        appListView.setAdapter(appListAdapter);

        // Without extras, comeFrom stays empty and the garbage text keeps its layout default, but
        // the back logic still runs.
        if (getIntent().getExtras() != null) {
            comeFrom = getIntent().getExtras().getString("comefrom");
            isNotify = getIntent().getBooleanExtra("isNotify", false);
            garbageSize = getIntent().getExtras().getString("garbageSize");
            isFromDeleteFile = getIntent().getBooleanExtra("isFromDeleteFile", false);
            isFlow = getIntent().getBooleanExtra("isFlow", false);
            isNotification = getIntent().getBooleanExtra("isNotification", false);

            if (!isFlow && !isFromDeleteFile && !isNotification) {
                EventAnalytics.onEvent(this, "actice_exposure");
            }
            extraComeFrom = getIntent().getExtras().getString("extraComefrom");
            if ("tuisong".equals(extraComeFrom)) {
                EventAnalytics.onEvent(this, "push_cleanupexposure");
            }
            // This text is overwritten just below in every case, so the branch that follows
            // decides what is finally shown.
            garbageText.setText(getResources().getString(R.string.you_had_clean_garbage_one) + garbageSize + getResources().getString(R.string.you_had_clean_garbage_two));

            // Memory cleaning and float launches show the speed-up wording and icon. Every other
            // source shows the cleaned-garbage wording with the star icon.
            if (!TextUtils.isEmpty(comeFrom) && (comeFrom.equals("MemoryClearActivity") ||comeFrom.equals("float"))) {
                garbageText.setText(getResources().getString(R.string.you_had_clean_garbage_speed) + garbageSize);
                starImage.setBackgroundResource(R.drawable.clean_new_finish_speed_icon);
            } else {
                garbageText.setText(getResources().getString(R.string.you_had_clean_garbage_one) + garbageSize + getResources().getString(R.string.you_had_clean_garbage_two));
                starImage.setBackgroundResource(R.drawable.clean_new_finish_star_icon);
            }
            // Persists the amount only when it is non-empty, so a missing extra does not clear the
            // last saved value.
            setShowAmount(garbageSize);
        }
    }

    //新闻TAB 广点通
    public List<NativeADDataRef> getNewsListGDT() {
        // Starts an asynchronous GDT load of 10 ads for the saved tab config, then returns
        // gdtAdRefs as it stands. The first call therefore returns null or the earlier result, and
        // later calls see what the listener stored.
        Logger.i(Logger.TAG, "ad", "GDTADHelper--getNewsListGDT-111-");
        if (finishDoneAdInfo != null && finishDoneAdInfo.getDetail() != null) {
            String implId = finishDoneAdInfo.getDetail().getAdsId();
            final String adCode = finishDoneAdInfo.getDetail().getAdsCode();
            Logger.i(Logger.TAG, "ad", "GDTADHelper--getNewsListGDT-222-");
            NativeAD nativeAd = new NativeAD(this, PrefsCleanUtil.getInstance().getString("gdt_appid_from_net", "YOUR_GDT_APP_ID"), implId, new NativeAD.NativeAdListener() {
                //NativeAD.NativeAdListener监听广告加载结果
                @Override
                public void onADLoaded(List<NativeADDataRef> adList) {  //onADLoaded当广告加载成功时调用，返回值为原生广告数据列表。
                    gdtAdRefs = adList;
                    Logger.i(Logger.TAG, "ad", "GDTADHelper--onADLoaded--" + adList.size());
                    // Counts successful loads per ad code, counting from a default of 1: the first
                    // success stores 2, and the next stores 3.
                    PrefsCleanUtil.getInstance().putInt("guang_gao" + adCode, PrefsCleanUtil.getInstance().getInt("guang_gao" + adCode, 1) + 1);

                }

                @Override
                public void onNoAD(AdError error) {  //onNoAD当广告加载失败时调用，会返回表征错误信息的 AdError 对象。
                    Logger.i(Logger.TAG, "ad", "GDTADHelper--onNoAD--");
                }


                @Override
                public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

                }

                @Override
                public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {

                    Logger.i(Logger.TAG, "ad", "GDTADHelper--onADError--");
                }

            });
            nativeAd.loadAD(10);//加载广告
        }
        return gdtAdRefs;
    }


    //百度
    public List<NativeResponse> getNewsListBaidu() {

        // Prepares the cache for the saved tab ads id, attaches a listener, and returns
        // baiduNativeAds as it currently stands. The fresh ads appear only after OnAdSuccess
        // stores them.
        if (finishDoneAdInfo != null && finishDoneAdInfo.getDetail() != null) {
            String adId = finishDoneAdInfo.getDetail().getAdsId();
            Logger.d(Logger.TAG, "ad", "-getNewsListBaidu----adId-----:" + adId);
            Logger.d(Logger.TAG, "ad", "-getNewsListBaidu----countTimeKey-----:" + "clean_clean_finish_ads1_id");

            //获取百度广告需求的数据
            getAdImpl(adId).prepareAdInfo(adId, "clean_clean_finish_ads1_id");

            //百度信息流广告返回监听
            getAdImpl(adId).setOnAdResponseCallBack(new AdLoadListener() {
                @Override
                public void OnAdFailed() {
                    Logger.d(Logger.TAG, "ad", "-getNewsListBaidu----OnAdFailed-----:");
                 }

                @Override
                public void OnAdSuccess(List<NativeResponse> baiduAd) {
                    Logger.d(Logger.TAG, "ad", "-getNewsListBaidu----OnAdSuccess-----:" + baiduAd.size());
                    baiduNativeAds = baiduAd;
                }

            });
        }

        return baiduNativeAds;
    }

    /**
     * Gives tab code the controller info saved by the matching ad handler. It is null until that
     * handler has run.
     */
    public AdControllerInfo getControllerInfo(boolean isBaidu) {
        return isBaidu ? baiduControllerInfo : gdtControllerInfo;
    }


    /**
     * 更新样式一广告
     *
     * @param isSuccess 是否从服务器请求到可以显示的数据
     * @param baiduAds  百度广告数据集合
     */
    private void updateHeadAd(boolean isSuccess, List<NativeResponse> baiduAds, List<NativeADDataRef> gdtAdRefs, AdControllerInfo adControllerInfo) {
        //从服务器请求成功
        if (isSuccess) {
            //如果是轮播广告
            if (adStyleOne == 5) {
                showBannerView(baiduAds, gdtAdRefs, adControllerInfo, 2, placeTop);
            } else {
                // The Baidu path finds the container again for the current style before binding.
                // The GDT path uses the container that initViews stored.
                if (baiduAds != null) {
                    if (adStyleOne == 1) {
                        styleContainer = (RelativeLayout) findViewById(R.id.ad_style_one);
                    } else if (adStyleOne == 2) {
                        styleContainer = (RelativeLayout) findViewById(R.id.ad_style_two);
                    } else if (adStyleOne == 3) {
                        styleContainer = (RelativeLayout) findViewById(R.id.ad_style_three);
                    } else if (adStyleOne == 4 || adStyleOne == 5) {
                        styleContainer = (RelativeLayout) findViewById(R.id.ad_style_four);
                    }
                    Logger.d(Logger.TAG, "ad", "-getAppListHeadBaiduAd-currentRecomStyleOne-mBaiduHeadRlyt:" + styleContainer);
                    bindBaiduAdView(baiduAds.get(0), styleOneAppImage, styleAppIcon, styleTitleText, styleContentText, styleContainer, adControllerInfo, 1);
                } else if (gdtAdRefs != null) {
                    bindGdtAdView(gdtAdRefs.get(0), styleOneAppImage, styleAppIcon, styleTitleText, styleContentText, styleContainer, adControllerInfo, 1);
                }
            }
            // Runs for both the carousel and the single-ad paths, so the container shows even when
            // neither list had an item bound.
            styleContainer.setVisibility(View.VISIBLE);

        } else {
            //广告设置为不可见，并设置相关标志为false
            if (stickyNavLayout == null || styleContainer == null) {
                stickyNavLayout = (StickyNavLayout) findViewById(R.id.myStickLayout);
                if (adStyleOne == 1) {
                    styleContainer = (RelativeLayout) findViewById(R.id.ad_style_one);
                } else if (adStyleOne == 2) {
                    styleContainer = (RelativeLayout) findViewById(R.id.ad_style_two);
                } else if (adStyleOne == 3) {
                    styleContainer = (RelativeLayout) findViewById(R.id.ad_style_three);
                } else if (adStyleOne == 4 || adStyleOne == 5) {
                    styleContainer = (RelativeLayout) findViewById(R.id.ad_style_four);
                }
            }
            setStyleVisibility(false, false, false, false);
            if (styleContainer != null) {
                styleContainer.setVisibility(View.GONE);
                stickyNavLayout.getBaiduHeadStatus(false, adStyleOne);
            }


        }
    }


    /**
     * Follows the same success and failure rules as updateHeadAd, but for the second slot. On
     * failure, both the slot and its bottom divider are hidden, and the sticky layout is told the
     * bottom ad is absent.
     */
    private void updateRecomTwoAd(boolean isSuccess, List<NativeResponse> baiduAds, List<NativeADDataRef> gdtAdRefs, AdControllerInfo adControllerInfo) {
        if (isSuccess) {
            if (adStyleTwo == 5) {
                showBannerView(baiduAds, gdtAdRefs, adControllerInfo, 2, placeRecom);
            } else {
                if (baiduAds != null) {
                    bindBaiduAdView(baiduAds.get(0), recomTwoAppImage, recomTwoAppIcon, recomTwoTitle, recomTwoContent, recomTwoContainer, adControllerInfo, 2);
                } else if (gdtAdRefs != null) {
                    bindGdtAdView(gdtAdRefs.get(0), recomTwoAppImage, recomTwoAppIcon, recomTwoTitle, recomTwoContent, recomTwoContainer, adControllerInfo, 2);
                }
            }

            recomTwoContainer.setVisibility(View.VISIBLE);
            baiduBottomView.setVisibility(View.VISIBLE);
        } else {
            if (stickyNavLayout == null || recomTwoContainer == null) {
                stickyNavLayout = (StickyNavLayout) findViewById(R.id.myStickLayout);
                recomTwoContainer = (RelativeLayout) findViewById(R.id.ad_recom_two);
            }
            recomTwoContainer.setVisibility(View.GONE);
            baiduBottomView.setVisibility(View.GONE);
            stickyNavLayout.getBaiduBottmStatus(false);
        }
    }


    /**
     * 绑定百度广告数据
     */
    private void bindBaiduAdView(NativeResponse nativeResponse, ImageView appImage, ImageView appIcon, TextView titleText, TextView contentText, RelativeLayout mBaiduHeadRlyt, final AdControllerInfo adControllerInfo, final int showPlace) {
        //将数据绑定到视图
        final NativeResponse mNativeAd = nativeResponse;

        if (nativeResponse != null) {
            // A style 3 head with at least three pictures fills the three picture views. A style 3
            // head with fewer than three pictures matches neither branch, so only the title and
            // description are set.
            if (showPlace == 1 && adStyleOne == 3 && mNativeAd.getMultiPicUrls() != null && mNativeAd.getMultiPicUrls().size() >= 3) {
                ImageView mBaiduImageLeft = (ImageView) findViewById(R.id.news_summary_photo_iv_left_style_three);
                ImageLoaderUtils.display(this, mBaiduImageLeft, mNativeAd.getMultiPicUrls().get(0), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);

                ImageView mBaiduImageMiddle = (ImageView) findViewById(R.id.news_summary_photo_iv_middle_style_three);
                ImageLoaderUtils.display(this, mBaiduImageMiddle, mNativeAd.getMultiPicUrls().get(1), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);

                ImageView mBaiduImageRight = (ImageView) findViewById(R.id.news_summary_photo_iv_right_style_three);
                ImageLoaderUtils.display(this, mBaiduImageRight, mNativeAd.getMultiPicUrls().get(2), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);

            } else if (showPlace != 1 || adStyleOne != 3) {
                Logger.d(Logger.TAG, "ad", "--showBaiduAdView--mBaiduTitle->" + titleText);
                Logger.d(Logger.TAG, "test", "--showBaiduAdView  mNativeAd.getIconUrl()--->" + mNativeAd.getIconUrl());
                Logger.d(Logger.TAG, "test", "--showBaiduAdView  mNativeAd.getImageUrl()--->" + mNativeAd.getImageUrl());

                if (appImage != null) {
                    ImageHelper.displayImage(appImage, mNativeAd.getIconUrl(), R.drawable.clean_hotapp_ktt, CleanNewCardFinishDoneActivity.this);
                }
                // Uses the ad's big image when it has one, and falls back to its icon URL
                // otherwise.
                if (TextUtil.isEmpty(mNativeAd.getImageUrl())) {
                    ImageHelper.displayImage(appIcon, mNativeAd.getIconUrl(), R.drawable.ad_default_icon, CleanNewCardFinishDoneActivity.this);
                } else {
                    ImageHelper.displayImage(appIcon, mNativeAd.getImageUrl(), R.drawable.ad_default_icon, CleanNewCardFinishDoneActivity.this);
                }
            }

            titleText.setText(mNativeAd.getTitle());
            contentText.setText(mNativeAd.getDesc());

            // styleDownloadText belongs to the head layout; it is set whenever that view exists
            // and the ad is a download.
            if (styleDownloadText != null && mNativeAd.isDownloadApp()) {
                styleDownloadText.setText(getResources().getString(com.seldeno.next.R.string.download));
            }
            //统计广告展示数据

            if (showPlace == 2) {
                com.eldatix.clean.analytics.EventAnalytics.onEvent(this, "clean_finish_rmtj_bd_two_show");  //清理完成页推荐2样式广告展示
            } else if (showPlace == 1) {
                com.eldatix.clean.analytics.EventAnalytics.onEvent(this, "clean_finish_rmtj_bd_show");  //清理完成页推荐1样式广告展示
            }

            //记录展示事件
            mNativeAd.recordImpression(mBaiduHeadRlyt);
            //让图片可点击
            if (mBaiduHeadRlyt != null) {
                mBaiduHeadRlyt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mNativeAd.handleClick(v);

                        if (showPlace == 2) {
                            com.eldatix.clean.analytics.EventAnalytics.onEvent(CleanNewCardFinishDoneActivity.this, "clean_finish_rmtj_bd_two_click");  //清理完成页推荐2样式广告点击
                        } else if (showPlace == 1) {
                            com.eldatix.clean.analytics.EventAnalytics.onEvent(CleanNewCardFinishDoneActivity.this, "clean_finish_rmtj_bd_click");  //清理完成页推荐1样式广告点击
                        }

                        // Type 1 marks a click. The impression reports in the request handlers
                        // pass 0.
                        if (adControllerInfo != null && adControllerInfo.getDetail() != null && adControllerInfo.getDetail().getCommonSwitch() != null) {
                            HttpClientController.adStatisticsReport(adControllerInfo.getDetail().getId(), adControllerInfo.getDetail().getAdsCode()
                                    , adControllerInfo.getDetail().getCommonSwitch().get(0).getAdsId(),
                                    adControllerInfo.getDetail().getResource(), 1);
                        }

                    }
                });
            }

        }
    }

    //绑定广点通广告数据
    private void bindGdtAdView(final NativeADDataRef nativeADDataRef, ImageView appImage, ImageView appIcon, TextView titleText, TextView contentText, RelativeLayout mGdtHeadRlyt, final AdControllerInfo adControllerInfo, final int showPlace) {
        //将数据绑定到视图
        final NativeADDataRef mGdtAd = nativeADDataRef;
        if (nativeADDataRef != null) {
            //将数据绑定到视图
            ImageHelper.displayImage(appImage, mGdtAd.getIconUrl(), R.drawable.clean_hotapp_ktt, CleanNewCardFinishDoneActivity.this);
            DisplayMetrics metric = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metric);

            ImageHelper.displayImage(appIcon, mGdtAd.getImgUrl(), R.drawable.clean_ktt_280h, CleanNewCardFinishDoneActivity.this);

            titleText.setText(mGdtAd.getTitle());
            contentText.setText(mGdtAd.getDesc());
            //统计广点通展示数据

            if (showPlace == 2) {
                com.eldatix.clean.analytics.EventAnalytics.onEvent(this, "clean_finish_rmtj_bd_two_show");  //清理完成页推荐2样式广告展示
            } else if (showPlace == 1) {
                com.eldatix.clean.analytics.EventAnalytics.onEvent(this, "clean_finish_rmtj_bd_show");  //清理完成页推荐1样式广告展示
            }

            // Exposure is recorded once per bind, on the container that the click listener is then
            // attached to.
            mGdtAd.onExposured(mGdtHeadRlyt);
            //让图片可点击
            mGdtHeadRlyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mGdtAd.onClicked(mGdtHeadRlyt);
                    if (showPlace == 2) {
                        com.eldatix.clean.analytics.EventAnalytics.onEvent(CleanNewCardFinishDoneActivity.this, "clean_finish_rmtj_bd_two_click");  //清理完成页推荐2样式广告点击
                    } else if (showPlace == 1) {
                        com.eldatix.clean.analytics.EventAnalytics.onEvent(CleanNewCardFinishDoneActivity.this, "clean_finish_rmtj_bd_click");  //清理完成页推荐1样式广告点击
                    }
                    if (adControllerInfo != null && adControllerInfo.getDetail() != null && adControllerInfo.getDetail().getCommonSwitch() != null) {
                        HttpClientController.adStatisticsReport(adControllerInfo.getDetail().getId(), adControllerInfo.getDetail().getAdsCode()
                                , adControllerInfo.getDetail().getCommonSwitch().get(0).getAdsId(),
                                adControllerInfo.getDetail().getResource(), 1);
                    }
                }
            });


        }
    }


    /**
     * Stores the amount on the instance, and saves it to prefs only when it is non-empty.
     */
    public void setShowAmount(String amount) {
        this.showAmount = amount;
        if (!TextUtils.isEmpty(amount)) {
            PrefsCleanUtil.getInstance().putString(Constants.CLEAN_FINISH_AMOUNT, amount);
        }
    }

    /**
     * Each case follows from comeFrom. Empty or "CleanMainFragment" posts the freed size, and when
     * isNotify is set it also opens the main screen and finishes. "MemoryClearActivity" stores the
     * current time. "float", "tuisong" or "notify" open the main screen. super.onBackPressed
     * always runs last.
     */
    @Override
    public void onBackPressed() {
        FreeMomeryInfo mFreeMomeryInfo = new FreeMomeryInfo();
        mFreeMomeryInfo.setGarbageSize(garbageSize);
        if (TextUtils.isEmpty(comeFrom) || (!TextUtils.isEmpty(comeFrom) && comeFrom.equals("CleanMainFragment"))) {
            EventBus.getDefault().post(mFreeMomeryInfo);
            if (isNotify) {
                startActivity(new Intent(this, FragmentViewPagerMainActivity.class));
                finish();
            }
        }
        if (!TextUtils.isEmpty(comeFrom) && comeFrom.equals("MemoryClearActivity")) {
            PrefsCleanUtil.getInstance().putLong("memory_is_cleaned", System.currentTimeMillis());
        } else if ("float".equals(comeFrom) || "tuisong".equals(comeFrom) || "notify".equals(comeFrom)) {
            startActivity(new Intent(this, FragmentViewPagerMainActivity.class));
        }
        super.onBackPressed();
    }


    /**
     * The ViewPagerListener entry point, through which other code switches the news pager page.
     */
    @Override
    public void setCurrentItem(int position) {
        viewPager.setCurrentItem(position);
    }

    /**
     * Only the top bar container id is handled: it logs a click event and opens the app market
     * screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_ad:
                EventAnalytics.onEvent(this, "clean_finish_top_market_click");
                startActivity(new Intent(this, CleanAppMarketActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus first, so no download event reaches a destroyed activity. The
        // static pager is cleared only if it still points here.
        EventBus.getDefault().unregister(this);
        if (ListenerConstans.mQunZuPager == this) {
            ListenerConstans.mQunZuPager = null;
        }
        super.onDestroy();
    }

    /**
     * Called on the main thread by EventBus for each DownloadTaskInfo, so the adapter can update
     * its buttons directly.
     */
    public void onEventMainThread(DownloadTaskInfo downloadInfo) {
        if (appListAdapter != null) {
            appListAdapter.refreshBtn(downloadInfo);
        }
    }

    // This page loads no media or Toutiao ads.
    @Override
    public void GDTMediaAdRequest(boolean showFlag, List<NativeExpressADView> ads, AdControllerInfo adControllerInfo) {
    }

    @Override
    public void BaiduMediaAdRequest(boolean showFlag, List<NativeResponse> ads, AdControllerInfo adControllerInfo) {
    }

    @Override
    public void ToutiaoAdRequest(boolean showFlag, List<TTNativeAd> ads, AdControllerInfo adControllerInfo) {
    }

    /**
     * Show, fail and dismiss notices need no handling on this screen.
     */
    @Override
    public void ADonSuccessShowView(int showfrom) {

    }

    @Override
    public void ADonFailedHideView(int hidefrom) {

    }

    @Override
    public void ADonDismissHideView(int oldPlace) {

    }

    @Override
    public void IsADShow(boolean showFlag, AdControllerInfo adControllerInfo) {
        // Resources 1 and 6 are accepted but not shown. 2 and 4 are handed to AdController. Any
        // other resource, a false flag or missing detail goes to hideAppListAd. For example,
        // resource 3 with showFlag true hides the slot if the code is one of the two
        // recommendation codes.
        if (showFlag && adControllerInfo != null && adControllerInfo.getDetail() != null) {
            switch (adControllerInfo.getDetail().getResource()) {
                case 1:    //原资源
                case 6:    //本地资源
                    break;
                case 2:    //百度
                case 4:    //广点通
                    AdController.getInstance().showAd(adControllerInfo, this, null, this);
                    break;
                default:
                    hideAppListAd(adControllerInfo);
                    break;
            }
        } else {
            hideAppListAd(adControllerInfo);
        }
    }

    @Override
    public void BaiduAdRequest(boolean showFlag, List<NativeResponse> baiduAds, final AdControllerInfo adControllerInfo) {

        //先判断是否从服务器请求到可以显示的数据
        if (showFlag) {

            // Resource 1 counts as nothing to show, so the matching slot is hidden and no other
            // branch runs.
            if (adControllerInfo.getDetail().getResource() == 1) {
                hideAppListAd(adControllerInfo);
                return;
            }

            if (adControllerInfo != null && adControllerInfo.getDetail() != null && adControllerInfo.getDetail().getCommonSwitch() != null) {
                // The news tab branch restores a cache for the switch's ads id and stores it under
                // that id plus the suffix. When the switch's ads id is empty, a fixed key is used
                // instead.
                if (adControllerInfo.getDetail().getAdsCode().equals("clean_clean_finish_ads1_new")) {
                    //获取百度广告需求的数据
                    NativeAdCache topAdImpl = new NativeAdCache(this);
                    String countTimeKey = TextUtil.isEmpty(adControllerInfo.getDetail().getCommonSwitch().get(0).getAdsId()) ? "4202204baidu_save_id"
                            : adControllerInfo.getDetail().getCommonSwitch().get(0).getAdsId() + "baidu_save_id";
                    Logger.d(Logger.TAG, "ad", "--baiduAdRequest true  newslist--->");
                    topAdImpl.restoreAdInfo(adControllerInfo.getDetail().getCommonSwitch().get(0).getAdsId(), "clean_clean_finish_ads1_id");
                    adImplMap.put(countTimeKey, topAdImpl);

                    // Saves the controller for getControllerInfo and starts the tab load. That
                    // load uses the ads id from the saved config, not the switch's ads id.
                    baiduControllerInfo = adControllerInfo;
                    getNewsListBaidu();
                    HttpClientController.adStatisticsReport(adControllerInfo.getDetail().getId(), adControllerInfo.getDetail().getAdsCode(),
                            adControllerInfo.getDetail().getCommonSwitch().get(0).getAdsId(),
                            adControllerInfo.getDetail().getResource(), 0);
                }

                if (adControllerInfo.getDetail().getAdsCode().equals("clean_rmtj_bd_code_newversion")) {
                    Logger.d(Logger.TAG, "ad", "--baiduAdRequest true  recomm 1--->");

                    updateHeadAd(true, baiduAds, null, adControllerInfo);
                    //统计广告
                    HttpClientController.adStatisticsReport(adControllerInfo.getDetail().getId(), adControllerInfo.getDetail().getAdsCode()
                            , adControllerInfo.getDetail().getCommonSwitch().get(0).getAdsId(),
                            adControllerInfo.getDetail().getResource(), 0);
                }


                if (adControllerInfo.getDetail().getAdsCode().equals("clean_rmtj_bd_code2")) {
                    Logger.d(Logger.TAG, "ad", "--baiduAdRequest true  recomm 2--->");
                    updateRecomTwoAd(true, baiduAds, null, adControllerInfo);
                    HttpClientController.adStatisticsReport(adControllerInfo.getDetail().getId(), adControllerInfo.getDetail().getAdsCode()
                            , adControllerInfo.getDetail().getCommonSwitch().get(0).getAdsId(),
                            adControllerInfo.getDetail().getResource(), 0);
                }


                //底部轮播广告
                if (adControllerInfo.getDetail().getAdsCode().equals("clean_cleanfinfsh_bottom_code")) {
                    // The bottom carousel shows only when the Baidu load returns at least one ad.
                    // A failed load leaves the bottom area as it is.
                    String bottomId = adControllerInfo.getDetail().getCommonSwitch().get(0).getAdsId();
                    getAdImpl(bottomId).prepareAdInfo(bottomId, "clean_lunbo_bottom_id");
                    Logger.d(Logger.TAG, "dev_tag", "--baidu  轮播--bottom->" + adControllerInfo.getDetail().getCommonSwitch().get(0).getAdsId());
                    getAdImpl(bottomId).setOnAdResponseCallBack(new AdLoadListener() {
                        @Override
                        public void OnAdFailed() {

                        }

                        @Override
                        public void OnAdSuccess(List<NativeResponse> baidu) {
                            if (baidu != null && baidu.size() > 0) {
                                Logger.d(Logger.TAG, "dev_tag", "--baidu  轮播--bottom--2222-->");
                                showBannerView(baidu, null, adControllerInfo, 0, placeBottom);
                            }
                        }
                    });
                    HttpClientController.adStatisticsReport(adControllerInfo.getDetail().getId(), adControllerInfo.getDetail().getAdsCode()
                            , adControllerInfo.getDetail().getCommonSwitch().get(0).getAdsId(),
                            adControllerInfo.getDetail().getResource(), 0);

                }


                //清理完成页顶部广告
                if (adControllerInfo.getDetail().getAdsCode().equals("clean_finish_topbar_ad") && baiduAds != null && baiduAds.size() > 0) {

                    topAdContainer.setVisibility(View.VISIBLE);
                    final NativeResponse mNativeAd = baiduAds.get(0);
                    Logger.d(Logger.TAG, "check", "--baidu  mNativeAd.getIconUrl()-->" + mNativeAd.getIconUrl());
                    Logger.d(Logger.TAG, "check", "--baidu  mNativeAd.getImageUrl()-->" + mNativeAd.getImageUrl());

                    // Shows the icon as a round image, or the main image when the icon URL is
                    // empty.
                    if (topAdImage != null && !TextUtil.isEmpty(mNativeAd.getIconUrl())) {
                        ImageLoaderUtils.displayRoundCircle(this, topAdImage, mNativeAd.getIconUrl());
                    } else {
                        ImageLoaderUtils.displayRoundCircle(this, topAdImage, mNativeAd.getImageUrl());
                    }

                    // Math.random() is below 1, so the index is 0 to 9. For example, 0.57 gives
                    // 5.7, which truncates to 5 and shows the caption at index 5.
                    final int num = (int) (Math.random() * 10);
                    Logger.d(Logger.TAG, "check", "--baidu  num->" + num);

                    if (num <= 9) {
                        topAdTitle.setText(randomTexts.get(num));
                    }


                    //记录展示事件
                    mNativeAd.recordImpression(topAdContainer);
                    //让图片可点击
                    if (topAdContainer != null) {

                        topAdContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mNativeAd.handleClick(view);
                                if (adControllerInfo != null && adControllerInfo.getDetail() != null && adControllerInfo.getDetail().getCommonSwitch() != null) {
                                    HttpClientController.adStatisticsReport(adControllerInfo.getDetail().getId(), adControllerInfo.getDetail().getAdsCode()
                                            , adControllerInfo.getDetail().getCommonSwitch().get(0).getAdsId(),
                                            adControllerInfo.getDetail().getResource(), 1);
                                }
                            }
                        });

                    }

                    // Type 0 reports the impression for the top bar, separate from the type 1
                    // report made on click.
                    HttpClientController.adStatisticsReport(adControllerInfo.getDetail().getId(), adControllerInfo.getDetail().getAdsCode()
                            , adControllerInfo.getDetail().getCommonSwitch().get(0).getAdsId(),
                            adControllerInfo.getDetail().getResource(), 0);
                }


            }

        } else {
            hideAppListAd(adControllerInfo);
        }
    }

    @Override
    public void GDTAdRequest(boolean showFlag, List<NativeADDataRef> gdtAds2Data, final AdControllerInfo adControllerInfo) {
        // The GDT counterpart of BaiduAdRequest, with the same resource 1 rule and routing by ad
        // code. Here the loaded list arrives in gdtAds2Data.
        if (showFlag) {

            if (adControllerInfo.getDetail().getResource() == 1) {
                hideAppListAd(adControllerInfo);
                return;
            }

            if (adControllerInfo != null && adControllerInfo.getDetail() != null && adControllerInfo.getDetail().getCommonSwitch() != null) {
                if (adControllerInfo.getDetail().getAdsCode().equals("clean_rmtj_bd_code_newversion")) {
                    Logger.d(Logger.TAG, "ad", "--GDTAdRequest true  recom 1--->");

                    // Keeps at most five ads: eight ads give the first five, and three give all
                    // three. A null list gives an empty list, which sends updateHeadAd down the
                    // hide path.
                    List<NativeADDataRef> twoAdRefs = new ArrayList<>();
                    if (gdtAds2Data != null && gdtAds2Data.size() >= 5) {
                        for (int i = 0; i < 5; i++) {
                            twoAdRefs.add(gdtAds2Data.get(i));
                        }
                    } else if (gdtAds2Data != null) {
                        twoAdRefs.addAll(gdtAds2Data);

                    }


                    updateHeadAd(!twoAdRefs.isEmpty(), null, twoAdRefs, adControllerInfo);

                    //统计广告
                    HttpClientController.adStatisticsReport(adControllerInfo.getDetail().getId(), adControllerInfo.getDetail().getAdsCode()
                            , adControllerInfo.getDetail().getCommonSwitch().get(0).getAdsId(),
                            adControllerInfo.getDetail().getResource(), 0);
                }

                if (adControllerInfo.getDetail().getAdsCode().equals("clean_rmtj_bd_code2")) {
                    Logger.d(Logger.TAG, "ad", "--GDTAdRequest true  recom 2--->");

                    // Same five-ad cap for the second slot. An empty result hides the slot and its
                    // divider.
                    List<NativeADDataRef> twoAdRefs = new ArrayList<>();
                    if (gdtAds2Data != null && gdtAds2Data.size() >= 5) {
                        for (int i = 0; i < 5; i++) {
                            twoAdRefs.add(gdtAds2Data.get(i));
                        }
                    } else if (gdtAds2Data != null) {
                        twoAdRefs.addAll(gdtAds2Data);

                    }

                    updateRecomTwoAd(!twoAdRefs.isEmpty(), null, twoAdRefs, adControllerInfo);

                    //统计广告
                    HttpClientController.adStatisticsReport(adControllerInfo.getDetail().getId(), adControllerInfo.getDetail().getAdsCode()
                            , adControllerInfo.getDetail().getCommonSwitch().get(0).getAdsId(),
                            adControllerInfo.getDetail().getResource(), 0);
                }


                //底部轮播广告
                if (adControllerInfo.getDetail().getAdsCode().equals("clean_cleanfinfsh_bottom_code")) {
                    Logger.d(Logger.TAG, "ad", "--GDTAdRequest true  lunbo--->");


                    Logger.d(Logger.TAG, "dev_tag", "--gdt  轮播--bottom->" + adControllerInfo.getDetail().getCommonSwitch().get(0).getAdsId());
                    // The bottom carousel gets the full list, with no cap.
                    showBannerView(null, gdtAds2Data, adControllerInfo, 0, placeBottom);

                    //统计广告
                    HttpClientController.adStatisticsReport(adControllerInfo.getDetail().getId(), adControllerInfo.getDetail().getAdsCode()
                            , adControllerInfo.getDetail().getCommonSwitch().get(0).getAdsId(),
                            adControllerInfo.getDetail().getResource(), 0);
                }

                //清理完成页列表广告
                if (adControllerInfo.getDetail().getAdsCode().equals("clean_clean_finish_ads1_new")) {
                    // A GDT answer for the tab stores the list and controller directly, so
                    // getNewsListGDT callers see these ads without a new load.
                    useGdtTabAd = false;
                    gdtControllerInfo = adControllerInfo;
                    Logger.d(Logger.TAG, "ad", "--GDTAdRequest true  tab--->");
                    gdtAdRefs = gdtAds2Data;
                    if (gdtAdRefs != null) {
                        Logger.d(Logger.TAG, "ad", "--GDTAdRequest true  tab-mNewsGDTAdList->" + gdtAdRefs.size());
                    }
                    HttpClientController.adStatisticsReport(adControllerInfo.getDetail().getId(), adControllerInfo.getDetail().getAdsCode()
                            , adControllerInfo.getDetail().getCommonSwitch().get(0).getAdsId(),
                            adControllerInfo.getDetail().getResource(), 0);
                }


                //清理完成页顶部广告
                if (adControllerInfo.getDetail().getAdsCode().equals("clean_finish_topbar_ad") && gdtAds2Data != null && gdtAds2Data.size() > 0) {
                    // Uses the first ad and mirrors the Baidu top bar: round image, random
                    // caption, exposure, and a click report of type 1.
                    final NativeADDataRef mAdItem = gdtAds2Data.get(0);
                    topAdContainer.setVisibility(View.VISIBLE);
                    Logger.d(Logger.TAG, "check", "--gdt  mGdtAd.getIconUrl()-->" + mAdItem.getIconUrl());
                    Logger.d(Logger.TAG, "check", "--gdt  mGdtAd.getImgUrl()-->" + mAdItem.getImgUrl());

                    if (topAdImage != null && !TextUtil.isEmpty(mAdItem.getIconUrl())) {

                        ImageLoaderUtils.displayRoundCircle(this, topAdImage, mAdItem.getIconUrl());

                    } else {
                        ImageLoaderUtils.displayRoundCircle(this, topAdImage, mAdItem.getImgUrl());

                    }
                    // Same 0 to 9 pick as the Baidu top bar, so the index stays within the ten
                    // captions.
                    final int num = (int) (Math.random() * 10);
                    if (num <= 9) {
                        topAdTitle.setText(randomTexts.get(num));
                    }

                    mAdItem.onExposured(topAdContainer);
                    //让图片可点击
                    if (topAdContainer != null) {

                        topAdContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mAdItem.onClicked(topAdContainer);
                                if (adControllerInfo != null && adControllerInfo.getDetail() != null && adControllerInfo.getDetail().getCommonSwitch() != null) {
                                    HttpClientController.adStatisticsReport(adControllerInfo.getDetail().getId(), adControllerInfo.getDetail().getAdsCode()
                                            , adControllerInfo.getDetail().getCommonSwitch().get(0).getAdsId(),
                                            adControllerInfo.getDetail().getResource(), 1);
                                }
                            }
                        });

                    }

                    HttpClientController.adStatisticsReport(adControllerInfo.getDetail().getId(), adControllerInfo.getDetail().getAdsCode()
                            , adControllerInfo.getDetail().getCommonSwitch().get(0).getAdsId(),
                            adControllerInfo.getDetail().getResource(), 0);
                }


            }
        } else {
            hideAppListAd(adControllerInfo);
        }
    }

    /**
     * Acts only on the two recommendation codes. A failure for the tab, bottom or top bar code
     * leaves those views as they are.
     */
    private void hideAppListAd(AdControllerInfo adControllerInfo) {
        if (adControllerInfo != null && adControllerInfo.getDetail() != null && adControllerInfo.getDetail().getAdsCode().equals("clean_rmtj_bd_code_newversion")) {
            Logger.d(Logger.TAG, "ad", "--HideAppListAd false one->");
            updateHeadAd(false, null, null, adControllerInfo);
        }

        if (adControllerInfo != null && adControllerInfo.getDetail() != null && adControllerInfo.getDetail().getAdsCode().equals("clean_rmtj_bd_code2")) {
            Logger.d(Logger.TAG, "ad", "--HideAppListAd false two->");
            updateRecomTwoAd(false, null, null, adControllerInfo);
        }
    }

    /**
     * Sets the title and routes the back button to onBackPressed, so both back paths share the
     * same return logic. Nothing is bound if the title view is missing.
     */
    public void setBackTitle(int res) {
        if (titleView != null) {
            titleView.setText(res);
            findViewById(R.id.rl_back).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });

        }
    }

    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {
        // Records the fragment that a tab reports as the current back handler.
        this.selectedFragment = selectedFragment;
    }

    private void blinkArrow(ImageView view) {
        // Fades from 0.1 to full opacity over 1000 ms, reversing each time. A repeat count of 10
        // gives 11 passes, about 11 seconds, after which the arrow is hidden.
        AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
        animation.setDuration(1000);
        animation.setRepeatCount(10);
        animation.setRepeatMode(Animation.REVERSE);
        final View mImgView = view;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mImgView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        mImgView.setAnimation(animation);
        animation.start();
    }

    /**
     * For ad type 1, the app name is reported; otherwise the web name is. Place id, package and
     * download URL are sent along with the link type.
     */
    private void reportAppClick(UrlAdInfo.ApkListBean urldate, int linkType) {
        SelfUrlReportInfo urlReportInfo = new SelfUrlReportInfo();
        urlReportInfo.setClasscode(urldate.getPlaceId());
        urlReportInfo.setPackname(urldate.getPackName());
        if (urldate.getAdType() == 1) {
            urlReportInfo.setApkname(urldate.getAppName());
        } else {
            urlReportInfo.setApkname(urldate.getWebName());
        }
        urlReportInfo.setDownurl(urldate.getPathurl());
        HttpClientController.reportUrlNameAndUrl(urlReportInfo, linkType);
    }


}
