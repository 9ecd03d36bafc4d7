/*
 * Plays a shared list of videos in landscape as a vertical list that snaps to one page at a time,
 * and plays whichever page the list settles on. The video list and the current play position both
 * live in VideoDataManager, so this screen, its adapter and the screen that opened it read and
 * move the same index. When the adapter signals that its ad has finished, a one-time gesture guide
 * appears. Two animator sets start each other in turn until about three seconds pass; that
 * timeout, a settled scroll or any finger lift hides the guide and stores in preferences that it
 * was shown. Lifecycle callbacks pause, resume and release playback through the adapter and the
 * ExoPlayerManager singleton.
 */
package com.eldatix.video.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;

import com.seldeno.next.common.base.BaseActivity;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;
import com.eldatix.video.adapter.HorizontalVideoPlayAdapter;
import com.eldatix.video.http.responseBean.GetDiscoverColumnResponseBean;
import com.eldatix.video.http.responseBean.GetVideoListResponseBean;

import com.eldatix.video.model.HorizontalVideoModel;

import com.eldatix.video.presenter.HorizontalVideoPresenter;

import de.greenrobot.event.EventBus;

import com.eldatix.video.util.ScreenUtil;
import com.eldatix.video.util.ToastUtil;

import com.eldatix.video.event.PrefsChangeEvent;

import java.util.List;

import com.eldatix.video.contract.VideoPlayContract;

import com.eldatix.video.data.VideoDataManager;

import com.eldatix.video.player.ExoPlayerManager;

public class HorizontalVideoPlayActivity extends BaseActivity<HorizontalVideoPresenter, HorizontalVideoModel>
        implements VideoPlayContract.VideoPlayView {

    private GetDiscoverColumnResponseBean.DataBean channelBean;
    /**
     * Holds whatever list getCurrentVideoList returns when the activity is built; the adapter is
     * created on this same reference, so both index into one list.
     */
    private final List<GetVideoListResponseBean.VideoBean> videoList = VideoDataManager.getInstance().getCurrentVideoList();
    private HorizontalVideoPlayAdapter adapter;
    private RecyclerView recyclerView;
    private PagerSnapHelper snapHelper;
    private LinearLayoutManager layoutManager;
    private String sourceType;
    private String videoType;
    private String pageTitle;
    private String finishPageTag;

    /**
     * Set true in onStart and onResume and false in onPause; the PrefsChangeEvent handler checks
     * it so that the ad countdown continues only while this screen is in front.
     */
    public boolean isResumed;
    // how long the gesture guide keeps animating before it is hidden for good
    private static final int GUIDE_DISPLAY_MS = 3000;
    private View guideHeaderView;
    private ImageView gestureView;

    /**
     * The two halves of the guide animation; each half's end listener starts the other until
     * GUIDE_DISPLAY_MS has passed since guideStartTime.
     */
    private AnimatorSet upAnimatorSet;
    private AnimatorSet downAnimatorSet;
    /**
     * Stamped when the guide is shown; both end listeners measure the elapsed time from it.
     */
    private long guideStartTime;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }


    @Override
    public void initView() {
        // Every extra is optional; a missing one stays null, and a null channelBean skips setting
        // the channel name below.
        if (getIntent() != null && getIntent().getExtras() != null) {
            channelBean = (GetDiscoverColumnResponseBean.DataBean) getIntent().getExtras().getSerializable("videoTabBean");
            sourceType = getIntent().getStringExtra("sourceType");
            videoType = getIntent().getStringExtra("videoType");
            pageTitle = getIntent().getStringExtra("pageTitle");
            finishPageTag = getIntent().getStringExtra("key_finish_page_tag");
        }
        final PrefsCleanUtil prefsCleanUtil = PrefsCleanUtil.getInstance();
        recyclerView = findViewById(R.id.rv_horizontal_video_list);
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        adapter = new HorizontalVideoPlayAdapter(videoList);
        adapter.setRecyclerView(recyclerView);
        if (channelBean != null) {
            adapter.setChannelName(channelBean.getTabName());
        }
        adapter.setPageInfos(sourceType, videoType, pageTitle, finishPageTag);
        layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Keeps up to four off-screen item views ready, so paging back a few items does not have
        // to rebind them.
        recyclerView.setItemViewCacheSize(4);
        // Opens on the video that was current wherever this screen was launched from, because the
        // position is read from the shared manager.
        recyclerView.scrollToPosition(VideoDataManager.getInstance().getCurrentPlayPosition());

        guideHeaderView = findViewById(R.id.video_guide_header_root);
        // Draws the guide above the list so the list cannot hide it.
        guideHeaderView.bringToFront();
        gestureView = findViewById(R.id.video_guide_header_gesture);

        // The guide is considered only after the adapter reports that its ad finished, so it
        // starts once the ad is done.
        adapter.setOnAdFinishCallback(
                new HorizontalVideoPlayAdapter.OnAdFinishCallback() {
                    @Override
                    public void onAdFinish() {
                        showGuideIfNeeded(prefsCleanUtil);
                    }
                }
        );
        // Registered here and unregistered in onDestroy; onEventMainThread receives
        // PrefsChangeEvent only during that span.
        EventBus.getDefault().register(this);
        // The animator sets must exist before the ad callback can reach showGuideIfNeeded, which
        // starts upAnimatorSet without a null check.
        initGuideAnimations();
        initScrollListener();
        initData();
    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        setLandscape(true);
        ScreenUtil.keepScreenLongLight(this, true);
    }

    /**
     * Each cycle lifts the hand 100 pixels while turning it from -45 to 0 degrees in 350 ms, then
     * brings it back in 650 ms. A full cycle takes 1000 ms, so about three cycles fit in
     * GUIDE_DISPLAY_MS.
     */
    private void initGuideAnimations() {
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        ObjectAnimator rotateUpAnimator = ObjectAnimator.ofFloat(gestureView, "rotation", -45, 0);
        rotateUpAnimator.setInterpolator(linearInterpolator);
        rotateUpAnimator.setDuration(350);
        ObjectAnimator translateUpAnimator = ObjectAnimator.ofFloat(gestureView, "translationY", 0, -100);
        translateUpAnimator.setInterpolator(linearInterpolator);
        translateUpAnimator.setDuration(350);

        ObjectAnimator rotateDownAnimator = ObjectAnimator.ofFloat(gestureView, "rotation", 0, -45);
        rotateDownAnimator.setInterpolator(linearInterpolator);
        rotateDownAnimator.setDuration(650);
        ObjectAnimator translateDownAnimator = ObjectAnimator.ofFloat(gestureView, "translationY", -100, 0);
        translateDownAnimator.setInterpolator(linearInterpolator);
        translateDownAnimator.setDuration(650);

        upAnimatorSet = new AnimatorSet();
        upAnimatorSet.playTogether(rotateUpAnimator, translateUpAnimator);

        downAnimatorSet = new AnimatorSet();
        downAnimatorSet.playTogether(rotateDownAnimator, translateDownAnimator);
        addGuideAnimationListeners();
    }

    /**
     * Shows the guide only while the stored flag is still false, and stamps the start time that
     * the end listeners compare against.
     */
    private void showGuideIfNeeded(PrefsCleanUtil prefsCleanUtil) {
        boolean displayGuide = prefsCleanUtil.getBoolean("displayHorizontalVideoGuide");
        if (!displayGuide) {
            guideHeaderView.setVisibility(View.VISIBLE);
            guideStartTime = System.currentTimeMillis();
            upAnimatorSet.start();
        }
    }

    private void addGuideAnimationListeners() {
        upAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Checked at the end of each half. With 350 ms up and 650 ms down, the checks fall
                // near 350, 1000, 1350, 2000, 2350 and 3000 ms. The first check past 3000 ms hides
                // the guide and sets the flag instead of starting the down half.
                long duration = System.currentTimeMillis() - guideStartTime;
                if (duration <= GUIDE_DISPLAY_MS) {
                    downAnimatorSet.start();
                } else {
                    guideHeaderView.setVisibility(View.GONE);
                    PrefsCleanUtil.getInstance().putBoolean("displayHorizontalVideoGuide", true);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        downAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Uses the same limit as the up half, so the cycle stops at whichever half ends
                // first after the limit.
                long duration = System.currentTimeMillis() - guideStartTime;
                if (duration <= GUIDE_DISPLAY_MS) {
                    upAnimatorSet.start();
                } else {
                    guideHeaderView.setVisibility(View.GONE);
                    PrefsCleanUtil.getInstance().putBoolean("displayHorizontalVideoGuide", true);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Only the first item decides; an empty list gives false.
     */
    @Override
    public boolean isFirstVideoSupportFrontPatchAd() {
        if (videoList != null && videoList.size() > 0) {
            return videoList.get(0).isShowAdCard();
        }
        return false;
    }

    private void initScrollListener() {
        // The adapter's load-more module calls this when the list reaches its end;
        // loadMoreDataSuccess and loadMoreDataFail below close the module's loading state.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.loadMoreDataRequest();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Acting only on IDLE switches playback once the snap helper has settled, not on
                // every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The snapped page's adapter position; the range check below rejects anything
                    // outside the list, such as -1.
                    int position = recyclerView.getChildAdapterPosition(snapHelper.findSnapView(layoutManager));
                    // switch playback only when the snapped page differs from the one playing
                    if (position >= 0 && position < videoList.size() && VideoDataManager.getInstance().getCurrentPlayPosition() != position) {
                        // The old item is paused while the shared position still points to it.
                        // Only then is the position moved and playVideo called.
                        adapter.pause(VideoDataManager.getInstance().getCurrentPlayPosition());
                        VideoDataManager.getInstance().setCurrentPlayPosition(position);
                        adapter.playVideo(1);
                    }
                    // Any settled scroll ends a visible guide for good: the animations are
                    // cancelled, the view is hidden and the flag is stored.
                    if (guideHeaderView.getVisibility() == View.VISIBLE) {
                        cancelGuideAnimations();
                        guideHeaderView.setVisibility(View.GONE);
                        PrefsCleanUtil.getInstance().putBoolean("displayHorizontalVideoGuide", true);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            }
        });
    }

    public final void initData() {
        mPresenter.loadAdConfig();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_horizontal_video_play;
    }

    @Override
    public void loadMoreDataSuccess(boolean haveData) {
        // false marks the end of the data, so the module stops asking for more pages.
        if (haveData) {
            adapter.getLoadMoreModule().loadMoreComplete();
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void loadMoreDataFail() {
        adapter.getLoadMoreModule().loadMoreComplete();
        // Shows a toast only when the user is on the last item, where the failed load blocks
        // further paging. For example, with 10 videos only position 9 shows it.
        if (VideoDataManager.getInstance().getCurrentPlayPosition() == videoList.size() - 1) {
            ToastUtil.showToast(R.string.network_error);
        }
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void onResume() {
        isResumed = true;
        if (adapter != null) {
            // Lets the adapter react to the return to the foreground before the base class
            // resumes.
            adapter.handleResumeEvent();
        }
        super.onResume();

    }

    @Override
    public void onPause() {
        isResumed = false;
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The adapter is marked before the shared player pauses, and RESULT_OK tells the caller
        // that the screen closed through back.
        adapter.setFirstPause(true);
        ExoPlayerManager.getExoPlayerManage().pause();
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Marks the screen active and calls playVideo each time the screen becomes visible again,
        // including after onStop.
        isResumed = true;
        adapter.playVideo(0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the flag is still false, any finger lift ends the guide and stores the flag. A tap
        // made before the ad finishes therefore also stops the guide from appearing later. The
        // event still goes through normal dispatch.
        boolean shownGuide = PrefsCleanUtil.getInstance().getBoolean("displayHorizontalVideoGuide");
        if (ev.getAction() == MotionEvent.ACTION_UP && !shownGuide) {
            cancelGuideAnimations();
            guideHeaderView.setVisibility(View.GONE);
            PrefsCleanUtil.getInstance().putBoolean("displayHorizontalVideoGuide", true);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Listeners are removed before cancel because cancelling an AnimatorSet fires onAnimationEnd,
     * whose handler would start the other half again.
     */
    private void cancelGuideAnimations() {
        if (upAnimatorSet != null) {
            upAnimatorSet.removeAllListeners();
            upAnimatorSet.cancel();
        }
        if (downAnimatorSet != null) {
            downAnimatorSet.removeAllListeners();
            downAnimatorSet.cancel();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses the item at the shared position. When that item is an ad card, the adapter's
        // countdown is also cancelled so it does not run while the screen is hidden.
        int currentVideoPlayPosition = VideoDataManager.getInstance().getCurrentPlayPosition();
        adapter.pause(currentVideoPlayPosition);
        GetVideoListResponseBean.VideoBean videoBean = videoList.get(currentVideoPlayPosition);
        if (videoBean == null) return;
        if (videoBean.isShowAdCard()) {
            if (adapter != null) {
                adapter.cancelCountDownTimer();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.release();
        // Clears the close-front-patch flag on every item in the shared list, so a later screen
        // using the same list starts with it reset.
        if (videoList != null) {
            for (GetVideoListResponseBean.VideoBean bean : videoList) {
                bean.setCloseFrontPatch(false);
            }
        }
        EventBus.getDefault().unregister(this);
        // Cancelled with listeners removed, so no end listener restarts a half or touches the
        // guide view after destroy.
        cancelGuideAnimations();
        ScreenUtil.keepScreenLongLight(this, false);
    }

    public void onEventMainThread(PrefsChangeEvent entity) {
        if (null == entity) {
            return;
        }
        // Only the CLOSE_DOWNLOAD_WINDOW key counts, and only while resumed, so a window closing
        // while this screen is in the background does not restart the countdown.
        if (TextUtils.equals(entity.getKey(), "CLOSE_DOWNLOAD_WINDOW")) {
            if (isResumed) {
                adapter.continueCountDown();
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While an ad or a pause ad is showing, back goes to the adapter instead of closing the
        // screen; otherwise onBackPressed runs. The key is consumed in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (adapter != null) {
                if (adapter.isShowingAd() || adapter.isShowingPauseAd()) {
                    adapter.handleBackPressEvent();
                    return true;
                }
            }
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
