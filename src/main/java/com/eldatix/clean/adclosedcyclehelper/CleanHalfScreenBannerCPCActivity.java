/*
 * Shows the result page after a cleaning, speed-up, antivirus or network task. The page has a
 * header whose texts depend on the task content from the launching intent, a container holding
 * either a welfare fragment or a self-run CPC fragment, and a bottom pager holding an ad fragment
 * or a no-ad fragment. initView reads the intent extras, fills the header, builds the pager and
 * its adapter, and adds the container fragment. initData then derives the finish ad code from the
 * content and calls loadThirdAd, which appends a page to the pager, so initView must have created
 * pagerAdapter and bottomViewPager first. Later resumes repeat the ad lookup, back and the finish
 * button leave through the shared jump helper, and onDestroy posts a sticky event and counts a use
 * of the finish config.
 */
package com.eldatix.clean.adclosedcyclehelper;

import com.eldatix.clean.adapter.CleanFragmentPagerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.adlibrary.AdManager;
import com.seldeno.adlibrary.bean.AdBean;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.ad.CleanAdConfig;
import com.eldatix.clean.controler.BusinessAdController;
import com.eldatix.clean.adhelper.AdController;
import com.eldatix.clean.cleandone.util.CleanAdPageJumpIntentUtil;
import com.eldatix.clean.cleandone.util.CleanDoneUtil;
import com.eldatix.clean.umeng.UmengStatistics;

import com.seldeno.next.R;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.cleandone.activity.CleanFinishDoneFragmentActivity;
import com.eldatix.clean.cleandone.bean.CleanDoneIntentDataInfo;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.FixedSpeedScroller;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.view.NoScrollViewPager;
import com.eldatix.clean.welfare.fragment.CleanWelFareFragment;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * fragments is the same list object given to the adapter's constructor in initView, and its size
 * is read to pick the page index to scroll to after a page is added.
 */
public class CleanHalfScreenBannerCPCActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Only MODE_NONE is compared in this class: a style equal to it shows the welfare fragment,
     * and any other value, 1 included, shows the CPC fragment.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_LIST = 1;
    public static final int MODE_SINGLE = 1;

    public NoScrollViewPager bottomViewPager;
    /**
     * 底部ViewPager中的fragment列表
     */
    public ArrayList<Fragment> fragments;
    public FragmentManager fragmentManager;
    public CleanFragmentPagerAdapter pagerAdapter;
    /**
     * Created in initView; it routes message 1 to showNoAdFragment through doHandlerMsg.
     */
    public ActivityHandler handler;
    /**
     * Read from the "style" extra; it stays 0 (MODE_NONE) when the intent carries no extras.
     */
    public int style;
    public boolean isTemplate;
    /**
     * Copy of the "clean_content" extra, which is also stored in intentDataInfo; it stays empty
     * when there are no extras, and it drives the no-ad statistics, the net-accelerate header
     * branch and the ad fragment's arguments.
     */
    public String content = "";
    public String pageType = "";
    /**
     * Starts non-null and is filled by readIntentExtras; onDestroy, goback and initRecommenData
     * read its content without a null check.
     */
    public CleanDoneIntentDataInfo intentDataInfo = new CleanDoneIntentDataInfo();
    public TextView finishButton;
    /**
     * Lets onResume skip the first resume, which follows initData's own ad load, and refresh on
     * every later one.
     */
    public boolean isFirstResume = true;

    public CleanWelFareFragment welfareFragment;

    /**
     * Reached when loadThirdAd finds no usable ad, or through handler message 1. The empty check
     * means a no-ad page is only added while the list is empty, so a failed refresh on a later
     * resume does not put one after a page already shown. Memory and process cleaning share the
     * speed event, and contents not listed send no event.
     */
    private void showNoAdFragment() {
        Logger.i(Logger.TAG, "CleanAd", "CleanHalfScreenBannerCPCActivity showNoAdFragment 没网 或者 广告获取失败并且广告数量为0的时候 ");
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        if (fragments.size() == 0) {
            pagerAdapter.addFragment(new CleanHurryFinishDoneNoAdFragment());
            // Scrolls to the last index, which is the page just added.
            bottomViewPager.setCurrentItem(fragments.size() - 1, true);
            if ("clean_content_memoryClean".equals(content) || "clean_content_processclean".equals(content)) {
                UmengStatistics.onEvent(UmengStatistics.NO_AD_FINISH_SPEED);
            } else if ("clean_content_pic_cache".equals(content)) {
                UmengStatistics.onEvent(UmengStatistics.NO_AD_FINISH_PIC_CACHE);
            } else if ("clean_content_wxClean".equals(content)) {
                UmengStatistics.onEvent(UmengStatistics.NO_AD_FINISH_WX);
            } else if ("clean_content_garbageClean".equals(content)) {
                UmengStatistics.onEvent(UmengStatistics.NO_AD_FINISH_GARBAGE);
            }
        }
    }

    /**
     * Hands the collected intent data and this page's class simple name to the shared helper,
     * which decides where the user goes next.
     */
    private void goback() {
        CleanAdPageJumpIntentUtil.cleanFinishJumpBackPage(intentDataInfo, this, CleanFinishDoneFragmentActivity.class.getSimpleName(), false);
    }

    /**
     * Only what == 1 is handled; other messages are ignored.
     */
    public void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case 1:
                showNoAdFragment();
                break;
        }
    }

    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public int getContentViewId() {
        // Sets a white status bar with dark icons before the base class inflates the returned
        // layout.
        setStatusBarColor(R.color.white);
        setStatusBarDark(true);
        return com.eldatix.toutiao.R.layout.activity_clean_half_screen_banner_cpc;
    }

    public String getPageType() {
        return pageType;
    }

    @Override
    public void initData() {
        // Passes true as the fetch flag; onResume passes false for its refreshes.
        initRecommenData(intentDataInfo, true);
    }

    /**
     * Both the page tag and the finish ad code are derived from the same content string, so one
     * content maps to one ad code. isNeedFetData is passed to loadThirdAd as its refresh flag.
     */
    public void initRecommenData(CleanDoneIntentDataInfo intentDataInfo, boolean isNeedFetData) {
        String pageTag = CleanDoneUtil.getFinishPageTag(intentDataInfo.getmContent());
        setPageType(pageTag);
        String finishAdCode = CleanDoneUtil.getNewFinishAdCode(intentDataInfo.getmContent());
        loadThirdAd(finishAdCode, isNeedFetData);

    }

    @Override
    public void initView() {
        // Holds the activity weakly, so messages still queued after the activity is collected are
        // dropped.
        handler = new ActivityHandler(this);
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, findViewById(com.eldatix.toutiao.R.id.v_tong_zhi_lan));
        finishButton = (TextView) findViewById(com.eldatix.toutiao.R.id.tv_finish_btn);
        finishButton.setOnClickListener(this);
        final RelativeLayout flHead = (RelativeLayout) findViewById(com.eldatix.toutiao.R.id.fl_head);
        final RelativeLayout rootView = (RelativeLayout) findViewById(com.eldatix.toutiao.R.id.root_view);
        TextView garbageTv = (TextView) findViewById(com.eldatix.toutiao.R.id.clean_finish_garbage_tv);
        TextView topDescTv = (TextView) findViewById(com.eldatix.toutiao.R.id.tv_clean_finish_top_desc);

        // Must run before the header branches below and before the layout listener reads
        // isTemplate.
        readIntentExtras();
        //root层高宽比小于16:9时，压缩flHead的高度
        flHead.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Example: a root 1080 px wide and 1800 px tall gives 1.667, which is below
                // 1.7777778, so the head shrinks; 1080 by 2160 gives 2.0 and leaves the layout
                // unchanged.
                float radio = rootView.getHeight() / (rootView.getWidth() * 1.0f);
                if (radio < 1.7777778f) {
                    int marginSize;
                    // The template layout also drops the pager's top margin, sets the divider to 6
                    // dp and pulls the head text 6 dp down, so it takes the larger 44 dp cut
                    // instead of 20 dp.
                    if (isTemplate) {
                        ViewGroup.MarginLayoutParams bottomViewPagerParams = (ViewGroup.MarginLayoutParams) bottomViewPager.getLayoutParams();
                        bottomViewPagerParams.topMargin = 0;
                        bottomViewPager.setLayoutParams(bottomViewPagerParams);
                        View viewLine = findViewById(com.eldatix.toutiao.R.id.v_line);
                        ViewGroup.LayoutParams layoutParams = viewLine.getLayoutParams();
                        layoutParams.height = DisplayUtil.dip2px(CleanAppApplication.getInstance(), 6);
                        viewLine.setLayoutParams(layoutParams);
                        View rl_head_text = findViewById(com.eldatix.toutiao.R.id.rl_head_text);
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) rl_head_text.getLayoutParams();
                        marginLayoutParams.bottomMargin = DisplayUtil.dip2px(CleanAppApplication.getInstance(), -6);
                        marginSize = DisplayUtil.dip2px(CleanAppApplication.getInstance(), 44);
                    } else {
                        marginSize = DisplayUtil.dip2px(CleanAppApplication.getInstance(), 20);
                    }
                    ViewGroup.LayoutParams layoutParams = flHead.getLayoutParams();
                    // Example: a 600 px head with marginSize at 60 px becomes 540 px tall.
                    int headHeight = flHead.getHeight() - marginSize;
                    layoutParams.height = headHeight;
                    flHead.setLayoutParams(layoutParams);
                }
                // Setting layout params starts another layout pass; without this removal, each
                // pass would shrink the head again.
                flHead.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Defaults kept for contents that match no branch below: welfare location 1 and the
        // default CPC function.
        int location = 1;
        String tUCType = BusinessAdController.CPC_FUNCTION_DEFAULT;
        if (intentDataInfo != null) {
            // Memory and process cleaning share the speed texts, location 3 and the memory CPC
            // function.
            if ("clean_content_memoryClean".equals(intentDataInfo.getmContent()) || "clean_content_processclean".equals(intentDataInfo.getmContent())) {
                garbageTv.setText(getString(com.eldatix.toutiao.R.string.clean_finishdone_for_speed));
                if (intentDataInfo.getGarbageSize() > 0) {
                    topDescTv.setText("清理了" + AppUtil.formetFileSize(intentDataInfo.getGarbageSize(), true) + "内存");
                } else {
                    topDescTv.setText(getString(com.eldatix.toutiao.R.string.clean_finish_no_garb_speed));
                }
                location = 3;
                tUCType = BusinessAdController.CPC_FUNCTION_MEMORY;
            } else if ("clean_content_garbageClean".equals(intentDataInfo.getmContent()) || "clean_content_pic_cache".equals(intentDataInfo.getmContent())
                    || "clean_content_qqClean".equals(intentDataInfo.getmContent()) || "clean_content_uninstall_file".equals(intentDataInfo.getmContent())) {
                garbageTv.setText("清理完成");
                if (intentDataInfo.getGarbageSize() > 0) {
                    topDescTv.setText("清理了" + AppUtil.formetFileSize(intentDataInfo.getGarbageSize(), true) + "垃圾");
                } else {
                    topDescTv.setText(getString(com.eldatix.toutiao.R.string.clean_notfound_garbage));
                }
                // These four contents share the garbage texts and differ only in location and CPC
                // function.
                if ("clean_content_garbageClean".equals(intentDataInfo.getmContent())) {
                    location = 2;
                    tUCType = BusinessAdController.CPC_FUNCTION_GARBAGE;
                } else if ("clean_content_pic_cache".equals(intentDataInfo.getmContent())) {
                    location = 5;
                    tUCType = BusinessAdController.CPC_FUNCTION_PIC_CACHE;
                } else if ("clean_content_qqClean".equals(intentDataInfo.getmContent())) {
                    location = 8;
                    tUCType = BusinessAdController.CPC_FUNCTION_QQ;
                } else if ("clean_content_uninstall_file".equals(intentDataInfo.getmContent())) {
                    location = 7;
                    tUCType = BusinessAdController.CPC_FUNCTION_UNINSTALL;
                }
            } else if ("clean_content_notifyClean".equals(intentDataInfo.getmContent())) {
                garbageTv.setText("清理完成");
                if (intentDataInfo.getGarbageSize() > 0) {
                    // The notification count is shown as a raw number, not formatted as a file
                    // size.
                    topDescTv.setText("清理了" + intentDataInfo.getGarbageSize() + "条通知");
                } else {
                    topDescTv.setText("通知栏很干净！");
                }
                location = 9;
                tUCType = BusinessAdController.CPC_FUNCTION_NOTIFY;
            } else if ("clean_content_wxClean".equals(intentDataInfo.getmContent())) {
                garbageTv.setText("清理完成");
                if (intentDataInfo.getGarbageSize() > 0) {
                    topDescTv.setText("清理了" + AppUtil.formetFileSize(intentDataInfo.getGarbageSize(), true) + "垃圾");
                } else {
                    topDescTv.setText(getString(com.eldatix.toutiao.R.string.clean_notfound_garbage));
                }
                location = 4;
                tUCType = BusinessAdController.CPC_FUNCTION_WX;
            } else if ("clean_content_antivirus".equals(intentDataInfo.getmContent())) {
                garbageTv.setText("杀毒完成");
                if (intentDataInfo.getGarbageSize() > 0) {
                    topDescTv.setText("本次优化" + intentDataInfo.getGarbageSize() + "项风险！");
                } else {
                    topDescTv.setText(getString(com.eldatix.toutiao.R.string.clean_finishdone_for_antivirus));
                }
                location = 6;
                tUCType = BusinessAdController.CPC_FUNCTION_ANTIVIRUS;
            } else if ("clean_content_upgrade_antivirus".equals(intentDataInfo.getmContent())) {
                garbageTv.setText("升级成功");
                topDescTv.setText("病毒库已更新至最新版本");
                location = 6;
                tUCType = BusinessAdController.CPC_FUNCTION_ANTIVIRUS;
            } else if ("clean_content_net_accelerate".equals(content)) {
                garbageTv.setText("加速完成");
                // Both a positive speed and a non-null percent are needed for the coloured HTML
                // line; otherwise the plain no-speed text is shown.
                if (intentDataInfo.getNetSpeed() > 0 && intentDataInfo.getNetSpeedPercent() != null) {
                    topDescTv.setText(Html.fromHtml("当前网速<font color='#32bd7b'>" + AppUtil.formatSpeed(intentDataInfo.getNetSpeed()) + "</font>，提升<font color='#ff2121'>" + AppUtil.formatSpeedPercent(intentDataInfo.getNetSpeedPercent()) + "</font>"));
                } else {
                    topDescTv.setText(getString(com.eldatix.toutiao.R.string.clean_finish_no_net_speed));
                }
                location = 11;
                tUCType = BusinessAdController.CPC_FUNCTION_NET_ACCELERATE;
            } else {
                garbageTv.setText("优化完成");
                topDescTv.setText(getString(com.eldatix.toutiao.R.string.clean_notfound_garbage));
            }
        } else {
            garbageTv.setText("优化完成");
            topDescTv.setText("手机已经很干净了");
        }
        bottomViewPager = (NoScrollViewPager) findViewById(com.eldatix.toutiao.R.id.vp_bottom_viewpagerr);
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        fragments = new ArrayList<>();
        pagerAdapter = new CleanFragmentPagerAdapter(fragmentManager, fragments);
        // Keeps one page on each side alive, so the page left behind after a new ad page is
        // appended is not torn down at once.
        bottomViewPager.setOffscreenPageLimit(1);
        bottomViewPager.setAdapter(pagerAdapter);
        //通过反射改变Field
        try {
            // Replaces ViewPager's private scroller with a FixedSpeedScroller of 1000 ms, so the
            // animated switch to a newly added page is slowed down. If the field lookup or
            // assignment throws, the stack trace is printed and the default scroller stays.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            FixedSpeedScroller mScroller =
                    new FixedSpeedScroller(this,
                            new AccelerateInterpolator());
            mScroller.setmDuration(1000);
            mField.set(bottomViewPager, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The welfare fragment gets the location chosen above and the CPC fragment gets the
        // function; only one of them is added.
        if (style == MODE_NONE) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanWelFareFragment style enter " + location);
            welfareFragment = new CleanWelFareFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("location", location);
            welfareFragment.setArguments(bundle);
            // commitAllowingStateLoss lets the transaction go through even if the activity's state
            // was already saved.
            getSupportFragmentManager().beginTransaction().add(com.eldatix.toutiao.R.id.fl_fragment_container, welfareFragment).commitAllowingStateLoss();
        } else {
            Logger.i(Logger.TAG, "devtag", "CleanAutarkyCpcFragment enter " + tUCType);
            CleanAutarkyCpcFragment cleanAutarkyCpcFragment = new CleanAutarkyCpcFragment();
            Bundle bundle = new Bundle();
            bundle.putString("autarky_cpc_function", tUCType);
            cleanAutarkyCpcFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(com.eldatix.toutiao.R.id.fl_fragment_container, cleanAutarkyCpcFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both ids lead to the same exit path as the back key.
        if (id == com.eldatix.toutiao.R.id.rl_back || id == com.eldatix.toutiao.R.id.tv_finish_btn) {
            goback();
        }
    }

    @Override
    public void onDestroy() {
        // Sticky posting keeps the event for subscribers that register after this page is gone,
        // telling the main screen it was reached from a clean finish and with which content.
        EventBus.getDefault().postSticky(
                new CleanEventBusEntity("main_show_green_btn",
                        new Intent().putExtra("clean_comefrom", "clean_comefrom_clean_finish").putExtra("clean_content",
                                intentDataInfo.getmContent())));

        // Looks up the finish config for this content and counts one more use of it.
        CleanAdConfig.updateFinishUsageCount(CleanAdManager.getInstance().getFinishConfigBeanByContent(intentDataInfo.getmContent()));

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through goback instead of the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goback();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes fetch the ad again, and each successful fetch appends another ad page.
        if (!isFirstResume) {
            //不是第一次resume 需要重新获取广告

            if ( welfareFragment != null) {
                // While the welfare fragment shows a dialog, the resume is treated as coming back
                // from that dialog and no refresh happens.
                if (welfareFragment.isShowingDialog()) {
                    return;
                }
            }
            initRecommenData(intentDataInfo, false);
        } else {
            isFirstResume = false;
        }
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    private void readIntentExtras() {
        // Without extras, every field keeps its initial value: empty content, the default data
        // info, style 0 and no template.
        if (getIntent().getExtras() != null) {
            intentDataInfo.setComeFrom(getIntent().getExtras().getString("clean_comefrom"));
            intentDataInfo.setGarbageSize(getIntent().getExtras().getLong("garbageSize"));
            intentDataInfo.setmContent(getIntent().getStringExtra("clean_content"));
            intentDataInfo.setmWxData(getIntent().getStringExtra("clean_wx_to_cleandone_data"));
            intentDataInfo.setNetSpeed(getIntent().getFloatExtra("clean_net_speed", 0));
            intentDataInfo.setNetSpeedPercent(getIntent().getStringExtra("clean_net_speed_percent"));
            // A missing style falls back to MODE_NONE, which selects the welfare fragment.
            style = getIntent().getIntExtra("style", MODE_NONE);
            isTemplate = getIntent().getBooleanExtra("isTemplate", false);

            content = getIntent().getStringExtra("clean_content");
        }

    }

    private void logBottomAdAnim() {
        Logger.i(Logger.TAG, Logger.ZYTAG, "新版完成页-showBottomAdInAnim-297-- ");
    }


    /**
     * 加载第三方广告
     */
    private void loadThirdAd(String mAdSdkConfig, boolean isRefreshFlag) {
        AdManager aggAdManager = AdManager.get();


        // Asks the shared ad manager for an ad for this code; an ad, its origin ad and the code's
        // config are all required below.
        AdBean aggAd = aggAdManager.getAd(4, mAdSdkConfig, true, true);

        AdConfigBaseInfo.DetailBean mDetailBean = null;
        AdConfigBaseInfo mAdControllerInfoList = AdController.getInstance().getAdConfigBaseInfoList(mAdSdkConfig);

        Logger.i(Logger.TAG, "CleanAd", "CleanHalfScreenBannerCPCActivity fetThirdAdData 半全屏页面 aggAd " + aggAd);
        // Any missing piece shows the no-ad page, reports, and returns before a detail bean is
        // built.
        if (aggAd == null || aggAd.getOriginAd() == null || mAdControllerInfoList == null) {
            showNoAdFragment();
            // The same behaviour report is sent on both the no-ad path and the ad path.
            HttpClientController.reportCustomBehavior(CleanHalfScreenBannerCPCFragment.class.getSimpleName(), "");
            return;
        }
        if (mAdControllerInfoList != null && mAdControllerInfoList.getDetail() != null) {
            mDetailBean = mAdControllerInfoList.getDetail();
        }
        // When the config has no detail, one is built from the ad's own parameters: code, id,
        // source and a single switch entry carrying the ad's ads id. If the ad has no parameters,
        // the bean is left empty.
        if (aggAd != null && null == mDetailBean) {
            mDetailBean = new AdConfigBaseInfo.DetailBean();
            if (aggAd.getAdParam() != null) {
                mDetailBean.setAdsCode(mAdSdkConfig);
                mDetailBean.setId(aggAd.getAdParam().getId());
                mDetailBean.setResource(aggAd.getAdParam().getSource());
                List<AdConfigBaseInfo.DetailBean.CommonSwitchBean> list = new ArrayList<>();
                AdConfigBaseInfo.DetailBean.CommonSwitchBean bean = new AdConfigBaseInfo.DetailBean.CommonSwitchBean();
                bean.setAdsId(aggAd.getAdParam().getAdsId());
                list.add(bean);
                mDetailBean.setCommonSwitch(list);
                mDetailBean.setResource(aggAd.getAdParam().getSource());
            }
        }

        Logger.i(Logger.TAG, "CleanAd", "CleanHalfScreenBannerCPCActivity fetThirdAdData 半全屏页面 showFragment " + mDetailBean);

        HttpClientController.reportCustomBehavior(CleanHalfScreenBannerCPCFragment.class.getSimpleName(), "");
        showAdFragment(aggAd, mDetailBean, isRefreshFlag);
    }

    /**
     * Keeps only a weak reference, so a queued message does not hold the activity alive.
     */
    public class ActivityHandler extends Handler {
        public WeakReference<CleanHalfScreenBannerCPCActivity> activityRef;

        public ActivityHandler(CleanHalfScreenBannerCPCActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages arriving after the activity has been collected are dropped.
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().doHandlerMsg(msg);
            }
        }
    }

    /**
     * Removes pending callbacks and messages posted with token 1 before adding the page. Each call
     * creates a new fragment page, so refreshes add pages instead of replacing the current one.
     */
    private void showAdFragment(AdBean aggAd, AdConfigBaseInfo.DetailBean mDetailBean, boolean isRefresh) {
        if (null != handler) {
            handler.removeCallbacksAndMessages(1);
        }
        CleanHalfScreenBannerCPCFragment cleanHalfScreenBannerCPCFragment = CleanHalfScreenBannerCPCFragment.newInstance(aggAd, mDetailBean, content);
        cleanHalfScreenBannerCPCFragment.setAdShowFinishListener(new CleanHalfScreenBannerCPCFragment.OnAdShowFinishListener() {
            @Override
            public void onAdShow(int viewHeight) {
                Logger.i(Logger.TAG, "devtag", "CleanHalfScreenBannerCPCActivity---onAdShow----365--  viewHeight  = " + viewHeight);
                // A zero height is ignored so the pager is not collapsed; any other height resizes
                // the pager to fit the ad view.
                if (viewHeight == 0)
                    return;
                ViewGroup.LayoutParams layoutParams = bottomViewPager.getLayoutParams();
                layoutParams.height = viewHeight;
                bottomViewPager.setLayoutParams(layoutParams);
            }
        });
        pagerAdapter.addFragment(cleanHalfScreenBannerCPCFragment);
        // Scrolls to the last index, which is the page just added, using the slowed scroller set
        // up in initView.
        bottomViewPager.setCurrentItem(fragments.size() - 1, true);
    }

}
