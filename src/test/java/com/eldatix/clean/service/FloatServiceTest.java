package com.eldatix.clean.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.eldatix.clean.Wait;
import com.eldatix.clean.activity.CleanBrowserActivity;
import com.eldatix.clean.activity.CleanWindowFloatActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.controler.FloatNewsController;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.server.StandInServer;
import com.eldatix.toutiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** The bubble switch in the float settings screen starts FloatService, which puts its bubble on the window manager. */
@RunWith(RobolectricTestRunner.class)
public class FloatServiceTest {

    @Test
    public void switchOnStartsTheBubble() {
        CleanWindowFloatActivity activity = Robolectric.buildActivity(CleanWindowFloatActivity.class).setup().get();
        activity.findViewById(R.id.setting_window_layout).performClick();
        assertTrue(PrefsCleanUtil.getInstance().getBoolean("float_setting", false));

        // The application's own start has started other services before; the switch's is the last.
        Intent started = null;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            started = next;
        }
        assertNotNull(started);
        assertEquals(FloatService.class.getName(), started.getComponent().getClassName());

        View bubble = bubbleOf(Robolectric.buildService(FloatService.class, started).create().get());
        assertTrue(bubble instanceof ImageView);
        assertEquals(View.VISIBLE, bubble.getVisibility());
    }

    /** With no floating item fetched, a tap on the bubble opens the main screen. */
    @Test
    public void tapWithNoItemOpensTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        View bubble = bubbleOf(Robolectric.buildService(FloatService.class).create().get());
        shadowOf(app).clearNextStartedActivities();

        assertTrue(bubble.performClick());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(FragmentViewPagerMainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(5, opened.getIntExtra("floatservice_intent_extra", 0));
        open(opened);
    }

    /**
     * The alive service's tick fetches the floating item (the server's newest news, a web link): the first tap opens
     * its page in the browser and marks it seen, the next tap opens the main screen.
     */
    @Test
    public void tapOpensTheFetchedItemOnceThenTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer server = StandInServer.start();
        server.pointTheAppHere();
        try {
            FloatNewsController.loadFloatNewsData("http://float.example/FloatingInformation/GetFloatingInformation?");
            Wait.until(() -> PrefsCleanUtil.getInstance().getString("float_news_cache", null));
            assertNotNull(PrefsCleanUtil.getInstance().getString("float_news_cache", null));

            View bubble = bubbleOf(Robolectric.buildService(FloatService.class).create().get());
            shadowOf(app).clearNextStartedActivities();

            assertTrue(bubble.performClick());
            Intent page = shadowOf(app).getNextStartedActivity();
            assertEquals(CleanBrowserActivity.class.getName(), page.getComponent().getClassName());
            String url = page.getStringExtra("webView");
            assertTrue(url, url.startsWith("http"));
            Activity browser = open(page);
            assertNotNull(browser.findViewById(R.id.webView));

            assertTrue(bubble.performClick());
            Intent main = shadowOf(app).getNextStartedActivity();
            assertEquals(FragmentViewPagerMainActivity.class.getName(), main.getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

    /** The bubble is the window whose root is the bubble view (the settings screen's own window may be there too). */
    private static View bubbleOf(FloatService service) {
        WindowManager windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
        View bubble = null;
        for (View view : views) {
            if (view.getId() == R.id.tv_float_view) {
                bubble = view;
            }
        }
        assertNotNull(bubble);
        return bubble;
    }

    private static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(activity.isDestroyed());
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
