package com.eldatix.clean.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.eldatix.clean.Wait;
import com.eldatix.clean.db.bean.AppInfo;
import com.eldatix.clean.db.bean.PermissionInfo;
import com.eldatix.clean.util.safescan.DataBaseUtil;
import com.eldatix.server.StandInServer;
import com.eldatix.toutiao.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

/**
 * The sensitive-permission scan: the installed apps are checked against the server's sensitive permissions and
 * white list; the apps holding granted sensitive permissions are listed, each permission with its apps.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanSensitivePermissionActivityTest {

    private static final int GRANTED = PackageInfo.REQUESTED_PERMISSION_REQUIRED | PackageInfo.REQUESTED_PERMISSION_GRANTED;
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        server.pointTheAppHere();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void install(Application app, String pkg, String label, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.requestedPermissions = permissions;
        info.requestedPermissionsFlags = new int[permissions.length];
        java.util.Arrays.fill(info.requestedPermissionsFlags, GRANTED);
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void twoAppsWithSensitivePermissionsAreListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.example.map", "Map", Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.INTERNET);
        install(app, "com.example.contacts", "Contacts", Manifest.permission.READ_CONTACTS, Manifest.permission.READ_SMS);
        install(app, "com.tencent.mm", "微信", Manifest.permission.READ_CONTACTS);
        install(app, "com.example.clock", "Clock", Manifest.permission.INTERNET);

        Activity scan = Robolectric.buildActivity(ScanSensitivePermissionActivity.class).setup().get();
        Intent result = Wait.until(Duration.ofMillis(50), () -> shadowOf(scan).getNextStartedActivity());
        assertNotNull("the scan ends in its result page", result);
        assertEquals(ScanResultActivity.class.getName(), result.getComponent().getClassName());

        Set<String> flagged = new TreeSet<>();
        for (PermissionInfo permission : DataBaseUtil.getSensitivePermissionList()) {
            for (AppInfo appInfo : permission.getAppInfos()) {
                flagged.add(appInfo.getPackageName());
            }
        }
        assertEquals(new TreeSet<>(java.util.Arrays.asList("com.example.contacts", "com.example.map")), flagged);

        Activity page = Robolectric.buildActivity(ScanResultActivity.class, result).setup().get();
        ArrayList<PermissionInfo> shown = DataBaseUtil.getSensitivePermissionList();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.ryl_scan_result_app_list);
        assertEquals(shown.size(), list.getAdapter().getItemCount());
        assertEquals(String.valueOf(shown.size()), ((TextView) page.findViewById(R.id.tv_scan_result_scan_count)).getText().toString());
    }

    @Test
    public void aGrantedPermissionWhoseFlagsCarryAnotherBitIsListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.dialer";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.example.dialer";
        info.applicationInfo.nonLocalizedLabel = "Dialer";
        info.requestedPermissions = new String[]{Manifest.permission.READ_CONTACTS};
        // granted, and marked as implicitly requested, as newer systems report it
        info.requestedPermissionsFlags = new int[]{GRANTED | PackageInfo.REQUESTED_PERMISSION_IMPLICIT};
        shadowOf(app.getPackageManager()).installPackage(info);

        Activity scan = Robolectric.buildActivity(ScanSensitivePermissionActivity.class).setup().get();
        Intent result = Wait.until(Duration.ofMillis(50), () -> shadowOf(scan).getNextStartedActivity());
        assertNotNull("the scan ends in its result page", result);

        Set<String> flagged = new TreeSet<>();
        for (PermissionInfo permission : DataBaseUtil.getSensitivePermissionList()) {
            for (AppInfo appInfo : permission.getAppInfos()) {
                flagged.add(appInfo.getPackageName());
            }
        }
        assertEquals(new TreeSet<>(java.util.Arrays.asList("com.example.dialer")), flagged);
    }

    @Test
    public void aScanThatEndsWhileTheUserIsAwayShowsItsResultOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.example.map", "Map", Manifest.permission.ACCESS_FINE_LOCATION);

        ActivityController<ScanSensitivePermissionActivity> controller = Robolectric.buildActivity(ScanSensitivePermissionActivity.class).setup();
        Activity scan = controller.get();
        controller.pause().stop(); // the user leaves the page while it scans
        Intent result = Wait.until(Duration.ofMillis(50), () -> shadowOf(scan).getNextStartedActivity());
        assertNotNull("the scan ends in its result page", result);
        assertEquals(ScanResultActivity.class.getName(), result.getComponent().getClassName());

        controller.restart().resume(); // back from the result page
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("the result page is not opened again", shadowOf(scan).getNextStartedActivity());
        assertTrue(scan.isFinishing());
    }
}
