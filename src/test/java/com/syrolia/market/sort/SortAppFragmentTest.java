package com.syrolia.market.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldatix.server.StandInServer;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.market.R;
import com.syrolia.market.sort.view.SortAppActivity;
import com.syrolia.market.sortsublist.view.SortSublistAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.eldatix.clean.Views;

/** The market's categories: a tap on an app category opens its list, titled with its name and holding its apps alone. */
@RunWith(RobolectricTestRunner.class)
public class SortAppFragmentTest {

    @Test
    public void theToolsCategoryListsItsApps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer server = StandInServer.start();
        server.pointTheAppHere();
        try {
            Activity sort = Robolectric.buildActivity(SortAppActivity.class,
                    new Intent(app, SortAppActivity.class).putExtra("currentFragment", 3)).setup().visible().get();
            View tools = waitFor(sort, "工具");
            while (!tools.hasOnClickListeners()) {
                tools = (View) tools.getParent();
            }
            tools.performClick();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(SortSublistAppActivity.class.getName(), opened.getComponent().getClassName());
            Activity list = Robolectric.buildActivity(SortSublistAppActivity.class, opened).setup().visible().get();
            waitFor(list, "快捷便签");
            assertEquals("工具", ((TextView) list.findViewById(R.id.tv_sublist_title)).getText().toString());
            // the server's tools, not its game
            assertEquals(Arrays.asList("手电筒", "快捷便签"), texts(list.getWindow().getDecorView(), R.id.tv_app_list_item_name));
        } finally {
            server.stop();
        }
    }

    @Test
    public void sixStoredTitlesGiveSixTabs() throws Exception {
        StandInServer server = StandInServer.start();
        server.pointTheAppHere();
        try {
            PrefsUtil.getInstance().putString("market_sort_interface_class_name_key", "必备&必玩&畅玩&分类&榜单&精选");
            Activity sort = Robolectric.buildActivity(SortAppActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), SortAppActivity.class).putExtra("currentFragment", 3))
                    .setup().visible().get();
            waitFor(sort, "工具");
            assertEquals(6, ((TabLayout) sort.findViewById(R.id.tab_sort_app_activity)).getTabCount());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aStoredSingleClassCodeStillListsItsApps() throws Exception {
        StandInServer server = StandInServer.start();
        server.pointTheAppHere();
        try {
            // as the home page stores a server list of one class
            PrefsUtil.getInstance().putString("market_sort_interface_class_code_key", "tools&");
            Activity sort = Robolectric.buildActivity(SortAppActivity.class).setup().visible().get();
            waitFor(sort, "手电筒");
        } finally {
            server.stop();
        }
    }

    private static View waitFor(Activity activity, String text) throws InterruptedException {
        View found = null;
        for (int i = 0; i < 100 && found == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
            found = Views.find(activity.getWindow().getDecorView(), text);
        }
        assertNotNull(text, found);
        return found;
    }

    private static List<String> texts(View view, int id) {
        List<String> out = new ArrayList<>();
        if (view.getId() == id && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return out;
    }
}
