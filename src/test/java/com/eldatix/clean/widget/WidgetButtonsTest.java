package com.eldatix.clean.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.eldatix.clean.Wait;
import com.eldatix.clean.activity.CleanAntivirusActivity;
import com.eldatix.clean.activity.CleanWidgetSplashActivity;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.activity.CleaningToolBoxActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.activity.MemoryCleanedActivity;
import com.eldatix.clean.discover.CleanNovelFragment;
import com.eldatix.clean.discover.DiscoverFragment;
import com.eldatix.clean.fragment.CleanHotNewsFragment;
import com.eldatix.clean.util.CleanGarbageBackScanUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.widget.style.CleanStyleOneWidget;
import com.eldatix.toutiao.R;

import com.eldatix.toutiao.wxapi.CleanAliveService;
import com.seldeno.next.bean.HotSearchBean;
import com.seldeno.next.broadcast.SearchWidgetProvider;
import com.seldeno.next.guide.ui.SexChooseActivity;
import com.seldeno.next.ui.HomeActivity;
import com.seldeno.next.search.searcher.ui.SearchBarActivity;
import com.seldeno.next.service.SearchWidgetService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;

/**
 * The desktop widgets as the launcher host drives them: the host binds a widget id and delivers APPWIDGET_UPDATE to
 * the provider, shows the views the provider hands back, and a tap sends the button's pending intent. Every button
 * opens CleanWidgetSplashActivity, which (no ad) goes on to the screen its clean_content names.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetButtonsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // The privacy agreement was given on the first start.
        PrefsCleanUtil.getInstance().putBoolean("user_agreement", true);
        shadowOf(app).clearNextStartedActivities();
    }

    @Test
    public void memoryButtonShowsTheUsedPercentAndLeadsToTheMemoryClean() throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4000L * 1024 * 1024;
        memory.availMem = 1000L * 1024 * 1024;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

        View widget = place(new CleanStyleOneWidget());
        assertEquals("75", ((TextView) widget.findViewById(R.id.widget_fast_size)).getText().toString());

        Intent target = throughSplash(tap(widget, R.id.fast_layout), "clean_content_memoryClean");
        assertEquals(CleaningGarbageActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("startCleanMemory", target.getStringExtra("clean_action"));
        Activity cleaning = open(target);
        assertEquals(MemoryCleanedActivity.class.getName(), nextStarted(cleaning).getComponent().getClassName());
    }

    @Test
    public void junkButtonCleansTheJunkItShows() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/old_game.apk");
        apk.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(apk, "rw")) {
            out.setLength(512000);
        }
        // the running alive service checks the phone's junk once its minute ticks reach the check's time
        PrefsCleanUtil.getInstance().putLong("clean_first_open_app", System.currentTimeMillis());
        Robolectric.buildService(CleanAliveService.class).create();
        for (int minute = 0; minute <= Constants.TIME_TO_CHECK_GARBAGE; minute++) {
            app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        }
        Wait.until(() -> CleanGarbageBackScanUtil.getInstance().getTotalSize() > 0);
        View widget = place(new CleanStyleOneWidget());
        assertEquals("500", ((TextView) widget.findViewById(R.id.tv_opt_count)).getText().toString());

        Intent target = throughSplash(tap(widget, R.id.opt_layout), "clean_content_garbageClean");
        assertEquals(CleaningGarbageActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("scanAndClean", target.getStringExtra("clean_action"));
        Activity cleaning = open(target);
        Intent result = nextStarted(cleaning);
        assertEquals(MemoryCleanedActivity.class.getName(), result.getComponent().getClassName());
        for (int i = 0; i < 40 && apk.exists(); i++) {
            Thread.sleep(50);
        }
        assertFalse(apk.exists());
        Activity page = Robolectric.buildActivity(MemoryCleanedActivity.class, result).setup().get();
        assertEquals("成功释放500.00KB垃圾！", ((TextView) page.findViewById(R.id.tv_cleaned)).getText().toString());
    }

    @Test
    public void antivirusButtonOpensTheAntivirus() throws Exception {
        View widget = place(new CleanStyleOneWidget());

        Intent target = throughSplash(tap(widget, R.id.pic_layout), "clean_content_antivirus");
        assertEquals(CleanAntivirusActivity.class.getName(), target.getComponent().getClassName());
        open(target);
    }

    @Test
    public void toolBoxWidgetOpensTheToolBoxWithItsTools() throws Exception {
        View widget = place(new CleanToolBoxWidget());

        Intent target = throughSplash(tap(widget, R.id.iv_widget_img), "clean_content_tool_box");
        assertEquals(CleaningToolBoxActivity.class.getName(), target.getComponent().getClassName());
        Activity toolBox = open(target);
        RecyclerView list = toolBox.findViewById(R.id.tool_box_recycler_view);
        assertTrue(list.getAdapter().getItemCount() >= 5);
        assertTrue(list.getHeight() > 0);
        assertTrue(list.getChildCount() > 0);
    }

    @Test
    public void hotNewsWidgetOpensTheNewsTab() throws Exception {
        // The news switch as the server's switch list stored it.
        PrefsCleanUtil.getInstance().putBoolean(Constants.CLEAN_WEBVIEW_NEWS_SWITCH, true);
        View widget = place(new CleanHotNewWidget());

        Intent target = throughSplash(tap(widget, R.id.iv_widget_img), "clean_content_hotnew");
        assertEquals(FragmentViewPagerMainActivity.class.getName(), target.getComponent().getClassName());
        FragmentViewPagerMainActivity main = (FragmentViewPagerMainActivity) open(target);
        assertTrue(currentPage(main) instanceof CleanHotNewsFragment);
    }

    @Test
    public void novelWidgetOpensTheDiscoverTabOnItsNovels() throws Exception {
        // The discover tab switch stored on (its novel switch is on by default).
        PrefsCleanUtil.getInstance().putBoolean(Constants.CLEAN_DISCOVER_TAB_SWITCH, true);
        View widget = place(new CleanNovelWidget());

        Intent target = throughSplash(tap(widget, R.id.iv_widget_img), "clean_content_novel");
        assertEquals(FragmentViewPagerMainActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("免费小说", target.getStringExtra("clean_function"));
        FragmentViewPagerMainActivity main = (FragmentViewPagerMainActivity) open(target);
        assertTrue(currentPage(main) instanceof DiscoverFragment);
        DiscoverFragment discover = (DiscoverFragment) currentPage(main);
        boolean novelShown = false;
        for (Fragment page : discover.getChildFragmentManager().getFragments()) {
            novelShown |= page instanceof CleanNovelFragment && page.isVisible() && page.getUserVisibleHint();
        }
        assertTrue(novelShown);
    }

    @Test
    public void withoutStoragePermissionEveryButtonOpensTheMainScreen() throws Exception {
        shadowOf(app).denyPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View widget = place(new CleanStyleOneWidget());

        Intent target = throughSplash(tap(widget, R.id.opt_layout), "clean_content_garbageClean");
        assertEquals(FragmentViewPagerMainActivity.class.getName(), target.getComponent().getClassName());
    }

    /**
     * The search widget: its service rotates the hot words the search page loaded, the widget shows one; a tap
     * opens the channel guide until the user has skipped it, then the search with that word.
     */
    @Test
    public void searchWidgetShowsAHotWordAndOpensTheSearchWithItOnceTheGuideIsSkipped() throws Exception {
        SearchWidgetProvider provider = new SearchWidgetProvider();
        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
        // the application's own start has asked for other services before
        Intent service = null;
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            service = next;
        }
        assertEquals(SearchWidgetService.class.getName(), service.getComponent().getClassName());
        int id = bind(provider); // the host's update follows the enabling at once, before the service runs
        ServiceController<SearchWidgetService> running = Robolectric.buildService(SearchWidgetService.class, service).create();
        try {
            // what the search page broadcasts after loading the server's hot words
            app.sendBroadcast(new Intent("com.seldeno.next.broadcast.DATA_CHANGED")
                    .putExtra("Hot_Search_String", "[{\"Title\":\"天气预报\",\"Type\":1,\"Url\":\"\"},{\"Title\":\"高铁时刻\",\"Type\":1,\"Url\":\"\"}]"));
            // the service turns to a new word every 5 s
            assertNotNull(Wait.until(() -> {
                View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
                String shown = widget == null ? "" : ((TextView) widget.findViewById(com.seldeno.next.R.id.tv_search_widget_content)).getText().toString();
                return shown.equals("天气预报") || shown.equals("高铁时刻") ? shown : null;
            }));

            // before the channel guide was done, the tap opens it; the user skips both of its pages
            Intent guide = tap(shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id), com.seldeno.next.R.id.ll_widget_container);
            assertEquals(SexChooseActivity.class.getName(), guide.getComponent().getClassName());
            Activity sex = open(guide);
            assertTrue(sex.findViewById(com.seldeno.next.R.id.bt_choose_sex_skip).performClick());
            Activity channels = open(nextStarted(sex));
            assertTrue(channels.findViewById(com.seldeno.next.R.id.tv_choose_channel_skip).performClick());
            assertEquals(HomeActivity.class.getName(), nextStarted(channels).getComponent().getClassName());
            // the service's next word (every 5 s) redraws the widget with the search as its target
            Intent search = guide;
            for (int i = 0; i < 30 && !SearchBarActivity.class.getName().equals(search.getComponent().getClassName()); i++) {
                Thread.sleep(500);
                shadowOf(Looper.getMainLooper()).idle();
                search = tap(shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id), com.seldeno.next.R.id.ll_widget_container);
            }
            assertEquals(SearchBarActivity.class.getName(), search.getComponent().getClassName());
            assertEquals(4386, search.getIntExtra("widgetFlag", 0));
            String word = ((HotSearchBean) search.getSerializableExtra("searchBeanFromWidget")).getTitle();
            assertTrue(word, word.equals("天气预报") || word.equals("高铁时刻"));
            open(search);
        } finally {
            running.destroy();
        }
    }

    /** The service's first word can come before the host has placed any search widget; a later widget still shows words. */
    @Test
    public void searchWordBeforeAnyWidgetIsPlacedLeavesTheProviderWorking() {
        SearchWidgetProvider provider = new SearchWidgetProvider();
        HotSearchBean word = new HotSearchBean();
        word.setTitle("天气预报");
        Intent update = new Intent("com.seldeno.next.broadcast.UPDATE_ALL").putExtra("searchWordForService", word);
        provider.onReceive(app, update);

        int id = bind(provider);
        provider.onReceive(app, update);
        View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
        assertEquals("天气预报", ((TextView) widget.findViewById(com.seldeno.next.R.id.tv_search_widget_content)).getText().toString());
    }

    /** The host binds an id for the provider and delivers APPWIDGET_UPDATE to it; returns the views it shows. */
    private View place(AppWidgetProvider provider) {
        View view = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(bind(provider));
        assertNotNull(view);
        return view;
    }

    private int bind(AppWidgetProvider provider) {
        ComponentName component = new ComponentName(app, provider.getClass());
        int id = 1;
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(id, component);
        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(component)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        shadowOf(Looper.getMainLooper()).idle();
        return id;
    }

    /** A tap on the widget's button: its pending intent starts an activity. */
    private Intent tap(View widget, int button) {
        assertTrue(widget.findViewById(button).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        Intent tapped = shadowOf(app).getNextStartedActivity();
        assertNotNull(tapped);
        return tapped;
    }

    /** The tapped intent reaches CleanWidgetSplashActivity, which names the next screen. */
    private Intent throughSplash(Intent tapped, String content) throws Exception {
        if (tapped.getComponent() == null) {
            ResolveInfo resolved = app.getPackageManager().resolveActivity(tapped, 0);
            assertNotNull(resolved);
            tapped.setComponent(new ComponentName(app, resolved.activityInfo.name));
        }
        assertEquals(CleanWidgetSplashActivity.class.getName(), tapped.getComponent().getClassName());
        assertEquals(content, tapped.getStringExtra("clean_content"));
        Activity splash = Robolectric.buildActivity(CleanWidgetSplashActivity.class, tapped).setup().get();
        Intent next = nextStarted(splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());
        return next;
    }

    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isDestroyed());
        return activity;
    }

    private static Intent nextStarted(Activity from) throws Exception {
        Intent next = Wait.until(Duration.ofMillis(500), () -> shadowOf(from).getNextStartedActivity());
        assertNotNull(next);
        return next;
    }

    private static Object currentPage(FragmentViewPagerMainActivity main) {
        ViewPager pager = main.findViewById(R.id.packpage_vPager);
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }
}
