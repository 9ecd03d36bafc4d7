/*
 * Vertical layout that puts an inflated loading header above a RecyclerView and lets the user drag
 * the header down to refresh. After the first layout, the header is hidden with a negative top
 * margin equal to its height, and this layout registers itself as the touch listener of child 1.
 * Child 1 must be a RecyclerView with a LinearLayoutManager. Touch moves change the header margin
 * and the status. On release, the margin animates either to refreshMargin, which fires the
 * listener, or back to hidden. Callers end a refresh with finishRefreshing.
 */
package com.eldatix.video.myView;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.seldeno.next.irecyclerview.SimpleAnimatorListener;
import com.seldeno.next.irecyclerview.widget.NewsLoadingView;
import com.eldatix.toutiao.R;

public class RefreshableLinearLayout extends LinearLayout implements View.OnTouchListener{
    public boolean pullable;
    public boolean initialized;
    /**
     * Negative header height. A top margin equal to this places the header fully above the visible
     * area.
     */
    public int hiddenTopMargin;
    public int pullDistance = 0;
    /**
     * Target margin while refreshing. At 0 the header is fully shown, and a drag that pushes the
     * margin past it switches to release-to-refresh.
     */
    public int refreshMargin;
    /**
     * Raw screen Y where the current pull starts. It is reset when pulling becomes possible, so
     * distance is counted from the moment the list reached its top.
     */
    public float downY;
    public View headView;
    public MarginLayoutParams headParams;
    public NewsLoadingView loadingView;
    public RecyclerView recyclerView;
    public static final int STATUS_PULL_TO_REFRESH = 0;
    public static final int STATUS_RELEASE_TO_REFRESH = 1;
    public static final int STATUS_REFRESHING = 2;
    public static final int STATUS_REFRESH_FINISHED = 3;
    public static final int SCROLL_SPEED = -30;
    public PullRefreshListener refreshListener;
    public int refreshId = -1;
    public int status = STATUS_REFRESH_FINISHED;
    /**
     * Status at the last consumed move. updateHeadView changes the loading view only when status
     * differs from it.
     */
    public int lastStatus = status;
    public ValueAnimator marginAnimator;
    public int touchSlop;
    public boolean intercepting;

    public RefreshableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflated with no parent, so its layout params come from the addView call below. onLayout
        // later casts them to MarginLayoutParams.
        headView = LayoutInflater.from(context).inflate(R.layout.horizontal_refresh_head, null, true);
        loadingView = (NewsLoadingView) headView.findViewById(R.id.iv_triangle);
        loadingView.toggleBlack();
        loadingView.startAnimation();
        refreshMargin = 0;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOrientation(VERTICAL);
        // Index 0 keeps the header above the children declared in XML, so the first XML child ends
        // up at index 1.
        addView(headView, 0);

    }

    public void setIntercept(boolean isIntercept){
        intercepting = isIntercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
      // When set, every touch stops here and none reaches the children.
      if(intercepting){
          return true;
      }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        try{
            super.onLayout(changed, l, t, r, b);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Runs once, on the first layout that reports a change, because the header height is only
        // known after measuring.
        if (changed && !initialized) {
            hiddenTopMargin = -headView.getHeight();
            headParams = (MarginLayoutParams) headView.getLayoutParams();
            headParams.topMargin = hiddenTopMargin;
            headView.setLayoutParams(headParams);
            recyclerView = (RecyclerView) getChildAt(1);
            recyclerView.setOnTouchListener(this);
            initialized = true;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        setIsAbleToPull(event);
        if (pullable) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int distance = (int) (event.getRawY() - downY);
                    // Moves of zero or upward while the header is hidden, and moves shorter than
                    // touchSlop, are left for the list to scroll.
                    if ((distance <= refreshMargin) && (headParams.topMargin <= hiddenTopMargin)) {
                        return false;
                    } else if (distance < touchSlop) {
                        return false;
                    }
                    if (status != STATUS_REFRESHING) {
                        // Status is judged from the margin before this move's update, so it lags
                        // one event behind the drag.
                        if (headParams.topMargin > refreshMargin) {
                            status = STATUS_RELEASE_TO_REFRESH;
                        } else {
                            status = STATUS_PULL_TO_REFRESH;
                        }
                        // The header follows the finger at 1/2.8 of the drag. Example: a 140px
                        // header (hidden margin -140) dragged 560px gets margin -140 + 200 = 60,
                        // which is past refreshMargin 0.
                        headParams.topMargin = (int) (hiddenTopMargin + (distance / 2.8));
                        headView.setLayoutParams(headParams);
                        pullDistance = distance;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Falls through to the default branch, so up, cancel and any other action all
                    // settle the header.
                    downY = event.getRawY();
                default:
                    if (status == STATUS_RELEASE_TO_REFRESH) {
                        // A release past the threshold animates to refreshMargin and starts
                        // refreshing. A shorter pull snaps the header back to hidden.
                        animateTopMargin(refreshMargin, true);
                    } else if (status == STATUS_PULL_TO_REFRESH) {
                        animateTopMargin(hiddenTopMargin, false);
                    }
                    break;
            }
            // While a pull is active the event is consumed, and the list's pressed and focus
            // states are cleared.
            if ((status == STATUS_PULL_TO_REFRESH) || (status == STATUS_RELEASE_TO_REFRESH)) {
                updateHeadView();
                // 当前处于PULL_TO_REFRESH或者RELEASE_TO_REFRESH的情况下，我们不去通知别的控件Touch事件
                // 以免发生屏幕无法滑动，极端情况下屏幕抖动
                recyclerView.setPressed(false);
                recyclerView.setFocusable(false);
                recyclerView.setFocusableInTouchMode(false);
                lastStatus = status;
                return true;
            }
        }
        return false;
    }

    public void forceRefresh(){
        animateTopMargin(refreshMargin,true);
    }

    /**
     * Shows the completion text and background on the loading view, then animates the header back
     * to hidden after 1000 ms.
     */
    public void finishRefreshing(String contentDesc, Drawable background) {
        status = STATUS_REFRESH_FINISHED;
        //刷新完成，修改文字内容，显示一段时间后隐藏刷新条
        loadingView.onComplete(contentDesc,background);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                //刷新完成隐藏下拉刷新条
                animateTopMargin(hiddenTopMargin,false);
            }
        },1000);
    }

    /**
     * Hides the header at once, without animation.
     */
    public void finishRefreshing() {
        if(headParams == null){
            //如果头部view被移除时，就不去调整位置
            return;
        }
        status = STATUS_REFRESH_FINISHED;
        headParams.topMargin = hiddenTopMargin;
        headView.setLayoutParams(headParams);
    }

    public void setOnRefreshListener(PullRefreshListener listener, int refreshId) {
        refreshListener = listener;
        this.refreshId = refreshId;
    }

    private void setIsAbleToPull(MotionEvent event) {
        // The list counts as at its top when item 0 is the first visible item and its view touches
        // the list's top edge.
        View firstChild = recyclerView.getChildAt(0);
        if (firstChild != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
            if ((firstVisiblePos == 0) && (firstChild.getTop() == 0)) {
                if (!pullable) {
                    downY = event.getRawY();
                }
                pullable = true;
            } else {
                // When the list is scrolled away from the top, any partly shown header is snapped
                // back to hidden.
                if (headParams.topMargin != hiddenTopMargin) {
                    headParams.topMargin = hiddenTopMargin;
                    headView.setLayoutParams(headParams);
                }
                pullable = false;
            }
        } else {
            // 如果RecyclerView中没有元素，也应该允许下拉刷新
            pullable = true;
        }
    }

    /**
     * 根据当前的状态来更新头部View的显示
     */
    public final void updateHeadView() {
        if (lastStatus != status) {
            if (status == STATUS_PULL_TO_REFRESH) {
                loadingView.showDots(true);
            } else if (status == STATUS_RELEASE_TO_REFRESH) {
            } else if (status == STATUS_REFRESHING) {
                loadingView.showDots(true);
                loadingView.stopAnimation();
                loadingView.startAnimation();
            } else if (status == STATUS_REFRESH_FINISHED) {
                loadingView.stopAnimation();
                loadingView.showDots(true);
            }
        }
    }

    public interface PullRefreshListener{
        void onRefresh();
    }

    /**
     * Cancels the single animator and drops its listeners before reuse, then animates from the
     * current margin to the target over 500 ms. With forRefreshing, the status becomes refreshing
     * and the listener is called as the animation starts, not when it ends. Otherwise the end
     * listener marks the status finished.
     */
    public final void animateTopMargin(int topMargin, final boolean forRefreshing) {
        if (marginAnimator == null) {
            marginAnimator = new ValueAnimator();
            marginAnimator.setInterpolator(new DecelerateInterpolator());
        }
        if (headParams == null) {
            headParams = (MarginLayoutParams) headView.getLayoutParams();
        }
        marginAnimator.removeAllUpdateListeners();
        marginAnimator.removeAllListeners();
        marginAnimator.cancel();
        marginAnimator.setIntValues(headParams.topMargin, topMargin);
        marginAnimator.setDuration(500);
        marginAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                headParams.topMargin = (Integer) animation.getAnimatedValue();
                headView.setLayoutParams(headParams);
            }
        });
        if (!forRefreshing) {
            marginAnimator.addListener(animationEndListener);
        } else {
            status = STATUS_REFRESHING;
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
            updateHeadView();
        }
        marginAnimator.start();
    }

    /**
     * Attached only to non-refreshing animations, so the status becomes finished once the header
     * has fully hidden.
     */
    public Animator.AnimatorListener animationEndListener = new SimpleAnimatorListener() {
        @Override
        public void onAnimationEnd(Animator animation) {
            status = STATUS_REFRESH_FINISHED;
            updateHeadView();
        }
    };
}
