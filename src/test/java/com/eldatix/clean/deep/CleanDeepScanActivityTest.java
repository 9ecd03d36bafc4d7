package com.eldatix.clean.deep;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.seldeno.next.common.baseapp.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;

/** Deep clean: the page runs its three scans to their end. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CleanDeepScanActivityTest {

    @Test
    public void scansEnd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field instance = CleanAppApplication.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, app);
        BaseApplication.initApplication(app);
        PrefsCleanUtil.init();
        org.xutils.x.Ext.init(app);
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        new File(dir, "note.txt").createNewFile();

        CleanDeepScanActivity activity = Robolectric.buildActivity(CleanDeepScanActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 100 && !activity.deepScanFragment.isAllScanOver(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.deepScanFragment.isAllScanOver());
    }
}
