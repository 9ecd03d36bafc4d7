package com.eldatix.clean.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.eldatix.clean.entity.PhotoUpImageBucket;
import com.eldatix.clean.entity.PhotoUpImageItem;
import com.eldatix.clean.fragment.CleanBigGarbageFragment;
import com.eldatix.toutiao.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/** Phone slimming, album folder: the checked picture is deleted from disk and the list, the other stays. */
@RunWith(RobolectricTestRunner.class)
public class CleanPhotoMothListActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void deletesOnlyTheCheckedPicture() throws Exception {
        File older = folder.newFile("a.jpg");
        File newer = folder.newFile("b.jpg");
        PhotoUpImageBucket bucket = new PhotoUpImageBucket();
        bucket.bucketName = "Camera";
        bucket.imageList = new ArrayList<>();
        bucket.imageList.add(item(older, 1000L));
        bucket.imageList.add(item(newer, 2000L));
        CleanBigGarbageFragment.dataChanged = false;

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanPhotoMothListActivity.class).putExtra("imagelist", bucket);
        CleanPhotoMothListActivity activity = Robolectric.buildActivity(CleanPhotoMothListActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_photo_month);
        // Newest first: row 1 is the older picture.
        list.getAdapter().getView(1, null, list).findViewById(R.id.cb_photo_month).performClick();
        activity.findViewById(R.id.btn_photo_month_delete).performClick();

        assertFalse(older.exists());
        assertTrue(newer.exists());
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(CleanBigGarbageFragment.dataChanged);
    }

    private static PhotoUpImageItem item(File file, long time) {
        PhotoUpImageItem item = new PhotoUpImageItem();
        item.setImagePath(file.getAbsolutePath());
        item.setDate(new Date(time));
        item.setSize(10);
        return item;
    }
}
