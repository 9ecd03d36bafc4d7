package com.eldatix.unionid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.eldatix.unionid.util.PrefsManager;
import com.eldatix.unionid.util.UnionIdConstants;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;

/** The union id is asked from the server once, handed to the listener and cached. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnionIdHttpTest {

    @Test
    public void unionIdFromServerIsCachedAndHandedOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final String[] path = new String[1];
        server.createContext("/device/uid", exchange -> {
            path[0] = exchange.getRequestURI().getPath();
            byte[] body = "{\"code\":0,\"data\":{\"unionId\":\"u1\",\"appDeviceId\":\"d1\",\"firstLinkTime\":123}}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        final String host = "http://127.0.0.1:" + server.getAddress().getPort();
        final String[] result = new String[3];
        final CountDownLatch latch = new CountDownLatch(1);
        try {
            PrefsManager.init(app, UnionIdConstants.PREF_NAME, Context.MODE_PRIVATE);
            UnionIdConstants.debug = true;
            UnionIdHelper.Builder.CONTEXT = app;
            UnionIdHelper.OAID_LISTENER = (UnionIdHelper.OaidListener) Proxy.newProxyInstance(
                    UnionIdHelper.OaidListener.class.getClassLoader(), new Class[]{UnionIdHelper.OaidListener.class},
                    (proxy, method, args) -> method.getName().equals("EncryInterceptor") ? (Interceptor) chain -> chain.proceed(chain.request())
                            : method.getName().endsWith("ost") ? host : method.getName());
            UnionIdHelper.Builder.LISTENER = new UnionIdHelper.UnionIdListener() {
                @Override
                public void returnUnid(String unionId, String firstLinkTime, String appDeviceId) {
                    result[0] = unionId;
                    result[1] = firstLinkTime;
                    result[2] = appDeviceId;
                    latch.countDown();
                }

                @Override
                public void returnError(String error) {
                    result[0] = error;
                    latch.countDown();
                }
            };
            UnionIdHttp.requestUnionID();
            assertTrue(latch.await(10, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
        assertEquals("/device/uid", path[0]);
        assertEquals("u1", result[0]);
        assertEquals("123", result[1]);
        assertEquals("d1", result[2]);
        assertEquals("u1", UnionIdHelper.getUnion_id(app));
    }
}
