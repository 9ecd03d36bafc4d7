package com.eldatix.clean.picrecycler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.eldatix.clean.Wait;
import com.eldatix.toutiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Picture recycler: the pictures of a checked day are restored to the album and leave the recycler. */
@RunWith(RobolectricTestRunner.class)
public class CleanPictureRecyclerActivityTest {

    @Test
    public void restoresTheCheckedDayToTheAlbum() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File recycled = new File(app.getFilesDir(), "picture_recycler/p1.jpg");
        recycled.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(recycled)) {
            out.write(new byte[64]);
        }

        CleanPictureRecyclerActivity activity = Robolectric.buildActivity(CleanPictureRecyclerActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(list, 2);
        list.getChildAt(0).findViewById(R.id.fl_checkbox).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_restore).performClick();
        Wait.until(() -> !recycled.exists());

        File restored = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "清理大师相册/p1.jpg");
        assertTrue(restored.exists());
        assertEquals(64, restored.length());
        assertFalse(recycled.exists());
    }

    @Test
    public void previewsDeleteAsksWithTheCount() throws Exception {
        File recycled = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picture_recycler/p1.jpg");
        recycled.getParentFile().mkdirs();
        new FileOutputStream(recycled).close();

        CleanPictureRecyclerActivity activity = Robolectric.buildActivity(CleanPictureRecyclerActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(list, 2);
        list.getChildAt(1).findViewById(R.id.fl_pic_root1).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        preview.findViewById(R.id.cb_big_photo).performClick();
        preview.findViewById(R.id.btn_big_photo_delete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定删除吗？", ((TextView) ask.findViewById(R.id.tv_dialog_title)).getText().toString());
        assertEquals("您勾选了1张图片,删除后将无法找回", ((TextView) ask.findViewById(R.id.tv_dialog_content)).getText().toString());
    }

    private static void waitFor(RecyclerView list, int rows) throws Exception {
        Wait.until(() -> list.getAdapter().getItemCount() >= rows);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }
}
