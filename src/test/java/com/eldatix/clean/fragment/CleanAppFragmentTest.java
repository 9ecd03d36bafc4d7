package com.eldatix.clean.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldatix.clean.Wait;
import com.eldatix.clean.activity.CleanAppMarketActivity;
import com.eldatix.server.StandInServer;
import com.eldatix.toutiao.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home tab's market page lists the server's apps of its class (one page of two) and downloads one to the installer. */
@RunWith(RobolectricTestRunner.class)
public class CleanAppFragmentTest {

    private static StandInServer server;

    @BeforeClass
    public static void pointTheAppAtTheStandInServer() throws Exception {
        server = StandInServer.start();
        server.pointTheAppHere();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void marketPageListsTheTwoAppsAndDownloadsOneToTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2_000_000, 1_000_000, 1_000_000);
        CleanAppMarketActivity activity = Robolectric.buildActivity(CleanAppMarketActivity.class).setup().get();
        List<View> names = new ArrayList<>();
        Wait.until(() -> {
            names.clear();
            find(activity.getWindow().getDecorView(), R.id.tv_boutique_app_item_name, names);
            return names.size() >= 2;
        });
        assertEquals(Arrays.asList("手电筒", "快捷便签"),
                Arrays.asList(((TextView) names.get(0)).getText().toString(), ((TextView) names.get(1)).getText().toString()));

        View row = (View) names.get(0).getParent();
        row.findViewById(R.id.bt_boutique_app_item_download).performClick();
        Intent install = Wait.until(() -> shadowOf(app).getNextStartedActivity());
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    private static void find(View view, int id, List<View> out) {
        // the list's rows (the header's own app row stays empty without a banner app)
        if (view.getId() == id && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }
}
