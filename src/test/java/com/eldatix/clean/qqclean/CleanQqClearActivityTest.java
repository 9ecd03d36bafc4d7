package com.eldatix.clean.qqclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.eldatix.clean.activity.CleanNoGarbageAnimActivity;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.toutiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/** The QQ clean finds QQ's junk on the storage, deletes the chosen junk and hands on to the cleaning animation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CleanQqClearActivityTest {

    private static File write(File file, int bytes) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    private static CleanQqClearActivity scanned() throws Exception {
        ActivityController<CleanQqClearActivity> controller = Robolectric.buildActivity(CleanQqClearActivity.class,
                new Intent().putExtra("clean_comefrom", "test")).setup();
        CleanQqClearActivity activity = controller.get();
        for (int i = 0; i < 100 && QqCleanManager.getInstance().getLastScanTime() == 0; i++) {
            Thread.sleep(20);
        }
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void cleanDeletesChosenJunkKeepsChatFilesAndStartsTheAnimation() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File junk = write(new File(root, "tencent/MobileQQ/diskcache/a.bin"), 300);
        File log = write(new File(root, "tencent/MobileQQ/log/run.log"), 20);
        File chatPic = write(new File(root, "tencent/MobileQQ/chatpic/p.jpg"), 500);

        CleanQqClearActivity activity = scanned();
        assertEquals(300, activity.getChirdFragmentTotalSize(QqCleanManager.TYPE_CACHE));
        assertEquals(500, activity.getChirdFragmentTotalSize(QqCleanManager.TYPE_CHAT_PIC));
        assertEquals(0, activity.getChirdFragmentSelectSize(QqCleanManager.TYPE_CHAT_PIC));

        activity.findViewById(R.id.btn_qq_clean).performClick();

        assertFalse(junk.exists());
        assertFalse(log.exists());
        assertTrue(chatPic.exists());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleaningGarbageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(320, next.getLongExtra("garbageSize", 0));
        assertEquals("clean_content_qqClean", next.getStringExtra("clean_content"));
    }

    @Test
    public void nothingFoundGoesToTheNoJunkPage() throws Exception {
        CleanQqClearActivity activity = scanned();
        activity.findViewById(R.id.btn_qq_clean).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanNoGarbageAnimActivity.class.getName(), next.getComponent().getClassName());
    }
}
