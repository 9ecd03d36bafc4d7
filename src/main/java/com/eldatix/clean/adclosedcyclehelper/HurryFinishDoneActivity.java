/*
 * Shows the screen that follows a clean or scan: it picks a layout from the variant extra, fills
 * the title and summary from the content key, then fills a bottom pager with a native ad page or a
 * no-ad page. getContentViewId must run before initView, and initView before initData, because the
 * layout depends on the variant, and initData needs the intent data, contentKey and pager that
 * initView sets up. When the page comes back to the front, the ad is loaded again unless an
 * interstitial was just shown. The close button, the back button and the back key all report a
 * skip for each ad shown, then leave through jumpBackPage.
 */
package com.eldatix.clean.adclosedcyclehelper;

import com.eldatix.clean.adapter.CleanFragmentPagerAdapter;
import com.eldatix.clean.cleandone.util.CleanAdPageJumpIntentUtil;
import com.eldatix.clean.adhelper.AdController;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.adlibrary.AdManager;
import com.seldeno.adlibrary.bean.AdBean;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.common.sc.SCConstant;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.ad.CleanAdConfig;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.ads.AdExposureReporter;
import com.eldatix.clean.ads.InterstitialController;
import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.cleandone.bean.CleanDoneIntentDataInfo;
import com.eldatix.clean.cleandone.util.CleanDoneUtil;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.FixedSpeedScroller;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.view.NoScrollViewPager;
import com.eldatix.clean.util.SCPageReportUtils;
import com.eldatix.toutiao.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HurryFinishDoneActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Filled from the finish-page tag that initRecommenData derives from the content key, and read
     * back through getPageType.
     */
    public String pageType = "";
    String contentKey = "";//缓存上个页面给的配置关键字，方便传给广告fragment


    private CleanFragmentPagerAdapter pagerAdapter;
    /**
     * The same list is handed to pagerAdapter, so its size is how this class knows whether a
     * bottom page has already been added.
     */
    ArrayList<Fragment> fragments;
    FragmentManager fragmentManager;


    /**
     * Set to the new ad page in showAdFragment; when an earlier page exists, it is then pointed at
     * that earlier fragment instead.
     */
    private CleanHurryFinishDoneAdFragment adFragment;

    ActivityHandler handler;

    private ImageView adCloseView;
    private NoScrollViewPager bottomPager;
    /**
     * One entry is added on each successful load and the list is never cleared, so a reload after
     * resume adds a second entry and both are reported as skipped on exit.
     */
    List<AdBean> adList = new ArrayList<>();
    private LinearLayout topTextLayout;
    /**
     * Assigned only in the branch that also adds to adList, so the exit loops dereference it only
     * when an ad was really shown.
     */
    AdConfigBaseInfo adConfigInfo;
    /**
     * 插屏广告管理类。
     */
    private InterstitialController adManager;

    /**
     * Set when an interstitial covered this page, so that the next onResume skips one reload and
     * clears the flag instead.
     */
    private boolean isInterstitialShown = false;//插屏是否已经显示，默认未显示

    /**
     * Comes from the "clean_finish_variant" extra and defaults to 0; it picks the layout and hides
     * some texts.
     */
    int finishVariant = 0;

    // handler 消息：显示无广告页
    public static final int MSG_SHOW_NO_AD = 1;

    public static final int VARIANT_ZERO = 0;
    public static final int VARIANT_ONE = 1;
    public static final int VARIANT_THREE = 3;


    @Override
    public void doSomeThingBeforeSetContentView() {
    }

    @Override
    public int getContentViewId() {
        // Read here because the layout returned below depends on it, and this runs before
        // initView.
        if (getIntent().getExtras() != null) {
            finishVariant = getIntent().getIntExtra("clean_finish_variant", VARIANT_ZERO);
        }
        setStatusBarColor(R.color.transparanet);
        // For example, variant 3 (or any value other than 0 and 1) gets the high2 layout with dark
        // status-bar icons, while 0 or 1 gets the older or regular layout with light icons.
        if (finishVariant != VARIANT_ZERO && finishVariant != VARIANT_ONE) {
            setStatusBarDark(true);
            return R.layout.activity_clean_finish_done_hurry_high2;
        }
        setStatusBarDark(false);
        return isOlderMode ? R.layout.activity_clean_finish_done_hurry_older : R.layout.activity_clean_finish_done_hurry;
    }

    public void doHandlerMsg(Message msg) {
        // The literal 1 equals MSG_SHOW_NO_AD; showAdFragment removes pending messages of this
        // kind, so a late one cannot replace an ad page with the no-ad page.
        if (msg.what == 1) {
            showNoAdFragment();
        }
    }

    @Override
    public void initView() {

        setBackTitle(getResources().getString(R.string.clean_finishdone_for_scan));//左上角头部标题设置
        // The handler holds the activity weakly, so a queued message does not keep a finished page
        // alive.
        handler = new ActivityHandler(HurryFinishDoneActivity.this);
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, findViewById(R.id.v_status_bar));

        findViewById(R.id.back).setOnClickListener(this);
        TextView textTitle = findViewById(R.id.tv_title);
        TextView garbageTitle = findViewById(R.id.clean_finish_garbage_tv);

        TextView tvCleanDesc = findViewById(R.id.tv_clean_desc);
        // Must run before the branch below; it also fills contentKey, which initData and the ad
        // pages use later.
        loadIntentExtras();
        if (intentDataInfo != null) {
            // The content key picks the title and summary; sizes are formatted as bytes through
            // AppUtil.formetFileSize, and a size of 0 picks the "nothing found" text.
            if ("clean_content_memoryClean".equals(intentDataInfo.getmContent()) || "clean_content_processclean".equals(intentDataInfo.getmContent())) {//内存加速完成页面
                textTitle.setText(getString(R.string.clean_finishdone_for_speed));
                if (intentDataInfo.getGarbageSize() > 0) {
                    tvCleanDesc.setText("清理了" + AppUtil.formetFileSize(intentDataInfo.getGarbageSize(), true) + "内存");
                } else {
                    tvCleanDesc.setText(getString(R.string.clean_finish_no_garb_speed));
                }
            } else if ("clean_content_garbageClean".equals(intentDataInfo.getmContent()) || "clean_content_pic_cache".equals(intentDataInfo.getmContent())
                    || "clean_content_qqClean".equals(intentDataInfo.getmContent()) || "clean_content_uninstall_file".equals(intentDataInfo.getmContent())) {//垃圾清理完成页面
                textTitle.setText("清理完成");
                if (intentDataInfo.getGarbageSize() > 0) {
                    tvCleanDesc.setText("清理了" + AppUtil.formetFileSize(intentDataInfo.getGarbageSize(), true) + "垃圾");
                } else {
                    tvCleanDesc.setText(getString(R.string.clean_notfound_garbage));
                }
            } else if ("clean_content_notifyClean".equals(intentDataInfo.getmContent())) {//通知清理完成页面
                textTitle.setText("清理完成");
                if (intentDataInfo.getGarbageSize() > 0) {
                    // For notification cleaning, garbageSize is a count of notifications, so it is
                    // printed as a raw number.
                    tvCleanDesc.setText("清理了" + intentDataInfo.getGarbageSize() + "条通知");
                } else {
                    tvCleanDesc.setText("通知栏很干净！");
                }
            } else if ("clean_content_wxClean".equals(intentDataInfo.getmContent())) {//微信清理完成页
                textTitle.setText("清理完成");
                if (intentDataInfo.getGarbageSize() > 0) {
                    tvCleanDesc.setText("清理了" + AppUtil.formetFileSize(intentDataInfo.getGarbageSize(), true) + "垃圾");
                } else {
                    tvCleanDesc.setText(getString(R.string.clean_notfound_garbage));
                }
            } else if ("clean_content_wxFinish".equals(intentDataInfo.getmContent())) {//微信扫描完成页
                textTitle.setText("扫描完成");
                garbageTitle.setText("已扫描");
                tvCleanDesc.setText("已为您完成本次扫描");
            } else if ("clean_content_safe_detection".equals(intentDataInfo.getmContent())) {//安全检测完成页
                textTitle.setText(AppUtil.getString(R.string.clean_finishdone_for_safe_scan));
                garbageTitle.setText(AppUtil.getString(R.string.already_detection));
                tvCleanDesc.setText(AppUtil.getString(R.string.clean_safe_scan_already_finished_safe_detection_this_time));
            } else if ("clean_content_antivirus".equals(intentDataInfo.getmContent())) {// 杀毒完成页
                textTitle.setText(R.string.clean_home_antivirus_title_tips);
                garbageTitle.setText(R.string.clean_antivirus_finish_tips);
                // Here garbageSize only picks between two texts: any value above 0 picks the
                // "already" text.
                tvCleanDesc.setText(intentDataInfo.getGarbageSize() > 0 ? R.string.clean_antivirus_safety_already_tips : R.string.clean_antivirus_safety_tips);
            } else if ("clean_content_optimize".equals(intentDataInfo.getmContent())) {// 深度优化完成页
                textTitle.setText(R.string.finish_optimize_title_tips);
                garbageTitle.setText(R.string.finish_optimize_finish_tips);
                tvCleanDesc.setText(R.string.finish_optimize_hint_tips);
            } else {
                textTitle.setText("优化完成");
                tvCleanDesc.setText(getString(R.string.clean_notfound_garbage));
            }
        } else {
            textTitle.setText("优化完成");
            tvCleanDesc.setText("手机已经很干净了");
        }
        // Variant 3 hides the title and variant 1 hides the summary; variant 0 shows both.
        if (finishVariant == VARIANT_THREE) {//该样式不显示标题
            textTitle.setVisibility(View.GONE);
        }
        if (finishVariant == VARIANT_ONE) {
            tvCleanDesc.setVisibility(View.GONE);
        }
        topTextLayout = findViewById(R.id.ll_top_text);
        // Keeps the summary centred until showBottomAdAnim replaces this animation with the
        // slide-up one.
        topTextLayout.startAnimation(AnimationUtils.loadAnimation(HurryFinishDoneActivity.this, R.anim.anim_hurry_finish_top_text_keep_center));//保持清理信息在屏幕居中
        bottomPager = findViewById(R.id.vp_bottom_viewpagerr);

        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }

        fragments = new ArrayList<>();
        pagerAdapter = new CleanFragmentPagerAdapter(fragmentManager, fragments);

        // Keeps one page on each side of the current one alive, so the previous page still exists
        // while the pager scrolls to a new one.
        bottomPager.setOffscreenPageLimit(1);

        bottomPager.setAdapter(pagerAdapter);
        // Swaps the ViewPager's private scroller through reflection for one with a 1000 ms
        // accelerating scroll, which slows the move to each new page. If this fails, the error is
        // only printed and the default scroller stays.
        try {
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            FixedSpeedScroller mScroller =
                    new FixedSpeedScroller(HurryFinishDoneActivity.this,
                            new AccelerateInterpolator());
            mScroller.setmDuration(1000);
            // 通过反射替换 ViewPager 的滚动器
            mField.set(bottomPager, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Does nothing when the intent has no extras, so intentDataInfo keeps its defaults and
     * contentKey stays "".
     */
    private void loadIntentExtras() {
        if (getIntent().getExtras() != null) {
            intentDataInfo.setComeFrom(getIntent().getExtras().getString("clean_comefrom"));
            intentDataInfo.setGarbageSize(getIntent().getExtras().getLong("garbageSize"));
            intentDataInfo.setmContent(getIntent().getStringExtra("clean_content"));
            intentDataInfo.setmWxData(getIntent().getStringExtra("clean_wx_to_cleandone_data"));
            contentKey = getIntent().getStringExtra("clean_content");
        }
    }

    /**
     * Maps the content key to a page tag and an ad code. needAnim is true only on the first load
     * from initData; reloads from onResume or the interstitial callback pass false, so the
     * slide-up plays once.
     */
    public void initRecommenData(CleanDoneIntentDataInfo intentDataInfo, boolean needAnim) {
        String adKey = CleanDoneUtil.getFinishPageTag(intentDataInfo.getmContent());
        setPageType(adKey);
        String adCode = CleanDoneUtil.getNewFinishAdCode(intentDataInfo.getmContent());
        loadAd(adCode, needAnim);

    }

    boolean isFirstResume = true;
    boolean isResumed = false;

    @Override
    public void initData() {

        // Checks before the first load whether an interstitial is being shown for this content
        // key; onResume uses the result to skip one reload.
        isInterstitialShown = InterstitialController.getInstance().isShowInterstitialAd(contentKey, this);


        initRecommenData(intentDataInfo, true);
    }

    private void loadAd(String adCode, boolean needAnim){
        // The ad must come back with an origin ad, and the config list must also have an entry for
        // this code; if any of the three is missing, the no-ad page is shown.
        AdBean adByExpect = AdManager.get().getAdByExpect(4, adCode, "原生广告", true, true, true, false);
        AdConfigBaseInfo loadedConfigInfo = AdController.getInstance().getAdConfigBaseInfoList(adCode);
        Logger.exi("CleanAd", "HurryFinishDoneActivity fetThirdAdData 半全屏页面 aggAd " + adByExpect);
        if (adByExpect == null || adByExpect.getOriginAd() == null || loadedConfigInfo==null) {
            showNoAdFragment();
        } else {
            adConfigInfo = loadedConfigInfo;
            adList.add(adByExpect);

            // When the config has no detail, a detail is built from the ad's own parameters (code,
            // id, source and a single switch carrying the ads id). If the ad has no parameters
            // either, an empty detail is passed on.
            AdConfigBaseInfo.DetailBean showDetail = null;
            if (adConfigInfo != null && adConfigInfo.getDetail() != null){
                showDetail = adConfigInfo.getDetail();
            }
            if (showDetail == null){
                showDetail = new AdConfigBaseInfo.DetailBean();
                if (adByExpect.getAdParam() != null){
                    showDetail.setAdsCode(adCode);
                    showDetail.setId( adByExpect.getAdParam().getId());
                    showDetail.setResource(adByExpect.getAdParam().getSource());
                    List<AdConfigBaseInfo.DetailBean.CommonSwitchBean > commonSwitchList = new ArrayList<>();
                    AdConfigBaseInfo.DetailBean.CommonSwitchBean commonSwitch = new AdConfigBaseInfo.DetailBean.CommonSwitchBean();
                    commonSwitch.setAdsId(adByExpect.getAdParam().getAdsId());
                    commonSwitchList.add(commonSwitch);
                    showDetail.setCommonSwitch(commonSwitchList);
                    showDetail.setResource(adByExpect.getAdParam().getSource());
                }
            }
            Logger.exi("CleanAd", "HurryFinishDoneActivity fetThirdAdData 半全屏页面 showFragment " + showDetail);
            showAdFragment(adByExpect, showDetail,needAnim);

        }
    }

    /**
     * 下方广告位显示动画
     */
    private void showBottomAdAnim() {
        Logger.exi(Logger.ZYTAG, "新版完成页-showBottomAdInAnim-297-- ");

        // Clears the keep-centre animation so the slide-up starts from the current layout rather
        // than running alongside it.
        topTextLayout.clearAnimation();
        Animation upAnim = AnimationUtils.loadAnimation(HurryFinishDoneActivity.this, R.anim.anim_hurry_finish_top_text_up);
        topTextLayout.startAnimation(upAnim);
        // The pager is made visible here and slides up together with the text.
        bottomPager.setVisibility(View.VISIBLE);
        bottomPager.setAnimation(AnimationUtils.loadAnimation(HurryFinishDoneActivity.this, R.anim.anim_hurry_finish_bottom_up));

        upAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The close icon and the back button share one path; only the skipType label differs, and
        // it is set before the skips are reported.
        switch (v.getId()) {
            case R.id.iv_ad_close:
            case R.id.back:
                if (v.getId() == R.id.back) {
                    SCConstant.skipType = "返回";
                } else if (v.getId() == R.id.iv_ad_close) {
                    SCConstant.skipType = "关闭";
                }
                // When no ad was shown, adList is empty, so a null adConfigInfo is never read.
                for (AdBean adBean : adList) {
                    AdExposureReporter.adSkip(adConfigInfo.getDetail(), adBean);
                }
                jumpBackPage();
                break;
        }
        // Reports the click to Sensors Data for every view, including ids with no case above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true without calling super, so leaving always goes
        // through jumpBackPage and the skip reports.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            jumpBackPage();
            SCConstant.skipType = "返回";
            for (AdBean adBean : adList) {
                AdExposureReporter.adSkip(adConfigInfo.getDetail(), adBean);
            }

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Passes the intent data and this class's simple name to the shared helper that decides where
     * the user goes back to.
     */
    private void jumpBackPage() {
        CleanAdPageJumpIntentUtil.cleanFinishJumpBackPage(intentDataInfo, HurryFinishDoneActivity.this, HurryFinishDoneActivity.class.getSimpleName(), false);
    }

    /**
     * Final and created with the activity, so it is never null; loadIntentExtras fills it in
     * place.
     */
    private final CleanDoneIntentDataInfo intentDataInfo = new CleanDoneIntentDataInfo();


    private void showAdFragment(AdBean ad, AdConfigBaseInfo.DetailBean detail,boolean needAnim) {
        // Drops any pending no-ad message, because an ad page is about to be shown.
        if (handler != null) {
            handler.removeMessages(MSG_SHOW_NO_AD);
        }
        if (needAnim){
            showBottomAdAnim();//只动一次
        }
        // Each call adds a new page rather than reusing the old one, so reloads add pages to the
        // pager.
        adFragment = CleanHurryFinishDoneAdFragment.newInstance(ad, detail, contentKey, finishVariant);
        pagerAdapter.addFragment(adFragment);
        try {
            // After the add, index size-2 is the page that was showing. A cast failure, for
            // example when that page is the no-ad fragment, is caught and logged.
            if (fragments.size() > 1) {
                adFragment = (CleanHurryFinishDoneAdFragment) fragments.get(fragments.size() - 2);
                adFragment.doInOnPause();
            }
        } catch (Exception e) {
            Logger.exi(Logger.ZYTAG, "HurryFinishDoneActivity-showFragment-422-");
            e.printStackTrace();
        }
        // Scrolls to the newest page; the replaced scroller makes this take about 1000 ms.
        bottomPager.setCurrentItem(fragments.size() - 1, true);


    }


    /**
     * 广告处理
     */
    public void close() {
        // Matches the close-button path in onClick, but also sends a Umeng close event before
        // leaving.
        SCConstant.skipType = "关闭";
        for (AdBean adBean : adList) {
            AdExposureReporter.adSkip(adConfigInfo.getDetail(), adBean);
        }
        UmengAnalytics.onEvent("clean_bqpad_ad_close");
        jumpBackPage();
    }


    private void showNoAdFragment() {
        Logger.exi("CleanAd", "HurryFinishDoneActivity showNoAdFragment 没网 或者 广告获取失败并且广告数量为0的时候 ");

        // Guards against a call before initView creates the list.
        if (fragments==null){
            fragments = new ArrayList<>();
        }
        // Adds the no-ad page only while the pager is empty, so it never stacks on an ad page or
        // on itself.
        if (fragments.size() == 0) {
            showBottomAdAnim();//只动一次
            pagerAdapter.addFragment(new CleanHurryFinishDoneNoAdFragment());
            bottomPager.setCurrentItem(fragments.size() - 1, true);

            // Only memory, process, picture-cache, WeChat and garbage content keys send a no-ad
            // event; other keys send none.
            if ("clean_content_memoryClean".equals(contentKey) || "clean_content_processclean".equals(contentKey)) {
                UmengAnalytics.onEvent(UmengAnalytics.cleanYyhJsNoAdShows);
            } else if ("clean_content_pic_cache".equals(contentKey)) {
                UmengAnalytics.onEvent(UmengAnalytics.cleanYyhTpNoAdShows);
            } else if ("clean_content_wxClean".equals(contentKey) || "clean_content_wxFinish".equals(contentKey)) {//微信清理完成页
                UmengAnalytics.onEvent(UmengAnalytics.cleanYyhWxNoAdShows);
            } else if ("clean_content_garbageClean".equals(contentKey)) {
                UmengAnalytics.onEvent(UmengAnalytics.cleanYyhLjNoAdShows);
            }

        }

    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    /**
     * Only stores the flag; the overload below can also reload the ad.
     */
    public void setIsInterstitialShow(boolean isInterstitialShow) {
        this.isInterstitialShown = isInterstitialShow;
    }

    /**
     * refreshAd: the interstitial ended; a page still on screen (a dialog interstitial) reloads its
     * ad here, a paused page reloads in onResume.
     */
    public void setIsInterstitialShow(boolean isInterstitialShow, boolean refreshAd) {
        // A reload happens only while the page is resumed, and it runs without animation.
        setIsInterstitialShow(isInterstitialShow);
        if (refreshAd && isResumed) {
            initRecommenData(intentDataInfo, false);
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        Logger.exi("CleanAd", "HurryFinishDoneActivity onResume isFirst =  " + isFirstResume + "" +
                " isInterstitialShow = " + isInterstitialShown);
        // On every resume after the first, the ad is reloaded unless an interstitial was shown; in
        // that case the flag is cleared, so the following resume reloads.
        if (!isFirstResume) {
            // On Xiaomi devices the check waits 500 ms and then looks at isResumed again, so a
            // page that has been left in the meantime does not reload.
            if ("xiaomi".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isResumed && !isInterstitialShown) {
                            initRecommenData(intentDataInfo, false);
                        } else {
                            isInterstitialShown = false;
                        }
                    }
                }, 500);
            } else {
                // This evaluates as false == isInterstitialShown, so it reloads only when no
                // interstitial was shown.
                if (!true == isInterstitialShown) {
                    initRecommenData(intentDataInfo, false);
                } else {
                    isInterstitialShown = false;
                }
            }
        }
        // On the first resume the interstitial state is checked again, this time with the content
        // read from the intent data, unless initData already found it shown.
        if (isFirstResume) {//当第一次进入时，重新判断一次是否加载了插屏广告
            if (!isInterstitialShown) {
                adManager = InterstitialController.getInstance();
                isInterstitialShown = adManager.isShowInterstitialAd(intentDataInfo.getmContent(), this);
            }
        }
        // Set before the delayed runnable above can run, which relies on it being true while the
        // page is in front.
        isResumed = true;
        if (isFirstResume) {
            isFirstResume = false;
        }
        SCPageReportUtils.pageStartFinish(this, contentKey);
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the page-view report that onResume opened for the same contentKey.
        SCPageReportUtils.pageEndFinish(this, contentKey);
        isResumed = false;
    }

    @Override
    protected void onDestroy() {
        // Counts one more use of the finish-page config for this content when the page is
        // destroyed.
        CleanAdConfig.updateFinishUsageCount(CleanAdManager.getInstance().getFinishConfigBeanByContent(intentDataInfo.getmContent()));
        super.onDestroy();
    }

    /**
     * 弱引用持有页面的handler
     */
    class ActivityHandler extends Handler {
        /**
         * Weak, so the handler does not keep a destroyed activity in memory.
         */
        WeakReference<HurryFinishDoneActivity> activityRef;

        private ActivityHandler(HurryFinishDoneActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops the message once the activity has been collected.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            activityRef.get().doHandlerMsg(msg);
        }
    }

}
