package cn.hi321.browser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.hi321.browser.utils.UserPreference;

/** The items of the browser's pop-up menu; page 0 and page 1 in the order PopMenu handles them. */
public class MenuGridAdapter extends BaseAdapter {

	private static final String[][] TITLES = {
			{ "添加书签", "书签/历史", "刷新", "夜间模式", "下载管理", "分享", "全屏", "退出" },
			{ "无图模式", "检查更新", "页内查找", "设置", "意见反馈", "关于" } };

	private final Context context;
	private int page;

	public MenuGridAdapter(Context context) {
		this.context = context;
	}

	public void setPage(int page) {
		this.page = page;
	}

	@Override
	public int getCount() {
		return TITLES[page].length;
	}

	@Override
	public Object getItem(int position) {
		return TITLES[page][position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		String title = TITLES[page][position];
		if (page == 0 && position == 6 && UserPreference.read("fullScreen", false)) {
			title = "退出全屏";
		} else if (page == 1 && position == 0 && !UserPreference.read("BrowserEnableImages", true)) {
			title = "有图模式";
		}
		view.setText(title);
		view.setTextColor(Color.DKGRAY);
		view.setGravity(Gravity.CENTER);
		view.setPadding(8, 24, 8, 24);
		return view;
	}
}
