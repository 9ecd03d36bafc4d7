package com.ralraro.queen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start initializes Queen, which asks for the activation report once a day. */
@RunWith(RobolectricTestRunner.class)
public class QueenSdkTest {

    @Test
    public void theStartAsksForTheReportOnceADay() {
        Application app = RuntimeEnvironment.getApplication();
        // the app and the market module both init Queen at the start
        int reports = 0;
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if ((app.getPackageName() + ".action.ActivateReportService").equals(started.getAction())) {
                reports++;
            }
        }
        assertEquals(1, reports);

        QueenSdk.getInstance(app).init(app);
        assertNull(shadowOf(app).getNextStartedService());
    }
}
