package cn.hi321.browser.ui.activities;

import android.content.Intent;
import android.widget.Toast;

import cn.hi321.browser.download.DownloadActivity;
import cn.hi321.browser.popup.ActionPopupListener;
import cn.hi321.browser.utils.ApplicationUtils;

final class YaoActivity$3 implements ActionPopupListener {
	final YaoActivity activity;

	YaoActivity$3(YaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onActionItemSelected(int position) {
		// Positions follow the order the items were added in initView: home, share, search,
		// downloads; other positions do nothing.
		switch (position) {
		case 0:
			Intent intent1 = new Intent(activity,HomeActivity.class); 
			activity.startActivity(intent1);
			// Finishing this activity keeps it off the back stack behind the home screen.
			activity.finish();
			break;
		case 1:
			ApplicationUtils.sharePage(activity, "我正在使用安狗狗头条，推荐你也来使用：", 
					"http://files.example/official/apk/angougoutoutiao.apk");
			break;
		case 2:
			Toast.makeText(activity, "当前页面不可搜索", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Intent intent2 = new Intent(activity,DownloadActivity.class); 
			// Started without a request code, unlike openDownloads, so no result comes back.
			activity.startActivity(intent2);
			break;
		}
		
	}
}
