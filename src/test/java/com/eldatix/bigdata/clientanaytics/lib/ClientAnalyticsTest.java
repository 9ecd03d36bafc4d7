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

import java.lang.reflect.Proxy;
import java.util.Map;

/** Daily-active reports: an entrance report goes to the app's host; one that cannot be sent is kept for retry. */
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

    private static ClientAnalytics.ParamProvider params() {
        return (ClientAnalytics.ParamProvider) Proxy.newProxyInstance(ClientAnalytics.ParamProvider.class.getClassLoader(),
                new Class[]{ClientAnalytics.ParamProvider.class}, (proxy, method, args) -> method.getName());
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

    /** The app's start gave the library its active host: an entrance report reaches the (stand-in) server. */
    @Test
    public void entranceReportIsPostedToTheAppsActiveHost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClientAnalytics.init(app, params(), () -> 1);
        ClientAnalytics.onWidgetStart(app);
        boolean reported = false;
        for (int i = 0; i < 200 && !reported; i++) {
            for (Map<String, String> stat : server.stored("stat")) {
                reported |= ("/" + Consts.ACTIVE_DEVICEINFO).equals(stat.get("path"));
            }
            Thread.sleep(50);
        }
        assertTrue(reported);
    }
}
