/*
 * 视频清理页面: a two-page pager (local videos on page 0, downloaded videos on page 1) with tab labels,
 * an underline indicator and one ad slot. initView registers for events, and initData picks the
 * start page from the extras, builds the fragments and requests the ad. The ad callback shows or
 * hides the slot and loads its image, and the image listener then shows or hides the tip text.
 * Resumes after the first refresh the ad, except the resume that follows an EventToPermission,
 * which is also excluded from pause-time hiding. onDestroy unregisters from the event bus and
 * releases the shared interstitial helper.
 */
package com.eldatix.clean.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.adapter.FragmentPagerAdapter;
import com.eldatix.clean.controler.BusinessAdController;
import com.eldatix.clean.entity.EventToPermission;
import com.eldatix.clean.fragment.DownloadVideoFragment;
import com.eldatix.clean.fragment.NativeVideoFragment;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.CleanInterstitialAdShowUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.view.UnderLineView;
import com.eldatix.toutiao.R;
import com.umeng.message.PushAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 视频清理
 */
public class CleanVideoActivity extends BaseFragmentActivity implements View.OnClickListener {

    public static long lastShowTime;
    private ViewPager viewPager;
    private TextView nativeVideoTab, downloadVideoTab, shortVideoTab;
    private UnderLineView underLineView;
    private View bottomLineView;
    private ImageView businessImage;
    private TextView businessContent;
    /**
     * Start page index taken from the intent extras; 0 means the local-video page.
     */
    private int showType = 0;
    FragmentPagerAdapter pagerAdapter;
    private BusinessAdController adController = new BusinessAdController();
    /**
     * Set by EventToPermission and cleared by the next onResume, which then skips the ad refresh;
     * while set, onPause leaves the ad views alone.
     */
    private boolean permissionReturn = false;
    /**
     * The first resume does not refresh the ad, leaving the slot to the request made in initData.
     */
    private boolean isFirstResume = true;

    @Override
    public int getContentViewId() {
        // isOlderMode comes from the base class and selects an alternative layout.
        if (isOlderMode) {
            return R.layout.activity_clean_video_older;
        } else {
            return R.layout.activity_clean_video;
        }
    }

    @Override
    public void doSomeThingBeforeSetContentView() {
    }

    @Override
    public void initView() {
        initViews();
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.big_video_clean));
        View backView = findViewById(R.id.back);
        viewPager = (ViewPager) findViewById(R.id.packpage_vPager);
        nativeVideoTab = (TextView) findViewById(R.id.native_video_tv);
        downloadVideoTab = (TextView) findViewById(R.id.download_video_tv);
        shortVideoTab = (TextView) findViewById(R.id.short_video_tv);
        underLineView = (UnderLineView) findViewById(R.id.underline_view);
        // Two underline segments, one per pager page, even though three tab labels exist.
        underLineView.setCounts(2);
        bottomLineView = findViewById(R.id.bottom_line_view);
        bottomLineView.setVisibility(View.GONE);
        businessImage = findViewById(R.id.iv_main_business);
        businessContent = findViewById(R.id.tv_business_ap_content);
        businessContent.setOnClickListener(this);
        businessImage.setOnClickListener(this);
        backView.setOnClickListener(this);
        nativeVideoTab.setOnClickListener(this);
        shortVideoTab.setOnClickListener(this);
        downloadVideoTab.setOnClickListener(this);
    }

    @Override
    public void initData() {
        if (getIntent().getExtras() != null) {
            // getInt yields 0 when the key is absent, and the value is used directly as the pager
            // index.
            showType = getIntent().getExtras().getInt("clean_show_native_down_video");
            Logger.exi("video", "CleanVideoActivity initData showType :" + showType);
        }
        initFragments();
        requestAd(BusinessAdController.VIDEO_CLEAN_AD_ID);
        PushAgent.getInstance(this).onAppStart();
    }

    private void initFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();//页面数据
        NativeVideoFragment nativeVideoFragment = new NativeVideoFragment();
        DownloadVideoFragment downloadVideoFragment = new DownloadVideoFragment();
        fragments.add(nativeVideoFragment);
        fragments.add(downloadVideoFragment);
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments);
        setupViewPager(showType);
    }

    /**
     * 设置ViewPager适配器并切换到指定页
     */
    private void setupViewPager(int itemIndex) {
        viewPager.setAdapter(pagerAdapter);
        MyOnPageChangeListener listener = new MyOnPageChangeListener();
        // The listener must be attached before setCurrentItem so that it can react to the initial
        // page.
        viewPager.setOnPageChangeListener(listener);
        viewPager.setCurrentItem(itemIndex);
        // A limit of one keeps the neighbouring page alive, which with two pages keeps both
        // fragments.
        viewPager.setOffscreenPageLimit(1);
        // For page 0 the listener is invoked directly so the tab colours are set for the default
        // page.
        if (itemIndex == 0) {
            listener.onPageSelected(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is captured before it is cleared, so the check below still sees the first
        // resume.
        boolean wasFirstResume = isFirstResume;
        if (isFirstResume) {
            isFirstResume = false;
        }
        // 从权限界面返回时: returns before the ad refresh and consumes the flag, so only one resume is
        // skipped.
        if (permissionReturn) {//从权限界面返回时不刷新广告位
            permissionReturn = false;
            return;
        }
        if(!wasFirstResume){
            adController.dealBusinessAdShowStatus(false, BusinessAdController.VIDEO_CLEAN_AD_ID, businessImage, businessContent, imageLoadListener);
            if (adController != null) {
                adController.setViewStatues(true, businessImage, businessContent);
            }
        }
    }


    /**
     * Delivered by the event bus on the main thread after the register call in initView.
     */
    public void onEventMainThread(EventToPermission event) {
        permissionReturn = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While a permission return is pending, the ad views keep their state across the pause.
        if (adController != null && !permissionReturn) {
            adController.setViewStatues(false, businessImage, businessContent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
        CleanInterstitialAdShowUtil.getInstance().release();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.native_video_tv://本地视频
                updateTabColors(0);
                viewPager.setCurrentItem(0);
                break;
            // The short-video tab behaves exactly like the local-video tab: it highlights the same
            // tab and moves to page 0.
            case R.id.short_video_tv://小视频
                updateTabColors(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.download_video_tv://下载视频
                updateTabColors(1);
                viewPager.setCurrentItem(1);
                UmengAnalytics.onEvent(this,"v252_clean_videoclean_downloadclick");
                break;
            case R.id.back:
                finish();
                break;
            // The ad image and its text share one click path.
            case R.id.iv_main_business:
            case R.id.tv_business_ap_content:
                adController.ClickAdDealData(this, BusinessAdController.VIDEO_CLEAN_AD_ID, businessImage, businessContent, imageLoadListener);
                break;
        }
        // Every click is reported to analytics, including back and tab clicks.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Position 0 highlights the local-video tab and position 1 highlights the download tab. The
     * short-video tab is always grey, and any other value leaves the colours unchanged.
     */
    private void updateTabColors(int pos) {
        if (pos == 0) {
            shortVideoTab.setTextColor(getResources().getColor(R.color.color_999999));
            nativeVideoTab.setTextColor(getResources().getColor(R.color.clean_theme_color));
            downloadVideoTab.setTextColor(getResources().getColor(R.color.color_999999));
        } else if (pos == 1) {
            shortVideoTab.setTextColor(getResources().getColor(R.color.color_999999));
            nativeVideoTab.setTextColor(getResources().getColor(R.color.color_999999));
            downloadVideoTab.setTextColor(getResources().getColor(R.color.clean_theme_color));
        }

    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // Moves the underline with the page index and the scroll offset fraction.
            underLineView.setXY(arg0, arg1);
        }

        @Override
        public void onPageSelected(int i) {
            if (i == 1) {
                updateTabColors(1);
            } else if (i == 0) {
                updateTabColors(0);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }


    private void requestAd(String positionId) {
        adController.requesBusinessAd(positionId, adCallback);
    }

    /**
     * Empty and failed ad requests both hide the slot; a successful request shows it and starts
     * the image load with imageLoadListener.
     */
    BusinessAdController.AdCallback adCallback=new BusinessAdController.AdCallback() {
        @Override
        public void showRequestEmpty(String errorStr) {
            businessContent.setVisibility(View.GONE);
            businessImage.setVisibility(View.GONE);
        }

        @Override
        public void showRequestFail(String errorStr) {
            businessContent.setVisibility(View.GONE);
            businessImage.setVisibility(View.GONE);
        }

        @Override
        public void showRequestSuccess(String mCurrentId, String imgPath) {
            businessContent.setVisibility(View.VISIBLE);
            businessImage.setVisibility(View.VISIBLE);
            ImageHelper.displayImageWithNoCacheNoPlaceHolder(businessImage, imgPath, CleanAppApplication.getInstance(),
                    imageLoadListener, mCurrentId);
        }
    };

    /**
     * The tip text is shown only after the image loads and only when the controller has non-empty
     * tips; a failed load hides both views.
     */
    ImageHelper.onResLoadListner imageLoadListener=new ImageHelper.onResLoadListner() {
        @Override
        public void onLoadSuccess(String resId) {

            if (!TextUtil.isEmpty(adController.getCurrentTips())) {
                businessContent.setVisibility(View.VISIBLE);
                businessContent.setText(adController.getCurrentTips());
            } else {
                businessContent.setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoadFail(String resId) {
            businessImage.setVisibility(View.GONE);
            businessContent.setVisibility(View.GONE);
        }
    };
}
