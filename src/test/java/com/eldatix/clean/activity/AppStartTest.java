package com.eldatix.clean.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.eldatix.clean.fragment.CleanMainFragmentScrollView;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23PrivacyActivity;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: the launcher's splash asks for the privacy agreement, and once it is agreed leads to the home tab; the
 * agreement is kept for the next start; the home tab's main button scans; the unselected tab is grey at full size.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private Application app;
    /** The activities the test opened: closed after each test, so the next one's splash counts only its own. */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void grantThePermissions() throws Exception {
        app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CleanAppApplication);
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // the app ignores a tap within 500 ms of the last one (one clock for the process): the tests' taps are apart
        Thread.sleep(600);
    }

    @After
    public void closeTheActivities() {
        for (ActivityController<? extends Activity> controller : opened) {
            if (!controller.get().isDestroyed()) {
                controller.destroy();
            }
        }
        opened.clear();
    }

    @Test
    public void launcherLeadsThroughPrivacyToHomeTab() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launcher);
        Intent privacy = shadowOf(app).getNextStartedActivity();
        assertEquals(CleanPermissionSDK23PrivacyActivity.class.getName(), privacy.getComponent().getClassName());

        start(privacy).get().findViewById(R.id.privacy_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(FragmentViewPagerMainActivity.class.getName(), main.getComponent().getClassName());

        FragmentActivity home = (FragmentActivity) start(main).get();
        boolean shown = false;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            shown |= fragment instanceof CleanMainFragmentScrollView && fragment.isVisible();
        }
        assertTrue(shown);
        // no server has turned the discover tab on
        assertNull(home.findViewById(R.id.discover_layout));
    }

    @Test
    public void theAgreementIsKeptSoTheNextStartGoesPastPrivacy() throws Exception {
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        start(started().get(0)).get().findViewById(R.id.privacy_agree).performClick();
        pass(12);
        assertTrue(PrefsCleanUtil.getInstance().getBoolean(Constants.USER_AGREEMENT, false));
        for (Intent intent : started()) {
            start(intent);
        }
        closeTheActivities();

        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        pass(15);
        List<Intent> second = started();
        assertEquals(1, second.size());
        assertEquals(FragmentViewPagerMainActivity.class.getName(), second.get(0).getComponent().getClassName());
        start(second.get(0));
        // agreed: the main screen asks nothing more
        assertTrue(started().isEmpty());
    }

    @Test
    public void theHomeMainButtonStartsTheScanAndASecondTapStopsIt() throws Exception {
        Intent intent = new Intent(app, FragmentViewPagerMainActivity.class).putExtra("clean_comefrom", "CleanSplashActivity");
        Activity main = start(intent).get();
        pass(2);
        TextView button = (TextView) main.findViewById(R.id.tv_main_btn_text);
        assertEquals(app.getString(R.string.scan_garbage), button.getText().toString());

        main.findViewById(R.id.scan_garbage_btn).performClick(); // the scan runs on; its end is the junk-scan test's
        assertEquals(app.getString(R.string.clean_stop_clean), button.getText().toString());
        assertEquals(1, PrefsCleanUtil.getInstance().getInt("clean_click_sacn_btn_number", 0));

        Thread.sleep(600); // past the app's tap filter (wall clock)
        main.findViewById(R.id.scan_garbage_btn).performClick();
        assertEquals(app.getString(R.string.clean_finish_clean), button.getText().toString());
    }

    @Test
    public void theUnselectedTabShowsItsLabelInGreyAndItsIconAtFullSize() throws Exception {
        Intent intent = new Intent(app, FragmentViewPagerMainActivity.class).putExtra("clean_comefrom", "CleanSplashActivity");
        Activity main = start(intent).get();
        pass(2);
        TextView mine = (TextView) main.findViewById(R.id.main_bottom_bar_tv4);
        assertEquals("我的", mine.getText().toString());
        assertEquals(0xFF999999, mine.getCurrentTextColor());
        View icon = main.findViewById(R.id.main_bottom_bar_iv4), hint = main.findViewById(R.id.main_bottom_bar_iv4_hint);
        assertTrue(hint.isShown());
        assertEquals(icon.getWidth() + "x" + icon.getHeight() + " at " + icon.getLeft() + "," + icon.getTop(),
                hint.getWidth() + "x" + hint.getHeight() + " at " + hint.getLeft() + "," + hint.getTop());
    }

    /** The activities started since the last call, in the order they were started. */
    private List<Intent> started() {
        List<Intent> list = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            list.add(0, intent);
        }
        return list;
    }

    /** Seconds of the app's time, with a little of the wall clock for its worker threads. */
    private static void pass(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(300);
        }
    }

    private ActivityController<? extends Activity> start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }
}
