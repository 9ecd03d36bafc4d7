package com.eldatix.clean.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.eldatix.clean.Views;
import com.eldatix.clean.Wait;
import com.eldatix.clean.FakeMediaStore;
import com.eldatix.clean.entity.CleanBigGarbageItemInfo;
import com.eldatix.clean.similarpic.SimilarPicController;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.toutiao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Phone slimming on a phone with two each of videos, music files and big files (in the media store as the scanner
 * adds them): the hub shows its header, each type with its size, and its big files; a type opens its list; a
 * checked big file is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneSlimActivityTest {

    private static File file(String path, long size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        return file;
    }

    /** The size each type of the hub's grid shows, by its title. */
    private static Map<String, String> typeSizes(RecyclerView grid) {
        Map<String, String> sizes = new HashMap<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            TextView title = row.findViewById(R.id.tv_big_garbage_title);
            if (title != null) {
                sizes.put(title.getText().toString(), ((TextView) row.findViewById(R.id.tv_big_garbage_size)).getText().toString());
            }
        }
        return sizes;
    }

    /** A phone with 64 GB, 16 GB free, that granted the app its permissions. */
    @Before
    public void phone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 16 * 1024 * 1024, 4 * 1024 * 1024, 4 * 1024 * 1024);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 16 * 1024 * 1024, 4 * 1024 * 1024, 4 * 1024 * 1024);
    }

    @Test
    public void hubShowsEachTypeOpensItsListAndDeletesACheckedBigFile() throws Exception {
        file("DCIM/Camera/VID_1.mp4", 300000);
        file("Movies/clip2.mp4", 200000);
        file("Music/song1.mp3", 40000);
        file("Music/song2.mp3", 50000);
        final File big = file("Download/movie_backup.zip", 30L * 1024 * 1024);
        File other = file("backup/disk.img", 20L * 1024 * 1024);
        FakeMediaStore.scanning(Environment.getExternalStorageDirectory());

        final PhoneSlimActivity activity = Robolectric.buildActivity(PhoneSlimActivity.class).setup().get();
        final RecyclerView grid = activity.findViewById(R.id.rv_biggarbage);
        final RecyclerView bigFiles = activity.findViewById(R.id.rv_bottom_big_garbage);
        Wait.until(() -> "87.89KB".equals(typeSizes(grid).get("音乐")) && bigFiles.getChildCount() == 2
                && "75".equals(((TextView) activity.findViewById(R.id.tv_percent)).getText().toString()));

        assertEquals("64.00GB空间剩16.00GB", ((TextView) activity.findViewById(R.id.tv_header_content)).getText().toString());
        assertEquals("75", ((TextView) activity.findViewById(R.id.tv_percent)).getText().toString());
        assertTrue(grid.getHeight() > 0);
        assertTrue(bigFiles.getHeight() > 0);
        Map<String, String> sizes = typeSizes(grid);
        // each list's size is the bytes of its files
        assertEquals("488.28KB", sizes.get("视频"));
        assertEquals("87.89KB", sizes.get("音乐"));
        assertEquals("发现2个文件", ((TextView) activity.findViewById(R.id.tv_bottom_r_txt)).getText().toString());

        View video = grid.getChildAt(2);
        assertEquals("视频", ((TextView) video.findViewById(R.id.tv_big_garbage_title)).getText().toString());
        video.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanVideoActivity.class.getName(), opened.getComponent().getClassName());

        Thread.sleep(600); // the hub ignores a tap within 500 ms of the last one
        bigFiles.getChildAt(0).findViewById(R.id.rlt_checkbxoarea).performClick();
        activity.findViewById(R.id.btn_fastclean).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_sure).performClick();
        Wait.until(() -> !big.exists() && bigFiles.getAdapter().getItemCount() == 1);
        assertFalse(big.exists());
        assertTrue(other.exists());
        assertEquals(1, bigFiles.getAdapter().getItemCount());
    }

    /** With no big file on the phone, the big files' list reads its empty text whole in its height. */
    @Test
    public void withNoBigFileTheListSaysSoReadably() throws Exception {
        FakeMediaStore.scanning(Environment.getExternalStorageDirectory());

        PhoneSlimActivity activity = Robolectric.buildActivity(PhoneSlimActivity.class).setup().get();
        TextView empty = (TextView) Wait.until(() -> Views.find(activity.getWindow().getDecorView(), "没有发现大文件"));
        assertTrue("the text's room " + (empty.getHeight() - empty.getTotalPaddingTop() - empty.getTotalPaddingBottom()) + "px holds its line",
                empty.getHeight() - empty.getTotalPaddingTop() - empty.getTotalPaddingBottom() >= empty.getLineHeight());
    }

    /** With two big files, a finger on the second row's tick box ticks it and the clean deletes just that file. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // rows measured as a phone measures them
    public void aFingerTicksTheSecondBigFileAndTheCleanDeletesJustIt() throws Exception {
        File a = file("Download/a.zip", 12L * 1024 * 1024);
        File b = file("Download/b.mp4", 15L * 1024 * 1024);
        FakeMediaStore.scanning(Environment.getExternalStorageDirectory());

        PhoneSlimActivity activity = Robolectric.buildActivity(PhoneSlimActivity.class).setup().get();
        RecyclerView bigFiles = activity.findViewById(R.id.rv_bottom_big_garbage);
        Wait.until(() -> bigFiles.getChildCount() == 2);
        Thread.sleep(600); // the page ignores a tap within 500 ms of the last one
        Views.tap(bigFiles.getChildAt(1).findViewById(R.id.cb_bottom_file_check));
        activity.findViewById(R.id.btn_fastclean).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        Wait.until(() -> !a.exists() || !b.exists());
        assertFalse("a.zip, ticked on the second row, is deleted", a.exists());
        assertTrue(b.exists());
    }

    /** A page closed while the similar pictures are still being scanned is let go: the scan's end no longer reaches it. */
    @Test
    public void aPageClosedDuringTheSimilarScanIsNotCalledWhenItEnds() throws Exception {
        FakeMediaStore.scanning(Environment.getExternalStorageDirectory());
        CountDownLatch busy = new CountDownLatch(1); // both scan threads busy: the page's scan waits its turn
        for (int i = 0; i < 2; i++) {
            ThreadTaskUtil.executeScanTask("busy", () -> {
                try {
                    busy.await();
                } catch (InterruptedException e) {
                }
            });
        }
        ActivityController<PhoneSlimActivity> page = Robolectric.buildActivity(PhoneSlimActivity.class).setup();
        PhoneSlimActivity activity = page.get();
        page.pause().stop().destroy();
        CleanBigGarbageItemInfo similar = null;
        for (CleanBigGarbageItemInfo info : activity.garbageItems) {
            if ("similar".equals(info.getTag())) {
                similar = info;
            }
        }
        similar.setScanFinish(false);
        CountDownLatch ended = new CountDownLatch(1);
        SimilarPicController.getInstance().addOnLoadCompleteListener(ended::countDown);
        busy.countDown();
        assertTrue(ended.await(20, TimeUnit.SECONDS));
        assertFalse("the closed page's similar row was updated by the scan", similar.isScanFinish());
    }
}
