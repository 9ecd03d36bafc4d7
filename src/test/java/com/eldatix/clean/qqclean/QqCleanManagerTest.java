package com.eldatix.clean.qqclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.eldatix.clean.entity.CleanWxClearInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** The QQ clean finds QQ's files on the storage, pre-chooses only the junk and deletes just what is chosen. */
@RunWith(RobolectricTestRunner.class)
public class QqCleanManagerTest {

    private static File write(File file, int bytes) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    @Test
    public void scanSortsQqFilesAndCleanDeletesOnlyTheChosenJunk() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File cache = write(new File(root, "tencent/MobileQQ/diskcache/a.bin"), 300);
        File log = write(new File(root, "tencent/MobileQQ/log/run.log"), 20);
        File chatPic = write(new File(root, "tencent/MobileQQ/chatpic/p.jpg"), 500);
        File received = write(new File(root, "tencent/QQfile_recv/doc.pdf"), 700);

        QqCleanManager manager = QqCleanManager.getInstance();
        manager.scan();

        assertEquals(1, manager.getList(QqCleanManager.TYPE_CACHE).size());
        assertEquals(1, manager.getList(QqCleanManager.TYPE_GARBAGE).size());
        CleanWxClearInfo pic = manager.getList(QqCleanManager.TYPE_CHAT_PIC).get(0);
        assertEquals(chatPic.getAbsolutePath(), pic.getFilePath());
        assertFalse(pic.isChecked());
        assertEquals(1, manager.getList(QqCleanManager.TYPE_RECEIVE_FILE).size());
        assertEquals(320, manager.getEasySize());

        long freed = manager.deleteChecked(new int[]{QqCleanManager.TYPE_GARBAGE, QqCleanManager.TYPE_CACHE,
                QqCleanManager.TYPE_CHAT_PIC, QqCleanManager.TYPE_RECEIVE_FILE});

        assertEquals(320, freed);
        assertFalse(cache.exists());
        assertFalse(log.exists());
        assertTrue(chatPic.exists());
        assertTrue(received.exists());
        assertEquals(0, manager.getEasySize());
        assertEquals(1, manager.getList(QqCleanManager.TYPE_CHAT_PIC).size());
    }
}
