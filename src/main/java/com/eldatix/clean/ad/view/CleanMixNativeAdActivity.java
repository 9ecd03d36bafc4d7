/*
 * Shows one cached native ad for a fixed slot in a full-screen page that closes itself if nothing
 * can be shown. initViewAndData creates the weak handler, wires the close button, and calls
 * initRecommenData. initRecommenData posts a 5 s MSG_FINISH, then loadAd fetches the ad and its
 * config and calls showAd. showAd cancels that timer and fills shared title, description, button,
 * image and icon views for whichever of three SDK object types the ad holds. It then wires click
 * and show reporting for that type. After each ad click, doHandlerMsg shows the click overlay for
 * 2 s, and adObject lets the lifecycle hooks resume and destroy a NativeUnifiedADData ad.
 */
package com.eldatix.clean.ad.view;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.adlibrary.AdManager;
import com.seldeno.adlibrary.bean.AdBean;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.ad.AdImageUtil;
import com.eldatix.clean.adhelper.AdController;
import com.eldatix.clean.umeng.UmengAdReporter;
import com.seldeno.next.util.EventReporter;

import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CleanMixNativeAdActivity extends BaseActivity{

    /**
     * Posted with a 5000 ms delay when loading starts; while it stays queued it will close the
     * page, so a slot with no ready ad shuts itself, and showAd removes it once an ad is shown.
     */
    public static final int MSG_FINISH = 1;
    // shows the overlay that swallows clicks for a short time after an ad click
    public static final int MSG_SHOW_CLICK = 2;
    /**
     * Posted 2000 ms after the overlay is shown, to hide it again.
     */
    public static final int MSG_HIDE_CLICK = 3;

    /**
     * Read from the clean_comefrom intent extra in initViewAndData; null when the extra is absent
     * or there is no intent.
     */
    public String comeFrom;

    /**
     * Created in initViewAndData, so messages can only be posted after that; it reaches the
     * activity only through a weak reference.
     */
    public WeakActivityHandler handler;

    public String pageType = "";

    public boolean initialized = false;

    /**
     * Only set in the NativeUnifiedADData branch of showAd; the resume and destroy hooks act on it
     * only when it holds that type.
     */
    public Object adObject;//优量汇

    /**
     * Overlay view v_out_click; doHandlerMsg makes it visible and clickable for 2 s after an ad
     * click, then sets it GONE.
     */
    public View outClickView;
    @Override
    public int getContentViewId() {
        // Status bar colour and icon style are set before the layout id is handed back.
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(false);
        return R.layout.clean_insirt_page_ad;
    }

    @Override
    public void initViewAndData() {
        if (getIntent() != null) {
            comeFrom = getIntent().getStringExtra("clean_comefrom");
        }
        // The handler must exist before initRecommenData posts MSG_FINISH on it and before any
        // click posts MSG_SHOW_CLICK.
        handler = new WeakActivityHandler(this);
        outClickView = obtainView(R.id.v_out_click);
        View closeView = obtainView(R.id.iv_ad_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAdPage(CleanMixNativeAdActivity.this);
            }
        });
        initRecommenData();
    }

    /**
     * Static entry used by the close button and the click listeners; it finishes the given
     * activity through closePage.
     */
    public static void closeAdPage(CleanMixNativeAdActivity cleanInsertPageActivity) {
        cleanInsertPageActivity.closePage();
    }

    public void initRecommenData() {
        Logger.i(Logger.TAG, "handler", "CleanMixNativeAdActivity---initRecommenData --133-- add ");
        // Auto-close timer: if loadAd finds no ad this message is never removed and the page
        // finishes after 5 s; if an ad is shown, showAd clears it first.
        handler.sendEmptyMessageDelayed(MSG_FINISH, 5000L);
        loadAd("clean_ad_gamespeed_qp_code_backup");
    }

    private void loadAd(String adType) {
        // Fetches a cached ad for this slot key synchronously; the constant 4 and the two flags
        // are passed through as they stand.
        AdBean nativeAd = AdManager.get().getAd(4, adType, true, true);
        // The config lookup is separate from the ad fetch, and either result may be missing.
        AdConfigBaseInfo detailBean = AdController.getInstance().getAdConfigBaseInfoList(adType);
        // Nothing is shown when there is no ad or it carries no SDK object, leaving the pending
        // MSG_FINISH to close the page.
        if (nativeAd != null && nativeAd.getOriginAd() != null) {
            AdConfigBaseInfo.DetailBean detail = null;
            // detail stays null when the config or its detail is missing, so showAd and its
            // callbacks check it before each count or closed-cycle report.
            if (detailBean != null && detailBean.getDetail() != null) {
                detail = detailBean.getDetail();
            }
            showAd(nativeAd, detail);
        }
    }

    /**
     * Static so it holds no implicit reference to the activity; the weak reference lets a finished
     * activity be collected while delayed messages are still queued.
     */
    public static class WeakActivityHandler extends Handler {
        public WeakReference<CleanMixNativeAdActivity> activityRef;

        public WeakActivityHandler(CleanMixNativeAdActivity cleanInsertPageActivity) {
            this.activityRef = new WeakReference<>(cleanInsertPageActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages arriving after the activity has been collected are dropped.
            if (this.activityRef != null && this.activityRef.get() != null) {
                this.activityRef.get().doHandlerMsg(msg);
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
     * Dispatches the three message codes; any other code is ignored.
     */
    public void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case MSG_FINISH:
                closePage();
                break;
            case MSG_SHOW_CLICK:
                // Acts only when the overlay is hidden, so repeated clicks inside the window queue
                // no extra hide: clicks at 0 s and 1 s give one hide at 2 s.
                if (outClickView != null && outClickView.getVisibility() == View.GONE) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMixNativeAdActivity-doHandlerMsg-85-- ignoreClick in 2s");
                    outClickView.setVisibility(View.VISIBLE);
                    outClickView.setClickable(true);
                    handler.sendEmptyMessageDelayed(MSG_HIDE_CLICK, 2000L);
                }
                break;
            case MSG_HIDE_CLICK:
                // Hides only a visible overlay, so later taps are no longer caught by it.
                if (outClickView != null && outClickView.getVisibility() == View.VISIBLE) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMixNativeAdActivity-doHandlerMsg-92-- refreshClick");
                    outClickView.setVisibility(View.GONE);
                }
                break;


        }
    }

    public void doInOnPause() {

    }

    /**
     * Resumes the bound NativeUnifiedADData ad if there is one; any exception is swallowed so the
     * lifecycle callback cannot fail here.
     */
    public void doInOnResume() {
        try {
            if (adObject != null && adObject instanceof NativeUnifiedADData) {
                ((NativeUnifiedADData)adObject).resume();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Releases the NativeUnifiedADData ad; exceptions are swallowed as in doInOnResume.
     */
    public void doInOnDestory() {
        try {
            if (adObject != null && adObject instanceof NativeUnifiedADData) {
                ((NativeUnifiedADData)adObject).destroy();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        // The hook runs before the superclass pause.
        doInOnPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        // The superclass resume runs first, then the ad is resumed.
        super.onResume();
        doInOnResume();
    }

    @Override
    public void onDestroy() {
        Logger.i(Logger.TAG, "wangjun", "CleanInsertPageActivity---onDestroy --561-- ");
        doInOnDestory();
        // Clearing every message stops a queued MSG_FINISH or MSG_HIDE_CLICK from reaching a
        // destroyed page; the weak reference alone would still deliver them until the activity is
        // collected.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back consumes the event and closes the page the same way the close button does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closePage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closePage() {
        finish();
    }

    /**
     * Set in showAd; the NativeResponse branch records impressions on it and the TTNativeAd branch
     * registers it for interaction.
     */
    public RelativeLayout adRootLayout;
    /**
     * Made visible in showAd; the NativeUnifiedADData branch binds the ad into it.
     */
    public NativeAdContainer adContainer;

    private void showAd(AdBean adInfoBean, AdConfigBaseInfo.DetailBean detail) {
        Logger.i(Logger.TAG, "handler", "CleanMixNativeAdActivity---showPageAd --256-- handler remove");
        // Removes the pending 5 s MSG_FINISH, so a shown ad stays until the user closes it or
        // clicks an ad type that closes the page.
        handler.removeCallbacksAndMessages(null);
        TextView titleTv = (TextView) obtainView(R.id.tv_ad_title);
        TextView btnTv = (TextView) obtainView(R.id.tv_ad_btn);
        TextView descTv = (TextView) obtainView(R.id.tv_ad_desc);
        ImageView showImg = (ImageView) obtainView(R.id.iv_ad_pic);
        final FrameLayout ttVideoFrame = obtainView(R.id.clean_recommend_tt_video_frly);
        Object object = adInfoBean.getOriginAd();
        adRootLayout = obtainView(R.id.rl_ad_all);
        adContainer = (NativeAdContainer) obtainView(R.id.native_ad_container);
        adContainer.setVisibility(View.VISIBLE);
        // Text and image sources start empty and are filled by whichever branch matches; the
        // shared block at the end of showAd applies them to the views.
        String title = "";
        String desc = "";
        String imgUrl = "";
        String iconUrl = "";
        ImageView adIcon = obtainView(R.id.iv_ad_icon);
        ImageView adLogo = obtainView(R.id.iv_ad_logo);
        MediaView mediaView = obtainView(R.id.gdt_media_view);
        ImageView mediaIcon = obtainView(R.id.gdt_media_playicon_iv);
        // Three SDK object types are handled; any other type skips every branch and only the empty
        // defaults are applied at the end.
        if (object instanceof NativeResponse) {
            final NativeResponse nativeResponse = (NativeResponse) object;
            adLogo.setImageResource(R.drawable.clean_baidu_logo);
            // The description wins: desc "Fast clean" with an empty title gives desc "Fast clean"
            // and title "", so titleTv shows "Fast clean" and descTv is empty; with only a title,
            // both strings are the title.
            if (!TextUtils.isEmpty(nativeResponse.getDesc())) {
                desc = nativeResponse.getDesc();
                title = !TextUtils.isEmpty(nativeResponse.getTitle()) ? nativeResponse.getTitle() : "";
            } else if (!TextUtils.isEmpty(nativeResponse.getTitle())) {
                desc = nativeResponse.getTitle();
                title = nativeResponse.getTitle();
            }
            // The button label depends on whether the ad downloads an app and, if so, whether that
            // package is already installed.
            if (nativeResponse.isDownloadApp()) {
                if (AppUtil.isAppInstalled(CleanAppApplication.getInstance(), nativeResponse.getAppPackage())) {
                    btnTv.setText("点击打开");
                } else {
                    btnTv.setText("点击下载");
                }
            } else {
                btnTv.setText("点击查看");
            }
            // The main image wins and is sized from the response's picture dimensions, with the
            // icon falling back to it; with no main image, the icon URL fills both.
            if (!TextUtils.isEmpty(nativeResponse.getImageUrl())) {
                imgUrl = nativeResponse.getImageUrl();
                AdImageUtil.adaptSelfRenderingImageWithWidth(showImg, nativeResponse.getMainPicWidth(), nativeResponse.getMainPicHeight());
                iconUrl = !TextUtils.isEmpty(nativeResponse.getIconUrl()) ? nativeResponse.getIconUrl() : nativeResponse.getImageUrl();
            } else if (!TextUtils.isEmpty(nativeResponse.getIconUrl())) {
                imgUrl = nativeResponse.getIconUrl();
                iconUrl = nativeResponse.getIconUrl();
            }
            // The impression is recorded against the root layout at once, not in a callback.
            nativeResponse.recordImpression(adRootLayout);
            // The show count and closed-cycle report need the config detail; AdManager is told of
            // the show regardless.
            if (detail != null) {
                CleanAdManager.getInstance().updateAdShowCount(detail.getAdsCode(), adInfoBean.getAdParam().getAdsId());
                UmengAdReporter.umengShowClosedCycleAd(detail.getAdsCode());
            }
            AdManager.get().onAdShow(adInfoBean, false);
            // Listeners are attached only if the root layout was found, and one listener is shared
            // by five views.
            if (adRootLayout != null) {
                final AdConfigBaseInfo.DetailBean finalDetail = detail;
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nativeResponse.handleClick(v);
                        AdManager.get().onAdClick(adInfoBean);
                        HttpClientController.adClickListReport(nativeResponse.getAppPackage(), nativeResponse.getTitle(), nativeResponse.getDesc(), nativeResponse.getImageUrl(), finalDetail);
                        // App-download ads close the page right after the click, and
                        // MSG_SHOW_CLICK is still posted afterwards.
                        if (nativeResponse.isDownloadApp()) {
                            closeAdPage(CleanMixNativeAdActivity.this);
                        }
                        if (finalDetail != null) {
                            UmengAdReporter.umengClickClosedCycleAd(finalDetail.getAdsCode());
                        }
                        handler.sendEmptyMessage(MSG_SHOW_CLICK);
                    }
                };
                adIcon.setOnClickListener(clickListener);
                titleTv.setOnClickListener(clickListener);
                descTv.setOnClickListener(clickListener);
                showImg.setOnClickListener(clickListener);
                btnTv.setOnClickListener(clickListener);
            }
            // The list report runs even when detail is null, which is passed through as is.
            HttpClientController.adShowListReport(nativeResponse.getAppPackage(), nativeResponse.getTitle(), nativeResponse.getDesc(), nativeResponse.getImageUrl(), detail);
        } else if (object instanceof NativeUnifiedADData) {
            final NativeUnifiedADData adItem = (NativeUnifiedADData) object;
            // Kept so onResume and onDestroy can resume and destroy this ad.
            adObject = adItem;
            adLogo.setImageResource(R.drawable.clean_gdt_logo);
            // Here the title wins and goes to desc, so titleTv shows the ad title and descTv its
            // description; with only a description, both get it.
            if (!TextUtils.isEmpty(adItem.getTitle())) {
                desc = adItem.getTitle();
                title = !TextUtils.isEmpty(adItem.getDesc()) ? adItem.getDesc() : "";
            } else if (!TextUtils.isEmpty(adItem.getDesc())) {
                desc = adItem.getDesc();
                title = adItem.getDesc();
            }
            if (adItem.isAppAd()) {
                // An app status of 1 selects the open label, and any other status selects the
                // download label.
                if (adItem.getAppStatus() == 1) {
                    btnTv.setText("点击打开");
                } else {
                    btnTv.setText("点击下载");
                }
            } else {
                btnTv.setText("点击查看");
            }
            if (!TextUtils.isEmpty(adItem.getImgUrl())) {
                imgUrl = adItem.getImgUrl();
                AdImageUtil.adaptSelfRenderingImageWithWidth(showImg, adItem.getPictureWidth(), adItem.getPictureHeight());
                iconUrl = !TextUtils.isEmpty(adItem.getIconUrl()) ? adItem.getIconUrl() : adItem.getImgUrl();
            } else if (!TextUtils.isEmpty(adItem.getIconUrl())) {
                imgUrl = adItem.getIconUrl();
                iconUrl = adItem.getIconUrl();
            }
            int width = 0;
            int height = 0;
            // adItem is non-null by the instanceof check, so this guards only the two looked-up
            // views.
            if (adRootLayout != null && adItem != null && adContainer != null) {
                //绑定相关联的View，可以响应点击事件的View列表
                final List<View> clickableViews = new ArrayList<>();
                clickableViews.add(adIcon);
                clickableViews.add(titleTv);
                clickableViews.add(descTv);
                clickableViews.add(showImg);
                clickableViews.add(btnTv);
                // Both are reset to 0, so the layout params passed to bindAdToView are 0 by 0.
                width = 0;
                height = 0;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                // The SDK takes over click handling for the five listed views inside adContainer;
                // no OnClickListener is set on them here.
                adItem.bindAdToView(CleanMixNativeAdActivity.this,
                        adContainer,
                        params, clickableViews);
                // Show bookkeeping runs at bind time, while the list and closed-cycle show reports
                // wait for onADExposed.
                AdManager.get().onAdShow(adInfoBean, false);
                final AdConfigBaseInfo.DetailBean finalDetail3 = detail;
                if (finalDetail3 != null) {
                    CleanAdManager.getInstance().updateAdShowCount(finalDetail3.getAdsCode(), adInfoBean.getAdParam().getAdsId());
                }
                // The callbacks capture finalDetail3, which may be null, and read their report
                // fields from the ad itself.
                adItem.setNativeAdEventListener(new NativeADEventListener() {

                    @Override
                    public void onADExposed() {
                        EventReporter.onEvent(CleanMixNativeAdActivity.this, "clean_gdtcpchecking_thesame_show_strip");
                        HttpClientController.adShowListReport(null, adItem.getTitle(), adItem.getDesc(), adItem.getImgUrl(), finalDetail3);
                        if (finalDetail3 != null) {
                            UmengAdReporter.umengShowClosedCycleAd(finalDetail3.getAdsCode());
                        }
                    }

                    @Override
                    public void onADStatusChanged() {

                    }

                    @Override
                    public void onADClicked() {
                        HttpClientController.adClickListReport(null, adItem.getTitle(), adItem.getDesc(), adItem.getImgUrl(), finalDetail3);
                        if (finalDetail3 != null) {
                            UmengAdReporter.umengClickClosedCycleAd(finalDetail3.getAdsCode());
                        }
                        AdManager.get().onAdClick(adInfoBean);
                        handler.sendEmptyMessage(MSG_SHOW_CLICK);
                        // App ads close the page unless their pattern type is 2; both returns
                        // simply end the callback, as does falling through for non-app ads.
                        if (adItem.isAppAd()) {
                            if (adItem.getAdPatternType() != 2) {
                                closeAdPage(CleanMixNativeAdActivity.this);
                                return;
                            }
                            return;
                        }
                    }

                    @Override
                    public void onADError(AdError error) {

                    }

                });
                // Pattern type 2 with all three views present shows the MediaView and play icon in
                // place of the still image until the media listener reports load, completion or
                // error.
                if (adItem.getAdPatternType() == 2 && showImg != null && mediaView != null && mediaIcon != null) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHeadAdView-getGDTSelfRenderClick-741-- ");
                    mediaView.setVisibility(View.VISIBLE);
                    mediaIcon.setVisibility(View.VISIBLE);
                    showImg.setVisibility(View.INVISIBLE);
                    VideoOption.Builder builder = new VideoOption.Builder();
                    // The auto-play policy value 1 is passed to the SDK as it stands.
                    builder.setAutoPlayPolicy(1);
                    adItem.bindMediaView(mediaView, builder.build(), new NativeADMediaListener() {
                        @Override
                        public void onVideoInit() {

                        }

                        @Override
                        public void onVideoLoading() {
                        }

                        @Override
                        public void onVideoReady() {

                        }

                        @Override
                        public void onVideoLoaded(int videoDuration) {
                            // Once loaded, the play icon is hidden and the MediaView stays over
                            // the hidden image.
                            mediaView.setVisibility(View.VISIBLE);
                            mediaIcon.setVisibility(View.GONE);
                            showImg.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onVideoStart() {
                        }

                        @Override
                        public void onVideoPause() {
                        }

                        @Override
                        public void onVideoResume() {
                        }

                        @Override
                        public void onVideoCompleted() {
                            // Completion and error both fall back to the still image, which the
                            // shared block at the end of showAd has loaded.
                            mediaView.setVisibility(View.GONE);
                            mediaIcon.setVisibility(View.GONE);
                            showImg.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onVideoError(AdError error) {
                            mediaView.setVisibility(View.GONE);
                            mediaIcon.setVisibility(View.GONE);
                            showImg.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onVideoStop() {

                        }

                        @Override
                        public void onVideoClicked() {
                        }

                    });
                }
            }
            // Logged for every NativeUnifiedADData ad, even when the views were missing and
            // nothing was bound.
            EventReporter.onEvent(this, "clean_gdtcpchecking_show_strip");
        } else if (object instanceof TTNativeAd) {
            final TTNativeAd ttAdObject = (TTNativeAd) object;
            adLogo.setImageResource(R.drawable.clean_toutiao_logo);
            // The title wins as desc; since the title was just checked non-empty, title always
            // takes getDescription(), which may itself be empty.
            if (!TextUtils.isEmpty(ttAdObject.getTitle())) {
                desc = ttAdObject.getTitle();
                title = !TextUtils.isEmpty(ttAdObject.getTitle()) ? ttAdObject.getDescription() : "";
            } else if (!TextUtils.isEmpty(ttAdObject.getDescription())) {
                desc = ttAdObject.getDescription();
                title = ttAdObject.getDescription();
            }
            if (ttAdObject.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                btnTv.setText("点击下载");
            } else {
                btnTv.setText("点击查看");
            }
            // The shared block at the end of showAd sets these same values again.
            titleTv.setText(desc);
            descTv.setText(title);
            // The first image supplies imgUrl, and its size is applied only outside video mode;
            // iconUrl stays empty when the icon has no URL, unlike the other branches, which fall
            // back to the main image.
            if (!TextUtils.isEmpty(ttAdObject.getImageList().get(0).getImageUrl())) {
                imgUrl = (ttAdObject.getImageList().get(0)).getImageUrl();
                if (ttAdObject.getImageMode() != TTAdConstant.IMAGE_MODE_VIDEO) {
                    TTImage image = ttAdObject.getImageList().get(0);
                    AdImageUtil.adaptSelfRenderingImageWithWidth(showImg, image.getWidth(), image.getHeight());
                }
                if (!TextUtils.isEmpty(ttAdObject.getIcon().getImageUrl())) {
                    iconUrl = ttAdObject.getIcon().getImageUrl();
                }
            } else if (!TextUtils.isEmpty(ttAdObject.getIcon().getImageUrl())) {
                imgUrl = ttAdObject.getIcon().getImageUrl();
                iconUrl = ttAdObject.getIcon().getImageUrl();
            }
            // The icon is displayed here, then again as a circle by the shared block at the end.
            ImageHelper.displayImage(adIcon, iconUrl, R.drawable.clean_ad_bg_eeeeee, this);
            // Video mode swaps the still image for the SDK's ad view inside ttVideoFrame.
            if (ttAdObject.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "HurryFinishDoneActivity-showPageAd-347-- 视频类型");
                showImg.setVisibility(View.GONE);
                ttVideoFrame.setVisibility(View.VISIBLE);
                View video = ttAdObject.getAdView();
                // An Android view can have only one parent, so it is added only while unattached;
                // otherwise the frame keeps its current children.
                if (video != null && video.getParent() == null) {
                    ttVideoFrame.removeAllViews();
                    ttVideoFrame.addView(video);
                }
            } else {
                Logger.i(Logger.TAG, Logger.ZYTAG, "HurryFinishDoneActivity-showPageAd-359-- 普通类型");
                // The shared block later loads the same URL into showImg again.
                ImageHelper.displayImage(showImg, imgUrl, R.drawable.clean_ad_bg_eeeeee, this);
                ttVideoFrame.setVisibility(View.GONE);
                showImg.setVisibility(View.VISIBLE);
            }
            // The video frame is clickable too, so taps on video ads are reported.
            final List<View> clickableViews = new ArrayList<>();
            clickableViews.add(adIcon);
            clickableViews.add(titleTv);
            clickableViews.add(descTv);
            clickableViews.add(showImg);
            clickableViews.add(btnTv);
            clickableViews.add(ttVideoFrame);
            // The same list serves as both the click views and the creative views, and onAdClicked
            // forwards to onAdCreativeClick, so both kinds of click share one reporting path.
            ttAdObject.registerViewForInteraction(adRootLayout, clickableViews, clickableViews, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    onAdCreativeClick(view, ad);
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    HttpClientController.adClickListReport(null, ad.getTitle(), ad.getDescription(), ad.getImageList().get(0).getImageUrl(), detail);
                    if (detail != null) {
                        UmengAdReporter.umengClickClosedCycleAd(detail.getAdsCode());
                    }
                    AdManager.get().onAdClick(adInfoBean);
                    handler.sendEmptyMessage(MSG_SHOW_CLICK);
                    // Only non-video download ads close the page after a click.
                    if (ttAdObject.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD && ttAdObject.getImageMode() != TTAdConstant.IMAGE_MODE_VIDEO) {
                        closePage();
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    HttpClientController.adShowListReport(null, ttAdObject.getTitle(), ttAdObject.getDescription(), ttAdObject.getImageList().get(0).getImageUrl(), detail);
                    if (detail != null) {
                        UmengAdReporter.umengShowClosedCycleAd(detail.getAdsCode());
                        CleanAdManager.getInstance().updateAdShowCount(detail.getAdsCode(), adInfoBean.getAdParam().getAdsId());
                    }
                    AdManager.get().onAdShow(adInfoBean, false);
                }

            });
        }
        // Runs for every branch: desc fills the title view and title fills the description view,
        // then both images load with the same placeholder drawable.
        titleTv.setText(desc);
        descTv.setText(title);
        ImageHelper.displayImage(showImg, imgUrl, R.drawable.clean_ad_bg_eeeeee, this);
        ImageHelper.displayImageCircle(adIcon, iconUrl, R.drawable.clean_ad_bg_eeeeee, this);
    }
}
