package com.eldatix.clean.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.eldatix.toutiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

/**
 * The file manager's "copy to" screen, opened as its callers open it (empty start path, "copy"): it shows the
 * paste target view at the SD card root, and back at the root ends it with result 3.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanAllFileSearchCopyToAllManagerActivityTest {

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

    /** A folder tapped in the search results opens here; back ends the screen with result 3, as the title's back does. */
    @Test
    public void backFromAFolderOpenedBySearchEndsIt() {
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM");
        folder.mkdirs();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanAllFileSearchCopyToAllManagerActivity.class)
                .putExtra("currPath", folder.getAbsolutePath()).putExtra("iscopy", "click");
        CleanAllFileSearchCopyToAllManagerActivity activity = Robolectric.buildActivity(CleanAllFileSearchCopyToAllManagerActivity.class, intent).setup().get();

        activity.onBackPressed();
        assertTrue("back leaves the folder screen", activity.isFinishing());
        assertEquals(3, shadowOf(activity).getResultCode());
    }
}
