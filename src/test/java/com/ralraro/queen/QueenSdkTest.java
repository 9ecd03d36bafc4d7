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
import org.robolectric.annotation.Config;

/** The app's start initializes Queen, which asks for the activation report once a day. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QueenSdkTest {

    @Test
    public void initStartsTheReportServiceOncePerDay() {
        Application app = RuntimeEnvironment.getApplication();
        QueenSdk.getInstance(app).init(app);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(app.getPackageName() + ".action.ActivateReportService", started.getAction());

        QueenSdk.getInstance(app).init(app);
        assertNull(shadowOf(app).getNextStartedService());
    }
}
