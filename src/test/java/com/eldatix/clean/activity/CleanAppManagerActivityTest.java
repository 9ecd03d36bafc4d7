package com.eldatix.clean.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldatix.clean.Wait;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.receiver.AppStateReceiver;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.toutiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** App manager from the home tab's clean item: the installed apps are listed with their sizes and the chosen one goes to the system's uninstall. */
@RunWith(RobolectricTestRunner.class)
public class CleanAppManagerActivityTest {

    /** An installed app whose package file (the apk the system keeps for it) has the given size. */
    private static void install(Application app, String pkg, String label, int apkSize) throws Exception {
        File apk = new File(app.getCacheDir(), pkg + ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[apkSize]);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = apk.getAbsolutePath();
        info.applicationInfo.publicSourceDir = apk.getAbsolutePath();
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void twoInstalledAppsAreListedAndTheChosenOneIsUninstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.example.notes", "Notes", 500000);
        install(app, "com.example.game", "Game", 2000000);

        CleanAppManagerActivity activity = Robolectric.buildActivity(CleanAppManagerActivity.class,
                new Intent(app, CleanAppManagerActivity.class)).setup().visible().get();
        ListView list = (ListView) activity.findViewById(R.id.list);
        Wait.until(Duration.ofMillis(100), () -> list.getAdapter().getCount() >= 2);
        assertEquals(2, list.getAdapter().getCount());
        // biggest first
        View game = list.getAdapter().getView(0, null, list);
        assertEquals("Game", ((TextView) game.findViewById(R.id.tv_clean_uninstall_name)).getText().toString());
        assertEquals(app.getString(R.string.clean_app_size) + Formatter.formatFileSize(app, 2000000),
                ((TextView) game.findViewById(R.id.tv_clean_uninstall_desc)).getText().toString());
        View notes = list.getAdapter().getView(1, null, list);
        assertEquals("Notes", ((TextView) notes.findViewById(R.id.tv_clean_uninstall_name)).getText().toString());
        assertEquals(app.getString(R.string.clean_app_size) + Formatter.formatFileSize(app, 500000),
                ((TextView) notes.findViewById(R.id.tv_clean_uninstall_desc)).getText().toString());

        notes.findViewById(R.id.cb_app_check).performClick();
        activity.findViewById(R.id.btn_fastclean).performClick();
        Intent uninstall = Wait.until(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_DELETE.equals(next.getAction())) {
                    return next;
                }
            }
            return null;
        });
        assertNotNull("the system's uninstall opens", uninstall);
        assertEquals("package:com.example.notes", uninstall.getDataString());
    }

    /** Either of two listed apps uninstalled (first row: the system's PACKAGE_REMOVED; last row: while the system's uninstall page covered the list): the other stays listed and the button shows its figure. */
    @Test
    public void eitherOfTwoUninstalledLeavesTheOtherListedAndItsFigureOnTheButton() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int gone = 0; gone < 2; gone++) {
            ActivityController<CleanAppManagerActivity> controller = twoAppsListedAndChosen(app, String.valueOf(gone));
            ListView list = (ListView) controller.get().findViewById(R.id.list);
            String pkg = ((ApkInfo) list.getAdapter().getItem(gone)).getPackName();
            shadowOf(app.getPackageManager()).deletePackage(pkg);
            if (gone == 0) {
                new AppStateReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg)));
            } else {
                controller.pause().resume();
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, list.getAdapter().getCount());
            ApkInfo left = (ApkInfo) list.getAdapter().getItem(0);
            assertEquals(gone == 0 ? "Notes" : "Game", left.getAppName());
            assertEquals("一键卸载" + AppUtil.formetFileSize((long) left.getSize() + left.getDownCount(), false),
                    ((TextView) controller.get().findViewById(R.id.tv_btn_text)).getText().toString());
            controller.pause().stop().destroy();
            shadowOf(app.getPackageManager()).deletePackage(left.getPackName());
        }
    }

    /** The question mark beside the list opens the how-to page for the phone's maker (any other than Huawei and Xiaomi: OPPO/vivo), shipped in the assets. */
    @Test
    public void theAskIconOpensTheHowToPageFromTheAssets() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CleanAppManagerActivity activity = Robolectric.buildActivity(CleanAppManagerActivity.class,
                new Intent(app, CleanAppManagerActivity.class)).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities();
        assertTrue(activity.findViewById(R.id.iv_uninstall_ask).performClick());
        Intent howTo = shadowOf(app).getNextStartedActivity();
        assertEquals(CleanBlackBrowserActivity.class.getName(), howTo.getComponent().getClassName());
        String url = howTo.getStringExtra("KEY_PARAM1");
        assertEquals("file:///android_asset/appmanager_study_ov.html", url);

        CleanBlackBrowserActivity page = Robolectric.buildActivity(CleanBlackBrowserActivity.class, howTo).setup().get();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        try (InputStream in = app.getAssets().open(url.substring("file:///android_asset/".length()))) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("卸载"));
        }
    }

    /** Installs two apps (their package names end in the suffix), opens the list and ticks both rows. */
    private static ActivityController<CleanAppManagerActivity> twoAppsListedAndChosen(Application app, String suffix) throws Exception {
        install(app, "com.example.notes" + suffix, "Notes", 500000);
        install(app, "com.example.game" + suffix, "Game", 2000000);
        ActivityController<CleanAppManagerActivity> controller = Robolectric.buildActivity(CleanAppManagerActivity.class,
                new Intent(app, CleanAppManagerActivity.class)).setup().visible();
        ListView list = (ListView) controller.get().findViewById(R.id.list);
        Wait.until(Duration.ofMillis(100), () -> list.getAdapter().getCount() >= 2);
        for (int row = 0; row < 2; row++) {
            list.getAdapter().getView(row, null, list).findViewById(R.id.cb_app_check).performClick();
        }
        return controller;
    }

    private static void collectUninstalls(Application app, List<String> opened) {
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_DELETE.equals(next.getAction())) {
                opened.add(next.getDataString());
            }
        }
    }

    /** Two apps chosen: the system's uninstall opens for one, and for the other only once the list is back in front. */
    @Test
    public void twoChosenAppsGoToTheUninstallOneAtATime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<CleanAppManagerActivity> controller = twoAppsListedAndChosen(app, "");
        shadowOf(app).clearNextStartedActivities();
        List<String> opened = new ArrayList<>();

        controller.get().findViewById(R.id.btn_fastclean).performClick();
        Wait.until(() -> {
            collectUninstalls(app, opened);
            return !opened.isEmpty();
        });
        Thread.sleep(1000);
        collectUninstalls(app, opened);
        assertEquals(1, opened.size());

        controller.pause().resume();
        Wait.until(() -> {
            collectUninstalls(app, opened);
            return opened.size() >= 2;
        });
        assertEquals(2, opened.size());
        assertTrue(opened.contains("package:com.example.notes") && opened.contains("package:com.example.game"));
        controller.pause().stop().destroy();
    }
}
