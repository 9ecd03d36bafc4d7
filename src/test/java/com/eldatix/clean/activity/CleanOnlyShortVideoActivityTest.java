package com.eldatix.clean.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eldatix.clean.Wait;
import com.eldatix.toutiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * Short-video clean on a phone with Douyin's and Kuaishou's video caches: each app is listed with its count and
 * size, and the clean deletes the checked app's cache only.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanOnlyShortVideoActivityTest {

    private static File file(String path, long size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        return file;
    }

    private static View row(ListView list, String app) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (app.equals(((TextView) row.findViewById(R.id.tv_appname)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsEachAppsCacheAndCleansTheCheckedOne() throws Exception {
        File douyin1 = file("Android/data/com.ss.android.ugc.aweme/cache/v1.mp4", 300000);
        File douyin2 = file("Android/data/com.ss.android.ugc.aweme/cache/v2.mp4", 200000);
        File kuaishou = file("Android/data/com.smile.gifmaker/cache/k1.mp4", 150000);

        CleanOnlyShortVideoActivity activity = Robolectric.buildActivity(CleanOnlyShortVideoActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.short_video_listview);
        Wait.until(() -> list.getChildCount() >= 2);
        View douyin = row(list, "抖音");
        View ks = row(list, "快手");
        assertNotNull(douyin);
        assertNotNull(ks);
        assertEquals("2个", text(douyin, R.id.tv_videonum));
        assertEquals("488.28KB", text(douyin, R.id.tv_videosize));
        assertEquals("1个", text(ks, R.id.tv_videonum));
        assertEquals("146.48KB", text(ks, R.id.tv_videosize));
        assertEquals("共2个视频目录,占用634.77KB", text(activity.getWindow().getDecorView(), R.id.video_content_tv));

        ks.findViewById(R.id.cb_app_check).performClick();
        activity.findViewById(R.id.btn_fastclean).performClick();
        Wait.until(() -> !douyin1.exists() && !douyin2.exists()
                && "共1个视频目录,占用146.48KB".equals(text(activity.getWindow().getDecorView(), R.id.video_content_tv)));
        assertFalse(douyin1.exists());
        assertFalse(douyin2.exists());
        assertTrue(kuaishou.exists());
        assertEquals("共1个视频目录,占用146.48KB", text(activity.getWindow().getDecorView(), R.id.video_content_tv));
    }
}
