package com.eldatix.toutiao.service;

import android.content.Context;
import android.content.Intent;

import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;
import com.eldatix.toutiao.net.FloatingInfoFetcher;
import com.eldatix.toutiao.util.RunningChecker;

/**
 * BrowserService 的后台任务: 悬浮窗开关打开时确保 FloatService 在运行, 并每小时拉一次悬浮资讯.
 */
public class BrowserTask implements Runnable {
	private final Context context;

	public BrowserTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		if (!PrefsCleanUtil.getInstance().getBoolean("float_setting", context.getString(R.string.default_float_state).equals("1"))) {
			return;
		}
		if (!RunningChecker.isServiceRunning(FloatService.class.getCanonicalName(), context.getPackageName())) {
			context.startService(new Intent(context, FloatService.class));
		}
		long last = PrefsCleanUtil.getInstance().getLong("float_news_http_time", 0);
		if (System.currentTimeMillis() - last > 60 * 60 * 1000) {
			PrefsCleanUtil.getInstance().putLong("float_news_http_time", System.currentTimeMillis());
			FloatingInfoFetcher.fetch("http://api.example/FloatingInformation/GetFloatingInformation?");
		}
	}
}
