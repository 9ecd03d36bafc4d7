package com.eldatix.bigdata.clientanaytics.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.eldatix.bigdata.clientanaytics.lib.db.FailRequestDao;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Daily-active reports: an entrance report goes to the host; one that cannot be sent is kept for retry. */
@RunWith(RobolectricTestRunner.class)
public class ClientAnalyticsTest {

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

    @Test
    public void entranceReportIsPostedToTheHost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final String[] seen = new String[2];
        final CountDownLatch latch = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            int n = 0;
            while (in.read() != -1) {
                n++;
            }
            seen[0] = exchange.getRequestURI().getPath();
            seen[1] = String.valueOf(n);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            latch.countDown();
        });
        server.start();
        try {
            AggAnalyticsConfig.initHost("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            ClientAnalytics.init(app, params(), () -> 1);
            ClientAnalytics.onWidgetStart(app);
            assertTrue(latch.await(10, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
        assertEquals("/" + Consts.ACTIVE_DEVICEINFO, seen[0]);
        assertTrue(Integer.parseInt(seen[1]) > 0);
    }
}
