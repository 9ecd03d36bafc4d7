package com.eldatix.clean.view.fallingview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 下落动画 (雪花): addFallObject 放入 num 片同样式的物体并开始每帧重画, removeFallObject 清空停止.
 */
public class FallingView extends View {
    private static final long FRAME_DELAY = 16;
    private final List<FallObject> fallObjects = new ArrayList<>();

    private final Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };

    public FallingView(Context context) {
        super(context);
    }

    public FallingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFallObject(final FallObject fallObject, final int num) {
        // The pieces are placed over the view's size, so they wait for the first layout.
        post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < num; i++) {
                    fallObjects.add(new FallObject(fallObject, getWidth(), getHeight()));
                }
                invalidate();
            }
        });
    }

    public void removeFallObject() {
        fallObjects.clear();
        removeCallbacks(frameTask);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (fallObjects.isEmpty()) {
            return;
        }
        for (FallObject fallObject : fallObjects) {
            fallObject.draw(canvas);
        }
        postDelayed(frameTask, FRAME_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frameTask);
        super.onDetachedFromWindow();
    }
}
