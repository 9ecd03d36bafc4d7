package com.ralraro.queen.Utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The time an app has been installed is counted in minutes. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void anAppInstalledTwoHoursAgoHasBeenInstalled120Minutes() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.snowmap";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        installed.firstInstallTime = System.currentTimeMillis() - (2 * 60 * 60 + 30) * 1000L;
        shadowOf(app.getPackageManager()).installPackage(installed);

        assertEquals(120, AppUtils.getAppUsedTime(app, "com.example.snowmap"));
    }
}
