package com.seldeno.next.common.badge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A badge drawn over its target: bindTarget puts the target and the badge into one frame in the
 * target's place, and the badge sits at its gravity corner, moved by the offset. An empty text
 * shows a dot. Dragging the badge off is not offered: draggable is only kept.
 */
public class BadgeView extends TextView implements Badge {
    private final GradientDrawable background = new GradientDrawable();
    private View target;
    private int gravity = Gravity.END | Gravity.TOP;
    private int offsetX;
    private int offsetY;
    private boolean draggable;
    private OnDragStateChangedListener dragListener;

    public BadgeView(Context context) {
        super(context);
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(dp(10));
        background.setColor(Color.RED);
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setMinWidth(dp(8));
        setMinHeight(dp(8));
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public Badge bindTarget(View view) {
        if (view == target) {
            return this;
        }
        target = view;
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent == null) {
            return this;
        }
        int index = parent.indexOfChild(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        parent.removeView(view);
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(view, new FrameLayout.LayoutParams(params.width, params.height));
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        frame.addView(this);
        parent.addView(frame, index, params);
        applyPosition();
        setVisibility(VISIBLE);
        return this;
    }

    private void applyPosition() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        lp.setMargins(offsetX, offsetY, offsetX, offsetY);
        setLayoutParams(lp);
    }

    @Override
    public Badge setBadgeText(String text) {
        setText(text);
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        int p = isDpValue ? dp(padding) : (int) padding;
        setPadding(p, 0, p, 0);
        return this;
    }

    @Override
    public Badge setGravityOffset(float x, float y, boolean isDpValue) {
        offsetX = isDpValue ? dp(x) : (int) x;
        offsetY = isDpValue ? dp(y) : (int) y;
        applyPosition();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        applyPosition();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        setTextSize(isSpValue ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_PX, size);
        return this;
    }

    @Override
    public Badge setBadgeTextColor(int color) {
        setTextColor(color);
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        background.setColor(color);
        return this;
    }

    /** A border of color around the badge, width in dp when isDpValue. */
    @Override
    public Badge stroke(int color, float width, boolean isDpValue) {
        background.setStroke(isDpValue ? dp(width) : (int) width, color);
        return this;
    }

    @Override
    public Badge setDraggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    @Override
    public Badge setOnDragStateChangedListener(OnDragStateChangedListener l) {
        dragListener = l;
        return this;
    }

    @Override
    public void hide(boolean animate) {
        setVisibility(GONE);
    }
}
