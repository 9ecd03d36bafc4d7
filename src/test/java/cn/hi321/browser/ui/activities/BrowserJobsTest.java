package cn.hi321.browser.ui.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebIconDatabase;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eldatix.clean.Wait;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import cn.hi321.browser.R;
import cn.hi321.browser.download.DownloadActivity;
import cn.hi321.browser.download.DownloadService;

/**
 * The browser's screens, with the browser module set up by the app's own Application: the splash and the
 * home with the server's columns, news and search engine, a page opened in WebActivity, its history, a
 * bookmark saved from the home and listed, a file of a page downloaded through DownloadService and listed, and the
 * bridge that only the browser's own pages use.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BrowserJobsTest.ShadowWebIconDatabase.class)
public class BrowserJobsTest {

	/** The host has no WebView provider to hand out the (long deprecated, inert) icon database. */
	@Implements(WebIconDatabase.class)
	public static class ShadowWebIconDatabase {
		@Implementation
		protected static WebIconDatabase getInstance() {
			return new WebIconDatabase() {
				public void open(String path) {
				}

				public void close() {
				}

				public void removeAllIcons() {
				}

				public void requestIconForPageUrl(String url, IconListener listener) {
				}

				public void bulkRequestIconForPageUrl(ContentResolver cr, String where, IconListener listener) {
				}

				public void retainIconForPageUrl(String url) {
				}

				public void releaseIconForPageUrl(String url) {
				}
			};
		}
	}

	private static final String PAGE = "file:///android_asset/none.html";

	private static List<String> texts(View view, List<String> out) {
		if (view instanceof TextView && view.isShown()) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
		return out;
	}

	private static List<String> shownTexts(android.app.Activity activity) {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 4000);
		return texts(root, new ArrayList<String>());
	}

	@Test
	public void theSplashOpensTheHomeWithTheServersColumnsNewsAndSearchEngine() throws Exception {
		StandInServer server = StandInServer.start();
		server.pointTheAppHere();
		try {
			SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			Wait.until(() -> !PrefsCleanUtil.getInstance().getString("browser_resarch_url", "").isEmpty());
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
			Intent home = shadowOf(splash).getNextStartedActivity();
			assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
			assertTrue(splash.isFinishing());

			final HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
			Wait.until(() -> shownTexts(activity).contains("联赛决赛定于周日举行")
					&& shownTexts(activity).contains("示例天气"));
			List<String> shown = shownTexts(activity);
			assertTrue(shown.toString(), shown.contains("常用"));
			assertTrue(shown.toString(), shown.contains("示例新闻"));
			assertTrue(shown.toString(), shown.contains("城市马拉松吸引创纪录人潮"));
			assertTrue(shown.toString(), shown.contains("新闻"));
			assertTrue("the search box starts empty", ((EditText) activity.findViewById(R.id.et_resarch)).getText().length() == 0);

			// an empty search opens nothing; a word is searched with the server's engine
			activity.findViewById(R.id.btn_resarch).performClick();
			assertNull(shadowOf(activity).getNextStartedActivity());
			((EditText) activity.findViewById(R.id.et_resarch)).setText("cats");
			activity.findViewById(R.id.btn_resarch).performClick();
			Intent search = shadowOf(activity).getNextStartedActivity();
			assertEquals(WebActivity.class.getName(), search.getComponent().getClassName());
			assertEquals("http://search.appserver.example/s?word=cats", search.getStringExtra("detailUrl"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void opensTheUrlItIsGivenAndRecordsItInTheHistory() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
		intent.putExtra("detailUrl", PAGE);
		WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

		assertEquals(PAGE, shadowOf(activity.mCurrentWebView).getLastLoadedUrl());

		// The page finishes loading, as the WebView reports it to its client; the address bar shows it.
		shadowOf(activity.mCurrentWebView).getWebViewClient().onPageFinished(activity.mCurrentWebView, PAGE);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PAGE, ((TextView) activity.findViewById(R.id.main_url_textview)).getText().toString());

		BookmarksHistoryActivity history = Robolectric.buildActivity(BookmarksHistoryActivity.class).setup().get();
		history.show(true);
		assertTrue(history.urls.contains(PAGE));
	}

	@Test
	public void savesABookmarkFromTheHomeAndListsIt() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.bt_bookmark).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		EditBookmarkActivity edit = Robolectric.buildActivity(EditBookmarkActivity.class, intent).setup().get();
		assertEquals("GG头条", ((EditText) edit.findViewById(R.id.add_bookmark_name)).getText().toString());
		edit.findViewById(R.id.add_bookmark_confirm).performClick();
		assertTrue(edit.isFinishing());

		BookmarksHistoryActivity list = Robolectric.buildActivity(BookmarksHistoryActivity.class).setup().get();
		ListView listView = list.listView;
		assertEquals(1, listView.getAdapter().getCount());
		assertEquals("GG头条", listView.getAdapter().getItem(0));

		// Choosing it opens the page in the browser.
		shadowOf(listView).performItemClick(0);
		Intent opened = shadowOf(list).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("http://home.portal.example/", opened.getStringExtra("detailUrl"));
	}

	@Test
	public void aFileAPageOffersIsDownloadedThroughTheServiceAndListed() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StandInServer server = StandInServer.start();
		server.pointTheAppHere();
		try {
			Application app = RuntimeEnvironment.getApplication();
			String url = "http://files.appserver.example/files/stand-in-notes.txt";
			Intent start = downloadFromAPage(url);
			assertEquals("add_to_download", start.getAction());
			Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
			final File file = new File(Environment.getExternalStorageDirectory(), "download/stand-in-notes.txt");
			Wait.until(() -> DownloadService.getDownloadStatus(app, url) != null
					&& DownloadService.getDownloadStatus(app, url).equals("3"));
			assertArrayEquals(Files.readAllBytes(Paths.get("stubs/com/eldatix/server/files/stand-in-notes.txt")),
					Files.readAllBytes(file.toPath()));

			DownloadActivity list = Robolectric.buildActivity(DownloadActivity.class).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			ListView listView = list.findViewById(R.id.list);
			assertEquals(1, listView.getAdapter().getCount());
			assertTrue(shownTexts(list).toString(), shownTexts(list).contains("stand-in-notes.txt"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void aSearchFromTheHomeKeepsEveryWordOfTheQuery() {
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		EditText box = activity.findViewById(R.id.et_resarch);
		box.setText("tom & jerry");
		activity.findViewById(R.id.btn_resarch).performClick();
		assertEquals("http://m.so.com/s?q=tom%20%26%20jerry&src=home&srcg=YOUR_SRCG",
				shadowOf(activity).getNextStartedActivity().getStringExtra("detailUrl"));

		// the same with the search engine the server names
		PrefsCleanUtil.getInstance().putString("browser_resarch_url", "http://search.appserver.example/s?word=火影");
		box.setText("tom & jerry");
		activity.findViewById(R.id.btn_resarch).performClick();
		assertEquals("http://search.appserver.example/s?word=tom%20%26%20jerry",
				shadowOf(activity).getNextStartedActivity().getStringExtra("detailUrl"));
	}

	@Test
	public void theMenuKeyOnAPageWithNoHistoryKeepsTheBrowserOpen() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
		intent.putExtra("detailUrl", PAGE);
		WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		assertFalse(activity.mCurrentWebView.canGoBack());

		activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertFalse("the browser closes", activity.isFinishing());
		assertNull("another screen opens", shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void onlyTheBrowsersOwnPageOpensTheSettingsThroughItsBridge() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
		intent.putExtra("detailUrl", PAGE);
		WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		WebActivity wst = (WebActivity) shadowOf(activity.mCurrentWebView).getJavascriptInterface("wst");
		shadowOf(activity.mCurrentWebView).getWebViewClient().onPageStarted(activity.mCurrentWebView, PAGE, null);
		while (shadowOf(activity).getNextStartedActivity() != null) {
		}
		wst.startFunction("");
		assertEquals(android.provider.Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

		// the user opens a web page in the same tab
		String web = "http://search.appserver.example/s?word=cats";
		activity.navigateToUrl(web);
		shadowOf(activity.mCurrentWebView).getWebViewClient().onPageStarted(activity.mCurrentWebView, web, null);
		wst.startFunction("");
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void aDownloadThatFailsIsToldInTheNotifications() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StandInServer server = StandInServer.start();
		server.pointTheAppHere();
		try {
			Application app = RuntimeEnvironment.getApplication();
			String url = "http://files.appserver.example/files/gone-notes.txt";
			Intent start = downloadFromAPage(url);
			Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
			Wait.until(() -> "2".equals(DownloadService.getDownloadStatus(app, url)));
			shadowOf(Looper.getMainLooper()).idle();

			NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			assertNotNull("no notification tells of the failure", shadowOf(notifications).getNotification(667668));
		} finally {
			server.stop();
		}
	}

	/** A page offers the file at url, the user agrees, and the start the browser's service gets is handed back, as the system would start it. */
	private static Intent downloadFromAPage(String url) {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, WebActivity.class);
		intent.putExtra("detailUrl", PAGE);
		WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		shadowOf(page.mCurrentWebView).getDownloadListener().onDownloadStart(url, "agent", null, "text/plain", 71);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent start = shadowOf(app).getNextStartedService();
		while (start.getComponent() == null || !DownloadService.class.getName().equals(start.getComponent().getClassName())) {
			start = shadowOf(app).getNextStartedService();
		}
		return start;
	}
}
