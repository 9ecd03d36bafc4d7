package com.eldatix.clean.view.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The cleaning animation: a swirl turns while the shown junk size counts down to zero, then the trophy line
 * (what was cleaned) shows and the listener hears onFinish. The style picks the colour of the page that uses it;
 * clean type 0 shows bytes, 1 and 2 show a plain count.
 */
public class CleanView extends View {

    public interface OnCleanAnimationListener {
        void onFinish();
    }

    private static final int[] STYLE_COLORS = {0xFF32BD7B, 0xFF2F8CF6, 0xFF12CED0, 0xFFFC9643, 0xFF7B61FF, 0xFF1AAD19};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int style;
    private int cleanType;
    private long junkSize;
    private String junkContent = "";
    private String trophyContent = "";
    private boolean hideUnit;
    private float progress;
    private boolean finished;
    private ValueAnimator animator;
    private OnCleanAnimationListener listener;

    public CleanView(Context context) {
        this(context, null);
    }

    public CleanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8 * context.getResources().getDisplayMetrics().density);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void init() {
        progress = 0;
        finished = false;
        invalidate();
    }

    public void setStyle(int style) {
        this.style = style;
        invalidate();
    }

    public void setCleanType(int cleanType) {
        this.cleanType = cleanType;
    }

    public void setJunkSize(long junkSize) {
        this.junkSize = junkSize;
        invalidate();
    }

    public void setJunkContent(String junkContent) {
        this.junkContent = junkContent == null ? "" : junkContent;
    }

    public void setHideUnit(boolean hideUnit) {
        this.hideUnit = hideUnit;
    }

    public void setTrophyContent(String trophyContent) {
        this.trophyContent = trophyContent == null ? "" : trophyContent;
    }

    public void setOnCleanAnimationListener(OnCleanAnimationListener listener) {
        this.listener = listener;
    }

    /** Runs the swirl for duration ms after delay ms. */
    public void startAnimation(long duration, long delay) {
        cancelAnimation();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    showTrophy();
                }
            }
        });
        animator.start();
    }

    /** Skips the swirl and goes straight to the trophy. */
    public void startStarAnimationSkipSwirl() {
        cancelAnimation();
        showTrophy();
    }

    private void showTrophy() {
        progress = 1;
        finished = true;
        invalidate();
        if (listener != null) {
            listener.onFinish();
        }
    }

    public void pauseAnimation() {
        if (animator != null && animator.isStarted()) {
            animator.pause();
        }
    }

    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private String shownSize() {
        long left = (long) (junkSize * (1 - progress));
        if (cleanType == 0 && !hideUnit) {
            return Formatter.formatFileSize(getContext(), left);
        }
        return hideUnit ? "" : String.valueOf(left);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(getWidth(), getHeight()) / 3f;
        if (r <= 0) {
            return;
        }
        paint.setColor(STYLE_COLORS[Math.max(0, Math.min(STYLE_COLORS.length - 1, style))]);
        if (finished) {
            canvas.drawCircle(cx, cy, r, paint);
            canvas.drawText(trophyContent, cx, cy + r + textPaint.getTextSize() * 2, textPaint);
        } else {
            canvas.drawArc(cx - r, cy - r, cx + r, cy + r, progress * 1080f, 270, false, paint);
            canvas.drawText(shownSize(), cx, cy, textPaint);
            canvas.drawText(junkContent, cx, cy + textPaint.getTextSize() * 1.5f, textPaint);
        }
    }
}
