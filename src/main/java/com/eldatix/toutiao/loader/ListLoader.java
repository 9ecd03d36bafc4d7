package com.eldatix.toutiao.loader;

import android.os.Handler;
import android.os.HandlerThread;

import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.net.FloatingInfoFetcher;

/**
 * 在自己的线程里拉取每日资讯列表, 存为 dailynews, 浏览器首页下次打开时直接显示.
 */
public class ListLoader extends HandlerThread {
	private Handler handler;

	public ListLoader() {
		super("ListLoader");
	}

	public void load(final String url) {
		if (handler == null) {
			handler = new Handler(getLooper());
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				String body = FloatingInfoFetcher.get(url);
				if (body != null) {
					PrefsCleanUtil.getInstance().putString("dailynews", body);
				}
				quit();
			}
		});
	}
}
