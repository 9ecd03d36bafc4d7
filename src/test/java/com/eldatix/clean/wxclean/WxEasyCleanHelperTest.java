package com.eldatix.clean.wxclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** The background WeChat clean measures the quick-clean junk, and on the notification's clean deletes only it. */
@RunWith(RobolectricTestRunner.class)
public class WxEasyCleanHelperTest {

    private static File write(File file, int bytes) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    @Test
    public void measureKeepsFilesAndCleanDeletesOnlyQuickCleanJunk() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File log = write(new File(root, "tencent/MicroMsg/xlog/run.xlog"), 100);
        File emoji = write(new File(root, "tencent/MicroMsg/abc123/emoji/e1"), 200);
        File chatPic = write(new File(root, "tencent/MicroMsg/abc123/image2/ab/p.jpg"), 400);

        long size = new WxEasyCleanHelper().getEasyCleanBackGround(false);
        assertEquals(300, size);
        assertTrue(log.exists() && emoji.exists());
        assertEquals(1, WxCleanManager.firstTabData.getTotalNum());

        new WxEasyCleanHelper().getEasyCleanBackGround(true);
        assertFalse(log.exists());
        assertFalse(emoji.exists());
        assertTrue(chatPic.exists());
    }
}
