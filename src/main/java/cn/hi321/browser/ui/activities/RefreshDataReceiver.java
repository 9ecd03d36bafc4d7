package cn.hi321.browser.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Opens in the browser the address or words that the search screen broadcasts as "search". */
class RefreshDataReceiver extends BroadcastReceiver {

	private final WebActivity activity;

	RefreshDataReceiver(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String url = intent.getStringExtra("url");
		if (url != null && url.length() > 0) {
			activity.startResarch(url);
		}
	}
}
