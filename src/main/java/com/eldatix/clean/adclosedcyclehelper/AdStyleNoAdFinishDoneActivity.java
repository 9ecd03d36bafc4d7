/*
 * Shows the finish page after a clean when no ad is displayed: a header describing the result and
 * a bottom pager that slides up with a no-ad page. initView copies the intent extras into
 * intentDataInfo and chooses the header texts by the clean_content value. initData then requests
 * an ad for that content, but showNoAdFragment runs whatever comes back, and it adds the no-ad
 * page only once. The back key, the back button and the close icon all leave through
 * CleanAdPageJumpIntentUtil. onDestroy updates the usage count of the finish config for the
 * content, and onResume and onPause report page start and end.
 */
package com.eldatix.clean.adclosedcyclehelper;

import com.eldatix.clean.adapter.CleanFragmentPagerAdapter;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.adlibrary.AdManager;
import com.seldeno.adlibrary.bean.AdBean;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.ad.CleanAdConfig;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.cleandone.bean.CleanDoneIntentDataInfo;
import com.eldatix.clean.adhelper.AdController;
import com.eldatix.clean.cleandone.util.CleanAdPageJumpIntentUtil;
import com.eldatix.clean.cleandone.util.CleanDoneUtil;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.eldatix.clean.umeng.UmengStatistics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.FixedSpeedScroller;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.view.NoScrollViewPager;
import com.eldatix.clean.util.SCPageReportUtils;
import com.eldatix.toutiao.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class AdStyleNoAdFinishDoneActivity extends BaseFragmentActivity implements View.OnClickListener {

    private CleanFragmentPagerAdapter pagerAdapter;
    /**
     * fragmentList is the list handed to the pager adapter; addAdFragment and showNoAdFragment use
     * its size to select the last page.
     */
    FragmentManager fragmentManager;
    ArrayList<Fragment> fragmentList;
    private TextView garbageText, titleText;
    private NoScrollViewPager viewPager;
    private LinearLayout topTextLayout;
    private RelativeLayout hurryLayout;
    private ImageView topImage;
    /**
     * Forwards message 1 to showNoAdFragment. It holds the activity only through a weak reference,
     * so a pending message does not keep a destroyed activity alive.
     */
    MessageHandler messageHandler;
    public static final int RESULT_CLEAN_DONE = 1;
    /**
     * Created at declaration, so readIntentExtras can fill it and later reads of intentDataInfo do
     * not see null.
     */
    private CleanDoneIntentDataInfo intentDataInfo = new CleanDoneIntentDataInfo();
    /**
     * Stays empty when the intent has no extras, and then none of the content checks below match.
     */
    String cleanContent = "";
    public String pageType = "";

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    class MessageHandler extends Handler {
        WeakReference<AdStyleNoAdFinishDoneActivity> activityWeakReference;

        private MessageHandler(AdStyleNoAdFinishDoneActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The activity may already be collected when a delayed message arrives, and in that
            // case the message is dropped.
            if (null != activityWeakReference && null != activityWeakReference.get())
                activityWeakReference.get().doHandlerMsg(msg);
        }
    }

    public void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case 1:
                showNoAdFragment();
                break;
        }
    }

    @Override
    public int getContentViewId() {
        // Besides returning the layout, this sets the slide-up enter transition and a transparent
        // status bar with light text; isOlderMode, from the base class, picks the layout for older
        // users.
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.animation_stay);
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(false);
        if (isOlderMode) {
            return R.layout.activity_clean_finish_done_hurry_older;
        } else
            return R.layout.activity_clean_finish_done_hurry;
    }

    @Override
    public void doSomeThingBeforeSetContentView() {

    }


    @Override
    public void initView() {
        messageHandler = new MessageHandler(this);

        ImmersionBar.with(this);

        ImmersionBar.setStatusBarView(this, findViewById(R.id.v_status_bar));
        findViewById(R.id.back).setOnClickListener(this);
        TextView cleanGolb = (TextView) findViewById(R.id.tv_clean_desc);
        garbageText = (TextView) findViewById(R.id.clean_finish_garbage_tv);
        titleText = (TextView) findViewById(R.id.tv_title);

        // This must run before the texts are chosen, because it fills intentDataInfo.
        readIntentExtras();
        String descText = "";
        if (intentDataInfo == null) {
            garbageText.setText("优化完成");
            cleanGolb.setText(getString(R.string.clean_notfound_garbage));
        } else {
            // Example: content "clean_content_memoryClean" with garbageSize 0 shows the speed
            // title and the no-garbage speed text; with a positive size, the text shows that size
            // formatted by AppUtil.formetFileSize.
            if ("clean_content_memoryClean".equals(intentDataInfo.getmContent()) || "clean_content_processclean".equals(intentDataInfo.getmContent())) {
                garbageText.setText(R.string.clean_finishdone_for_speed);
                titleText.setText(R.string.clean_finishdone_for_speed);
                if (intentDataInfo.getGarbageSize() > 0) {
                    descText = "清理了" + AppUtil.formetFileSize(intentDataInfo.getGarbageSize(), true) + "内存";
                    cleanGolb.setText(descText);
                } else {
                    cleanGolb.setText(getString(R.string.clean_finish_no_garb_speed));
                }
            } else if ("clean_content_garbageClean".equals(intentDataInfo.getmContent()) || "clean_content_pic_cache".equals(intentDataInfo.getmContent())
                    || "clean_content_qqClean".equals(intentDataInfo.getmContent()) || "clean_content_uninstall_file".equals(intentDataInfo.getmContent())) {
                garbageText.setText("清理完成");
                titleText.setText("清理完成");
                if (intentDataInfo.getGarbageSize() > 0) {
                    descText = "清理了" + AppUtil.formetFileSize(intentDataInfo.getGarbageSize(), true) + "垃圾";
                    cleanGolb.setText(descText);
                } else {
                    cleanGolb.setText(getString(R.string.clean_notfound_garbage));
                }
            } else if ("clean_content_notifyClean".equals(intentDataInfo.getmContent())) {
                garbageText.setText("清理完成");
                titleText.setText("清理完成");
                if (intentDataInfo.getGarbageSize() > 0) {
                    // For notification cleaning, garbageSize is a count of notifications rather
                    // than bytes, so it is printed as a plain number.
                    descText = "清理了" + intentDataInfo.getGarbageSize() + "条通知";
                    cleanGolb.setText(descText);
                } else {
                    cleanGolb.setText("通知栏很干净！");
                }
            } else if ("clean_content_wxClean".equals(intentDataInfo.getmContent())) {
                garbageText.setText("清理完成");
                titleText.setText("清理完成");
                if (intentDataInfo.getGarbageSize() > 0) {
                    descText = "清理了" + AppUtil.formetFileSize(intentDataInfo.getGarbageSize(), true) + "垃圾";
                    cleanGolb.setText(descText);
                } else {
                    cleanGolb.setText(getString(R.string.clean_notfound_garbage));
                }
            } else {
                // For any other content only garbageText is set, and titleText keeps the text from
                // the layout.
                garbageText.setText("优化完成");
                cleanGolb.setText(getString(R.string.clean_notfound_garbage));
            }
        }

        topTextLayout = (LinearLayout) findViewById(R.id.ll_top_text);
        topTextLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_hurry_finish_top_text_keep_center));

        //view pager 联动
        viewPager = (NoScrollViewPager) findViewById(R.id.vp_bottom_viewpagerr);
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        fragmentList = new ArrayList<>();

        pagerAdapter = new CleanFragmentPagerAdapter(fragmentManager, fragmentList);
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);

        try {
            // Reflection replaces the pager's private mScroller with a FixedSpeedScroller of 1000
            // ms, so setCurrentItem(..., true) animates over one second. If the field cannot be
            // accessed, the exception is printed and the default scroll speed stays.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(AdStyleNoAdFinishDoneActivity.this, new AccelerateInterpolator());
            scroller.setmDuration(1000);
            field.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void readIntentExtras() {
        // Without extras, intentDataInfo keeps its defaults and cleanContent stays empty.
        if (getIntent().getExtras() != null) {
            intentDataInfo.setComeFrom(getIntent().getExtras().getString("clean_comefrom"));
            intentDataInfo.setGarbageSize(getIntent().getExtras().getLong("garbageSize"));
            intentDataInfo.setmContent(getIntent().getStringExtra("clean_content"));
            intentDataInfo.setmWxData(getIntent().getStringExtra("clean_wx_to_cleandone_data"));

            cleanContent = getIntent().getStringExtra("clean_content");
        }
        hurryLayout = (RelativeLayout) findViewById(R.id.hurry_rlyt);

        CleanAdManager.getInstance().getFinishConfigBeanByContent(intentDataInfo.getmContent());
    }

    public void initRecommenData(CleanDoneIntentDataInfo intentDataInfo, boolean isShowBottomAnimation) {
        // pageType comes from the content tag and is exposed through getPageType.
        setPageType(CleanDoneUtil.getFinishPageTag(intentDataInfo.getmContent()));
        fetchThirdAdData(CleanDoneUtil.getNewFinishAdCode(intentDataInfo.getmContent()), isShowBottomAnimation);
    }

    @Override
    public void initData() {
        initRecommenData(intentDataInfo, true);
    }

    /**
     * 获取第3方广告填充
     */
    private void fetchThirdAdData(String adCode, boolean isShowBottomAnimation) {
        // Whatever this returns, showNoAdFragment runs next, so the pager is never left without a
        // page.
        AdBean aggAd = AdManager.get().getAd(4, adCode, true, true);
        AdController.getInstance().getAdConfigBaseInfoList(adCode);
        Logger.i(Logger.TAG, "CleanAd", "AdStyleNoAdFinishDoneActivity fetThirdAdData 半全屏页面 aggAd " + aggAd);

        if (aggAd != null) {
            aggAd.getOriginAd();
        }
        showNoAdFragment();
    }

    private void showBottomSlideIn() {
        // The centring animation is cleared before the upward one starts, so the two do not act on
        // the header at once.
        topTextLayout.clearAnimation();
        Animation topTextAnim = AnimationUtils.loadAnimation(this, R.anim.anim_hurry_finish_top_text_up);
        topTextLayout.startAnimation(topTextAnim);
        viewPager.setVisibility(View.VISIBLE);
        viewPager.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_hurry_finish_bottom_up));
        topTextAnim.setAnimationListener(new Animation.AnimationListener() {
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
        int id = v.getId();
        // Both ids lead to the same exit path as the back key.
        if (id == R.id.back || id == R.id.iv_ad_close) {//返回
            jumpBackPage();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes BACK, so the default finish does not run and jumpBackPage
        // decides where the user goes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            jumpBackPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void jumpBackPage() {
        CleanAdPageJumpIntentUtil.cleanFinishJumpBackPage(intentDataInfo, this, AdStyleNoAdFinishDoneActivity.class.getSimpleName(), false);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Appends an ad page, with the slide-in shown first if requested, and scrolls to it.
     */
    private void addAdFragment(AdBean aggAd, AdConfigBaseInfo.DetailBean detailBean, boolean isShowBottomAnimation) {
        if (null != messageHandler) {//移除消息队列中的延时消息
            messageHandler.removeCallbacksAndMessages(1);
        }
        if (isShowBottomAnimation)
            showBottomSlideIn();
        pagerAdapter.addFragment(CleanHurryFinishDoneAdFragment.newInstance(aggAd, detailBean, cleanContent, 0));
        // size() - 1 selects the page just added; with a single page that is index 0.
        viewPager.setCurrentItem(fragmentList.size() - 1, true);
    }

    private void showNoAdFragment() {
        Logger.i(Logger.TAG, "CleanAd", "AdStyleNoAdFinishDoneActivity showNoAdFragment 没网 或者 广告获取失败并且广告数量为0的时候 ");
        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
        }
        // The size check makes repeat calls, for example from handler message 1, add nothing and
        // report no second event.
        if (fragmentList.size() == 0) {
            showBottomSlideIn();
            pagerAdapter.addFragment(new CleanHurryFinishDoneNoAdFragment());
            viewPager.setCurrentItem(fragmentList.size() - 1, true);
            //没有展示广告,上报统计事件
            if ("clean_content_memoryClean".equals(cleanContent) || "clean_content_processclean".equals(cleanContent)) {
                UmengStatistics.onEvent(UmengStatistics.NO_AD_FINISH_SPEED);
            } else if ("clean_content_pic_cache".equals(cleanContent)) {
                UmengStatistics.onEvent(UmengStatistics.NO_AD_FINISH_PIC_CACHE);
            } else if ("clean_content_wxClean".equals(cleanContent)) {
                UmengStatistics.onEvent(UmengStatistics.NO_AD_FINISH_WX);
            } else if ("clean_content_garbageClean".equals(cleanContent)) {
                UmengStatistics.onEvent(UmengStatistics.NO_AD_FINISH_GARBAGE);
            }
        }
    }


    @Override
    protected void onDestroy() {
        //每次销毁的时候 更新配置使用次数
        CleanAdConfig.updateFinishUsageCount(CleanAdManager.getInstance().getFinishConfigBeanByContent(intentDataInfo.getmContent()));
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page time is reported under cleanContent, which is empty if the intent carried no
        // extras.
        SCPageReportUtils.pageStartFinish(this, cleanContent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SCPageReportUtils.pageEndFinish(this, cleanContent);
    }
}
