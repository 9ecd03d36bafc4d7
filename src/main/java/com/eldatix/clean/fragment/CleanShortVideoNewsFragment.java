/*
 * Hosts the short-video cleaning header at the top and, below it inside a sticky scrolling layout,
 * either a video feed or a fallback panel. It picks between the feed and the panel once in
 * initView, from the network state and two stored switches. The header reports the status bar
 * height, which sets the layout's cut height and the container height. It also reports the end of
 * cleaning, which scrolls the layout to its stopped position and stores the time. To-top events
 * from the sticky layout toggle back icons, the status bar and an outside listener, and back
 * presses first undo the top state. The feed's desk button is rechecked on each resume and after
 * the shortcut guide closes.
 */
package com.eldatix.clean.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.video.main.ui.VideoMainFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.ads.InterstitialController;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanShortVideoActivity;
import com.eldatix.clean.activity.ShortcutTipDialog;
import com.eldatix.clean.model.MainHintColorController;
import com.eldatix.clean.onlinevideo.CleanOnlineVideoActivity;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ShortcutPermissionChecker;
import com.eldatix.clean.view.StickyNavVideoLayout;
import com.eldatix.clean.widget.ShortcutWidgetHelper;
import com.eldatix.toutiao.R;

/**
 * 短视频清理页下方承载视频信息流的fragment
 */
public class CleanShortVideoNewsFragment extends BaseFragment {
    /**
     * Sticky layout that holds the header and the feed container; its to-top callback is what sets
     * atTop.
     */
    StickyNavVideoLayout stickyNavLayout;
    /**
     * Both children are created with this fragment so listeners can be set on them in initView;
     * the video feed is only added in the feed branch, so later calls check isAdded first.
     */
    VideoMainFragment videoMainFragment = new VideoMainFragment();
    CleanShortVideoFragment shortVideoFragment = new CleanShortVideoFragment();
    View newsFragmentContainer;
    private String comeFrom = "";
    /**
     * Set once the header reports that cleaning is done; from then on handleBackPressed no longer
     * consumes back presses.
     */
    public boolean cleanFinished = false;
    /**
     * Holds the last value passed to onToTop by the sticky layout.
     */
    public boolean atTop = false;
    View onlineVideoButton;
    boolean hasNetwork = false;
    boolean switchOpen = false;
    /**
     * statusBarHeight comes from the header callback; adaptiveHeight is the sticky layout height
     * minus it, taken on the first global layout and reused by setAdaptiveListView.
     */
    int statusBarHeight = 0, adaptiveHeight = 0;
    private InterstitialController interstitialAdManager;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_shortvideo_news;
    }

    @Override
    public void initData() {
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void initView() {
        stickyNavLayout = (StickyNavVideoLayout) obtainView(R.id.myStickLayout);
        // Both header listeners are set before the transaction below adds the header fragment.
        shortVideoFragment.setOnViewChangeListener(new CleanShortVideoFragment.OnViewChangeListener() {
            @Override
            public void onMeasureStatusBarHeight(int height) {
                statusBarHeight = height;
                Logger.exi("videonews", "CleanShortVideoNewsFragment---onMeasureStatusBarHeight ---- 43 -- height = " + height + "");
                // The status bar height becomes the layout's cut scroll height and is also passed
                // back to the header.
                stickyNavLayout.setCutScrollHeight(height);
                stickyNavLayout.postInvalidate();
                shortVideoFragment.setStatusBarHeight(height);

            }

            @Override
            public void onCenterFuncLoadSuccess() {

            }
        });
        shortVideoFragment.setOnCleanFinishListener(new CleanShortVideoFragment.OnCleanFinishListener() {
            @Override
            public void onCleanFinish() {
                Logger.exi("videonews", "CleanShortVideoNewsFragment---onCleanFinish ---- 58 --  ");
                cleanFinished = true;
                // Stops the sticky layout, stores the finish time in milliseconds, advances the
                // hint item with argument 2 and asks the interstitial controller whether to show
                // an ad for the short-video finish style.
                stickyNavLayout.scrollToStop();
                PrefsCleanUtil.getInstance().putLong("clean_last_click_clean_short_video_time", System.currentTimeMillis());
                MainHintColorController.getInstance().nextHintItem(2);
                interstitialAdManager = InterstitialController.getInstance();
                interstitialAdManager.isShowInterstitialAd("finish_style_shortvideo", getActivity());
                // The exit-window finish event is sent only if setComeFrom was given the on-back
                // value before cleaning ended.
                if ("clean_comefrom_onback".equals(comeFrom)) {
                    UmengAnalytics.onEvent(UmengAnalytics.cleanExitWindowShortVideoFinishShow);
                }
            }
        });
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost of the transaction not being restored.
        getChildFragmentManager().beginTransaction().add(R.id.clean_finish_head_rlyt, shortVideoFragment).commitAllowingStateLoss();

        newsFragmentContainer = obtainView(R.id.news_fragment_container);
        // Runs once, since the listener removes itself after the first layout pass: a 1920 px
        // layout with a 72 px status bar gives 1848, and a status bar height that has not arrived
        // yet counts as 0.
        newsFragmentContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int measuredHeight = stickyNavLayout.getHeight();
                Logger.exi("videonews", "CleanShortVideoNewsFragment---initView ---- 40 -- measuredHeight = " + measuredHeight + "");
                adaptiveHeight = measuredHeight - statusBarHeight;
                newsFragmentContainer.getLayoutParams().height = adaptiveHeight;
                newsFragmentContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // The feed is shown only when there is a network, the finish-news switch is on and the
        // no-net switch is off; any other mix takes the fallback branch.
        hasNetwork = NetworkUtil.hasNetWork();
        switchOpen = PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH, false);
        boolean isOpenSwitch2 = PrefsUtil.getInstance().getBoolean(Constants.CLEAN_SHORTVIDEO_FINISH_NONET, false);
        Logger.exi("videonews", "CleanShortVideoNewsFragment---initView----110-- hasNet  = " + hasNetwork + " isOpenSwitch = " + switchOpen + " isOpenSwitch2 = " + isOpenSwitch2);
        if (hasNetwork && switchOpen && !isOpenSwitch2) {
            //有网络且开关打开时,加载视频信息流
            Bundle bundle = new Bundle();
            bundle.putBoolean("key_show_back_icon", false);
            // Arguments and the back listener are set before the add so the feed has them when it
            // is created.
            bundle.putInt("key_back_icon_res", com.seldeno.next.R.drawable.cleanapp_icon_back);
            videoMainFragment.setBackListener(backClickListener);
            videoMainFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction().add(R.id.news_fragment_container, videoMainFragment).commitAllowingStateLoss();

            videoMainFragment.setOnScrollViewChangeListener(new VideoMainFragment.ViewChangeListener() {
                @Override
                public void onViewChange(ViewGroup view) {
                    Logger.exi("videonews", "CleanShortVideoNewsFragment---onViewChange ---- 43 -- ");
                    stickyNavLayout.setInnerScrollView(view);
                }
            });
            // When widgets are not used and the shortcut already exists, the desk button starts
            // hidden.
            if (!ShortcutWidgetHelper.isUseWidget() && ShortcutPermissionChecker.hasShortCut(CleanAppApplication.getInstance(), "20210607")) {
                videoMainFragment.setShowOnDeskBtn(false);
            }
            // The feed asks this provider for a child fragment; each call builds a new
            // CleanKsDoubleFeedFragment.
            videoMainFragment.setGetKsFragment(new VideoMainFragment.KsFragmentProvider() {
                @Override
                public Fragment getFragment() {
                    CleanKsDoubleFeedFragment cleanKsDoubleFeedFragment = new CleanKsDoubleFeedFragment();
                    return cleanKsDoubleFeedFragment;
                }
            });

            videoMainFragment.setOnBtnClickListener(new VideoMainFragment.DesktopClickListener() {
                @Override
                public void onDesktopClick() {
                    // Fast repeated taps are dropped before any shortcut work or event.
                    if (AppUtil.isFastClick()) {
                        return;
                    }
                    // Widget mode sends a widget; otherwise a shortcut is sent directly when
                    // permission is held, and the guide dialog is shown when it is not.
                    if (ShortcutWidgetHelper.isUseWidget()) {
                        ShortcutWidgetHelper.sendWidget("20210607");
                    } else {
                        if (ShortcutPermissionChecker.hasShortCutPermission(CleanAppApplication.getInstance())) {
                            ShortcutWidgetHelper.sendShortCut("20210607");
                        } else {
                            showShortcutGuide();
                        }
                    }
                    UmengAnalytics.onEvent(UmengAnalytics.cleanVideoCleanHotShortcutsClick);
                    // Marks the tap so refreshShortcutState can report success once, when it next
                    // finds the shortcut added.
                    desktopButtonClicked = true;
                }
            });
        } else {
            //无网络或开关关闭
            stickyNavLayout.setScrollable(false);
            getChildFragmentManager().beginTransaction().add(R.id.news_fragment_container, new CleanShortVideoNoNetFragment()).commitAllowingStateLoss();
        }
        onlineVideoButton = obtainView(R.id.iv_online_video_btn);
        onlineVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_vssvideo_close_click");
                // The extras turn off the online video screen's back animation and record where it
                // was opened from.
                startActivity(new Intent(getContext(), CleanOnlineVideoActivity.class).putExtra("clean_open_show_video_msg_back_anim", false).putExtra("clean_comefrom", "dspzqfcrk"));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        stickyNavLayout.setOnToTopListener(new StickyNavVideoLayout.OnToTopListener() {
            @Override
            public void onToTop(boolean top) {
                atTop = top;
                // At the top, sticky scrolling stops, the feed shows its back icon, the header
                // shows its status bar and the outside listener is told; the online video button
                // appears only when its stored flag is on. The else branch reverses each of these
                // except scrolling, which stays as it is.
                if (top) {
                    stickyNavLayout.setScrollable(false);
                    if (videoMainFragment.isAdded()) {
                        videoMainFragment.setShowBackIcon(true);
                    }
                    shortVideoFragment.setStatusBarVisiable(true);
                    if (scrollToTopListener != null) {
                        scrollToTopListener.onScrollToTop(true);
                    }
                    if (PrefsCleanUtil.getInstance().getBoolean("clean_shortviedo_hotshanviedo_icon", false))
                        onlineVideoButton.setVisibility(View.VISIBLE);
                } else {
                    if (videoMainFragment.isAdded()) {
                        videoMainFragment.setShowBackIcon(false);
                    }
                    shortVideoFragment.setStatusBarVisiable(false);
                    if (scrollToTopListener != null) {
                        scrollToTopListener.onScrollToTop(false);
                    }
                    if (PrefsCleanUtil.getInstance().getBoolean("clean_shortviedo_hotshanviedo_icon", false))
                        onlineVideoButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Does nothing in widget mode. Dismissing the dialog runs refreshShortcutState, so closing the
     * guide rechecks whether the shortcut was added; errors while showing are printed and
     * swallowed.
     */
    private void showShortcutGuide() {
        if (ShortcutWidgetHelper.isUseWidget())
            return;
        shortcutGuideDialog = new ShortcutTipDialog(getContext(), 1);
        shortcutGuideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                refreshShortcutState();
            }
        });
        try {
            shortcutGuideDialog.dismiss();
            shortcutGuideDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns early if the feed was never added. With the shortcut missing and the stored hide
     * flag off, the desk button shows only in widget mode or when the shortcut check fails, and a
     * show event is sent. Otherwise the button is hidden, the guide is closed, and a success event
     * is sent once if the last desk tap set the flag.
     */
    private void refreshShortcutState() {
        if (!videoMainFragment.isAdded()) {
            return;
        }
        boolean isShortcutAdd = ShortcutWidgetHelper.isShortcutAdd("20210607");
        Logger.exi("hotnew", "CleanHotNewsFragment checkShortCutState = " + isShortcutAdd);
        if (!isShortcutAdd && !PrefsCleanUtil.getInstance().getBoolean("is_show_add_desktop_btn_hotnews")) { //没添加快捷方式,展示按钮
            if (ShortcutWidgetHelper.isUseWidget() || !ShortcutPermissionChecker.hasShortCut(CleanAppApplication.getInstance(), "20210607")) {
                videoMainFragment.setShowOnDeskBtn(true);
            } else {
                videoMainFragment.setShowOnDeskBtn(false);
            }
            UmengAnalytics.onEvent(UmengAnalytics.cleanVideoCleanHotShortcutsShow);
        } else { //添加了快捷方式,不显示按钮
            videoMainFragment.setShowOnDeskBtn(false);
            dismissShortcutGuide();
            if (desktopButtonClicked) {
                desktopButtonClicked = false;
                UmengAnalytics.onEvent(UmengAnalytics.cleanVideoCleanHotShortcutsSuc);
            }
        }

    }

    /**
     * Closes the guide if it is showing and then calls destroyGuide; the field still holds the
     * dialog afterwards.
     */
    private void dismissShortcutGuide() {
        if (shortcutGuideDialog != null) {
            if (shortcutGuideDialog.isShowing()) {
                shortcutGuideDialog.dismiss();
            }
            shortcutGuideDialog.destroyGuide();
        }
    }

    ShortcutTipDialog shortcutGuideDialog;
    private boolean desktopButtonClicked = false;

    /**
     * Back from the feed's icon first goes through handleBackPressed; only if that does not
     * consume it and the host is a CleanShortVideoActivity does the activity's back run.
     */
    VideoMainFragment.BackClickListener backClickListener = new VideoMainFragment.BackClickListener() {
        @Override
        public void onBackClick() {
            if (!handleBackPressed() && getActivity() != null && getActivity() instanceof CleanShortVideoActivity)
                getActivity().onBackPressed();
        }
    };

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    @Override
    public void refresh() {

    }

    /**
     * Consumes the press only when the layout is at the top and cleaning has not finished: the
     * layout expands and the feed scrolls to its top. With atTop true and cleanFinished false it
     * returns true; once cleaning has finished it returns false.
     */
    public boolean handleBackPressed() {
        Logger.exi("videonews", "CleanShortVideoNewsFragment---handleBackPressed ---- 160 -- ");
        if (atTop && !cleanFinished) {
            stickyNavLayout.scrollToExpand();
            videoMainFragment.scrollAllToTop();
            return true;
        } else {
            return false;
        }
    }

    public void setOnScrollToTopListener(ScrollToTopListener scrollToTopListener) {
        this.scrollToTopListener = scrollToTopListener;
    }

    /**
     * Optional; onToTop checks it for null before each call.
     */
    ScrollToTopListener scrollToTopListener;

    public interface ScrollToTopListener {
        void onScrollToTop(boolean atTop);
    }

    /**
     * A zero or positive top puts the container back at adaptiveHeight; a negative top is added to
     * adaptiveHeight.
     */
    public void setAdaptiveListView(int top) {
        if (top == 0) {  //保持原始高度
            newsFragmentContainer.getLayoutParams().height = adaptiveHeight;
        } else if (top > 0) { //往下滑动，恢复为原始高度
            newsFragmentContainer.getLayoutParams().height = adaptiveHeight;
        } else {  //往上滑动，增加新闻容器高度，（原始高度+滑动的距离top）
            newsFragmentContainer.getLayoutParams().height = adaptiveHeight + top;
        }

    }

    /**
     * Read only when cleaning finishes, so it has to be set before then to affect the exit-window
     * event.
     */
    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rechecks shortcut state on every resume, so the desk button follows changes made while
        // this screen was away.
        refreshShortcutState();

    }

    @Override
    public void onDestroy() {
        // The interstitial controller is only fetched after cleaning finishes, so it is null if
        // cleaning never ended.
        if (interstitialAdManager != null) {
            interstitialAdManager.onDestroy();
        }
        super.onDestroy();
    }
}
