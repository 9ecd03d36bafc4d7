package cn.hi321.browser.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.ContentResolver;
import android.os.Looper;
import android.webkit.WebIconDatabase;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import cn.hi321.browser.R;

/**
 * The browser's screens, with the browser module set up by the app's own Application: a page opened in
 * WebActivity, its history, and a bookmark saved and listed.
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

	@Test
	public void opensTheUrlItIsGivenAndRecordsItInTheHistory() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
		intent.putExtra("detailUrl", PAGE);
		WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

		assertEquals(PAGE, shadowOf(activity.mCurrentWebView).getLastLoadedUrl());

		// The page finishes loading, as the WebView reports it to its client.
		shadowOf(activity.mCurrentWebView).getWebViewClient().onPageFinished(activity.mCurrentWebView, PAGE);
		shadowOf(Looper.getMainLooper()).idle();

		BookmarksHistoryActivity history = Robolectric.buildActivity(BookmarksHistoryActivity.class).setup().get();
		history.show(true);
		assertTrue(history.urls.contains(PAGE));
	}

	@Test
	public void savesABookmarkAndListsIt() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditBookmarkActivity.class);
		intent.putExtra("EXTRA_ID_BOOKMARK_ID", -1L);
		intent.putExtra("EXTRA_ID_BOOKMARK_TITLE", "Local page");
		intent.putExtra("EXTRA_ID_BOOKMARK_URL", PAGE);
		EditBookmarkActivity edit = Robolectric.buildActivity(EditBookmarkActivity.class, intent).setup().get();
		edit.findViewById(R.id.add_bookmark_confirm).performClick();
		assertTrue(edit.isFinishing());

		BookmarksHistoryActivity list = Robolectric.buildActivity(BookmarksHistoryActivity.class).setup().get();
		ListView listView = list.listView;
		assertEquals(1, listView.getAdapter().getCount());
		assertEquals("Local page", listView.getAdapter().getItem(0));

		// Choosing it opens the page in the browser.
		shadowOf(listView).performItemClick(0);
		Intent opened = shadowOf(list).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(PAGE, opened.getStringExtra("detailUrl"));
	}
}
