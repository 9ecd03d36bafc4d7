/*
 * Shows one aggregated native ad as a half-screen fragment on the finish page, rendering whichever
 * SDK object the AdBean wraps. newInstance stores the ad, its config detail, the content key, the
 * style and the long-picture flag before attach, because getContentViewId and initView read them
 * to pick a layout, font sizes and the button pulse range. initData then posts to the root layout,
 * fits it to the picture when the long-picture layout is used, and dispatches on the origin ad
 * type to one of three show methods. Each of these fills the texts, images and button label, picks
 * click views from the CleanDoneConfigBean found by content, and reports shows and clicks. Every
 * click sends message 1 to FragmentHandler, which makes outClickView visible and clickable for two
 * seconds. The fragment lifecycle hooks forward resume, pause and destroy only to the
 * NativeUnifiedADData ad kept in gdtAd.
 */
package com.eldatix.clean.adclosedcyclehelper;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.adlibrary.AdManager;
import com.seldeno.adlibrary.util.AdListUtil;
import com.seldeno.adlibrary.bean.AdBean;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonwidget.banner.DensityUtils;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.ads.AdExposureReporter;
import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.ad.AdImageUtil;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.cleandone.bean.CleanDoneConfigBean;
import com.eldatix.clean.compliancetion.ComplianceController;
import com.eldatix.clean.compliancetion.FinishPageCloseSwitch;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.umeng.UmengAdReporter;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.view.CleanAdAppComplianceInfoView;
import com.eldatix.clean.view.ShimmerDrawableLayout;
import com.eldatix.toutiao.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * State is filled in two phases: newInstance sets the ad, detail, content, style and long-picture
 * flag, and initView binds the views. The show methods called from initData rely on both phases
 * being done.
 */
public class CleanHurryFinishDoneAdFragment extends BaseFragment {

    private ImageView iconView;
    private TextView titleView;
    private TextView descView;
    private ImageView picView;
    private ViewGroup adRootLayout;
    private ImageView logoView;

    /**
     * Created in initView on the thread that runs it; the click callbacks send message 1 through
     * it, and handleDoneMessage then sends message 2 through it after the delay.
     */
    FragmentHandler handler;
    private TextView actionButton;
    /**
     * Animates the action button's text size. It is built in initView and started by each show
     * method, and onDestroy cancels it.
     */
    ValueAnimator pulseAnimator;
    private AdConfigBaseInfo.DetailBean adDetail;
    private AdBean aggAd;
    /**
     * Set only by showGdtPageAd. While it is null, the resume, pause and destroy helpers do
     * nothing.
     */
    private NativeUnifiedADData gdtAd;
    private NativeAdContainer nativeAdContainer;
    private CleanAdAppComplianceInfoView complianceView;
    /**
     * Lookup key passed to getFinishConfigBeanByContent, whose result decides which views take
     * clicks.
     */
    private String content;
    /**
     * Read only by getContentViewId: 0 selects the basic layout, 3 the high2 layout, and any other
     * value the high layout. The long-picture flag overrides all of them.
     */
    private int style;
    private final int styleOne = 1;
    private final int styleTwo = 2;
    private ShimmerDrawableLayout shimmerLayout;
    private FrameLayout videoFrame;
    private MediaView mediaView;
    private ImageView playIconView;
    /**
     * Made visible and clickable for two seconds after each ad click, then hidden again by message
     * 2.
     */
    private View outClickView;
    /**
     * Decided in newInstance by AdManager.isAdCorrect. It selects the long-picture layout, smaller
     * older-mode font sizes, a different pulse range, and the resize in reSetLongPicView.
     */
    private boolean showLongPic;

    public void setShowLongPic(boolean showLongPic) {
        this.showLongPic = showLongPic;
    }

    /**
     * All setters run before the fragment is attached, because the layout id and initView depend
     * on style and showLongPic. The ad info refresh runs only when the detail bean has a non-empty
     * common switch list, and it reads aiTiAd's ad param. aiTiAd is also passed to isAdCorrect,
     * which decides showLongPic.
     */
    public static CleanHurryFinishDoneAdFragment newInstance(AdBean aiTiAd, AdConfigBaseInfo.DetailBean adDetailBaseBean, String content, int style) {
        CleanHurryFinishDoneAdFragment fragment = new CleanHurryFinishDoneAdFragment();
        Logger.exi("CleanAd", "CleanHurryFinishDoneAdFragment newInstance 半全屏fragment " + aiTiAd);
        if (adDetailBaseBean != null && adDetailBaseBean.getCommonSwitch() != null && adDetailBaseBean.getCommonSwitch().size() > 0) {
            com.eldatix.clean.ads.AdInfoHelper.refreshAdInfo(adDetailBaseBean, aiTiAd.getAdParam());
        }
        fragment.setAdInfo(aiTiAd, adDetailBaseBean);
        fragment.setContent(content);
        fragment.setStyle(style);
        fragment.setShowLongPic(AdManager.get().isAdCorrect(aiTiAd, "原生广告-长图"));
        return fragment;
    }

    /**
     * A two-step click guard. Message 1 acts only when outClickView is GONE: it shows the view,
     * makes it clickable and schedules message 2 for 2000 ms later. Message 2 hides the view only
     * if it is still VISIBLE. A second ad click inside the window finds the view already VISIBLE,
     * so it neither reschedules nor extends the two seconds.
     */
    private void handleDoneMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (outClickView != null && outClickView.getVisibility() == View.GONE) {
                    Logger.exi(Logger.ZYTAG, "CleanHurryFinishDoneAdFragment-doHandlerMsg-85-- ignoreClick in 2s");
                    outClickView.setVisibility(View.VISIBLE);
                    outClickView.setClickable(true);
                    handler.sendEmptyMessageDelayed(2, 2000);
                }
                break;
            case 2:
                if (outClickView != null && outClickView.getVisibility() == View.VISIBLE) {
                    Logger.exi(Logger.ZYTAG, "CleanHurryFinishDoneAdFragment-doHandlerMsg-92-- refreshClick");
                    outClickView.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Example: style 1 with showLongPic false skips the long-picture branch, is neither 0 nor 3,
     * and returns fragment_hurry_finish_ad_style_high. Any style with showLongPic true returns the
     * long-picture layout.
     */
    @Override
    public int getContentViewId() {
        Logger.exi(Logger.ZYTAG, "CleanHurryFinishDoneAdFragment-getContentViewId-130-", style, showLongPic);
        if (showLongPic) {
            return R.layout.fragment_hurry_finish_ad_style_high2_long_pic;
        }
        if (style == 0) {
            return R.layout.fragment_hurry_finish_ad;
        } else if (style == 3) {
            return R.layout.fragment_hurry_finish_ad_style_high2;
        } else {
            return R.layout.fragment_hurry_finish_ad_style_high;
        }
    }

    @Override
    public void initView() {
        Logger.exi("CleanAd", "CleanHurryFinishDoneAdFragment initView 半全屏fragment ");
        // Must exist before any show method registers click callbacks, since those send message 1
        // through it.
        handler = new FragmentHandler(this);
        iconView = (ImageView) obtainView(R.id.iv_ad_icon);
        titleView = (TextView) obtainView(R.id.tv_ad_title);
        descView = (TextView) obtainView(R.id.tv_ad_desc);
        picView = (ImageView) obtainView(R.id.iv_ad_pic);
        adRootLayout = (ViewGroup) obtainView(R.id.rl_ad_all);
        logoView = (ImageView) obtainView(R.id.iv_ad_logo);
        nativeAdContainer = (NativeAdContainer) obtainView(R.id.native_ad_container);
        mediaView = (MediaView) obtainView(R.id.gdt_media_view);
        playIconView = (ImageView) obtainView(R.id.gdt_media_playicon_iv);
        actionButton = (TextView) obtainView(com.seldeno.next.R.id.tv_ad_btn);

        // Pulse range in dp, from the start value to the end value and back once. Normal mode uses
        // 20.5 to 15 and the long picture 16 to 20. Older mode replaces both pairs: 28 to 20, or
        // 22 to 17 with the long picture.
        float valueStart = 20.5f;
        float valueEnd = 15f;
        if (showLongPic) {
            valueStart = 16f;
            valueEnd = 20f;
        }
        if (isOlderMode) {
            valueStart = 28.0f;
            valueEnd = 20.0f;
            if (showLongPic) {
                valueStart = 22.0f;
                valueEnd = 17.0f;
            }
        }

        // With repeat count 1 and REVERSE, one run waits 1000 ms, spends 600 ms moving toward
        // valueEnd, then 600 ms moving back. The text therefore ends at valueStart about 2.2 s
        // after start() is called.
        pulseAnimator = ValueAnimator.ofFloat(valueStart, valueEnd);
        pulseAnimator.setDuration(600);
        pulseAnimator.setRepeatCount(1);
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator.setStartDelay(1000);
        pulseAnimator.addUpdateListener(valueAnimator -> {
            float value = (float) valueAnimator.getAnimatedValue();
            Logger.exi("dev_tag", "CleanHurryFinishDoneAdFragment---onAnimationUpdate ---- 149 -- value = " + value);
            // Animated values are applied in dp, while the fixed older-mode sizes set at the end
            // of initView use the default unit of setTextSize.
            actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, value);
        });

        shimmerLayout = (ShimmerDrawableLayout) obtainView(R.id.sl_anim);
        outClickView = obtainView(R.id.v_out_click);
        videoFrame = (FrameLayout) obtainView(R.id.clean_recommend_tt_video_frly);
        complianceView = (CleanAdAppComplianceInfoView) obtainView(R.id.appInfoView);
        View closeBtn = obtainView(R.id.iv_ad_close);
        // Closes through the host activity, which the cast requires to be a
        // HurryFinishDoneActivity. It then destroys the GDT ad straight away. onDestroy calls
        // doInOnDestory a second time later.
        closeBtn.setOnClickListener(v -> {
            ((HurryFinishDoneActivity) getActivity()).close();
            doInOnDestory();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The close button is visible only while the compliance controller reports the finish-page
        // close switch as open; otherwise it is GONE and takes no space.
        FinishPageCloseSwitch grcBeann = new FinishPageCloseSwitch();
        if (ComplianceController.getInstance().isGrcSwitchStateOpen(grcBeann)) {
            closeBtn.setVisibility(View.VISIBLE);
        } else {
            closeBtn.setVisibility(View.GONE);
        }

        // Older mode also enlarges the static title, description and button sizes, with smaller
        // values for the long-picture layout. The pulse then animates the button from its own
        // start value.
        if (isOlderMode) {
            if (showLongPic) {
                titleView.setTextSize(22);
                descView.setTextSize(16);
                actionButton.setTextSize(22);
            } else {
                titleView.setTextSize(28);
                descView.setTextSize(22);
                actionButton.setTextSize(28);
            }
        }
    }

    public void setAdInfo(AdBean aiTiAd, AdConfigBaseInfo.DetailBean adDetailBaseBean) {
        this.aggAd = aiTiAd;
        this.adDetail = adDetailBaseBean;
    }

    /** A vertical swipe over the page acts as a tap on the ad's button. */
    public void handleGestureEvent() {
        if (actionButton != null) {
            actionButton.performClick();
        }
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    @Override
    public void initData() {
        // The work is posted to adRootLayout so that it runs after layout. reSetLongPicView reads
        // the root's width and height, which are still 0 before the first layout pass.
        adRootLayout.post(new Runnable() {
            @Override
            public void run() {
                if (showLongPic) {
                    reSetLongPicView();
                }
                Logger.exi("CleanAd", "CleanHurryFinishDoneAdFragment initData aggAd " + aggAd);
                // Only one show method runs, chosen by the SDK class of the wrapped origin ad. A
                // type outside the three leaves the views unfilled without finishing the activity.
                // An exception thrown while rendering finishes the activity, and so does a null
                // aggAd.
                if (aggAd != null) {
                    try {
                        if (aggAd.getOriginAd() instanceof NativeResponse) {
                            NativeResponse originAd = (NativeResponse) aggAd.getOriginAd();
                            showBaiduPageAd(originAd);
                        } else if (aggAd.getOriginAd() instanceof NativeUnifiedADData) {
                            NativeUnifiedADData originAd = (NativeUnifiedADData) aggAd.getOriginAd();
                            showGdtPageAd(originAd);
                        } else if (aggAd.getOriginAd() instanceof TTNativeAd) {
                            TTNativeAd originAd = (TTNativeAd) aggAd.getOriginAd();
                            showToutiaoPageAd(originAd);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                } else {
                    getActivity().finish();
                }
            }
        });


    }

    /**
     * Fits the root layout to the picture's aspect ratio, centred in the root's current size with
     * 8 dp padding on the limiting side. It needs aggAd set and the root already measured, which
     * the post in initData provides.
     */
    public void reSetLongPicView() {
        int padding = DensityUtils.dp2px(CleanAppApplication.getInstance(), 8);

        if (!showLongPic) {
            Logger.exi(Logger.ZYTAG, "CleanHurryFinishDoneAdFragment-reSetLongPicView-252-不是长图布局");
            return;
        }
        float width = 0f;
        float height = 0f;
        // Takes the picture size from whichever SDK object is wrapped; for a TTNativeAd it uses
        // the first entry of the image list. Any other type leaves width and height at 0.
        if (aggAd.getOriginAd() instanceof NativeResponse) {
            NativeResponse originAd = (NativeResponse) aggAd.getOriginAd();
            width = originAd.getMainPicWidth();
            float mainPicHeight = originAd.getMainPicHeight();
            height = mainPicHeight;
        } else if (aggAd.getOriginAd() instanceof NativeUnifiedADData) {
            NativeUnifiedADData originAd = (NativeUnifiedADData) aggAd.getOriginAd();
            width = originAd.getPictureWidth();
            int pictureHeight = originAd.getPictureHeight();
            height = pictureHeight;
        } else if (aggAd.getOriginAd() instanceof TTNativeAd) {
            TTNativeAd originAd = (TTNativeAd) aggAd.getOriginAd();
            int imageWidth = ((TTImage) originAd.getImageList().get(0)).getWidth();
            int imageHeight = ((TTImage) originAd.getImageList().get(0)).getHeight();
            width = imageWidth;
            height = imageHeight;
        }

        float layoutWidth = adRootLayout.getWidth();
        float layoutHeight = adRootLayout.getHeight();
        Logger.exi(Logger.ZYTAG, "CleanHurryFinishDoneAdFragment-布局宽高-203-", layoutWidth, layoutHeight);
        Logger.exi(Logger.ZYTAG, "CleanHurryFinishDoneAdFragment-图的宽高-204-", width, height);

        // Both sides are divided by 10 only when the picture is taller than the layout. The ratio
        // is unchanged, so the fitted size below comes out the same either way.
        if (height > layoutHeight) {
            height = height / 10;
            width = width / 10;
        }

        //按布局高度放缩后，判断图片宽度是否超出布局宽度
        boolean isLand = layoutHeight * width / height > layoutWidth;


        // The cast requires the parent of adRootLayout to be a FrameLayout. The new size and
        // margins are written into these same params.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) adRootLayout.getLayoutParams();
        int leftMargin = 0;
        int topMargin = 0;
        float finialWidth;
        float finialHeight;
        Logger.exi(Logger.ZYTAG, "CleanHurryFinishDoneAdFragment--282-isLand--", isLand);
        // Worked example: layout 1000 x 1600, picture 1080 x 1920, 8 dp taken as 24 px. The
        // picture is taller than the layout, so it becomes 108 x 192. 1600 * 108 / 192 = 900,
        // which is not over 1000, so isLand is false. Height becomes 1600 - 48 = 1552 and width
        // 108 / 192 * 1552 = 873.
        if (isLand) {
            finialWidth = layoutWidth - padding - padding;
            finialHeight = height / width * finialWidth;
        } else {
            finialHeight = layoutHeight - padding - padding;
            finialWidth = width / height * finialHeight;
        }

        // Centres the fitted box. In the example the margins are (1000 - 873) / 2 = 63 and (1600 -
        // 1552) / 2 = 24.
        leftMargin = (int) ((layoutWidth - finialWidth) / 2);
        topMargin = (int) ((layoutHeight - finialHeight) / 2);
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;

        Logger.exi(Logger.ZYTAG, "CleanHurryFinishDoneAdFragment-reSetLongPicView-306-", finialWidth, finialHeight);

        layoutParams.width = (int) finialWidth;
        layoutParams.height = (int) finialHeight;

        // Needed so the changed width, height and margins take effect on the next layout pass.
        adRootLayout.requestLayout();
    }

    /**
     * Renders a TTNativeAd and hands the chosen views to the SDK. Clicks and shows then arrive
     * through the interaction listener rather than plain click listeners.
     */
    public void showToutiaoPageAd(TTNativeAd toutiaoPageAd) {
        Logger.exi("CleanAd", "CleanHurryFinishDoneAdFragment-showToutiaoPageAd-104-- 广告曝光");
        // The shimmer begins after 1000 ms, and the button pulse also waits its own 1000 ms start
        // delay, so both effects start together.
        shimmerLayout.startAnimDelay(1000);
        pulseAnimator.start();

        logoView.setImageResource(R.drawable.clean_toutiao_logo);
        CleanDoneConfigBean cleanDoneConfigBean = CleanAdManager.getInstance().getFinishConfigBeanByContent(content);
        String title = "";
        String desc = "";
        // The ad title is preferred as the title. When it is empty, the description fills both
        // fields, and when both are empty both fields stay empty strings.
        if (!TextUtils.isEmpty(toutiaoPageAd.getTitle())) {
            title = toutiaoPageAd.getTitle();
            if (!TextUtils.isEmpty(toutiaoPageAd.getTitle())) {
                desc = toutiaoPageAd.getDescription();
            }
        } else if (!TextUtils.isEmpty(toutiaoPageAd.getDescription())) {
            title = toutiaoPageAd.getDescription();
            desc = toutiaoPageAd.getDescription();
        }
        // Download-type interactions get the download label; every other interaction type gets the
        // view label.
        if (toutiaoPageAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            actionButton.setText("点击下载");
        } else {
            actionButton.setText("点击查看");
        }

        String picUrl = "";
        String iconUrl = "";
        // Pictures other than image mode 5 are resized to their own ratio; mode 5 goes through the
        // SDK view in the video frame below. The icon URL stays empty when the ad has no icon. If
        // the image list is empty or the main image is missing, the icon fills both views.
        final String firstImageUrl = toutiaoPageAd.getImageList() != null && toutiaoPageAd.getImageList().size() > 0 ? toutiaoPageAd.getImageList().get(0).getImageUrl() : "";
        if (!TextUtils.isEmpty(firstImageUrl)) {
            picUrl = firstImageUrl;
            if (toutiaoPageAd.getImageMode() != 5) {
                TTImage image = toutiaoPageAd.getImageList().get(0);
                AdImageUtil.adaptSelfRenderingImageWithWidth(picView, image.getWidth(), image.getHeight());
            }
            if (toutiaoPageAd.getIcon() != null && !TextUtils.isEmpty(toutiaoPageAd.getIcon().getImageUrl())) {
                iconUrl = toutiaoPageAd.getIcon().getImageUrl();
            }
        } else if (toutiaoPageAd.getIcon() != null && !TextUtils.isEmpty(toutiaoPageAd.getIcon().getImageUrl())) {
            picUrl = toutiaoPageAd.getIcon().getImageUrl();
            iconUrl = toutiaoPageAd.getIcon().getImageUrl();
        }
        Logger.exi("CleanAd", "CleanHurryFinishDoneAdFragment-showPageAd-252-111- showToutiaoPageAd picUrl = " + picUrl);
        Logger.exi("CleanAd", "CleanHurryFinishDoneAdFragment-showPageAd-252-111- showToutiaoPageAd iconUrl = " + iconUrl);

        // The icon is loaded even when iconUrl is empty; the same placeholder drawable is passed
        // in both cases.
        ImageHelper.displayImage(iconView, iconUrl, R.drawable.clean_ad_bg_eeeeee, getActivity());
        // Image mode 5 shows the SDK's own view inside videoFrame and hides picView. Every other
        // mode loads picUrl into picView and hides the frame.
        if (toutiaoPageAd.getImageMode() == 5) {
            Logger.exi("CleanAd", "CleanHurryFinishDoneAdFragment-showPageAd-347-- 视频类型");
            picView.setVisibility(View.GONE);
            videoFrame.setVisibility(View.VISIBLE);
            final View adView = toutiaoPageAd.getAdView();
            if (adView != null) {
                //已有父布局的视图不能再次添加，否则会抛出 The specified child already has a parent 异常
                if (adView.getParent() == null) {
                    // Clears any earlier child so the frame holds only this ad's view. An adView
                    // that already has a parent is left where it is and not added.
                    videoFrame.removeAllViews();
                    videoFrame.addView(adView);
                }
            }
        } else {
            Logger.exi("CleanAd", "CleanHurryFinishDoneAdFragment-showToutiaoPageAd-359-- 普通类型");
            ImageHelper.displayImage(picView, picUrl, R.drawable.clean_ad_bg_eeeeee, getActivity());
            videoFrame.setVisibility(View.GONE);
            picView.setVisibility(View.VISIBLE);
        }

        titleView.setText(title);
        descView.setText(desc);

        // The click area depends on the config. The plus area is the whole ad root. The super area
        // is the page's ll_all_page view plus the root, or the individual views when that id is
        // missing. With no config, or neither flag, the individual views are used, including
        // videoFrame.
        List<View> clickViews = new ArrayList<>();
        if (cleanDoneConfigBean != null) {
            if (cleanDoneConfigBean.isPlusClickArea()) {
                clickViews.add(adRootLayout);
            } else if (cleanDoneConfigBean.isSuperClickArea()) {
                View adAllPageView = getActivity().getWindow().getDecorView().findViewById(R.id.ll_all_page);
                if (adAllPageView == null) {
                    Logger.e(Logger.TAG, "CleanAd", "CleanHurryFinishDoneAdFragment---showToutiaoPageAd ---- 266 --  需要在父页面配置整个页面的id为all_all_page");
                    clickViews.add(iconView);
                    clickViews.add(titleView);
                    clickViews.add(descView);
                    clickViews.add(picView);
                    clickViews.add(shimmerLayout);
                    clickViews.add(videoFrame);
                } else {
                    clickViews.add(adAllPageView);
                    clickViews.add(adRootLayout);
                }
            } else {
                clickViews.add(iconView);
                clickViews.add(titleView);
                clickViews.add(descView);
                clickViews.add(picView);
                clickViews.add(shimmerLayout);
                clickViews.add(videoFrame);
            }
        } else {
            clickViews.add(iconView);
            clickViews.add(titleView);
            clickViews.add(descView);
            clickViews.add(picView);
            clickViews.add(shimmerLayout);
            clickViews.add(videoFrame);
        }


        // The same list is passed as both click views and creative views. onAdClicked forwards to
        // onAdCreativeClick, so both callbacks do the same reporting.
        toutiaoPageAd.registerViewForInteraction(adRootLayout, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                Logger.exi(Logger.ZYTAG, "CleanHurryFinishDoneAdFragment-onAdClicked-242-- ");
                onAdCreativeClick(view, ttNativeAd);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                Logger.exi(Logger.ZYTAG, "CleanHurryFinishDoneAdFragment-onAdCreativeClick-247-- ");

                // Reports the click to the ad manager, the server click list and Umeng (the last
                // only with a detail bean), then starts the two-second click guard.
                AdManager.get().onAdClick(aggAd);
                HttpClientController.adClickListReport(null, ttNativeAd.getTitle(), ttNativeAd.getDescription(),
                        firstImageUrl, adDetail, aggAd);
                if (adDetail != null) {
                    UmengAdReporter.umengClickClosedCycleAd(adDetail.getAdsCode());
                }
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onAdShow(TTNativeAd ttNativeAd) {
                Logger.exi(Logger.ZYTAG, "CleanHurryFinishDoneAdFragment-onAdShow-254-- ");
                // Here show counting waits for the SDK's onAdShow callback, unlike the
                // NativeResponse path, which counts as soon as it renders.
                AdManager.get().onAdShow(aggAd, false);

                if (adDetail != null) {
                    CleanAdManager.getInstance().updateAdShowCount(adDetail.getAdsCode(),aggAd.getAdParam().getAdsId());
                    UmengAdReporter.umengShowClosedCycleAd(adDetail.getAdsCode());
                }
                HttpClientController.adShowListReport(null, ttNativeAd.getTitle(), ttNativeAd.getDescription(),
                        firstImageUrl, adDetail, aggAd);
            }
        });
        // Runs right after registration and does not depend on onAdShow, so it reports even if the
        // SDK never fires that callback.
        AdExposureReporter.adExposure(adDetail,aggAd.getAdParam(),toutiaoPageAd.getTitle(),toutiaoPageAd.getDescription(),
                firstImageUrl,null,false);
    }

    /**
     * Renders a Baidu NativeResponse without an SDK container. The impression is recorded and
     * reported as soon as the views are filled, and taps reach the ad through plain click
     * listeners that call handleClick.
     */
    public void showBaiduPageAd(final NativeResponse baiduAd) {
        shimmerLayout.startAnimDelay(1000);
        pulseAnimator.start();
        Logger.exi("CleanAd", "CleanHurryFinishDoneAdFragment-showPageAd-186-- 广告曝光");

        logoView.setImageResource(R.drawable.clean_baidu_logo);
        CleanDoneConfigBean cleanDoneConfigBean = CleanAdManager.getInstance().getFinishConfigBeanByContent(content);
        String title = "";
        String desc = "";
        // Unlike the other two paths, the description is preferred as the title and the title is
        // used as the description. When only the title exists, it fills both fields.
        if (!TextUtils.isEmpty(baiduAd.getDesc())) {
            title = baiduAd.getDesc();
            if (!TextUtils.isEmpty(baiduAd.getTitle())) {
                desc = baiduAd.getTitle();
            }
        } else if (!TextUtils.isEmpty(baiduAd.getTitle())) {
            title = baiduAd.getTitle();
            desc = baiduAd.getTitle();
        }

        // App ads are labelled open when the package is already installed and download when it is
        // not; non-app ads get the view label.
        if (baiduAd.isNeedDownloadApp()) {
            if (AppUtil.isAppInstalled(CleanAppApplication.getInstance(), baiduAd.getAppPackage())) {
                actionButton.setText("点击打开");
            } else {
                actionButton.setText("点击下载");
            }
        } else {
            actionButton.setText("点击查看");
        }
        String picUrl = "";
        String iconUrl = "";
        // The main image sizes picView, and the icon falls back to the main image when the ad has
        // no icon. With no main image, the icon URL fills both views and picView keeps its size.
        if (!TextUtils.isEmpty(baiduAd.getImageUrl())) {
            picUrl = baiduAd.getImageUrl();

            AdImageUtil.adaptSelfRenderingImageWithWidth(picView, baiduAd.getMainPicWidth(), baiduAd.getMainPicHeight());

            if (!TextUtils.isEmpty(baiduAd.getIconUrl())) {
                iconUrl = baiduAd.getIconUrl();
            } else {
                iconUrl = baiduAd.getImageUrl();
            }
        } else if (!TextUtils.isEmpty(baiduAd.getIconUrl())) {
            picUrl = baiduAd.getIconUrl();
            iconUrl = baiduAd.getIconUrl();
        }
        Logger.exi("url", "CleanHurryFinishDoneAdFragment-showPageAd-252-- showBaiduPageAd " + iconUrl);
        Logger.exi("url", "CleanHurryFinishDoneAdFragment-showPageAd-252-- showBaiduPageAd picUrl = " + picUrl);


        // Reports the impression against the root layout before the show counters and
        // AdManager.onAdShow run.
        baiduAd.recordImpression(adRootLayout);
        if (adDetail != null) {
            UmengAdReporter.umengShowClosedCycleAd(adDetail.getAdsCode());
            CleanAdManager.getInstance().updateAdShowCount(adDetail.getAdsCode(),aggAd.getAdParam().getAdsId());
        }
        AdManager.get().onAdShow(aggAd, false);

        if (adRootLayout != null) {
            // Every click goes to the SDK first through handleClick, then to the same reporting
            // and click guard as the other paths, then to the Sensors click tracker.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.exi(Logger.ZYTAG, "CleanHurryFinishDoneAdFragment-onClick-267-- ");
                    baiduAd.handleClick(v, AdListUtil.isBaiduLimitedOpen());
                    AdManager.get().onAdClick(aggAd);
                    HttpClientController.adClickListReport(baiduAd.getAppPackage(), baiduAd.getTitle(), baiduAd.getDesc(),
                            baiduAd.getImageUrl(), adDetail, aggAd);
                    if (adDetail != null) {
                        UmengAdReporter.umengClickClosedCycleAd(adDetail.getAdsCode());
                    }
                    handler.sendEmptyMessage(1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            };
            if (cleanDoneConfigBean != null) {
                if (cleanDoneConfigBean.isPlusClickArea()) {
                    adRootLayout.setOnClickListener(clickListener);
                } else if (cleanDoneConfigBean.isSuperClickArea()) {
                    // The super area puts the listener on the window decor view and also on
                    // ll_all_page plus the root. When that id is missing, the individual views get
                    // it instead.
                    getActivity().getWindow().getDecorView().setOnClickListener(clickListener);
                    View adAllPageView = getActivity().getWindow().getDecorView().findViewById(R.id.ll_all_page);
                    if (adAllPageView == null) {
                        Logger.e(Logger.TAG, "dev_tag", "CleanHurryFinishDoneAdFragment---showBaiduPageAd ---- 266 --  需要在父页面配置整个页面的id为all_all_page");
                        iconView.setOnClickListener(clickListener);
                        titleView.setOnClickListener(clickListener);
                        descView.setOnClickListener(clickListener);
                        picView.setOnClickListener(clickListener);
                        shimmerLayout.setOnClickListener(clickListener);
                    } else {
                        adAllPageView.setOnClickListener(clickListener);
                        adRootLayout.setOnClickListener(clickListener);
                    }
                } else {
                    iconView.setOnClickListener(clickListener);
                    titleView.setOnClickListener(clickListener);
                    descView.setOnClickListener(clickListener);
                    picView.setOnClickListener(clickListener);
                    shimmerLayout.setOnClickListener(clickListener);
                }
            } else {
                iconView.setOnClickListener(clickListener);
                titleView.setOnClickListener(clickListener);
                descView.setOnClickListener(clickListener);
                picView.setOnClickListener(clickListener);
                shimmerLayout.setOnClickListener(clickListener);
            }

        }

        // The server show report runs here, after the listeners are set, rather than waiting for a
        // callback.
        HttpClientController.adShowListReport(baiduAd.getAppPackage(), baiduAd.getTitle(), baiduAd.getDesc(),
                baiduAd.getImageUrl(), adDetail, aggAd);

        // The texts and images are applied last, after registration, so the views fill in only
        // once reporting is set up.
        titleView.setText(title);
        descView.setText(desc);
        ImageHelper.displayImage(picView, picUrl, R.drawable.clean_ad_bg_eeeeee, getActivity());
        ImageHelper.displayImage(iconView, iconUrl, R.drawable.clean_ad_bg_eeeeee, getActivity());
    }

    /**
     * Renders NativeUnifiedADData and keeps it in gdtAd, so that the resume, pause and destroy
     * helpers and the close button can act on it later.
     */
    public void showGdtPageAd(final NativeUnifiedADData nativeUnifiedAd) {
        Logger.exi("CleanAd", "CleanHurryFinishDoneAdFragment-showPageAd-252-- 广告曝光");
        gdtAd = nativeUnifiedAd;
        shimmerLayout.startAnimDelay(1000);
        pulseAnimator.start();
        logoView.setImageResource(R.drawable.clean_gdt_logo);
        CleanDoneConfigBean cleanDoneConfigBean = CleanAdManager.getInstance().getFinishConfigBeanByContent(content);
        String title = "";
        String desc = "";
        if (!TextUtils.isEmpty(nativeUnifiedAd.getTitle())) {
            title = nativeUnifiedAd.getTitle();
            if (!TextUtils.isEmpty(nativeUnifiedAd.getDesc())) {
                desc = nativeUnifiedAd.getDesc();
            }
        } else if (!TextUtils.isEmpty(nativeUnifiedAd.getDesc())) {
            title = nativeUnifiedAd.getDesc();
            desc = nativeUnifiedAd.getDesc();
        }

        // Status 1 gets the open label and any other status the download label; non-app ads get
        // the view label.
        if (nativeUnifiedAd.isAppAd()) {
            if (nativeUnifiedAd.getAppStatus() == 1) {
                actionButton.setText("点击打开");
            } else {
                actionButton.setText("点击下载");
            }
        } else {
            actionButton.setText("点击查看");
        }

        // Compliance details are shown, and the SDK logo is hidden, only when the ad carries MIIT
        // info and its status is not 1. Status 1 is the same value that selects the open label.
        NativeUnifiedADAppMiitInfo appMiitInfo = nativeUnifiedAd.getAppMiitInfo();
        if (appMiitInfo != null && complianceView != null) {
            if (nativeUnifiedAd.getAppStatus() != 1) {
                complianceView.setVisibility(View.VISIBLE);
                complianceView.setAppName(appMiitInfo.getAppName());
                complianceView.setPrivacyAgreement(appMiitInfo.getPrivacyAgreement());
                complianceView.setAuthorName(appMiitInfo.getAuthorName());
                complianceView.setAppVersion(appMiitInfo.getVersionName());
                complianceView.setPermissionsUrl(appMiitInfo.getPermissionsUrl());
                complianceView.setAdvertiser(0);
                complianceView.initValue();
                logoView.setVisibility(View.GONE);
            }
        }

        String picUrl = "";
        String iconUrl = "";
        // Picture and icon follow the same fallbacks as the NativeResponse path: the icon falls
        // back to the main image, and the icon fills both views when there is no main image.
        if (!TextUtils.isEmpty(nativeUnifiedAd.getImgUrl())) {
            picUrl = nativeUnifiedAd.getImgUrl();
            AdImageUtil.adaptSelfRenderingImageWithWidth(picView, nativeUnifiedAd.getPictureWidth(), nativeUnifiedAd.getPictureHeight());
            if (!TextUtils.isEmpty(nativeUnifiedAd.getIconUrl())) {
                iconUrl = nativeUnifiedAd.getIconUrl();
            } else {
                iconUrl = nativeUnifiedAd.getImgUrl();
            }
        } else if (!TextUtils.isEmpty(nativeUnifiedAd.getIconUrl())) {
            picUrl = nativeUnifiedAd.getIconUrl();
            iconUrl = nativeUnifiedAd.getIconUrl();
        }
        Logger.exi("url", "CleanHurryFinishDoneAdFragment-showPageAd-252-- showGdtPageAd " + iconUrl);


        // Binding, listeners and video setup need the root, the ad and the container to exist. The
        // exposure report and the text and image updates after this block run even when binding is
        // skipped.
        if (adRootLayout != null && nativeUnifiedAd != null && nativeAdContainer != null) {
            List<View> clickViews = new ArrayList<>();
            if (cleanDoneConfigBean != null) {
                if (cleanDoneConfigBean.isPlusClickArea()) {
                    clickViews.add(adRootLayout);
                } else if (cleanDoneConfigBean.isSuperClickArea()) {
                    View adAllPageView = getActivity().getWindow().getDecorView().findViewById(R.id.ll_all_page);
                    if (adAllPageView == null) {
                        Logger.e(Logger.TAG, "dev_tag", "CleanHurryFinishDoneAdFragment---showGdtPageAd ---- 266 --  需要在父页面配置整个页面的id为all_all_page");
                        clickViews.add(iconView);
                        clickViews.add(titleView);
                        clickViews.add(descView);
                        clickViews.add(picView);
                        clickViews.add(shimmerLayout);
                        clickViews.add(videoFrame);
                    } else {
                        // In this mode, taps on ll_all_page are forwarded by performing a click on
                        // adRootLayout, which is in the bound click views list.
                        adAllPageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                adRootLayout.performClick();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        clickViews.add(adRootLayout);
                    }
                } else {
                    // Unlike the TTNativeAd path, videoFrame is left out of the default click list
                    // here; video plays in mediaView instead.
                    clickViews.add(iconView);
                    clickViews.add(titleView);
                    clickViews.add(descView);
                    clickViews.add(picView);
                    clickViews.add(shimmerLayout);
                }
            } else {
                clickViews.add(iconView);
                clickViews.add(titleView);
                clickViews.add(descView);
                clickViews.add(picView);
                clickViews.add(shimmerLayout);
            }

            // Attaches the ad to nativeAdContainer with the chosen click views. AdManager.onAdShow
            // is called right after binding, before the SDK's exposure callback.
            nativeUnifiedAd.bindAdToView(getActivity(), nativeAdContainer, new FrameLayout.LayoutParams(0, 0), clickViews);
            AdManager.get().onAdShow(aggAd, false);

            nativeUnifiedAd.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {
                    UmengAnalytics.onEvent(getContext(), "clean_gdtnewchecking_thesame_show_strip");
                    if (adDetail != null) {
                        CleanAdManager.getInstance().updateAdShowCount(adDetail.getAdsCode(),aggAd.getAdParam().getAdsId());
                        UmengAdReporter.umengShowClosedCycleAd(adDetail.getAdsCode());
                    }
                    HttpClientController.adShowListReport(null, nativeUnifiedAd.getTitle(), nativeUnifiedAd.getDesc(),
                            nativeUnifiedAd.getImgUrl(), adDetail, aggAd);
                    getActivity().getWindow().getDecorView().post(new Runnable() {
                        @Override
                        public void run() {
                            if (isActivityShowing()) {
                                nativeUnifiedAd.resume();
                                nativeUnifiedAd.resumeVideo();
                            } else {
                                nativeUnifiedAd.pauseVideo();
                            }
                        }
                    });

                }

                @Override
                public void onADClicked() {
                    AdManager.get().onAdClick(aggAd);
                    HttpClientController.adClickListReport(null, nativeUnifiedAd.getTitle(), nativeUnifiedAd.getDesc(),
                            nativeUnifiedAd.getImgUrl(), adDetail, aggAd);
                    if (adDetail != null) {
                        UmengAdReporter.umengClickClosedCycleAd(adDetail.getAdsCode());
                    }
                    // Same click reporting as the other paths, then the two-second click guard.
                    handler.sendEmptyMessage(1);
                }

                @Override
                public void onADError(AdError adError) {
                }

                @Override
                public void onADStatusChanged() {
                }
            });

            if (nativeUnifiedAd != null) {
                // 2 为视频类型广告
                if (nativeUnifiedAd.getAdPatternType() == 2) {
                    // A video ad shows the media view and play icon and makes picView INVISIBLE,
                    // so it keeps its space. The media callbacks below switch between these three
                    // views.
                    if (picView != null && mediaView != null && playIconView != null) {
                        Logger.exi(Logger.ZYTAG, "CleanHeadAdView-getGDTSelfRenderClick-741-- ");
                        mediaView.setVisibility(View.VISIBLE);
                        playIconView.setVisibility(View.VISIBLE);
                        picView.setVisibility(View.INVISIBLE);
                        VideoOption.Builder videoOptionBuiler = new VideoOption.Builder();
                        videoOptionBuiler.setAutoPlayPolicy(1);
                        VideoOption option = videoOptionBuiler.build();
                        nativeUnifiedAd.bindMediaView(mediaView, option, new NativeADMediaListener() {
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
                                // Once loaded, the play icon is hidden and the media view stays in
                                // front of the picture.
                                mediaView.setVisibility(View.VISIBLE);
                                playIconView.setVisibility(View.GONE);
                                picView.setVisibility(View.INVISIBLE);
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
                                // On completion the picture takes the media view's place;
                                // onVideoError does the same, so a failed video still shows the
                                // static image.
                                mediaView.setVisibility(View.GONE);
                                playIconView.setVisibility(View.GONE);
                                picView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onVideoError(AdError adError) {
                                mediaView.setVisibility(View.GONE);
                                playIconView.setVisibility(View.GONE);
                                picView.setVisibility(View.VISIBLE);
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
            }
        }
        // Reports exposure whether or not binding happened above, and the Umeng strip-show event
        // follows it.
        AdExposureReporter.adExposure(adDetail,aggAd.getAdParam(),nativeUnifiedAd.getTitle(),nativeUnifiedAd.getDesc(),
                nativeUnifiedAd.getImgUrl(),null,false);
        UmengAnalytics.onEvent(getContext(), "clean_gdtnewchecking_show_strip");

        titleView.setText(title);
        descView.setText(desc);
        // The picture is loaded for video ads as well, so it is ready when completion or an error
        // makes picView visible again.
        ImageHelper.displayImage(picView, picUrl, R.drawable.clean_ad_bg_eeeeee, getActivity());
        ImageHelper.displayImage(iconView, iconUrl, R.drawable.clean_ad_bg_eeeeee, getActivity());
    }

    /**
     * Reads isActivityOnShow when the host is a BaseFragmentActivity. A null host or any other
     * host returns true, so the exposure callback resumes the video in those cases.
     */
    private boolean isActivityShowing() {
        if (getActivity() != null && getActivity() instanceof BaseFragmentActivity) {
            BaseFragmentActivity baseFragmentActivity = (BaseFragmentActivity) getActivity();
            return baseFragmentActivity.isActivityOnShow;
        }
        return true;
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    @Override
    public void refresh() {

    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Removes pending guard messages so none run after destroy, stops both animations, and
     * destroys the GDT ad before the superclass call.
     */
    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (shimmerLayout != null) {
            shimmerLayout.cancelAnimation();
        }
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        doInOnDestory();
        super.onDestroy();
    }

    /**
     * Forwards to the GDT ad before the superclass runs; this is a no-op until showGdtPageAd has
     * set gdtAd.
     */
    @Override
    public void onResume() {
        doInOnResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        doInOnPause();
        super.onPause();
    }

    /**
     * Resumes the GDT ad and, for pattern type 2, its video. Exceptions are logged and swallowed,
     * so these lifecycle hooks never throw from here.
     */
    public void doInOnResume() {
        try {
            if (gdtAd != null) {
                gdtAd.resume();
                if (gdtAd.getAdPatternType() == 2) {
                    gdtAd.resumeVideo();
                }
            }
        } catch (Exception e) {
            Logger.exi("back", "CleanBackPageActivity doInOnResume e " + e.getMessage());
        }
    }

    /**
     * Can run twice, once from the close button and again from onDestroy. Any exception, including
     * one from aggAd in the log line, is logged and ignored.
     */
    public void doInOnDestory() {
        try {
            if (gdtAd != null) {
                LogUtils.i("gdtvideo", "半全屏 doInOnDestory " + gdtAd.getTitle() + " title " + aggAd.getTitleAndDesc() + " uuid "+aggAd.getUuid());
                gdtAd.destroy();
            }
        } catch (Exception e) {
            Logger.exi("back", "CleanBackPageActivity doInOnDestory e " + e.getMessage());
        }
    }

    /**
     * Pauses only the video; the ad itself is not paused here, and doInOnResume resumes both.
     */
    public void doInOnPause() {
        try {
            if (gdtAd != null) {
                LogUtils.i("gdtvideo", "半全屏 doInOnDestory " + gdtAd.getTitle() + " title " + aggAd.getTitleAndDesc() + " uuid "+aggAd.getUuid());
                gdtAd.pauseVideo();
            }
        } catch (Exception e) {
            Logger.exi("back", "CleanBackPageActivity doInOnPause e " + e.getMessage());
        }
    }

    /**
     * Holds the fragment weakly, so delayed guard messages do not keep it alive. A message that
     * arrives after the fragment has been collected is dropped.
     */
    static class FragmentHandler extends Handler {
        WeakReference<CleanHurryFinishDoneAdFragment> fragmentRef;

        private FragmentHandler(CleanHurryFinishDoneAdFragment fragment) {
            this.fragmentRef = new WeakReference<CleanHurryFinishDoneAdFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().handleDoneMessage(msg);
            }
        }
    }
}
