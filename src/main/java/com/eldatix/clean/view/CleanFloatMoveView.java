package com.eldatix.clean.view;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * The home tab's floating ad icon: it can be dragged, a tap or a long press is reported to the host, and a long
 * press shows a small close button. While it is dragged the host is told to stop its pager taking the touch.
 */
public class CleanFloatMoveView extends FrameLayout {

    public interface OnLongClickListenner {
        void isShowCancel(boolean isShow);
    }

    public interface OnclickIcomClickListenner {
        void doSomething(boolean isShow);
    }

    public interface XIconClickListenner {
        void xIconClick();
    }

    public interface FocusListenner {
        void focusenable(boolean enable);
    }

    private final ImageView iconView;
    private final ImageView closeView;
    private boolean showCancel;
    private OnLongClickListenner onLongClickListenner;
    private OnclickIcomClickListenner onclickListenner;
    private XIconClickListenner xIconClickListenner;
    private FocusListenner focusListenner;
    private float downX, downY, lastX, lastY;
    private boolean moved;
    private final int touchSlop;
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            if (!moved && onLongClickListenner != null) {
                onLongClickListenner.isShowCancel(showCancel);
            }
        }
    };

    public CleanFloatMoveView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(iconView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        closeView = new ImageView(context);
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) (18 * context.getResources().getDisplayMetrics().density);
        addView(closeView, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
        closeView.setVisibility(GONE);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (xIconClickListenner != null) {
                    xIconClickListenner.xIconClick();
                }
            }
        });
    }

    public void setImageResorce(String url) {
        Glide.with(getContext()).load(url).into(iconView);
    }

    public void setShowCancel(boolean show) {
        showCancel = show;
        closeView.setVisibility(show ? VISIBLE : GONE);
    }

    public boolean isShowCancel() {
        return showCancel;
    }

    public void setOnlongclick(OnLongClickListenner listenner) {
        this.onLongClickListenner = listenner;
    }

    public void setOnclickListenner(OnclickIcomClickListenner listenner) {
        this.onclickListenner = listenner;
    }

    public void setxIconClickListenner(XIconClickListenner listenner) {
        this.xIconClickListenner = listenner;
    }

    public void setmFocusListenner(FocusListenner listenner) {
        this.focusListenner = listenner;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (showCancel && ev.getAction() == MotionEvent.ACTION_DOWN) {
            float x = ev.getX(), y = ev.getY();
            if (x >= closeView.getLeft() && x <= closeView.getRight() && y >= closeView.getTop() && y <= closeView.getBottom()) {
                return false;
            }
        }
        return ev.getAction() == MotionEvent.ACTION_DOWN;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getRawX();
                downY = lastY = ev.getRawY();
                moved = false;
                if (focusListenner != null) {
                    focusListenner.focusenable(false);
                }
                postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getRawX(), y = ev.getRawY();
                if (!moved && (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
                    moved = true;
                    removeCallbacks(longPress);
                }
                if (moved && getLayoutParams() instanceof MarginLayoutParams) {
                    MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
                    lp.leftMargin += (int) (x - lastX);
                    lp.topMargin += (int) (y - lastY);
                    setLayoutParams(lp);
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                if (focusListenner != null) {
                    focusListenner.focusenable(true);
                }
                if (!moved && ev.getAction() == MotionEvent.ACTION_UP
                        && ev.getEventTime() - ev.getDownTime() < ViewConfiguration.getLongPressTimeout()
                        && onclickListenner != null) {
                    onclickListenner.doSomething(showCancel);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
