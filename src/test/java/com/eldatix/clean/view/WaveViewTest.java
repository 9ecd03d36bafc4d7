package com.eldatix.clean.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The wave runs one loop however often it is started. */
@RunWith(RobolectricTestRunner.class)
public class WaveViewTest {

    @Test
    public void startingTheWaveTwiceLowersTheWaterAtTheSamePaceAsOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout layout = new LinearLayout(activity);
        WaveView once = new WaveView(activity);
        WaveView twice = new WaveView(activity);
        layout.addView(once);
        layout.addView(twice);
        activity.setContentView(layout);
        once.setProgress(100);
        twice.setProgress(100);

        once.startPlayDown(1);
        twice.startPlayDown(1);
        twice.startPlayDown(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertEquals(once.getWaterLevelRatio(), twice.getWaterLevelRatio(), 0.001f);
    }
}
