package com.eldatix.clean.sdk23permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.eldatix.clean.activity.CleanAppApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Arrays;

/** The permission screen the splash opens hands its result back to the page that started it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CleanPermissionSDK23ActivityTest {

    @Before
    public void setUp() throws Exception {
        Field instance = CleanAppApplication.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, RuntimeEnvironment.getApplication());
        com.seldeno.next.common.baseapp.BaseApplication.initApplication(RuntimeEnvironment.getApplication());
    }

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
