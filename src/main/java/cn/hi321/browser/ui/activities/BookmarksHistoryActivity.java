package cn.hi321.browser.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eldatix.toutiao.pojo.BookMarkInfo;
import com.eldatix.toutiao.pojo.HistoryInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.hi321.browser.AppConfig;

/**
 * Bookmarks and history of the browser. Choosing a page hands "EXTRA_ID_URL" (and "EXTRA_ID_NEW_TAB")
 * back to WebActivity when it asked for a result, and opens it in WebActivity otherwise.
 */
public class BookmarksHistoryActivity extends Activity {

	private static final int MENU_OPEN_NEW_TAB = 1;
	private static final int MENU_DELETE = 2;

	ListView listView;
	TextView emptyView;
	boolean showingHistory;
	final List<String> titles = new ArrayList<String>();
	final List<String> urls = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		LinearLayout tabs = new LinearLayout(this);
		final Button bookmarksTab = new Button(this);
		bookmarksTab.setText("书签");
		final Button historyTab = new Button(this);
		historyTab.setText("历史");
		tabs.addView(bookmarksTab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		tabs.addView(historyTab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(tabs);
		emptyView = new TextView(this);
		emptyView.setPadding(30, 30, 30, 30);
		root.addView(emptyView);
		listView = new ListView(this);
		root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);

		bookmarksTab.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				show(false);
			}
		});
		historyTab.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				show(true);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openUrl(urls.get(position), false);
			}
		});
		registerForContextMenu(listView);
		show(false);
	}

	void show(boolean history) {
		showingHistory = history;
		titles.clear();
		urls.clear();
		if (history) {
			List<HistoryInfo> list = AppConfig.getInstance().HistoryGetAll();
			if (list != null) {
				Collections.reverse(list);
				for (HistoryInfo info : list) {
					titles.add(info.getTitle() == null ? info.getUrl() : info.getTitle());
					urls.add(info.getUrl());
				}
			}
		} else {
			List<BookMarkInfo> list = AppConfig.getInstance().BookMarkGetAll();
			if (list != null) {
				for (BookMarkInfo info : list) {
					titles.add(info.getTitle() == null ? info.getUrl() : info.getTitle());
					urls.add(info.getUrl());
				}
			}
		}
		emptyView.setText(titles.isEmpty() ? (history ? "没有历史记录" : "没有书签") : "");
		emptyView.setVisibility(titles.isEmpty() ? View.VISIBLE : View.GONE);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
	}

	void openUrl(String url, boolean newTab) {
		if (getCallingActivity() != null && getCallingActivity().getClassName().equals(WebActivity.class.getName())) {
			Intent result = new Intent();
			result.putExtra("EXTRA_ID_URL", url);
			result.putExtra("EXTRA_ID_NEW_TAB", newTab);
			setResult(RESULT_OK, result);
		} else {
			Intent intent = new Intent(this, WebActivity.class);
			intent.putExtra("detailUrl", url);
			intent.putExtra("detailName", "");
			startActivity(intent);
		}
		finish();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		int position = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
		menu.setHeaderTitle(titles.get(position));
		menu.add(0, MENU_OPEN_NEW_TAB, 0, "在新窗口打开");
		menu.add(0, MENU_DELETE, 0, "删除");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int position = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;
		String url = urls.get(position);
		if (item.getItemId() == MENU_OPEN_NEW_TAB) {
			openUrl(url, true);
			return true;
		}
		if (item.getItemId() == MENU_DELETE) {
			if (showingHistory) {
				HistoryInfo info = new HistoryInfo();
				info.setUrl(url);
				AppConfig.getInstance().HistoryDeleteOne(info);
			} else {
				BookMarkInfo info = new BookMarkInfo();
				info.setUrl(url);
				AppConfig.getInstance().BookMarkDeleteOne(info);
			}
			show(showingHistory);
			return true;
		}
		return super.onContextItemSelected(item);
	}
}
