package com.eldatix.bigdata.clientanaytics.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.eldatix.bigdata.clientanaytics.lib.db.FailRequestDao;
import com.eldatix.clean.Wait;
import com.eldatix.clean.activity.CleanSplashActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23PrivacyActivity;
import com.eldatix.server.StandInServer;
import com.eldatix.toutiao.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Daily-active reports: one that cannot be sent is kept for retry; the first start's, once the user agrees (a later start's: AppStartReportsTest). */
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

    /** The first start: the user reads the privacy screen past the OAID's two seconds, agrees, and the main screen it goes on to reports the device. */
    @Test
    public void theFirstStartReportsTheDeviceOnceAgreed() throws Exception {
        Robolectric.buildActivity(CleanSplashActivity.class).setup();
        Intent privacy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        Robolectric.buildActivity(CleanPermissionSDK23PrivacyActivity.class, privacy).setup().get().findViewById(R.id.privacy_agree).performClick();
        Robolectric.buildActivity(FragmentViewPagerMainActivity.class).setup();
        assertTrue(Wait.until(Duration.ofMillis(100), () -> server.stored("stat").stream()
                .anyMatch(stat -> "/active/deviceinfo".equals(stat.get("path")))));
    }
}
