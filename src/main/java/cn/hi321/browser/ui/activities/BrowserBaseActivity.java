/*
 * Base for plain activities that runs a fixed setup sequence in onCreate and keeps a night-mode
 * dimming overlay in step with the day_night_model preference. onCreate skips all setup when the
 * launch intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT; otherwise it caches the WindowManager that
 * toDayModel, toNightModel and onDestroy use later. onResume detaches any attached overlay and
 * then lets autoChangeModel re-add it in night mode, so the view is added once per resume. The
 * remaining helpers open WebActivity with detailUrl and detailName extras.
 */
package cn.hi321.browser.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import cn.hi321.browser.BrowserApp;
import cn.hi321.browser.model.NewsData;

import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.pojo.ColumnItem;

public abstract class BrowserBaseActivity extends Activity {

	private WindowManager mWindowManager;
	private View dayNightModel;

	public abstract int getContentViewId();

	public abstract void initOnCreate();

	public abstract void initView();

	public abstract void initData();

	public abstract void initListener();

	/**
	 * The cast is unchecked, so asking for the wrong view type fails with ClassCastException where
	 * the result is assigned.
	 */
	public <T extends View> T obtainView(int id) {
		return (T) findViewById(id);
	}

	/**
	 * 白天与黑夜模式的转换
	 */
	public void autoChangeModel() {
		if (PrefsCleanUtil.getInstance().getBoolean("day_night_model", true)) {
			toDayModel();
		} else {
			toNightModel();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An instance reopened with this flag is finished at once, so none of its setup hooks run
		// and mWindowManager stays null.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
		} else {
			mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			BrowserApp.getApp().addActivity(this); // 将此activity管理到集合中
			setContentView(getContentViewId());
			initOnCreate();
			initView();
			initData();
			initListener();
		}
	}

	/**
	 * 得到从web中传去的url
	 */
	public void getOutUrl() {
		Intent resultIntent = getIntent();
		// Only a launch that carries a data URI is forwarded; its string form becomes detailUrl
		// and the name is left empty.
		if (resultIntent.getData() != null) {
			Intent detailIntent = new Intent(BrowserBaseActivity.this,
					WebActivity.class);
			detailIntent.putExtra("detailUrl", resultIntent.getDataString());
			detailIntent.putExtra("detailName", "");
			startActivity(detailIntent);
		}
	}

	@Override
	protected void onDestroy() {
		// getParent is non-null only while the overlay is attached, so a view that is already
		// detached is not removed again.
		if (dayNightModel != null && dayNightModel.getParent() != null) {
			mWindowManager.removeViewImmediate(dayNightModel);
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
		try {
			if (dayNightModel != null && dayNightModel.getParent() != null) {
				mWindowManager.removeView(dayNightModel);
			}
			autoChangeModel();
		} catch (Exception e) {
		}
	}

	public void toDayModel() {
		try {
			if (dayNightModel != null) {
				// Removal is tried whenever the view exists, attached or not; the failure for a
				// detached view is swallowed.
				mWindowManager.removeView(dayNightModel);
			}
		} catch (Exception e) {
		}
	}

	public void toNightModel() {
		try {
			// 设置布局参数
			WindowManager.LayoutParams params = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.TYPE_APPLICATION,

					WindowManager.LayoutParams.FLAG_FULLSCREEN
							| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, // 令渐变黑色背景不能点击

					PixelFormat.TRANSLUCENT);
			params.gravity = Gravity.BOTTOM;
			params.y = 10;
			if (dayNightModel == null) {
				dayNightModel = new View(getApplicationContext());
				// 半透明黑色遮罩
				dayNightModel.setBackgroundColor(0x80000000);
			}
			mWindowManager.addView(dayNightModel, params);
		} catch (Exception e) {
		}
	}

	/** 详细页 */
	public void openDetailPage(ColumnItem news) {
		Intent intent = new Intent(this, WebActivity.class);
		intent.putExtra("detailUrl", news.getUrl());
		intent.putExtra("detailName", news.getName());
		startActivity(intent);
	}

	public void openNewsPage(NewsData news) {
		Intent intent = new Intent(this, WebActivity.class);
		intent.putExtra("detailUrl", news.getUrl());
		intent.putExtra("detailName", news.getTitle());
		startActivity(intent);
	}
}
