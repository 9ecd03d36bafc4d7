/*
 * Drives a full-screen video feed, one row at a time, through a single ExoPlayerManager. convert
 * binds each row as a normal video, a draw ad or a native ad. Playback starts with showItem, which
 * posts a delayed message; PlayHandler handles it by calling playVideo for the stored position.
 * playVideo attaches that row's TextureView and new player listeners, then plays a cached URL or
 * fetches one. pause reports watch time, removes those listeners and pauses the player. playOffset
 * holds the second from which watch time is counted, and position names the current row, read by
 * the handler, the URL callback and scrollToNext.
 */
package com.eldatix.video.adapter;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.seldeno.adlibrary.AdManager;
import com.seldeno.next.news.main.ui.ReportType;
import com.seldeno.next.util.BaseHttpParamUtils;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.danikula.videocache.preload.PreloadManager;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.kwad.sdk.api.KsDrawAd;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.view.AutoLoadAdView;
import com.eldatix.clean.view.CleanAdAppComplianceInfoView;
import com.eldatix.toutiao.R;
import com.eldatix.video.http.BaseResponse;
import com.eldatix.video.http.responseBean.GetVideoListResponseBean;
import com.eldatix.video.http.responseBean.GetVideoURLResponseBean;
import com.eldatix.video.myView.FoodADShimmerLayout;

import com.eldatix.clean.adhelper.AdController;

import com.seldeno.adlibrary.bean.AdBean;

import com.eldatix.video.cache.VideoCacheManager;

import com.eldatix.video.util.DensityUtil;

import com.eldatix.video.util.AnimationHelper;
import com.eldatix.video.util.ScreenUtil;
import com.eldatix.video.util.ToastUtil;

import com.eldatix.video.util.ClipboardUtils;
import com.eldatix.video.util.NetworkUtils;
import com.eldatix.video.util.StringUtils;

import com.eldatix.video.report.ContentReporter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import com.google.android.exoplayer2.video.VideoListener;

import com.eldatix.video.ad.AdDisplayHelper;
import com.eldatix.video.ad.FullScreenAdManager;

import com.eldatix.video.player.ExoPlayerManager;

import com.eldatix.video.http.VideoApi;

public class VideoListAdapter extends BaseMultiItemQuickAdapter<GetVideoListResponseBean.VideoBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Every row plays through this one player, which playVideo moves onto the current row's
     * TextureView.
     */
    public final ExoPlayerManager playerManager;

    public NewsClickListener newsClickListener;
    public Activity activity;
    public ReadyPlayListener readyPlayListener;

    /**
     * Feed size, read by AdDisplayHelper, AppUtil.getViewScale and preloadAd while rows are bound
     * and played; set through setWH.
     */
    public int width;
    public int height;

    /**
     * Delays and retries playVideo; it holds the adapter weakly, so a pending message does not
     * keep the adapter reachable.
     */
    public final PlayHandler<VideoListAdapter> handler;
    /**
     * Row meant to play now. showItem and playVideo set it; PlayHandler, scrollToNext and the URL
     * callback read it, the callback to drop stale replies.
     */
    public int position;
    public String pageTitle;
    public String channelName;
    public String columnGroup;
    public String videoType;
    public String newsPageTag;
    /**
     * Playback second from which the next watch-time report counts; each report sends the current
     * second minus this value.
     */
    public int playOffset;

    public VideoListAdapter(@Nullable List<GetVideoListResponseBean.VideoBean> data) {
        super(data);
        handler = new PlayHandler(this);
        playerManager = ExoPlayerManager.getExoPlayerManage();
        // Only type 0 is registered here; convert tells ads apart by getType() and builds them
        // inside this layout's container view.
        addItemType(0, R.layout.view_food_api_video);
    }


    @Override
    public void convert(BaseViewHolder baseViewHolder, GetVideoListResponseBean.VideoBean videoBean) {
        // For ad rows (getType() 1), AdDisplayHelper picks a showType, which is stored on the bean
        // because isAdItem and playVideo branch on it later. 1 binds a draw ad and 2 a native ad.
        // 0 binds a video row with an empty, visible container, and playVideo shows its
        // full-screen ad. Any other value binds a plain video row.
        if (videoBean.getType() == 1) {
            int showType = AdDisplayHelper.showWhatAD(width, height, videoBean);
            videoBean.setShowType(showType);
            // The top spacer is hidden on every ad row; bindNormalItem shows it again when the
            // scale is positive.
            baseViewHolder.setGone(R.id.v_top_hint, true);
            switch (showType) {
                case 1:
                    //Draw广告
                    bindDrawAd(baseViewHolder, videoBean);
                    break;
                case 0:
                    bindNormalItem(baseViewHolder, videoBean);
                    FrameLayout adContainer = baseViewHolder.getView(com.seldeno.next.R.id.container);
                    adContainer.setVisibility(View.VISIBLE);
                    adContainer.removeAllViews();
                    break;
                case 2:
                    //原生广告
                    bindNativeAd(baseViewHolder, videoBean);
                    break;
                default:
                    bindNormalItem(baseViewHolder, videoBean);
                    break;
            }
        } else {
            bindNormalItem(baseViewHolder, videoBean);
        }

    }

    /**
     * True only for ad rows whose showType is not 3. playVideo sets 3 after showing a full-screen
     * ad, so that row afterwards counts as a video. With non-empty data, position must be a valid
     * index for get().
     */
    public final boolean isAdItem(int position) {
        return getData() != null && getData().size() > 0 && getData().get(position) != null && getData().get(position).getType() == 1 && getData().get(position).getShowType() != 3;
    }

    /**
     * Ad rows never start the player. Other rows prepare and start it before the show, play and
     * watch reports go out; the watch report's observer ignores every callback.
     */
    public final void playVideoUrl(GetVideoURLResponseBean.VideoMsgBean data, GetVideoListResponseBean.VideoBean itemBean, int position, String videoId) {
        if (isAdItem(position))
            return;
        playerManager.prepare(data.getUri());
        playerManager.play();
        //播放统计
        VideoApi.haotuVideoShowReporting(videoId, itemBean.getLog_id(), itemBean.getReferpage(), position);

        VideoApi.haotuVideoPlayReporting(videoId, itemBean.getLog_id(), itemBean.getReferpage());

        VideoApi.incidentReportingVideoWatch(itemBean.getVideo_id(), new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse baseResponse) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Resets a possibly recycled row to its video state. It hides the ad container, makes the page
     * fill its parent and binds the cover, source, title, like and share data. It wires the cover
     * tap to pause or resume playback and the reload button to playVideo.
     */
    public final void bindNormalItem(BaseViewHolder baseViewHolder, GetVideoListResponseBean.VideoBean videoBean) {
        FrameLayout adContainer = baseViewHolder.getView(com.seldeno.next.R.id.container);
        adContainer.setVisibility(View.GONE);
        final LinearLayout loadingUrlBg;
        // Position captured at bind time and used later by the reload button.
        final int pos = getItemPosition(videoBean);
        final ViewGroup.LayoutParams pageLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        baseViewHolder.findView(R.id.rl_page_all).setLayoutParams(pageLayoutParams);

        View viewTopHint = baseViewHolder.getView(R.id.v_top_hint);
        final float scale = AppUtil.getViewScale(width, height);

        // A positive scale shows the top spacer: up to 0.15 it is the status bar height, and above
        // that the status bar height plus 50dp. For example, 0.1 gives only the status bar height.
        if (scale > 0) {
            viewTopHint.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = viewTopHint.getLayoutParams();
            int statusBarHeight = AppUtil.getStatusBarHeight(activity);
            if (scale <= 0.15f) {
                layoutParams.height = statusBarHeight;
            } else {
                layoutParams.height = statusBarHeight + DensityUtil.dp2px(CleanAppApplication.getInstance(), 50);
            }
            viewTopHint.setLayoutParams(layoutParams);
            viewTopHint.requestLayout();
        }

        ImageView ivDefault = baseViewHolder.getView(R.id.iv_default);
        ImageView ivPlay = baseViewHolder.getView(R.id.iv_play);
        ImageView ivLike = baseViewHolder.getView(R.id.iv_like);
        TextView likeNumView = baseViewHolder.getView(R.id.tv_like_num);
        ImageView ivShare = baseViewHolder.getView(R.id.iv_share);
        TextView shareNumView = baseViewHolder.getView(R.id.tv_share_num);
        TextView tvComeFrom = baseViewHolder.getView(R.id.tv_comefrom);
        TextureView textureView = baseViewHolder.getView(R.id.player_view);
        // The cover is made opaque again because STATE_READY set it to 0 on whichever row last
        // played; a recycled row would otherwise show no cover.
        ivDefault.setAlpha((float) 1.0);
        ImageHelper.displayImageWithNoDefalutPicId(ivDefault, videoBean.getVideo_cover(), CleanAppApplication.getInstance());
        if (TextUtils.isEmpty(videoBean.getContentSource())) {
            tvComeFrom.setVisibility(View.GONE);

        } else {
            tvComeFrom.setVisibility(View.VISIBLE);
            tvComeFrom.setText("来源" + videoBean.getContentSource());
        }

        ivPlay.setVisibility(View.GONE);
        likeNumView.setText(ScreenUtil.getLikeNumStr(videoBean.getLike_num()));
        ((TextView) baseViewHolder.getView(R.id.tv_content)).setText(videoBean.getTitle());
        // Selection mirrors the bean so the button shows the stored like state when the row is
        // bound.
        ivLike.setSelected(videoBean.isLike());
        // The long-press URL copy is wired only while Constants.PRIVATE_LOG_CONTROLER is true.
        if (Constants.PRIVATE_LOG_CONTROLER) {
            ivLike.setOnLongClickListener(VideoListAdapter::copyUrl);
        }
        // A new listener on every bind, holding this row's button, count text and bean.
        ivLike.setOnClickListener(new LikeClickListener(this, ivLike, videoBean, likeNumView));

        shareNumView.setText(ScreenUtil.getShareNumStr(videoBean.getShare_num()));

        AnimationHelper.addClickScale(ivShare);
        // The share tap has an empty handler, so the button only gets the click-scale effect.
        ivShare.setOnClickListener(v -> {
        });

        ivDefault.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The host is told of a non-ad tap before the play state changes.
                if (newsClickListener != null)
                    newsClickListener.newsClick(false);
                if (playerManager != null) {
                    //暂停状态
                    if (playerManager.isPlaying()) {
                        // Pausing reports the seconds watched since playOffset, then moves
                        // playOffset to now. For example, an offset of 12 at 45,300 ms reports 33
                        // and sets the offset to 45.
                        playerManager.pause();
                        ivPlay.setVisibility(View.VISIBLE);
                        VideoApi.haotuVideoPlayTMReporting(videoBean.getVideo_id(), 0, (int) (playerManager.getCurrentPosition() / 1000) - playOffset, 1);
                        playOffset = (int) (playerManager.getCurrentPosition() / 1000);

                    } else {
                        // Resuming only moves playOffset to the current second, so the paused gap
                        // is never counted, and sends a PLAYED event from that second.
                        playerManager.play();
                        ivPlay.setVisibility(View.GONE);
                        playOffset = (int) (playerManager.getCurrentPosition() / 1000);
                        //用户点击播放上报
                        ContentReporter.reportContentEvent("", videoBean.getContentSource(), videoBean.getVideo_id(), channelName, ReportType.PLAYED, playOffset, newsPageTag);
                    }
                }
            }
        });

        loadingUrlBg = baseViewHolder.getView(R.id.ll_refresh_video_url_bg);
        // The reload overlay starts hidden; playVideo shows it when fetching the URL fails or
        // returns an unsuccessful reply.
        loadingUrlBg.setVisibility(View.GONE);
        //视频视图,需要重刷显示界面
        LinearLayout loadingUrl = baseViewHolder.getView(R.id.ll_refresh_video_url);
        loadingUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a network, the overlay hides and playback is retried for the captured
                // position; without one, only a toast is shown.
                if (NetworkUtils.hasNetwork(CleanAppApplication.getInstance().getApplicationContext())) {
                    loadingUrlBg.setVisibility(View.GONE);
                    playVideo(pos);
                } else
                    ToastUtil.showToast(R.string.network_error);
            }
        });
    }

    /**
     * Starts a buffering animation, then inflates a layout for the bean's draw ad
     * (TTNativeExpressAd or KsDrawAd) into the container and wires its callbacks. A draw ad of any
     * other type leaves just the animation running.
     */
    public final void bindDrawAd(BaseViewHolder baseViewHolder, GetVideoListResponseBean.VideoBean videoBean) {
        FrameLayout adContainer = baseViewHolder.getView(com.seldeno.next.R.id.container);
        View bufferingView = baseViewHolder.getView(R.id.buffering_view);
        LinearLayout loadingCircleLayout = baseViewHolder.getView(R.id.ll_buffering);
        AnimatorSet bufferingScaleSet = AnimationHelper.createBufferingScaleX(bufferingView, loadingCircleLayout);
        loadingCircleLayout.setAlpha(1);
        bufferingScaleSet.start();
        adContainer.setVisibility(View.VISIBLE);
        // Clears an ad left over from an earlier bind of this recycled row.
        if (adContainer.getChildCount() > 0) {
            adContainer.removeAllViews();
        }
        View adview = null;
        if (videoBean.getDrawAd() instanceof TTNativeExpressAd) {
            adview = View.inflate(getContext(), R.layout.view_toutiao_draw_video_ad, null);
            adContainer.addView(adview);
            FrameLayout video_layout = adview.findViewById(R.id.video_layout);
            TTNativeExpressAd expressAd = (TTNativeExpressAd) videoBean.getDrawAd();
            expressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                @Override
                public void onVideoLoad() {

                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {

                }

                @Override
                public void onVideoAdStartPlay() {

                }

                @Override
                public void onVideoAdPaused() {

                }

                @Override
                public void onVideoAdContinuePlay() {

                }

                @Override
                public void onProgressUpdate(long current, long duration) {

                }

                @Override
                public void onVideoAdComplete() {

                }

                @Override
                public void onClickRetry() {

                }
            });
            expressAd.setCanInterruptVideoPlay(true);
            expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    if (newsClickListener != null)
                        newsClickListener.newsClick(true);
                    // Clicks and shows are reported with the detail of the food_discover_video_ad
                    // config; a click also tells the host it was an ad.
                    HttpClientController.adClickReport(null, null, null, null, AdController.getInstance().getAdConfigBaseInfoList("food_discover_video_ad").getDetail());
                }

                @Override
                public void onAdShow(View view, int type) {
                    // The show hides and pauses the buffering animation, so the ad replaces the
                    // spinner, and tells the host a draw ad is playing.
                    loadingCircleLayout.setAlpha(0f);
                    AnimationHelper.pauseBufferingScaleX(bufferingScaleSet);
                    HttpClientController.adShowReport(null, null, null, null, AdController.getInstance().getAdConfigBaseInfoList("food_discover_video_ad").getDetail());
                    if (readyPlayListener != null) {
                        readyPlayListener.playingDrawAd();
                    }
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    // A render failure is only passed to the host as onDrawAdError; nothing on the
                    // row changes.
                    if (readyPlayListener != null) {
                        readyPlayListener.onDrawAdError();
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {

                }
            });

            expressAd.render();
            // The express view may still be attached to an earlier parent, and an Android View can
            // have only one parent, so it is detached before it is added here.
            if (expressAd.getExpressAdView().getParent() != null) {
                ((ViewGroup) expressAd.getExpressAdView().getParent()).removeAllViews();
            }
            video_layout.removeAllViews();
            video_layout.addView(expressAd.getExpressAdView());
        } else if (videoBean.getDrawAd() instanceof KsDrawAd) {
            adview = View.inflate(getContext(), R.layout.view_kuaishou_draw_video_ad, null);
            adContainer.addView(adview);
            FrameLayout video_layout = adview.findViewById(R.id.video_layout);
            KsDrawAd ksDrawAd = (KsDrawAd) videoBean.getDrawAd();
            ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (newsClickListener != null)
                        newsClickListener.newsClick(true);
                    HttpClientController.adClickReport(null, null, null, null, AdController.getInstance().getAdConfigBaseInfoList("food_discover_video_ad").getDetail());
                }

                @Override
                public void onAdShow() {
                    loadingCircleLayout.setAlpha(0f);
                    AnimationHelper.pauseBufferingScaleX(bufferingScaleSet);
                    HttpClientController.adShowReport(null, null, null, null, AdController.getInstance().getAdConfigBaseInfoList("food_discover_video_ad").getDetail());
                    if (readyPlayListener != null) {
                        readyPlayListener.playingDrawAd();
                    }
                }

                @Override
                public void onVideoPlayStart() {

                }

                @Override
                public void onVideoPlayError() {
                    // For this ad type, a video playback error is what the host receives as
                    // onDrawAdError.
                    if (readyPlayListener != null) {
                        readyPlayListener.onDrawAdError();
                    }
                }

                @Override
                public void onVideoPlayEnd() {

                }

                @Override
                public void onVideoPlayResume() {

                }

                @Override
                public void onVideoPlayPause() {

                }
            });
            video_layout.addView(ksDrawAd.getDrawView(getContext()));
        }
    }

    /**
     * Ad rows are skipped; any other row asks the player to retry.
     */
    public void retry(int position) {
        if (isAdItem(position))
            return;
        if (playerManager != null)
            playerManager.retry();
    }

    /**
     * Loads the ad through an AutoLoadAdView into a native layout. The long-image layout is used
     * when AdManager accepts the AdBean under that label. A shimmering loading view shows until
     * onAdShow, and closing the ad scrolls to the next row.
     */
    public final void bindNativeAd(BaseViewHolder helper, GetVideoListResponseBean.VideoBean item) {
        AdBean aggAd = item.getAggAd();
        View adview;
        if (AdManager.get().isAdCorrect(aggAd, "原生广告-长图")) {
            adview = View.inflate(getContext(), R.layout.ad_video_native_long, null);
        } else {
            adview = View.inflate(getContext(), R.layout.ad_food_video_native, null);
        }
        View buffering = helper.getView(R.id.buffering_view);
        // The row's own buffering view is hidden because the shimmer loading view takes its place.
        buffering.setVisibility(View.GONE);
        FrameLayout adContainer = helper.getView(com.seldeno.next.R.id.container);
        adContainer.removeAllViews();
        adContainer.setVisibility(View.VISIBLE);
        AdConfigBaseInfo splashConfig = AdController.getInstance().getAdConfigBaseInfoList("clean_video_ys_ad");
        // The ad code comes from the clean_video_ys_ad config, not from the bean.
        String codeId = splashConfig.getDetail().getAdsCode();
        final AutoLoadAdView autoLoadAdView = new AutoLoadAdView(getContext());
        autoLoadAdView.getAd_container().setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View loadingView = View.inflate(getContext(), R.layout.view_food_ad_loading, null);
        loadingView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RelativeLayout rl_ad = adview.findViewById(R.id.rl_ad);
        rl_ad.addView(loadingView);
        TextView tvAdButton = adview.findViewById(com.seldeno.next.R.id.tv_ad_btn);
        FoodADShimmerLayout shimmer_food_loading = loadingView.findViewById(R.id.shime_food_loading);
        // The shimmer repeats in 800 ms cycles until onAdShow cancels it.
        shimmer_food_loading.setRepeatCount(Animation.INFINITE);
        shimmer_food_loading.setDuration(800);
        shimmer_food_loading.startAnim();
        ViewGroup layout_ad_root = adview.findViewById(R.id.layout_ad_root);
        AnimationHelper.adBtScale(tvAdButton).start();
        autoLoadAdView.setListener(new AutoLoadAdView.AutoLoadAdListener() {

            @Override
            public void onAdShow(AdBean aggAd, AdConfigBaseInfo util) {
                layout_ad_root.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                shimmer_food_loading.cancelAnimation();
                if (readyPlayListener != null)
                    readyPlayListener.playingDrawAd();
            }

            @Override
            public void onAdClick(AdBean aggAd, AdConfigBaseInfo util) {
                if (newsClickListener != null)
                    newsClickListener.newsClick(true);
            }

            @Override
            public void onAdClosed(AdBean aggAd, AdConfigBaseInfo util) {
                // Closing the ad moves the feed on rather than leaving an empty page.
                scrollToNext();
            }
        });
        CleanAdAppComplianceInfoView appInfoView = (CleanAdAppComplianceInfoView) adview.findViewById(R.id.appInfoView);
        appInfoView.setVisiBackground(false);
        appInfoView.setTextColor(AppUtil.getColor(R.color.color_aaaaaa));
        autoLoadAdView.requestAd(codeId, adview, R.layout.ad_food_video_native, aggAd, splashConfig, true);
        adContainer.addView(autoLoadAdView);
        // playVideo calls resumeView again when this row becomes current; it finds the view as the
        // container's first child.
        autoLoadAdView.resumeView();
    }

    /**
     * Page context attached to the content reports sent from the adapter and LikeClickListener.
     */
    public void setPageInfos(String columnGroup, String videoType, String pageTitle, String channelName, String pageTag) {
        this.columnGroup = columnGroup;
        this.videoType = videoType;
        this.pageTitle = pageTitle;
        this.channelName = channelName;
        this.newsPageTag = pageTag;
    }

    public void setWH(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Playback starts 150 ms later through PlayHandler. The message reads position only when it is
     * handled, and playVideo removes any other pending messages, so rapid calls play the last
     * position once.
     */
    public void showItem(int position) {
        this.position = position;
        handler.sendEmptyMessageDelayed(MSG_PLAY_VIDEO, 150);
    }

    /**
     * The only message code PlayHandler acts on; release removes it by its literal value 1.
     */
    public static final int MSG_PLAY_VIDEO = 1;


    /**
     * Loads the ad two rows ahead so it is ready on arrival. For example, with 10 rows, position 7
     * checks row 9 and position 8 returns at once.
     */
    public final void preloadAd(int position, int width, int height) {
        if (position + 2 >= getData().size()) {
            return;
        }
        if (getData() != null && getData().size() > 0 && getData().get(position + 2) != null && getData().get(position + 2).getType() == 1) {
            AdDisplayHelper.loadAdWithBackUp(width, height, getContext(), getData().get(position + 2), newsClickListener);
        }
    }

    /**
     * Smooth-scrolls to the row after position; on the last row it does nothing.
     */
    public final void scrollToNext() {
        if (position + 1 < getData().size()) {
            getRecyclerView().smoothScrollToPosition(position + 1);
        }
    }

    /**
     * Ad rows are left alone. For other rows, watch time is reported and the cover restored.
     * Pending plays are cancelled, and playVideo's listeners are removed before the player pauses.
     */
    public void pause(int position) {
        if (isAdItem(position))
            return;
        if (getRecyclerView() == null)
            return;
        //关闭的时候上报信息
        if (position >= 0 && getData() != null && getData().size() > 0 && getData().get(position) != null) {
            if (playerManager != null) {
                closeReport(position);
            }
        }

        // getViewByPosition gives null for a row with no bound view; in that case the row is
        // rebound instead.
        ImageView ivDefault = (ImageView) getViewByPosition(position, R.id.iv_default);
        if (ivDefault != null) {
            ivDefault.setAlpha(1f);
        } else {
            notifyItemChanged(position);
        }
        handler.removeMessages(MSG_PLAY_VIDEO);
        if (playerManager != null) {
            playerManager.removePlayStatusChangeListener();
            playerManager.removeListener();
            playerManager.removeVideoListener();
            playerManager.pause();
        }
    }

    /**
     * Generic, but handleMessage casts the referent to VideoListAdapter. Handler() without a
     * Looper binds to the looper of the thread that builds the adapter.
     */
    public static class PlayHandler<T> extends Handler {
        public final WeakReference<T> adapterRef;

        public PlayHandler(T adapter) {
            adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once the adapter has been collected, the message is dropped.
            T adapter = adapterRef.get();
            if (adapter == null)
                return;
            switch (msg.what) {
                case MSG_PLAY_VIDEO:
                    ((VideoListAdapter) adapter).playVideo(((VideoListAdapter) adapter).position);
                    break;
            }
        }
    }

    /**
     * Copies the player's current URL on long-press; returning false leaves the event unconsumed.
     */
    public static boolean copyUrl(View v) {
        ClipboardUtils.copy2Keyboard(ExoPlayerManager.getExoPlayerManage().getCurrentUrl());
        return false;
    }


    /**
     * Needs the row's views to exist: if the TextureView is not bound yet, it retries in 1000 ms.
     * Ad rows show their ad and prefetch the next row's URL. Video rows get the TextureView, new
     * listeners and a URL from the cache or the network.
     */
    public void playVideo(int position) {
        if (getRecyclerView() == null)
            return;
        this.position = position;
        // Cancels any pending showItem message so the play does not run a second time.
        handler.removeMessages(MSG_PLAY_VIDEO);
        TextureView textureView = (TextureView) getViewByPosition(position, R.id.player_view);
        if (textureView == null) {
            handler.sendEmptyMessageDelayed(MSG_PLAY_VIDEO, 1000);
            return;
        }
        preloadAd(position, width, height);
        if (isAdItem(position)) {
            // showType 0 means a full-screen ad: the spinner starts and the ad is shown. Setting 3
            // afterwards makes isAdItem false, so the ad is not shown again.
            if (getData().get(position).getShowType() == 0) {
                //显示插屏广告
                View mBufferingView = getViewByPosition(position, R.id.buffering_view);
                LinearLayout ll_buffering = (LinearLayout) getViewByPosition(position, R.id.ll_buffering);
                AnimatorSet bufferingScaleSet = AnimationHelper.createBufferingScaleX(mBufferingView, ll_buffering);
                ll_buffering.setAlpha(1);
                bufferingScaleSet.start();
                FullScreenAdManager.getInstance().showVideoAd(getData().get(position).getmFullAD());
                //属性，不再进行重试
                getData().get(position).setShowType(3);
            } else if (getData().get(position).getShowType() == 2) {
                // showType 2 resumes the AutoLoadAdView that bindNativeAd placed first in the
                // container.
                FrameLayout ad_container = (FrameLayout) getViewByPosition(position, com.seldeno.next.R.id.container);
                AutoLoadAdView adView = (AutoLoadAdView) ad_container.getChildAt(0);
                adView.resumeView();
            }
            // Puts the next row's URL into VideoCacheManager only once, guarded by
            // hasRequestCache. For example, with 5 rows, position 3 caches row 4 and position 4
            // caches nothing.
            if (getData() != null && getData().size() - 1 > position) {
                GetVideoListResponseBean.VideoBean next = getData().get(position + 1);
                if (next != null && !next.isHasRequestCache()) {
                    next.setHasRequestCache(true);
                    VideoCacheManager.getVideoCache().putVideo(next);
                }
            }

            return;
        }
        LinearLayout loadingUrlBg = (LinearLayout) getViewByPosition(position, R.id.ll_refresh_video_url_bg);
        if (playerManager != null) {
            playerManager.setVolume(1f);
            // Watch time for the new video counts from zero.
            playOffset = 0;
            FrameLayout adContainer = (FrameLayout) getViewByPosition(position, com.seldeno.next.R.id.container);
            adContainer.setVisibility(View.GONE);
            loadingUrlBg.setVisibility(View.GONE);
            View buffering = getViewByPosition(position, R.id.buffering_view);
            LinearLayout ll_buffering = (LinearLayout) getViewByPosition(position, R.id.ll_buffering);
            AnimatorSet bufferingScaleSet = AnimationHelper.createBufferingScaleX(buffering, ll_buffering);

            //控制播放
            ImageView ivPlay = (ImageView) getViewByPosition(position, R.id.iv_play);
            ImageView ivDefault = (ImageView) getViewByPosition(position, R.id.iv_default);
            playerManager.setVideoTextureView(textureView);
            // With repeat off, the player reaches STATE_ENDED, which reports watch time and
            // scrolls to the next row.
            playerManager.setRepeatMode(Player.REPEAT_MODE_OFF);
            // The crop is posted to the TextureView so it runs on the view's thread with the
            // view's measured size.
            playerManager.addVideoListener(new VideoListener() {
                @Override
                public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                    //设置videoView的高度
                    textureView.post(new Runnable() {
                        @Override
                        public void run() {
                            ScreenUtil.updateTextureViewSizeCrop(width, height, textureView.getMeasuredWidth(), textureView.getMeasuredHeight(), textureView);
                        }
                    });

                }

                @Override
                public void onSurfaceSizeChanged(int width, int height) {
                }

                @Override
                public void onRenderedFirstFrame() {
                }
            });
            playerManager.addListener(new Player.EventListener() {
                // Holds the delayed spinner task so STATE_READY can cancel it.
                private final Handler bufferingDelayHandler = new Handler(Looper.getMainLooper());

                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    switch (playbackState) {
                        case Player.STATE_BUFFERING:
                            // A URL already in PreloadManager's cache hides the spinner. Otherwise
                            // a preload task is queued and the spinner appears only if buffering
                            // lasts 150 ms, because STATE_READY cancels the pending show. The next
                            // row's URL is also prefetched once here.
                            if (PreloadManager.getInstance(getContext()).queryCachedByUrl(playerManager.getCurrentUrl())) {
                                ll_buffering.setAlpha(0);
                            } else {
                                PreloadManager.getInstance(getContext()).addPreloadTask(playerManager.getCurrentUrl(), position);
                                bufferingDelayHandler.postDelayed(() -> showLayoutAndStart(ll_buffering, bufferingScaleSet), 150);
                            }
                            if (readyPlayListener != null) {
                                readyPlayListener.readyPlay();
                            }
                            if (getData() != null && getData().size() - 1 > position) {
                                GetVideoListResponseBean.VideoBean next = getData().get(position + 1);
                                if (next != null && !next.isHasRequestCache()) {
                                    next.setHasRequestCache(true);
                                    VideoCacheManager.getVideoCache().putVideo(next);
                                }
                            }
                            break;
                        case Player.STATE_ENDED:
                            // Ending reports the seconds since playOffset with last argument 0,
                            // where the pause paths pass 1, then moves to the next row.
                            VideoApi.haotuVideoPlayTMReporting(getData().get(position).getVideo_id(), 0, (int) (playerManager.getCurrentPosition() / 1000) - playOffset, 0);
                            scrollToNext();
                            break;
                        case Player.STATE_IDLE:

                            break;
                        case Player.STATE_READY:
                            // Ready cancels the delayed spinner, hides buffering and the reload
                            // overlay, and makes the cover transparent so the video shows.
                            bufferingDelayHandler.removeCallbacksAndMessages(null);
                            ll_buffering.setAlpha(0);
                            AnimationHelper.pauseBufferingScaleX(bufferingScaleSet);
                            loadingUrlBg.setVisibility(View.GONE);
                            ivDefault.setAlpha((float) 0);
                            break;
                    }
                }

                private void showLayoutAndStart(LinearLayout ll_buffering, AnimatorSet bufferingScaleSet) {
                    ll_buffering.setAlpha(1);
                    bufferingScaleSet.start();
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    // Every player error is answered with a retry.
                    playerManager.retry();
                }
            });
            playerManager.addPlayStatusChangeListener(new ExoPlayerManager.PlayStatusListener() {
                @Override
                public void PlayStatus(boolean isplaying) {
                    // Only a playing status acts, by hiding the play icon; a pause leaves the icon
                    // as the cover tap set it.
                    if (isplaying) {
                        ivPlay.setVisibility(View.GONE);
                    }
                }
            });
            final GetVideoListResponseBean.VideoBean itemBean = getData().get(position);

            String videoId = itemBean.getVideo_id();
            // A cached URL plays at once; otherwise the URL is fetched.
            final GetVideoURLResponseBean.VideoMsgBean videoUrl = VideoCacheManager.getVideoCache().getvideoMsgBean(videoId);
            if (videoUrl != null) {
                playVideoUrl(videoUrl, itemBean, position, videoId);
            } else {
                VideoApi.getVideoURL(BaseHttpParamUtils.getDeviceUnionId(), videoId, new Observer<GetVideoURLResponseBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetVideoURLResponseBean bean) {
                        if (bean == null) {
                            return;
                        }
                        // An unsuccessful reply shows the reload overlay, whose tap calls
                        // playVideo again; a null reply changes nothing.
                        if (bean.isSuccess()) {
                            ArrayList<GetVideoURLResponseBean.VideoMsgBean> videoUrlDatas = (ArrayList<GetVideoURLResponseBean.VideoMsgBean>) bean.getData();
                            //播放
                            if (!StringUtils.isEmpty(videoUrlDatas) && position == VideoListAdapter.this.position) {
                                playVideoUrl(videoUrlDatas.get(0), itemBean, position, videoId);
                            }
                        } else {
                            //url加载出错，显示重新加载
                            loadingUrlBg.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A request error also shows the reload overlay.
                        loadingUrlBg.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        }

    }

    /**
     * Cancels pending play messages; 1 is MSG_PLAY_VIDEO.
     */
    public void release() {
        handler.removeMessages(1);
    }

    public void setOnNewsClickListener(NewsClickListener listener) {
        this.newsClickListener = listener;
    }

    public void setParentActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * isAd is true for ad clicks and false for taps on a video cover.
     */
    public interface NewsClickListener {
        void newsClick(boolean isAd);
    }

    public void setReadyPlayListener(ReadyPlayListener readyPlayListener) {
        this.readyPlayListener = readyPlayListener;
    }

    /**
     * readyPlay fires on each buffering state of a video row; the other two come from ad rows.
     */
    public interface ReadyPlayListener {
        void readyPlay();

        void playingDrawAd();

        void onDrawAdError();
    }

    /**
     * Reports whole seconds from playOffset to the player position without moving playOffset. For
     * example, 45,300 ms with an offset of 12 reports 33.
     */
    public void closeReport(int position) {
        final GetVideoListResponseBean.VideoBean itemBean = getData().get(position);
        if (playerManager != null) {
            long currentPosition = playerManager.getCurrentPosition();
            VideoApi.haotuVideoPlayTMReporting(itemBean.getVideo_id(), 0, (int) (currentPosition / 1000) - playOffset, 1);
        }
    }
}
