package cn.hi321.browser.ui.tasks;

import com.eldatix.clean.util.TimeUtil;
import com.eldatix.toutiao.pojo.HistoryInfo;

import cn.hi321.browser.AppConfig;
import cn.hi321.browser.ui.activities.WebActivity;

/** Records a visited page in the history, off the main thread. */
public class HistoryUpdaterTask implements Runnable {

	private final String url;
	private final String title;

	public HistoryUpdaterTask(WebActivity activity, String url, String previousUrl, String title) {
		this.url = url;
		this.title = title;
	}

	@Override
	public void run() {
		HistoryInfo info = new HistoryInfo();
		info.setUrl(url);
		info.setTitle(title);
		info.setData(TimeUtil.getTimeByDay());
		AppConfig.getInstance().HistoryAddOne(info);
	}
}
