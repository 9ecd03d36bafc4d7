/*
 * Shows the screen that follows a cleaning run: a summary line of what was cleaned, then a bottom
 * pager that slides up with one ad page or a no-ad page. The clean result arrives through the
 * launching intent and is stored in cleanData, which the summary text, the forwarded intent in
 * initData and the ad choice all read. On the first resume nothing is loaded; only after the
 * screen has been paused and resumed does initRecommenData pick an ad code and call loadAdByCode.
 * loadAdByCode shows a cached ad object when one exists, or requests ads with this activity as the
 * AdCallback. The callback handlers show the first result, cache the rest, and fall back to a
 * backup code or the no-ad page.
 */
package com.eldatix.clean.cleandone;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.eldatix.clean.ad.AdDataCache;
import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.activity.CleanBackPageActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.adapter.CleanFragmentPagerAdapter;
import com.eldatix.clean.adhelper.AdCallback;
import com.eldatix.clean.adhelper.AdHelper;
import com.eldatix.clean.entity.AdControllerInfoList;
import com.eldatix.clean.model.BackHandledFragment;
import com.eldatix.clean.model.BackHandledInterface;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.view.FixedSpeedScroller;
import com.eldatix.clean.view.NoScrollViewPager;
import com.eldatix.toutiao.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Owns the cleanData, fragments, pagerAdapter and animation flags that every path below works on.
 */
public class HurryFinishDoneActivity extends BaseFragmentActivity implements View.OnClickListener, AdCallback, BackHandledInterface {
    /**
     * Two pages, so the offscreen limit set in initView is 1.
     */
    private final int pageCount = 2;
    ArrayList<Fragment> fragments;
    FragmentManager fragmentManager;
    private ImageView adCloseView;
    private NoScrollViewPager viewPager;
    private LinearLayout topTextLayout;
    private CleanFragmentPagerAdapter pagerAdapter;
    /**
     * Set the first time the bottom animation runs, so the top text moves up and the pager slides
     * in at most once per instance.
     */
    private boolean bottomAdShown = false;

    /**
     * True between onResume and onPause; showBottomAdAnim checks it so an ad result arriving while
     * paused adds its page without animating.
     */
    private boolean resumed = false;
    private boolean skipRefresh = true;//首次进入时跳过，从其他页面返回后才加载推荐数据
    /**
     * Set by initRecommenData from the clean content; the memory/process and notification cases
     * both store "sjjs".
     */
    public String pageType = "";

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {

    }

    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    @Override
    public int getContentViewId() {
        // The status bar is made transparent and light before the layout id is returned.
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(false);
        return R.layout.activity_clean_finish_done_hurry;
    }

    @Override
    public void initView() {
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this,findViewById(R.id.v_tong_zhi_lan));
        findViewById(R.id.rl_back).setOnClickListener(this);
        adCloseView = findViewById(R.id.iv_ad_close);
        adCloseView.setOnClickListener(this);
        TextView tv_clean_desc = findViewById(R.id.tv_clean_desc);
        // Intent data has to be read before the summary text below is built from cleanData.
        loadIntentData();
        String desc = "";
        // A zero size, or missing extras (the default CleanDoneData), leads to the "already clean"
        // text. Memory cleaning also replaces the title, and sizes are formatted as file sizes.
        if (cleanData.getGarbageSize() > 0) {
            if ("clean_content_memoryClean".equals(cleanData.getmContent())) {
                TextView itemTextView = findViewById(R.id.tv_title);
                itemTextView.setText(getString(R.string.clean_finishdone_for_speed));
                desc = "清理了" + AppUtil.formetFileSize(cleanData.getGarbageSize(), true) + "内存";
            } else if ("clean_content_notifyClean".equals(cleanData.getmContent())) {
                // For notification cleaning the size is a count and is shown as a raw number, e.g.
                // 12 gives "清理了12条通知".
                desc = "清理了" + cleanData.getGarbageSize() + "条通知";
            } else {
                desc = "清理了" + AppUtil.formetFileSize(cleanData.getGarbageSize(), true) + "垃圾";
            }
        }else{
            desc = "手机已经很干净了";
        }
        tv_clean_desc.setText(desc);

        topTextLayout = (LinearLayout) findViewById(R.id.ll_top_text);
        // The top text starts in its centered animation; showBottomAdAnim later clears it and
        // plays the upward one.
        Animation animation = AnimationUtils.loadAnimation(HurryFinishDoneActivity.this, R.anim.anim_hurry_finish_top_text_keep_center);
        topTextLayout.startAnimation(animation);

        viewPager = (NoScrollViewPager) findViewById(R.id.vp_bottom_viewpagerr);
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        // The pager starts with no pages; ad or no-ad fragments are added later through
        // pagerAdapter, which was given this same list.
        fragments = new ArrayList<>();
        pagerAdapter = new CleanFragmentPagerAdapter(fragmentManager, fragments);
        viewPager.setOffscreenPageLimit(pageCount - 1);
        viewPager.setAdapter(pagerAdapter);

        // Swaps ViewPager's private mScroller for a FixedSpeedScroller through reflection, so
        // smooth page changes take the set 1000 ms duration. If the field cannot be read or set,
        // the stack trace is printed and the default scroller stays.
        try {
            Class viewpager = ViewPager.class;
            Field scroller = viewpager.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            FixedSpeedScroller smoothScroller = new FixedSpeedScroller(this, new AccelerateInterpolator());
            smoothScroller.setmDuration(1000);
            scroller.set(viewPager, smoothScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A field initializer runs before the constructor body, so this object exists before initView
     * fills it.
     */
    private CleanDoneData cleanData = new CleanDoneData();

    private void loadIntentData() {
        // Only sets values when extras exist; otherwise cleanData keeps its defaults.
        if (null != getIntent().getExtras()) {
            cleanData.setComeFrom(getIntent().getExtras().getString("clean_comefrom"));
            cleanData.setGarbageSize(getIntent().getExtras().getLong("garbageSize"));
            cleanData.setmContent(getIntent().getStringExtra("clean_content"));
            cleanData.setmWxData(getIntent().getStringExtra("clean_wx_to_cleandone_data"));
        }
    }

    /**
     * Maps the clean content to a page type and an ad code; an unmatched or null content falls to
     * the last branch.
     */
    public void initRecommenData(CleanDoneData cleanData) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "HurryFinishDoneActivity-initRecommenData-132-- ");
        if ("clean_content_memoryClean".equals(cleanData.getmContent())||"clean_content_processclean".equals(cleanData.getmContent())) {
            setPageType("sjjs");
            loadAdByCode("clean_jsfinish_animation_finishad");
        } else if("clean_content_pic_cache".equals(cleanData.getmContent())){
            setPageType("tpzq");
            loadAdByCode("clean_tpfinish_animation_finishad");
        } else if("clean_content_notifyClean".equals(cleanData.getmContent())){
            setPageType("sjjs");
            loadAdByCode("clean_tzfinish_animation_finishad");
        }else if("clean_content_wxClean".equals(cleanData.getmContent())){
            setPageType("wxql");
            loadAdByCode("clean_wxfinish_animation_finishad");
        } else if("clean_content_qqClean".equals(cleanData.getmContent())){
            setPageType("qqql");
            loadAdByCode("clean_qqfinish_animation_finishad");
        }else{
            setPageType("ljsm");
            loadAdByCode("clean_lafinish_animation_finishad");
        }
    }

    @Override
    public void initData() {
        // Passes the same four intent values on to CleanBackPageActivity, so both screens see one
        // clean result.
        Intent toNext = new Intent(this, CleanBackPageActivity.class);
        toNext.putExtra("clean_comefrom", cleanData.getComeFrom());
        toNext.putExtra("garbageSize", cleanData.getGarbageSize());
        toNext.putExtra("clean_content", cleanData.getmContent());
        toNext.putExtra("clean_wx_to_cleandone_data",cleanData.getmWxData());
        startActivity(toNext);
    }

    private void loadAdByCode(String adCode) {
        AdControllerInfoList adConfigInfo = AdHelper.getInstance().getClosedCycleConfig(adCode);
        // An ad code with no config, or an empty detail list, counts as misconfigured.
        if (adConfigInfo == null || (adConfigInfo != null && adConfigInfo.getDetail() == null) || (adConfigInfo != null && adConfigInfo.getDetail() != null && adConfigInfo.getDetail().size() == 0)) {
            //当前请求的code 配置错误
            if ("clean_replenish_share_newad".equals(adCode)) {
                showNoAdFragment();
            }else{
                Logger.i(Logger.TAG, "acan", "新版完成页  当前请求的code没配置数据  走备选吧 ");
                adCode = "clean_replenish_share_newad";
                loadAdByCode(adCode);
            }
            return;
        }
        // Only the first detail entry is used, and below only its first commonSwitch adsId.
        AdControllerInfoList.DetailBean detailBean = adConfigInfo.getDetail().get(0);
        if (null == detailBean || null == detailBean.getCommonSwitch() || detailBean.getCommonSwitch().size() <= 0) {
            Logger.i(Logger.TAG, "acan", "新版完成页 fetThirdAdData detailBean配置不在有效范围  adCode " + adCode);
            // The check here is on the detail's own ads code, not on adCode. A detail that is not
            // the backup's retries with the backup; a null detail or the backup's own detail shows
            // the no-ad page.
            if (null != detailBean && !"clean_replenish_share_newad".equals(detailBean.getAdsCode())) {
                Logger.i(Logger.TAG, "acan", "新版完成页 useBackUpAd 当前请求的code配错了 走备选吧 ");
                loadAdByCode("clean_replenish_share_newad");
            } else {
                Logger.i(Logger.TAG, "acan", "新版完成页 fetThirdAdData 备选广告也配错了，没救了 ");
                showNoAdFragment();
            }

            return;
        }

        // This adsId is also the key under which the request callbacks cache leftover ads, so a
        // later load of the same code can find them.
        String adsId = detailBean.getCommonSwitch().get(0).getAdsId();
        Logger.i(Logger.TAG, "acan", "###新版完成页 fetThirdAdData 后台广告配置 ###" + detailBean + " adCode " + adCode);
        NativeResponse baiduAd;
        NativeUnifiedADData gdtAd;
        TTNativeAd ttAd;
        Object adData;
        // Resources 4, 2 and 10 each expect a different cached ad type; the other listed values
        // and the default only log, adding no page.
        switch (detailBean.getResource()) {
            case 1:
            case 14:
                Logger.i(Logger.TAG, "acan", "###新版完成页 fetThirdAdData 后台广告配置 自有广告### adCode " + adCode);
                break;
            case 4:
                Logger.i(Logger.TAG, "acan", "###新版完成页 fetThirdAdData 后台广告配置 百度### adCode " + adCode);
                adData = AdDataCache.getInstance().getAdData(adsId);
                // The cached object is used only when its type matches this resource; a wrong type
                // or an empty adsId falls through to a fresh request, whose answer arrives in the
                // matching callback below.
                if(!TextUtil.isEmpty(adsId) && adData != null && adData instanceof NativeResponse){
                    baiduAd = (NativeResponse)adData;
                    Logger.i(Logger.TAG, "acan", "新版完成页 fetThirdAdData 展示缓存百度 " + baiduAd + " adCode " + adCode);
                    showBaiduAd(baiduAd,detailBean);
                }else{
                    AdHelper.getInstance().showAdCarousel(detailBean, HurryFinishDoneActivity.this, null, null,this);
                }
                break;
            case 2:
                Logger.i(Logger.TAG, "acan", "###新版完成页 fetThirdAdData 后台广告配置 广点通### adCode " + adCode);
                adData = AdDataCache.getInstance().getAdData(adsId);
                if(!TextUtil.isEmpty(adsId) && adData != null && adData instanceof NativeUnifiedADData){
                    gdtAd = (NativeUnifiedADData)adData;
                    Logger.i(Logger.TAG, "acan", "新版完成页 fetThirdAdData 展示缓存广点通 " + gdtAd + " adCode " + adCode);
                    showGdtAd(gdtAd,detailBean);
                }else{
                    AdHelper.getInstance().showAdCarousel(detailBean, HurryFinishDoneActivity.this, null, null,this);
                }
                break;
            case 6:
                Logger.i(Logger.TAG, "acan", "###新版完成页 fetThirdAdData 后台广告配置 CPM### adCode " + adCode);
                break;
            case 10:
                Logger.i(Logger.TAG, "acan", "###新版完成页 fetThirdAdData 后台广告配置 头条### adCode " + adCode);
                adData = AdDataCache.getInstance().getAdData(adsId);
                if(!TextUtil.isEmpty(adsId) && adData != null && adData instanceof TTNativeAd){
                    ttAd = (TTNativeAd) adData;
                    Logger.i(Logger.TAG, "acan", "新版完成页 fetThirdAdData 展示缓存头条 " + ttAd + " adCode " + adCode);
                    showTouTiaoAd(ttAd,detailBean);
                }else{
                    AdHelper.getInstance().showAdCarousel(detailBean, HurryFinishDoneActivity.this, null, null,this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Needs both a first call and a resumed activity. If not resumed, bottomAdShown stays false,
     * so a later call can still run the animation.
     */
    private void showBottomAdAnim() {
        Logger.i(Logger.TAG, Logger.ZYTAG, "HurryFinishDoneActivity-showBottomAdInAnim-297-- ");
        if(!bottomAdShown && resumed){
            Logger.i(Logger.TAG, Logger.ZYTAG, "HurryFinishDoneActivity-showBottomAdInAnim-299-- ");
            bottomAdShown = true;
            topTextLayout.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(HurryFinishDoneActivity.this, R.anim.anim_hurry_finish_top_text_up);
            topTextLayout.startAnimation(animation);
            viewPager.setVisibility(View.VISIBLE);
            // The pager is made visible only here, so it stays hidden until some page is shown
            // through one of the show methods.
            viewPager.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_hurry_finish_bottom_up));
            // The ad close button appears only when the top text has finished moving up.
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    adCloseView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Stops after the backup code: failing the backup shows the no-ad page, and failing any other
     * code tries the backup once.
     */
    private void useBackupAd(AdControllerInfoList.DetailBean detailBean){
        if ("clean_replenish_share_newad".equals(detailBean.getAdsCode())) {
            //备选也没有
            Logger.i(Logger.TAG, "acan", "新版完成页 useBackUpAd 备选也没有广告，死心吧 ");
            showNoAdFragment();
        } else {
            //备选
            Logger.i(Logger.TAG, "acan", "新版完成页 useBackUpAd 如果当前实时请求的广告不是备选 走备选吧 ");
            loadAdByCode("clean_replenish_share_newad");
        }
    }

    @Override
    public void IsADShowCarousel(boolean isNoSdkShowAdFromCache, AdControllerInfoList.DetailBean bd) {

    }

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
    public void BaiduAdRequest(boolean isSuccess, List<NativeResponse> baiduAdList, AdControllerInfoList.DetailBean detailBeanTT) {
        // A failed request, resource 1, or a detail without commonSwitch entries goes to the
        // backup path.
        if (!isSuccess || detailBeanTT.getResource() == 1 || null == detailBeanTT.getCommonSwitch() || detailBeanTT.getCommonSwitch().size() <= 0) {
            Logger.i(Logger.TAG, "acan", "新版完成页 BaiduAdRequest 百度广告没有了 ，使用备胎 ");
            useBackupAd(detailBeanTT);
            return;
        }
        if (baiduAdList.size() > 0) {
            List<Object> baiduNativeResponseList = new ArrayList<>();
            for (int i = 0; i < baiduAdList.size(); i++) {
                Logger.i(Logger.TAG, "acan", "新版完成页 TouTiaoAdRequest 请求返回的百度广告 " + baiduAdList.get(i).getTitle() + " i == " + i);
                // Index 0 is shown now and the rest are cached; e.g. 3 results show the first and
                // store 2 under the first commonSwitch adsId.
                if (i != 0) {
                    baiduNativeResponseList.add(baiduAdList.get(i));
                }
            }
            Logger.i(Logger.TAG, "acan", "新版完成页 BaiduAdRequest 实时展示百度广告 " + detailBeanTT.getAdsCode() + " 一共返回几条数据 " + baiduAdList.size() + " 当前展示的是谁 " + baiduAdList.get(0).getTitle());
            showBaiduAd(baiduAdList.get(0),detailBeanTT);
            Logger.i(Logger.TAG, "acan", "新版完成页 BaiduAdRequest 准备保存剩余百度广告 " + detailBeanTT.getAdsCode());
            AdDataCache.getInstance().putAdDataList(detailBeanTT.getCommonSwitch().get(0).getAdsId(), baiduNativeResponseList);
        } else {
            // A successful request with no items shows the no-ad page without trying the backup.
            showNoAdFragment();
        }
    }

    @Override
    public void GDTAdRequest(boolean isSuccess, List<NativeUnifiedADData> gdtAdList, AdControllerInfoList.DetailBean detailBeanTT) {
        // Same rules as BaiduAdRequest: failure or resource 1 goes to the backup, index 0 is shown
        // and the rest are cached by adsId.
        if (!isSuccess || detailBeanTT.getResource() == 1 || null == detailBeanTT.getCommonSwitch() || detailBeanTT.getCommonSwitch().size() <= 0) {
            Logger.i(Logger.TAG, "acan", "新版完成页 GDTAdRequest 广点通没有了 ，使用备胎 ");
            useBackupAd(detailBeanTT);
            return;
        }
        if (gdtAdList.size() > 0) {
            List<Object> baiduNativeResponseList = new ArrayList<>();
            for (int i = 0; i < gdtAdList.size(); i++) {
                Logger.i(Logger.TAG, "acan", "新版完成页 TouTiaoAdRequest 请求返回的广点通广告 " + gdtAdList.get(i).getTitle() + " i == " + i);
                if (i != 0) {
                    baiduNativeResponseList.add(gdtAdList.get(i));
                }
            }
            Logger.i(Logger.TAG, "acan", "新版完成页 BaiduAdRequest 实时展示广点通广告 " + detailBeanTT.getAdsCode() + " 一共返回几条数据 " + gdtAdList.size() + " 当前展示的是谁 " + gdtAdList.get(0).getTitle());
            showGdtAd(gdtAdList.get(0),detailBeanTT);
            Logger.i(Logger.TAG, "acan", "新版完成页 BaiduAdRequest 准备保存剩余广点通广告 " + detailBeanTT.getAdsCode());
            AdDataCache.getInstance().putAdDataList(detailBeanTT.getCommonSwitch().get(0).getAdsId(), baiduNativeResponseList);
        } else {
            showNoAdFragment();
        }
    }

    @Override
    public void TouTiaoAdRequest(boolean isSuccess, List<TTNativeAd> TTAdList, AdControllerInfoList.DetailBean detailBeanTT) {
        // Same flow as the other request callbacks: failure or resource 1 goes to the backup, the
        // first ad is shown and the others are cached.
        if (!isSuccess || detailBeanTT.getResource() == 1 || null == detailBeanTT.getCommonSwitch() || detailBeanTT.getCommonSwitch().size() <= 0) {
            Logger.i(Logger.TAG, "acan", "新版完成页 TouTiaoAdRequest 头条广告没有了 ，使用备胎 ");
            useBackupAd(detailBeanTT);
            return;
        }
        if (TTAdList.size() > 0) {
            List<Object> toutiaoNativeResponseList = new ArrayList<>();
            for (int i = 0; i < TTAdList.size(); i++) {
                Logger.i(Logger.TAG, "acan", "新版完成页 TouTiaoAdRequest 请求返回的头条广告 " + TTAdList.get(i).getTitle() + " i == " + i);
                if (i != 0) {
                    toutiaoNativeResponseList.add(TTAdList.get(i));
                }
            }
            Logger.i(Logger.TAG, "acan", "新版完成页 TouTiaoAdRequest 实时展示头条广告 " + detailBeanTT.getAdsCode() + " 一共返回几条数据 " + TTAdList.size() + " 当前展示的是谁 " + TTAdList.get(0).getTitle());
            showTouTiaoAd(TTAdList.get(0), detailBeanTT);
            Logger.i(Logger.TAG, "acan", "新版完成页 TouTiaoAdRequest 准备保存剩余头条广告 " + detailBeanTT.getAdsCode());
            AdDataCache.getInstance().putAdDataList(detailBeanTT.getCommonSwitch().get(0).getAdsId(), toutiaoNativeResponseList);
        } else {
            showNoAdFragment();
        }
    }

    @Override
    public void GDTMediaAdRequest(boolean isSuccess, List<NativeExpressADView> nativeExpressADViewList, AdControllerInfoList.DetailBean detailBeanTT) {
        // Results from this callback are only logged; no page is added.
        Logger.i(Logger.TAG, "acan", "新版完成页 GDTMediaAdRequest 广点通模板广告 ");
    }

    @Override
    public void onClick(View view) {
        // The back row and the ad close icon do the same thing.
        switch (view.getId()) {
            case R.id.rl_back:
                closeOrExit();
                break;
            case R.id.iv_ad_close:
                closeOrExit();
                break;
            default:
                break;
        }
    }

    private void closeOrExit() {
        // If the main screen is still alive, this one just closes. Otherwise the main screen is
        // started and this activity is finished as well.
        if (FragmentViewPagerMainActivity.mainActivityAlive) {
            finish();
        } else {
            Intent intent = new Intent(this, FragmentViewPagerMainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Runs the reveal animation, then adds a new ad page and scrolls to it. Scrolling uses the
     * reflected scroller's duration when that swap worked.
     */
    private void showBaiduAd(NativeResponse baiduAd, AdControllerInfoList.DetailBean detailBeanTT) {
        showBottomAdAnim();
        CleanHurryFinishDoneAdFragment cleanHurryFinishDoneAdFragment = new CleanHurryFinishDoneAdFragment();
        cleanHurryFinishDoneAdFragment.setAdInfo(baiduAd,detailBeanTT);
        pagerAdapter.addFragment(cleanHurryFinishDoneAdFragment);
        // The index comes from the list shared with the adapter, so the first added page gives 0.
        viewPager.setCurrentItem(fragments.size() - 1, true);
    }

    private void showGdtAd(NativeUnifiedADData gdtAd, AdControllerInfoList.DetailBean detailBeanTT) {
        showBottomAdAnim();
        CleanHurryFinishDoneAdFragment cleanHurryFinishDoneAdFragment = new CleanHurryFinishDoneAdFragment();
        cleanHurryFinishDoneAdFragment.setAdInfo(gdtAd,detailBeanTT);
        pagerAdapter.addFragment(cleanHurryFinishDoneAdFragment);
        viewPager.setCurrentItem(fragments.size() - 1, true);
    }

    private void showTouTiaoAd(TTNativeAd toutiaoAd,AdControllerInfoList.DetailBean detailBeanTT) {
        showBottomAdAnim();
        CleanHurryFinishDoneAdFragment cleanHurryFinishDoneAdFragment = new CleanHurryFinishDoneAdFragment();
        cleanHurryFinishDoneAdFragment.setAdInfo(toutiaoAd,detailBeanTT);
        pagerAdapter.addFragment(cleanHurryFinishDoneAdFragment);
        viewPager.setCurrentItem(fragments.size() - 1, true);
    }

    /**
     * Adds the no-ad page only while the pager has no pages, so it never replaces or stacks on an
     * ad page or an earlier no-ad page.
     */
    private void showNoAdFragment() {
        if(fragments == null){
            fragments = new ArrayList<>();
        }
        if (fragments.size() == 0) {
            showBottomAdAnim();
            CleanHurryFinishDoneNoAdFragment cleanHurryFinishDoneNoAdFragment = new CleanHurryFinishDoneNoAdFragment();
            pagerAdapter.addFragment(cleanHurryFinishDoneNoAdFragment);
            viewPager.setCurrentItem(fragments.size() - 1, true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        // Set before initRecommenData, so a cached ad shown synchronously during this call can
        // still run the reveal animation.
        resumed = true;
        if (!skipRefresh){
            initRecommenData(cleanData);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        resumed = false;
        // From here on every resume reloads ad data; the first resume skipped it because the flag
        // started true.
        skipRefresh = false;
        super.onPause();
    }
}
