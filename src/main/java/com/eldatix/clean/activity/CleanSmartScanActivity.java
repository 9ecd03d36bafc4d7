/*
 * Runs a "smart scan" screen that checks a few preconditions, shows a progress animation and then
 * recommends one cleaning action. initData first requires the stored user-agreement flag plus
 * storage and Android-data access, then requests a rule by the id in the launching intent and
 * animates 0–100 over three seconds. At 100 it asks SmartScanController for a result off the main
 * thread and posts it back to setViewsText. jumpActivity then opens the screen that the result's
 * type selects. Native ads from any provider callback go through showNativeAd, which swaps the
 * scan animation for an ad view. The shared handler carries delayed UI work, and onDestroy clears
 * it.
 */
package com.eldatix.clean.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsNativeAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.splash.SplashAD;
import com.eldatix.clean.cleaning.CleaningGarbageActivity;
import com.eldatix.clean.controler.SmartScanController;
import com.eldatix.clean.deep.CleanDeepScanActivity;
import com.eldatix.clean.entity.CleanGarbageSizeInfo;
import com.eldatix.clean.entity.IntelligentRule;
import com.eldatix.clean.entity.SmartScanInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.qqclean.CleanQqClearActivity;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.SCEntryReportUtils;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.LanternSmartAnimView;
import com.eldatix.clean.view.SmartScanAnimView;
import com.eldatix.clean.wxclean.CleanWxClearNewActivity;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import util.AndroidDataPermissionChecker;
import com.seldeno.next.common.commonutils.ToastUitl;
import util.LogTags;

import java.util.List;
import java.util.Random;

import com.eldatix.clean.ad.AutoShowAd;

import com.seldeno.adlibrary.bean.AdBean;

import com.seldeno.adlibrary.bean.AdSourceBean;

import com.eldatix.clean.util.PermissionSDK23Utils;

import com.eldatix.clean.ads.AdRequestCallback;
import com.eldatix.clean.ad.CleanAdManager;

/**
 * 智能检测页
 */

public class CleanSmartScanActivity extends BaseFragmentActivity implements AdRequestCallback {

    public TextView descText;
    public TextView percentText;
    public TextView buttonText;
    public View adContainer,scanAnimContainer;
    public SmartScanController smartScanController;
    /**
     * Kept as a field so onDestroy can cancel it and drop its listener, stopping a late 100% frame
     * from starting a scan lookup on a destroyed screen.
     */
    public ValueAnimator progressAnimator=null;
    /**
     * Written on the background task and read by the runnable that task posts, so the read happens
     * after the write.
     */
    public SmartScanInfo scanInfo;
    public AutoShowAd adHelper;
    public LanternSmartAnimView lanternAnimView;
    public AdConfigBaseInfo adConfigInfo;
    /**
     * Stays null until the rule request succeeds; it is passed as-is to getTargetScanInfo when the
     * animation reaches 100.
     */
    public IntelligentRule intelligentRule;
    /**
     * Raw "KEY_PARAM1" extra; parsed to ruleIdNumber only when results are reported.
     */
    public String ruleId;

    public Handler handler;
    /**
     * Base time for the one-second minimum before a native ad may appear; reset when the rule
     * arrives.
     */
    public long startTime = 0L;
    /**
     * Set only for the fixed types in setViewsText; stays null for type "0" or any unmatched type,
     * and is sent that way in both reports.
     */
    public String reportTitle=null;
    /**
     * These two flags change only for type "0" results and are always set as opposite values
     * there.
     */
    public boolean isRemoteBottom=false;
    public boolean isLocalBottom=false;
    public String pageName="智能检测页";
    /**
     * Parsed from ruleId. It keeps 0 when the id is null or not numeric, because Integer.valueOf
     * throws NumberFormatException in both cases.
     */
    public int ruleIdNumber=0;
    public ProgressBar scanProgressBar;
    public SmartScanAnimView scanAnimView;

    @Override
    public int getContentViewId() {
        return R.layout.activity_smart_scan;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        // Created before the first early return, because showNativeAd, the progress listener and
        // jumpActivity all post to it and onDestroy clears it.
        handler = new Handler();

        // Without the saved agreement the splash screen opens and this one closes, so no scan or
        // ad work starts.
        if (!PrefsCleanUtil.getInstance().getBoolean("user_agreement", false)) {
            startActivity(new Intent(this, CleanSplashActivity.class));
            finish();
            return;
        }

        // Both storage permission and Android data-directory access are needed; otherwise control
        // passes to the main screen through startMainActivity.
        if (PermissionSDK23Utils.isGrantedStoragePermission() && AndroidDataPermissionChecker.isHasAndroidDataPermission(this)) {
            smartScanController = new SmartScanController(this);
            if (getIntent() != null) {
                ruleId = getIntent().getStringExtra("KEY_PARAM1");
                // The rule request runs at the same time as the animation; onError does nothing,
                // so the field keeps its null value.
                HttpClientController.getIntelligentRule(ruleId, new HttpClientController.RequestResultListener2<IntelligentRule>() {

                    @Override
                    public void onSuccess(IntelligentRule response) {
                        intelligentRule = response;
                        startTime = System.currentTimeMillis();
                        if (intelligentRule.isEnableAd) {
                            // The ad check reports back through IsADShow, which decides whether an
                            // ad is actually requested.
                            CleanAdManager.getInstance().isShowAd("smartscan_ad",CleanSmartScanActivity.this);
                        }
                    }
                    @Override
                    public void onError(Throwable arg0, boolean arg1) {
                    }
                });
            }
            // Setting startTime here gives the ad delay a base even before the rule arrives.
            startTime = System.currentTimeMillis();
            scanAnimView.startAnim();
            progressAnimator = ValueAnimator.ofInt(0, 100);
            progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int currentValue = (int) animation.getAnimatedValue();
                    percentText.setText(currentValue+"%");
                    scanProgressBar.setProgress(currentValue);
                    // Only the final frame starts the lookup. The scan runs through
                    // ThreadTaskUtil, and its result comes back to the UI 200 ms later through the
                    // handler, which was created on this screen's thread.
                    if (currentValue == 100){
                        scanAnimView.setFinish(true);
                        ThreadTaskUtil.executeNormalTask("smartScanController-getTargetScanInfo", () -> {
                            scanInfo = smartScanController.getTargetScanInfo(intelligentRule);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The delayed post can arrive after the user leaves; skipping
                                    // it avoids touching views of a finishing screen.
                                    if (isFinishing()) return;
                                    setViewsText(scanInfo);
                                }
                            }, 200);
                        });
                    }
                }
            });
            progressAnimator.setDuration(3000);
            progressAnimator.start();
            descText.setVisibility(View.VISIBLE);
            // Created after the animation starts; it is only used later, when an ad arrives in
            // showNativeAd.
            adHelper = new AutoShowAd();
        } else {
            if (Constants.PRIVATE_LOG_CONTROLER) {
                ToastUitl.show("无权限（测试用～）", 1);
            }
            // startMainActivity also schedules finish() for this screen after 500 ms.
            startMainActivity(new Intent(this, FragmentViewPagerMainActivity.class));
        }
    }

    @Override
    public void initView() {
        // initData reads every one of these fields, so they must be bound before it runs.
        lanternAnimView = (LanternSmartAnimView) obtainView(R.id.v_lantern);
        descText = (TextView) obtainView(R.id.tv_clean_desc);
        percentText = (TextView) obtainView(R.id.tv_clean_percent);
        buttonText = (TextView) obtainView(R.id.tv_clean_btn);
        adContainer = obtainView(R.id.rl_ad_all);
        scanAnimContainer = obtainView(R.id.rl_scan_anim);
        scanProgressBar = (ProgressBar) obtainView(R.id.pb_scan);
        scanAnimView = (SmartScanAnimView) obtainView(R.id.scanAnimView);
        descText.setText("正在智能检测中…");

    }

    @Override
    public void doSomeThingBeforeSetContentView() {}

    @Override
    public void IsADShow(boolean adShowConfig, AdConfigBaseInfo adConfigBaseInfo) {
        adConfigInfo = adConfigBaseInfo;
        // An ad is requested only for adType 3 with the show flag set. The stored adConfigInfo is
        // later read by showNativeAd, so this call must come before any ad is shown.
        if (adConfigInfo != null && adConfigBaseInfo.getDetail() != null
                && adConfigBaseInfo.getDetail().getAdType() == 3 && adShowConfig) {
            CleanAdManager.getInstance().showAd(adConfigBaseInfo,this,null,this);
        }
    }

    @Override
    public void ADonSuccessShowView(String adId, int parentId, String adType) {

    }

    @Override
    public void ADonFailedHideView(String comFrom, int from) {

    }

    @Override
    public void ADonDismissHideView(int from) {

    }

    @Override
    public void ToutiaoAdRequest(boolean isRequestSuccess, List<TTNativeAd> adList, AdConfigBaseInfo adConfigBaseInfo) {
        // Each native-ad callback passes only the first ad of a non-empty successful list to
        // showNativeAd; the express, media and splash callbacks ignore their results.
        if (isRequestSuccess && adList != null && adList.size() > 0) {
            showNativeAd(adList.get(0));
        }
    }

    @Override
    public void TouTiaoTempAdRequest(boolean isRequestSuccess, List<TTNativeExpressAd> adList, AdConfigBaseInfo adConfigBaseInfo) {
    }

    @Override
    public void GDTAdRequest(boolean isRequestSuccess, List<NativeUnifiedADData> adList, AdConfigBaseInfo adConfigBaseInfo) {
        if (isRequestSuccess && adList != null && adList.size() > 0) {
            showNativeAd(adList.get(0));
        }
    }

    @Override
    public void GDTMediaAdRequest(boolean isRequestSuccess, List<NativeExpressADView> adList, AdConfigBaseInfo adConfigBaseInfo) {
    }

    @Override
    public void GDTSplashAdPreload(boolean isRequestSuccess, SplashAD splashAD, AdConfigBaseInfo adConfigBaseInfo) {
    }

    @Override
    public void BaiduAdRequest(boolean isRequestSuccess, List<NativeResponse> adList, AdConfigBaseInfo adConfigBaseInfo) {
        if (isRequestSuccess && adList != null && adList.size() > 0) {
            showNativeAd(adList.get(0));
        }
    }

    @Override
    public void BaiduMediaAdRequest(boolean isRequestSuccess, List<NativeResponse> nrAdList, AdConfigBaseInfo adConfigInfo) {
    }

    public void KSAdRequest(boolean isRequestSuccess, List<KsNativeAd> adList, AdConfigBaseInfo adConfigBaseInfo) {
        if (isRequestSuccess && adList != null && adList.size() > 0) {
            showNativeAd(adList.get(0));
        }
    }

    /**
     * 至少在开始计时1秒后展示
     * @param nativeAd 原始广告对象
     */
    public final void showNativeAd(Object nativeAd) {
        // Reposts itself for the time still missing: if 300 ms have passed since startTime, it
        // retries after 1000 - 300 = 700 ms, and then the check passes.
        if (System.currentTimeMillis() - startTime < 1000) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showNativeAd(nativeAd);
                }
            }, (1000 - (System.currentTimeMillis()- startTime)));
            return;
        }

        // A delayed retry may run after the screen began closing, so nothing is shown then.
        if (isFinishing()) return;
            adContainer.setVisibility(View.VISIBLE);
            AdSourceBean info = new AdSourceBean();
            // Relies on adConfigInfo and its detail set earlier by IsADShow; the ad id and source
            // are wrapped with the provider's raw object for AutoShowAd.
            info.setAdsId(adConfigInfo.getDetail().getAdsId());
            info.setSource(adConfigInfo.getDetail().getResource());
            AdBean aggAd = new AdBean(info);
            aggAd.setOriginAd(nativeAd);
            // Renders the ad into the window's decor view with the smart-scan ad layout; the
            // callbacks below handle close, click and show events.
            adHelper.showAd(this, adConfigInfo.getDetail(),
                    aggAd,
                    getWindow().getDecorView(),
                    R.layout.include_smart_scan_ad_layout,
                    null,
                    new AutoShowAd.AdShowCallback() {
                        @Override
                        public void onAdClosed(AdBean aggAd, AdConfigBaseInfo.DetailBean detailBean) {
                            String tag = LogTags.TAG;
                            // Closing the ad brings back the scan animation that was hidden when
                            // the ad was shown.
                            adContainer.setVisibility(View.GONE);
                            scanAnimContainer.setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void onAdClick(AdBean aggAd, AdConfigBaseInfo.DetailBean detailBean) {
                            String tag = LogTags.TAG;
                            // A click starts a new ad-config check, so a further ad may be
                            // requested and shown through IsADShow.
                            CleanAdManager.getInstance().isShowAd("smartscan_ad",CleanSmartScanActivity.this);
                        }

                        @Override
                        public void onNormalAdShow(AdBean aggAd, AdConfigBaseInfo.DetailBean detailBean) {
                            if(lanternAnimView!=null){
                                // The lantern animation runs only while a normal ad is on screen;
                                // onDestroy stops it.
                                lanternAnimView.startAnim();
                            }
                        }

                        @Override
                        public boolean onPicLoadStart(AdBean aggAd, AdConfigBaseInfo.DetailBean detailBean, String picUrl, int index, int totalSize) {
                            String tag = LogTags.TAG;
                            return false;
                        }

                        @Override
                        public boolean onPicLoaded(AdBean aggAd, AdConfigBaseInfo.DetailBean detailBean, String picUrl, int index, int totalSize) {
                            return false;
                        }
                    });
            // Hides the scan animation while the ad container is visible; onAdClosed reverses
            // this.
            scanAnimContainer.setVisibility(View.GONE);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lanternAnimView != null) {
            lanternAnimView.detroy();
        }
        // Cancelling alone could still deliver listener calls, so the listeners are also removed
        // and the field is nulled.
        if (progressAnimator!= null) {
            progressAnimator.cancel();
            progressAnimator.removeAllUpdateListeners();
            progressAnimator = null;
        }
        if (scanAnimView != null) {
            scanAnimView.destory();
        }
        if (handler != null) {
            // A null token removes every queued runnable on this handler, including delayed
            // finishes, ad retries and the pending result display.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void setViewsText(SmartScanInfo info) {
            // Swaps the percent and progress bar for the action button; the text for each type
            // comes from the branches below.
            percentText.setVisibility(View.GONE);
            scanProgressBar.setVisibility(View.GONE);
            buttonText.setVisibility(View.VISIBLE);
            // Type codes: "1" junk files, "2" memory, "3" and "6" specific messaging apps, "5"
            // deep scan, "4" short video, and "0" server-supplied text and target.
            if (info.type.equals("1")) {
                descText.setText("手机存在大量垃圾，请及时清理");
                buttonText.setText("立即清理");
                reportTitle = "垃圾清理";

            } else if (info.type.equals("2")) {
                descText.setText("手机内存不足，请及时清理");
                buttonText.setText("一键加速");
                reportTitle = "手机加速";

            } else if (info.type.equals("3")) {
                descText.setText("微信空间不足，请及时清理");
                buttonText.setText("立即清理");
                reportTitle = "微信专清";

            } else if (info.type.equals("6")) {
                descText.setText("QQ空间不足，请及时清理");
                buttonText.setText("立即清理");
                reportTitle = "QQ专清";

            } else if (info.type.equals("5")) {
                descText.setText("发现更多深层垃圾，请及时清理");
                buttonText.setText("立即清理");
                reportTitle = "深度清理";

            } else if (info.type.equals("4")) {
                descText.setText("视频空间不足，请及时清理");
                buttonText.setText("立即清理");
                reportTitle = "短视频专清";

            }else if (info.type.equals("0")) {
                // For type "0" the text comes from the scan result; the two bottom flags are then
                // recorded for reporting.
                descText.setText(info.descText);
                buttonText.setText(info.btnText);
                if (info.isLocalBottom){
                    isRemoteBottom = false;
                    isLocalBottom = true;
                } else {
                    isRemoteBottom = true;
                    isLocalBottom = false;
                }
            }
            // The listener captures this result, so a click always jumps by the type shown.
            buttonText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        jumpActivity(info);
                }
            });
            try {
                ruleIdNumber = Integer.valueOf(ruleId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Reports the shown result with the title, page name, numeric rule id and bottom flags
            // worked out above.
            SCEntryReportUtils.reportSmartShow(reportTitle,pageName,ruleIdNumber,isRemoteBottom,isLocalBottom);

    }

    public void jumpActivity(SmartScanInfo info){
        Intent intent = null;
        // Random value in 20..69, added to 180 MB and shifted left by 20 to get bytes. For
        // example, 30 gives (180 + 30) << 20 = 220200960, so the reported size is 200–249 MB.
        int randomAF = new Random().nextInt(50) + 20;
        long temp = (180L + randomAF) << 20;
        if (info.type.equals("1")) {
            intent = new Intent(this, CleaningGarbageActivity.class);
            intent.putExtra("garbageSize",temp);
            intent.putExtra("clean_comefrom", "clean_comefrom_function_push");
            intent.putExtra("clean_content", "clean_content_garbageClean");
            intent.putExtra("clean_action", "scanAndClean");


        } else if (info.type.equals("2")) {
            intent = new Intent(this, CleaningGarbageActivity.class);
            intent.putExtra("clean_comefrom", "clean_comefrom_function_push");
            intent.putExtra("clean_content", "clean_content_memoryClean");
            intent.putExtra("clean_action", "startCleanMemory");
            intent.putExtra("garbageSize", temp);

        } else if (info.type.equals("3")) {
            intent = new Intent(this, CleanWxClearNewActivity.class);
            // The content extra is added only on Android 11 (API 30) and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {//Android 11  30
                intent.putExtra("clean_content", "clean_content_wxClean");
            }
        } else if (info.type.equals("6")) {
            intent = new Intent(this, CleanQqClearActivity.class);

        } else if (info.type.equals("5")) {
            intent = new Intent(this, CleanDeepScanActivity.class);
        } else if (info.type.equals("4")) {
            intent = new Intent(this, CleanShortVideoActivity.class);

        } else if (info.type.equals("0")) {
            //自定义跳转
            if ("clean_content_memoryClean".equals(info.deepLink)) {
                intent = new Intent(this, CleaningGarbageActivity.class);
                intent.putExtra("clean_comefrom", "clean_comefrom_function_push");
                intent.putExtra("clean_content", "clean_content_memoryClean");
                intent.putExtra("clean_action", "startCleanMemory");
                intent.putExtra("garbageSize", temp);
            } else if (info.jumpMode==1){
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(info.deepLink));
            } else {
                try {
                    intent = new Intent(this,Class.forName(info.activityAction));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        // Any failure while starting, including no intent being built or no matching target, falls
        // back to the main screen.
        try{
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        }catch (Exception e){
            e.printStackTrace();
            if (Constants.PRIVATE_LOG_CONTROLER) {
                ToastUitl.showLong("配置出错～～(测试用)");
            }
            startMainActivity(new Intent(this, FragmentViewPagerMainActivity.class));
        }
        // The click report is sent whether the jump or the fallback happened.
        SCEntryReportUtils.reportSmartClick(reportTitle,pageName,ruleIdNumber,isRemoteBottom,isLocalBottom);
        // Finishing 500 ms later lets the new screen start before this one closes; onDestroy's
        // handler clearing drops this if the screen is already being destroyed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        },500);
    }

    public void startMainActivity(Intent intent) {
        // If the main screen is already running, it is reused and a size-refresh event is posted
        // only when the home-title flag is set. Otherwise the intent gets a new-task flag.
        if (FragmentViewPagerMainActivity.isRunning ) {
            if (PrefsCleanUtil.getInstance().getBoolean("homeTitleGarbageClick",false)) {
                EventBus.getDefault().post(new CleanGarbageSizeInfo());
            }
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
        // A separate local Handler is used here, so clearing the field handler in onDestroy does
        // not remove this post; the isFinishing check covers that case.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()){
                     return;
                }
                finish();
            }
        }, 500);
    }
}
