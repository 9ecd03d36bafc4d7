package com.eldatix.clean.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The eye-care brightness slider: a bar filled to the level, dragged sideways to change it; the listener hears
 * each new level. setOnlyVolume sets the level without telling the listener.
 */
public class ScreenBrightnessView extends View {

    public interface OnVolumeChangeListener {
        void onVolumeChange(int volume);

        void onVolumeChangeFinish(int volume);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int max = 100;
    private int volume;
    private OnVolumeChangeListener listener;

    public ScreenBrightnessView(Context context) {
        this(context, null);
    }

    public ScreenBrightnessView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        this.max = Math.max(1, max);
        invalidate();
    }

    public void setOnVolumeChangeListener(OnVolumeChangeListener listener) {
        this.listener = listener;
    }

    public void setOnlyVolume(int volume) {
        this.volume = Math.max(0, Math.min(max, volume));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int value = (int) (Math.max(0, Math.min(getWidth(), event.getX())) * max / Math.max(1, getWidth()));
                if (value != volume) {
                    volume = value;
                    invalidate();
                    if (listener != null) {
                        listener.onVolumeChange(volume);
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
                    listener.onVolumeChangeFinish(volume);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(0xFFE0E0E0);
        canvas.drawRoundRect(rect, radius, radius, paint);
        rect.set(0, 0, getWidth() * (float) volume / max, getHeight());
        paint.setColor(0xFFFDB813);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
