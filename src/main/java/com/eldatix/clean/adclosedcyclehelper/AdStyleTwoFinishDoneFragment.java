/*
 * Runs the finish screen shown after a cleaning task and fills it with ad pages. getContentViewId
 * unpacks the arguments into intentData, content and style, and initView uses them to pick the
 * header and the result text. initView then sets up a non-swiping pager and loads the first ad.
 * Each ad, whether a bidding result or a regular one, becomes a new pager page through showAggAd,
 * and a missing ad becomes a single no-ad page. A late bidding result arrives through the
 * "ad_success_notice" subscription made in initData. Leaving by close, back press or a click calls
 * jumpBack and reports a skip for every ad collected in shownAggAds.
 */
package com.eldatix.clean.adclosedcyclehelper;

import com.eldatix.clean.adapter.CleanFragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.seldeno.adlibrary.AdManager;
import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.commonutils.LoggerUtils;
import com.seldeno.next.widget.fitpopupwindow.ScreenUtils;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.adhelper.InterstitialController;
import com.eldatix.clean.cleandone.bean.CleanDoneConfigBean;
import com.eldatix.clean.cleandone.bean.CleanDoneIntentDataInfo;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.FixedSpeedScroller;
import com.eldatix.clean.view.NoScrollViewPager;
import com.eldatix.clean.util.SCPageReportUtils;
import com.eldatix.toutiao.R;


import com.seldeno.adlibrary.bean.AdBean;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.ad.CleanAdConfig;

import com.eldatix.clean.ads.AdInfoHelper;
import com.eldatix.clean.ads.AdExposureReporter;

import adbidding.BiddingChecker;

import com.eldatix.clean.adhelper.AdController;
import com.eldatix.clean.cleandone.util.CleanAdPageJumpIntentUtil;
import com.eldatix.clean.cleandone.util.CleanDoneUtil;


import event.EventKeys;

import com.eldatix.clean.umeng.UmengStatistics;

public class AdStyleTwoFinishDoneFragment extends BaseFragment implements View.OnClickListener {
    public String comeFrom = "";
    /**
     * Content-type key read from the arguments; it selects the finish config, the ad pages'
     * content, the statistics event and the interstitial code.
     */
    public String content = "";
    public static final String STYLE_KEY = "style";
    /**
     * Stays true until the first onResume completes; later resumes reload the ad, and the bidding
     * listener in initData ignores events while it is true.
     */
    public boolean firstResume = true;
    /**
     * Final and filled in place by getContentViewId, so every method reads the same argument
     * values.
     */
    public final CleanDoneIntentDataInfo intentData = new CleanDoneIntentDataInfo();
    public ImageView closeButton;
    public TextView descText;
    public ViewGroup topTextLayout;
    public TextView garbageText;
    public String interstitialCode;
    public View adHeaderView;
    public NoScrollViewPager bottomViewPager;
    public RelativeLayout headerRelativeLayout;
    public LinearLayout headerLayout;
    /**
     * The code reads fragments.size() right after pagerAdapter.addFragment to locate the new page,
     * so this list and the adapter's pages must stay in step.
     */
    public ArrayList<Fragment> fragments;
    public View keywordHeaderView;
    public FragmentManager fragmentManager;
    public CleanFragmentPagerAdapter pagerAdapter;
    public AdConfigBaseInfo adConfig;
    /**
     * Set by each loadAd call; the late bidding listener acts only while it is true.
     */
    public boolean bidding = false;
    public RxManager rxManager = new RxManager();
    public InterstitialController interstitialController;
    public String adCode;
    /**
     * When true, the next onResume skips the ad reload and resets it to false.
     */
    public boolean skipRefresh = false;
    public ViewGroup backView;
    /**
     * Y position of the last ACTION_DOWN, compared with the ACTION_UP position in onTouchEvent.
     */
    public float touchDownY;
    /**
     * Each ad handed to showAggAd that gets a page; on every exit path each entry gets an adSkip
     * report against adConfig's detail.
     */
    public final List<AdBean> shownAggAds = new ArrayList<>();
    /**
     * Read from the arguments with a default of 0; value 1 narrows the side margins, and the value
     * is passed to every ad page.
     */
    public int style;
    public CleanDoneConfigBean finishConfigBean;

    /**
     * Sets the exit type before calling jumpBack, then reports a skip for every shown ad. adConfig
     * must be non-null here.
     */
    public void close() {
        EventKeys.exitType = "关闭";
        for (AdBean aggAd : shownAggAds) {
            AdExposureReporter.adSkip(adConfig.getDetail(), aggAd);
        }
        jumpBack();
    }

    /**
     * Besides returning the layout, unpacks the arguments into intentData, style and content,
     * which initView and the ad methods read later. Without arguments, style stays 0 and content
     * keeps its empty default.
     */
    @Override
    public int getContentViewId() {
        if (getArguments() != null) {
            intentData.setComeFrom(getArguments().getString("clean_comefrom"));
            intentData.setGarbageSize(getArguments().getLong("garbageSize"));
            intentData.setmContent(getArguments().getString("clean_content"));
            intentData.setmWxData(getArguments().getString("clean_wx_to_cleandone_data"));
            style = getArguments().getInt(STYLE_KEY, 0);
            content = getArguments().getString("clean_content");
        }
        // The finish config is looked up even when there were no arguments, using whatever content
        // holds at that point.
        finishConfigBean = CleanAdManager.getInstance().getFinishConfigBeanByContent(content);
        LoggerUtils.logger("AdStyleTwoFinishDoneActivity-initIntentData-392-", content, finishConfigBean);
        return R.layout.activity_clean_finish_done_ad_style_two;
    }

    @Override
    public void initView() {
        // Both headers are inflated up front with no parent, so applyClassifyStyle can later swap
        // between them inside headerLayout.
        adHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_finish_done_ad_two_style_header, null);
        keywordHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_finish_done_ad_keyword_style_header, null);
        headerLayout = (LinearLayout) obtainView(R.id.finish_done_header_layout);
        // The ad code is derived from the content type, and its config drives bidding, the header
        // choice and the skip reports.
        adCode = CleanDoneUtil.getNewFinishAdCode(intentData.getmContent());
        adConfig = AdController.getInstance().getAdConfigBaseInfoList(adCode);
        // adConfig must be non-null here and in every later getDetail call. When keywords are
        // enabled the keyword header is used; otherwise the ad header is used.
        if (FinishStyleHelper.isKeywordsEnable(adConfig.getDetail())) {
            headerLayout.addView(keywordHeaderView);
        } else {
            headerLayout.addView(adHeaderView);
        }
        topTextLayout = (ViewGroup) obtainView(R.id.ll_top_text);
        // The status-bar placeholder is registered only when the base class has an immersionBar.
        if (immersionBar != null) {
            immersionBar.setStatusBarView(getActivity(), obtainView(R.id.v_status_bar));
        }
        closeButton = (ImageView) obtainView(R.id.iv_ad_close);
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }
        backView = (ViewGroup) obtainView(R.id.back);
        if (backView != null) {
            backView.setOnClickListener(this);
        }
        descText = (TextView) obtainView(R.id.tv_clean_desc);
        garbageText = (TextView) obtainView(R.id.clean_finish_garbage_tv);
        if (null != intentData) {
            // Memory and process cleans format garbageSize as a file size. A size of 0 or less
            // falls through to the no-garbage speed text.
            if ("clean_content_memoryClean".equals(intentData
                    .getmContent()) || "clean_content_processclean".equals(intentData.getmContent())) {
                garbageText.setText(R.string.clean_finishdone_for_speed);
                if (intentData.getGarbageSize() > 0) {
                    descText.setText(AppUtil.getString(R.string.has_cleared_11)
                            + AppUtil.formetFileSize(intentData.getGarbageSize(), false)
                            + AppUtil.getString(R.string.clean_memory_content));
                } else {
                    descText.setText(getString(R.string.clean_finish_no_garb_speed));
                }
            } else if ("clean_content_garbageClean".equals(intentData
                    .getmContent()) || "clean_content_pic_cache".equals(intentData.getmContent())
                    || "clean_content_qqClean".equals(intentData.getmContent())
                    || "clean_content_uninstall_file".equals(intentData.getmContent())) {
                garbageText.setText(AppUtil.getString(R.string.clean_finishdone_for_scan));
                if (intentData.getGarbageSize() > 0) {
                    descText.setText(AppUtil.getString(R.string.has_cleared_11)
                            + AppUtil.formetFileSize(intentData.getGarbageSize(), false)
                            + AppUtil.getString(R.string.clean_main_toolbar_junksize));
                } else {
                    descText.setText(getString(R.string.clean_notfound_garbage));
                }
            } else if ("clean_content_notifyClean".equals(intentData.getmContent())) {
                garbageText.setText(AppUtil.getString(R.string.clean_finishdone_for_scan));
                if (intentData.getGarbageSize() > 0) {
                    descText.setText(AppUtil.getString(R.string.has_cleared_11)
                            + intentData.getGarbageSize()
                            + AppUtil.getString(R.string.num_notify));
                } else {
                    descText.setText(AppUtil.getString(R.string.notifycation_is_clear));
                }
            } else if ("clean_content_wxClean".equals(intentData
                    .getmContent())) {
                garbageText.setText(AppUtil.getString(R.string.clean_finishdone_for_scan));
                if (intentData.getGarbageSize() > 0) {
                    descText.setText(AppUtil.getString(R.string.has_cleared_11)
                            + AppUtil.formetFileSize(intentData.getGarbageSize(), false)
                            + AppUtil.getString(R.string.clean_main_toolbar_junksize));
                } else {
                    descText.setText(getString(R.string.clean_notfound_garbage));
                }
            } else if ("clean_content_wxFinish".equals(intentData.getmContent())) {
                garbageText.setText(AppUtil.getString(R.string.clean_finish_done1));
                descText.setText(AppUtil.getString(R.string.clean_finish_no_garb3));
            } else if ("clean_content_short_video".equals(intentData.getmContent())) {
                garbageText.setText(AppUtil.getString(R.string.clean_finishdone_for_scan));
                if (intentData.getGarbageSize() > 0) {
                    descText.setText(AppUtil.getString(R.string.has_cleared_11)
                            + AppUtil.formetFileSize(intentData.getGarbageSize(), false)
                            + AppUtil.getString(R.string.clean_main_toolbar_junksize));
                } else {
                    descText.setText(getString(R.string.clean_finish_no_garb2));
                }
            } else if ("clean_content_safe_detection".equals(intentData.getmContent())) {
                garbageText.setText(AppUtil.getString(R.string.clean_finishdone_for_safe_scan));
                descText.setText(AppUtil.getString(R.string.clean_safe_scan_already_finished_safe_detection_this_time));
            } else if ("clean_content_antivirus".equals(intentData.getmContent())) {
                // For antivirus, garbageSize is used only as a flag: above 0 picks the
                // already-safe tip, otherwise the safety tip.
                garbageText.setText(R.string.clean_home_antivirus_title_tips);
                descText.setText(intentData.getGarbageSize() > 0 ? R.string.clean_antivirus_safety_already_tips :
                        R.string.clean_antivirus_safety_tips);
            } else if ("clean_content_optimize".equals(intentData.getmContent())) {
                garbageText.setText(R.string.finish_optimize_title_tips);
                descText.setText(R.string.finish_optimize_hint_tips);
            } else {
                //默认的文案
                garbageText.setText(AppUtil.getString(R.string.finish_optimize_title_tips));
                descText.setText(getString(R.string.clean_notfound_garbage));
            }

        } else {
            descText.setText(getString(R.string.clean_notfound_garbage));
        }
        bottomViewPager = (NoScrollViewPager) obtainView(R.id.vp_bottom_viewpagerr);

        ViewGroup linearLayout = (ViewGroup) obtainView(R.id.ll_top_text);
        // With style 1 the pager and the top text get 11dp side margins. adjustLayoutMargins later
        // sets the same ll_top_text view to 21dp whenever it runs with true.
        if (style == 1) {
            final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) bottomViewPager.getLayoutParams();
            final int horizontalMargin = DisplayUtil.dip2px(getContext(), 11);
            marginLayoutParams.leftMargin = horizontalMargin;
            marginLayoutParams.rightMargin = horizontalMargin;
            bottomViewPager.setLayoutParams(marginLayoutParams);

            final ViewGroup.MarginLayoutParams topTextLayoutParams = (ViewGroup.MarginLayoutParams) linearLayout.getLayoutParams();
            topTextLayoutParams.leftMargin = horizontalMargin;
            topTextLayoutParams.rightMargin = horizontalMargin;
            linearLayout.setLayoutParams(topTextLayoutParams);
        }
        // An existing manager is kept; otherwise the child manager is used, so the ad pages are
        // nested in this fragment.
        if (fragmentManager == null) {
            fragmentManager = getChildFragmentManager();
        }
        // A fresh list is created on every initView, and the adapter below is built around it.
        fragments = new ArrayList<>();

        pagerAdapter = new CleanFragmentPagerAdapter(fragmentManager, fragments);
        // Keeps one page on each side of the current one alive, so the previous ad page stays
        // attached while the pager scrolls to the next.
        bottomViewPager.setOffscreenPageLimit(1);
        bottomViewPager.setAdapter(pagerAdapter);

        // Swap in a scroller with a fixed duration for page switches
        try {
            // Reflection on ViewPager's private scroller field: any failure is only logged, and
            // page switches keep the default speed. Otherwise each switch takes 1000 ms with
            // acceleration.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(getContext(), new AccelerateInterpolator());
            scroller.setmDuration(1000);
            mScroller.set(bottomViewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Taken from the ad header even when the keyword header is shown, so adjustLayoutMargins
        // always changes the ad header's params.
        headerRelativeLayout = (RelativeLayout) adHeaderView.findViewById(R.id.rl_finish_header);
        // Loads the first ad right away; onResume does not reload on the first resume.
        initRecommenData(intentData);
        // Posted so the margins are applied from the view's message queue after initView returns,
        // not during inflation.
        headerRelativeLayout.post(() -> updateHeaderMargins());
    }

    /**
     * Bidding path: the ad is built from cached bidding results. If none is ready, an origin
     * request is fired and the method returns without adding a page, so the ad can arrive later
     * through initData's listener. Otherwise the bidding result is reported and the cached origin
     * ad cleared. The non-bidding path asks AdManager for an ad directly, and both paths end in
     * showAggAd.
     */
    public final void loadAd(String adCode) {
        bidding = BiddingChecker.isBidding(adConfig);
        AdBean aggAd;

        if (bidding) {
            aggAd = CleanAdManager.buildBiddingAggAd(adConfig, adCode);
            if (aggAd == null) {
                // The config is looked up again by the field adCode, not by the parameter,
                // although initRecommenData passes the field.
                CleanAdManager.biddingOriginAdRequest(AdController.getInstance().getAdConfigBaseInfoList(this.adCode));
                return;
            }
            CleanAdManager.reportBiddingAndClearCacheOriginAd(adConfig.getDetail(),
                    aggAd.getAdParam().getAdsId(), aggAd.getAdParam().getSource());

        } else {
            aggAd = AdManager.get().getAdByExpect(4,
                    adCode, "原生+模板广告", true, true, true, false);
        }

        showAggAd(aggAd);
    }

    /**
     * Adds an ad page only when the ad, its origin ad and adConfig are all present; any missing
     * piece leads to addNoAdFragment instead.
     */
    public final void showAggAd(AdBean aggAd) {
        if (aggAd != null && aggAd.getOriginAd() != null && this.adConfig != null) {
            shownAggAds.add(aggAd);
            final AdConfigBaseInfo config = this.adConfig;
            AdConfigBaseInfo.DetailBean detail = null;
            if (config != null && config.getDetail() != null) {
                detail = this.adConfig.getDetail();
            }

            // When the config carries no detail, a stand-alone detail keyed by adCode is
            // built. The common switch info is copied only when the ad has parameters.
            if (detail == null) {
                detail = new AdConfigBaseInfo.DetailBean();
                if (aggAd.getAdParam() != null) {
                    detail.setAdsCode(adCode);
                    AdInfoHelper.refreshAdComonSwitchInfo(detail, aggAd.getAdParam());
                }

            }

            addAdFragment(aggAd, detail);
        } else {
            addNoAdFragment();
        }
    }

    /**
     * Does nothing when updateEnable is false. Example: a 1080x2340 screen gives a ratio of
     * 2.1667, which is above 1.7777778, so a screen that is not short gets a 52dp top margin. A
     * 1080x1920 screen gives exactly 1.7777778, which is not greater, so the margin keeps its
     * layout value.
     */
    public final void adjustLayoutMargins(boolean updateEnable) {
        if (!updateEnable) {
            return;
        }
        int width = ScreenUtils.getScreenWidth(CleanAppApplication.getInstance());
        int height = ScreenUtils.getScreenHeight(CleanAppApplication.getInstance());
        float heightRatio = (float) height / width;
        if (null != headerRelativeLayout) {
            AppUtil.isShortScreen();
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) headerRelativeLayout.getLayoutParams();
            if (AppUtil.isShortScreen()) {
                // On short screens the margin is 0 below 1920 pixels of height, else 22dp.
                params.topMargin = ScreenUtils.getScreenHeight(getActivity()) < 1920 ? 0 : DisplayUtil.dip2px(CleanAppApplication.getInstance(), 22);
            } else if (heightRatio > 1.7777778f) {
                params.topMargin = DisplayUtil.dip2px(CleanAppApplication.getInstance(), 52);
            }
            headerRelativeLayout.setLayoutParams(params);
        }
        if (topTextLayout != null) {
            ViewGroup.MarginLayoutParams topTextLayoutParams = (ViewGroup.MarginLayoutParams) topTextLayout.getLayoutParams();
            // Top text margins are set to 21dp, overriding the 11dp set for style 1.
            topTextLayoutParams.leftMargin = DisplayUtil.dip2px(getActivity(), 21);
            topTextLayoutParams.rightMargin = DisplayUtil.dip2px(getActivity(), 21);
            topTextLayout.setLayoutParams(topTextLayoutParams);
        }
        headerLayout.invalidate();
    }


    /**
     * Restyles the whole screen for the ad's class. SPORTING and DEFAULT get a dark status-bar
     * font, with the status bar made transparent. DEFAULT shows the ad header with margin
     * adjustment; every other class shows the keyword header.
     */
    public final void applyClassifyStyle(FinishClassifyEnum finishClassifyEnum) {
        immersionBar
                .statusBarColor(com.seldeno.next.R.color.transparent)
                .statusBarDarkFont(finishClassifyEnum == FinishClassifyEnum.SPORTING || finishClassifyEnum == FinishClassifyEnum.DEFAULT, 0.2f)
                .init();

        // Clearing first detaches whichever header is attached, since adding a view that already
        // has a parent throws IllegalStateException.
        headerLayout.removeAllViews();
        if (finishClassifyEnum == FinishClassifyEnum.DEFAULT) {
            headerLayout.addView(adHeaderView);
        } else {
            headerLayout.addView(keywordHeaderView);
        }
        adjustLayoutMargins(finishClassifyEnum == FinishClassifyEnum.DEFAULT);

        ImageView imageView = (ImageView) obtainView(R.id.clean_finish_checkbox_iv);
        if (imageView != null) {
            if (finishClassifyEnum == FinishClassifyEnum.ECOMMERCE) {
                imageView.setImageResource(R.drawable.icon_hurry_finish_done_multiply_ecommerce);
            } else if (finishClassifyEnum == FinishClassifyEnum.MULTIMEDIA) {
                imageView.setImageResource(R.drawable.icon_hurry_finish_done_multiply_multimedia);
            } else if (finishClassifyEnum == FinishClassifyEnum.SPORTING) {
                imageView.setImageResource(R.drawable.icon_hurry_finish_done_multiply_sporting);
            } else {
                imageView.setImageResource(R.drawable.icon_checkbox_checked_1);
            }
        }
        // The text and back views are looked up again and the click listener is re-registered
        // after the header swap, so the fields point at the current views.
        descText = (TextView) obtainView(R.id.tv_clean_desc);
        garbageText = (TextView) obtainView(R.id.clean_finish_garbage_tv);
        backView = (ViewGroup) obtainView(R.id.back);
        if (backView != null) {
            backView.setOnClickListener(this);
        }
        ImageView backviewImg = (ImageView) obtainView(R.id.iv_back);
        if (backviewImg != null) {
            if (finishClassifyEnum == FinishClassifyEnum.SPORTING) {
                backviewImg.setImageResource(com.seldeno.next.R.drawable.cleanapp_icon_back);
            } else if (finishClassifyEnum == FinishClassifyEnum.ECOMMERCE ||
                    finishClassifyEnum == FinishClassifyEnum.MULTIMEDIA) {
                backviewImg.setImageResource(com.seldeno.next.R.drawable.cleanapp_icon_white);
            } else {
                backviewImg.setImageResource(com.seldeno.next.R.drawable.cleanapp_icon_back);
            }
        }

        // Only SPORTING gets the dark text colour; all other classes get white text.
        if (finishClassifyEnum == FinishClassifyEnum.SPORTING) {
            garbageText.setTextColor(getResources().getColor(R.color.color_04384f));
            descText.setTextColor(getResources().getColor(R.color.color_04384f));
        } else {
            garbageText.setTextColor(getResources().getColor(R.color.common_white));
            descText.setTextColor(getResources().getColor(R.color.common_white));
        }

        RelativeLayout relativeLayout = (RelativeLayout) obtainView(R.id.hurry_rlyt);
        if (relativeLayout != null) {
            if (finishClassifyEnum == FinishClassifyEnum.ECOMMERCE) {
                relativeLayout.setBackgroundResource(R.drawable.bg_hurry_finish_done_multiply_ecommerce);
            } else if (finishClassifyEnum == FinishClassifyEnum.MULTIMEDIA) {
                relativeLayout.setBackgroundResource(R.drawable.bg_hurry_finish_done_multiply_multimedia);
            } else if (finishClassifyEnum == FinishClassifyEnum.SPORTING) {
                relativeLayout.setBackgroundResource(R.drawable.bg_hurry_finish_done_multiply_sporting);
            } else {
                relativeLayout.setBackgroundColor(getResources().getColor(R.color.color_f3f5f9));
            }
        }
    }

    /**
     * The pager and close button are shown only once a page is about to be added.
     */
    public final void showViewPager() {
        bottomViewPager.setVisibility(View.VISIBLE);
        if (closeButton != null) {
            closeButton.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The page class depends on the ad's class: DEFAULT uses CleanAdStyleTwoAdFragment and the
     * rest use CleanHurryFinishDoneAdFragment. The two factories take style and content in a
     * different order. After adding, the page before the new one is released and the pager scrolls
     * to the new page.
     */
    public final void addAdFragment(AdBean aggAd, AdConfigBaseInfo.DetailBean detailBean) {
        FinishClassifyEnum finishClassifyEnum = FinishStyleHelper.getFinishClassifyEnumByAggAd(aggAd, adConfig.getDetail());
        showViewPager();
        Fragment current;
        if (finishClassifyEnum == FinishClassifyEnum.DEFAULT) {
            current = CleanAdStyleTwoAdFragment.newInstance(aggAd, detailBean, style, content);
            pagerAdapter.addFragment(current);
        } else {
            current = CleanHurryFinishDoneAdFragment.newInstance(aggAd, detailBean, content, style);
            pagerAdapter.addFragment(current);
        }

        try {
            // Example: after a second ad is added the size is 2, so the page at index 0 gets
            // doInOnDestory; with a single page nothing is released. Errors here are only logged.
            if (fragments.size() > 1) {
                Fragment fragment = fragments.get(fragments.size() - 2);
                if (fragment instanceof CleanAdStyleTwoAdFragment) {
                    ((CleanAdStyleTwoAdFragment) fragment).doInOnDestory();
                } else if (fragment instanceof CleanHurryFinishDoneAdFragment) {

                    ((CleanHurryFinishDoneAdFragment) fragment).doInOnDestory();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        bottomViewPager.setCurrentItem(fragments.size() - 1, true);
        // Restyling runs after the scroll starts, using the class of the ad just added.
        applyClassifyStyle(finishClassifyEnum);
    }

    /**
     * Adds the no-ad page only when the pager is empty, so a missing ad after an ad page leaves
     * that page in place. Content types not listed below send no statistics event.
     */
    public final void addNoAdFragment() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        if (fragments.size() == 0) {
            showViewPager();
            Fragment current = new CleanHurryFinishDoneNoAdFragment();
            pagerAdapter.addFragment(current);
            bottomViewPager.setCurrentItem(fragments.size() - 1, true);
            if ("clean_content_memoryClean".equals(content)
                    || "clean_content_processclean".equals(content)) {
                UmengStatistics.onEvent(UmengStatistics.NO_AD_FINISH_SPEED);
            } else if ("clean_content_pic_cache".equals(content)) {
                UmengStatistics.onEvent(UmengStatistics.NO_AD_FINISH_PIC_CACHE);
            } else if ("clean_content_wxClean".equals(content)
                    || "clean_content_wxFinish".equals(content)) {
                UmengStatistics.onEvent(UmengStatistics.NO_AD_FINISH_WX);
            } else if ("clean_content_garbageClean".equals(content)) {
                UmengStatistics.onEvent(UmengStatistics.NO_AD_FINISH_GARBAGE);
            }
        }

    }

    @Override
    public void refresh() {

    }


    @Override
    public boolean onBackPressed() {
        jumpBack();
        EventKeys.exitType = "返回";
        for (AdBean aggAd : shownAggAds) {
            AdExposureReporter.adSkip(adConfig.getDetail(), aggAd);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back || v.getId() == R.id.iv_ad_close
        ) {
            jumpBack();
            if (v.getId() == R.id.back) {
                EventKeys.exitType = "返回";
            } else if (v.getId() == R.id.iv_ad_close) {
                EventKeys.exitType = "关闭";
            }

            for (AdBean aggAd : shownAggAds) {
                AdExposureReporter.adSkip(adConfig.getDetail(), aggAd);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The usage count is updated with a config looked up again from intentData's content. The
        // interstitial is removed before super.onDestroy, and the subscriptions are cleared after
        // it.
        CleanAdConfig.updateFinishUsageCount(CleanAdManager.getInstance().getFinishConfigBeanByContent(intentData.getmContent()));
        if (interstitialController != null) {
            interstitialController.remove(interstitialCode);
        }
        super.onDestroy();
        if (rxManager != null) {
            rxManager.clear();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        SCPageReportUtils.pageEndFinish(this, content);
    }

    @Override
    public void onResume() {

        if (!firstResume && !skipRefresh) {
            initRecommenData(intentData);
        } else {
            skipRefresh = false;
        }

        SCPageReportUtils.pageStartFinish(this, content);
        if (firstResume && !skipRefresh) {
            interstitialController = new InterstitialController();
            // Only garbage and memory cleans have their own interstitial code; every other content
            // type shares the default one.
            switch (content) {
                case "clean_content_garbageClean":
                    interstitialCode = "clean_lafinish_animation_cpad";
                    break;
                case "clean_content_memoryClean":
                    interstitialCode = "clean_jsfinish_animation_cpad";
                    break;
                default:
                    interstitialCode = "clean_elsefinish_animation_cpad";
                    break;
            }
        }

        if (firstResume) {
            firstResume = false;
        }
        super.onResume();
    }

    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom_fast);
    }

    /**
     * Not an override here, so it must be called from outside. A vertical move of more than 50dp
     * between down and up is consumed and forwarded to the current page when that page is a
     * CleanHurryFinishDoneAdFragment.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownY = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float upY = event.getY();
            if (Math.abs(touchDownY - upY) > DisplayUtil.dip2px(getActivity(), 50)) {
                // This is skipped while there is no page, because the modulo by an empty list's
                // size throws ArithmeticException.
                if (!fragments.isEmpty()) {
                    // Example: current item 2 with 3 pages gives index 2; the modulo keeps the
                    // index inside the list.
                    int index = bottomViewPager.getCurrentItem() % (fragments.size());
                    Fragment fragment = fragments.get(index);
                    if (fragment instanceof CleanHurryFinishDoneAdFragment) {
                        ((CleanHurryFinishDoneAdFragment) fragment).handleGestureEvent();
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Handles a bidding result that arrives after loadAd found none. It acts only after the first
     * resume, only while the current config is bidding, and only for the "bidding" message. A null
     * ad here goes to showAggAd and so to the no-ad page, if the pager is still empty.
     */
    @Override
    public void initData() {
        rxManager.on("ad_success_notice", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                boolean equals = "bidding".equals(s);
                if (!firstResume && bidding && equals) {

                    AdBean aggAd = CleanAdManager.buildBiddingAggAd(adConfig, adCode);
                    if (aggAd != null) {
                        CleanAdManager.reportBiddingAndClearCacheOriginAd(adConfig.getDetail(),
                                aggAd.getAdParam().getAdsId(), aggAd.getAdParam().getSource());

                    }

                    showAggAd(aggAd);

                }
            }
        });
    }

    /**
     * Margins are adjusted only when keywords are disabled, which is when initView attached the ad
     * header.
     */
    private void updateHeaderMargins() {
        adjustLayoutMargins(!FinishStyleHelper.isKeywordsEnable(adConfig.getDetail()));
    }

    public final void jumpBack() {
        // Returns to the previous page, passing the activity class's simple name as the source and
        // false as the last flag.
        CleanAdPageJumpIntentUtil.cleanFinishJumpBackPage(intentData, getActivity(), AdStyleTwoFinishDoneActivity.class.getSimpleName(), false);
    }


    /**
     * The argument is not used; the ad is loaded with the adCode field set in initView.
     */
    public void initRecommenData(CleanDoneIntentDataInfo intentDataInfo) {
        loadAd(adCode);
    }

    @Override
    public void lazyLoad() {

    }

}
