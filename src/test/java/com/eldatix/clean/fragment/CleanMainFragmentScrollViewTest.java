package com.eldatix.clean.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.eldatix.clean.Wait;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.activity.MemoryCleanedActivity;
import com.eldatix.clean.db.CleanUserUnCheckedData;
import com.eldatix.toutiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

/** The home tab: its scan button scans and then cleans the junk it shows; its memory speed-up item stops the running apps not on the white list and ends in the speed-up's result page. */
@RunWith(RobolectricTestRunner.class)
public class CleanMainFragmentScrollViewTest {

    private static Intent next(Activity activity, Class<?> type) {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    private static FragmentViewPagerMainActivity home() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        FragmentViewPagerMainActivity main = Robolectric.buildActivity(FragmentViewPagerMainActivity.class,
                new Intent(app, FragmentViewPagerMainActivity.class).putExtra("clean_comefrom", "CleanSplashActivity")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return main;
    }

    private static void file(String path, int size) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void scanButtonShowsTheJunkThenCleansIt() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        file("Android/data/com.tencent.mm/cache/img_001.dat", 307200);
        file("Download/old_game.apk", 512000);
        file("logs/app_debug.log", 40960);
        file("Documents/notes.txt", 1000);
        FragmentViewPagerMainActivity main = home();

        main.findViewById(R.id.scan_garbage_btn).performClick();
        Wait.until(Duration.ofMillis(100), () -> text(main, R.id.tv_main_btn_text).equals(main.getString(R.string.clean_finish_clean)));
        assertEquals(main.getString(R.string.clean_finish_clean), text(main, R.id.tv_main_btn_text));
        assertEquals("840", text(main, R.id.scan_garbagesize_tv));
        assertEquals("KB", text(main, R.id.scan_garbagemb_tv));

        // a moment later (a second tap within 0.5 s of the wall clock counts as one) the same button cleans
        Thread.sleep(600);
        main.findViewById(R.id.scan_garbage_btn).performClick();
        Intent cleaning = next(main, CleaningGarbageActivity.class);
        assertNotNull(cleaning);
        assertEquals(860160L, cleaning.getLongExtra("garbageSize", 0));
        assertEquals("clean_content_garbageClean", cleaning.getStringExtra("clean_content"));
    }

    @Test
    public void accelerateItemStopsRunningAppsButTheWhiteListedOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (String pkg : new String[]{"com.example.game", "com.tencent.mm"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        CleanUserUnCheckedData.getInstance().addOrDeleteMemory("com.tencent.mm", false);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // the white-listed app runs last: had it been stopped, it would be the last one stopped
        shadowOf(am).setProcesses(Arrays.asList(new ActivityManager.RunningAppProcessInfo("com.example.game", 4001, new String[]{"com.example.game"}),
                new ActivityManager.RunningAppProcessInfo("com.tencent.mm", 4002, new String[]{"com.tencent.mm"})));
        FragmentViewPagerMainActivity main = home();

        main.findViewById(R.id.rl_item_main_content_accelerate).performClick();
        Intent cleaning = next(main, CleaningGarbageActivity.class);
        assertNotNull(cleaning);
        CleaningGarbageActivity animation = Robolectric.buildActivity(CleaningGarbageActivity.class, cleaning).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent result = next(animation, MemoryCleanedActivity.class);
        assertNotNull(result);
        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());

        MemoryCleanedActivity page = Robolectric.buildActivity(MemoryCleanedActivity.class, result).setup().get();
        assertEquals(page.getString(R.string.clean_finishdone_for_speed), ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // the code's default speed-up size, 300 MB
        assertEquals("成功释放300.00MB垃圾！", ((TextView) page.findViewById(R.id.tv_cleaned)).getText().toString());
    }
}
