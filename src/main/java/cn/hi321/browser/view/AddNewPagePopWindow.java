package cn.hi321.browser.view;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

import cn.hi321.browser.ui.activities.WebActivity;
import cn.hi321.browser.ui.components.CustomWebView;

/** The open tabs of the browser: pick one, close one, or open a new one. */
public class AddNewPagePopWindow extends PopupWindow {

	/** The tabs and their flipper the window was opened on. */
	public static List<CustomWebView> webViews;
	public static ViewFlipper viewFlipper;
	/** The tabs and flipper as they are after a tab was closed. */
	public static List<CustomWebView> sharedWebViews;
	public static ViewFlipper sharedFlipper;

	private final WebActivity activity;
	private final LinearLayout list;

	public AddNewPagePopWindow(WebActivity activity, List<CustomWebView> views, LayoutInflater inflater,
			ViewFlipper flipper) {
		super(activity);
		this.activity = activity;
		webViews = views;
		viewFlipper = flipper;
		sharedWebViews = views;
		sharedFlipper = flipper;
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		list = new LinearLayout(activity);
		list.setOrientation(LinearLayout.VERTICAL);
		root.addView(list);
		TextView newTab = new TextView(activity);
		newTab.setText("+ 新建窗口");
		newTab.setPadding(30, 30, 30, 30);
		newTab.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AddNewPagePopWindow.this.activity.addTab(true);
				AddNewPagePopWindow.this.activity.setAddNewPageSize();
				dismiss();
			}
		});
		root.addView(newTab);
		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		fillTabs();
	}

	private void fillTabs() {
		list.removeAllViews();
		for (int i = 0; i < webViews.size(); i++) {
			final int position = i;
			CustomWebView view = webViews.get(i);
			LinearLayout row = new LinearLayout(activity);
			TextView title = new TextView(activity);
			title.setText(view.getTitle() != null ? view.getTitle() : String.valueOf(view.getUrl()));
			title.setPadding(30, 24, 30, 24);
			title.setTextColor(position == viewFlipper.getDisplayedChild() ? Color.rgb(121, 204, 15) : Color.DKGRAY);
			row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			title.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					select(position);
					dismiss();
				}
			});
			TextView close = new TextView(activity);
			close.setText("×");
			close.setPadding(30, 24, 30, 24);
			close.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					close(position);
				}
			});
			row.addView(close);
			list.addView(row);
		}
	}

	private void select(int position) {
		WebActivity.selectePosition = position;
		activity.mCurrentWebView = webViews.get(position);
		viewFlipper.setDisplayedChild(position);
		activity.updateUI();
	}

	private void close(int position) {
		if (webViews.size() <= 1) {
			return;
		}
		activity.removWebView(position, webViews.get(position));
		select(webViews.size() - 1);
		fillTabs();
	}
}
