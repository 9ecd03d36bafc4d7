/*
 * Drives a full-screen, one-item-at-a-time horizontal video list in which ordinary video rows and
 * native ad rows share one RecyclerView and one shared ExoPlayerManager. The host calls playVideo,
 * which reads the row to play from VideoDataManager into currentPosition. It then either shows a
 * front-patch ad with a Handler-driven countdown or goes straight to initPlayer. initPlayer
 * attaches the player and its listeners to that row and gets the stream URL from the cache or
 * VideoApi; preparePlayer then starts playback through finishAdPlayback. pause() reports watch
 * time and detaches the listeners. The flags canShowFrontPatch, firstPause and pendingResume,
 * together with countDownMillis and a single WeakRefHandler, coordinate the ad countdown, the
 * pause ad, the TextureView retry and the auto-hide of the controls.
 */
package com.eldatix.video.adapter;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.RequiresApi;

import com.seldeno.adlibrary.AdManager;
import com.seldeno.next.news.main.ui.ReportType;
import com.seldeno.next.util.BaseHttpParamUtils;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.bytedance.sdk.openadsdk.TTAdConstant;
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
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.SCEntryReportUtils;
import com.eldatix.clean.view.AutoLoadAdView;
import com.eldatix.clean.view.CleanAdAppComplianceInfoView;
import com.eldatix.toutiao.R;
import com.eldatix.video.http.BaseResponse;
import com.eldatix.video.http.responseBean.GetVideoListResponseBean;
import com.eldatix.video.http.responseBean.GetVideoURLResponseBean;
import com.eldatix.video.myView.VideoLoadingView;
import com.eldatix.video.ui.HorizontalVideoPlayActivity;

import com.eldatix.video.report.StatisticsAgent;

import com.eldatix.video.util.DurationFormatUtil;
import com.eldatix.video.util.ScreenUtil;
import com.eldatix.video.util.ToastUtil;
import com.eldatix.video.util.AnimationHelper;

import com.eldatix.video.util.NetworkUtils;
import com.eldatix.video.util.PreferenceStore;

import com.seldeno.adlibrary.bean.AdBean;

import com.eldatix.video.report.ContentReporter;

import com.seldeno.adlibrary.bean.AdSourceBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import com.eldatix.clean.ad.CleanAdManager;

import com.eldatix.video.ad.AdSkipReporter;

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

//横版视频播放适配器
public class HorizontalVideoPlayAdapter extends BaseMultiItemQuickAdapter<GetVideoListResponseBean.VideoBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * The only item type registered here; convert tells ad rows from video rows by isAD(), not by
     * type, and both use the same layout.
     */
    public static final int TYPE_VIDEO = 0;
    /**
     * Equals the playType value 1, which playVideo treats as a return to the foreground and uses
     * to reset the ad state before playing.
     */
    public static final int PLAY_ON_RESUME = 1;
    /**
     * These are the message codes WeakRefHandler dispatches on. The rest of the adapter posts and
     * removes them by the literal values 1 to 4, so these numbers must stay in step with those
     * calls.
     */
    public static final int MSG_PLAY = 1;
    public static final int MSG_HIDE_MSG = 2;
    public static final int MSG_COUNT_DOWN = 3;
    public static final int MSG_COUNT_DOWN_FINISH = 4;

    private String sourceType;
    private String videoType;
    private String pageTitle;
    private String newsPageTag;

    public static final int DEFAULT_AD_DURATION = 5 * 1000;
    /**
     * tickCountDown subtracts this from countDownMillis on each tick, while the next tick is
     * always posted a fixed 1000 ms later.
     */
    private final int stepMillis = 1000;   // 每一次倒计时的子间隔
    private int playType = -1;//标记是onResume时播放还是onstart，0：onstart时播放，1：onResulme时播放
    /**
     * Held in milliseconds and kept across pauses, so continueCountDown can restart the timer from
     * where tickCountDown left it.
     */
    private int countDownMillis = 0;  //倒计时剩余时间
    /**
     * tickCountDown sets this to false while a countdown is running. When playVideo sees false for
     * an item not yet marked closed, it resumes that countdown instead of requesting a new ad.
     */
    private boolean canShowFrontPatch = true;//允许出插屏，默认展示
    /**
     * The playing branch of initPlayer's status listener clears this flag. While it is true, a
     * non-playing status change shows no pause ad.
     */
    private boolean firstPause = true;//默认第一次进来调停止播放做清楚工作，设为false调pause不做清除（显示暂停广告后）
    private String channelName;//频道名称
    /**
     * Set by cancelCountDownTimer and cleared only by startCountDown; while it is set,
     * tickCountDown returns at once.
     */
    private boolean countDownCancelled = false;
    /**
     * Index into getData() of the row being played. playVideo sets it from VideoDataManager. The
     * handler and all player listeners read it when they fire, not when they are registered.
     */
    public int currentPosition;
    /**
     * True while the user drags the seek bar, so the play-time listener stops moving the thumb
     * under the finger.
     */
    private boolean userSeeking = false;
    private OnAdFinishCallback adFinishCallback;
    /**
     * A shared singleton. initPlayer adds a fresh set of listeners on each call, and pause()
     * removes them.
     */
    private final ExoPlayerManager exoPlayerManager = ExoPlayerManager.getExoPlayerManage();
    /**
     * Set to true on STATE_BUFFERING and when the URL fetch fails, and to false on STATE_READY.
     * While it is true, hideBottomMessages re-arms the auto-hide timer.
     */
    private boolean playerReady = false;
    /**
     * The ad last taken for the front patch; handleResumeEvent checks its origin type to decide
     * whether to resume the countdown.
     */
    private AdBean currentAd;
    /**
     * Reset in initPlayer; the buffering branch compares against it so the loading view only
     * appears when buffering starts more than 1 s after the play began.
     */
    private long playStartTime = System.currentTimeMillis();
    /**
     * Second of playback at which the current watch stretch began; duration reports send the
     * current second minus this value.
     */
    private int playStartSecond;
    /**
     * Tracks whether the top and bottom overlays are shown, so a tap on the cover toggles them.
     */
    private boolean bottomMsgVisible;
    /**
     * Set when the pause ad is clicked. preparePlayer then holds back automatic playback when
     * isHostPaused() also returns true, and clears it afterwards.
     */
    private boolean pendingResume;
    /**
     * Only the most recently started buffering animation is kept, so hideAdBlock can cancel just
     * that one, whichever row started it.
     */
    private AnimatorSet bufferingAnimator;

    /**
     * Carries the TextureView retry, the auto-hide of the overlays and the countdown ticks; all of
     * them run on the Looper of the thread that built the adapter.
     */
    private final WeakRefHandler<HorizontalVideoPlayAdapter> uiHandler;

    public HorizontalVideoPlayAdapter(List<GetVideoListResponseBean.VideoBean> data) {
        super(data);

        // Asks RecyclerView to treat item ids as stable across notify calls.
        setHasStableIds(true);

        // A Handler built with no Looper argument binds to the current thread's Looper, so the
        // adapter has to be constructed on a thread that has one, normally the main thread.
        uiHandler = new WeakRefHandler<>(this);
        addItemType(TYPE_VIDEO, R.layout.item_rv_horizontal_video_play);

    }

    /**
     * Called for every bind, including rebinding a recycled row. Ad rows get the native ad layout,
     * and video rows get their controls reset and the optional ad-block animation.
     */
    @Override
    protected void convert(BaseViewHolder helper, GetVideoListResponseBean.VideoBean item) {
        // Rows are recycled, so both ad containers are forced gone first; otherwise a reused view
        // could still show an ad left from an earlier item.
        helper.setGone(R.id.rl_horizontal_video_pause_ad_container, true);
        helper.setGone(R.id.rl_horizontal_video_front_patch_ad_container, true);
        helper.setVisible(R.id.tv_item_video_play_come_hao_rabbit, !item.isAD());
        if (item.isAD()) {
            hideAdBlock(helper);
            fillAdView(helper, item);
            // Prefetches the item after this ad into the video cache, and hasRequestCache stops an
            // item being queued twice. With 5 items and an ad at index 4, 4 > 4 is false and
            // nothing is queued.
            int position = getItemPosition(item);
            if (getData() != null && getData().size() - 1 > position) {
                GetVideoListResponseBean.VideoBean videoBean = getData().get(position + 1);
                if (null != videoBean && !videoBean.isHasRequestCache()) {
                    videoBean.setHasRequestCache(true);
                    VideoCacheManager.getVideoCache().putVideo(videoBean);
                }
            }
        } else {
            // When the item shows an ad card, the buffering scale animation runs over the ad-block
            // container until hideAdBlock cancels it, which happens once the ad shows or is
            // skipped.
            if (item.isShowAdCard()) {
                bufferingAnimator = AnimationHelper.createBufferingScaleX(helper.getView(R.id.buffering_view), helper.getView(R.id.rl_ad_block_container));
                if (bufferingAnimator != null) {
                    bufferingAnimator.start();
                }
            }

            helper.setVisible(R.id.rl_ad_block_container, item.isShowAdCard());
            bindVideoView(helper, item);
        }
    }

    /**
     * Runs when the countdown reaches zero (MSG_COUNT_DOWN_FINISH). If the row, its container or
     * the AutoLoadAdView child cannot be found, it still starts playback through skipFrontPatch.
     */
    public void closeFrontPatch() {
        BaseViewHolder helper = ((BaseViewHolder) getRecyclerView().findViewHolderForLayoutPosition(currentPosition));
        if (helper == null) return;
        ViewGroup rl_ad_front_patch_container = helper.getView(R.id.rl_horizontal_video_front_patch_ad_container);
        if (rl_ad_front_patch_container == null) {
            skipFrontPatch(helper);
            return;
        }
        View ad_view = rl_ad_front_patch_container.getChildAt(0);
        if (!(ad_view instanceof AutoLoadAdView)) {
            skipFrontPatch(helper);
            return;
        }
        AutoLoadAdView autoLoadAdView = (AutoLoadAdView) ad_view;
        // countDownMillis is normally 0 or less by now, so the call below clears the label rather
        // than showing a number.
        canShowFrontPatch = true;//关闭广告后 重新允许展示插屏
        TextView text_view = autoLoadAdView.findViewById(R.id.tv_ad_count_down);
        updateCountDownText(text_view);
        // Marking the item closed makes any later playVideo for it skip the front patch and go
        // straight to initPlayer.
        GetVideoListResponseBean.VideoBean videoBean = getData().get(currentPosition);
        videoBean.setCloseFrontPatch(true);
        resumeFrontPatchAd();
        initPlayer();

    }

    /**
     * Null-safe for both parts. It cancels the shared animator even if another row started it.
     */
    private void hideAdBlock(BaseViewHolder helper) {
        if (null != helper)
            helper.setGone(R.id.rl_ad_block_container, true);
        if (null != bufferingAnimator)
            bufferingAnimator.cancel();
    }

    /**
     * Hides the top title and the bottom progress row together; the top row is assumed present
     * whenever the bottom one is.
     */
    private void hideBottomMessages(int pos) {
        LinearLayout llVideoBottomMessage = (LinearLayout) getViewByPosition(pos, R.id.ll_video_bottom_msg);
        LinearLayout llVideoTopMessage = (LinearLayout) getViewByPosition(pos, R.id.ll_video_top_msg);
        if (llVideoBottomMessage == null) return;
        // While the player is buffering or the URL fetch has failed, another MSG_HIDE_MSG is
        // posted 3 s out, even though this call hides the rows now.
        if (playerReady)
            scheduleHideMsg();
        //隐藏底部标题和播放进度
        llVideoBottomMessage.setVisibility(View.GONE);
        llVideoTopMessage.setVisibility(View.GONE);
        bottomMsgVisible = false;
    }


    /**
     * Builds the native ad card for an ad row inside fl_ad: image, title, description, source
     * icon, the action buttons, and SDK click and exposure binding through bindNativeAd.
     */
    private void fillAdView(BaseViewHolder helper, GetVideoListResponseBean.VideoBean newsBean) {


        FrameLayout flAd = helper.getView(R.id.fl_ad);
        flAd.setVisibility(View.VISIBLE);
        // A recycled row may still hold an older ad view, so the container is emptied before the
        // new one is added.
        flAd.removeAllViews();
        View view;


        String title = newsBean.getTitle();
        view = View.inflate(getContext(), R.layout.item_horizontal_play_ad_flag_ad_, null);
        flAd.addView(view);
        if (view.findViewById(R.id.gdt_media_view) != null)
            view.findViewById(R.id.gdt_media_view).setVisibility(View.INVISIBLE);
        if (view.findViewById(R.id.news_ad_photo_iv) != null)
            setVisibleOrInvisible(view, R.id.news_ad_photo_iv, true);

        // The video badge starts hidden; only the NATIVE_VIDEO branch of bindNativeAd turns it on.
        setVisibleOrInvisible(view, R.id.new_photo_video_iv, false);
        showAdSourceIcon(view, newsBean, R.id.layout_ad_root);
        ImageHelper.displayImage((ImageView) view.findViewById(R.id.news_ad_photo_iv), newsBean.getAdImgUrl(), com.seldeno.next.R.drawable.default_333_rectangle, CleanAppApplication.getInstance());
        setTextById(view, R.id.news_ad_title_tv, title);
        setTextById(view, R.id.news_ad_digest_tv, newsBean.getAggAd().getDescription());
        bindAdButtons(view, newsBean);
        bindNativeAd(view, R.id.layout_ad_root, newsBean, (NativeAdContainer) view.findViewById(R.id.native_ad_container));

        // The ad label is shown only when showType is negative and the preference
        // clean_finish_list_ad_icon_show is true, which is the default. The publish-time label is
        // hidden in all three branches.
        if (newsBean.getShowType() < 0) {
            if (PreferenceStore.getInstance().getBoolean("clean_finish_list_ad_icon_show", true)) {
                setVisibleOrInvisible(view, R.id.news_summary_ad, true);
                setVisibleOrInvisible(view, R.id.news_summary_ptime_tv, false);
            } else {

                setVisibleOrInvisible(view, R.id.news_summary_ad, false);
                setVisibleOrInvisible(view, R.id.news_summary_ptime_tv, false);
            }

        } else {
            setVisibleOrInvisible(view, R.id.news_summary_ad, false);
            setVisibleOrInvisible(view, R.id.news_summary_ptime_tv, false);
        }


        // This exposure report runs on every bind of the row. It is separate from the SDK exposure
        // callbacks in bindNativeAd, which are deduplicated by isAdReportShow.
        AdBean aggAd = newsBean.getAggAd();
        AdSkipReporter.adExposure(aggAd.getUuid(), aggAd.getAdParam().getAdsCode(), aggAd.getAdParam().getAdsId(),
                aggAd.getAdParam().getSource(),
                aggAd.getAdParam().getAdType(),
                aggAd.getAdParam(), null, false, aggAd.getTitle(), aggAd.getDescription(), newsBean.getAdImgUrl(), null);

    }


    /***
     * 初始化播放器 及视频相关信息
     */
    private void initPlayer() {
        //预加载下下条广告
        preloadAdAhead();
        //通知广告展示完毕
        if (adFinishCallback != null)
            adFinishCallback.onAdFinish();
        // Attaches the shared player to the row at currentPosition and starts getting its URL. It
        // runs after the front-patch step or directly from playVideo, and it notifies
        // adFinishCallback above before any URL is known; finishAdPlayback notifies it again when
        // playback starts. The row must already be bound and laid out, because sbTime, player_view
        // and the other views below are used directly.
        GetVideoListResponseBean.VideoBean videoBean = getData().get(currentPosition);
        TextureView player_view = (TextureView) getViewByPosition(currentPosition, R.id.player_view);
        if (exoPlayerManager != null) {
            //记录播放开始时间 用于判断缓冲超过1s时才展示loading
            playStartTime = System.currentTimeMillis();
            //播放器音量
            exoPlayerManager.setVolume(1);
            //暂停广告布局
            ViewGroup pauseAdContainer = (ViewGroup) getViewByPosition(currentPosition, R.id.rl_horizontal_video_pause_ad_container);
            //刷新视频布局
            LinearLayout ll_refresh_video_url = (LinearLayout) getViewByPosition(currentPosition, R.id.ll_refresh_video_url);
            //buffering布局
            VideoLoadingView video_loading_view = (VideoLoadingView) getViewByPosition(currentPosition, R.id.video_loading_view);
            //开始 暂停布局
            ImageView iv_play_or_pause = (ImageView) getViewByPosition(currentPosition, R.id.iv_play_or_pause);
            ImageView iv_default = (ImageView) getViewByPosition(currentPosition, R.id.iv_default);

            TextView tvTime = (TextView) getViewByPosition(currentPosition, R.id.tv_play_time);
            SeekBar sbTime = (SeekBar) getViewByPosition(currentPosition, R.id.sbTime);

            LinearLayout ll_adjust_time = (LinearLayout) getViewByPosition(currentPosition, R.id.ll_adjust_time);
            // The seek bar works in whole seconds. Its max is the item's duration, the time
            // listener sets the progress from the player's milliseconds / 1000, and a drag seeks
            // to progress * 1000 ms.
            sbTime.setMax(getData().get(currentPosition).getDuration());

            // This play starts a new watch stretch from zero; the play button in bindVideoView
            // moves the baseline to the current second when playback resumes.
            playStartSecond = 0;
            exoPlayerManager.setVideoTextureView(player_view);
            exoPlayerManager.setRepeatMode(Player.REPEAT_MODE_OFF);
            sbTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user drags open the time overlay; the progress updates made by the time
                    // listener pass fromUser as false and are ignored here.
                    if (fromUser) {
                        TextView adjust_play_time = (TextView) getViewByPosition(currentPosition, R.id.adjust_play_time);
                        TextView adjust_showtime = (TextView) getViewByPosition(currentPosition, R.id.adjust_showtime);

                        adjust_play_time.setText(DurationFormatUtil.secondToTimeStr(progress));
                        adjust_showtime.setText(DurationFormatUtil.secondToTimeStr(getData().get(currentPosition).getDuration()));
                        ll_adjust_time.setVisibility(View.VISIBLE);
                        // Each drag step pushes the auto-hide 3 s further out, so the controls
                        // stay up while the user is scrubbing.
                        scheduleHideMsg();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    userSeeking = true;
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    userSeeking = false;
                    // For example, releasing the thumb at 42 seeks to 42000 ms and then calls
                    // play, and the overlay is hidden.
                    exoPlayerManager.seekTo(seekBar.getProgress() * 1000);
                    resumePlayerAt(currentPosition);
                    ll_adjust_time.setVisibility(View.GONE);
                }
            });

            //更新视频播放时间
            exoPlayerManager.addVideoPlayTimeChangeListener(new ExoPlayerManager.PlayTimeListener() {
                @Override
                public void PlayTime(long CurrentPlayTime) {
                    // The label gets the raw millisecond value, while the seek bar and the saved
                    // play time use whole seconds.
                    tvTime.setText(DurationFormatUtil.longToTimeStr((int) CurrentPlayTime));

                    if (!userSeeking) {
                        sbTime.setProgress((int) (CurrentPlayTime / 1000));
                    }
                    // The second saved here is what preparePlayer seeks back to the next time this
                    // video is prepared.
                    VideoDataManager.getInstance().putPlayTime(getData().get(currentPosition).getVideo_id(), (int) (CurrentPlayTime / 1000));
                }
            });

            //监听视频大小变化
            exoPlayerManager.addVideoListener(new VideoListener() {
                @Override
                public void onVideoSizeChanged(int videoWidth, int videoHeight, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                    // If the TextureView is measured wider than tall, the video size is passed as
                    // is; otherwise width and height are swapped. For a 1280x720 video in a
                    // 1080x1920 view, the call gets 1280,720,720,1280.
                    int controlView_Width = player_view.getMeasuredWidth();
                    int controlView_Height = player_view.getMeasuredHeight();

                    if (controlView_Width > controlView_Height) {//播放控见是横放的，则将TextureView横着放
                        ScreenUtil.updateTextureViewSizeCenter(videoWidth, videoHeight, videoWidth, videoHeight, player_view);
                    } else {
                        ScreenUtil.updateTextureViewSizeCenter(videoWidth, videoHeight, videoHeight, videoWidth, player_view);
                    }
                }


                @Override
                public void onSurfaceSizeChanged(int width, int height) {

                }

                @Override
                public void onRenderedFirstFrame() {

                }


            });

            exoPlayerManager.addListener(new Player.EventListener() {
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    switch (playbackState) {
                        case Player.STATE_BUFFERING:
                            // Buffering sets playerReady to true, so while buffering lasts the
                            // overlays keep re-arming their hide timer.
                            playerReady = true;
                            long current = System.currentTimeMillis();
                            // With playStartTime reset in initPlayer, a buffer event 600 ms after
                            // the start shows no spinner, while one at 1500 ms does.
                            if (current - playStartTime > 1000) {

                                //播放开始加载时间大于1s开启Loading布局
                                video_loading_view.startLoading();

                            }

                            // Passing true shows only the top title and leaves the bottom progress
                            // row as it was.
                            showBottomMessages(currentPosition, true);
                            //缓冲当前视频下一个视频
                            if (getData() != null && getData().size() - 1 > currentPosition) {
                                GetVideoListResponseBean.VideoBean videoBean = getData().get(currentPosition + 1);
                                if (null != videoBean && !videoBean.isHasRequestCache()) {
                                    videoBean.setHasRequestCache(true);
                                    VideoCacheManager.getVideoCache().putVideo(videoBean);
                                }
                            }
                            break;
                        // On ENDED, the seconds watched since playStartSecond are reported and the
                        // saved time is reset to 0, so a later visit starts from the beginning.
                        // The list is then scrolled to the next row.
                        case Player.STATE_ENDED:
                            //上报视频播放完成
                            VideoApi.haotuVideoPlayTMReporting(getData().get(currentPosition).getVideo_id(),
                                    0, (int) (exoPlayerManager.getCurrentPosition() / 1000) - playStartSecond, 0);
                            VideoDataManager.getInstance().putPlayTime(getData().get(currentPosition).getVideo_id(), 0);
                            scrollToNext();
                            break;
                        // READY clears the buffering state and fades the cover to alpha 0 so the
                        // TextureView underneath becomes visible.
                        case Player.STATE_READY:
                            playerReady = false;
                            video_loading_view.stopLoading();
                            iv_default.setAlpha(0F);
                            break;
                    }
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    // Errors are passed to the manager's retry(); no message is shown to the user
                    // here.
                    exoPlayerManager.retry();
                }

            });

            //视频播放&& 暂停动作监听
            exoPlayerManager.addPlayStatusChangeListener(new ExoPlayerManager.PlayStatusListener() {
                @Override
                public void PlayStatus(boolean isPlaying) {
                    // Playing clears firstPause and applies the same visibility call with false to
                    // the pause-ad container that hidePauseAd uses.
                    if (isPlaying) {//更新第一次暂停状态并移除暂停广告
                        firstPause = false;
                        AppUtil.setViewGoneOrNotStateWhenNonNull(pauseAdContainer, !isPlaying);

                    } else {
                        //在第一次进入界面不展示暂停广告
                        if (firstPause) return;
                        showPauseAd(currentPosition);
                    }
                }
            });

            //获取视频URL
            String video_id = videoBean.getVideo_id();
            // A cached URL skips the network request; otherwise VideoApi is asked for it with the
            // device id.
            GetVideoURLResponseBean.VideoMsgBean videoMsgBean = VideoCacheManager.getVideoCache().getvideoMsgBean(video_id);
            if (videoMsgBean != null) {
                preparePlayer(videoMsgBean, videoBean, currentPosition, video_id);
            } else {
                VideoApi.getVideoURL(BaseHttpParamUtils.getDeviceUnionId(), video_id, new Observer<GetVideoURLResponseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetVideoURLResponseBean response) {
                        // If the user moved to another row or the list was replaced while the
                        // request was in flight, the response is dropped so it cannot prepare the
                        // wrong video.
                        if (currentPosition >= getData().size() || getData().get(currentPosition) != videoBean) {
                            return;
                        }
                        if (response.isSuccess()) {//如果返回成功
                            // Only the first entry of the returned list is used to prepare the
                            // player.
                            ArrayList<GetVideoURLResponseBean.VideoMsgBean> videoMsgBeans = (ArrayList<GetVideoURLResponseBean.VideoMsgBean>) response.getData();
                            GetVideoURLResponseBean.VideoMsgBean videoMsgBean = videoMsgBeans.get(0);
                            preparePlayer(videoMsgBean, videoBean, currentPosition, video_id);
                        } else {//如果返回失败
                            // On failure the refresh row appears, and tapping it calls
                            // playVideo(playType) again once a network connection is present.
                            ll_refresh_video_url.setVisibility(View.VISIBLE);
                            playerReady = true;
                            showBottomMessages(currentPosition, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ll_refresh_video_url.setVisibility(View.VISIBLE);
                        playerReady = true;
                        showBottomMessages(currentPosition, true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

            }
            //数据上报，视频播放观
            SCEntryReportUtils.reportVideoExposure(videoBean.getVideo_id(), videoBean.getMedia().getName() /* 媒体名称 */
                    , videoBean.getDuration(), videoBean.getContentSource() /* 视频来源*/, videoBean.getChannel_id()/* 文章频道id */
                    , sourceType, exoPlayerManager.getCurrentPosition() / 1000/* 过程中播放的长度 */, channelName, videoType
                    , pageTitle, videoBean.getLike_num());
        }


    }

    /**
     * 绑定视频条目
     */
    private void bindVideoView(final BaseViewHolder holder, final GetVideoListResponseBean.VideoBean videoBean) {
        // Resets every per-row control for the bound item and installs this row's click handlers,
        // because views are recycled between items.
        FrameLayout flAd = holder.getView(R.id.fl_ad);
        flAd.setVisibility(View.GONE);
        holder.setText(R.id.tv_title, videoBean.getTitle());


        //返回
        final ImageView iv_back = holder.getView(R.id.iv_back);
        final ImageView iv_default = holder.getView(R.id.iv_default);
        //开始暂停
        final ImageView iv_play_or_pause = holder.getView(R.id.iv_play_or_pause);
        // The play/pause icon is rotated by AnimationHelper, so a reused view is set back to 0
        // degrees.
        iv_play_or_pause.setRotation(0f);
        final LinearLayout ll_adjust_time = holder.getView(R.id.ll_adjust_time);
        final TextView tv_total_time = holder.getView(R.id.tv_total_time);
        final TextView tvTime = holder.getView(R.id.tv_play_time);
        final SeekBar sbTime = holder.getView(R.id.sbTime);

        VideoLoadingView video_loading_view = holder.getView(R.id.video_loading_view);
        video_loading_view.stopLoading();
        sbTime.setProgress(0);
        tvTime.setText(DurationFormatUtil.secondToTimeStr(0));
        tv_total_time.setText(DurationFormatUtil.secondToTimeStr(videoBean.getDuration()));
        // The cover stays fully opaque until the player reaches STATE_READY.
        iv_default.setAlpha(1f);
        ImageHelper.displayImage(iv_default, videoBean.getVideo_cover(), com.seldeno.next.R.drawable.default_333_rectangle, CleanAppApplication.getInstance());
        ll_adjust_time.setVisibility(View.GONE);
        scheduleHideMsg();

        final LinearLayout ll_refresh_video_url = holder.getView(R.id.ll_refresh_video_url);
        ll_refresh_video_url.setVisibility(View.GONE);


        // Retries the whole play sequence with the last playType, but only when a network
        // connection is present; otherwise only a toast is shown.
        ll_refresh_video_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils.hasNetwork(CleanAppApplication.getInstance().getApplicationContext())) {
                    ll_refresh_video_url.setVisibility(View.GONE);
                    playVideo(playType);
                } else {
                    ToastUtil.showToast(R.string.network_error);

                }
            }
        });

        iv_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the cover toggles the overlays. Passing false to showBottomMessages
                // also shows the bottom progress row.
                if (bottomMsgVisible) {
                    hideBottomMessages(getItemPosition(videoBean));

                } else {
                    showBottomMessages(getItemPosition(videoBean), false);
                }
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets firstPause before pausing, so the status listener does not open a pause ad
                // while the activity is closing.
                firstPause = true;
                ExoPlayerManager.getExoPlayerManage().pause();
                ((Activity) getContext()).setResult(Activity.RESULT_OK);
                ((Activity) getContext()).finish();
            }
        });
        // Toggles playback. A pause reports the seconds since playStartSecond with a final
        // argument of 1. A play moves playStartSecond to the current second, so that resuming at
        // 30 s and pausing at 75 s reports 45.
        iv_play_or_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scheduleHideMsg();
                if (exoPlayerManager != null)
                    if (exoPlayerManager.isPlaying()) {
                        exoPlayerManager.pause();
                        iv_play_or_pause.setBackgroundResource(R.drawable.video_pause_rotation);
                        AnimationHelper.rotationPlayIcon(iv_play_or_pause);
                        //上报视频播放暂停
                        VideoApi.haotuVideoPlayTMReporting(videoBean.getVideo_id(),
                                0, (int) (exoPlayerManager.getCurrentPosition() / 1000) - playStartSecond, 1);

                    } else {
                        exoPlayerManager.play();
                        iv_play_or_pause.setBackgroundResource(R.drawable.video_play_rotation);
                        AnimationHelper.rotationPauseIcon(iv_play_or_pause);
                        playStartSecond = (int) (exoPlayerManager.getCurrentPosition() / 1000);
                    }
            }
        });

    }


    // <editor-fold defaultstate="collapsed" desc="处理播放广告逻辑">
    private boolean isHostPaused() {
        // Returns the activity's isResumed flag as it stands; it is false when there is no context
        // or the context is another class. preparePlayer and the front-patch onAdShow both depend
        // on it.
        if (getContext() == null) return false;
        if (!(getContext() instanceof HorizontalVideoPlayActivity)) return false;
        return ((HorizontalVideoPlayActivity) getContext()).isResumed;
    }

    /***
     * 判断插屏广告是否可用
     * @return true广告可用，false 广告不可用
     */
    private boolean isFrontPatchAvailable() {

        // Needs the config, its detail and a non-empty adsCode. The ads id comes from the first
        // commonSwitch entry, so that list must not be empty.
        AdConfigBaseInfo frontPatchConfig = AdController.getInstance().getAdConfigBaseInfoList("clean_frontpatch_ad");
        if (frontPatchConfig != null && frontPatchConfig.getDetail() != null && !TextUtils.isEmpty(frontPatchConfig.getDetail().getAdsCode())) {
            return AdManager.get().isHaveAd(4, frontPatchConfig.getDetail().getAdsCode()
                    , frontPatchConfig.getDetail().getCommonSwitch().get(0).getAdsId());
        }

        return false;
    }

    /**
     * A row counts as an ad when its type is 1 and its showType is not 3. An empty list gives
     * false, and the position must be below the list size.
     */
    private boolean isAdPosition(int position) {
        return null != getData() && getData().size() > 0 && null != getData().get(position) && getData().get(position).getType() == 1
                && getData().get(position).getShowType() != 3;
    }

    // type：0 展示，1 点击
    private void reportAdEvent(GetVideoListResponseBean.VideoBean newsBean, AdBean aggAd, int type) {
        // Type 0 reports a show and type 1 a click; a click also sends the list-click count and a
        // content-click event. The detail bean returned by CleanAdConfig is filled with this ad's
        // title, description, code, source and ads id before it is reported.
        AdConfigBaseInfo.DetailBean currentDetaiBean = CleanAdConfig.getCurrentDetaiBean("clean_hbvideo_ys_ad");
        if (type == 1) {

            StatisticsAgent.onEventOneKeyCount(getContext(), "videolist_click", "type", "广告");
            scNewsEvent(EventReporter.EVENT_CONTENT_CLICK, newsBean, true);
        }
        if (null != currentDetaiBean) {
            currentDetaiBean.setTitle(newsBean.getTitle());
            currentDetaiBean.setDesc(aggAd.getDescription());
            currentDetaiBean.setAdsCode(aggAd.getAdParam().getAdsCode());
            currentDetaiBean.setResource(aggAd.getAdParam().getSource());
            // The first commonSwitch entry is reused when there is one; otherwise a one-entry list
            // is built so the ads id can still be reported.
            if (null != currentDetaiBean.getCommonSwitch() && currentDetaiBean.getCommonSwitch().size() > 0
                    && null != currentDetaiBean.getCommonSwitch().get(0)) {
                currentDetaiBean.getCommonSwitch().get(0).setAdsId(aggAd.getAdParam().getAdsId());
            } else {
                List<AdConfigBaseInfo.DetailBean.CommonSwitchBean> commonSwitchBeans = new ArrayList<>();
                AdConfigBaseInfo.DetailBean.CommonSwitchBean commonSwitchBean = new AdConfigBaseInfo.DetailBean.CommonSwitchBean();
                commonSwitchBean.setAdsId(aggAd.getAdParam().getAdsId());
                commonSwitchBeans.add(commonSwitchBean);
                currentDetaiBean.setCommonSwitch(commonSwitchBeans);
            }
            AdStatisticsReporter.adStatisticsReport(currentDetaiBean, aggAd, type);
        } else {
            // With no stored config, a fresh bean is reported instead; its single commonSwitch
            // entry carries no ads id.
            AdConfigBaseInfo.DetailBean detailBean = new AdConfigBaseInfo.DetailBean();
            detailBean.setTitle(newsBean.getTitle());
            detailBean.setDesc(aggAd.getDescription());
            detailBean.setAdsCode(aggAd.getAdParam().getAdsCode());
            detailBean.setResource(aggAd.getAdParam().getSource());
            List<AdConfigBaseInfo.DetailBean.CommonSwitchBean> commonSwitchBeans = new ArrayList<>();
            commonSwitchBeans.add(new AdConfigBaseInfo.DetailBean.CommonSwitchBean());
            detailBean.setCommonSwitch(commonSwitchBeans);
            AdStatisticsReporter.adStatisticsReport(detailBean, aggAd, type);
        }
    }

    // 填充第三方sdk广告
    private void bindNativeAd(final View view, int viewid, final GetVideoListResponseBean.VideoBean newsBean, NativeAdContainer nativeAdContainer) {
        // Casts getOriginAd() by adSource, so each source value must come with the matching SDK
        // type: NativeResponse for 4, TTFeedAd for 10, NativeUnifiedADData for 2. Other values
        // bind no tracking.
        final AdBean aggAd = newsBean.getAggAd();

        CleanAdAppComplianceInfoView appInfoView = view.findViewById(R.id.appInfoView);
        List<View> clickViews = new ArrayList<>();
        clickViews.add(view.findViewById(viewid));
        // An item without an AdBean gets no click or exposure tracking.
        if (aggAd == null) {
            return;
        }

        switch (newsBean.getAdSource()) {

            //针对百度平台
            case 4:
                // Impression is recorded on every bind. The compliance panel is filled only for
                // ads that need an app download and name a publisher.
                final NativeResponse nrAd = (NativeResponse) aggAd.getOriginAd();
                nrAd.recordImpression(view.findViewById(viewid));
                if (nrAd.isNeedDownloadApp() && nrAd.getPublisher() != null) {
                    if (appInfoView != null) {
                        appInfoView.setVisibility(View.VISIBLE);
                        appInfoView.setAppName(nrAd.getBrandName());
                        appInfoView.setPrivacyAgreement(nrAd.getAppPrivacyLink());
                        appInfoView.setAuthorName(nrAd.getPublisher());
                        appInfoView.setAppVersion(nrAd.getAppVersion());
                        appInfoView.setPermissionsUrl(nrAd.getAppPermissionLink());
                        appInfoView.setAdvertiser(2);
                        appInfoView.initValue();
                    }
                }
                nrAd.registerViewForInteraction(view.findViewById(viewid), clickViews, new ArrayList<View>(), new NativeResponse.AdInteractionListener() {

                    @Override
                    public void onAdUnionClick() {

                    }

                    @Override
                    public void onADExposed() {
                        // The flag lives on the list item, so only the first exposure counts a
                        // show, even across rebinds; later callbacks do nothing.
                        if (!newsBean.isAdReportShow()) {
                            AdManager.get().onAdShow(aggAd);
                            CleanAdManager.getInstance().updateAdShowCount("clean_hbvideo_ys_ad", aggAd.getAdParam().getAdsId());
                            reportAdEvent(newsBean, aggAd, 0);
                            newsBean.setAdReportShow(true);

                        }

                    }

                    @Override
                    public void onADStatusChanged() {

                    }

                    @Override
                    public void onADExposureFailed(int reason) {

                    }

                    @Override
                    public void onAdClick() {
                        newsBean.setHasRead(true);
                        AdManager.get().onAdClick(aggAd);
                        reportAdEvent(newsBean, aggAd, 1);

                    }
                });
                break;

            //针对头条平台
            case 10:
                // Only a TTFeedAd origin is bound. The small source icon is shown unless the
                // compliance view takes over that space.
                if (aggAd.getOriginAd() instanceof TTFeedAd) {
                    final TTNativeAd timeLineAdItemData = (TTNativeAd) aggAd.getOriginAd();
                    setVisibleOrInvisible(view, R.id.news_summary_photo_iv_small_icon,
                            !(appInfoView != null && appInfoView.initTTComplianceInfoView(timeLineAdItemData, Color.BLACK)));
                    timeLineAdItemData.getImageMode();
                    final List<View> additionClickViews = new ArrayList<>();
                    additionClickViews.add(view.findViewById(viewid));
                    final List<View> clickViewList = new ArrayList<>();
                    clickViewList.add(view.findViewById(viewid));
                    timeLineAdItemData.registerViewForInteraction((ViewGroup) view.findViewById(viewid), clickViewList, additionClickViews, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {

                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            newsBean.setHasRead(true);
                            AdManager.get().onAdClick(aggAd);
                            reportAdEvent(newsBean, aggAd, 1);
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            if (!newsBean.isAdReportShow()) {
                                AdManager.get().onAdShow(aggAd);
                                CleanAdManager.getInstance().updateAdShowCount("clean_hbvideo_ys_ad", aggAd.getAdParam().getAdsId());
                                reportAdEvent(newsBean, aggAd, 0);
                                newsBean.setAdReportShow(true);
                            }

                            setVisibleOrInvisible(view, R.id.news_summary_photo_iv_small_icon, true);
                        }

                    });

                }
                break;

            //针对广点通平台
            case 2:

                // Starts from the image state with the media view hidden; the NATIVE_VIDEO branch
                // below switches to video.
                setVisibleOrInvisible(view, R.id.gdt_media_view, false);
                setVisibleOrInvisible(view, R.id.news_ad_photo_iv, true);
                setVisibleOrInvisible(view, R.id.new_photo_video_iv, false);
                final NativeUnifiedADData nUnifiedADData = (NativeUnifiedADData) aggAd.getOriginAd();
                // An ad marked as in transit is resumed before it is bound again.
                if (aggAd.isIntoTransit()) {
                    nUnifiedADData.resume();
                }
                setVisibleOrInvisible(view, R.id.news_summary_photo_iv_small_icon,
                        appInfoView == null || !appInfoView.initGDTComplianceInfoView(nUnifiedADData, Color.BLACK));
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
                params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                nUnifiedADData.bindAdToView(getContext(), nativeAdContainer, params, clickViews);

                // Unlike the other two branches, onAdShow here and the show-count update at the
                // end of the case run on every bind, while the report below still waits for the
                // first exposure.
                AdManager.get().onAdShow(aggAd);
                nUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                        if (!newsBean.isAdReportShow()) {
                            reportAdEvent(newsBean, aggAd, 0);
                            newsBean.setAdReportShow(true);
                        }

                    }

                    @Override
                    public void onADClicked() {
                        newsBean.setHasRead(true);
                        AdManager.get().onAdClick(aggAd);
                        reportAdEvent(newsBean, aggAd, 1);
                    }

                    @Override
                    public void onADError(AdError adError) {
                    }

                    @Override
                    public void onADStatusChanged() {

                    }
                });


                // For video ads, the media view replaces the image and plays automatically. The
                // badge follows the play state: shown on pause, hidden on load, start and resume.
                if (nUnifiedADData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                    setVisibleOrInvisible(view, R.id.gdt_media_view, true);
                    setVisibleOrInvisible(view, R.id.new_photo_video_iv, true);
                    view.findViewById(R.id.news_ad_photo_iv).setVisibility(View.INVISIBLE);
                    final MediaView videoView = view.findViewById(R.id.gdt_media_view);
                    videoView.removeAllViews();
                    VideoOption videoOption = new VideoOption.Builder()
                            .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                            .build();
                    nUnifiedADData.bindMediaView(videoView, videoOption, new NativeADMediaListener() {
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
                            setVisibleOrInvisible(view, R.id.gdt_media_view, true);
                            setVisibleOrInvisible(view, R.id.news_ad_photo_iv, false);
                            setVisibleOrInvisible(view, R.id.new_photo_video_iv, false);
                        }

                        @Override
                        public void onVideoStart() {
                            setVisibleOrInvisible(view, R.id.new_photo_video_iv, false);
                        }

                        @Override
                        public void onVideoPause() {
                            setVisibleOrInvisible(view, R.id.new_photo_video_iv, true);

                        }

                        @Override
                        public void onVideoResume() {
                            setVisibleOrInvisible(view, R.id.new_photo_video_iv, false);
                        }

                        @Override
                        public void onVideoCompleted() {
                            setVisibleOrInvisible(view, R.id.gdt_media_view, false);
                            setVisibleOrInvisible(view, R.id.news_ad_photo_iv, true);
                        }

                        @Override
                        public void onVideoError(AdError adError) {
                            // The error path uses setViewVisible, which makes the media view GONE
                            // rather than INVISIBLE.
                            setViewVisible(view, R.id.gdt_media_view, false);
                            setViewVisible(view, R.id.news_ad_photo_iv, true);
                        }

                        @Override
                        public void onVideoStop() {
                        }

                        @Override
                        public void onVideoClicked() {

                        }
                    });
                }
                CleanAdManager.getInstance().updateAdShowCount("clean_hbvideo_ys_ad", aggAd.getAdParam().getAdsId());
                break;

            default:
                break;
        }
    }

    /**
     * Pauses the player as well as switching the icon; showPauseAd and pause() both rely on that.
     */
    private void showPauseIcon(int position) {
        exoPlayerManager.pause();
        ImageView iv_play_or_pause = (ImageView) getViewByPosition(position, R.id.iv_play_or_pause);
        if (iv_play_or_pause != null) {
            iv_play_or_pause.setRotation(0F);
            iv_play_or_pause.setBackgroundResource(R.drawable.clean_video_pause_icon);
        }

    }

    /**
     * Starts playback of a fetched URL for a non-ad row and seeks to the saved second; for
     * example, a saved 42 seeks to 42000 ms, and 0 after STATE_ENDED starts from the top.
     */
    private void preparePlayer(GetVideoURLResponseBean.VideoMsgBean videoMsgBean, GetVideoListResponseBean.VideoBean videoBean, int position, String video_id) {
        if (isAdPosition(position)) {
            return;
        }
        exoPlayerManager.prepare(videoMsgBean.getUri());

        exoPlayerManager.seekTo(VideoDataManager.getInstance().getPlayTime(videoBean.getVideo_id()) * 1000);
        // Playback starts unless pendingResume is true and isHostPaused() also returns true. Only
        // that pair holds it back, and a user action such as closing the pause ad then has to
        // start it.
        if (!pendingResume || !isHostPaused()) {
            finishAdPlayback();
        }
        // Cleared on every prepare, so a pause-ad click affects only the next start.
        pendingResume = false;
        //上报视频播放展示
        VideoApi.haotuVideoShowReporting(video_id, videoBean.getLog_id(), videoBean.getReferpage(), position);
        //上报视频播放
        VideoApi.haotuVideoPlayReporting(video_id, videoBean.getLog_id(), videoBean.getReferpage());
        //上报视频观看
        VideoApi.incidentReportingVideoWatch(videoBean.getVideo_id(), new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse response) {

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
     * 开始播放视频
     */
    private void resumePlayerAt(int position) {
        // Calls play even when the icon view cannot be found; only the icon update is skipped.
        exoPlayerManager.play();
        ImageView iv_play_or_pause = (ImageView) getViewByPosition(position, R.id.iv_play_or_pause);
        if (iv_play_or_pause != null) {
            iv_play_or_pause.setRotation(0F);
            iv_play_or_pause.setBackgroundResource(R.drawable.clean_video_play_icon);
        }

    }

    /**
     * Removing the pending MSG_HIDE_MSG first makes each call restart the 3 s window. Calls at 0 s
     * and 2 s hide the overlays at 5 s, not at 3 s.
     */
    private void scheduleHideMsg() {
        cancelHideMsg();
        uiHandler.sendEmptyMessageDelayed(2, 3 * 1000);
    }


    /**
     * Looks two rows ahead. With 10 items, playing index 7 checks index 9, while index 8 returns
     * early. A front-patch ad is requested only if that row shows an ad card; the pause ad is
     * requested for any non-ad row.
     */
    private void preloadAdAhead() {
        if (currentPosition + 2 >= getData().size()) {
            return;
        }
        GetVideoListResponseBean.VideoBean next = getData().get(currentPosition + 2);
        if (next == null) {
            return;
        }
        if (isAdPosition(currentPosition + 2)) {
            return;
        }
        if (next.isShowAdCard())
            AdManager.get().getAd(4, "clean_frontpatch_ad");
        loadPauseAd();
    }

    /**
     * Removes queued ticks and the finish message, and sets the flag so a tick that still runs
     * returns without doing anything.
     */
    public void cancelCountDownTimer() {
        countDownCancelled = true;
        if (uiHandler != null) {
            uiHandler.removeMessages(3);
            uiHandler.removeMessages(4);
        }
    }

    /**
     * Sends the playback-time report and a PLAYED content event. It then stores PLAYED on the
     * item, which scNewsEvent's value comparison checks afterwards.
     */
    public void closeReport(int position) {

        GetVideoListResponseBean.VideoBean videoBean = getData().get(position);
        if (exoPlayerManager != null) {
            long playTime = exoPlayerManager.getCurrentPosition();
            VideoApi.haotuVideoPlayTMReporting(videoBean.getVideo_id(),
                    0, (int) (playTime / 1000) - playStartSecond, 1);

            ContentReporter.reportContentEvent("",
                    videoBean.getContentSource(), videoBean.getVideo_id(),
                    channelName,
                    ReportType.PLAYED,
                    //当前不足一秒的部分进度不计入观看时长
                    exoPlayerManager.getCurrentPosition() / 1000,
                    newsPageTag);
            videoBean.setReportType(ReportType.PLAYED.getValue());
        }
    }

    /**
     * Restarts the countdown from the remaining countDownMillis; for example, 3000 left shows 3S
     * and the ticks go on. This method casts the first child directly, without the instanceof
     * check the other callers use.
     */
    public void continueCountDown() {
        ViewGroup rl_ad_front_patch_container = (ViewGroup) getViewByPosition(currentPosition, R.id.rl_horizontal_video_front_patch_ad_container);
        if (rl_ad_front_patch_container == null) return;
        AutoLoadAdView autoLoadAdView = (AutoLoadAdView) rl_ad_front_patch_container.getChildAt(0);
        if (autoLoadAdView == null) return;
        autoLoadAdView.resumeView();
        startCountDown(countDownMillis, autoLoadAdView);
    }

    /**
     * Holds the adapter only weakly, so delayed messages still in the queue do not keep it
     * reachable. handleMessage casts the referent to this adapter, so no other type should be
     * passed in.
     */
    public static class WeakRefHandler<T> extends Handler {
        public final WeakReference<T> adapterRef;

        public WeakRefHandler(T clazz) {
            adapterRef = new WeakReference<>(clazz);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once the adapter has been collected, any queued message is dropped.
            HorizontalVideoPlayAdapter mAdapter = (HorizontalVideoPlayAdapter) adapterRef.get();
            if (mAdapter == null)
                return;
            switch (msg.what) {
                case MSG_PLAY:
                    mAdapter.playVideo(mAdapter.playType);
                    break;
                case MSG_HIDE_MSG:
                    mAdapter.hideBottomMessages(mAdapter.currentPosition);
                    break;
                case MSG_COUNT_DOWN:
                    mAdapter.tickCountDown();
                    break;
                case MSG_COUNT_DOWN_FINISH:
                    mAdapter.closeFrontPatch();
                    break;
            }
        }


    }

    // </editor-fold>

    private void resumeFrontPatchAd() {
        // Lets the front patch show again, stops the countdown, applies the same visibility call
        // with false that showFrontPatchAd uses for its reset, and resumes the ad view if there is
        // one.
        canShowFrontPatch = true;
        cancelCountDownTimer();
        ViewGroup ad_container = (ViewGroup) getViewByPosition(currentPosition, R.id.rl_horizontal_video_front_patch_ad_container);
        AppUtil.setViewGoneOrNotStateWhenNonNull(ad_container, false);
        if (ad_container == null) return;
        View adView = ad_container.getChildAt(0);
        if (!(adView instanceof AutoLoadAdView)) return;
        ((AutoLoadAdView) adView).resumeView();
    }

    /**
     * Applies the visibility call with false to the pause container and then resumes any ad view
     * still inside it.
     */
    private void hidePauseAd() {
        ViewGroup ad_container = (ViewGroup) getViewByPosition(currentPosition, R.id.rl_horizontal_video_pause_ad_container);
        AppUtil.setViewGoneOrNotStateWhenNonNull(ad_container, false);
        resumePauseAd();
    }

    private void resumePauseAd() {
        ViewGroup ad_container = (ViewGroup) getViewByPosition(currentPosition, R.id.rl_horizontal_video_pause_ad_container);
        if (ad_container == null) return;
        View adView = ad_container.getChildAt(0);
        if (!(adView instanceof AutoLoadAdView)) return;
        ((AutoLoadAdView) adView).resumeView();
    }

    /***
     * 处理广告展示时的OnResume
     */
    public void doInOnResume(GetVideoListResponseBean.VideoBean videoBean) {
        // Used for ad rows: a NativeUnifiedADData ad is resumed, and its video too when it is
        // NATIVE_VIDEO. Any exception is printed and not rethrown.
        try {
            if (videoBean != null && videoBean.getAggAd() != null) {
                if (videoBean.getAggAd().getOriginAd() instanceof NativeUnifiedADData) {
                    NativeUnifiedADData nUnifiedADData = (NativeUnifiedADData) videoBean.getAggAd().getOriginAd();
                    nUnifiedADData.resume();
                    if (nUnifiedADData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                        nUnifiedADData.resumeVideo();
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing on the last row. The scroll itself starts no playback.
     */
    private void scrollToNext() {
        int nextIndex = currentPosition + 1;
        if (nextIndex < getData().size()) {
            getRecyclerView().smoothScrollToPosition(nextIndex);
        }
    }

    /**
     * Shows whole seconds by integer division: 4500 shows 4S, and 0 or a negative value clears the
     * label.
     */
    private void updateCountDownText(TextView text_view) {
        if (text_view != null) {
            if (countDownMillis > 0) {
                text_view.setText((countDownMillis / 1000) + "S");
            } else
                text_view.setText("");
        }
    }


    /**
     * Uses GONE, which frees the layout space, while setVisibleOrInvisible uses INVISIBLE, which
     * keeps it.
     */
    private void setViewVisible(View view, @IdRes int id, boolean isVisible) {
        View targetView = view.findViewById(id);
        if (targetView != null)
            targetView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Null-safe: an id missing from the view is ignored.
     */
    private void setImageById(View view, int id, Drawable drawable) {
        ImageView targetView = view.findViewById(id);
        if (targetView != null)
            targetView.setImageDrawable(drawable);
    }

    /**
     * The front patch wins over the pause ad. When neither is showing, this does nothing and
     * leaves the back press to the caller.
     */
    public void handleBackPressEvent() {
        if (isShowingAd()) {
            GetVideoListResponseBean.VideoBean videoBean = getData().get(currentPosition);
            videoBean.setCloseFrontPatch(true);
            resumeFrontPatchAd();
            initPlayer();
        } else if (isShowingPauseAd()) {
            hidePauseAd();
            finishAdPlayback();
        }
    }

    /***
     * 处理广告展示时的OnResume
     */
    public void handleResumeEvent() {
        // Only a front patch whose ad is a TTFeedAd of the download interaction type resumes its
        // countdown here; any other countdown stays as it was left.
        if (isShowingAd() && currentAd != null) {
            if (currentAd.getOriginAd() instanceof TTFeedAd) {
                int interType = ((TTFeedAd) currentAd.getOriginAd()).getInteractionType();
                if (interType == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    continueCountDown();
                }
            }
        }

    }

    /**
     * Null-safe: an id missing from the view is ignored.
     */
    private void setClickById(View view, int id, View.OnClickListener onDislikeBindClick) {
        View targetView = view.findViewById(id);
        if (targetView != null)
            targetView.setOnClickListener(onDislikeBindClick);
    }

    /**
     * Judged only by the visibility of the container in the current row; a row that is not laid
     * out counts as not showing.
     */
    public boolean isShowingAd() {
        View container = getViewByPosition(currentPosition, R.id.rl_horizontal_video_front_patch_ad_container);
        return container != null && container.getVisibility() == View.VISIBLE;
    }

    /**
     * Same rule as isShowingAd, applied to the pause-ad container.
     */
    public boolean isShowingPauseAd() {
        View container = getViewByPosition(currentPosition, R.id.rl_horizontal_video_pause_ad_container);
        return container != null && container.getVisibility() == View.VISIBLE;
    }

    private void setTextById(View view, int txt_id, String value) {
        TextView v = view.findViewById(txt_id);
        if (null != v) {
            v.setText(value);
        }
    }

    /**
     * INVISIBLE keeps the view's space, so the ad card does not reflow when images and media views
     * are swapped.
     */
    private void setVisibleOrInvisible(View view, int viewId, boolean visible) {
        View v = view.findViewById(viewId);
        if (v == null) {
            return;
        }
        v.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Maps source 4, 2 and 10 to icon types 1, 2 and 3. Any other source, or a missing AdBean,
     * leaves the icon untouched.
     */
    private void showAdSourceIcon(View holder, GetVideoListResponseBean.VideoBean newsBean, int layoutid) {
        if (newsBean.getAggAd() == null) {
            return;
        }
        switch (newsBean.getAdSource()) {
            case 4:
                setSourceIcon(holder, 1);
                break;
            case 2:
                setSourceIcon(holder, 2);
                break;
            case 10:
                setSourceIcon(holder, 3);
                break;
        }

    }

    /**
     * Types 1, 2 and 3 select the three mipmap drawables in that order. Any other type only makes
     * the icon visible.
     */
    private void setSourceIcon(View holder, int type) {
        if (holder.findViewById(R.id.news_summary_photo_iv_small_icon) == null) {
            return;
        }
        setVisibleOrInvisible(holder, R.id.news_summary_photo_iv_small_icon, true);
        if (type == 1) {
            ((ImageView) holder.findViewById(R.id.news_summary_photo_iv_small_icon))
                    .setImageDrawable(getContext().getResources().getDrawable(R.mipmap.baidu));
        } else if (type == 2) {

            ((ImageView) holder.findViewById(R.id.news_summary_photo_iv_small_icon))
                    .setImageDrawable(getContext().getResources().getDrawable(R.mipmap.gdt));
        } else if (type == 3) {
            ((ImageView) holder.findViewById(R.id.news_summary_photo_iv_small_icon))
                    .setImageDrawable(getContext().getResources().getDrawable(R.mipmap.toutiao));
        }

    }

    /**
     * Shows the action and close buttons; the close button skips to the next row. Each source then
     * decides whether the download button or the look button is shown.
     */
    private void bindAdButtons(View view, final GetVideoListResponseBean.VideoBean newsBean) {
        if (newsBean.getAggAd() == null) {
            return;
        }
        view.findViewById(R.id.ll_desc_btn).setVisibility(View.VISIBLE);
        if (view.findViewById(com.seldeno.next.R.id.iv_close) != null) {
            view.findViewById(com.seldeno.next.R.id.iv_close).setVisibility(View.VISIBLE);
            view.findViewById(com.seldeno.next.R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scrollToNext();
                }
            });
        }
        switch (newsBean.getAdSource()) {
            case 2:
            case 15:
            case 18:
                // Sources 2, 15 and 18 all cast to NativeUnifiedADData. App ads show the download
                // button, and its text changes when getAppStatus() is 1.
                NativeUnifiedADData unifiedADData = (NativeUnifiedADData) newsBean.getAggAd().getOriginAd();
                if (unifiedADData.isAppAd()) {
                    if (unifiedADData.getAppStatus() == 1) {
                        setTextById(view, R.id.tv_desc_btn_down, "点击打开");
                    }
                    setViewVisible(view, R.id.tv_desc_btn_down, true);
                    setViewVisible(view, R.id.tv_desc_btn_look, false);
                } else {
                    setViewVisible(view, R.id.tv_desc_btn_down, false);
                    setViewVisible(view, R.id.tv_desc_btn_look, true);
                }
                break;
            case 10:
                if (((TTFeedAd) newsBean.getAggAd().getOriginAd()).getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    setViewVisible(view, R.id.tv_desc_btn_down, true);
                    setViewVisible(view, R.id.tv_desc_btn_look, false);

                } else {
                    setViewVisible(view, R.id.tv_desc_btn_down, false);
                    setViewVisible(view, R.id.tv_desc_btn_look, true);
                }
                break;
            case 4:
                NativeResponse nrAd = (NativeResponse) newsBean.getAggAd().getOriginAd();
                if (nrAd.isNeedDownloadApp()) {
                    setViewVisible(view, R.id.tv_desc_btn_down, true);
                    setViewVisible(view, R.id.tv_desc_btn_look, false);
                } else {
                    setViewVisible(view, R.id.tv_desc_btn_down, false);
                    setViewVisible(view, R.id.tv_desc_btn_look, true);
                }
                break;


        }

    }

    /***
     * 显示首批广告
     */
    private void showFrontPatchAd() {
        // Builds and shows the front-patch ad in the current row. The row's holder must exist,
        // which holds when playVideo calls this after finding the row's TextureView. playVideo
        // also checks isFrontPatchAvailable first, so the config and detail checks below pass on
        // that path.
        BaseViewHolder helper = ((BaseViewHolder) getRecyclerView().findViewHolderForLayoutPosition(currentPosition));
        final BaseViewHolder holder = helper;
        final ViewGroup rl_ad_front_patch_container = helper.getView(R.id.rl_horizontal_video_front_patch_ad_container);
        // The container is reset first; it is only set visible at the end, once the ad view has
        // been added.
        AppUtil.setViewGoneOrNotStateWhenNonNull(rl_ad_front_patch_container, false);
        AdConfigBaseInfo frontPatchConfig = AdController.getInstance().getAdConfigBaseInfoList("clean_frontpatch_ad");
        if (frontPatchConfig == null) return;
        AdConfigBaseInfo.DetailBean detailBean = frontPatchConfig.getDetail();
        if (detailBean == null) return;
        final String adsCode = detailBean.getAdsCode();
        // When the show-count limit says no, or no ad is available, skipFrontPatch hides the ad
        // block and starts playback.
        if (!CleanAdManager.getInstance().isTime2AdShowCount(adsCode)) {
            skipFrontPatch(holder);
            return;
        }
        final GetVideoListResponseBean.VideoBean videoBean = (GetVideoListResponseBean.VideoBean) getData().get(currentPosition);
        currentAd = AdManager.get().getAdByExpect(4, adsCode, "原生广告", true, true, true, false);
        if (currentAd == null) {
            skipFrontPatch(holder);
            return;
        }
        AutoLoadAdView ad_view = new AutoLoadAdView(getContext());
        ad_view.getAd_container().setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        final View adContent = View.inflate(getContext(), R.layout.view_ad_horizontal_front_patch, null);
        ad_view.setListener(new AutoLoadAdView.AutoLoadAdListener() {
            @Override
            public void onAdClick(AdBean aggAd, AdConfigBaseInfo adConfigBaseInfo) {
                // A click marks the item closed and stops the countdown, so a later playVideo goes
                // straight to initPlayer.
                videoBean.setCloseFrontPatch(true);
                cancelCountDownTimer();
            }

            @Override
            public void onAdClosed(AdBean aggAd, AdConfigBaseInfo adConfigBaseInfo) {
                videoBean.setCloseFrontPatch(true);
                resumeFrontPatchAd();
                initPlayer();
            }

            @Override
            public void onAdShow(AdBean aggAd, AdConfigBaseInfo adConfigBaseInfo) {
                //广告成功显示后 隐藏缓冲状态布局
                hideAdBlock(holder);
                // Continues only while isHostPaused() returns true; otherwise the ad stays on
                // screen with no countdown.
                if (!isHostPaused()) {
                    return;
                }
                if (aggAd == null) return;
                AdSourceBean adRequestInfo = aggAd.getAdParam();
                // The duration starts at 0, so an origin type not handled below falls to the zero
                // case and plays the video at once. Image ads count as 5000.
                int videoDuration = 0;
                if (aggAd.getOriginAd() instanceof NativeUnifiedADData) {
                    NativeUnifiedADData nUnifiedADData = (NativeUnifiedADData) aggAd.getOriginAd();
                    if (nUnifiedADData == null) {
                        initPlayer();
                        return;
                    }
                    if (nUnifiedADData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                        nUnifiedADData.setVideoMute(false);

                        videoDuration = nUnifiedADData.getVideoDuration();
                    } else {
                        videoDuration = 5000;
                    }

                } else if (aggAd.getOriginAd() instanceof NativeResponse) {
                    NativeResponse nrAd = (NativeResponse) aggAd.getOriginAd();
                    if (nrAd == null) {
                        initPlayer();
                        return;
                    }
                    videoDuration = 5000;


                } else if (aggAd.getOriginAd() instanceof TTFeedAd) {
                    TTFeedAd timeLineAdItemData = (TTFeedAd) aggAd.getOriginAd();
                    if (timeLineAdItemData == null) {
                        initPlayer();
                        return;
                    }
                    if (timeLineAdItemData.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                        videoDuration = (int) timeLineAdItemData.getVideoDuration();
                    } else {
                        videoDuration = 5000;
                    }

                }
                //如果广告时间为0 直接播放视频
                if (videoDuration == 0) {
                    initPlayer();
                    return;
                }

                //广告时长不足5秒时按5秒倒计时
                if (videoDuration > 0 && videoDuration < 5000) {
                    videoDuration = 5000;
                }
                startCountDown(videoDuration, adContent);

            }
        });
        // The old child is removed so that getChildAt(0), used by the countdown and resume code,
        // finds this ad view.
        rl_ad_front_patch_container.removeAllViews();
        ad_view.requestAd(adsCode, adContent, R.layout.view_ad_horizontal_front_patch, currentAd, frontPatchConfig, false);
        rl_ad_front_patch_container.addView(ad_view);
        AppUtil.setViewGoneOrNotStateWhenNonNull(rl_ad_front_patch_container, true);
    }

    /**
     * Opens the pause ad over a paused non-ad row, if the config, the show-count limit and an
     * available ad all allow it. It then pauses the player through showPauseIcon.
     */
    private void showPauseAd(int position) {
        if (isAdPosition(position)) return;
        //重置pendingResume状态
        pendingResume = false;
        AdConfigBaseInfo pauseAdConfig = AdController.getInstance().getAdConfigBaseInfoList("clean_hbvideo_pause_ad");
        if (pauseAdConfig == null) return;
        AdConfigBaseInfo.DetailBean detailBean = pauseAdConfig.getDetail();
        if (detailBean == null) return;
        final String adsCode = detailBean.getAdsCode();
        if (!CleanAdManager.getInstance().isTime2AdShowCount(adsCode)) {
            return;
        }
        // The ads id again comes from the first commonSwitch entry, so that list must not be
        // empty.
        if (AdManager.get().isHaveAd(4, detailBean.getAdsCode(), detailBean.getCommonSwitch().get(0).getAdsId())
                ) {

            ViewGroup ll_parent = (ViewGroup) getViewByPosition(position, R.id.rl_horizontal_video_pause_ad_container);
            if (null == ll_parent) return;
            AdBean survppAdBean = AdManager.get().getAdByExpect(4, adsCode, "原生广告", true, true, true, false);
            if (survppAdBean == null) {
                return;
            }
            View adContent = View.inflate(getContext(), R.layout.view_ad_horizontal_video_pause, null);
            AutoLoadAdView adView = new AutoLoadAdView(getContext());
            adView.getAd_container().setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            adView.setListener(new AutoLoadAdView.AutoLoadAdListener() {
                @Override
                public void onAdClick(AdBean aggAd, AdConfigBaseInfo adConfigBaseInfo) {
                    // A click sets pendingResume; playVideo(0) then resumes this ad view, and
                    // preparePlayer may hold back playback.
                    pendingResume = true;
                }

                @Override
                public void onAdClosed(AdBean aggAd, AdConfigBaseInfo adConfigBaseInfo) {
                    // Closing the ad hides it and starts playback again through finishAdPlayback.
                    hidePauseAd();
                    //当前暂停广告被关闭之后
                    finishAdPlayback();
                }

                @Override
                public void onAdShow(AdBean aggAd, AdConfigBaseInfo adConfigBaseInfo) {
                    // As soon as this ad shows, the next pause ad is requested so one is ready for
                    // the next pause.
                    loadPauseAd();
                }
            });
            String pauseAdsCode = detailBean.getAdsCode();
            ll_parent.removeAllViews();
            adView.requestAd(pauseAdsCode, adContent, R.layout.view_ad_horizontal_video_pause, survppAdBean, pauseAdConfig, true);
            ll_parent.addView(adView);
            AppUtil.setViewGoneOrNotStateWhenNonNull(ll_parent, true);
            showPauseIcon(position);

        }
    }

    /**
     * 暂停当前视频并上报播放时长
     */
    public void pause(int currentPosition) {
        // The parameter hides the field of the same name. All steps use the parameter except
        // showPauseIcon at the end, which is given this.currentPosition.
        if (isAdPosition(currentPosition)) return;
        if (currentPosition >= 0 && getData() != null && getData().size() > 0 && getData().get(currentPosition) != null
                && exoPlayerManager != null) {
            closeReport(currentPosition);
        }
        // Makes the cover opaque again. If the row is not laid out, notifyItemChanged rebinds it,
        // and bindVideoView sets the alpha to 1.
        ImageView iv_default = (ImageView) getViewByPosition(currentPosition, R.id.iv_default);
        if (iv_default == null) {
            notifyItemChanged(currentPosition);
        } else {
            iv_default.setAlpha(1F);
        }
        // Cancels any pending TextureView retry so playVideo does not run after the pause.
        uiHandler.removeMessages(1);
        if (exoPlayerManager != null) {
            // These removals pair with the add calls in initPlayer, so the next initPlayer starts
            // from a fresh set of listeners.
            exoPlayerManager.removePlayStatusChangeListener();
            exoPlayerManager.removeListener();
            exoPlayerManager.removeVideoListener();
            showPauseIcon(this.currentPosition);
        }
        cancelHideMsg();
    }

    /**
     * Main entry point for the host. playType 1 clears pendingResume, re-allows the front patch,
     * stops the countdown, hides the pause ad and sets firstPause before the row is looked up.
     */
    public void playVideo(int playType) {
        this.playType = playType;

        if (playType == 1) {
            pendingResume = false;
            canShowFrontPatch = true;
            cancelCountDownTimer();
            hidePauseAd();
            firstPause = true;
        }


        // The row to play comes from VideoDataManager. An index beyond the list, or a null item,
        // ends the call with nothing done.
        currentPosition = VideoDataManager.getInstance().getCurrentPlayPosition();
        if (currentPosition >= getData().size()) return;
        final GetVideoListResponseBean.VideoBean videoBean = getData().get(currentPosition);
        if (videoBean == null) {
            return;
        }

        // Ad rows play no video; only their SDK ad is resumed.
        if (!isAdPosition(currentPosition)) {

            final TextureView player_view = (TextureView) getViewByPosition(currentPosition, R.id.player_view);
            Handler handler = uiHandler;
            // Any earlier retry is removed so that at most one MSG_PLAY is pending.
            handler.removeMessages(1);
            if (player_view == null) {
                //TextureView还未创建，延迟1s重试
                handler.sendEmptyMessageDelayed(1, 1000);
                return;
            }

            // The front patch is shown only when the item has an ad card and an ad is available,
            // no pause ad is showing, the item has not been closed, and no countdown is in
            // progress.
            if (videoBean.isShowAdCard() && isFrontPatchAvailable() &&
                    getContext() != null && !isShowingPauseAd() && !videoBean.isCloseFrontPatch() && canShowFrontPatch) {
                showFrontPatchAd();
                // Prefetches the next row while the ad is on screen.
                if (getData() != null && getData().size() - 1 > currentPosition) {
                    GetVideoListResponseBean.VideoBean nextVideoBean = (GetVideoListResponseBean.VideoBean) getData().get(currentPosition + 1);
                    if (null != nextVideoBean && !nextVideoBean.isHasRequestCache()) {
                        nextVideoBean.setHasRequestCache(true);
                        VideoCacheManager.getVideoCache().putVideo(nextVideoBean);
                    }
                }
            } else {
                //插屏广告逻辑
                if (!canShowFrontPatch && !videoBean.isCloseFrontPatch()) {
                    //返回之后续上倒计时
                    continueCountDown();
                } else {

                    // When returning with playType 0 after a pause-ad click, the pause ad view is
                    // resumed and preparePlayer may hold back playback.
                    if (playType == 0 && pendingResume) {
                        resumePauseAd();
                    }
                    // Clears the ad block and any leftover front patch before starting the player.
                    BaseViewHolder helper = ((BaseViewHolder) getRecyclerView().findViewHolderForLayoutPosition(currentPosition));
                    hideAdBlock(helper);
                    resumeFrontPatchAd();
                    //初始化播放器
                    initPlayer();
                }

            }
        } else {
            doInOnResume(videoBean);
        }
    }

    /**
     * 显示底部播放时间跟进度信息
     */

    private void showBottomMessages(int pos, boolean ifVideo_loadingView) {
        // Passing true shows only the top title, for buffering or a failed URL. Passing false, as
        // a user tap does, also shows the bottom progress row. In both cases the auto-hide
        // restarts.
        LinearLayout llVideoBottomMessage = (LinearLayout) getViewByPosition(pos, R.id.ll_video_bottom_msg);
        LinearLayout llVideoTopMessage = (LinearLayout) getViewByPosition(pos, R.id.ll_video_top_msg);
        if (llVideoBottomMessage == null) return;

        if (!ifVideo_loadingView) {
            //显示播放时间和进度
            llVideoBottomMessage.setVisibility(View.VISIBLE);
        }
        //显示顶部标题
        llVideoTopMessage.setVisibility(View.VISIBLE);
        bottomMsgVisible = true;
        scheduleHideMsg();
    }


    /**
     * Without a countdown label in the ad layout, playback starts at once. Otherwise the first
     * tick comes 1 s later. From 5000 the label reads 5S, 4S, 3S, 2S, 1S and then clears, and the
     * finish message closes the ad at about 6 s.
     */
    private void startCountDown(int millis, View adContent) {

        cancelCountDownTimer();
        TextView count_down = adContent.findViewById(R.id.tv_ad_count_down);
        if (count_down == null) {
            //找不到倒计时控件时直接播放视频
            initPlayer();

            return;
        }
        countDownMillis = millis;
        updateCountDownText(count_down);
        countDownCancelled = false;
        uiHandler.sendEmptyMessageDelayed(3, stepMillis);
    }

    /***
     * 执行一次倒计时，剩余时间大于0时继续等待，否则结束插屏
     */
    protected void tickCountDown() {

        //如果已经被停止 则不作任何操作
        if (countDownCancelled) return;
        // Each tick needs the current row's container and its AutoLoadAdView; if either is
        // missing, the ad is skipped and playback starts.
        BaseViewHolder helper = ((BaseViewHolder) getRecyclerView().findViewHolderForLayoutPosition(currentPosition));
        if (helper == null) return;
        ViewGroup rl_ad_front_patch_container = helper.getView(R.id.rl_horizontal_video_front_patch_ad_container);
        if (rl_ad_front_patch_container == null) {
            skipFrontPatch(helper);
            return;
        }
        View ad_view = rl_ad_front_patch_container.getChildAt(0);
        if (!(ad_view instanceof AutoLoadAdView)) {
            skipFrontPatch(helper);
            return;
        }
        AutoLoadAdView autoLoadAdView = (AutoLoadAdView) ad_view;
        // Marks a countdown as in progress, so playVideo resumes it instead of showing a new ad.
        canShowFrontPatch = false;
        TextView text_view = autoLoadAdView.findViewById(R.id.tv_ad_count_down);
        countDownMillis -= stepMillis;
        updateCountDownText(text_view);
        Handler handler = uiHandler;
        if (null == handler) {
            skipFrontPatch(helper);
            return;
        }
        // Posts another tick while time remains, and otherwise posts the finish message; for
        // example, 1000 becomes 0, and MSG_COUNT_DOWN_FINISH runs closeFrontPatch 1 s later.
        handler.sendEmptyMessageDelayed(countDownMillis > 0 ? 3 : 4, 1000);
    }

    /**
     * Removes only the TextureView retry and the auto-hide; countdown messages are left to
     * cancelCountDownTimer.
     */
    public void release() {
        uiHandler.removeMessages(1);
        cancelHideMsg();
    }

    /**
     * Used whenever the front patch cannot be shown or continued, so that playback still starts.
     */
    private void skipFrontPatch(BaseViewHolder helper) {
        hideAdBlock(helper);
        initPlayer();
    }


    // 内容及广告事件埋点
    private void scNewsEvent(String eventName, GetVideoListResponseBean.VideoBean bean, boolean isAD) {

        // Sends one analytics event with a fixed set of keys, then a content report only when the
        // event's report type is higher than the value stored on the item. In this adapter it is
        // called only for ad clicks.
        if (null == bean) {
            return;
        }

        EventParams params = new EventParams();

        String mediaName;
        String sourceName;
        String type;
        // sourceName starts from the NativeResponse check and is then overwritten by any later
        // type check that matches. Ad events carry an empty media name.
        if (isAD) {
            AdBean aggAd = bean.getAggAd();
            Object ad = aggAd.getOriginAd();
            if (ad instanceof NativeResponse) {
                params.put(EventKeys.IS_VIDEO, false);
                sourceName = "百度";
            } else {
                sourceName = "";
            }

            //针对广点通平台
            if (ad instanceof NativeUnifiedADData) {
                if (((NativeUnifiedADData) ad).getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                    params.put(EventKeys.IS_VIDEO, true);
                } else {
                    params.put(EventKeys.IS_VIDEO, false);
                }
                sourceName = "广点通";
            }
            if (ad instanceof NativeExpressADView) {
                if (((NativeUnifiedADData) ad).getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                    params.put(EventKeys.IS_VIDEO, true);
                } else {
                    params.put(EventKeys.IS_VIDEO, false);
                }
            }
            if (ad instanceof TTNativeAd) {
                if (((TTNativeAd) ad).getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                    params.put(EventKeys.IS_VIDEO, true);
                } else {
                    params.put(EventKeys.IS_VIDEO, false);
                }
                sourceName = "头条";
            }
            if (ad instanceof TTNativeExpressAd) {
                if (((TTNativeAd) ad).getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                    params.put(EventKeys.IS_VIDEO, true);
                } else {
                    params.put(EventKeys.IS_VIDEO, false);
                }
            }

            type = "原生广告";
            mediaName = "";
        } else {
            params.put(EventKeys.CONTENT_ID, bean.getVideo_id());
            params.put(EventKeys.CONTENT_TITLE, bean.getTitle());
            params.put(EventKeys.CONTENT_URL, bean.getH5_url());
            params.put(EventKeys.IS_VIDEO, true);
            sourceName = bean.getContentSource();
            mediaName = bean.getMedia().getName();
            type = "横版视频";
        }
        params.put(EventKeys.MEDIA_NAME, mediaName);       //媒体名
        params.put(EventKeys.SOURCE_NAME, sourceName);    //来源名称
        params.put(EventKeys.CHANNEL_NAME, channelName);   //频道名
        params.put(EventKeys.PAGE_NAME, "视频tab");  //页面名
        params.put(EventKeys.AREA, "");     //区域
        params.put(EventKeys.CONTENT_TYPE, type);    //类型
        params.put(EventKeys.TAG_NAME, "");   //标签名称
        params.put(EventKeys.TAG_ID, "");   //标签id
        params.put(EventKeys.FILTER, "");     //筛选
        EventReporter.onEvent(eventName, params);

        // A click maps to CLICKED and anything else to BROWSE. The report goes out only when that
        // value is higher than the one stored on the item, so each level is reported once and
        // never lowered.
        ReportType reportType = EventReporter.EVENT_CONTENT_CLICK.equals(eventName) ? ReportType.CLICKED : ReportType.BROWSE;
        if (reportType.getValue() > bean.getReportType()) {
            bean.setReportType(reportType.getValue());
            ContentReporter.reportContentEvent("",
                    sourceName, bean.getVideo_id(),
                    channelName,
                    reportType,
                    0,
                    newsPageTag);
        }
    }

    /**
     * These values go into the exposure and content reports, so they should be set before the
     * first playVideo.
     */
    public void setPageInfos(String sourceType, String videoType, String pageTitle, String newsPageTag) {
        this.sourceType = sourceType;
        this.videoType = videoType;
        this.pageTitle = pageTitle;
        this.newsPageTag = newsPageTag;
    }

    /***
     * 移除隐藏播放信息的消息
     */
    private void cancelHideMsg() {
        // Cancels the pending MSG_HIDE_MSG so the overlays stay as they are.
        uiHandler.removeMessages(2);
    }

    /**
     * Requests the next pause ad ahead of time; showPauseAd only shows an ad AdManager already
     * holds.
     */
    private void loadPauseAd() {
        AdManager.get().getAd(4, "clean_hbvideo_pause_ad");
    }

    public void setChannelName(String channelName) {

        this.channelName = channelName;
    }

    /**
     * Lets the host stop the next non-playing status change from opening a pause ad.
     */
    public void setFirstPause(boolean firstPause) {
        this.firstPause = firstPause;
    }

    /**
     * The callback is notified in initPlayer and again in finishAdPlayback.
     */
    public void setOnAdFinishCallback(OnAdFinishCallback onAdFinishCallback) {
        adFinishCallback = onAdFinishCallback;
    }

    /**
     * Notifies the host first, then plays the current row and switches its icon to the play state.
     */
    private void finishAdPlayback() {
        if (null != adFinishCallback)
            adFinishCallback.onAdFinish();
        resumePlayerAt(currentPosition);
    }

    /**
     * Implemented by the host to learn that the ad step is over and the video may play.
     */
    public interface OnAdFinishCallback {
        /***
         * 广告流程走完，通知播放器可以播放了
         */
        void onAdFinish();
    }


}
