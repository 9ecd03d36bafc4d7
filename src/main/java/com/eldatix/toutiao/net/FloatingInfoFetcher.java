package com.eldatix.toutiao.net;

import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.util.ThreadHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 拉取悬浮窗资讯, 把响应存为 float_news_cache, FloatService 从中读出要显示的资讯.
 */
public class FloatingInfoFetcher {

	public static void fetch(final String url) {
		ThreadHelper.execute(new Runnable() {
			@Override
			public void run() {
				String body = get(url);
				if (body != null) {
					PrefsCleanUtil.getInstance().putString(Constants.FLOAT_NEWS_CACHE, body);
				}
			}
		});
	}

	public static String get(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
