package com.eldatix.clean.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eldatix.clean.FakeMediaStore;
import com.eldatix.clean.Views;
import com.eldatix.clean.fragment.CleanBigGarbageFragment;
import com.eldatix.toutiao.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Phone slimming, photos, opened after a deletion in another slimming list: each photo of the folder is listed once,
 * and one deleted in the folder's list is gone from it when the user comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanPhotoActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void photosListedOnceAndTheDeletedOneGone() throws Exception {
        try {
            run();
        } finally {
            FakeMediaStore.queryMillis = 0;
        }
    }

    @Test
    public void titleShownAndBackClosesThePage() {
        CleanPhotoActivity activity = Robolectric.buildActivity(CleanPhotoActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        assertNotNull(Views.find(root, activity.getString(R.string.big_photo_clean)));
        Views.find(root, "返回").performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void folderGoneWhenItsLastPhotoIsDeleted() throws Exception {
        File p1 = photo(folder.newFolder("Screenshots"), "p1.jpg", 3000);
        FakeMediaStore.holding(p1.getAbsolutePath());
        CleanBigGarbageFragment.dataChanged = true;

        ActivityController<CleanPhotoActivity> controller = Robolectric.buildActivity(CleanPhotoActivity.class).setup();
        CleanPhotoActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.lv_clean_photo_filelist);
        idleUntilCount(list, "1");
        assertEquals(1, list.getAdapter().getCount());

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CleanPhotoMothListActivity month = Robolectric.buildActivity(CleanPhotoMothListActivity.class, opened).setup().get();
        ListView photos = month.findViewById(R.id.lv_photo_month);
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.cb_photo_month).performClick();
        month.findViewById(R.id.btn_photo_month_delete).performClick();
        assertFalse(p1.exists());

        controller.pause().resume();
        View empty = activity.findViewById(R.id.rl_big_empty);
        for (int i = 0; i < 100 && empty.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(0, list.getAdapter().getCount());
    }

    private void run() throws Exception {
        File camera = folder.newFolder("Camera");
        File p1 = photo(camera, "p1.jpg", 3000);
        File p2 = photo(camera, "p2.jpg", 5000);
        p1.setLastModified(p2.lastModified() - 60000);
        FakeMediaStore.holding(p1.getAbsolutePath(), p2.getAbsolutePath());
        FakeMediaStore.queryMillis = 1000;
        CleanBigGarbageFragment.dataChanged = true;

        ActivityController<CleanPhotoActivity> controller = Robolectric.buildActivity(CleanPhotoActivity.class).setup();
        CleanPhotoActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.lv_clean_photo_filelist);
        idleUntilCount(list, "2");
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("2", count(list));

        // the folder's list, where the user deletes p2 (newest first: row 0)
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CleanPhotoMothListActivity month = Robolectric.buildActivity(CleanPhotoMothListActivity.class, opened).setup().get();
        ListView photos = month.findViewById(R.id.lv_photo_month);
        assertEquals(2, photos.getAdapter().getCount());
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.cb_photo_month).performClick();
        month.findViewById(R.id.btn_photo_month_delete).performClick();
        assertFalse(p2.exists());
        assertEquals(1, photos.getAdapter().getCount());

        controller.pause().resume();
        idleUntilCount(list, "1");
        assertEquals("1", count(list));
    }

    private static File photo(File dir, String name, int size) throws Exception {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    private static String count(ListView list) {
        if (list.getAdapter().getCount() == 0) {
            return "";
        }
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_photo_bucket_count)).getText().toString();
    }

    private static void idleUntilCount(ListView list, String expected) throws InterruptedException {
        for (int i = 0; i < 100 && !expected.equals(count(list)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
