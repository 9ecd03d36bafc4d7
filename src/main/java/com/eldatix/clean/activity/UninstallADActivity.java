/*
 * Shows a centred dialog-style activity with a storage ring built from the intent's progress and
 * freed-size extras, plus one cached native ad. The ad config for the uninstall slot and
 * CachedAdHolder.ad must both exist, or the activity finishes at once. showAd fills one title,
 * description, image and button from whichever of the three SDK ad types was cached. It then binds
 * that SDK's click handling and sends a show report straight away. A click sends a click report
 * and finishes the activity.
 */
package com.eldatix.clean.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.adlibrary.util.AdListUtil;
import com.seldeno.next.common.commonutils.ToolBoxUtil;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.ads.CachedAdHolder;
import com.eldatix.clean.adhelper.AdController;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.view.CleanAdAppComplianceInfoView;
import com.eldatix.clean.view.RoundProgress;
import com.eldatix.toutiao.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class UninstallADActivity extends Activity {
    AdHandler handler;
    /**
     * onAutoClose finishes the activity only while this is false.
     */
    boolean hasClosed = false;
    NativeAdContainer nativeAdContainer;
    RelativeLayout adLayout;

    private void onAutoClose(Message msg) {
        if (!hasClosed) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ToolBoxUtil.disabledDisplayDpiChange(getResources());
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setTheme(R.style.dialog);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//透明状态栏
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // The translucent-status flag is OR'd into the existing flags so that any flags
            // already set are kept.
            layoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | layoutParams.flags);
            getWindow().setAttributes(layoutParams);
        }
        // Together these flags let touches outside the window pass to windows behind it, while
        // this activity still receives an outside-touch event.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        setContentView(R.layout.activity_uninstall_ad);
        initViewAndData();
    }

    public void initViewAndData() {
        // Centres the window at full width and content height, so it sits like a dialog over
        // whatever is behind.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        handler = new AdHandler(this);
        if (getIntent() != null) {
            int progress = getIntent().getIntExtra("progressbar", 0);
            // A missing extra and an explicit 0 both become 60. For example, with no extra the
            // ring shows 60 and takes the first colour band.
            if (progress == 0) {
                progress = 60;
            }
            long reduceSize = getIntent().getLongExtra("reduceSize", 0);

            RoundProgress rp = (RoundProgress) findViewById(R.id.rp_biggarbage_pb);
            TextView tv_biggarbage_pb = (TextView) findViewById(R.id.tv_biggarbage_pb);
            TextView tv_biggarbage_pb_per = (TextView) findViewById(R.id.tv_biggarbage_pb_per);
            TextView tv_desc = (TextView) findViewById(R.id.tv_desc);

            rp.setProgress(progress);
            tv_biggarbage_pb.setText(String.valueOf(progress));

            // Three bands: up to 60, 61 to 80, and above 80. Each sets both labels and the ring's
            // foreground to one opaque colour, and the ring's background to the same RGB at alpha
            // 0x4D.
            if (progress <= 60) {
                tv_desc.setText(Html.fromHtml("刚刚卸载软件释放了<font color='#5FD57B'>" + AppUtil.formetFileSize(reduceSize, false) + "</font>"));
                tv_biggarbage_pb.setTextColor(0xFF5FD57B);
                tv_biggarbage_pb_per.setTextColor(0xFF5FD57B);
                rp.setBgColor(0x4D5FD57B);
                rp.setPerColor(0xFF5FD57B);
            } else if (progress > 60 && progress <= 80) {
                tv_desc.setText(Html.fromHtml("刚刚卸载软件释放了<font color='#FFAD31'>" + AppUtil.formetFileSize(reduceSize, false) + "</font>"));
                tv_biggarbage_pb.setTextColor(0xFFFFAD31);
                tv_biggarbage_pb_per.setTextColor(0xFFFFAD31);
                rp.setBgColor(0x4DFFAD31);
                rp.setPerColor(0xFFFFAD31);
            } else {
                tv_desc.setText(Html.fromHtml("刚刚卸载软件释放了<font color='#F35951'>" + AppUtil.formetFileSize(reduceSize, false) + "</font>"));
                tv_biggarbage_pb.setTextColor(0xFFF35951);
                tv_biggarbage_pb_per.setTextColor(0xFFF35951);
                rp.setBgColor(0x4DF35951);
                rp.setPerColor(0xFFF35951);
            }
        }


        // Closing only finishes the activity; no ad report is sent.
        findViewById(R.id.iv_ad_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        AdConfigBaseInfo adConfigBaseInfoList = AdController.getInstance().getAdConfigBaseInfoList("clean_uninstall_native_ad");
        // Without a config there is no detail for the reports, so the activity finishes and
        // returns before anything reads it.
        if (adConfigBaseInfoList == null) {
            finish();
            return;
        }
        final AdConfigBaseInfo.DetailBean detail = adConfigBaseInfoList.getDetail();
        // The cached object's runtime type picks the SDK branch. An object of any other type
        // matches none of them, so showAd is never called and no ad is bound.
        if (CachedAdHolder.ad == null) {
            finish();
        } else {
            if (CachedAdHolder.ad instanceof NativeResponse) {
                showAd(null, (NativeResponse) CachedAdHolder.ad, null, detail);
            } else if (CachedAdHolder.ad instanceof NativeUnifiedADData) {
                showAd(null, null, (NativeUnifiedADData) CachedAdHolder.ad, detail);
            } else if (CachedAdHolder.ad instanceof TTNativeAd) {
                showAd((TTNativeAd) CachedAdHolder.ad, null, null, detail);
            }
        }
    }

    /**
     * Callers pass exactly one non-null ad. The branches test the NativeResponse first, then the
     * NativeUnifiedADData, then the TTNativeAd, and all three end in the same view fill.
     */
    private void showAd(TTNativeAd ad, NativeResponse nativeAd, NativeUnifiedADData data, final AdConfigBaseInfo.DetailBean detail) {
        TextView tv_ad_title = (TextView) findViewById(R.id.tv_ad_title);
        ImageView iv_ad_logo = (ImageView) findViewById(R.id.iv_ad_logo);
        TextView tv_ad_btn = (TextView) findViewById(com.seldeno.next.R.id.tv_ad_btn);
        TextView tv_ad_desc = (TextView) findViewById(R.id.tv_ad_desc);
        ImageView iv_ad_pic = (ImageView) findViewById(R.id.iv_ad_pic);
        CleanAdAppComplianceInfoView appInfoView = findViewById(R.id.appInfoView);

        adLayout = findViewById(R.id.rl_ad_all);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        String title = "";
        String subTitle = "";
        String imageUrl = "";
        if (nativeAd != null) {
            iv_ad_logo.setImageResource(R.drawable.clean_baidu_logo);
            // This type prefers its description as the headline and its title as the subtitle. If
            // the description is empty, the title fills both; if both are empty, both stay empty.
            if (!TextUtils.isEmpty(nativeAd.getDesc())) {
                title = nativeAd.getDesc();
                subTitle = TextUtils.isEmpty(nativeAd.getTitle()) ? "" : nativeAd.getTitle();
            } else if (!TextUtils.isEmpty(nativeAd.getTitle())) {
                title = nativeAd.getTitle();
                subTitle = nativeAd.getTitle();
            }
            // Download ads get an open label when the package is already installed and a download
            // label otherwise; other ads get a view label.
            if (nativeAd.isNeedDownloadApp()) {
                if (AppUtil.isAppInstalled(CleanAppApplication.getInstance(), nativeAd.getAppPackage())) {
                    tv_ad_btn.setText("点击打开");
                } else {
                    tv_ad_btn.setText("点击下载");
                }
            } else {
                tv_ad_btn.setText("点击查看");
            }

            // The main image is preferred and the icon is the fallback. With neither, an empty URL
            // goes to ImageHelper along with the placeholder drawable.
            if (!TextUtils.isEmpty(nativeAd.getImageUrl())) {
                imageUrl = nativeAd.getImageUrl();
            } else if (!TextUtils.isEmpty(nativeAd.getIconUrl())) {
                imageUrl = nativeAd.getIconUrl();
            }
            // The impression is recorded as soon as the ad is shown. A tap anywhere on the ad
            // layout runs the SDK click, sends the click report and closes.
            nativeAd.recordImpression(adLayout);
            if (adLayout != null) {
                adLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nativeAd.handleClick(v, AdListUtil.isBaiduLimitedOpen());
                        HttpClientController.adClickReport(nativeAd.getAppPackage(), nativeAd.getTitle(), nativeAd.getDesc(), nativeAd.getImageUrl(), detail);
                        finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            // The show report is sent here at display time, not from an SDK exposure callback.
            HttpClientController.adShowReport(nativeAd.getAppPackage(), nativeAd.getTitle(), nativeAd.getDesc(), nativeAd.getImageUrl(), detail);
        } else if (data != null) {
            iv_ad_logo.setImageResource(R.drawable.clean_gdt_logo);
            // Unlike the branch above, this type prefers its title as the headline and its
            // description as the subtitle, and falls back to the description for both.
            if (!TextUtils.isEmpty(data.getTitle())) {
                title = data.getTitle();
                subTitle = TextUtils.isEmpty(data.getDesc()) ? "" : data.getDesc();
            } else if (!TextUtils.isEmpty(data.getDesc())) {
                title = data.getDesc();
                subTitle = data.getDesc();
            }
            if (data.isAppAd()) {
                // App status 1 selects the open label, and any other status selects the download
                // label; non-app ads get the view label.
                if (data.getAppStatus() == 1) {
                    tv_ad_btn.setText("点击打开");
                } else {
                    tv_ad_btn.setText("点击下载");
                }
            } else {
                tv_ad_btn.setText("点击查看");
            }

            NativeUnifiedADAppMiitInfo appMiitInfo = data.getAppMiitInfo();

            // Compliance details are shown only when the SDK supplies them, the view exists and
            // the status is not 1. The SDK logo is then hidden in favour of that view.
            if (appMiitInfo != null && appInfoView != null) {
                if (data.getAppStatus() != 1) {
                    appInfoView.setVisibility(View.VISIBLE);
                    appInfoView.setAppName(appMiitInfo.getAppName());
                    appInfoView.setPrivacyAgreement(appMiitInfo.getPrivacyAgreement());
                    appInfoView.setAuthorName(appMiitInfo.getAuthorName());
                    appInfoView.setAppVersion(appMiitInfo.getVersionName());
                    appInfoView.setPermissionsUrl(appMiitInfo.getPermissionsUrl());
                    appInfoView.setAdvertiser(0);
                    appInfoView.initValue();
                    iv_ad_logo.setVisibility(View.GONE);
                }
            }

            if (!TextUtils.isEmpty(data.getImgUrl())) {
                imageUrl = data.getImgUrl();
            } else if (!TextUtils.isEmpty(data.getIconUrl())) {
                imageUrl = data.getIconUrl();
            }
            if (adLayout != null && data != null && nativeAdContainer != null) {
                List<View> clickableViews = new ArrayList();
                clickableViews.add(adLayout);
                // Only the ad layout is registered as clickable. The logo parameters are given as
                // 0 by 0 when the ad is bound into the container.
                FrameLayout.LayoutParams mNativeAdLogoParams = new FrameLayout.LayoutParams(0, 0);
                data.bindAdToView(this, nativeAdContainer, mNativeAdLogoParams, clickableViews);
                // Only the click callback acts: it reports with no package name and closes.
                // Exposure, error and status changes are ignored.
                data.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {

                    }

                    @Override
                    public void onADClicked() {
                        HttpClientController.adClickReport(null, data.getTitle(), data.getDesc(), data.getImgUrl(), detail);
                        finish();
                    }

                    @Override
                    public void onADError(AdError error) {

                    }

                    @Override
                    public void onADStatusChanged() {

                    }
                });
            }
            // The show report is sent immediately, independent of the onADExposed callback above.
            HttpClientController.adShowReport(null, data.getTitle(), data.getDesc(), data.getImgUrl(), detail);
        } else if (ad != null) {
            // The title is the headline with the description as the subtitle, and the description
            // fills both when the title is empty.
            iv_ad_logo.setImageResource(R.drawable.clean_toutiao_logo);
            if (!TextUtils.isEmpty(ad.getTitle())) {
                title = ad.getTitle();
                subTitle = TextUtils.isEmpty(ad.getTitle()) ? "" : ad.getDescription();
            } else if (!TextUtils.isEmpty(ad.getDescription())) {
                title = ad.getDescription();
                subTitle = ad.getDescription();
            }

            // Interaction type 4 gets the download label, and every other type gets the view
            // label.
            if (ad.getInteractionType() == 4) {
                tv_ad_btn.setText("点击下载");
            } else {
                tv_ad_btn.setText("点击查看");
            }
            // The first entry of the image list is used. An empty list yields no image URL, so the
            // icon is used, and the show and click reports read the same entry.
            if (!TextUtils.isEmpty(firstImageUrl(ad))) {
                imageUrl = firstImageUrl(ad);
            } else if (!TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
                imageUrl = ad.getIcon().getImageUrl();
            }
            // The ad layout serves both as the container and as the clickable view.
            ad.registerViewForInteraction(adLayout, adLayout, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    // A plain click is routed to the creative-click handler, so both kinds of
                    // click send one report and finish.
                    onAdCreativeClick(view, ad);
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    HttpClientController.adClickReport(null, ad.getTitle(), ad.getDescription(), firstImageUrl(ad), detail);
                    finish();
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                }
            });
            // The show report for this type also goes out at display time, using the same
            // first-image URL as the click report.
            HttpClientController.adShowReport(null, ad.getTitle(), ad.getDescription(), firstImageUrl(ad), detail);
        }
        // Shared by all branches; if no branch ran, the title and subtitle are empty and the
        // placeholder image is shown.
        tv_ad_title.setText(title);
        tv_ad_desc.setText(subTitle);
        ImageHelper.displayImage(iv_ad_pic, imageUrl, R.drawable.clean_ad_bg_eeeeee, this);
    }


    /**
     * Returns null for an empty list, which callers handle through TextUtils.isEmpty just like an
     * empty string.
     */
    private static String firstImageUrl(TTNativeAd ad) {
        List<TTImage> images = ad.getImageList();
        return images.isEmpty() ? null : images.get(0).getImageUrl();
    }

    /**
     * Holds the activity weakly, so a pending message does not keep a finished activity alive;
     * messages arriving after collection are dropped.
     */
    static class AdHandler extends Handler {
        WeakReference<UninstallADActivity> activityRef;

        private AdHandler(UninstallADActivity activity) {
            activityRef = new WeakReference<UninstallADActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null) {
                return;
            }
            if (activityRef.get() == null) {
                return;
            }
            activityRef.get().onAutoClose(msg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
