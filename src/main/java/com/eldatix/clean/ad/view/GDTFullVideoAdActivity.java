/*
 * Shows one full-screen interstitial video ad from the Tencent GDT SDK, then sends the user on to
 * either the main screen or a clean-done result page. doAfterCreate reads the destination, a
 * back-to-main flag and the ad code from the launching intent, initPresenter loads the ad with
 * that code, and the SDK listener shows it as soon as it is received. No fill, ad close and video
 * errors all go through leaveWithReason, which picks the next page from cleanTarget and finishes
 * this activity. Config checks that fail in loadGDTFullVideoAd finish the activity directly, with
 * no next page. Exposure and click callbacks report against the config looked up by the same ad
 * code.
 */
package com.eldatix.clean.ad.view;

import com.eldatix.clean.adhelper.AdController;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.seldeno.adlibrary.AdAvailabilityManager;
import com.seldeno.adlibrary.bean.AdSourceBean;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.LogUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.ad.AdStyleChecker;
import com.eldatix.clean.adclosedcyclehelper.AdStyleBeachFinishDoneActivity;
import com.eldatix.clean.adclosedcyclehelper.AdStyleFuncFinishDoneActivity;
import com.eldatix.clean.adclosedcyclehelper.AdStyleNoAdFinishDoneActivity;
import com.eldatix.clean.adclosedcyclehelper.AdStyleRedPacketFinishDoneActivity;
import com.eldatix.clean.adclosedcyclehelper.AdStyleSeaFinishDoneActivity;
import com.eldatix.clean.adclosedcyclehelper.AdStyleTwoFinishDoneActivity;
import com.eldatix.clean.adclosedcyclehelper.HurryFinishDoneActivity;
import com.eldatix.clean.cleandone.activity.CleanFinishDoneFragmentActivity;
import com.eldatix.clean.cleandone.activity.CleanFinishDoneNewsListActivity;
import com.eldatix.clean.cleandone.bean.CleanDoneConfigBean;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.eldatix.clean.cleandone.util.CleanDoneUtil;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;

/**
 * 广点通全屏视频广告实现
 */

public class GDTFullVideoAdActivity extends BaseActivity implements UnifiedInterstitialMediaListener {

    /**
     * Routing key from the "clean_to_where" extra; leaveWithReason opens a finish page only for
     * "jump2finish" and sends every other value to the main screen.
     */
    private String cleanTarget = "";
    /**
     * When true, startToMain opens the main activity even if it is already running.
     */
    private boolean backToMain;
    /**
     * Placement code from the launching intent. It is the config key both for loading the ad and
     * for the exposure and click reports.
     */
    private String adCode;
    /**
     * The current SDK ad. loadGDTFullVideoAd closes and destroys any earlier instance before
     * replacing it, and onDestroy destroys it.
     */
    UnifiedInterstitialAD ad;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        // Without extras nothing can be read, so the page is left at once. cleanTarget is still
        // its initial empty string here, so leaveWithReason takes the main-screen branch.
        if (getIntent() == null || getIntent().getExtras() == null) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "GDTFullVideoAdActivity-doAfterCreate-91--");
            leaveWithReason(0);
        } else {
            cleanTarget = getIntent().getExtras().getString("clean_to_where");
            backToMain = getIntent().getBooleanExtra("key_back_to_main", false);
            adCode = getIntent().getStringExtra("key_for_full_ad_code");
            if (Constants.PRIVATE_LOG_CONTROLER) {
                Toast.makeText(this, "code=" + adCode, Toast.LENGTH_LONG).show();
            }
        }
        Logger.i(Logger.TAG, Logger.ZYTAG, "GDTFullVideoAdActivity-doAfterCreate-76--" + cleanTarget);
        // A missing or empty destination becomes "jump2main", which leads to the main screen like
        // any value other than "jump2finish".
        if (TextUtils.isEmpty(cleanTarget)) {
            cleanTarget = "jump2main";
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.acitvity_gdtfull_video;
    }

    @Override
    public void initPresenter() {
        Logger.i(Logger.TAG, Logger.ZYTAG, "GDTFullVideoAdActivity-initPresenter-107--");
        // The ad code taken from the intent serves as the config key for the load.
        loadGDTFullVideoAd(this, adCode);
    }

    /**
     * Sets the creative constraints before loading: the video autoplays muted, and only videos of
     * 5 to 30 seconds are requested.
     */
    private void configureVideoOptions(UnifiedInterstitialAD iad) {
//设置全屏视频或者插屏广告最低素材要求
        iad.setVideoOption(new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .build());
//设置全屏视频或者插屏广告最小视频时长要求
        iad.setMinVideoDuration(5);
//设置全屏视频或者插屏广告最大视频时长要求
        iad.setMaxVideoDuration(30);
    }

    /**
     * Validates the config stored for the given code, then builds and loads a new
     * UnifiedInterstitialAD whose listener drives the rest of the page. Each failed check finishes
     * mContext without calling leaveWithReason, so no next page is opened on those paths.
     */
    public void loadGDTFullVideoAd(final Activity mContext, String action) {
        AdConfigBaseInfo adControllerInfo = AdController.getInstance().getAdConfigBaseInfoList(action);

        if (adControllerInfo == null || adControllerInfo.getDetail() == null) {
            LogUtils.e("CleanAd", "loadGDTFullVideoAd 广告开关数据为空" + action);
            if (mContext != null) {
                mContext.finish();
            }
            return;
        } else {
            LogUtils.e("CleanAd", "loadGDTFullVideoAd--获取到的bean" + adControllerInfo.getDetail().toString());
        }
        // Accepts only adType 5 with resource 2 or 15. For example, adType 5 with resource 15
        // passes, while adType 5 with resource 3 finishes the page.
        if (!(adControllerInfo.getDetail().getAdType() == 5 &&
                (adControllerInfo.getDetail().getResource() == 2 ||
                        adControllerInfo.getDetail().getResource() == 15)
        )) {
            LogUtils.e("CleanAd", "广告配置的不是广点通全屏广告");
            if (mContext != null) {
                mContext.finish();
            }
            return;
        }


        // An absent or empty commonSwitch list leaves no app id and placement id to load with, so
        // the page finishes.
        if (adControllerInfo.getDetail().getCommonSwitch() == null ||
                (adControllerInfo.getDetail().getCommonSwitch() != null && adControllerInfo.getDetail().getCommonSwitch().size() == 0)) {
            if (mContext != null) {
                mContext.finish();
            }
            return;
        }
        // Only the first switch entry is used; its appId and adsId identify the placement for the
        // SDK.
        AdControllerInfo.DetailBean.CommonSwitchBean commonSwitchBean = adControllerInfo.getDetail().getCommonSwitch().get(0);
        if (commonSwitchBean == null) {
            //数据异常，放弃
            return;
        }
        AdSourceBean adPlaceInfo = new AdSourceBean();
        adPlaceInfo.setAppId(commonSwitchBean.getAppId());
        adPlaceInfo.setAdsId(commonSwitchBean.getAdsId());
        // Closing and destroying the previous instance before reassigning keeps a single ad bound
        // to this activity.
        if (null != ad) {
            ad.close();
            ad.destroy();
            ad = null;
        }
        ad = new UnifiedInterstitialAD(mContext,
                adPlaceInfo.getAppId(),
                adPlaceInfo.getAdsId(),
                new UnifiedInterstitialADListener() {
                    /**
                     * 广告加载成功，可在此回调后进行广告展示
                     **/
                    @Override
                    public void onADReceive() {
                        LogUtils.i("CleanAd", "广点通全屏FullVideoAd onADReceive ");
                        // Registers this activity for video-level callbacks; of those, only
                        // onVideoError acts.
                        ad.setMediaListener(GDTFullVideoAdActivity.this);
                        // The ad is shown as soon as it is received, without waiting for
                        // onVideoCached.
                        showAd();
                    }

                    @Override
                    public void onVideoCached() {
                    }

                    /**
                     * 广告加载失败，error 对象包含了错误码和错误信息
                     **/
                    @Override
                    public void onNoAD(AdError error) {
                        LogUtils.e("CleanAd", "广点通全屏FullVideoAd onError " + error.getErrorCode() + " errormsg " + error.getErrorMsg());
                        // No fill leaves the page through the same routing as a close.
                        leaveWithReason(1);
                    }

                    @Override
                    public void onADOpened() {
                    }

                    /**
                     * 广告显示callback
                     **/
                    @Override
                    public void onADExposure() {
                        // Counts and reports the impression only when the SDK reports exposure,
                        // not when the ad is received.
                        reportExposure();
                    }

                    @Override
                    public void onADClicked() {
                        reportClick();
                    }

                    @Override
                    public void onADLeftApplication() {
                    }

                    /**
                     * 插屏广告关闭时的callback
                     **/
                    @Override
                    public void onADClosed() {
                        LogUtils.i("CleanAd", "GDTFullVideoAdActivity onADClosed 广告关闭了 ");
                        leaveWithReason(2);
                    }
                });

        //设置视频素材的最小时长
        configureVideoOptions(ad);
        // Loading is asynchronous, and its result arrives on the listener built above.
        ad.loadFullScreenAD();
    }

    private void showAd() {
        // showAd is called only from onADReceive, after ad was assigned. The toast covers a null
        // ad.
        if (null != ad) {
            ad.showFullScreenAD(this);
        } else {
            Toast.makeText(GDTFullVideoAdActivity.this, "请加载广告后再进行展示 ！ ", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void initView() {
        Logger.i(Logger.TAG, Logger.ZYTAG, "GDTFullVideoAdActivity-initView-146--");
        setupViews();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.i("CleanAd", "onStop:  " + this.getClass().getSimpleName());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the SDK ad together with the activity. It runs whether or not the ad was ever
        // shown.
        if (ad != null) {
            ad.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the page can only be left through the ad callbacks or the finish
        // calls in loadGDTFullVideoAd.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtils.i("CleanAd", "GDTFullVideoAdActivity onKeyDown 屏蔽返回键 ");
            //防止返回键跳出当前页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setupViews() {

    }

    /**
     * The reason code is only logged: 0 no extras, 1 no ad, 2 closed, 5 video error.
     * Navigation depends on cleanTarget alone.
     */
    private void leaveWithReason(int reason) {
        LogUtils.i("CleanAd", "GDTFullVideoAdActivity getOut 跳转到下一个页面 i " + reason);
        // The match is exact and case-sensitive. The "jump2main" default and any other string take
        // the main-screen branch.
        if ("jump2finish".equals(cleanTarget)) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "GDTFullVideoAdActivity-getOut-jump2finish--");
            jumpToFinishPage();
        } else {
            Logger.i(Logger.TAG, Logger.ZYTAG, "GDTFullVideoAdActivity-getOut-toMain--");
            startToMain();
        }
    }

    private void startToMain() {
        // The main activity is started only when it is not already running, unless backToMain
        // forces it. This activity finishes in both cases.
        if (!FragmentViewPagerMainActivity.isRunning || backToMain) {
            LogUtils.i("CleanAd", "GDTFullVideoAdActivity startToMain 跳转到主页 ");
            Intent mIntent = new Intent();
            mIntent.setClass(GDTFullVideoAdActivity.this, FragmentViewPagerMainActivity.class);
            startActivity(mIntent);
        }
        finish();
    }

    private void jumpToFinishPage() {
        // The clean_content extra selects both the finish-page ad code and the server finish
        // config. controllerInfo for that new code then gates the styles that need an ad.
        String newAdCode = CleanDoneUtil.getNewFinishAdCode(getIntent().getStringExtra("clean_content"));
        CleanDoneConfigBean configFromServer = AdController.getInstance().getFinishConfigBeanByContent(getIntent().getStringExtra("clean_content"));
        AdConfigBaseInfo controllerInfo = AdController.getInstance().getAdConfigBaseInfoList(newAdCode);

        Intent intent = new Intent();
        // The template flag is added only when both checks pass. It is carried on whichever
        // destination the chain below picks.
        if (AdAvailabilityManager.get().isHaveTemplateAd(4, newAdCode)) {
            if (AdController.getInstance().isNeedTemplateAd(newAdCode)) {
                LogUtils.i("CleanAd", "jump2FinishType--是模版广告");
                intent.putExtra("ad_show_type", "ad_template");
            }
        }

        // Styles are tested in fixed order and the first match wins. For example, a config that
        // passes both the half-screen and lantern checks opens HurryFinishDoneActivity.
        if (configFromServer != null && AdStyleChecker.isHalfAdFinishStyle(configFromServer)) {
            Logger.i(Logger.TAG, "CleanAd", "GDTFullVideoAdActivity startActivity 插屏页面跳转位置 半全屏  ");
            intent.setClass(GDTFullVideoAdActivity.this, HurryFinishDoneActivity.class);
        } else if (AdStyleChecker.isHalfAdNewFinishStyle(configFromServer)) {
            Logger.i(Logger.TAG, "CleanAd", "GDTFullVideoAdActivity startActivity 霓虹灯半全屏广告 ");
            intent.setClass(GDTFullVideoAdActivity.this, AdStyleTwoFinishDoneActivity.class);
            // The neon and lantern styles open the same activity and differ only in this extra: 0
            // here, 1 for lantern.
            intent.putExtra("style", 0);
        } else if (AdStyleChecker.isLanternStyle(configFromServer)) {
            Logger.e(Logger.TAG, "CleanAd", "GDTFullVideoAdActivity startActivity 灯牌效果 ");
            intent.setClass(GDTFullVideoAdActivity.this, AdStyleTwoFinishDoneActivity.class);
            intent.putExtra("style", 1);
        } else if (AdStyleChecker.isHalfAdBeachStyle(configFromServer)) {
            // The beach, red-packet and func styles need a native ad plus config for the new code,
            // otherwise the no-ad page opens. The sea style checks isHaveAd instead.
            if (AdAvailabilityManager.get().isHaveNativeAd(4, newAdCode) && controllerInfo != null) {
                Logger.i(Logger.TAG, "CleanAd", "GDTFullVideoAdActivity jump2FinishType 海滩风格半全屏 " + newAdCode);
                intent.setClass(GDTFullVideoAdActivity.this, AdStyleBeachFinishDoneActivity.class);
            } else {
                Logger.i(Logger.TAG, "CleanAd", "GDTFullVideoAdActivity jump2FinishType 无广告页面 beach ");
                intent.setClass(GDTFullVideoAdActivity.this, AdStyleNoAdFinishDoneActivity.class);
            }
        } else if (AdStyleChecker.isHalfAdSeaStyle(configFromServer)) {
            if (AdAvailabilityManager.get().isHaveAd(4, newAdCode) && controllerInfo != null) {
                Logger.i(Logger.TAG, "CleanAd", "GDTFullVideoAdActivity jump2FinishType 海洋风格半全屏 " + newAdCode);
                intent.setClass(GDTFullVideoAdActivity.this, AdStyleSeaFinishDoneActivity.class);
            } else {
                Logger.i(Logger.TAG, "CleanAd", "GDTFullVideoAdActivity jump2FinishType 无广告页面 sea ");
                intent.setClass(GDTFullVideoAdActivity.this, AdStyleNoAdFinishDoneActivity.class);
            }
        } else if (AdStyleChecker.isHalfAdRedPacketStyle(configFromServer)) {
            if (AdAvailabilityManager.get().isHaveNativeAd(4, newAdCode) && controllerInfo != null) {
                Logger.i(Logger.TAG, "CleanAd", "GDTFullVideoAdActivity jump2FinishType 卡券风格半全屏  " + newAdCode);
                intent.setClass(GDTFullVideoAdActivity.this, AdStyleRedPacketFinishDoneActivity.class);
            } else {
                Logger.i(Logger.TAG, "CleanAd", "GDTFullVideoAdActivity jump2FinishType 无广告页面 card ");
                intent.setClass(GDTFullVideoAdActivity.this, AdStyleNoAdFinishDoneActivity.class);
            }
        } else if (AdStyleChecker.isHalfAdFuncStyle(configFromServer)) {
            if (AdAvailabilityManager.get().isHaveNativeAd(4, newAdCode) && controllerInfo != null) {
                Logger.i(Logger.TAG, "CleanAd", "GDTFullVideoAdActivity jump2FinishType 半全屏+单个功能推荐  " + newAdCode);
                intent.setClass(GDTFullVideoAdActivity.this, AdStyleFuncFinishDoneActivity.class);
            } else {
                Logger.i(Logger.TAG, "CleanAd", "GDTFullVideoAdActivity jump2FinishType 无广告页面 func ");
                intent.setClass(GDTFullVideoAdActivity.this, AdStyleNoAdFinishDoneActivity.class);
            }
        } else if (AdStyleChecker.isTtGameStyle(configFromServer)) {
            // CleanFinishDoneFragmentActivity fills in the target and extras here and for the
            // video style below.
            CleanFinishDoneFragmentActivity.setGameIntent(this, intent);
        } else if (AdStyleChecker.isBaiduVideoStyle(configFromServer)) {
            CleanFinishDoneFragmentActivity.setBaiduVideoIntent(this, intent);
        } else {
            Logger.i(Logger.TAG, "CleanAd", "GDTFullVideoAdActivity startActivity 插屏页面跳转位置 完成页 完成配置信息不全 || finishstyle!=0 || 无广告 ");
            // Fallback for any config that matches none of the styles above, including a null one.
            intent.setClass(GDTFullVideoAdActivity.this, CleanFinishDoneNewsListActivity.class);
        }
        // Source, content and garbage size are forwarded to the chosen page, and garbageSize
        // defaults to 0 when absent.
        intent.putExtra("clean_comefrom", getIntent().getStringExtra("clean_comefrom"));
        intent.putExtra("clean_content", getIntent().getStringExtra("clean_content"));
        intent.putExtra("garbageSize", getIntent().getLongExtra("garbageSize", 0));

        // Forwarded only when longer than two characters. For example, "[]" is dropped while "[1]"
        // passes.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("clean_wx_to_cleandone_data"))
                && getIntent().getStringExtra("clean_wx_to_cleandone_data").length() > 2) {
            intent.putExtra("clean_wx_to_cleandone_data", getIntent().getStringExtra("clean_wx_to_cleandone_data"));
        }

        startActivity(intent);
        // Finishing after the start call removes the ad page, so it is not returned to.
        finish();
    }

    private void reportExposure(){
        // Config is looked up again by adCode at exposure time. The show count and the report both
        // use its detail, and nothing is recorded if it is missing.
        AdConfigBaseInfo info = AdController.getInstance().getAdConfigBaseInfoList(adCode);
        if (info != null && info.getDetail() != null) {
            AdController.getInstance().updateAdShowCount(adCode, info.getDetail().getAdsId());
            HttpClientController.adShowListReport("", "", "", info.getDetail());
        }
    }

    private void reportClick(){
        AdConfigBaseInfo info = AdController.getInstance().getAdConfigBaseInfoList(adCode);
        if (info != null && info.getDetail() != null) {
            // Clicks are reported but, unlike exposures, do not update any local count.
            HttpClientController.adClickListReport("", "", "", info.getDetail());
        }
    }

    @Override
    public void onVideoInit() {

    }

    @Override
    public void onVideoLoading() {

    }

    @Override
    public void onVideoReady(long duration) {

    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoComplete() {
        // The ad stays up after the video ends; the page is left when the ad is closed.
    }

    @Override
    public void onVideoError(AdError adError) {
        // A playback error leaves the page the same way a close does, so the user is not left on a
        // broken ad.
        leaveWithReason(5);
    }

    @Override
    public void onVideoPageOpen() {

    }

    @Override
    public void onVideoPageClose() {

    }
}
