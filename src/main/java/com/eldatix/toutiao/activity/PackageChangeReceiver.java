package com.eldatix.toutiao.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 应用安装/卸载后刷新详情页的下载按钮.
 */
public class PackageChangeReceiver extends BroadcastReceiver {
	private final BrowserDetailActivity activity;

	public PackageChangeReceiver(BrowserDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getData() != null && activity.appInfo != null) {
			activity.updateDownloadButton(intent.getData().getSchemeSpecificPart());
		}
	}
}
