package com.eldatix.clean.sdk23permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.eldatix.toutiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The permission settings screen: the location row shows its state and opens the app's details when granted. */
@RunWith(RobolectricTestRunner.class)
public class CleanPermissionSDK23SettingActivityTest {

    @Test
    public void grantedLocationRowSaysOpenedAndOpensTheAppDetails() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionChecker.CLEAN_LOCATION_PERMISSIONS);
        CleanPermissionSDK23SettingActivity activity =
                Robolectric.buildActivity(CleanPermissionSDK23SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.clean_setting_privacy_opened),
                ((TextView) activity.findViewById(R.id.tv_status_location)).getText().toString());
        activity.findViewById(R.id.rl_location_permission).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("tapping the location row opened nothing", next);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", next.getAction());
    }
}
