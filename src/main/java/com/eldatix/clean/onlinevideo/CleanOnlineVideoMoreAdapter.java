/*
 * Binds a mixed list of video rows and native ad rows into a RecyclerView through
 * BaseMultiItemQuickAdapter, with item type 1 drawn from item_online_video_more and type 2 from
 * item_online_video_more_ad. convert fills each row and, for ad rows, branches on the concrete SDK
 * object inside the bean's AdBean (NativeResponse, NativeUnifiedADData or TTFeedAd). Each branch
 * draws a blurred backdrop plus the real picture, reports a show at most once per bean through its
 * reportedShow flag, and reports every click; both go through AdManager, CleanAdManager and
 * newsAdReport. NativeUnifiedADData video ads are collected in videoAds so the host can resume
 * them through setFragmentShowState or doInOnResume and release them with doInOnDestory. For
 * NativeUnifiedADData ads, setAppInfoView builds a text line whose permission and privacy words
 * are clickable.
 */
package com.eldatix.clean.onlinevideo;

import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.adlibrary.AdManager;
import com.seldeno.adlibrary.bean.AdBean;
import com.seldeno.adlibrary.util.AdListUtil;
import com.seldeno.next.common.commonutils.BlurTransformation;
import com.seldeno.next.common.commonutils.ColorFilterTransformation;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.activity.CleanAdApkPermissionListActivity;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.api.ApiClient2;
import com.eldatix.clean.ad.CleanAdConfig;
import com.eldatix.clean.cleandone.util.CleanDoneAdStatistics;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.eldatix.clean.entity.GdtAdApkPermissionList;
import com.eldatix.clean.entity.VideoListInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.webview.WebPageDialog;
import com.eldatix.clean.ximalaya.view.LoadingDialog2;
import com.eldatix.toutiao.R;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import okhttp3.Response;

public class CleanOnlineVideoMoreAdapter extends BaseMultiItemQuickAdapter<VideoListInfo.VideoListBean, BaseViewHolder> {

    /**
     * Sent as one field of every video-row show report; it keeps this placeholder until the host
     * calls setFromPosition.
     */
    private String fromPosition = "------";

    private LoadingDialog2 mLoadingDialog;

    /**
     * Picks the placeholder for cover images in convert. The three blur fields below feed
     * BlurTransformation and ColorFilterTransformation for ad backdrops; 0x33000000 is ARGB black
     * at alpha 0x33, that is 51 of 255, about 20 percent.
     */
    private boolean isDarkBg = true;
    private int blurRadius = 20;
    private int blurSampling = 2;
    private int blurTopBg = 0x33000000;

    /**
     * Holds only the most recently bound NativeUnifiedADData with pattern type 2. doInOnResume and
     * doInOnDestory act on every video ad kept in videoAds.
     */
    private Object adObj;
    private final List<NativeUnifiedADData> videoAds = new ArrayList<>();

    /**
     * The item type of each bean (1 or 2) selects the layout registered here. Stable ids are
     * switched on, and getItemId supplies the adapter position as the id.
     */
    public CleanOnlineVideoMoreAdapter(List<VideoListInfo.VideoListBean> data) {
        super(data);
        addItemType(1, R.layout.item_online_video_more);
        addItemType(2, R.layout.item_online_video_more_ad);
        setHasStableIds(true);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListInfo.VideoListBean bean) {
        if (isDarkBg) {
            ImageHelper.displayImage((ImageView) helper.getView(R.id.iv_bigpic), bean.getCover(), R.drawable.bg_666666, mContext);
        } else {
            ImageHelper.displayImage((ImageView) helper.getView(R.id.iv_bigpic), bean.getCover(), R.color.bg_dddddd, mContext);
        }


        // Type 1 is a plain video row: show report, counters and title.
        if (bean.getType() == 1) {

            // The report goes out once per bean and only while the fragment is marked visible. A
            // row bound while hidden stays unreported until it is bound again after
            // setFragmentShowState(true).
            if (!bean.isReportedShow() && isVisable) {
                bean.setReportedShow(true);
                HttpClientController.reportVideoAction("7", "1", "0", "more",fromPosition, bean.getTitle(), bean.getTitle(), bean.getDiggCount() + "", bean.getShareCount() + "", bean.getVideoDuration(), bean.getCallbackExtra(), "0", "0", "0", "1", "0");
            }

            // Counts of 10000 or more are cut down by integer division and get the 万 suffix. For
            // example, 123456 watches gives 123456 / 10000 = 12, so the label reads "12万观看", while
            // 9999 stays "9999观看". Likes use the same rule with 赞.
            helper.setText(R.id.tv_play_num, (bean.getVideoWatchCount() >= 10000 ? (bean.getVideoWatchCount() / 10000 + "万") : String.valueOf(bean.getVideoWatchCount())) + "观看")
                    .setText(R.id.tv_love_num, (bean.getDiggCount() >= 10000 ? (bean.getDiggCount() / 10000 + "万") : String.valueOf(bean.getDiggCount())) + "赞")
                    .setText(R.id.tv_desc, bean.getTitle());
        } else if (bean.getType() == 2 && bean.getAggAd() != null) {
            Logger.exi(Logger.ZYTAG, "CleanOnlineVideoMoreAdapter-convert-84-- ");
            if (bean.getAggAd() != null) {
                // Clearing the tag means no scroll listener left from an earlier bind of this
                // recycled view matches any more. That listener then removes itself on the next
                // scroll.
                helper.itemView.setTag(R.id.rl_ad_all, null);
                final Object originAd = bean.getAggAd().getOriginAd();
                if (originAd instanceof NativeResponse) {
                    // Only the NativeUnifiedADData branch fills tv_app_info, so it is hidden here
                    // in case the recycled view showed it before.
                    helper.setVisible(R.id.tv_app_info,false);
                    final NativeResponse nativeResponse = (NativeResponse) bean.getAggAd().getOriginAd();
                    Glide.with(mContext)
                            .load(nativeResponse.getImageUrl())
                            .centerCrop()
                            .crossFade()
                            .dontAnimate()
                            .bitmapTransform(new BlurTransformation(mContext, blurRadius, blurSampling), new ColorFilterTransformation(mContext, blurTopBg))
                            .into((ImageView) helper.getView(R.id.iv_bigpic));
                    ImageHelper.modifyPictureHeight(mContext, (ImageView) helper.getView(R.id.iv_real_pic), nativeResponse.getImageUrl(), R.drawable.clean_ad_bg_eeeeee, R.drawable.clean_ad_bg_eeeeee);
                    // In this helper, setGone(id, true) means visible. Both video containers are
                    // hidden because a recycled view may have shown them for another SDK type.
                    helper.setText(R.id.tv_title, nativeResponse.getTitle())
                            .setText(R.id.tv_desc, nativeResponse.getDesc())
                            .setGone(R.id.gdt_media_view, false)
                            .setGone(R.id.news_tt_video_frly, false)
                            .setGone(R.id.iv_real_pic, true)
                            .setGone(R.id.iv_bigpic, true)
                            .setText(R.id.tv_btn, nativeResponse.isNeedDownloadApp() ? "点击下载" : "立即查看")
                            .setImageResource(R.id.iv_ad_logo, R.drawable.clean_baidu_logo);

                    // Video material returns here, before recordImpression, before the show report
                    // and before the click listener. Such rows get no impression and no click
                    // handling from this adapter.
                    if (nativeResponse.getMaterialType().equals(NativeResponse.MaterialType.VIDEO)) {
                        return;
                    }
                    // The impression goes to the SDK on every bind, while this adapter's own show
                    // report below stays guarded by reportedShow.
                    nativeResponse.recordImpression(helper.itemView);
                    // True when some part of itemView is on screen at bind time; a row bound just
                    // off screen gets a scroll listener instead.
                    boolean localVisibleRect = helper.itemView.getLocalVisibleRect(new Rect());
                    // 条目可见时自行上报曝光，否则等滚动到可见时再上报
                    if (!bean.isReportedShow()) {
                        if (localVisibleRect) {
                            Logger.exi(Logger.ZYTAG, "CleanOnlineVideoMoreAdapter-convert-123-- report_show_" + nativeResponse.getTitle());
                            AdManager.get().onAdShow(bean.getAggAd());
                            CleanAdManager.getInstance().updateAdShowCount(bean.getAggAd().getAdParam().getAdsCode(), bean.getAggAd().getAdParam().getAdsId());
                            newsAdReport(bean.getAggAd().getAdParam().getAdsCode(), nativeResponse.getTitle(), nativeResponse.getDesc(), 0, bean.getAggAd());


                            bean.setReportedShow(true);
                        } else {
                            // Each bind of a row not yet reported adds a listener to the window's
                            // ViewTreeObserver. A listener removes itself once its bean is
                            // reported or once the row is bound again.
                            ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
                                @Override
                                public void onScrollChanged() {
                                    // A tag other than this listener means the row was bound
                                    // again, and that bind cleared the tag or installed its own
                                    // listener, so this one is stale.
                                    if (helper.itemView.getTag(R.id.rl_ad_all) != this || bean.isReportedShow()) {
                                        helper.itemView.getViewTreeObserver().removeOnScrollChangedListener(this);
                                        return;
                                    }
                                    // The first scroll that brings any part of the row into view
                                    // sends the same four show actions as the immediate path and
                                    // then detaches.
                                    if (helper.itemView.getLocalVisibleRect(new Rect())) {
                                        Logger.exi(Logger.ZYTAG, "CleanOnlineVideoMoreAdapter-onScrollChanged-136-- report_show_" + nativeResponse.getTitle());
                                        AdManager.get().onAdShow(bean.getAggAd());
                                        CleanAdManager.getInstance().updateAdShowCount(bean.getAggAd().getAdParam().getAdsCode(), bean.getAggAd().getAdParam().getAdsId());
                                        newsAdReport(bean.getAggAd().getAdParam().getAdsCode(), nativeResponse.getTitle(), nativeResponse.getDesc(), 0, bean.getAggAd());
                                        bean.setReportedShow(true);
                                        helper.itemView.getViewTreeObserver().removeOnScrollChangedListener(this);
                                    }
                                }
                            };
                            // The tag is set before registration so the identity check in
                            // onScrollChanged matches this listener.
                            helper.itemView.setTag(R.id.rl_ad_all, scrollListener);
                            helper.itemView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
                        }
                    }

                    // Clicks are not guarded, so every tap on the row passes to the SDK and is
                    // reported with adState 1.
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            nativeResponse.handleClick(v,AdListUtil.isBaiduLimitedOpen());
                            AdManager.get().onAdClick(bean.getAggAd());
                            newsAdReport(bean.getAggAd().getAdParam().getAdsCode(), nativeResponse.getTitle(), nativeResponse.getDesc(), 1, bean.getAggAd());

                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else if (originAd instanceof NativeUnifiedADData) {

                    // Display and reporting for this SDK are driven by its own callbacks rather
                    // than by a visibility check in this adapter.
                    final NativeUnifiedADData nativeAd = (NativeUnifiedADData) bean.getAggAd().getOriginAd();

                    Glide.with(mContext)
                            .load(nativeAd.getImgUrl())
                            .centerCrop()
                            .crossFade()
                            .dontAnimate()
                            .bitmapTransform(new BlurTransformation(mContext, blurRadius, blurSampling), new ColorFilterTransformation(mContext, blurTopBg))
                            .into((ImageView) helper.getView(R.id.iv_bigpic));
                    ImageHelper.modifyPictureHeight(mContext, (ImageView) helper.getView(R.id.iv_real_pic), nativeAd.getImgUrl(), R.drawable.clean_ad_bg_eeeeee, R.drawable.clean_ad_bg_eeeeee);
                    helper.setText(R.id.tv_title, nativeAd.getTitle())
                            .setText(R.id.tv_desc, nativeAd.getDesc())
                            .setGone(R.id.iv_real_pic, true)
                            .setGone(R.id.iv_bigpic, true)
                            .setGone(R.id.news_tt_video_frly, false)
                            .setGone(R.id.gdt_media_view, false)
                            .setImageResource(R.id.iv_ad_logo, R.drawable.clean_gdt_logo);
                    // App ads with status 1 get the open label and the others get the download
                    // label; non-app ads get the view label. Status 1 also hides the app info line
                    // in setAppInfoView.
                    if (nativeAd.isAppAd()) {
                        if (nativeAd.getAppStatus() == 1) {
                            helper.setText(R.id.tv_btn, "立即打开");
                        } else {
                            helper.setText(R.id.tv_btn, "点击下载");
                        }
                    } else {
                        helper.setText(R.id.tv_btn, "立即查看");
                    }

                    // Ads flagged as into-transit are resumed on every bind.
                    if (bean.getAggAd().isIntoTransit()) {
                        nativeAd.resume();
                    }
                    // rl_ad_all is the only view handed to the SDK as clickable, so clicks
                    // elsewhere in the row are not routed to the ad.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(helper.getView(R.id.rl_ad_all));

                    // For this SDK type, AdManager.onAdShow, the show count and newsAdReport run
                    // once per bean in onADExposed, guarded by reportedShow.

                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
                    nativeAd.bindAdToView(mContext, ((NativeAdContainer) helper.getView(R.id.native_ad_container)), params, clickableViews);
                    // The listener is replaced on each bind. Exposure is reported once per bean,
                    // and every click is reported.
                    nativeAd.setNativeAdEventListener(new NativeADEventListener() {
                        @Override
                        public void onADError(AdError adError) {

                        }

                        @Override
                        public void onADExposed() {
                            Logger.exi(Logger.ZYTAG, "CleanOnlineVideoMoreAdapter-onADExposed-143-- ");
                            if (!bean.isReportedShow()) {
                                AdManager.get().onAdShow(bean.getAggAd());
                                CleanAdManager.getInstance().updateAdShowCount(bean.getAggAd().getAdParam().getAdsCode(), bean.getAggAd().getAdParam().getAdsId());
                                newsAdReport(bean.getAggAd().getAdParam().getAdsCode(), nativeAd.getTitle(), nativeAd.getDesc(), 0, bean.getAggAd());
                                bean.setReportedShow(true);
                            }
                        }

                        @Override
                        public void onADClicked() {
                            Logger.exi(Logger.ZYTAG, "CleanOnlineVideoMoreAdapter-onADClicked-155-- ");
                            AdManager.get().onAdClick(bean.getAggAd());
                            newsAdReport(bean.getAggAd().getAdParam().getAdsCode(), nativeAd.getTitle(), nativeAd.getDesc(), 1, bean.getAggAd());
                        }

                        @Override
                        public void onADStatusChanged() {

                        }
                    });

                    // Ads of pattern type 2 are bound to the MediaView and kept in videoAds; the
                    // contains check stops a rebind from adding the same object twice.
                    if (nativeAd.getAdPatternType() == 2) {
                        adObj = nativeAd;
                        if (!videoAds.contains(nativeAd)) {
                            videoAds.add(nativeAd);
                        }
                        helper.setGone(R.id.gdt_media_view, true);
                        MediaView mediaView = helper.getView(R.id.gdt_media_view);
                        // A recycled MediaView may still hold views from another ad, so it is
                        // emptied before bindMediaView.
                        mediaView.removeAllViews();
                        VideoOption.Builder builder = new VideoOption.Builder();
                        builder.setAutoPlayPolicy(1);
                        VideoOption videoOption = builder.build();
                        Logger.exi(Logger.TAG, "CleanOnlineVideoMoreAdapter-onShowAndClickThirdAdItemData-914-- 视频----" + nativeAd.getTitle());
                        nativeAd.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
                            @Override
                            public void onVideoInit() {

                            }

                            @Override
                            public void onVideoLoading() {
                                Logger.exi(Logger.TAG, "CleanOnlineVideoMoreAdapter-onVideoLoading-918-- ");
                            }

                            @Override
                            public void onVideoReady() {
                                Logger.exi(Logger.TAG, "CleanOnlineVideoMoreAdapter-onVideoReady-918-- ");
                            }

                            @Override
                            public void onVideoLoaded(int videoDuration) {
                                Logger.exi(Logger.TAG, "CleanOnlineVideoMoreAdapter-onVideoLoaded-918-- " + videoDuration);
                                // Once the video has loaded, the media view replaces the static
                                // picture. Completion and error below swap back.
                                helper.setGone(R.id.gdt_media_view, true).setGone(R.id.iv_real_pic, false);
                            }

                            @Override
                            public void onVideoStart() {
                                Logger.exi(Logger.TAG, "CleanOnlineVideoMoreAdapter-onVideoStart-918-- ");
                            }

                            @Override
                            public void onVideoPause() {
                                Logger.exi(Logger.TAG, "CleanOnlineVideoMoreAdapter-onVideoPause-918-- ");
                            }

                            @Override
                            public void onVideoStop() {

                            }

                            @Override
                            public void onVideoResume() {
                                Logger.exi(Logger.TAG, "CleanOnlineVideoMoreAdapter-onVideoResume-918-- ");
                            }

                            @Override
                            public void onVideoClicked() {
                            }

                            @Override
                            public void onVideoCompleted() {
                                Logger.exi(Logger.TAG, "CleanOnlineVideoMoreAdapter-onVideoCompleted-918-- ");
                                // After playback ends the static picture returns and the media
                                // view is hidden.
                                helper.setGone(R.id.gdt_media_view, false).setGone(R.id.iv_real_pic, true);
                            }

                            @Override
                            public void onVideoError(AdError adError) {
                                Logger.exi(Logger.TAG, "CleanOnlineVideoMoreAdapter-onVideoError-918-- " + (adError != null ? adError.getErrorMsg() : "noErrorMessage"));
                                helper.setGone(R.id.gdt_media_view, false).setGone(R.id.iv_real_pic, true);
                            }
                        });
                    }
                    setAppInfoView(helper, nativeAd);


                } else if (originAd instanceof TTFeedAd) {
                    // get(0) assumes the ad carries at least one image; the same first image fills
                    // both the backdrop and the real picture.
                    final TTFeedAd ttAd = (TTFeedAd) bean.getAggAd().getOriginAd();

                    Glide.with(mContext)
                            .load(ttAd.getImageList().get(0).getImageUrl())
                            .centerCrop()
                            .crossFade()
                            .dontAnimate()
                            .bitmapTransform(new BlurTransformation(mContext, blurRadius, blurSampling), new ColorFilterTransformation(mContext, blurTopBg))
                            .into((ImageView) helper.getView(R.id.iv_bigpic));
                    ImageHelper.modifyPictureHeight(mContext, (ImageView) helper.getView(R.id.iv_real_pic), ttAd.getImageList().get(0).getImageUrl(), R.drawable.clean_ad_bg_eeeeee, R.drawable.clean_ad_bg_eeeeee);
                    // The description goes into tv_title and the title into tv_desc, and the click
                    // and show reports below pass them in that same order.
                    helper.setText(R.id.tv_title, ttAd.getDescription())
                            .setText(R.id.tv_desc, ttAd.getTitle())
                            .setGone(R.id.gdt_media_view, false)
                            .setGone(R.id.news_tt_video_frly, false)
                            .setGone(R.id.iv_real_pic, true)
                            .setGone(R.id.iv_bigpic, true)
                            .setText(R.id.tv_btn, ttAd.getInteractionType() == 4 ? "点击下载" : "立即查看")
                            .setImageResource(R.id.iv_ad_logo, R.drawable.clean_toutiao_logo);

                    // Rows with image mode 5 show the SDK's ad view in news_tt_video_frly in place
                    // of the static picture.
                    if (ttAd.getImageMode() == 5) {
                        helper.setGone(R.id.news_tt_video_frly, true).setGone(R.id.iv_real_pic, false);
                        FrameLayout videoContainer = helper.getView(R.id.news_tt_video_frly);
                        if (videoContainer != null) {
                            View videoView = ttAd.getAdView();
                            // Adding a view that already has a parent throws
                            // IllegalStateException, so the ad view is attached only while it is
                            // free; otherwise the container keeps what it held.
                            if (videoView != null && videoView.getParent() == null) {
                                videoContainer.removeAllViews();
                                videoContainer.addView(videoView);
                            }
                        }
                    }

                    // Both lists hold only rl_ad_all. onAdClicked forwards to onAdCreativeClick,
                    // so either kind of click is reported the same way.
                    List<View> clickViews = new ArrayList<View>();
                    clickViews.add(helper.getView(R.id.rl_ad_all));
                    List<View> creativeViews = new ArrayList<View>();
                    creativeViews.add(helper.getView(R.id.rl_ad_all));
                    ttAd.registerViewForInteraction((ViewGroup) helper.itemView, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {

                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {
                            onAdCreativeClick(view, ad);
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            Logger.exi(Logger.ZYTAG, "CleanOnlineVideoMoreAdapter-onAdCreativeClick-256-- ");
                            AdManager.get().onAdClick(bean.getAggAd());
                            newsAdReport(bean.getAggAd().getAdParam().getAdsCode(), ttAd.getDescription(), ttAd.getTitle(), 1, bean.getAggAd());
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            Logger.exi(Logger.ZYTAG, "CleanOnlineVideoMoreAdapter-onAdShow-267-- ");
                            // The SDK may call onAdShow again on later binds; reportedShow limits
                            // the report to one per bean.
                            if (!bean.isReportedShow()) {
                                AdManager.get().onAdShow(bean.getAggAd());
                                CleanAdManager.getInstance().updateAdShowCount(bean.getAggAd().getAdParam().getAdsCode(), bean.getAggAd().getAdParam().getAdsId());

                                bean.setReportedShow(true);
                                newsAdReport(bean.getAggAd().getAdParam().getAdsCode(), ttAd.getDescription(), ttAd.getTitle(), 0, bean.getAggAd());
                            }
                        }
                    });
                    helper.setVisible(R.id.tv_app_info, false);

                }
            }
        }

    }


    /**
     * Builds "app name | version | author | 应用权限 | 隐私政策" for NativeUnifiedADData ads and makes the
     * last two words clickable. With name "Foo", version "1.0" and author "Bar", the prefix "Foo |
     * 1.0 | Bar | " is 18 characters, so the permission span covers 18 to 22. The line is hidden
     * when the ad has no MIIT info or its app status is 1.
     */
    private void setAppInfoView(final BaseViewHolder holder, final NativeUnifiedADData adData) {
        TextView tvAppInfo = holder.getView(R.id.tv_app_info);
        final NativeUnifiedADAppMiitInfo appMiitInfo = adData.getAppMiitInfo();

        if (appMiitInfo == null || adData.getAppStatus() == 1) {
            tvAppInfo.setVisibility(View.GONE);
            return;
        }
        tvAppInfo.setVisibility(View.VISIBLE);

        StringBuffer sb = new StringBuffer();
        sb.append(appMiitInfo.getAppName());
        sb.append(" | ");
        sb.append(appMiitInfo.getVersionName());
        sb.append(" | ");
        sb.append(appMiitInfo.getAuthorName());

        sb.append(" | ");
        sb.append(PERMI_CONTENT);
        sb.append(" | ");
        sb.append(YINSI_CONTENT);

        // indexOf finds the first match, so the span lands on the first place the text appears; if
        // the name, version or author contains these words, that place is in the wrong field.
        int index11 = sb.toString().indexOf(PERMI_CONTENT);
        SpannableString sp = new SpannableString(sb.toString());

        sp.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.color_cccccc));// 设置文字颜色
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {


                // A fast repeat click is dropped, but it is still passed to click tracking.
                if (AppUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    return;
                }
                if (mLoadingDialog != null) {
                    mLoadingDialog.cancel();
                }
                // Any dialog left from an earlier click is cancelled first, so only one loading
                // dialog is up at a time.
                mLoadingDialog = new LoadingDialog2(mContext, null);
                mLoadingDialog.show();
                // synchronizedGet blocks, so the permission request runs on a ThreadTaskUtil
                // worker and not on the UI thread.
                ThreadTaskUtil.executeNormalTask("CleanAdAppComplianceInfoView synchronizedGet", new Runnable() {
                    @Override
                    public void run() {
                        Response response = ApiClient2.getInstance().synchronizedGet(appMiitInfo.getPermissionsUrl(), null);
                        mLoadingDialog.cancel();
                        // A null or non-200 response closes the body if there is one, shows a
                        // toast and skips the permission screen.
                        if (response == null || response.code() != 200) {
                            if (response != null) {
                                response.close();
                            }
                            ToastUitl.showLong("网络异常，请稍候");
                            return;
                        }

                        try {
                            String json = null;
                            json = response.body().string();
                            // The body is read as a JSON object whose values are
                            // GdtAdApkPermissionList entries. Their non-empty titles are collected
                            // in the map's iteration order and passed to
                            // CleanAdApkPermissionListActivity.
                            Type type = new TypeToken<HashMap<String, GdtAdApkPermissionList>>() {
                            }.getType();
                            HashMap<String, GdtAdApkPermissionList> permissionList = new Gson().fromJson(json, type);
                            ArrayList<CharSequence> permissions = new ArrayList<>();
                            Set<String> keySet = permissionList.keySet();
                            for (String key : keySet) {
                                GdtAdApkPermissionList permissionListApk = permissionList.get(key);
                                if (permissionListApk != null && !TextUtils.isEmpty(permissionListApk.title)) {
                                    permissions.add(permissionListApk.title);
                                }

                            }
                            CleanAdApkPermissionListActivity.start(mContext, permissions);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // This runs on a worker thread: the toast is shown from the main thread.
                            new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUitl.showLong("网络异常，请稍候");
                                }
                            });
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }, index11, index11 + PERMI_CONTENT.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int index22 = sb.toString().indexOf(YINSI_CONTENT);
        sp.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.color_cccccc));// 设置文字颜色
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                if (AppUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    return;
                }
                Logger.exi("testuser", "CleanAdAppComplianceInfoView---onclick2");
                // The privacy span opens the agreement from the MIIT info in a WebPageDialog, with
                // 隐私政策 as its title.
                new WebPageDialog(mContext, "隐私政策", appMiitInfo.getPrivacyAgreement()).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }, index22, index22 + YINSI_CONTENT.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // A transparent highlight keeps a tapped span from flashing. LinkMovementMethod is what
        // lets the ClickableSpans receive taps.
        tvAppInfo.setHighlightColor(0);
        tvAppInfo.setText(sp);
        tvAppInfo.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Each constant is used both as the text appended to the line and as the search key for its
     * span's range, so the two always match.
     */
    private final String PERMI_CONTENT = "应用权限";
    private final String YINSI_CONTENT = "隐私政策";

    public void setFromPosition(String fromPosition) {
        this.fromPosition = fromPosition;
    }

    /**
     * Written only by setFragmentShowState; convert reads it to gate video-row show reports.
     */
    boolean isVisable;

    /**
     * Showing the fragment resumes the video ads in videoAds; hiding it calls doInOnPause.
     */
    public void setFragmentShowState(boolean isVisable) {
        this.isVisable = isVisable;
        if (isVisable)
            doInOnResume();
        else
            doInOnPause();
    }

    public void setDarkBg(boolean dark) {
        isDarkBg = dark;
    }

    /**
     * Exceptions from any ad's resume are caught and logged, and they stop the loop for the ads
     * after it.
     */
    public void doInOnResume() {
        Logger.exi(Logger.ZYTAG, "CleanOnlineVideoMoreAdapter-doInOnResume-305-- ");
        try {
            for (NativeUnifiedADData videoAd : videoAds) {
                videoAd.resume();
            }
        } catch (Exception e) {
            Logger.exi(Logger.ZYTAG, "CleanOnlineVideoMoreAdapter-doInOnResume-401- ", e);
        }
    }

    /**
     * Destroys every ad in videoAds, and any exception is dropped.
     */
    public void doInOnDestory() {
        Logger.exi(Logger.ZYTAG, "CleanOnlineVideoMoreAdapter-doInOnDestory-318-- ");
        try {
            // Clearing the list afterwards means a later resume or destroy does not reach these
            // ads.
            for (NativeUnifiedADData videoAd : videoAds) {
                videoAd.destroy();
            }
            videoAds.clear();
        } catch (Exception e) {

        }
    }

    /**
     * Only logs; the video ads in videoAds are not touched here.
     */
    public void doInOnPause() {
        Logger.exi(Logger.ZYTAG, "CleanOnlineVideoMoreAdapter-doInOnPause-328-- ");
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the stable id, so an item's id changes when items before it are
        // inserted or removed.
        return position;
    }

    /**
     * Looks up the config detail bean for the ad code and sends nothing when there is none. The
     * bean is modified in place with this ad's title, description and code before
     * CleanDoneAdStatistics sends it. In this file adState 0 marks a show and 1 a click.
     */
    public static void newsAdReport(String AdCode, String adTitle, String adDesc, int adState, AdBean adBean) {
        AdConfigBaseInfo.DetailBean detailBean = CleanAdConfig.getCurrentDetaiBean(AdCode);
        if (detailBean != null) {
            detailBean.setTitle(adTitle);
            detailBean.setDesc(adDesc);
            detailBean.setAdsCode(AdCode);
            // Writes the resource value back unchanged.
            detailBean.setResource(detailBean.getResource());
            CleanDoneAdStatistics.adStatisticsReport(detailBean, adBean, adState);
        }
    }
}
