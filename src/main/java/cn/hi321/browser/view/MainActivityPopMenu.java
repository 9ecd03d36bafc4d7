package cn.hi321.browser.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

/** The menu of the news and app screens; each item sends its message code to the screen's handler. */
public class MainActivityPopMenu {

	private static final String[] TITLES = { "添加书签", "书签/历史", "夜间模式", "下载管理", "分享", "截图", "检查更新",
			"设置", "意见反馈", "关于", "退出" };
	private static final int[] CODES = { 16, 12, 22, 17, 14, 23, 24, 18, 25, 11, 19 };

	private final PopupWindow popupWindow;

	public MainActivityPopMenu(Activity activity, final Handler handler) {
		GridView grid = new GridView(activity);
		grid.setNumColumns(4);
		grid.setBackgroundColor(Color.WHITE);
		grid.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, TITLES));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				handler.sendEmptyMessage(CODES[position]);
				dismissMenu();
			}
		});
		popupWindow = new PopupWindow(grid, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
	}

	public void showMenu(ImageView anchor) {
		popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}

	public boolean isMenuShowing() {
		return popupWindow.isShowing();
	}

	public void dismissMenu() {
		popupWindow.dismiss();
	}

	public void hideMenu() {
		popupWindow.dismiss();
	}
}
