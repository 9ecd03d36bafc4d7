package com.eldatix.clean.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.eldatix.clean.Wait;
import com.eldatix.clean.antivirus.VirusActivity;
import com.eldatix.clean.db.bean.AntivirusEntity;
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
import java.util.ArrayList;

/**
 * Antivirus from the home-screen widget: the installed apps are matched with the server's virus list; an app on
 * the list is reported, one that is not is not.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanAntivirusActivityTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        server.pointTheAppHere();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void install(Application app, String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The widget's tap (with the permissions the app needs granted) opens the antivirus screen through the widget splash; runs it until it hands on. */
    private static Intent scan(Application app) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        Activity splash = Robolectric.buildActivity(CleanWidgetSplashActivity.class,
                new Intent("com.eldatix.clean.main.WidgetSplashActivity").putExtra("clean_content", "clean_content_antivirus")).setup().get();
        Intent opened = Wait.until(Duration.ofMillis(200), () -> {
            for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
                if (CleanAntivirusActivity.class.getName().equals(next.getComponent().getClassName())) {
                    return next;
                }
            }
            return null;
        });
        assertNotNull("the antivirus screen opens", opened);
        Activity antivirus = Robolectric.buildActivity(CleanAntivirusActivity.class, opened).setup().get();
        Intent next = Wait.until(Duration.ofMillis(50), () -> shadowOf(antivirus).getNextStartedActivity());
        assertNotNull("the scan hands on", next);
        return next;
    }

    @Test
    public void theInstalledAppOnTheVirusListIsReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.fakeguard.bank", "安全守护");
        install(app, "com.example.notes", "Notes");

        Intent result = scan(app);

        assertEquals(CleanAntivirusResultActivity.class.getName(), result.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<AntivirusEntity> found = (ArrayList<AntivirusEntity>) result.getSerializableExtra("antivirusList");
        assertEquals(1, found.size());
        assertEquals("com.fakeguard.bank", found.get(0).getProdPackageName());
        assertEquals("安全守护", found.get(0).getProdName());
    }

    @Test
    public void withNoListedAppInstalledNothingIsReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.example.notes", "Notes");

        Intent result = scan(app);

        assertNotEquals(CleanAntivirusResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(0, result.getIntExtra("garbageSize", -1));
    }

    /** A second scan on the same day replays it: its network run scrolls through the network checks, not the privacy ones. */
    @Test
    public void aReplayedScanScrollsTheNetworkChecksInItsNetworkRun() {
        Application app = RuntimeEnvironment.getApplication();
        Activity virus = Robolectric.buildActivity(VirusActivity.class,
                new Intent(app, VirusActivity.class).putExtra("FINISHED", true)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertEquals("QoS质量", ((TextView) virus.findViewById(R.id.tv_first_title)).getText().toString());
    }

    /** The one app found is uninstalled from the result page, and the user taps back before the page goes on by itself: one done page opens. */
    @Test
    public void backRightAfterTheLastUninstallOpensOneDonePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.fakeguard.bank", "安全守护");
        AntivirusEntity found = new AntivirusEntity();
        found.setProdName("安全守护");
        found.setProdPackageName("com.fakeguard.bank");
        ArrayList<AntivirusEntity> list = new ArrayList<>();
        list.add(found);
        Activity page = Robolectric.buildActivity(CleanAntivirusResultActivity.class,
                new Intent(app, CleanAntivirusResultActivity.class).putExtra("antivirusList", list)).setup().get();

        shadowOf(app.getPackageManager()).deletePackage("com.fakeguard.bank");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.fakeguard.bank")));
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.common_header_back_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        int donePages = 0;
        for (Intent next; (next = shadowOf(page).getNextStartedActivity()) != null; ) {
            donePages++;
        }
        assertEquals(1, donePages);
    }
}
