package com.eldatix.clean.fragment;

import static com.eldatix.clean.Views.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.eldatix.clean.Views;
import com.eldatix.clean.Wait;
import com.eldatix.clean.activity.CleanPhotoActivityNew;
import com.eldatix.clean.view.CleanPhotoBigPhotoDialog;
import com.eldatix.toutiao.R;

import com.eldatix.clean.FakeMediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The photo screen (phone slimming's album): the cache pictures' grid, opened from its header row, which lists just
 * the row's pictures (a tap on a picture previews it, its box ticks it, a clean keeps the camera photos and lowers the
 * row), where the one-week filter keeps the recent picture and select all then clean deletes just what the filter
 * shows; and its suggestion groups, where the screenshots and the photos over a year old are grouped, and a group's
 * checked month is deleted; the screenshots page, over the list and keeping its taps, where a finger ticks pictures by
 * their boxes, and the preview's delete asks with the count.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanDiskScanPhotoFragmentNewTest {

    private static File photo(String name, long age) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[100]);
        }
        file.setLastModified(System.currentTimeMillis() - age);
        return file;
    }

    @Test
    public void screenshotsAreGroupedAndTheCheckedMonthIsDeleted() throws Exception {
        File shot1 = photo("Pictures/Screenshots/Screenshot_1.png", 60 * 60 * 1000L);
        File shot2 = photo("Pictures/Screenshots/Screenshot_2.png", 60 * 60 * 1000L);
        File camera = photo("DCIM/Camera/IMG_1.jpg", 60 * 60 * 1000L);
        File old = photo("DCIM/Camera/IMG_0.jpg", 400 * 24 * 60 * 60 * 1000L);
        FakeMediaStore.holding(shot1.getPath(), shot2.getPath(), camera.getPath(), old.getPath());

        CleanPhotoActivityNew activity = Robolectric.buildActivity(CleanPhotoActivityNew.class).setup().get();
        Wait.until(() -> activity.isDataReady);
        RecyclerView groups = activity.getSupportFragmentManager().findFragmentByTag("suggest").getView().findViewById(R.id.rv_wx);
        // row 0 is the header (the cache pictures), then one row per group
        View screenshots = groups.getChildAt(1);
        assertEquals("手机截图", text(screenshots, R.id.tv_photo_filelist_title));
        assertEquals("可清理截图2张", text(screenshots, R.id.tv_photo_filelist_number));
        assertEquals("200B", text(screenshots, R.id.tv_photo_filelist_size));
        assertEquals("旧时光", text(groups.getChildAt(2), R.id.tv_photo_filelist_title));
        assertEquals("100B", text(groups.getChildAt(2), R.id.tv_photo_filelist_size));

        screenshots.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View page = activity.getSupportFragmentManager().findFragmentByTag("手机截图").getView();
        assertEquals("手机截图", text(page, R.id.tv_title));
        page.findViewById(R.id.cb_big_app_header_check).performClick();
        page.findViewById(R.id.btn_fastclean).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        Wait.until(() -> !shot1.exists() && !shot2.exists());
        assertFalse(shot1.exists());
        assertFalse(shot2.exists());
        assertTrue(camera.exists());
        assertTrue(old.exists());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void cacheGridPreviewsTicksAndCleansTheRowsPictureOnly() throws Exception {
        File camera = photo("DCIM/Camera/IMG_1.jpg", 60 * 60 * 1000L);
        File cache = photo("SomeApp/cache/c1.jpg", 60 * 60 * 1000L);
        FakeMediaStore.holding(camera.getPath(), cache.getPath());
        CleanPhotoActivityNew activity = Robolectric.buildActivity(CleanPhotoActivityNew.class).setup().get();
        Wait.until(() -> activity.isDataReady);
        View list = activity.getSupportFragmentManager().findFragmentByTag("suggest").getView();
        assertEquals("缓存垃圾图片，可释放1张", text(list, R.id.tv_photo_filelist_number));
        assertEquals("100B", text(list, R.id.tv_photo_filelist_size));

        tap(list.findViewById(R.id.tv_photo_filelist_number));
        View page = activity.getSupportFragmentManager().findFragmentByTag("all_scan").getView();
        RecyclerView grid = page.findViewById(R.id.rv_wx);
        assertEquals(1, grid.getAdapter().getItemCount());
        View picture = grid.getChildAt(0);
        tap(picture); // its middle
        assertTrue(ShadowDialog.getLatestDialog() instanceof CleanPhotoBigPhotoDialog);
        assertFalse(((CheckBox) picture.findViewById(R.id.cb_item_check)).isChecked());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_big_photo_back));
        tap(picture.findViewById(R.id.rl_item_box));
        assertTrue(((CheckBox) picture.findViewById(R.id.cb_item_check)).isChecked());
        tap(page.findViewById(R.id.btn_fastclean));
        Wait.until(() -> !cache.exists());
        assertTrue(camera.exists());

        tap(page.findViewById(R.id.rl_back));
        assertEquals("缓存垃圾或照片缩略图，可释放", text(list, R.id.tv_photo_filelist_number));
        assertEquals("0B", text(list, R.id.tv_photo_filelist_size));
    }


    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void screenshotsPageTicksTwoPicturesByTheirBoxesAndCleansJustThem() throws Exception {
        File shot1 = photo("Pictures/Screenshots/Screenshot_1.png", 60 * 60 * 1000L);
        File shot2 = photo("Pictures/Screenshots/Screenshot_2.png", 2 * 60 * 60 * 1000L);
        File shot3 = photo("Pictures/Screenshots/Screenshot_3.png", 3 * 60 * 60 * 1000L);
        FakeMediaStore.holding(shot1.getPath(), shot2.getPath(), shot3.getPath());
        CleanPhotoActivityNew activity = Robolectric.buildActivity(CleanPhotoActivityNew.class).setup().get();
        View page = screenshotsPage(activity);

        tap(page.findViewById(R.id.tv_title)); // the list below the page takes no tap
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("all_scan"));
        List<View> boxes = new ArrayList<>();
        Views.find(page, R.id.rl_item_box, boxes);
        tap(boxes.get(0));
        tap(boxes.get(1));
        assertEquals("清理 200B", text(page, R.id.tv_btn_text));
        tap(page.findViewById(R.id.btn_fastclean));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        Wait.until(() -> !shot1.exists() && !shot2.exists());
        assertFalse(shot1.exists() || shot2.exists());
        assertTrue(shot3.exists());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void screenshotsPageCoversJustTheTickedPicture() throws Exception {
        FakeMediaStore.holding(photo("Pictures/Screenshots/Screenshot_1.png", 60 * 60 * 1000L).getPath(),
                photo("Pictures/Screenshots/Screenshot_2.png", 2 * 60 * 60 * 1000L).getPath());
        View page = screenshotsPage(Robolectric.buildActivity(CleanPhotoActivityNew.class).setup().get());
        List<View> pictures = new ArrayList<>();
        Views.find(page, R.id.iv_photo_mouth, pictures);
        View ticked = (View) pictures.get(0).getParent(), unticked = (View) pictures.get(1).getParent();

        tap(ticked.findViewById(R.id.rl_item_box));
        View cover = ticked.findViewById(R.id.iv_photo_checked);
        assertTrue(cover.isShown() && cover.getWidth() == ticked.getWidth() && cover.getHeight() == ticked.getHeight());
        assertNotNull("the ticked picture has a cover", cover.getBackground());
        assertEquals(0x66000000, ((GradientDrawable) cover.getBackground()).getColor().getDefaultColor());
        assertFalse(unticked.findViewById(R.id.iv_photo_checked).isShown());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void screenshotPreviewsDeleteAsksWithTheCount() throws Exception {
        File shot = photo("Pictures/Screenshots/Screenshot_1.png", 60 * 60 * 1000L);
        File kept = photo("Pictures/Screenshots/Screenshot_2.png", 2 * 60 * 60 * 1000L);
        FakeMediaStore.holding(shot.getPath(), kept.getPath());
        View page = screenshotsPage(Robolectric.buildActivity(CleanPhotoActivityNew.class).setup().get());

        tap(page.findViewById(R.id.iv_photo_mouth)); // the first picture
        Dialog preview = ShadowDialog.getLatestDialog();
        tap(preview.findViewById(R.id.cb_big_photo));
        tap(preview.findViewById(R.id.btn_big_photo_delete));
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("确定删除吗？", text(ask, R.id.tv_dialog_title));
        assertEquals("您勾选了1张图片,删除后将无法找回", text(ask, R.id.tv_dialog_content));
        tap(ask.findViewById(R.id.btn_sure));
        Wait.until(() -> !shot.exists());
        assertFalse(shot.exists());
        assertTrue(kept.exists());
    }

    /** The 手机截图 page, opened by a finger on its row of the list. */
    private static View screenshotsPage(CleanPhotoActivityNew activity) throws Exception {
        Wait.until(() -> activity.isDataReady);
        RecyclerView groups = activity.getSupportFragmentManager().findFragmentByTag("suggest").getView().findViewById(R.id.rv_wx);
        tap(groups.getChildAt(1));
        return activity.getSupportFragmentManager().findFragmentByTag("手机截图").getView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void weekFilterThenSelectAllCleansTheRecentPhotoOnly() throws Exception {
        File recent = photo("SomeApp/cache/recent.jpg", 60 * 60 * 1000L);
        File old = photo("SomeApp/cache/old.jpg", 10 * 24 * 60 * 60 * 1000L);
        FakeMediaStore.holding(recent.getPath(), old.getPath());

        CleanPhotoActivityNew activity = Robolectric.buildActivity(CleanPhotoActivityNew.class).setup().get();
        Wait.until(() -> activity.isDataReady);
        ((View) activity.findViewById(R.id.rl_photo_disk_scan).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CleanDiskScanPhotoFragmentNew fragment = (CleanDiskScanPhotoFragmentNew)
                activity.getSupportFragmentManager().findFragmentByTag("all_scan");

        fragment.filterList(1);
        assertEquals(1, activity.photoList.size());
        assertEquals(recent.getPath(), activity.photoList.get(0).getFilePath());
        fragment.getView().findViewById(R.id.uninstall_select_all_check).performClick();
        assertEquals(1, activity.checkedCount);
        fragment.getView().findViewById(R.id.btn_fastclean).performClick();
        Wait.until(() -> !recent.exists() && activity.photoList.isEmpty() && activity.totalSize == 100L);

        assertFalse(recent.exists());
        assertTrue(old.exists());
        assertEquals(0, activity.photoList.size());
        assertEquals(100L, activity.totalSize);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void closingThePreviewUnderTheWeekFilterKeepsTheHiddenPhotoInTheTotal() throws Exception {
        File recent = photo("SomeApp/cache/recent.jpg", 60 * 60 * 1000L);
        File old = photo("SomeApp/cache/old.jpg", 10 * 24 * 60 * 60 * 1000L);
        FakeMediaStore.holding(recent.getPath(), old.getPath());
        CleanPhotoActivityNew activity = Robolectric.buildActivity(CleanPhotoActivityNew.class).setup().get();
        Wait.until(() -> activity.isDataReady);
        tap(activity.getSupportFragmentManager().findFragmentByTag("suggest").getView().findViewById(R.id.tv_photo_filelist_number));
        CleanDiskScanPhotoFragmentNew fragment = (CleanDiskScanPhotoFragmentNew)
                activity.getSupportFragmentManager().findFragmentByTag("all_scan");

        fragment.filterList(1);
        RecyclerView grid = fragment.getView().findViewById(R.id.rv_wx);
        shadowOf(Looper.getMainLooper()).idle();
        tap(grid.getChildAt(0));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_big_photo_back));
        assertEquals(200L, activity.totalSize);
    }
}
