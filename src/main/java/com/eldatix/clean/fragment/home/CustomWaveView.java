package com.eldatix.clean.fragment.home;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.eldatix.clean.view.WaveView;

/**
 * The home header's memory wave: the water wave of WaveView, drawn only while the wave is shown.
 */
public class CustomWaveView extends WaveView {
    private boolean showWave = true;

    public CustomWaveView(Context context) {
        super(context);
    }

    public CustomWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showWave) {
            super.onDraw(canvas);
        }
    }
}
