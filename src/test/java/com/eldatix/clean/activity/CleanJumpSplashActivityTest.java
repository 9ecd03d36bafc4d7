package com.eldatix.clean.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.eldatix.clean.Wait;
import com.eldatix.clean.fragment.CleanHotNewsFragment;
import com.eldatix.clean.fragment.CleanMineFragmentNew;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.PushReceiveUtil;
import com.eldatix.toutiao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * A tapped function push: the push click activity hands the message (its "extra" object) to PushReceiveUtil, which
 * opens CleanJumpSplashActivity as a push entry; with no splash ad the splash goes on to the screen the push names.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanJumpSplashActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        PrefsCleanUtil.getInstance().putBoolean("user_agreement", true);
    }

    @Test
    public void junkPushOpensTheJunkCleanWithThePushedSize() throws Exception {
        Intent junk = push("{\"activity\":\"CleaningGarbageActivity\",\"clean_content\":\"clean_content_garbageClean\",\"garbageSize\":100}");
        assertEquals(CleaningGarbageActivity.class.getName(), junk.getComponent().getClassName());
        assertEquals("scanAndClean", junk.getStringExtra("clean_action"));
        // the pushed size in MB, plus up to 49 MB
        long size = junk.getLongExtra("garbageSize", 0);
        assertTrue(size >= 100L << 20 && size < 150L << 20);
        open(junk);
    }

    @Test
    public void memoryPushOpensTheMemoryClean() throws Exception {
        Intent memory = push("{\"activity\":\"CleaningGarbageActivity\",\"clean_content\":\"clean_content_memoryClean\",\"garbageSize\":100}");
        assertEquals(CleaningGarbageActivity.class.getName(), memory.getComponent().getClassName());
        assertEquals("startCleanMemory", memory.getStringExtra("clean_action"));
        open(memory);
    }

    @Test
    public void weChatPushOpensTheWeChatClean() throws Exception {
        Intent weChat = push("{\"activity\":\"CleaningGarbageActivity\",\"clean_content\":\"clean_content_wxClean\",\"garbageSize\":100}");
        assertEquals(CleaningGarbageActivity.class.getName(), weChat.getComponent().getClassName());
        assertEquals("clean_content_wxClean", weChat.getStringExtra("clean_content"));
        assertEquals("notifyWxClean", weChat.getStringExtra("clean_action"));
        open(weChat);
    }

    @Test
    public void newsPushOpensTheNewsTab() throws Exception {
        PrefsCleanUtil.getInstance().putBoolean(Constants.CLEAN_WEBVIEW_NEWS_SWITCH, true);
        Intent news = push("{\"activity\":\"FragmentViewPagerMainActivity\",\"clean_content\":\"toMsg\"}");
        assertEquals(FragmentViewPagerMainActivity.class.getName(), news.getComponent().getClassName());
        Activity main = open(news);
        ViewPager pager = main.findViewById(R.id.packpage_vPager);
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem())
                instanceof CleanHotNewsFragment);
    }

    @Test
    public void minePushOpensTheMineTab() throws Exception {
        Intent mine = push("{\"activity\":\"FragmentViewPagerMainActivity\",\"clean_content\":\"toMe\"}");
        assertEquals(FragmentViewPagerMainActivity.class.getName(), mine.getComponent().getClassName());
        Activity main = open(mine);
        ViewPager pager = main.findViewById(R.id.packpage_vPager);
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem())
                instanceof CleanMineFragmentNew);
    }

    @Test
    public void urlPushOpensThePageInTheBrowser() throws Exception {
        Intent page = push("{\"activity\":\"PushReceiveActivity\",\"url\":\"http://news.example/story/1.html\"}");
        assertEquals(CleanBrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://news.example/story/1.html", page.getStringExtra("webView"));
        open(page);
    }

    @Test
    public void browserPushOpensThePageInTheBrowser() throws Exception {
        Intent page = push("{\"activity\":\"CleanBrowserActivity\",\"url\":\"http://news.example/story/2.html\"}");
        assertNotNull(page.getComponent());
        assertEquals(CleanBrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://news.example/story/2.html", page.getStringExtra("webView"));
        open(page);
    }

    /** The ad-wending link goes to CleanAgencyActivity, which (no ad) closes. */
    @Test
    public void adPagePushClosesWithNoAd() throws Exception {
        Intent agency = push("{\"activity\":\"PushReceiveActivity\",\"url\":\"http://ad.example/CleanAdwendingActivity\"}");
        assertEquals(CleanAgencyActivity.class.getName(), agency.getComponent().getClassName());
        assertEquals("jump2Adwending", agency.getStringExtra("clean_action"));
        Activity closed = Robolectric.buildActivity(CleanAgencyActivity.class, agency).create().get();
        assertTrue(closed.isFinishing());
    }

    @Test
    public void pushWithoutExtraClosesTheSplash() throws Exception {
        Activity splash = splashFor("{\"body\":{\"title\":\"t\"}}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    /** The push message with this "extra" object is tapped; returns the screen the splash goes on to. */
    private Intent push(String extra) throws Exception {
        Activity splash = splashFor("{\"extra\":" + extra + "}");
        Intent next = Wait.until(Duration.ofMillis(500), () -> shadowOf(splash).getNextStartedActivity());
        assertNotNull(next);
        assertTrue(splash.isFinishing());
        return next;
    }

    private Activity splashFor(String message) {
        Activity clicked = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(app).clearNextStartedActivities();
        new PushReceiveUtil().doUmengManufacturerPushReceive(clicked, new Intent().putExtra("body", message));
        Intent entry = shadowOf(clicked).getNextStartedActivity();
        assertEquals(CleanJumpSplashActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals(CleanJumpSplashActivity.ENTER_TYPE_PUSH, entry.getIntExtra("clean_enter_type", 0));
        return Robolectric.buildActivity(CleanJumpSplashActivity.class, entry).setup().get();
    }

    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isDestroyed());
        return activity;
    }
}
