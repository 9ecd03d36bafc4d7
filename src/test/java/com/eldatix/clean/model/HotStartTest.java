package com.eldatix.clean.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.eldatix.clean.activity.CleanFlashPageActivity;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23PersuadeActivity;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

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
 * The hot start: a user who declined the privacy screen and then agreed on the main screen's prompt leaves the app
 * with the home key; back within a minute the main screen is as it was, back after more than a minute the flash page
 * shows and then gives way to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HotStartTest {

    private Application app;

    @Test
    public void afterAMinuteInTheBackgroundTheFlashPageShows() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        ActivityController<? extends Activity> splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        splash.pause();
        ActivityController<? extends Activity> privacy = start(started().get(0));
        splash.stop();
        privacy.get().findViewById(R.id.privacy_disagree).performClick();
        pass(2);
        assertFalse(PrefsCleanUtil.getInstance().getBoolean(Constants.USER_AGREEMENT, false));
        privacy.pause();
        ActivityController<? extends Activity> main = start(started().get(0));
        privacy.stop().destroy();
        splash.destroy();
        Intent prompt = started().get(0);
        assertEquals(CleanPermissionSDK23PersuadeActivity.class.getName(), prompt.getComponent().getClassName());
        main.pause();
        ActivityController<? extends Activity> persuade = start(prompt);
        main.stop();
        pass(2);
        persuade.get().findViewById(R.id.privacy_agree).performClick();
        pass(2);
        assertTrue(persuade.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(persuade.get()).getResultCode());
        assertTrue(PrefsCleanUtil.getInstance().getBoolean(Constants.USER_AGREEMENT, false));
        persuade.pause();
        main.restart();
        shadowOf(main.get()).receiveResult(prompt, Activity.RESULT_OK, null);
        main.resume();
        persuade.stop().destroy();
        pass(2);
        started();

        inBackground(main, 0);
        assertTrue(started().isEmpty());

        inBackground(main, 70);
        List<Intent> back = started();
        assertEquals(1, back.size());
        assertEquals(CleanFlashPageActivity.class.getName(), back.get(0).getComponent().getClassName());
        main.pause();
        ActivityController<? extends Activity> flash = start(back.get(0));
        main.stop();
        pass(8);
        assertTrue(flash.get().isFinishing());
    }

    /**
     * The user presses home (the activity pauses and the system says why), stays away and comes back. The app reads
     * the wall clock for how long: the time it noted at the home key is set back by that much, as it would stand then.
     */
    private void inBackground(ActivityController<? extends Activity> activity, int seconds) throws Exception {
        activity.pause();
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        activity.stop();
        pass(6);
        PrefsCleanUtil.getInstance().putLong("isHomeTime", PrefsCleanUtil.getInstance().getLong("isHomeTime") - seconds * 1000L);
        activity.restart().resume();
        pass(2);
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

    private static ActivityController<? extends Activity> start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }
}
