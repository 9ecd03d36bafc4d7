package com.eldatix.unionid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.eldatix.server.StandInServer;
import com.eldatix.unionid.util.PrefsManager;
import com.eldatix.unionid.util.UnionIdConstants;
import com.seldeno.next.util.BaseHttpParamUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen's union id request (with what the app's start gave the library) gets an id the app then sends. */
@RunWith(RobolectricTestRunner.class)
public class UnionIdHttpTest {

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
    public void theIdFromTheServerIsKeptAndTheDeviceReported() throws Exception {
        UnionIdHttp.requestUnionID();
        for (int i = 0; i < 200 && !PrefsManager.getInstance().getBoolean(UnionIdConstants.DEVICE_INFO_REPORTED_KEY, false); i++) {
            Thread.sleep(50);
        }
        String id = BaseHttpParamUtils.getDeviceUnionId();
        assertFalse(id.isEmpty());
        // the stand-in hands this device a new id, as its own app device id too, and its first link time
        assertEquals(id, PrefsManager.getInstance().getString(UnionIdConstants.DEVICE_ID_KEY));
        assertTrue(Long.parseLong(PrefsManager.getInstance().getString(UnionIdConstants.FIRST_LINK_TIME_KEY)) > 0);
        assertTrue(PrefsManager.getInstance().getBoolean(UnionIdConstants.DEVICE_INFO_REPORTED_KEY, false));
    }
}
