package com.eldatix.bigdata.clientanaytics.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.eldatix.bigdata.clientanaytics.lib.db.FailRequestDao;
import com.eldatix.server.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Daily-active reports: one that cannot be sent is kept for retry (the start's report: AppStartReportsTest). */
@RunWith(RobolectricTestRunner.class)
public class ClientAnalyticsTest {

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
    public void reportWithoutDeviceInfoIsKeptForRetry() {
        Application app = RuntimeEnvironment.getApplication();
        AggAnalyticsConfig.deviceInfo = null;
        ClientAnalytics.onOtherStart(app);

        RequestInfo kept = null;
        for (RequestInfo info : FailRequestDao.getSingleton(app).findFailed()) {
            if (Consts.ENTRANCE_OTHER.equals(info.activeFrom)) {
                kept = info;
            }
        }
        assertNotNull(kept);
        assertEquals("2", kept.activeType);
        assertTrue(kept.isRemedy);
    }
}
