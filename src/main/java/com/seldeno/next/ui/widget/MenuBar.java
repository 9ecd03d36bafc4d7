/*
 * Bottom navigation bar with news, video and mine tabs: it highlights the selected tab and passes
 * taps to a MenuClickListener. curPage holds the highlighted tab. lastPage holds the tab to return
 * to when the PopMenu opened from the mine tab is dismissed, and the popup listener keeps these
 * two in step. Tapping the current news or video tab, or a tab showing a recommendation badge,
 * starts an endlessly rotating refresh icon and fires that tab's RefreshClickListener. The host
 * stops spinners through onBtnRefresh, stopAllRefresh or onPause. Download, new-version and
 * recommendation badges are drawn over the tab views and cleared by taps, drags or hide calls,
 * with two of them tied to PrefsUtil flags.
 */
package com.seldeno.next.ui.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldeno.next.R;
import com.seldeno.next.callback.MenuClickListener;
import com.seldeno.next.callback.PopupListener;
import com.seldeno.next.callback.RefreshClickListener;
import com.seldeno.next.callback.RefreshListener;
import com.seldeno.next.common.badge.Badge;
import com.seldeno.next.common.badge.BadgeView;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.enume.MenuPage;
import com.seldeno.next.util.EventReporter;

/**
 * 搜索首页的 底部切换导航条
 */
public class MenuBar extends LinearLayout implements View.OnClickListener, RefreshListener {
    private Context context;
    public ImageView imgNews, imgVideo, imgMine;
    public TextView titleNews, titleVideo, titleMine;
    private LinearLayout newsButton, videoButton, mineButton;
    public ImageView imgNewsRefreshing, imgVideoRefreshing;
    /**
     * Kept so a running spinner can be ended before a new one starts and when refreshing stops.
     * Each is null until its first start, and until then stop requests do nothing.
     */
    private ObjectAnimator newsRefreshAnimator, videoRefreshAnimator;

    private MenuClickListener menuClickListener;

    /**
     * Non-null while a recommendation badge is shown. Tapping that tab then refreshes it even if
     * it is not the current page.
     */
    private Badge newsRecmmdBadge, videoRecmmdBadge;

    /**
     * The tab whose icon and title are highlighted. It starts on news and becomes mine while the
     * popup is open.
     */
    private MenuPage curPage = MenuPage.PAGE_NEWS;

    private PopMenu popMenu;

    private RefreshClickListener newsRefreshCb, videoRefreshCb;

    /**
     * The tab restored by the popup's dismiss callback. News and video taps update it before
     * closing the popup.
     */
    private MenuPage lastPage = MenuPage.PAGE_NEWS;

    public MenuBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating with attachToRoot=true adds the layout's views as children of this bar, so the
        // view returned is the bar itself and the lookups search its children.
        View v = LayoutInflater.from(context).inflate(R.layout.home_menubar_layout, this, true);
        bindViews(v);
        initTouchIntercept();
    }

    public MenuBar(Context context) {
        super(context);
        this.context = context;
        View v = LayoutInflater.from(context).inflate(R.layout.home_menubar_layout, this, true);
        bindViews(v);
        initTouchIntercept();
    }

    private void bindViews(View v) {
        imgNews = (ImageView) v.findViewById(R.id.img_news);
        imgNewsRefreshing = (ImageView) v.findViewById(R.id.img_news_refreshing);
        titleNews = (TextView) v.findViewById(R.id.news_page_title);
        imgVideo = (ImageView) v.findViewById(R.id.img_video);
        imgVideoRefreshing = (ImageView) v.findViewById(R.id.img_video_refreshing);
        titleVideo = (TextView) v.findViewById(R.id.video_page_title);

        imgMine = (ImageView) v.findViewById(R.id.img_mine);
        titleMine = (TextView) v.findViewById(R.id.mine_page_title);

        newsButton = (LinearLayout) v.findViewById(R.id.btn_news);
        videoButton = (LinearLayout) v.findViewById(R.id.btn_video);
        mineButton = (LinearLayout) v.findViewById(R.id.btn_mine);

        // All three tab containers share onClick, which tells them apart by id.
        v.findViewById(R.id.btn_news).setOnClickListener(this);
        v.findViewById(R.id.btn_video).setOnClickListener(this);
        v.findViewById(R.id.btn_mine).setOnClickListener(this);
    }

    /**
     * Highlights a tab with none of the click side effects: no listener call, no refresh and no
     * change to lastPage.
     */
    public void setCurPage(MenuPage curPage) {
        this.curPage = curPage;
        setMenuBarSate(this.curPage);
    }

    /**
     * Only repaints the icons and title colors for the given page; callers set curPage themselves.
     * The selected news and video icons reuse the refreshing drawable, and both spinner-stop paths
     * repeat this choice when they restore an icon.
     */
    private void setMenuBarSate(MenuPage curPage) {


        imgMine.setImageResource(curPage == MenuPage.PAGE_MINE ? R.mipmap.img_mine_selected : R.mipmap.img_mine_unselected);
        imgNews.setImageResource(curPage == MenuPage.PAGE_NEWS ? R.mipmap.img_news_refreshing : R.mipmap.img_news_unselected);
        imgVideo.setImageResource(curPage == MenuPage.PAGE_VIDEO ? R.mipmap.img_news_refreshing : R.mipmap.img_video_unselected);

        titleNews.setTextColor(curPage == MenuPage.PAGE_NEWS ? getResources().getColor(R.color.search_main_color)
                : getResources().getColor(R.color.item_news_source_color));

        titleVideo.setTextColor(curPage == MenuPage.PAGE_VIDEO ? getResources().getColor(R.color.search_main_color)
                : getResources().getColor(R.color.item_news_source_color));

        titleMine.setTextColor(curPage == MenuPage.PAGE_MINE ? getResources().getColor(R.color.search_main_color)
                : getResources().getColor(R.color.item_news_source_color));
    }

    public void setOnMenuBarClickListener(MenuClickListener listener) {
        this.menuClickListener = listener;
    }

    public void setNewsRefreshCb(RefreshClickListener cb) {
        this.newsRefreshCb = cb;
    }

    public void setVideoRefreshCb(RefreshClickListener cb) {
        this.videoRefreshCb = cb;
    }


    public void setPopMenu(PopMenu popMenu) {
        this.popMenu = popMenu;

        // popMenu must be non-null here, because the listener is installed on it at once.
        this.popMenu.setOnPopListener(new PopupListener() {
            @Override
            public void onShow(PopupWindow pop) {
                // Saves the tab to restore, highlights mine while the popup is up, and stops both
                // spinners.
                lastPage = curPage;
                setMenuBarSate(MenuPage.PAGE_MINE);
                curPage = MenuPage.PAGE_MINE;
                showNewsRefreshAnim(false);
                showVideoRefreshAnim(false);
            }

            @Override
            public void onDismiss() {
                // Restores whatever lastPage holds when the popup closes. A news or video tap sets
                // lastPage before closing the popup, so the tapped tab is restored rather than the
                // one shown before opening.
                setMenuBarSate(lastPage);
                curPage = lastPage;
            }
        });
    }

    /**
     * Touches that no child takes reach this listener, which consumes them so they do not fall
     * through to views behind the bar. The tab buttons still get their clicks because children are
     * dispatched first.
     */
    private void initTouchIntercept() {
        // consume all touches on the bar
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Starting hides the static icon and turns the refreshing image 0→359° once every 1000 ms,
     * linearly and without end. Any earlier animator is ended first, so two never drive the same
     * view.
     */
    public void showNewsRefreshAnim(boolean show) {
        if (show) {
            imgNews.setVisibility(INVISIBLE);
            imgNewsRefreshing.setVisibility(VISIBLE);
            if (null != newsRefreshAnimator) {
                newsRefreshAnimator.end();
            }
            newsRefreshAnimator =
                    ObjectAnimator.ofFloat(imgNewsRefreshing, "rotation", 0f, 359f);
            newsRefreshAnimator.setRepeatCount(ValueAnimator.INFINITE);
            newsRefreshAnimator.setDuration(1000);
            newsRefreshAnimator.setInterpolator(new LinearInterpolator());
            newsRefreshAnimator.start();
        } else {
            // Stopping ends the animator, swaps the images back and repaints the news icon for the
            // current page.
            if (null != newsRefreshAnimator) {
                newsRefreshAnimator.end();
                imgNewsRefreshing.setVisibility(INVISIBLE);
                imgNews.setVisibility(VISIBLE);
                imgNews.setImageResource(curPage == MenuPage.PAGE_NEWS ? R.mipmap.img_news_refreshing : R.mipmap.img_news_unselected);
            }
        }
    }

    /**
     * Video counterpart of showNewsRefreshAnim, driving the video icon pair and its own animator.
     */
    public void showVideoRefreshAnim(boolean show) {
        if (show) {
            imgVideoRefreshing.setVisibility(VISIBLE);
            imgVideo.setVisibility(INVISIBLE);
            if (null != videoRefreshAnimator) {
                videoRefreshAnimator.end();
            }
            videoRefreshAnimator =
                    ObjectAnimator.ofFloat(imgVideoRefreshing, "rotation", 0f, 359f);
            videoRefreshAnimator.setRepeatCount(ValueAnimator.INFINITE);
            videoRefreshAnimator.setDuration(1000);
            videoRefreshAnimator.setInterpolator(new LinearInterpolator());
            videoRefreshAnimator.start();
        } else {
            if (null != videoRefreshAnimator) {
                videoRefreshAnimator.end();
                imgVideoRefreshing.setVisibility(INVISIBLE);
                imgVideo.setVisibility(VISIBLE);
                imgVideo.setImageResource(curPage == MenuPage.PAGE_VIDEO ? R.mipmap.img_news_refreshing : R.mipmap.img_video_unselected);
            }
        }
    }

    /**
     * Toggles the popup and returns whether anything happened. An open popup is closed whatever
     * isShow says (true). A closed popup is opened only when isShow is true (true). With no popup,
     * or a closed one and isShow=false, the result is false. News and video taps pass false, so
     * they can only close an open popup.
     */
    public synchronized boolean handlePopMenu(boolean isShow) {
        boolean isHandled = true;
        if (null != popMenu) {
            if (popMenu.isShowing()) {
                popMenu.closePop();
            } else if (isShow) {
                popMenu.showPop(this);

                LogUtils.loge("showNewVersion --> getBoolean --->:" + PrefsUtil.getInstance().getBoolean("show_new_version_badge", false));

                // Opening also re-applies the popup's own badges from preference flags, which
                // count as false when unset.
                if (PrefsUtil.getInstance().getBoolean("show_new_version_badge", false)) {
                    popMenu.setNewVersionBadge();
                }

                if (PrefsUtil.getInstance().getBoolean("show_add_download_badge", false)) {
                    popMenu.setDownloadNumBadge();
                }

                isHandled = true;
            } else {
                return false;
            }
        } else {
            return false;
        }
        return isHandled;
    }

    @Override
    public void onBtnRefresh(int clickViewId, boolean isRefresh) {
        // clickViewId is matched against the tab icon ids; any other id is ignored.
        if (clickViewId == R.id.img_news) {
            showNewsRefreshAnim(isRefresh);
        } else if (clickViewId == R.id.img_video) {
            showVideoRefreshAnim(isRefresh);
        }
    }

    @Override
    public void stopAllRefresh() {
        // Delegates to onPause, which stops both spinners.
        onPause();
    }

    /**
     * The last positive measured height, kept so an expand can return to full size after a
     * collapse has animated the height to 0.
     */
    private int displayHeight;

    /**
     * Collapses or expands the bar by animating layoutParams.height and alpha together over 500
     * ms. Example: measured at 150 px, a hide animates 150→0. The bar then measures 0 but
     * displayHeight keeps 150, so a show animates 0→150. Before any positive measurement, a show
     * animates 0→0.
     */
    public void startDisplayAnim(boolean show) {
        int height = this.getMeasuredHeight();
        if (height > 0) {
            displayHeight = height;
        }
        ValueAnimator valueAnim;
        ObjectAnimator alphaAnim;
        final ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        if (!show) {
            valueAnim = ValueAnimator.ofInt(height, 0);
            alphaAnim = ObjectAnimator.ofFloat(this, "alpha", 1f,
                    0f);
        } else {
            valueAnim = ValueAnimator.ofInt(0, displayHeight);
            alphaAnim = ObjectAnimator.ofFloat(this, "alpha", 0f,
                    1f);
        }
        valueAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Writing the height into the shared params and setting them again on each frame
                // makes the parent lay out the bar at the new size.
                layoutParams.height = (Integer) animation.getAnimatedValue();
                MenuBar.this.setLayoutParams(layoutParams);
            }
        });

        AnimatorSet hideAnimatorSet = new AnimatorSet();
        hideAnimatorSet.setDuration(500);
        hideAnimatorSet.playTogether(valueAnim, alphaAnim);
        hideAnimatorSet.start();
    }

    /**
     * Stops both refresh spinners, and also serves stopAllRefresh.
     */
    public void onPause() {
        showNewsRefreshAnim(false);
        showVideoRefreshAnim(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_news) {
            EventReporter.onEvent(getContext(), "um_search_home_news_click_1070");

            // Called before curPage changes, so the listener receives the old page and then the
            // new one. menuClickListener must be set before any tap.
            menuClickListener.onMenuBtnClick(curPage, MenuPage.PAGE_NEWS);
            // A repeat tap on news, or a tap while its recommendation badge shows, refreshes. The
            // badge is removed, the spinner starts and newsRefreshCb, which must then be set, is
            // asked to reload.
            if (curPage == MenuPage.PAGE_NEWS || null != newsRecmmdBadge) {
                EventReporter.onEvent(getContext(), "um_news_icon_refresh_click_1070");
                hideNewsRecmmdBadge();

                showNewsRefreshAnim(true);
                newsRefreshCb.onClickRefresh();
            }
            lastPage = MenuPage.PAGE_NEWS;
            setMenuBarSate(MenuPage.PAGE_NEWS);
            curPage = MenuPage.PAGE_NEWS;
            // Moving to news stops the video spinner, and the next call closes the popup if it is
            // open.
            showVideoRefreshAnim(false);
            handlePopMenu(false);
        } else if (v.getId() == R.id.btn_video) {
            EventReporter.onEvent(getContext(), "um_search_home_video_click_1070");

            menuClickListener.onMenuBtnClick(curPage, MenuPage.PAGE_VIDEO);
            // Same rule as the news branch, using the video badge, spinner and newsRefreshCb's
            // video counterpart.
            if (curPage == MenuPage.PAGE_VIDEO || null != videoRecmmdBadge) {
                EventReporter.onEvent(getContext(), "um_video_icon_refresh_click_1070");
                hideVideoRecmmdBadge();
                showVideoRefreshAnim(true);
                videoRefreshCb.onClickRefresh();
            }
            lastPage = MenuPage.PAGE_VIDEO;
            setMenuBarSate(MenuPage.PAGE_VIDEO);
            curPage = MenuPage.PAGE_VIDEO;
            showNewsRefreshAnim(false);
            handlePopMenu(false);
        } else if (v.getId() == R.id.btn_mine) {
            EventReporter.onEvent(getContext(), "um_search_manager_tab_click_1070");

            menuClickListener.onMenuBtnClick(curPage, MenuPage.PAGE_MINE);
            // The mine tab only toggles the popup. It then removes the download and new-version
            // badges with animation and clears their stored flags.
            handlePopMenu(true);

            if (downloadBadge != null) {
                downloadBadge.hide(true);
                downloadBadge = null;
            }
            if (newVersionBadge != null) {
                newVersionBadge.hide(true);
                newVersionBadge = null;
            }
            PrefsUtil.getInstance().putBoolean("bottom_news_version_add_badge", false);
            PrefsUtil.getInstance().putBoolean("bottom_download__add_badge", false);
        }
    }

    /**
     * Non-null while the download badge over the mine icon is shown.
     */
    private Badge downloadBadge;

    /**
     * Adds an empty-text, draggable badge at the top end of the mine icon. Calls made while it
     * exists do nothing.
     */
    public void setMenuDownloadNub() {
        if (downloadBadge == null) {
            downloadBadge = new BadgeView(context).bindTarget(imgMine)
                    .setBadgePadding(8, false)
                    .setBadgeText("")
                    .setGravityOffset(0, 2, false)
                    .setDraggable(true)
                    .setBadgeGravity(Gravity.END | Gravity.TOP);
            downloadBadge.setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
                @Override
                public void onDragStateChanged(int dragState, Badge badge, View targetView) {
                    // Drag state 5 drops the reference and clears the stored flag, so the next
                    // call builds a new badge.
                    switch (dragState) {
                        case 5:
                            downloadBadge = null;
                            PrefsUtil.getInstance().putBoolean("bottom_download__add_badge", false);
                            break;
                    }
                }
            });
        }
    }

    private Badge newVersionBadge;

    /**
     * Creates a draggable text badge over the mine button, or re-sets its text if one exists. Any
     * exception while building it is printed and not rethrown.
     */
    public void setNewVersionBadge() {
        try {
            if (newVersionBadge == null) {
                newVersionBadge = new BadgeView(context).bindTarget(mineButton)
                        .setBadgeText("新")
                        .setBadgePadding(6, false)
                        .setBadgeTextSize(20, false)
                        .setDraggable(true)
                        .setGravityOffset(0, 2, false)
                        .setBadgeTextColor(context.getResources().getColor(R.color.white))
                        .setBadgeBackgroundColor(context.getResources().getColor(R.color.new_version_badge_bg_color))
                        .stroke(context.getResources().getColor(R.color.white), 1, true);
                newVersionBadge.setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
                    @Override
                    public void onDragStateChanged(int dragState, Badge badge, View targetView) {
                        switch (dragState) {
                            // Drag state 5 drops the reference and clears the stored flag, so the
                            // next call builds a new badge.
                            case 5:
                                newVersionBadge = null;
                                PrefsUtil.getInstance().putBoolean("bottom_news_version_add_badge", false);
                                break;
                        }
                    }
                });
            } else {
                newVersionBadge.setBadgeText("新");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hides without animation but keeps the reference, so a later setNewVersionBadge re-sets text
     * on the same badge instead of building one.
     */
    public void hideNewVersionBadge() {
        if (newVersionBadge != null) {
            newVersionBadge.hide(false);
        }
    }

    /**
     * Hides without animation and keeps the reference, so setMenuDownloadNub does nothing until a
     * tap on mine clears it.
     */
    public void hideAddDownloadBadge() {
        if (downloadBadge != null) {
            downloadBadge.hide(false);
        }
    }

    /**
     * The first call builds the badge; later calls only reset its text to empty.
     */
    public void toAddNewsRecmmdBadge(int badgeNub) {
        if (newsRecmmdBadge == null) {
            newsRecmmdBadge = new BadgeView(context).bindTarget(newsButton)
                    .setBadgeText("")
                    .setBadgePadding(4, true)
                    .setBadgeTextSize(12, true)
                    .setGravityOffset(4, 0, false)
                    .setDraggable(true)
                    .setBadgeTextColor(context.getResources().getColor(R.color.white))
                    .stroke(context.getResources().getColor(R.color.white), 1, true)
                    .setBadgeBackgroundColor(context.getResources().getColor(R.color.new_version_badge_bg_color));
            newsRecmmdBadge.setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {

                @Override
                public void onDragStateChanged(int dragState, Badge badge,
                                               View targetView) {
                    switch (dragState) {
                        // Drag state 5 clears the reference, so news taps stop forcing a refresh.
                        case 5:
                            newsRecmmdBadge = null;
                            break;

                        default:
                            break;
                    }

                }
            });
        }else {
            newsRecmmdBadge.setBadgeText("");
        }
    }

    public void hideNewsRecmmdBadge() {
        hideNewsBadgeWithAnim(true);
    }

    /**
     * Clears the reference even when no badge exists. News taps then stop forcing a refresh, and
     * the next toAddNewsRecmmdBadge builds a new badge.
     */
    public void hideNewsBadgeWithAnim(boolean hasAnim) {
        if (newsRecmmdBadge != null) {
            newsRecmmdBadge.hide(hasAnim);
        }
        newsRecmmdBadge = null;
    }

    /**
     * Video counterpart of toAddNewsRecmmdBadge, bound to the video button.
     */
    public void toAddVideoRecmmdBadge(int badgeNub) {
        if (videoRecmmdBadge == null) {
            videoRecmmdBadge = new BadgeView(context).bindTarget(videoButton)
                    .setBadgeText("")
                    .setBadgePadding(4, true)
                    .setBadgeTextSize(12, true)
                    .setGravityOffset(4, 0, false)
                    .setDraggable(true)
                    .setBadgeTextColor(context.getResources().getColor(R.color.white))
                    .stroke(context.getResources().getColor(R.color.white), 1, true)
                    .setBadgeBackgroundColor(context.getResources().getColor(R.color.new_version_badge_bg_color));
            videoRecmmdBadge.setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {

                @Override
                public void onDragStateChanged(int dragState, Badge badge,
                                               View targetView) {
                    switch (dragState) {
                        case 5:
                            videoRecmmdBadge = null;
                            break;

                        default:
                            break;
                    }

                }
            });
        }else {
            videoRecmmdBadge.setBadgeText("");
        }
    }

    /**
     * Always animates the hide, then clears the reference as hideNewsBadgeWithAnim does.
     */
    public void hideVideoRecmmdBadge() {
        if (videoRecmmdBadge != null) {
            videoRecmmdBadge.hide(true);
        }
        videoRecmmdBadge = null;
    }
}
