/*
 * Binds a mixed RecyclerView list of horizontal videos, native ads and empty placeholder rows, and
 * drives inline playback of one row at a time. convert() picks a bind method from the item's type
 * and sends a browse event through scNewsEvent(). playVideo() attaches the shared ExoPlayerManager
 * to the row's TextureView, installs its listeners and gets the stream URL from VideoCacheManager
 * or VideoApi. startPlayback() then seeks to a start offset, and a play-time listener loops the
 * clip every 10 seconds and starts a hand-and-circles guide animation. pause() detaches those
 * listeners before another row takes the player. Ad rows register impression and click callbacks
 * with the ad SDK behind each item, and reportAdEvent() forwards them to the statistics reporters.
 */
package com.eldatix.video.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.seldeno.adlibrary.AdManager;
import com.seldeno.next.news.main.ui.ReportType;
import com.seldeno.next.util.BaseHttpParamUtils;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.view.CleanAdAppComplianceInfoView;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.clean.view.SelfPushView;
import com.eldatix.toutiao.R;
import com.eldatix.video.http.responseBean.GetVideoListResponseBean;
import com.eldatix.video.http.responseBean.GetVideoURLResponseBean;

import com.eldatix.video.report.StatisticsAgent;

import com.eldatix.video.util.DurationFormatUtil;
import com.eldatix.video.util.ScreenUtil;

import com.eldatix.video.util.PreferenceStore;
import com.eldatix.video.util.StringUtils;

import com.seldeno.adlibrary.bean.AdBean;

import com.eldatix.video.report.ContentReporter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import com.eldatix.clean.ad.CleanAdManager;

import com.google.android.exoplayer2.video.VideoListener;

import event.EventKeys;
import event.EventParams;
import event.EventReporter;

import com.eldatix.clean.adhelper.AdController;
import com.eldatix.clean.ad.CleanAdConfig;
import com.eldatix.video.ad.AdStatisticsReporter;

import com.eldatix.video.cache.VideoCacheManager;

import com.eldatix.video.data.VideoDataManager;

import com.eldatix.video.player.ExoPlayerManager;

import com.eldatix.video.http.VideoApi;

/**
 * Only layout type 0 is registered, so ad, empty and video rows reuse one container layout. They
 * differ only in which child views the bind methods show, hide or inflate into item_container.
 * That is why every bind method resets the views the other two change on a recycled holder.
 */
public class VideoListShowAdapter extends BaseMultiItemQuickAdapter<GetVideoListResponseBean.VideoBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * 保存所有的广告实例，在doInOnResume中尝试resume视频广告
     */
    public final List<GetVideoListResponseBean.VideoBean> adItems = new ArrayList<>();
    /**
     * When false, playVideo() still installs the player listeners but returns before fetching a
     * URL, so nothing starts. At STATE_READY the play icon's visibility flag is set to the inverse
     * of this value.
     */
    public boolean autoPlay;
    /**
     * The row the shared player is bound to. It is read by the player callbacks, the guide methods
     * and the URL response check. playVideo() assigns it before its range check, so a rejected
     * position still becomes current.
     */
    public int currentPosition;
    /**
     * 暂停位置
     */
    public int pausedPosition;
    /**
     * Reset by each playVideo() call and set after the first 10-second loop-back.
     * showGuideIfNeeded() returns early once it is true, so the guide starts at most once per
     * playVideo() call.
     */
    public boolean guideShown = false;
    /**
     * Obtained once from the static getExoPlayerManage() and shared by every row. A single player
     * serves the whole list, so pause() has to strip the previous row's listeners before
     * playVideo() adds new ones for another TextureView.
     */
    public final ExoPlayerManager exoPlayerManager;
    /**
     * Captured once at construction from the application's display metrics and used to size ad
     * images to the full screen width.
     */
    public final int screenWidth;

    /**
     * 开始播放的位置（秒）
     */
    public int seekSeconds = 0;
    /**
     * Copied into every event by scNewsEvent(). They stay null until setPageInfos() and
     * setChannelName() are called, so those setters should run before the first bind.
     */
    public String sourceType,//来源
            videoType,
            pageTitle,
            channelName,
            pageTag;
    /**
     * Kept in a field so the dialog's own cancel() callback can dismiss it. Each non-WiFi download
     * request replaces it with a new dialog.
     */
    public DialogWithTitle downloadDialog;


    public VideoListShowAdapter(@Nullable List<GetVideoListResponseBean.VideoBean> data) {
        super(data);
        screenWidth = CleanAppApplication.getMetrics().widthPixels;
        exoPlayerManager = ExoPlayerManager.getExoPlayerManage();
        // Type 0 maps to item_horizontal_video_container; bindVideoItem, bindAdItem and
        // bindEmptyItem all work inside this one layout.
        addItemType(0, R.layout.item_horizontal_video_container);
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }


    /**
     * newsPageTag is stored as pageTag, which is passed only to ContentReporter for non-ad content
     * events.
     */
    public void setPageInfos(String sourceType, String videoType, String pageTitle, String newsPageTag) {
        this.sourceType = sourceType;
        this.videoType = videoType;
        this.pageTitle = pageTitle;
        this.pageTag = newsPageTag;
    }

    /**
     * Type 1 items are bound as ads and reported with isAd true, and type 4 items get an empty
     * placeholder and no event. Every other type is bound as a video and reported with isAd false.
     * A browse event is sent on every bind, and scNewsEvent() alone decides whether the content
     * reporter is also called.
     */
    @Override
    public void convert(BaseViewHolder helper, GetVideoListResponseBean.VideoBean item) {
        String msg = String.format("接口返回的视频来源：%s", item.getContentSource());

        int itemPosition = getItemPosition(item);
        String title = item.getTitle();
        item.getType();
        if (item.getType() == 1) {
            bindAdItem(helper, item);
            scNewsEvent(EventReporter.EVENT_BROWSE, item, true);
        } else if (item.getType() == 4) {
            bindEmptyItem(helper);
        } else {
            bindVideoItem(helper, item);
            scNewsEvent(EventReporter.EVENT_BROWSE, item, false);
        }

    }

    public final void bindVideoItem(BaseViewHolder helper, GetVideoListResponseBean.VideoBean item) {
        // A recycled holder may last have shown an ad or empty row, so the video include is made
        // visible again and the container's inflated children are removed and hidden.
        helper.getView(R.id.item_include_video).setVisibility(View.VISIBLE);
        FrameLayout container = helper.getView(R.id.item_container);
        container.removeAllViews();
        container.setVisibility(View.GONE);
        // The play count text is the formatted watching number followed by " | ", and the duration
        // in seconds is formatted by DurationFormatUtil.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_author, item.getMedia().getName())
                .setText(R.id.tv_play_num, ScreenUtil.getWatchingNumStr(item.getPlay_num()) + " | ")
                .setText(R.id.tv_total_time, DurationFormatUtil.secondToTimeStr(item.getDuration()));
        ImageView ivSnapShot = helper.getView(R.id.iv_snapshot);
        ImageView news_video_play = helper.getView(R.id.news_video_play);
        ImageHelper.displayImage(ivSnapShot, item.getVideo_cover(), com.seldeno.next.R.drawable.default_333_rectangle, CleanAppApplication.getInstance());
        // Playback sets the snapshot alpha to 0 at STATE_READY, so a rebind restores it to 1. The
        // play icon is shown again and the guide container hidden, because a holder reused from
        // the playing row could still show them.
        ivSnapShot.setAlpha(1f);
        news_video_play.setVisibility(View.VISIBLE);
        helper.getView(R.id.rl_horizontal_video_list_guide_container).setVisibility(View.GONE);
    }

    /**
     * 绑定空白项视图
     *
     * @param helper
     */
    public final void bindEmptyItem(BaseViewHolder helper) {
        // Hides the video views and inflates a new empty layout into the cleared container on
        // every bind, so nothing from a previous ad row survives.
        helper.setGone(R.id.item_include_video, true);
        FrameLayout container = helper.getView(R.id.item_container);
        container.removeAllViews();
        container.setVisibility(View.VISIBLE);
        View emptyView = View.inflate(getContext(), R.layout.item_horizontal_video_empty, null);
        container.addView(emptyView);
    }

    public final void bindAdItem(BaseViewHolder helper, final GetVideoListResponseBean.VideoBean newsBean) {
        // A new ad layout is inflated on every bind and the container is cleared first. No view
        // state, such as button labels or media views, carries over between binds.
        helper.setGone(R.id.item_include_video, true);
        FrameLayout container = helper.getView(R.id.item_container);
        container.removeAllViews();
        container.setVisibility(View.VISIBLE);
        String adApiTitle = newsBean.getTitle();
        newsBean.getShowType();
        View rootAdView = View.inflate(getContext(), R.layout.item_horizontal_ad_flag_ad, null);
        container.addView(rootAdView);
        // The media view starts INVISIBLE and the static image VISIBLE. Only the video-pattern
        // branch in bindAdView() swaps them.
        setViewVisibleOrHidden(rootAdView, R.id.gdt_media_view, false);
        setViewVisibleOrHidden(rootAdView, R.id.news_ad_photo_iv, true);
        setAdSourceIcon(rootAdView, newsBean, R.id.layout_ad_root);
        // 广告图片按屏幕宽度、16:9左右的比例展示
        View adImageView = rootAdView.findViewById(R.id.news_ad_photo_iv);
        // Height is 0.56 of the width. For example, a 1080-pixel-wide screen gives (int)(1080 *
        // 0.56) = (int)604.8 = 604 pixels.
        ViewGroup.LayoutParams layoutParams = adImageView.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = (int) (screenWidth * 0.56);
        adImageView.setLayoutParams(layoutParams);
        ImageHelper.displayImage((ImageView) rootAdView.findViewById(R.id.news_ad_photo_iv), newsBean.getAdImgUrl(),
                com.seldeno.next.R.drawable.default_333_rectangle, CleanAppApplication.getInstance());
        setTextById(rootAdView, R.id.news_ad_title_tv, adApiTitle);
        // getAggAd() is dereferenced without a null check here, so ad rows need a non-null
        // aggregated ad.
        setTextById(rootAdView, R.id.news_ad_digest_tv, newsBean.getAggAd().getDescription());
        // Buttons are set before bindAdView() registers the SDK callbacks. bindAdView() may then
        // change the small source icon set above, depending on the compliance view.
        updateAdButtons(rootAdView, newsBean);
        bindAdView(rootAdView, R.id.layout_ad_root, newsBean, (NativeAdContainer) rootAdView.findViewById(R.id.native_ad_container));
        onAdItemBound(rootAdView, newsBean);
        // The ad summary marker is visible only when showType is negative and the stored
        // preference allows it. The preference defaults to true when never set.
        setViewVisibleOrHidden(rootAdView, R.id.news_summary_ad, newsBean.getShowType() < 0 &&
                PreferenceStore.getInstance().getBoolean("clean_finish_list_ad_icon_show", true));
    }

    public void doInOnResume() {
        // The try wraps the whole loop, so an exception from one ad ends the pass, and the
        // remaining ads in adItems are not resumed.
        try {
            adItems.size();

            for (GetVideoListResponseBean.VideoBean newsBean : adItems) {
                if (newsBean == null || newsBean.getAggAd() == null) {
                    continue;
                }

                // Only NativeUnifiedADData instances are resumed. Items from other SDKs can sit in
                // the list without effect, though bindAdView() only adds ads from source 2.
                if (newsBean.getAggAd().getOriginAd() instanceof NativeUnifiedADData) {
                    NativeUnifiedADData temp = (NativeUnifiedADData) newsBean.getAggAd().getOriginAd();
                    temp.resume();
                    // Pattern type 2 is the branch bindAdView() treats as a video ad with a
                    // MediaView, so only those ads also get resumeVideo().
                    if (temp.getAdPatternType() == 2) {
                        temp.resumeVideo();
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置view可见或不可见（INVISIBLE）
     *
     * @param root
     * @param id
     * @param isVisible
     */
    public final void setViewVisibleOrHidden(View root, int id, boolean isVisible) {
        // Uses INVISIBLE rather than GONE, so the view keeps its layout space. An id missing from
        // this layout is silently ignored.
        View view = root.findViewById(id);
        if (view != null) {
            view.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public final void onAdItemBound(View rootAdView, GetVideoListResponseBean.VideoBean newsBean) {

    }


    /**
     * 显示广告的广点通，百度或 头条
     */
    public final void setAdSourceIcon(View rootAdView, GetVideoListResponseBean.VideoBean newsBean, int id) {
        // Source 4 maps to icon type 1, source 2 to type 2 and source 10 to type 3. Any other
        // source, or a null aggregated ad, leaves the icon untouched.
        if (newsBean.getAggAd() != null) {
            switch (newsBean.getAdSource()) {
                case 4:
                    setAdSourceIconByType(rootAdView, 1);
                    break;
                case 2:
                    setAdSourceIconByType(rootAdView, 2);
                    break;
                case 10:
                    setAdSourceIconByType(rootAdView, 3);
                    break;
            }
        }
    }

    /**
     * @param rootAdView
     * @param adType     1:百度广告 2:广点通广告 3:头条广告
     */
    public final void setAdSourceIconByType(View rootAdView, int adType) {
        // Layouts without the small icon view return here, which keeps the casts below from
        // dereferencing null.
        if (rootAdView.findViewById(R.id.news_summary_photo_iv_small_icon) == null) {
            return;
        }
        setViewVisibleOrHidden(rootAdView, R.id.news_summary_photo_iv_small_icon, true);
        if (adType == 1) {
            ((ImageView) rootAdView.findViewById(R.id.news_summary_photo_iv_small_icon)).setImageDrawable(getContext().getResources().getDrawable(R.mipmap.baidu));
        } else if (adType == 2) {
            ((ImageView) rootAdView.findViewById(R.id.news_summary_photo_iv_small_icon)).setImageDrawable(getContext().getResources().getDrawable(R.mipmap.gdt));
        } else if (adType == 3) {
            ((ImageView) rootAdView.findViewById(R.id.news_summary_photo_iv_small_icon)).setImageDrawable(getContext().getResources().getDrawable(R.mipmap.toutiao));
        }
    }

    /**
     * 绑定广告视图，注册各平台广告的曝光与点击回调
     *
     * @param rootAdView
     * @param id
     * @param newsBean
     * @param nativeAdContainer
     */
    public final void bindAdView(View rootAdView, int id, GetVideoListResponseBean.VideoBean newsBean, NativeAdContainer nativeAdContainer) {
        // Each case casts getOriginAd() to the SDK type its source number is paired with: 4 to
        // NativeResponse, 2 to NativeUnifiedADData and 10 to TTFeedAd. An origin of another type
        // under source 4 or 2 throws ClassCastException.
        AdBean aggAd = newsBean.getAggAd();
        // May be null when the inflated layout has no compliance view, so every use below checks
        // it first.
        CleanAdAppComplianceInfoView appInfoView = rootAdView.findViewById(R.id.appInfoView);
        if (aggAd != null) {
            String codeMsg = "横板视频列表广告code：" + aggAd.getAdParam();
            switch (newsBean.getAdSource()) {
                case 4:
                    NativeResponse baiduRes = (NativeResponse) aggAd.getOriginAd();
                    // The impression is recorded against the view with the given id, the same view
                    // later registered for clicks.
                    baiduRes.recordImpression(rootAdView.findViewById(id));//曝光
                    // Compliance details are filled only for app-download ads that report a
                    // publisher. Otherwise the compliance view keeps its layout default.
                    if (baiduRes.isNeedDownloadApp()) {
                        if (baiduRes.getPublisher() != null) {
                            if (appInfoView != null) {
                                appInfoView.setVisibility(View.VISIBLE);
                                appInfoView.setAppName(baiduRes.getBrandName());
                                appInfoView.setPrivacyAgreement(baiduRes.getAppPrivacyLink());
                                appInfoView.setAuthorName(baiduRes.getPublisher());
                                appInfoView.setAppVersion(baiduRes.getAppVersion());
                                appInfoView.setPermissionsUrl(baiduRes.getAppPermissionLink());
                                appInfoView.setAdvertiser(2);
                                appInfoView.initValue();
                            }
                        }
                    }
                    List<View> clickViews = new ArrayList<>();
                    View shrinkAdView = rootAdView.findViewById(id);
                    clickViews.add(shrinkAdView);
                    // The same view serves as the container and the only click view. The third
                    // list is empty, so no views are registered under that argument.
                    baiduRes.registerViewForInteraction(shrinkAdView, clickViews, new ArrayList<>(), new NativeResponse.AdInteractionListener() {
                        @Override
                        public void onAdClick() {
                            //百度广告的点击回调
                            reportClickStatisticsImp();
                        }

                        @Override
                        public void onADExposed() {
                            //百度广告的曝光回调
                            if (!newsBean.isAdReportShow()) {
                                // The isAdReportShow flag lives on the item, not the view, so an
                                // exposure callback after a rebind or a repeat callback does not
                                // count the ad again.
                                reportShowStatisticsImp();
                            }
                        }

                        @Override
                        public void onADExposureFailed(int i) {
                            //百度广告的曝光失败回调
                        }

                        @Override
                        public void onADStatusChanged() {
                            //百度广告的状态变化回调
                        }

                        @Override
                        public void onAdUnionClick() {
                        }

                        private void reportShowStatisticsImp() {
                            // Order of exposure reporting: SDK manager first, then the per-slot
                            // show counter, then the statistics event. The flag is set last, after
                            // the reports are sent.
                            AdManager.get().onAdShow(aggAd);//上报曝光
                            // 对应的显示次数+1
                            CleanAdManager.getInstance().updateAdShowCount("clean_hbvideo_ys_ad", aggAd.getAdParam().getAdsId());
                            reportAdEvent(newsBean, aggAd, 0);
                            newsBean.setAdReportShow(true);
                        }

                        private void reportClickStatisticsImp() {
                            // Marks the item read before reporting the click to AdManager and the
                            // statistics pipeline.
                            newsBean.setHasRead(true);
                            AdManager.get().onAdClick(aggAd);//上报点击
                            onAdItemBound(rootAdView, newsBean);
                            reportAdEvent(newsBean, aggAd, 1);
                        }
                    });
                    break;
                case 2:
                    // The row starts with the image showing. Only a video-pattern ad below swaps
                    // in the MediaView.
                    setViewVisibleOrHidden(rootAdView, R.id.gdt_media_view, false);
                    setViewVisibleOrHidden(rootAdView, R.id.news_ad_photo_iv, true);
                    NativeUnifiedADData gdtUnifiedAdData = (NativeUnifiedADData) aggAd.getOriginAd();
                    // Ads marked as in transit are resumed before being bound to this new view.
                    if (aggAd.isIntoTransit()) {
                        gdtUnifiedAdData.resume();
                        String msg = "resume:  " + gdtUnifiedAdData.getTitle() + "--";
                    }

                    // The small source icon is hidden only when the compliance view exists and its
                    // GDT initialiser returns true. Otherwise the icon stays visible.
                    setViewVisibleOrHidden(rootAdView, R.id.news_summary_photo_iv_small_icon, !(appInfoView != null && appInfoView.initGDTComplianceInfoView(gdtUnifiedAdData, Color.BLACK)));
                    List<View> clickableViews = new ArrayList<>();
                    View clickableView = rootAdView.findViewById(id);
                    clickableViews.add(clickableView);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(0, 0);
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    gdtUnifiedAdData.bindAdToView(getContext(), nativeAdContainer, layoutParams, clickableViews);
                    // The flag and the contains() check together keep each ad in adItems once, so
                    // doInOnResume() resumes it once per pass however many times the row is
                    // rebound.
                    if (!newsBean.isAddToAdList() && !adItems.contains(newsBean)) {
                        adItems.add(newsBean);
                        //通过添加标记的形式，避免反复的进行新增集合操作
                        newsBean.setAddToAdList(true);
                        String msg = "VideoListShowAdapter 信息流 展示了广告  " + gdtUnifiedAdData.getTitle() + " Desc: " + gdtUnifiedAdData.getDesc() + " uuid " + aggAd.getUuid() + " 当前广告集合列表 " + adItems.size();
                    }

                    String msg = "VideoListShowAdapter 信息流 绑定bindAdToView  " + gdtUnifiedAdData.getTitle() + " Desc: " + gdtUnifiedAdData.getDesc() + " uuid " + aggAd.getUuid();

                    // Unlike the other two sources, this branch reports the show to AdManager on
                    // every bind. The exposure callback below only sends the statistics event,
                    // still guarded by isAdReportShow.
                    AdManager.get().onAdShow(aggAd);//上报曝光
                    gdtUnifiedAdData.setNativeAdEventListener(new NativeADEventListener() {
                        @Override
                        public void onADClicked() {
                            String msg = "VideoListShowAdapter 信息流  getGDTSelfRenderClick  点击 " + gdtUnifiedAdData.getTitle() + " Desc: " + gdtUnifiedAdData.getDesc() + " uuid " + aggAd.getUuid();
                            // Click handling: mark the item read, then report to AdManager and
                            // send the click statistics event with type 1.
                            newsBean.setHasRead(true);
                            onAdItemBound(rootAdView, newsBean);
                            AdManager.get().onAdClick(aggAd);//上报点击
                            reportAdEvent(newsBean, aggAd, 1);
                        }

                        @Override
                        public void onADError(AdError adError) {
                            String msg = "VideoListShowAdapter 信息流  getGDTSelfRenderClick  onADError " + adError.getErrorMsg() + " errorcode " + adError.getErrorCode();
                        }

                        @Override
                        public void onADExposed() {

                            if (!newsBean.isAdReportShow()) {
                                String msg = "#######" + "VideoListShowAdapter getGDTSelfRenderClick  信息流曝光 ##newsBean.isShowReported()#######  " + gdtUnifiedAdData.getTitle() + " Desc: " + gdtUnifiedAdData.getDesc() + " uuid " + aggAd.getUuid();
                                reportAdEvent(newsBean, aggAd, 0);
                                newsBean.setAdReportShow(true);
                            }

                        }

                        @Override
                        public void onADStatusChanged() {
                        }
                    });
                    String msg2 = "VideoListShowAdapter-getGDTSelfRenderClick-信息流广点通类型-- " + gdtUnifiedAdData.getAdPatternType();
                    // 视频类型的广告绑定MediaView播放
                    if (gdtUnifiedAdData.getAdPatternType() == 2) {
                        // The MediaView replaces the image for this pattern. The media listener
                        // swaps them back on completion or error.
                        setViewVisibleOrHidden(rootAdView, R.id.gdt_media_view, true);
                        rootAdView.findViewById(R.id.news_ad_photo_iv).setVisibility(View.INVISIBLE);

                        MediaView mediaView = rootAdView.findViewById(R.id.gdt_media_view);
                        // Clears anything a previous binding left in the MediaView before the ad
                        // binds to it again.
                        mediaView.removeAllViews();
                        VideoOption.Builder builder = new VideoOption.Builder();
                        builder.setAutoPlayPolicy(1);
                        VideoOption option = builder.build();
                        String msg3 = "VideoListShowAdapter-onShowAndClickThirdAdItemData-914-- 视频----" + gdtUnifiedAdData.getTitle();
                        gdtUnifiedAdData.bindMediaView(
                                mediaView,
                                option,
                                new NativeADMediaListener() {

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
                                    public void onVideoLoaded(int i) {
                                        String msg = "VideoListShowAdapter-onVideoLoaded-918-- " + i;
                                        // Once the video has loaded, the MediaView is shown and
                                        // the static image hidden, keeping its space.
                                        setViewVisibleOrHidden(rootAdView, R.id.gdt_media_view, true);
                                        setViewVisibleOrHidden(rootAdView, R.id.news_ad_photo_iv, false);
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
                                        // When the video completes, the row falls back to the
                                        // static image.
                                        setViewVisibleOrHidden(rootAdView, R.id.gdt_media_view, false);
                                        setViewVisibleOrHidden(rootAdView, R.id.news_ad_photo_iv, true);
                                    }

                                    @Override
                                    public void onVideoClicked() {

                                    }

                                    @Override
                                    public void onVideoError(AdError error) {
                                        String msg = "VideoListShowAdapter-onVideoError-918-- " + error != null ? error.getErrorMsg() : "";
                                        // Uses GONE instead of INVISIBLE, so the MediaView gives
                                        // up its space until the next bind, when bindAdView() sets
                                        // it back to INVISIBLE.
                                        setViewVisible(rootAdView, R.id.gdt_media_view, false);
                                        setViewVisible(rootAdView, R.id.news_ad_photo_iv, true);

                                    }

                                    @Override
                                    public void onVideoStop() {

                                    }
                                }
                        );
                    }
                    // Here the per-slot show counter is bumped at bind time. The Baidu and
                    // TTFeedAd paths bump it only inside their exposure callbacks.
                    CleanAdManager.getInstance().updateAdShowCount("clean_hbvideo_ys_ad", aggAd.getAdParam().getAdsId());
                    break;
                case 10:
                    // Only TTFeedAd origins are registered. Any other origin under source 10
                    // leaves the row with no callbacks.
                    if (aggAd.getOriginAd() instanceof TTFeedAd) {
                        TTFeedAd toutiaoNativeAd = (TTFeedAd) aggAd.getOriginAd();
                        setViewVisibleOrHidden(rootAdView, R.id.news_summary_photo_iv_small_icon, !(appInfoView != null && appInfoView.initTTComplianceInfoView(toutiaoNativeAd, Color.BLACK)));
                        toutiaoNativeAd.getImageMode();
                        List<View> clickViews1 = new ArrayList<>();
                        clickViews1.add(rootAdView.findViewById(id));
                        List<View> creativeViews = new ArrayList<>();
                        creativeViews.add(rootAdView.findViewById(id));
                        // One view is the container, the click view and the creative view. Clicks
                        // are handled in onAdCreativeClick, while onAdClicked does nothing.
                        toutiaoNativeAd.registerViewForInteraction((ViewGroup) rootAdView.findViewById(id), clickViews1, creativeViews, new TTNativeAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, TTNativeAd ad) {

                            }

                            @Override
                            public void onAdCreativeClick(View view, TTNativeAd ad) {
                                newsBean.setHasRead(true);
                                // Passes the clicked view, not rootAdView, to the per-row hook.
                                onAdItemBound(view, newsBean);
                                AdManager.get().onAdClick(aggAd);//上报点击
                                reportAdEvent(newsBean, aggAd, 1);
                            }

                            @Override
                            public void onAdShow(TTNativeAd ad) {
                                if (!newsBean.isAdReportShow()) {
                                    AdManager.get().onAdShow(aggAd);//上报曝光
                                    // 对应的显示次数+1
                                    CleanAdManager.getInstance().updateAdShowCount("clean_hbvideo_ys_ad", aggAd.getAdParam().getAdsId());
                                    reportAdEvent(newsBean, aggAd, 0);
                                    newsBean.setAdReportShow(true);
                                }
                                // Shows the small source icon on every show callback, even when
                                // the compliance view hid it at bind time.
                                setViewVisibleOrHidden(rootAdView, R.id.news_summary_photo_iv_small_icon, true);
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * adPlatformReportType 1 is a click and also sends a StatisticsAgent count and a click event.
     * Any other value is treated as an exposure. The payload uses the current config detail for
     * the "clean_hbvideo_ys_ad" slot when one exists, or a new detail bean built from the ad
     * otherwise.
     */
    public final void reportAdEvent(GetVideoListResponseBean.VideoBean newsBean, AdBean aggAd, int adPlatformReportType) {
        AdConfigBaseInfo.DetailBean currentDetaiBean = CleanAdConfig.getCurrentDetaiBean("clean_hbvideo_ys_ad");
        if (adPlatformReportType == 1) {//点击
            StatisticsAgent.onEventOneKeyCount(getContext(), "videolist_click", "type", "广告");
            scNewsEvent(EventReporter.EVENT_CLICK, newsBean, true);
        } else if (currentDetaiBean != null) {//当前是曝光
            String msg = currentDetaiBean.getAdsCode() + "----adsId:" + currentDetaiBean.getAdsId();
        }

        if (currentDetaiBean != null) {
            // The config detail bean returned for the slot gets its title, description, code and
            // source overwritten with this ad's values before reporting.
            currentDetaiBean.setTitle(newsBean.getTitle());
            currentDetaiBean.setDesc(aggAd.getDescription());
            currentDetaiBean.setAdsCode(aggAd.getAdParam().getAdsCode());
            currentDetaiBean.setResource(aggAd.getAdParam().getSource());
            // A null, empty or null-headed switch list is replaced by a one-element list holding
            // this ad's adsId. Otherwise only the first element's adsId is overwritten.
            if (currentDetaiBean.getCommonSwitch() == null || currentDetaiBean.getCommonSwitch().size() <= 0 || currentDetaiBean.getCommonSwitch().get(0) == null) {
                List<AdConfigBaseInfo.DetailBean.CommonSwitchBean> commonSwitchBeans = new ArrayList<>();
                AdConfigBaseInfo.DetailBean.CommonSwitchBean commonSwitchBean = new AdConfigBaseInfo.DetailBean.CommonSwitchBean();
                commonSwitchBean.setAdsId(aggAd.getAdParam().getAdsId());
                commonSwitchBeans.add(commonSwitchBean);
                currentDetaiBean.setCommonSwitch(commonSwitchBeans);
            } else {
                currentDetaiBean.getCommonSwitch().get(0).setAdsId(aggAd.getAdParam().getAdsId());
            }
            AdStatisticsReporter.adStatisticsReport(currentDetaiBean, aggAd, adPlatformReportType);
        } else {
            // Fallback when no config detail exists. The single CommonSwitchBean here carries no
            // adsId, unlike the branch above.
            AdConfigBaseInfo.DetailBean reportDetailBean = new AdConfigBaseInfo.DetailBean();
            reportDetailBean.setTitle(newsBean.getTitle());
            reportDetailBean.setDesc(aggAd.getDescription());
            reportDetailBean.setAdsCode(aggAd.getAdParam().getAdsCode());
            reportDetailBean.setResource(aggAd.getAdParam().getSource());
            List<AdConfigBaseInfo.DetailBean.CommonSwitchBean> commonSwitchBeans = new ArrayList<>();
            AdConfigBaseInfo.DetailBean.CommonSwitchBean commonSwitchBean = new AdConfigBaseInfo.DetailBean.CommonSwitchBean();
            commonSwitchBeans.add(commonSwitchBean);
            reportDetailBean.setCommonSwitch(commonSwitchBeans);
            AdStatisticsReporter.adStatisticsReport(reportDetailBean, aggAd, adPlatformReportType);
        }
    }

    // 设置view可见或隐藏（GONE）
    public final void setViewVisible(View rootView, @IdRes int id, boolean isVisible) {
        // Uses GONE, so the view also gives up its layout space, unlike setViewVisibleOrHidden().
        // A missing id is ignored.
        View view = rootView.findViewById(id);
        if (view != null) {
            view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

    }


    /**
     * 根据View ID设置ImageView图片
     *
     * @param rootView
     * @param id
     * @param drawable
     */
    public final void setImageById(View rootView, int id, Drawable drawable) {
        // A missing id leaves the call as a no-op.
        ImageView imageView = rootView.findViewById(id);
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    /**
     * 根据View ID设置点击事件
     *
     * @param holder
     * @param id
     * @param listener
     */
    public final void setClickListenerById(View holder, int id, View.OnClickListener listener) {
        // A missing id leaves the call as a no-op, so layouts without the view simply get no
        // listener.
        View view = holder.findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }

    }

    /**
     * 根据View ID设置文字
     *
     * @param holder
     * @param id
     * @param text
     */
    public final void setTextById(View holder, int id, String text) {
        // A missing id leaves the call as a no-op.
        TextView textView = holder.findViewById(id);
        if (textView != null) {
            textView.setText(text);
        }

    }

    /**
     * 更新广告的按钮状态
     *
     * @param newsBean
     */
    public final void updateAdButtons(View rootAdView, final GetVideoListResponseBean.VideoBean newsBean) {
        // A null aggregated ad leaves every button untouched. Otherwise ll_desc_btn is
        // dereferenced without a check, so the ad layout must contain it.
        if (newsBean.getAggAd() != null) {
            rootAdView.findViewById(R.id.ll_desc_btn).setVisibility(View.VISIBLE);
            if (rootAdView.findViewById(com.seldeno.next.R.id.iv_close) != null) {
                rootAdView.findViewById(com.seldeno.next.R.id.iv_close).setVisibility(View.VISIBLE);
                rootAdView.findViewById(com.seldeno.next.R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The close button removes the item from the data list, which triggers a
                        // full refresh.
                        removeItem(newsBean);
                    }
                });
            }
            // Each source shows either the download button or the look button, never both. Source
            // 10 shows download when getInteractionType() is 4, source 4 when isNeedDownloadApp()
            // is true, and sources 2, 15 and 18 when isAppAd() is true.
            switch (newsBean.getAdSource()) {
                case 10:
                    TTFeedAd ttAd = (TTFeedAd) newsBean.getAggAd().getOriginAd();
                    if (ttAd.getInteractionType() == 4) {
                        setViewVisible(rootAdView, R.id.tv_desc_btn_down, true);
                        setViewVisible(rootAdView, R.id.tv_desc_btn_look, false);
                    } else {
                        setViewVisible(rootAdView, R.id.tv_desc_btn_down, false);
                        setViewVisible(rootAdView, R.id.tv_desc_btn_look, true);
                    }
                    break;
                case 4:
                    NativeResponse baiduRes = (NativeResponse) newsBean.getAggAd().getOriginAd();
                    if (baiduRes.isNeedDownloadApp()) {
                        setViewVisible(rootAdView, R.id.tv_desc_btn_down, true);
                        setViewVisible(rootAdView, R.id.tv_desc_btn_look, false);
                    } else {
                        setViewVisible(rootAdView, R.id.tv_desc_btn_down, false);
                        setViewVisible(rootAdView, R.id.tv_desc_btn_look, true);
                    }
                    break;
                case 2:
                case 15:
                case 18:
                    NativeUnifiedADData gdtRes = (NativeUnifiedADData) newsBean.getAggAd().getOriginAd();
                    if (gdtRes.isAppAd()) {
                        // The label changes only when the app status is 1. Because the layout is
                        // inflated fresh on each bind, other statuses keep the layout's default
                        // text.
                        if (gdtRes.getAppStatus() == 1)
                            setTextById(rootAdView, R.id.tv_desc_btn_down, "点击打开");
                        setViewVisible(rootAdView, R.id.tv_desc_btn_down, true);
                        setViewVisible(rootAdView, R.id.tv_desc_btn_look, false);
                    } else {
                        setViewVisible(rootAdView, R.id.tv_desc_btn_down, false);
                        setViewVisible(rootAdView, R.id.tv_desc_btn_look, true);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void pause(int position) {

        // Only the upper bound is checked, so callers must not pass a negative position.
        if (position >= getData().size()) {
            return;
        }

        // Ad rows never hold the player, so there is nothing to pause.
        if (isAdPosition(position)) {
            return;
        }


        // Stops the guide on the current row before the paused position is recorded.
        hideGuide();

        pausedPosition = position;

        ImageView ivSnapShot = (ImageView) getViewByPosition(position, R.id.iv_snapshot);
        ImageView newsVideoPlay = (ImageView) getViewByPosition(position, R.id.news_video_play);
        // When the row views are not attached, a rebind through notifyItemChanged() lets
        // bindVideoItem() restore the snapshot and play icon.
        if (ivSnapShot == null || newsVideoPlay == null) {
            notifyItemChanged(position);
        } else {
            ivSnapShot.setAlpha(1f);
            newsVideoPlay.setVisibility(View.VISIBLE);
        }
        // Removes every listener this adapter adds in playVideo(), so callbacks from this row
        // cannot act on the next one. The volume is set back to 1 after playVideo() muted it.
        if (exoPlayerManager != null) {
            exoPlayerManager.removePlayStatusChangeListener();
            exoPlayerManager.removeListener();
            exoPlayerManager.removeVideoListener();
            exoPlayerManager.pause();
            exoPlayerManager.removeVideoPlayTimeChangeListener();
            exoPlayerManager.setVolume(1);
        }
    }

    public void playVideo(int position) {
        // A new play call allows the guide to be shown again once the 10-second loop completes.
        guideShown = false;
        currentPosition = position;

        if (position < 0 || position >= getData().size()) {
            return;
        }

        if (isAdPosition(currentPosition)) {
            String msg = "当前位置为广告，不播放" + position;
            return;
        }

        // A null item stops here, so nothing touches the shared player.
        GetVideoListResponseBean.VideoBean bean = getData().get(currentPosition);
        if (bean == null) {
            return;
        }
        TextureView textureView = (TextureView) getViewByPosition(currentPosition, R.id.player_view);
        // A row that is not laid out has no TextureView, so the call does nothing and leaves the
        // player on its previous surface.
        if (textureView == null) {
            return;
        }
        ImageView ivSnapShot = (ImageView) getViewByPosition(currentPosition, R.id.iv_snapshot);
        ImageView newsVideoPlay = (ImageView) getViewByPosition(currentPosition, R.id.news_video_play);
        ivSnapShot.setAlpha(1f);
        if (exoPlayerManager != null) {
            // Inline playback starts muted. pause() restores the volume to 1.
            exoPlayerManager.setVolume(0);
            exoPlayerManager.setVideoTextureView(textureView);
            exoPlayerManager.setRepeatMode(Player.REPEAT_MODE_OFF);

            // Time arrives in milliseconds and is compared in whole seconds. With a 90-second
            // video, seekSeconds is 30; at 40000 ms, 40000 / 1000 = 40 >= 30 + 10, so it jumps
            // back to 30000 ms and tries the guide. Integer division means 39999 ms (39 s) does
            // not trigger yet.
            exoPlayerManager.addVideoPlayTimeChangeListener(new ExoPlayerManager.PlayTimeListener() {
                @Override
                public void PlayTime(long time) {
                    // 播放10秒后回到起播位置，并展示引导
                    if (time / 1000 >= seekSeconds + 10) {
                        exoPlayerManager.seekTo(seekSeconds * 1000);
                        showGuideIfNeeded();
                        guideShown = true;
                    }
                }
            });
            // Only size changes are handled; the texture is cropped to fill its measured view
            // size.
            exoPlayerManager.addVideoListener(new VideoListener() {
                @Override
                public void onRenderedFirstFrame() {
                }

                @Override
                public void onSurfaceSizeChanged(int width, int height) {
                }

                @Override
                public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                    ScreenUtil.updateTextureViewSizeCrop(width, height, textureView.getMeasuredWidth(), textureView.getMeasuredHeight(), textureView);
                }
            });
            // Any playback error triggers a retry on the shared player. No other error handling
            // happens here.
            exoPlayerManager.addListener(new Player.EventListener() {
                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    exoPlayerManager.retry();
                }


                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public void onPlayerStateChanged(final boolean playWhenReady, final int playbackState) {
                    switch (playbackState) {
                        case Player.STATE_IDLE:
                            break;
                        case Player.STATE_BUFFERING:
                            //数据缓冲中
                            break;
                        // Hiding the snapshot only at READY keeps the cover visible while
                        // buffering.
                        case Player.STATE_READY:
                            //数据准备就绪
                            AppUtil.setViewGoneOrNotStateWhenNonNull(newsVideoPlay, !autoPlay);
                            // 准备播放时隐藏封面
                            ivSnapShot.setAlpha(0f);
                            break;
                        // A finished clip is restarted by a full pause and playVideo() on the same
                        // row. That removes and re-adds all listeners and, if the URL is not
                        // cached, fetches it again.
                        case Player.STATE_ENDED:
                            //数据播放完
                            pause(currentPosition);
                            playVideo(currentPosition);
                            break;
                    }
                }
            });

            String videoId = bean.getVideo_id();
            String msg = "当前位置:" + position;
            // Listeners are already installed at this point. Without autoPlay the row waits with
            // the player attached but nothing prepared.
            if (!autoPlay) {
                return;
            }
            GetVideoURLResponseBean.VideoMsgBean vedioMsg;
            // A cached URL starts playback at once. Otherwise the URL is fetched, and a failed
            // request (onError) leaves the row unplayed without retrying.
            if ((vedioMsg = VideoCacheManager.getVideoCache().getvideoMsgBean(videoId)) != null) {
                startPlayback(vedioMsg, bean, currentPosition, videoId);
            } else {
                VideoApi.getVideoURL(BaseHttpParamUtils.getDeviceUnionId(), videoId, new Observer<GetVideoURLResponseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(GetVideoURLResponseBean value) {
                        // A late response for a row that is no longer current is dropped.
                        if (value.isSuccess() && position == currentPosition) {
                            // The response data is cast to ArrayList and its first element is
                            // used, so a successful response needs at least one entry.
                            ArrayList<GetVideoURLResponseBean.VideoMsgBean> array = (ArrayList<GetVideoURLResponseBean.VideoMsgBean>) value.getData();
                            startPlayback(array.get(0), bean, currentPosition, videoId);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        }
    }

    /**
     * 开始播放指定视频
     *
     * @param videoMsg
     * @param bean
     * @param position
     * @param videoId
     */
    public final void startPlayback(GetVideoURLResponseBean.VideoMsgBean videoMsg, GetVideoListResponseBean.VideoBean bean, int position, String videoId) {
        // Checks currentPosition rather than the position argument. A row the user has since moved
        // away from is judged by the new current row.
        if (isAdPosition(currentPosition)) {
            return;
        }
        // A global switch in VideoDataManager can block playback entirely, after the URL has
        // already been fetched.
        if (!VideoDataManager.getInstance().isCanPlayVideoInVideoListActivity()) {
            return;
        }
        exoPlayerManager.prepare(videoMsg.getUri());
        // 时长不足15秒从头播放，否则从三分之一处开始播放
        if (bean.getDuration() < 15) {
            // Videos shorter than 15 seconds start at 0. Longer ones start at a third, by integer
            // division: 100 seconds gives seekSeconds 33 and a seek to 33000 ms.
            seekSeconds = 0;
        } else {
            seekSeconds = bean.getDuration() / 3;
        }
        exoPlayerManager.seekTo(seekSeconds * 1000);
        // Seeking happens before play(), so the first frames come from the start offset, which the
        // 10-second loop in playVideo() returns to.
        exoPlayerManager.play();


        String msg = "播放:" + bean.getTitle();
    }

    public final boolean isAdPosition(int position) {
        // Only type-1 items whose showType is not 3 count as ads here, so a type-1 item with
        // showType 3 is not blocked by this check. get(position) throws past the end of the list,
        // which is why callers range-check first.
        return getData() != null && getData().size() > 0 && getData().get(position) != null && getData().get(position).getType() == 1 && getData().get(position).getShowType() != 3;
    }

    /**
     * Captured from the holder each time the guide is shown, and used by the animator listeners to
     * check visibility.
     */
    public View guideHandView;
    public View guideCircle1View;
    public View guideCircle2View;

    /**
     * Recreated on every showGuideAnimation() call, so the listeners added by
     * setupGuideListeners() never pile up on one set.
     */
    public AnimatorSet guideCircle1AnimatorSet;
    public AnimatorSet guideCircle2AnimatorSet;
    public AnimatorSet guideHandAnimatorSet;
    /**
     * Stop flag for the guide loop. Cancelling an Animator still calls onAnimationEnd, so without
     * this flag the circle-2 end listener would restart circle 1, and the delayed runnable could
     * start circle 2 again.
     */
    public boolean guideHidden;

    public final void showGuideIfNeeded() {

        // Shown at most once per playVideo() call and never for a video already marked watched
        // through setVideoWatched().
        if (guideShown) {
            return;
        }

        if (getData().get(currentPosition).isWatched()) {
            return;
        }
        String msg = "show guide view position:" + currentPosition;

        // findViewHolderForLayoutPosition() returns null for a row that is not laid out, and the
        // guide is then skipped for this loop.
        BaseViewHolder holder = (BaseViewHolder) getRecyclerView().findViewHolderForLayoutPosition(currentPosition);
        if (holder == null) {
            return;
        }


        // Clears the stop flag before starting, so the animation chain can run after a previous
        // hideGuide().
        guideHidden = false;
        AppUtil.setViewGoneOrNotStateWhenNonNull(holder.getView(R.id.rl_horizontal_video_list_guide_container), true);

        showGuideAnimation(holder);
    }

    public final void showGuideAnimation(BaseViewHolder holder) {


        // The hand and both circles must exist in the holder. If any is missing, no animation is
        // built, and the guide container stays visible without motion.
        guideHandView = holder.getView(R.id.iv_horizontal_video_list_guide_hand);
        guideCircle1View = holder.getView(R.id.iv_horizontal_video_list_guide_circle_1);
        guideCircle2View = holder.getView(R.id.iv_horizontal_video_list_guide_circle_2);

        if (guideHandView == null || guideCircle1View == null || guideCircle2View == null) {
            return;
        }

        LinearInterpolator linearInterpolator = new LinearInterpolator();
        // Each circle gets a zero-length appear animator that sets alpha to 1 at the start of its
        // cycle. Over 500 ms the set then fades it to 0 while scaling it from 0 to 1.
        ObjectAnimator circle1AppearAlpha = ObjectAnimator.ofFloat(guideCircle1View, "alpha", 0f, 1f);
        ObjectAnimator circle1DisappearAlpha = ObjectAnimator.ofFloat(guideCircle1View, "alpha", 1f, 0f);
        ObjectAnimator circle1DisappearScaleX = ObjectAnimator.ofFloat(guideCircle1View, "scaleX", 0f, 1f);
        ObjectAnimator circle1DisappearScaleY = ObjectAnimator.ofFloat(guideCircle1View, "scaleY", 0f, 1f);
        circle1AppearAlpha.setDuration(0);
        circle1DisappearAlpha.setDuration(500);
        circle1DisappearScaleX.setDuration(500);
        circle1DisappearScaleY.setDuration(500);

        circle1DisappearAlpha.setInterpolator(linearInterpolator);
        circle1DisappearScaleX.setInterpolator(linearInterpolator);
        circle1DisappearScaleY.setInterpolator(linearInterpolator);
        guideCircle1AnimatorSet = new AnimatorSet();
        guideCircle1AnimatorSet.playTogether(circle1DisappearAlpha, circle1DisappearScaleX, circle1DisappearScaleY);

        ObjectAnimator circle2AppearAlpha = ObjectAnimator.ofFloat(guideCircle2View, "alpha", 0f, 1f);
        ObjectAnimator circle2DisappearAlpha = ObjectAnimator.ofFloat(guideCircle2View, "alpha", 1f, 0f);
        ObjectAnimator circle2DisappearScaleX = ObjectAnimator.ofFloat(guideCircle2View, "scaleX", 0f, 1f);
        ObjectAnimator circle2DisappearScaleY = ObjectAnimator.ofFloat(guideCircle2View, "scaleY", 0f, 1f);
        circle2AppearAlpha.setDuration(0);
        circle2DisappearAlpha.setDuration(500);
        circle2DisappearScaleX.setDuration(500);
        circle2DisappearScaleY.setDuration(500);

        circle2DisappearAlpha.setInterpolator(linearInterpolator);
        circle2DisappearScaleX.setInterpolator(linearInterpolator);
        circle2DisappearScaleY.setInterpolator(linearInterpolator);
        guideCircle2AnimatorSet = new AnimatorSet();
        guideCircle2AnimatorSet.playTogether(circle2DisappearAlpha, circle2DisappearScaleX, circle2DisappearScaleY);


        // The hand slides from an offset of 60 on both axes back to 0 in 100 ms, started together
        // with each circle-1 cycle.
        ObjectAnimator handAnimatorTranslationX = ObjectAnimator.ofFloat(guideHandView, "translationX", 60, 0f);
        ObjectAnimator handAnimatorTranslationY = ObjectAnimator.ofFloat(guideHandView, "translationY", 60, 0f);
        handAnimatorTranslationX.setDuration(100);
        handAnimatorTranslationY.setDuration(100);
        handAnimatorTranslationX.setInterpolator(linearInterpolator);
        handAnimatorTranslationY.setInterpolator(linearInterpolator);
        guideHandAnimatorSet = new AnimatorSet();
        guideHandAnimatorSet.playTogether(handAnimatorTranslationX, handAnimatorTranslationY);


        // Listeners must be attached before start() so the first onAnimationStart runs. The cycle
        // is: circle 1 and the hand start, circle 2 starts 350 ms later, and when circle 2 ends at
        // 350 + 500 = 850 ms, circle 1 restarts.
        setupGuideListeners(circle1AppearAlpha, circle2AppearAlpha);
        guideCircle1AnimatorSet.start();
    }

    public final void setupGuideListeners(ObjectAnimator circle1AppearAlpha, ObjectAnimator circle2AppearAlpha) {
        guideCircle1AnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (guideCircle1View == null) {
                    return;
                }
                if (guideCircle1View.getVisibility() != View.VISIBLE) {
                    AppUtil.setViewGoneOrNotStateWhenNonNull(guideCircle1View, true);
                }
                // The zero-length appear animator runs together with the set's fade animator on
                // the same alpha property.
                circle1AppearAlpha.start();
                guideHandAnimatorSet.start();
                // The delay is posted to the view, so it fires even after cancellation. The
                // guideHidden check inside is what stops it.
                guideCircle1View.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (guideHidden) {
                            return;
                        }
                        guideCircle2AnimatorSet.start();
                    }
                }, 350);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        guideCircle2AnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (guideCircle2View == null) {
                    return;
                }
                if (guideCircle2View.getVisibility() != View.VISIBLE) {
                    AppUtil.setViewGoneOrNotStateWhenNonNull(guideCircle2View, true);
                }
                circle2AppearAlpha.start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (guideHidden) {
                    return;
                }
                // Restarting circle 1 here closes the loop. The guideHidden check above lets a
                // cancel end the loop.
                guideCircle1AnimatorSet.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public final void cancelGuideAnimations() {
        // The flag is set before cancelling because cancel() makes onAnimationEnd run, and the
        // listener checks the flag there.
        guideHidden = true;

        if (guideCircle1AnimatorSet != null) {
            guideCircle1AnimatorSet.cancel();
        }
        if (guideCircle2AnimatorSet != null) {
            guideCircle2AnimatorSet.cancel();
        }
        if (guideHandAnimatorSet != null) {
            guideHandAnimatorSet.cancel();
        }
    }

    public final void hideGuide() {
        String msg = "hide guide view position:" + currentPosition;
        // Acts on the current row's guide container. A row that is not laid out yields a null view
        // from getViewByPosition.
        cancelGuideAnimations();
        AppUtil.setViewGoneOrNotStateWhenNonNull(getViewByPosition(currentPosition, R.id.rl_horizontal_video_list_guide_container), false);
    }

    /**
     * 通过SelfPushView下载百度广告对应的应用
     *
     * @param nativeResponse
     */
    public final void startAppDownload(NativeResponse nativeResponse) {
        // An empty title falls back to the last path segment of the icon URL when it contains
        // ".apk". For example, ".../files/app.apk" gives "app.apk".
        String title = nativeResponse.getTitle();
        if (StringUtils.isEmpty(title)) {
            if (nativeResponse.getIconUrl().contains(".apk")) {
                title = nativeResponse.getIconUrl().substring(nativeResponse.getIconUrl().lastIndexOf("/") + 1);
            } else {
                title = nativeResponse.getTitle() + ".apk";
            }
        }
        String appVersion = nativeResponse.getAppVersion();
        // An empty app version is sent as "1.0.0".
        String version = StringUtils.isEmpty(appVersion) ? "1.0.0" : appVersion;
        new SelfPushView().startDownload(nativeResponse.getVideoUrl(), title, nativeResponse.getAppPackage(),
                nativeResponse.getIconUrl(), version, "0", "local", "local", 0);
    }

    /**
     * WiFi下直接下载，否则弹窗确认后再下载
     *
     * @param context
     * @param nativeResponse
     */
    public final void showDownloadDialog(Context context, NativeResponse nativeResponse) {
        // On WiFi the download starts without asking. Otherwise a non-cancelable dialog asks
        // first, and sure() starts the download.
        if (NetworkUtil.isWifi()) {
            startAppDownload(nativeResponse);
        } else {
            downloadDialog = new DialogWithTitle(context, new DialogWithTitle.DialogListener() {
                @Override
                public void cancel() {
                    downloadDialog.dismiss();
                }

                @Override
                public void sure() {
                    startAppDownload(nativeResponse);
                }
            });
            downloadDialog.setDialogTitle(context.getString(R.string.clean_download_prompt));
            downloadDialog.setDialogContent(String.format(context.getString(R.string.clean_download_content), nativeResponse.getTitle()));
            downloadDialog.setCancelable(false);
            try {
                // Exceptions thrown by show() are caught and printed, so the download simply does
                // not start.
                downloadDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }


    public void setVideoWatched(int position) {
        // Only the upper bound is checked, so a negative position throws from get().
        if (position >= getData().size()) {
            return;
        }
        // A watched item makes showGuideIfNeeded() skip the guide on later loops.
        getData().get(position).setWatched(true);
    }

    /**
     * 移除指定的列表项
     *
     * @param newsBean
     */
    public void removeItem(GetVideoListResponseBean.VideoBean newsBean) {
        // Removes by object identity and refreshes the whole list. currentPosition and
        // pausedPosition are not shifted to match.
        getData().remove(newsBean);
        notifyDataSetChanged();
    }

    public void scNewsEvent(String event, GetVideoListResponseBean.VideoBean newsBean, boolean isAd) {
        // Ad items must carry an aggregated ad, because getAggAd() is dereferenced without a check
        // on the ad path below.
        if (newsBean == null) {
            return;
        }
        EventParams params = new EventParams();
        String mediaName,
                contentSource,
                contentType;
        // For ads, the media name stays empty and the content source is set from the origin ad's
        // SDK class, with the IS_AD flag from its pattern type or image mode. Videos report their
        // own id, title, URL, source and media name.
        if (isAd) {
            contentType = "原生广告";
            mediaName = "";
            contentSource = "";
            Object originAd = newsBean.getAggAd().getOriginAd();
            if (originAd instanceof NativeResponse) {
                contentSource = "百度";
                params.put(EventKeys.IS_AD, false);
            }
            if (originAd instanceof NativeUnifiedADData) {
                contentSource = "广点通";
                if (((NativeUnifiedADData) originAd).getAdPatternType() == 2) {
                    params.put(EventKeys.IS_AD, true);
                } else {
                    params.put(EventKeys.IS_AD, false);
                }
            }
            if (originAd instanceof NativeExpressADView) {
                contentSource = "广点通";
                if (((NativeUnifiedADData) originAd).getAdPatternType() == 2) {
                    params.put(EventKeys.IS_AD, true);
                } else {
                    params.put(EventKeys.IS_AD, false);
                }
            }
            if (originAd instanceof TTNativeAd) {
                contentSource = "头条";
                if (((TTNativeAd) originAd).getImageMode() == 5) {
                    params.put(EventKeys.IS_AD, true);
                } else {
                    params.put(EventKeys.IS_AD, false);
                }
            }
            if (originAd instanceof TTNativeExpressAd) {
                contentSource = "头条";
                if (((TTNativeAd) originAd).getImageMode() == 5) {
                    params.put(EventKeys.IS_AD, true);
                } else {
                    params.put(EventKeys.IS_AD, false);
                }
            }
        } else {
            params.put(EventKeys.VIDEO_ID, newsBean.getVideo_id());
            params.put(EventKeys.TITLE, newsBean.getTitle());
            params.put(EventKeys.H5_URL, newsBean.getH5_url());
            params.put(EventKeys.IS_AD, true);
            contentType = "横版视频";
            contentSource = newsBean.getContentSource();
            mediaName = newsBean.getMedia().getName();
        }
        params.put(EventKeys.MEDIA_NAME, mediaName);
        params.put(EventKeys.CONTENT_SOURCE, contentSource);
        params.put(EventKeys.CHANNEL_NAME, channelName);
        params.put(EventKeys.PAGE_TITLE, pageTitle);
        params.put(EventKeys.EXTRA_FIELD, "");//额外标记，为空，备用
        params.put(EventKeys.CONTENT_TYPE, contentType);
        params.put(EventKeys.SUB_TYPE, "");
        params.put(EventKeys.LIST_TYPE, "单条");
        params.put(EventKeys.PLAY_NUM, newsBean.getPlay_num());
        params.put("column_id", newsBean.getChannel_id());
        params.put("column_group", sourceType);
        EventReporter.onEvent(event, params);

        // Any event other than EVENT_CLICK maps to BROWSE.
        ReportType reportType = EventReporter.EVENT_CLICK.equals(event) ? ReportType.CLICKED : ReportType.BROWSE;
        // Only non-ad items reach the content reporter, and only when the new type's value exceeds
        // the one stored on the item. Repeated binds therefore send each report type at most once
        // per item.
        if (!isAd && reportType.getValue() > newsBean.getReportType()) {
            ContentReporter.reportContentEvent("", contentSource, newsBean.getVideo_id(), channelName, reportType, 0L, pageTag);
            newsBean.setReportType(reportType.getValue());
        }

    }
}
