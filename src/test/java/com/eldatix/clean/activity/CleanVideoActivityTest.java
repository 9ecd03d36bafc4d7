package com.eldatix.clean.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eldatix.clean.Wait;
import com.eldatix.clean.FakeMediaStore;
import com.eldatix.clean.fragment.NativeVideoFragment;
import com.eldatix.toutiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;

/** Phone slimming's video list: both local videos are listed with their sizes; the checked one is deleted. */
@RunWith(RobolectricTestRunner.class)
public class CleanVideoActivityTest {

    private static File file(String path, long size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        return file;
    }

    @Test
    public void checkedVideoIsDeleted() throws Exception {
        File older = file("DCIM/Camera/VID_1.mp4", 300000);
        older.setLastModified(System.currentTimeMillis() - 60000);
        File newer = file("Movies/clip2.mp4", 200000);
        FakeMediaStore.scanning(Environment.getExternalStorageDirectory());

        CleanVideoActivity activity = Robolectric.buildActivity(CleanVideoActivity.class).setup().get();
        View page = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof NativeVideoFragment) {
                page = f.getView();
            }
        }
        final ListView list = page.findViewById(R.id.video_listview);
        Wait.until(() -> list.getChildCount() == 2);
        assertEquals(2, list.getChildCount());
        // far to near: the older video first
        assertEquals("VID_1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_appname)).getText().toString());
        assertEquals("292.97KB", ((TextView) list.getChildAt(0).findViewById(R.id.tv_trash_size)).getText().toString());

        list.getChildAt(0).findViewById(R.id.cb_app_check).performClick();
        page.findViewById(R.id.btn_fastclean).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        Wait.until(() -> !older.exists());
        assertFalse(older.exists());
        assertTrue(newer.exists());
    }
}
