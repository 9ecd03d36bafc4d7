package com.seldeno.next.common.commonwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading view that draws an indicator drawable in its centre, running it while shown when it
 * is Animatable.
 */
public class AVLoadingIndicatorView extends View {
    private Drawable indicator;

    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicator(Drawable indicator) {
        if (this.indicator != null) {
            this.indicator.setCallback(null);
            stop();
        }
        this.indicator = indicator;
        if (indicator != null) {
            indicator.setCallback(this);
            if (getVisibility() == VISIBLE) {
                start();
            }
        }
        invalidate();
    }

    public void show() {
        setVisibility(VISIBLE);
        start();
    }

    public void hide() {
        stop();
        setVisibility(GONE);
    }

    private void start() {
        if (indicator instanceof Animatable) {
            ((Animatable) indicator).start();
        }
    }

    private void stop() {
        if (indicator instanceof Animatable) {
            ((Animatable) indicator).stop();
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == indicator || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicator != null) {
            int size = Math.min(getWidth(), getHeight());
            int left = (getWidth() - size) / 2;
            int top = (getHeight() - size) / 2;
            indicator.setBounds(left, top, left + size, top + size);
            indicator.draw(canvas);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
