package com.seldeno.next.rxdownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.seldeno.next.rxdownload.entity.DownloadBean;
import com.seldeno.next.rxdownload.entity.DownloadEvent;
import com.seldeno.next.rxdownload.entity.DownloadFlag;
import com.seldeno.next.rxdownload.entity.DownloadRecord;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.Observable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

/** A download is saved to its file, recorded as completed, and its state published. */
@RunWith(RobolectricTestRunner.class)
public class RxDownloadTest {

    @Test
    public void downloadIsSavedRecordedAndPublished() throws Exception {
        final byte[] body = new byte[20000];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) i;
        }
        final AtomicInteger failuresLeft = new AtomicInteger(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            // the first request fails, so the download has to retry
            if (failuresLeft.getAndDecrement() > 0) {
                exchange.sendResponseHeaders(500, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "dl");
        try {
            RxDownload rx = RxDownload.getInstance(app).maxRetryCount(2).setDefaultSavePath(dir.getAbsolutePath());
            DownloadBean bean = new DownloadBean.Builder(url).setSaveName("app.apk").setPackName("com.example.app").build();
            Observable.just(true).compose(rx.transformService(bean)).subscribe();

            DownloadRecord record = null;
            for (int i = 0; i < 200; i++) {
                record = rx.getDownloadRecord(url).blockingFirst();
                if (record.getFlag() == DownloadFlag.COMPLETED) {
                    break;
                }
                // the download service is bound through the main looper
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals(DownloadFlag.COMPLETED, record.getFlag());
            assertEquals("com.example.app", record.getPackName());
            File saved = rx.getRealFiles(url)[0];
            assertTrue(saved.exists());
            assertArrayEquals(body, Files.readAllBytes(saved.toPath()));
            DownloadEvent event = rx.receiveDownloadStatus(url).blockingFirst();
            assertEquals(DownloadFlag.COMPLETED, event.getFlag());
            assertEquals(body.length, event.getDownloadStatus().getTotalSize());

            rx.deleteServiceDownload(url, true).blockingFirst();
            assertTrue(!saved.exists());
            assertEquals(null, rx.getDownloadRecord(url).blockingFirst().getUrl());
        } finally {
            server.stop(0);
        }
    }
}
