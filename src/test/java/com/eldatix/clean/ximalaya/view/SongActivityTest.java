package com.eldatix.clean.ximalaya.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldatix.clean.activity.XimalayaActivity;
import com.eldatix.clean.ximalaya.reciver.XiMaPlayerReceiver;
import com.eldatix.server.StandInServer;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;


/**
 * The player's screen opened from its notification after the notification's "next": it shows the track that plays.
 */
@RunWith(RobolectricTestRunner.class)
public class SongActivityTest {

    private static StandInServer server;

    @BeforeClass
    public static void beforeTheApp() throws Exception {
        server = StandInServer.start();
        server.pointTheAppHere();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void theNotificationAfterNextShowsThePlayingTrack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(480000, 0));
        Activity audio = Robolectric.buildActivity(XimalayaActivity.class).setup().get();
        tap(audio, "有声书");
        tap(start(app, CategoriesDetailActivity.class), "三体");
        tap(start(app, PlayListActivity.class), "三体 第1集");
        start(app, SongActivity.class);
        XmPlayerManager player = XmPlayerManager.getInstance(app);
        for (int i = 0; i < 100 && !player.isPlaying(); i++) {
            idle();
        }
        assertTrue(player.isPlaying());

        // "next" on the notification, then a tap on it
        app.sendBroadcast(new Intent(XiMaPlayerReceiver.ACTION_NEXT).setPackage(app.getPackageName()));
        idle();
        assertEquals("三体 第2集", ((Track) player.getCurrSound()).getTrackTitle());
        android.app.Notification shown = shadowOf(app.getSystemService(android.app.NotificationManager.class)).getAllNotifications().get(0);
        Activity song = Robolectric.buildActivity(SongActivity.class, shadowOf(shown.contentIntent).getSavedIntent()).setup().get();
        assertEquals("三体 第2集", ((TextView) song.findViewById(com.eldatix.toutiao.R.id.tv_song_title)).getText().toString());
    }

    /** Waits for the text to show, then taps it (or the clickable row holding it). */
    private static void tap(Activity activity, String text) throws Exception {
        View found = null;
        for (int i = 0; i < 100 && found == null; i++) {
            idle();
            found = find(activity.getWindow().getDecorView(), text);
        }
        assertNotNull(text, found);
        while (!found.hasOnClickListeners() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        Thread.sleep(600); // a user's pace: the app drops a second tap within 0.5 s of the wall clock
        found.performClick();
        idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Starts the activity the app asked for last, as the system does. */
    private static Activity start(Application app, Class<? extends Activity> expected) {
        Intent intent = null;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            intent = next;
        }
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Lets the answers arrive and the screen lay out (its frames). */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        Thread.sleep(50);
    }
}
