package com.eldatix.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.eldatix.clean.Wait;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.discover.DiscoverFragment;
import com.eldatix.clean.discover.DiscoverTabConfig;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.view.CleanUpdateDialog;
import com.eldatix.toutiao.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** With the setting given, the splash's requests reach the stand-in server and the app keeps what it answers. */
@RunWith(RobolectricTestRunner.class)
public class StartRequestsTest {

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
    public void theSplashStoresTheSwitchesOfTheSettingsFile() throws Exception {
        HttpClientController.getNormalMarketSwitchByOnce(RuntimeEnvironment.getApplication());
        // clean_exit_app_show_dialog=1 and clean_main_ad_top=0 in settings.properties
        assertTrue(waitFor("exit_type_key"));
        assertEquals(false, PrefsCleanUtil.getInstance().getBoolean("ad_main_top_net_switch", true));
        // clean_discover_tab_switch=1: kept under the name the discover tab reads
        assertTrue(DiscoverTabConfig.getDiscoverSwitch());
    }

    @Test
    public void theMainScreenShowsTheDiscoverTabTheServerTurnsOnAndItOpens() throws Exception {
        HttpClientController.getNormalMarketSwitchByOnce(RuntimeEnvironment.getApplication());
        assertTrue(waitFor(Constants.CLEAN_DISCOVER_TAB_SWITCH));
        FragmentActivity main = Robolectric.buildActivity(FragmentViewPagerMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView label = (TextView) main.findViewById(R.id.discover_title);
        assertEquals(main.getString(R.string.discover_novel), label.getText().toString());

        main.findViewById(R.id.discover_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        boolean shown = false;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            shown |= fragment instanceof DiscoverFragment && fragment.getUserVisibleHint() && fragment.isVisible();
        }
        assertTrue(shown);
    }

    @Test
    public void theUpdateCheckKeepsTheNewerVersionOfferedToThisOneAndItsDescription() throws Exception {
        HttpClientController.checkUpDate();
        assertTrue(waitFor("clean_is_splash_coming"));
        assertEquals(2, PrefsCleanUtil.getInstance().getInt("has_big_version", 0));
        // the update dialog shows the server's description (update.content)
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        CleanUpdateDialog dialog = new CleanUpdateDialog(host);
        dialog.show();
        assertEquals("扫描更快，修复了问题。", ((TextView) dialog.findViewById(R.id.tv_update_desc)).getText().toString());
    }

    /** Runs the main looper (where xUtils hands its answers) until the boolean key is true. */
    private static boolean waitFor(String key) throws Exception {
        return Wait.until(() -> PrefsCleanUtil.getInstance().getBoolean(key, false));
    }
}
