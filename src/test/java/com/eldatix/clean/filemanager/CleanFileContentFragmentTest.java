package com.eldatix.clean.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.eldatix.clean.Wait;
import com.eldatix.toutiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

/** The file manager lists the storage root; a refresh adds what was made since. */
@RunWith(RobolectricTestRunner.class)
public class CleanFileContentFragmentTest {

    @Test
    public void theShownListChangesOnlyOnTheMainThread() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        new File(root, "Music").mkdirs();
        assertTrue(new File(root, "a.txt").createNewFile());
        CleanFileManagerActivity activity = Robolectric.buildActivity(CleanFileManagerActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_wx);
        final List<CleanFileManagerInfo> shown = ((CleanFileContentAdapter) list.getAdapter()).getData();
        assertTrue(Wait.until(() -> shown.size() == 2));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(new File(root, "b.txt").createNewFile());
        CleanFileContentFragment fragment = (CleanFileContentFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fl_file_manager_content);
        fragment.refreshData();
        // the worker has listed the folder once it hands the main thread work
        for (int i = 0; i < 400 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(25);
        }
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        assertEquals(2, shown.size());
        assertTrue(Wait.until(() -> shown.size() == 3));
    }
}
