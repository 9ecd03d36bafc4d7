/*
 * Base for fragment activities that builds each screen through the subclass hooks in onCreate,
 * then in onResume lays a dimming overlay over the window when the day_night_model preference is
 * false. The overlay is a plain View held in dayNightModel and added straight to the
 * WindowManager, apart from the content view; onResume detaches it first and re-adds it only in
 * night mode, and onDestroy detaches it. openDetailPage hands a column's URL to WebActivity.
 */
package cn.hi321.browser.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import cn.hi321.browser.BrowserApp;

import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.pojo.ColumnItem;

/**
 * 浏览器的基类Activiy
 *
 */
public abstract class BorwserBaseFragmentActivity extends FragmentActivity {

	private WindowManager windowManager;
	private View dayNightModel;

	public abstract int getContentViewId();

	public abstract void initView();

	public abstract void initData();

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BrowserApp.getApp().addActivity(this); // 将此activity管理到集合中
		// The layout is inflated before initView and initData run, so subclasses can look up views
		// there.
		setContentView(getContentViewId());
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		try {
			if (dayNightModel != null && windowManager != null) {
				windowManager.removeView(dayNightModel);
			}
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Detaching first keeps a later addView of the same view from failing on the next resume;
		// exceptions here and below are swallowed so a window error does not abort onResume.
		try {
			if (dayNightModel != null) {
				windowManager.removeView(dayNightModel);
			}
		} catch (Exception e) {
		}
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// The preference defaults to true, which means day mode with no overlay.
		if (PrefsCleanUtil.getInstance().getBoolean("day_night_model", true)) {
			try {
				if (dayNightModel != null) {
					windowManager.removeView(dayNightModel);
				}
			} catch (Exception e) {
			}
		} else {
			try {
				WindowManager.LayoutParams params = new WindowManager.LayoutParams(
						WindowManager.LayoutParams.MATCH_PARENT,
						WindowManager.LayoutParams.MATCH_PARENT,
						WindowManager.LayoutParams.TYPE_APPLICATION,
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
								| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
						PixelFormat.TRANSLUCENT);

				params.gravity = Gravity.BOTTOM;
				params.y = 10;
				if (null == dayNightModel) {
					dayNightModel = new View(getApplicationContext());
					// 0x80000000 is black with alpha 0x80, about half transparent.
					dayNightModel.setBackgroundColor(0x80000000);
				}
				windowManager.addView(dayNightModel, params);
			} catch (Exception e) {
			}
		}

	}

	public final void openDetailPage(ColumnItem column) {
		Intent intent = new Intent(this, WebActivity.class);
		intent.putExtra("detailUrl", column.getUrl());
		startActivity(intent);
	}

}
