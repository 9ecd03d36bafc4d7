package com.eldatix.unionid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.eldatix.unionid.util.PrefsManager;
import com.eldatix.unionid.util.UnionIdConstants;
import com.eldatix.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;

/** The union id is asked from the server once, handed to the listener and cached. */
@RunWith(RobolectricTestRunner.class)
public class UnionIdHttpTest {

    @Test
    public void unionIdFromServerIsCachedAndHandedOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer server = StandInServer.start();
        final String host = server.address();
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
            server.stop();
        }
        // the stand-in hands this device a new id, as its own app device id too
        assertEquals(result[2], result[0]);
        assertTrue(Long.parseLong(result[1]) > 0);
        assertEquals(result[0], UnionIdHelper.getUnion_id(app));
    }
}
