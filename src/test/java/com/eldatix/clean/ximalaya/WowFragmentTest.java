package com.eldatix.clean.ximalaya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.eldatix.clean.Views;
import com.eldatix.clean.Wait;
import com.eldatix.clean.activity.XimalayaActivity;
import com.eldatix.clean.ximalaya.reciver.XiMaPlayerReceiver;
import com.eldatix.clean.ximalaya.view.CategoriesDetailActivity;
import com.eldatix.clean.ximalaya.view.PlayListActivity;
import com.eldatix.clean.ximalaya.view.SongActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * The audio page: its categories come from the server, a category's albums, an album's track list, and a track plays
 * through the player; the player's control broadcast pauses it.
 */
@RunWith(RobolectricTestRunner.class)
public class WowFragmentTest {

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
    public void aCategorysAlbumThenItsTrackListPlays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the phone plays what it is given (8 minutes)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(480000, 0));
        Activity audio = Robolectric.buildActivity(XimalayaActivity.class).setup().get();
        tap(audio, "有声书");
        Activity category = start(app, CategoriesDetailActivity.class);
        tap(category, "三体");
        Activity album = start(app, PlayListActivity.class);
        tap(album, "三体 第1集");
        Activity song = start(app, SongActivity.class);

        XmPlayerManager player = XmPlayerManager.getInstance(app);
        android.app.NotificationManager notifications = app.getSystemService(android.app.NotificationManager.class);
        Wait.until(Duration.ofMillis(100), () -> player.isPlaying() && !shadowOf(notifications).getAllNotifications().isEmpty());
        assertTrue(player.isPlaying());
        assertEquals(20, player.getPlayList().size());
        assertEquals("三体 第1集", ((TextView) song.findViewById(com.eldatix.toutiao.R.id.tv_song_title)).getText().toString());
        // the player's notification, whose tap opens the playing screen
        android.app.Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(SongActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        // the control broadcast reaches the receiver the manifest names
        app.sendBroadcast(new Intent(XiMaPlayerReceiver.ACTION_PLAY_OR_PAUSE).setPackage(app.getPackageName()));
        Wait.until(Duration.ofMillis(100), () -> !player.isPlaying());
        assertFalse(player.isPlaying());

        // "next" on the notification, then a tap on it: the playing screen shows the track that plays
        app.sendBroadcast(new Intent(XiMaPlayerReceiver.ACTION_NEXT).setPackage(app.getPackageName()));
        Wait.until(Duration.ofMillis(100), () -> "三体 第2集".equals(((Track) player.getCurrSound()).getTrackTitle()));
        Activity reopened = Robolectric.buildActivity(SongActivity.class,
                shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent()).setup().get();
        assertEquals("三体 第2集", ((TextView) reopened.findViewById(com.eldatix.toutiao.R.id.tv_song_title)).getText().toString());
    }

    @Test
    @Config(qualifiers = "de")
    public void theDaysHotAlbumsShowWhereTheDecimalSeparatorIsAComma() throws Exception {
        Activity audio = Robolectric.buildActivity(XimalayaActivity.class).setup().get();
        ViewPager dayHot = Wait.until(Duration.ofMillis(100), () -> {
            ViewPager pager = audio.findViewById(com.eldatix.toutiao.R.id.vp_day_hot);
            return pager != null && pager.getAdapter() != null ? pager : null;
        });
        assertNotNull("the day's hot albums show", dayHot);
        assertTrue(dayHot.getAdapter().getCount() > 0);
    }

    /** Waits for the text to show, then taps it (or the clickable row holding it). */
    private static void tap(Activity activity, String text) throws Exception {
        View found = Wait.until(Duration.ofMillis(100), () -> Views.find(activity.getWindow().getDecorView(), text));
        assertNotNull(text, found);
        while (!found.hasOnClickListeners() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        Thread.sleep(600); // a user's pace: the app drops a second tap within 0.5 s of the wall clock
        found.performClick();
        idle();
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(50);
    }
}
