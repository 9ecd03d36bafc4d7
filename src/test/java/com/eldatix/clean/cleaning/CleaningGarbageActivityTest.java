package com.eldatix.clean.cleaning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.eldatix.clean.Views;
import com.eldatix.clean.Wait;
import com.eldatix.clean.activity.CleanBrowserActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.ad.VideoUnlockManager;
import com.eldatix.clean.ad.bean.CleanVideoUnlockTriggerBean;
import com.eldatix.clean.cleandone.activity.CleanFinishDoneNewsListActivity;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.server.StandInServer;
import com.eldatix.toutiao.R;
import com.seldeno.next.bean.CleanVideoUnlockSwitchConfig;
import com.seldeno.next.common.commonutils.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The junk-clean animation ends in the finish page, handing on what was cleaned, and closes itself; the finish page shows it
 * and lists the server's news, a tap opening the news page; the unlock dialog of its locked super clean, closed, stops its
 * shimmer. A speed-up done again within a minute opens the older finish page,
 * which lists them too.
 */
@RunWith(RobolectricTestRunner.class)
public class CleaningGarbageActivityTest {

    @Test
    public void animationEndsInTheFinishPageShowingTheCleanedSize() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer server = StandInServer.start();
        server.pointTheAppHere();
        try {
            long size = 1454080L;
            Intent intent = new Intent(app, CleaningGarbageActivity.class)
                    .putExtra("clean_content", "clean_content_garbageClean")
                    .putExtra("clean_comefrom", "clean_comefrom_main")
                    .putExtra("garbageSize", size);
            CleaningGarbageActivity activity = Robolectric.buildActivity(CleaningGarbageActivity.class, intent).setup().get();

            Intent next = Wait.until(Duration.ofMillis(500), () -> shadowOf(activity).getNextStartedActivity());
            assertNotNull(next);
            assertEquals(CleanFinishDoneNewsListActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("clean_content_garbageClean", next.getStringExtra("clean_content"));
            assertEquals(size, next.getLongExtra("garbageSize", 0));

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertTrue(activity.isFinishing());

            // the finish page opens and resumes (no ad is configured: the stand-in answers no ad)
            CleanFinishDoneNewsListActivity finish = Robolectric.buildActivity(CleanFinishDoneNewsListActivity.class, next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            String shown = ((TextView) finish.findViewById(R.id.clean_finish_garbage_tv)).getText().toString();
            assertTrue(shown, shown.contains("1.39MB"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void finishPageListsTheServersNewsAndATapOpensItsPage() throws Exception {
        StandInServer server = StandInServer.start();
        server.pointTheAppHere();
        try {
            // what the animation hands on (above)
            Intent done = new Intent(RuntimeEnvironment.getApplication(), CleanFinishDoneNewsListActivity.class)
                    .putExtra("clean_content", "clean_content_garbageClean").putExtra("clean_comefrom", "clean_comefrom_main")
                    .putExtra("garbageSize", 1454080L);
            CleanFinishDoneNewsListActivity finish = Robolectric.buildActivity(CleanFinishDoneNewsListActivity.class, done).setup().get();
            View title = Wait.until(Duration.ofMillis(100), () -> Views.find(finish.getWindow().getDecorView(), "本周手机清理小窍门"));
            assertNotNull(title);
            assertNotNull(Views.find(finish.getWindow().getDecorView(), "城市马拉松吸引创纪录人潮"));

            ((View) title.getParent()).performClick();
            Intent page = shadowOf(finish).getNextStartedActivity();
            assertEquals(CleanBrowserActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("http://news.appserver.example/n1.html", page.getStringExtra("webView"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void theUnlockDialogOfTheLockedSuperCleanStopsItsShimmerWhenClosed() throws Exception {
        StandInServer server = StandInServer.start();
        server.pointTheAppHere();
        try {
            // the finish page offers the super clean, locked behind the unlock dialog
            CleanVideoUnlockSwitchConfig.VideoUnlockSwitch offered = new CleanVideoUnlockSwitchConfig.VideoUnlockSwitch();
            offered.setFinish_junk(1);
            PrefsUtil.getInstance().putObject("clean_video_lock_switch_config", offered);
            CleanVideoUnlockTriggerBean lock = VideoUnlockManager.getInstance().getCleanVideoUnlockTriggerBean("finish_junk");
            lock.setVideoLocked(true);
            lock.setOpenDialog(true);
            VideoUnlockManager.getInstance().saveTriggerBean("finish_junk", lock);
            Intent done = new Intent(RuntimeEnvironment.getApplication(), CleanFinishDoneNewsListActivity.class)
                    .putExtra("clean_content", "clean_content_garbageClean").putExtra("clean_comefrom", "clean_comefrom_main")
                    .putExtra("garbageSize", 1454080L);
            CleanFinishDoneNewsListActivity finish = Robolectric.buildActivity(CleanFinishDoneNewsListActivity.class, done).setup().get();
            List<View> superClean = new ArrayList<>();
            Wait.until(Duration.ofMillis(100), () -> {
                Views.find(finish.getWindow().getDecorView(), R.id.ll_super_speed, superClean);
                return !superClean.isEmpty();
            });

            superClean.get(0).performClick();
            Dialog unlock = ShadowDialog.getLatestDialog();
            View shimmer = unlock.findViewById(R.id.cl_confirm);
            unlock.findViewById(R.id.fl_btn_close).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(unlock.isShowing());
            assertNull("the closed dialog's shimmer still runs", ReflectionHelpers.getField(shimmer, "animator"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void speedUpAgainWithinAMinuteOpensTheOlderFinishPageListingTheServersNews() throws Exception {
        StandInServer server = StandInServer.start();
        server.pointTheAppHere();
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
            // the server's finish-page news switch, as the app stores it
            PrefsCleanUtil.getInstance().putBoolean("clean_finishdone_news_switch", true);
            FragmentViewPagerMainActivity main = Robolectric.buildActivity(FragmentViewPagerMainActivity.class,
                    new Intent(app, FragmentViewPagerMainActivity.class).putExtra("clean_comefrom", "CleanSplashActivity")).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            main.findViewById(R.id.rl_item_main_content_accelerate).performClick();
            assertEquals(com.eldatix.clean.activity.CleaningGarbageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            Thread.sleep(600);
            main.findViewById(R.id.rl_item_main_content_accelerate).performClick();
            Intent again = shadowOf(main).getNextStartedActivity();
            assertEquals(com.eldatix.clean.cleandone.CleanFinishDoneNewsListActivity.class.getName(), again.getComponent().getClassName());

            com.eldatix.clean.cleandone.CleanFinishDoneNewsListActivity finish = Robolectric.buildActivity(
                    com.eldatix.clean.cleandone.CleanFinishDoneNewsListActivity.class, again).setup().get();
            View title = Wait.until(Duration.ofMillis(100), () -> Views.find(finish.getWindow().getDecorView(), "城市马拉松吸引创纪录人潮"));
            assertNotNull(title);
            assertNotNull(Views.find(finish.getWindow().getDecorView(), "本周手机清理小窍门"));
            ((View) title.getParent()).performClick();
            Intent page = shadowOf(finish).getNextStartedActivity();
            assertEquals(CleanBrowserActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("http://news.appserver.example/n2.html", page.getStringExtra("webView"));
        } finally {
            server.stop();
        }
    }
}
