package com.seldeno.next.rxdownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldatix.clean.Wait;
import com.seldeno.next.R;
import com.seldeno.next.download.DownloadReporter;
import com.seldeno.next.download.RxDownloadProvider;
import com.seldeno.next.download.ui.DownloadManagerActivity;

import com.seldeno.next.rxdownload.entity.DownloadBean;
import com.seldeno.next.rxdownload.entity.DownloadEvent;
import com.seldeno.next.rxdownload.entity.DownloadFlag;
import com.seldeno.next.rxdownload.entity.DownloadRecord;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.Observable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** A download is saved to its file, recorded as completed, and its state published. */
@RunWith(RobolectricTestRunner.class)
public class RxDownloadTest {

    /** The download manager lists a running download and follows its progress to the end, then to the installer. */
    @Test
    public void theDownloadManagerFollowsADownloadToTheEnd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final byte[] body = new byte[20000];
        final CountDownLatch rest = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> {
            // a part, a pause long enough for a progress report, a little more, then the rest when the test says
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            try {
                out.write(body, 0, 8000);
                out.flush();
                Thread.sleep(700);
                out.write(body, 8000, 2000);
                out.flush();
                rest.await(20, TimeUnit.SECONDS);
                out.write(body, 10000, 10000);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk";
        try {
            RxDownload rx = RxDownloadProvider.getRxDownLoad();
            DownloadBean bean = new DownloadBean.Builder(url).setSaveName("com.example.game").setAppName("Game")
                    .setPackName("com.example.game").setSource("market").setAppReportInterface(DownloadReporter.getInstance(app)).setAutoInstall(true).build();
            Observable.just(true).compose(rx.transformService(bean)).subscribe();
            DownloadManagerActivity activity = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();

            ProgressBar bar = Wait.until(() -> activity.findViewById(R.id.downloading_progress));
            Wait.until(() -> bar.getProgress() == 10000);
            assertEquals("Game", ((TextView) activity.findViewById(R.id.tv_name_app_download)).getText().toString());
            assertEquals(10000, bar.getProgress());
            assertEquals(20000, bar.getMax());

            rest.countDown();
            Button button = activity.findViewById(R.id.bt_app_download);
            Wait.until(() -> "安装".contentEquals(button.getText()));
            assertEquals("安装", button.getText().toString());
            assertEquals(20000, bar.getProgress());
            Intent install = Wait.until(() -> shadowOf(app).getNextStartedActivity());
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            rest.countDown();
            server.stop(0);
        }
    }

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

            // the download service is bound through the main looper
            DownloadRecord record = Wait.until(() -> {
                DownloadRecord now = rx.getDownloadRecord(url).blockingFirst();
                return now.getFlag() == DownloadFlag.COMPLETED ? now : null;
            });
            assertEquals(DownloadFlag.COMPLETED, record.getFlag());
            assertEquals("com.example.app", record.getPackName());
            File saved = rx.getRealFiles(url)[0];
            assertTrue(saved.exists());
            assertArrayEquals(body, Files.readAllBytes(saved.toPath()));
            final DownloadEvent[] event = new DownloadEvent[1];
            rx.receiveDownloadStatus(url).subscribe(e -> event[0] = e);
            Wait.until(() -> event[0] != null && event[0].getFlag() == DownloadFlag.COMPLETED);
            assertEquals(DownloadFlag.COMPLETED, event[0].getFlag());
            assertEquals(body.length, event[0].getDownloadStatus().getTotalSize());

            rx.deleteServiceDownload(url, true).blockingFirst();
            assertTrue(!saved.exists());
            assertEquals(null, rx.getDownloadRecord(url).blockingFirst().getUrl());
        } finally {
            server.stop(0);
        }
    }
}
