package com.eldatix.clean.sdk23permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/** The permission screen the splash opens hands its result back to the page that started it. */
@RunWith(RobolectricTestRunner.class)
public class CleanPermissionSDK23ActivityTest {

    private Intent start() {
        return new Intent(RuntimeEnvironment.getApplication(), CleanPermissionSDK23Activity.class)
                .putExtra(CleanPermissionSDK23Activity.KEY_PERMISSIONS, PermissionChecker.STORAGE_PERMISSIONS)
                .putExtra(CleanPermissionSDK23Activity.KEY_BUTTON_ID, 7);
    }

    @Test
    public void grantedPermissionsComeBackOkWithTheButtonAndTheList() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionChecker.STORAGE_PERMISSIONS);
        CleanPermissionSDK23Activity activity = Robolectric.buildActivity(CleanPermissionSDK23Activity.class, start()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(7, shadow.getResultIntent().getIntExtra(CleanPermissionSDK23Activity.KEY_BUTTON_ID, 0));
        assertEquals(Arrays.asList(PermissionChecker.STORAGE_PERMISSIONS),
                shadow.getResultIntent().getStringArrayListExtra(CleanPermissionSDK23Activity.KEY_PERMISSIONS));
    }

    @Test
    public void backWhileAskingCountsAsRefusal() {
        CleanPermissionSDK23Activity activity = Robolectric.buildActivity(CleanPermissionSDK23Activity.class, start()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.onBackPressed();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
        assertEquals(7, shadow.getResultIntent().getIntExtra(CleanPermissionSDK23Activity.KEY_BUTTON_ID, 0));
    }
}
