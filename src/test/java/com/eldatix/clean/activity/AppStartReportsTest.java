package com.eldatix.clean.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.eldatix.clean.Wait;
import com.eldatix.server.StandInServer;
import com.eldatix.unionid.util.PrefsManager;
import com.eldatix.unionid.util.UnionIdConstants;
import com.seldeno.next.util.BaseHttpParamUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * A start after the user agreed (the agreement stored by an earlier run): the main screen asks for the union id and,
 * once the app has it, the daily-active report reaches the server. (The very first start collects nothing until the
 * user agrees: ClientAnalyticsTest.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartReportsTest.AgreedEarlier.class)
public class AppStartReportsTest {

    /** The app as it starts when an earlier run stored the agreement. */
    public static class AgreedEarlier extends CleanAppApplication {
        @Override
        public void onCreate() {
            getSharedPreferences(getPackageName() + "_preference", 0).edit().putBoolean("user_agreement", true).commit();
            super.onCreate();
        }
    }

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
    public void theStartGetsTheUnionIdAndReportsTheDevice() throws Exception {
        // the seconds the launcher's splash shows (the day report starts once the OAID answers, or after two seconds
        // without one), then the main screen it goes on to
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        Robolectric.buildActivity(FragmentViewPagerMainActivity.class).setup();
        // the union id's answer is kept before the device report goes out, whose success is marked last
        Wait.until(Duration.ofMillis(100), () -> reported()
                && PrefsManager.getInstance().getBoolean(UnionIdConstants.DEVICE_INFO_REPORTED_KEY, false));
        assertTrue(reported());
        // the id the server gave is kept, as the app's own device id too, with the device's first link time
        String id = BaseHttpParamUtils.getDeviceUnionId();
        assertFalse(id.isEmpty());
        assertEquals(id, PrefsManager.getInstance().getString(UnionIdConstants.DEVICE_ID_KEY));
        assertTrue(Long.parseLong(PrefsManager.getInstance().getString(UnionIdConstants.FIRST_LINK_TIME_KEY)) > 0);
        assertTrue(PrefsManager.getInstance().getBoolean(UnionIdConstants.DEVICE_INFO_REPORTED_KEY, false));
    }

    private static boolean reported() {
        return server.stored("stat").stream().anyMatch(stat -> "/active/deviceinfo".equals(stat.get("path")));
    }
}
