package com.eldatix.clean.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.eldatix.clean.fragment.CleanMainFragmentScrollView;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23PrivacyActivity;
import com.eldatix.toutiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The start: the launcher's splash asks for the privacy agreement, and once it is agreed leads to the home tab. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherLeadsThroughPrivacyToHomeTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CleanAppApplication);
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launcher);
        Intent privacy = shadowOf(app).getNextStartedActivity();
        assertEquals(CleanPermissionSDK23PrivacyActivity.class.getName(), privacy.getComponent().getClassName());

        start(privacy).findViewById(R.id.privacy_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(FragmentViewPagerMainActivity.class.getName(), main.getComponent().getClassName());

        FragmentActivity home = (FragmentActivity) start(main);
        boolean shown = false;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            shown |= fragment instanceof CleanMainFragmentScrollView && fragment.isVisible();
        }
        assertTrue(shown);
    }

    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
