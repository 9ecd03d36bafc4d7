package com.eldatix.clean.piccache;

import static com.eldatix.clean.Views.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.eldatix.clean.Wait;
import com.eldatix.clean.FakeMediaStore;
import com.eldatix.clean.ad.VideoUnlockManager;
import com.eldatix.clean.ad.bean.CleanVideoUnlockTriggerBean;
import com.eldatix.clean.ad.view.CleanRewadOrFullVideoAdActivity;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.deep.piccache.CleanPicCacheListDetailActivity;
import com.eldatix.clean.picgallery.CleanPhotoDiskScanFragment;
import com.eldatix.toutiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Photo clean (the home tab's picture clean) on a phone with two picture caches without an extension and a photo in
 * the media store: a section
 * opens its detail unless the function is locked, where the unlock video comes first; the section checked, the
 * one-tap clean deletes the caches and goes on to the cleaning animation; in the detail's grid, the picture ticked by
 * its box is the one its clean button deletes.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanPicCacheMainFragmentTest {

    private static File picture(String path, byte[] head) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(head);
            out.write(new byte[600]);
        }
        return file;
    }

    private static CleanPicCacheMainFragment scanned(CleanPicCacheActivity activity) throws Exception {
        CleanPicCacheMainFragment fragment = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CleanPicCacheMainFragment) {
                fragment = (CleanPicCacheMainFragment) f;
            }
        }
        Wait.until(fragment::isAllScanOver);
        assertTrue(fragment.isAllScanOver());
        return fragment;
    }

    @Test
    public void sectionOpensItsDetailAndOneTapCleanDeletesTheCaches() throws Exception {
        final File jpeg = picture("SomeApp/imgcache/a1b2c3", new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0});
        final File png = picture("OtherApp/.pics/d4e5f6", new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        File photo = picture("DCIM/Camera/IMG_1.jpg", new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0});
        FakeMediaStore.holding(photo.getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        CleanPicCacheActivity activity = Robolectric.buildActivity(CleanPicCacheActivity.class).setup().get();
        CleanPicCacheMainFragment fragment = scanned(activity);

        activity.findViewById(R.id.include_garbage_pic).findViewById(R.id.ll_center_checked).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanPicCacheListDetailActivity.class.getName(), opened.getComponent().getClassName());

        activity.findViewById(R.id.include_garbage_pic).findViewById(R.id.cb_all).performClick();
        Thread.sleep(600); // the clean button ignores a tap within 500 ms of the last one
        activity.findViewById(R.id.btn_fastclean).performClick();
        Intent cleaning = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleaningGarbageActivity.class.getName(), cleaning.getComponent().getClassName());
        Wait.until(() -> !jpeg.exists() && !png.exists());
        assertFalse(jpeg.exists());
        assertFalse(png.exists());
        assertTrue(photo.exists());
    }


    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void pictureTickedByItsBoxIsTheOneDeleted() throws Exception {
        byte[] jpegHead = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0};
        File a = picture("SomeApp/imgcache/a1b2c3", jpegHead);
        File b = picture("SomeApp/imgcache/b2c3d4", jpegHead);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        CleanPicCacheActivity activity = Robolectric.buildActivity(CleanPicCacheActivity.class).setup().get();
        scanned(activity);
        activity.findViewById(R.id.include_garbage_pic).findViewById(R.id.ll_center_checked).performClick();
        CleanPicCacheListDetailActivity detail = Robolectric.buildActivity(CleanPicCacheListDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        CleanPhotoDiskScanFragment page = Wait.until(() -> detail.fragmentList == null || detail.fragmentList.isEmpty()
                ? null : (CleanPhotoDiskScanFragment) detail.fragmentList.get(0));
        RecyclerView grid = page.recyclerView;
        Wait.until(() -> grid.getChildCount() == 2);

        int position = grid.getChildAdapterPosition(grid.getChildAt(1));
        File ticked = new File(page.adapter.getItem(position).getFilePath());
        tap(grid.getChildAt(1).findViewById(R.id.rl_item_box));
        assertEquals(1, page.dataWrapper.getCheckedList().size());
        Wait.until(Duration.ofMillis(20), () -> grid.findViewHolderForAdapterPosition(position) != null);
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_photo_checked).getVisibility());
        Thread.sleep(600); // the clean button ignores a tap within 500 ms of the last one
        tap(page.getView().findViewById(R.id.btn_fastclean));
        Wait.until(() -> !ticked.exists());
        assertFalse(ticked.exists());
        assertTrue((ticked.equals(a) ? b : a).exists());
        assertEquals(1, page.adapter.getData().size());
    }

    @Test
    public void lockedSectionShowsTheUnlockVideoFirst() throws Exception {
        picture("SomeApp/imgcache/a1b2c3", new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0});
        CleanVideoUnlockTriggerBean lock = VideoUnlockManager.getInstance().getCleanVideoUnlockTriggerBean("deep_clean");
        lock.setVideoLocked(true);
        lock.setOpenDialog(false);
        VideoUnlockManager.getInstance().saveTriggerBean("deep_clean", lock);
        CleanPicCacheActivity activity = Robolectric.buildActivity(CleanPicCacheActivity.class).setup().get();
        scanned(activity);

        activity.findViewById(R.id.include_garbage_pic).findViewById(R.id.ll_center_checked).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanRewadOrFullVideoAdActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
