package cn.hi321.browser.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.eldatix.clean.Wait;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/** The browser's download queue fetches files from a server on this machine and keeps its list in SQLite. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskListTest {

	private static final byte[] BODY = "a file from the page".getBytes();

	private HttpServer server;
	private String base;

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				boolean found = ex.getRequestURI().getPath().equals("/file.bin");
				ex.sendResponseHeaders(found ? 200 : 404, found ? BODY.length : -1);
				if (found) {
					OutputStream out = ex.getResponseBody();
					out.write(BODY);
					out.close();
				}
				ex.close();
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private DownloadTask runTask(DownloadController controller, String url, File target) throws Exception {
		DownloadTask task = new DownloadTask(new MediaItem2(url, url, target.getName(), target.getPath()),
				TaskIdUtil.generateId(), 1);
		assertTrue(controller.enqueue(task));
		task.start();
		// the end is saved on the main looper (a running task reads back as waiting)
		Wait.until(() -> new DownloadController(RuntimeEnvironment.getApplication()).findByUrl(url).getState()
				!= DownloadTask.STATE_WAITING);
		return task;
	}

	@Test
	public void downloadsTheFileAndListsItAgainAfterReload() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File target = new File(app.getCacheDir(), "dl/file.bin");
		DownloadController controller = new DownloadController(app);
		String url = base + "/file.bin";

		DownloadTask task = runTask(controller, url, target);

		assertEquals(DownloadTask.STATE_COMPLETED, task.getState());
		assertEquals(100, task.getProgress());
		assertArrayEquals(BODY, Files.readAllBytes(target.toPath()));
		DownloadTask again = new DownloadTask(new MediaItem2(url, url, "again", target.getPath()), "other", 2);
		assertFalse("the same address is queued once", controller.enqueue(again));

		DownloadTask reloaded = new DownloadController(app).findByUrl(url);
		assertEquals(DownloadTask.STATE_COMPLETED, reloaded.getState());
		assertEquals("file.bin", reloaded.getMediaItem().getTitle());
		assertEquals(BODY.length, reloaded.getTotalSize());
	}

	@Test
	public void aMissingFileFailsAndTellsTheListeners() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		final int[] failed = { 0 };
		DownloadController controller = new DownloadController(app);
		DownloadTask task = new DownloadTask(new MediaItem2("x", base + "/gone.bin", "gone.bin",
				new File(app.getCacheDir(), "gone.bin").getPath()), "gone", 1);
		task.addListener(new DownloadTaskListener() {
			public void onStart(DownloadTask t) {
			}

			public void onProgress(DownloadTask t) {
			}

			public void onFailed(DownloadTask t) {
				failed[0]++;
			}

			public void onRemove(DownloadTask t) {
			}

			public void onComplete(DownloadTask t) {
			}
		});
		controller.enqueue(task);
		task.start();
		Wait.until(() -> failed[0] == 1);

		assertEquals(DownloadTask.STATE_FAILED, task.getState());
		assertEquals(1, failed[0]);
		assertEquals(DownloadTask.STATE_FAILED, new DownloadController(app).findByUrl(base + "/gone.bin").getState());
	}
}
