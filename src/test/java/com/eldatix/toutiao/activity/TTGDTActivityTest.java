package com.eldatix.toutiao.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The news float's ad page closes itself when no interstitial is filled. */
@RunWith(RobolectricTestRunner.class)
public class TTGDTActivityTest {

    @Test
    public void closesWhenNoAdIsFilled() {
        TTGDTActivity activity = Robolectric.buildActivity(TTGDTActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
