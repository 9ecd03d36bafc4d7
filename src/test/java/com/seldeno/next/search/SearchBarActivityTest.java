package com.seldeno.next.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eldatix.clean.Views;
import com.eldatix.clean.Wait;
import com.eldatix.server.StandInServer;
import com.seldeno.next.R;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.search.searcher.server.engine.config.EngineRegistry;
import com.seldeno.next.search.searcher.ui.SearchBarActivity;
import com.seldeno.next.search.web.ui.WebSearchActivity;
import com.seldeno.next.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A typed search opens the web page of the engine's search for it and is kept in the history; the engines
 * and the offline suggestions come from the server; an empty search goes back to the news home.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchBarActivityTest {

    private static void offline() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static void collectTexts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Types the words and waits until the suggestions list shows the one expected; returns what it shows. */
    private static List<String> suggestions(SearchBarActivity activity, String typed, final String expected) throws Exception {
        ((EditText) activity.findViewById(R.id.search_using_edittext)).setText(typed);
        final View list = activity.findViewById(R.id.search_detail_recycler);
        final List<String> shown = new ArrayList<>();
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            shown.clear();
            collectTexts(list, shown);
            return shown.contains(expected);
        });
        return shown;
    }

    @Test
    public void typedSearchOpensTheEnginePageAndIsKeptInTheHistory() {
        offline();

        SearchBarActivity activity = Robolectric.buildActivity(SearchBarActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = activity.findViewById(R.id.search_using_edittext);
        input.setText("weather");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WebSearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("weather", next.getStringExtra("searchWord"));
        assertTrue(next.getStringExtra("webUrl"), next.getStringExtra("webUrl").endsWith("weather"));
        assertTrue(PrefsUtil.getInstance().getString("search_history_list", "").contains("weather"));
    }

    @Test
    public void aPhraseWithSpacesAmpersandAndHashIsSearchedWhole() {
        offline();
        SearchBarActivity activity = Robolectric.buildActivity(SearchBarActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.search_using_edittext);
        input.setText("rice & beans #2");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(next.getStringExtra("webUrl"), next.getStringExtra("webUrl").endsWith("=rice%20%26%20beans%20%232"));
        assertEquals("rice & beans #2", next.getStringExtra("searchWord"));
    }

    @Test
    public void theServersEngineSearchesTheWordAndItsSuggestionsMatchOnlineAndOffline() throws Exception {
        StandInServer server = StandInServer.start();
        server.pointTheAppHere();
        try {
            final SearchBarActivity activity = Robolectric.buildActivity(SearchBarActivity.class).setup().get();
            Wait.until(() -> EngineRegistry.getSelectedEngineData() != null
                    && !PrefsUtil.getInstance().getString("search_hot_offline_data", "").isEmpty());
            assertEquals("示例搜索", EngineRegistry.getSelectedEngineData().getName());

            // online, the server's suggestions for the words typed are listed
            List<String> shown = suggestions(activity, "马拉", "马拉松");
            assertTrue(shown.toString(), shown.contains("马拉松"));

            EditText input = activity.findViewById(R.id.search_using_edittext);
            input.setText("马拉松");
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals("http://search.appserver.example/s?word=%E9%A9%AC%E6%8B%89%E6%9D%BE", next.getStringExtra("webUrl"));
            WebSearchActivity page = Robolectric.buildActivity(WebSearchActivity.class, next).setup().get();
            com.tencent.smtt.sdk.WebView webView = page.findViewById(R.id.tencent_webview);
            assertEquals("http://search.appserver.example/s?word=%E9%A9%AC%E6%8B%89%E6%9D%BE",
                    shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl());
            assertEquals("马拉松", ((TextView) page.findViewById(R.id.search_using_edittext)).getText().toString());

            // without network the words typed are matched against the suggestions kept from the server
            offline();
            SearchBarActivity again = Robolectric.buildActivity(SearchBarActivity.class).setup().get();
            shown = suggestions(again, "马拉", "马拉松成绩");
            assertTrue(shown.toString(), shown.contains("马拉松成绩"));
            assertTrue(shown.toString(), !shown.contains("手机清理小窍门"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aTappedSuggestionOrHistoryRowOpensTheResultPageAndTheSearchPageFinishes() throws Exception {
        StandInServer server = StandInServer.start();
        server.pointTheAppHere();
        try {
            SearchBarActivity activity = Robolectric.buildActivity(SearchBarActivity.class).setup().get();
            suggestions(activity, "马拉松", "马拉松");
            Views.tap(Views.find(activity.findViewById(R.id.search_detail_recycler), "马拉松"));
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebSearchActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("马拉松", next.getStringExtra("searchWord"));
            assertTrue(activity.isFinishing());

            // the next search page lists the word in its history; a tap on that row searches it again
            SearchBarActivity again = Robolectric.buildActivity(SearchBarActivity.class).setup().get();
            final View history = again.findViewById(R.id.history_recycler);
            View row = Wait.until(() -> Views.find(history, "马拉松"));
            Views.tap(row);
            next = shadowOf(again).getNextStartedActivity();
            assertEquals("马拉松", next.getStringExtra("searchWord"));
            assertTrue(again.isFinishing());
        } finally {
            server.stop();
        }
    }

    /** Installs 雪山地图 with a launcher screen; returns that screen. */
    private static ComponentName installSnowMap() {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.snowmap";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        app.applicationInfo.nonLocalizedLabel = "雪山地图";
        packages.installPackage(app);
        ComponentName main = new ComponentName(app.packageName, "com.example.snowmap.MainActivity");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addActivityIfNotPresent(main);
        packages.addIntentFilterForActivity(main, launcher);
        return main;
    }

    @Test
    public void anInstalledAppWhoseNameHoldsTheTypedWordsIsListedAndItsRowOpensIt() throws Exception {
        offline();
        ComponentName main = installSnowMap();

        SearchBarActivity activity = Robolectric.buildActivity(SearchBarActivity.class).setup().get();
        List<String> shown = suggestions(activity, "地图", "雪山地图");
        assertTrue(shown.toString(), shown.contains("雪山地图"));
        Views.tap(Views.find(activity.findViewById(R.id.search_detail_recycler), "雪山地图"));
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the word measured as a phone measures it
    public void theInstalledAppsOpenButtonShowsItsWordWholeAndClear() throws Exception {
        offline();
        installSnowMap();
        SearchBarActivity activity = Robolectric.buildActivity(SearchBarActivity.class).setup().get();
        suggestions(activity, "地图", "打开");
        Button open = (Button) Views.find(activity.findViewById(R.id.search_detail_recycler), "打开");
        int background = ((GradientDrawable) open.getBackground()).getColor().getDefaultColor();
        double contrast = ColorUtils.calculateContrast(open.getCurrentTextColor(), background);
        assertTrue("打开 on its button: contrast " + contrast, contrast >= 4.5);
        int room = open.getHeight() - open.getTotalPaddingTop() - open.getTotalPaddingBottom();
        assertTrue("打开's room " + room + " holds its line " + open.getLineHeight(), room >= open.getLineHeight());
    }

    @Test
    public void theKeyboardTypesIntoTheOpenedBoxAndItsSearchKeySearches() {
        offline();
        SearchBarActivity activity = Robolectric.buildActivity(SearchBarActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.search_using_edittext);
        assertTrue("the box took no focus, so the keyboard has nowhere to type", input.isFocused());

        EditorInfo keyboard = new EditorInfo();
        InputConnection connection = input.onCreateInputConnection(keyboard);
        connection.commitText("马拉松", 1);
        connection.performEditorAction(keyboard.imeOptions & EditorInfo.IME_MASK_ACTION);
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the keyboard's action key searched nothing", next);
        assertEquals("马拉松", next.getStringExtra("searchWord"));
    }

    @Test
    public void wordsTypedQuicklyAreSearchedOnTheMainThread() throws Exception {
        offline();
        SearchBarActivity activity = Robolectric.buildActivity(SearchBarActivity.class).setup().get();
        // the detail page takes the words typed; which thread hands them over is noted on the way
        Field callback = SearchBarActivity.class.getDeclaredField("inputCallback");
        callback.setAccessible(true);
        final SearchBarActivity.SearchInputCallback page = (SearchBarActivity.SearchInputCallback) callback.get(activity);
        final List<Thread> threads = new CopyOnWriteArrayList<>();
        callback.set(activity, new SearchBarActivity.SearchInputCallback() {
            public void onSearchWithInput(String word) {
                threads.add(Thread.currentThread());
                page.onSearchWithInput(word);
            }

            public void unhandleInput(String word) {
                page.unhandleInput(word);
            }
        });

        EditText input = activity.findViewById(R.id.search_using_edittext);
        input.setText("马");
        input.setText("马拉"); // within half a second: searched when the timer fires
        Wait.until(() -> threads.size() == 2);
        assertEquals(Looper.getMainLooper().getThread(), threads.get(1));
    }

    @Test
    public void anEmptySearchGoesBackToTheNewsHomeAndAnEmptyKeyboardSearchOnlyLeavesTheField() {
        offline();
        SearchBarActivity activity = Robolectric.buildActivity(SearchBarActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.search_using_edittext);

        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(!activity.isFinishing());

        activity.findViewById(R.id.search_btn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
