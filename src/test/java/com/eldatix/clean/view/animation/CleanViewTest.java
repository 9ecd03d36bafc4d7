package com.eldatix.clean.view.animation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The cleaning animation hands on exactly once when it ends; a cancelled one never does. */
@RunWith(RobolectricTestRunner.class)
public class CleanViewTest {

    /** A cleaning animation for 100 MB that counts its hand-ons in finished[0]. */
    private static CleanView viewCounting(final int[] finished) {
        CleanView view = new CleanView(RuntimeEnvironment.getApplication());
        view.init();
        view.setJunkSize(100 * 1024 * 1024);
        view.setOnCleanAnimationListener(new CleanView.OnCleanAnimationListener() {
            @Override
            public void onFinish() {
                finished[0]++;
            }
        });
        return view;
    }

    @Test
    public void animationHandsOnOnceWhenItEndsAndNotWhenCancelled() {
        final int[] finished = {0};
        CleanView view = viewCounting(finished);

        view.startAnimation(3000, 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(1, finished[0]);

        view.startAnimation(3000, 0);
        view.cancelAnimation();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(1, finished[0]);
    }

    @Test
    public void pauseDuringTheStartDelayHoldsTheAnimation() {
        final int[] finished = {0};
        CleanView view = viewCounting(finished);

        view.startAnimation(3000, 200);
        view.pauseAnimation();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(0, finished[0]);
    }
}
