package com.eldatix.clean.qqclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.text.format.Formatter;
import android.widget.TextView;

import com.eldatix.clean.cleandone.activity.CleanFinishDoneNewsListActivity;
import com.eldatix.clean.cleaning.CleaningGarbageActivity;
import com.eldatix.clean.Wait;
import com.eldatix.clean.entity.CleanWxClearInfo;
import com.eldatix.server.StandInServer;
import com.eldatix.toutiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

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

    /** On a phone tencent/ and Tencent/ are one folder: a file reached through both is counted, and freed, once. */
    @Test
    public void aFileUnderBothSpellingsOfTheFolderCountsOnce() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        write(new File(root, "tencent/MobileQQ/log/a.log"), 100);
        write(new File(root, "Tencent/MobileQQ/log/a.log"), 100);
        write(new File(root, "Tencent/MobileQQ/diskcache/c.bin"), 200);

        QqCleanManager manager = QqCleanManager.getInstance();
        manager.scan();

        assertEquals(1, manager.getList(QqCleanManager.TYPE_GARBAGE).size());
        assertEquals(300, manager.getEasySize());
    }

    /** The home tab's QQ item: the screen shows the size found, its clean deletes the junk, and its finish page shows the freed size. */
    @Test
    public void qqScreenShowsTheSizeAndCleansTheJunk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File root = Environment.getExternalStorageDirectory();
        File[] junk = {write(new File(root, "Tencent/MobileQQ/log/a.log"), 1000), write(new File(root, "Tencent/MobileQQ/tmp/b.tmp"), 2000),
                write(new File(root, "Tencent/MobileQQ/diskcache/c1"), 3000), write(new File(root, "Tencent/MobileQQ/head/_hd/h1"), 4000)};
        File[] mine = {write(new File(root, "Tencent/MobileQQ/chatpic/chatimg/p1.jpg"), 5000),
                write(new File(root, "Tencent/MobileQQ/shortvideo/v1.mp4"), 6000), write(new File(root, "Tencent/QQfile_recv/d1.pdf"), 7000)};

        CleanQqClearActivity screen = Robolectric.buildActivity(CleanQqClearActivity.class, new Intent(app, CleanQqClearActivity.class)).setup().get();
        TextView total = (TextView) screen.findViewById(R.id.tv_qq_total_size);
        Wait.until(Duration.ofMillis(100), () -> screen.findViewById(R.id.btn_qq_clean).isEnabled());
        assertEquals(Formatter.formatFileSize(app, 28000), total.getText().toString());

        screen.findViewById(R.id.btn_qq_clean).performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CleaningGarbageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(10000L, next.getLongExtra("garbageSize", 0));
        for (File f : junk) {
            assertFalse(f.getPath(), f.exists());
        }
        for (File f : mine) {
            assertTrue(f.getPath(), f.exists());
        }

        // the QQ clean's animation ends in the finish page, which shows the size cleaned
        StandInServer server = StandInServer.start();
        server.pointTheAppHere();
        try {
            CleaningGarbageActivity cleaning = Robolectric.buildActivity(CleaningGarbageActivity.class, next).setup().get();
            Intent done = Wait.until(Duration.ofMillis(500), () -> shadowOf(cleaning).getNextStartedActivity());
            assertNotNull(done);
            assertEquals(CleanFinishDoneNewsListActivity.class.getName(), done.getComponent().getClassName());
            CleanFinishDoneNewsListActivity finish = Robolectric.buildActivity(CleanFinishDoneNewsListActivity.class, done).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            String shown = ((TextView) finish.findViewById(R.id.clean_finish_garbage_tv)).getText().toString();
            assertTrue(shown, shown.contains("9.77KB"));
        } finally {
            server.stop();
        }
    }

    /** A chat picture the user chose in its tab is not deleted by the screen's Clean, which takes the junk alone. */
    @Test
    public void cleanKeepsAChosenChatPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File root = Environment.getExternalStorageDirectory();
        File log = write(new File(root, "Tencent/MobileQQ/log/a.log"), 1000);
        File pic = write(new File(root, "Tencent/MobileQQ/chatpic/chatimg/p1.jpg"), 5000);

        CleanQqClearActivity screen = Robolectric.buildActivity(CleanQqClearActivity.class, new Intent(app, CleanQqClearActivity.class)).setup().get();
        Wait.until(Duration.ofMillis(100), () -> screen.findViewById(R.id.btn_qq_clean).isEnabled());
        QqCleanManager.getInstance().getList(QqCleanManager.TYPE_CHAT_PIC).get(0).setChecked(true);
        screen.findViewById(R.id.btn_qq_clean).performClick();

        assertEquals(1000L, shadowOf(screen).getNextStartedActivity().getLongExtra("garbageSize", 0));
        assertFalse(log.exists());
        assertTrue(pic.exists());
    }

    /** QQ's private cache folder is cache even where its subfolders have names the scan does not know. */
    @Test
    public void filesInThePrivateCacheFolderAreCache() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File web = write(new File(root, "Android/data/com.tencent.mobileqq/cache/webview/w.bin"), 400);

        QqCleanManager manager = QqCleanManager.getInstance();
        manager.scan();

        assertEquals(web.getAbsolutePath(), manager.getList(QqCleanManager.TYPE_CACHE).get(0).getFilePath());
        assertEquals(400, manager.getEasySize());
    }
}
