package com.eldatix.clean.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;
import com.seldeno.next.common.baseapp.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * The file manager's "copy to" screen, opened as its callers open it (empty start path, "copy"): it shows the
 * paste target view at the SD card root, and back at the root ends it with result 3.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CleanAllFileSearchCopyToAllManagerActivityTest {

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field instance = CleanAppApplication.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, app);
        BaseApplication.initApplication(app);
        PrefsCleanUtil.init();
    }

    @Test
    public void copyModeOpensAtTheRootAndBackEndsIt() {
        ArrayList<String> copied = new ArrayList<>();
        copied.add("/sdcard/a.txt");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanAllFileSearchCopyToAllManagerActivity.class)
                .putExtra("from", "all").putExtra("currPath", "").putStringArrayListExtra("copydata", copied)
                .putExtra("iscopy", "copy");
        CleanAllFileSearchCopyToAllManagerActivity activity = Robolectric.buildActivity(CleanAllFileSearchCopyToAllManagerActivity.class, intent).setup().get();
        assertEquals("复制到", ((TextView) activity.findViewById(R.id.tv_sub_title)).getText().toString());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(3, shadowOf(activity).getResultCode());
    }
}
