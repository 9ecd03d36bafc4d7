package com.ralraro.queen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.eldatix.server.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The app's start initializes Queen, which asks for the activation report once a day; the report reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class QueenSdkTest {

    private static StandInServer server;

    @BeforeClass
    public static void pointTheAppAtTheStandInServer() throws Exception {
        server = StandInServer.start();
        server.pointTheAppHere();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void theStartAsksForTheReportOnceADayAndItReachesTheServer() {
        Application app = RuntimeEnvironment.getApplication();
        // the app and the market module both init Queen at the start
        Intent report = null;
        int reports = 0;
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if ((app.getPackageName() + ".action.ActivateReportService").equals(started.getAction())) {
                report = started;
                reports++;
            }
        }
        assertEquals(1, reports);
        QueenSdk.getInstance(app).init(app);
        assertNull(shadowOf(app).getNextStartedService());

        // the system finds the service by the action, through the manifest
        ResolveInfo answer = app.getPackageManager().resolveService(report, 0);
        assertEquals(ActivateReportService.class.getName(), answer.serviceInfo.name);
        Robolectric.buildService(ActivateReportService.class, report).create().get().onHandleIntent(report);
        Map<String, String> stored = null;
        for (Map<String, String> stat : server.stored("stat")) {
            if ("/report/activatereport".equals(stat.get("path"))) {
                stored = stat;
            }
        }
        assertEquals(app.getPackageName(), stored.get("packName"));
        assertEquals("1.0", stored.get("verName"));
    }
}
