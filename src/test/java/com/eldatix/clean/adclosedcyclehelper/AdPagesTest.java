package com.eldatix.clean.adclosedcyclehelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.eldatix.clean.Wait;
import com.eldatix.clean.activity.CleanInterstitialActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.activity.UninstallADActivity;
import com.eldatix.clean.ad.view.FullVideoAdActivity;
import com.eldatix.clean.ad.view.TtFullVideoAdActivity;
import com.eldatix.clean.cleandone.activity.CleanFinishDoneNewsListActivity;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.server.StandInServer;
import com.eldatix.toutiao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The ad pages, started with the extras their callers put, while the ad services answer 'no ad' (the stand-in
 * server): each goes on to the screen after it or closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPagesTest {

    private Application app;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        PrefsCleanUtil.getInstance().putBoolean("user_agreement", true);
        server = StandInServer.start();
        server.pointTheAppHere();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Leaving a finish page: the back-ad pages go on to the main screen and close. */
    @Test
    public void backPagesGoOnToTheMainScreen() throws Exception {
        // CleanAdPageJumpIntentUtil.cleanFinishJumpBackPage
        Activity back = run(CleanBackPageActivity.class, fromFinish().putExtra("clean_to_where", "jump2main")
                .putExtra("clean_action", "clean_lafinish_back_ad").putExtra("clean_short_video_ad_key", false));
        assertTrue(back.isFinishing());
        assertEquals(FragmentViewPagerMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // cleandone.HurryFinishDoneActivity
        Activity hurryBack = run(com.eldatix.clean.activity.CleanBackPageActivity.class, fromFinish().putExtra("garbageSize", 100L));
        assertTrue(hurryBack.isFinishing());
        assertEquals(FragmentViewPagerMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The splash-style back ad, leaving to the main screen or to the finish page, closes. */
    @Test
    public void backSplashCloses() throws Exception {
        for (String toWhere : new String[] {"jump2main", "jump2finish"}) {
            Activity splash = run(CleanBackSplashActivity.class, fromFinish().putExtra("clean_to_where", toWhere)
                    .putExtra("clean_action", "clean_lafinish_back_ad").putExtra("is_start_by_finish", true));
            assertTrue(toWhere, splash.isFinishing());
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    /** After the clean animation: the insert page and the template interstitial close. */
    @Test
    public void insertAndInterstitialPagesClose() throws Exception {
        // CleanAdPageJumpIntentUtil.jumpWhichTypeInsertActivity
        assertTrue(run(CleanInsertPageActivity.class, fromFinish().putExtra("clean_adcode", "clean_lafinish_animation_cpad")).isFinishing());
        assertTrue(run(CleanInterstitialActivity.class, fromFinish().putExtra("clean_action", "clean_lafinish_animation_cpad")
                .putExtra("clean_to_where", "jump2finish")).isFinishing());
    }

    /** In the older mode's large text, the insert page with no ad closes all the same. */
    @Test
    public void insertPageClosesInOlderModeToo() throws Exception {
        PrefsCleanUtil.getInstance().setUiModeNeeded(true);
        PrefsCleanUtil.getInstance().setUiModeDisplay(true);
        PrefsCleanUtil.getInstance().setUiModeOlder(true);
        assertTrue(run(CleanInsertPageActivity.class, fromFinish().putExtra("clean_adcode", "clean_lafinish_animation_cpad")).isFinishing());
    }

    /** The full-screen video after the animation hands over to its SDK's page, which gives up waiting and goes on to the finish page with the size cleaned. */
    @Test
    public void fullVideoGoesOnToTheFinishPage() throws Exception {
        Intent video = fromFinish().putExtra("key_is_common_ttfull_videoad", false).putExtra("key_for_full_ad_code", "clean_lafinish_video_ad")
                .putExtra("clean_to_where", "jump2finish").putExtra("key_is_back_ad", false).putExtra("garbageSize", 1454080L);
        assertTrue(run(FullVideoAdActivity.class, video).isFinishing());
        Intent sdkPage = shadowOf(app).getNextStartedActivity();
        assertEquals(TtFullVideoAdActivity.class.getName(), sdkPage.getComponent().getClassName());

        assertTrue(run(TtFullVideoAdActivity.class, sdkPage).isFinishing());
        Intent finish = shadowOf(app).getNextStartedActivity();
        assertEquals(CleanFinishDoneNewsListActivity.class.getName(), finish.getComponent().getClassName());
        assertEquals("clean_content_garbageClean", finish.getStringExtra("clean_content"));
        assertEquals(1454080L, finish.getLongExtra("garbageSize", 0));
    }

    /** The half-screen finish page's 返回 leaves it as its 完成 does: on to the main screen. */
    @Test
    public void halfScreenFinishPageBackLeavesIt() throws Exception {
        shadowOf(app).clearNextStartedActivities();
        Activity page = Robolectric.buildActivity(CleanHalfScreenBannerCPCActivity.class, fromFinish()).setup().visible().get();
        TextView back = (TextView) page.findViewById(R.id.rl_back);
        assertEquals("返回", back.getText().toString());
        assertTrue(back.isShown() && back.performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertEquals(FragmentViewPagerMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The ad after an app's uninstall (AppStateReceiver) closes. */
    @Test
    public void uninstallAdCloses() throws Exception {
        assertTrue(run(UninstallADActivity.class, new Intent()).isFinishing());
    }

    private static Intent fromFinish() {
        return new Intent().putExtra("clean_content", "clean_content_garbageClean").putExtra("clean_comefrom", "clean_comefrom_main");
    }

    /** Starts the page and lets time pass until it closes (the video page's wait runs on real time). */
    private Activity run(Class<? extends Activity> type, Intent intent) throws Exception {
        shadowOf(app).clearNextStartedActivities();
        Activity page = Robolectric.buildActivity(type, intent).setup().get();
        Wait.until(Duration.ofMillis(60), page::isFinishing);
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }
}
