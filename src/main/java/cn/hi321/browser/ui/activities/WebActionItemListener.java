package cn.hi321.browser.ui.activities;

import cn.hi321.browser.R;
import android.content.Intent;

import cn.hi321.browser.popup.ActionPopupListener;
import cn.hi321.browser.download.DownloadActivity;
import cn.hi321.browser.utils.ApplicationUtils;

/**
 * 底部导航栏弹框操作
 */
final class WebActionItemListener implements ActionPopupListener {

	final WebActivity activity;

	WebActionItemListener(WebActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onActionItemSelected(int position) {
		switch (position) {

		// Starts HomeActivity and finishes this one, so Back does not return here.
		case 0:
			Intent Inthome=new Intent(activity,HomeActivity.class);
			activity.startActivity(Inthome);
			activity.finish();
			break;
		case 1:
			System.out.println(" mCurrentWebView.getTitle()=="+activity.mCurrentWebView.getTitle());
			if (WebActivity.INSTANCE.mCurrentWebView == null || WebActivity.INSTANCE.mCurrentWebView.getUrl()==null||
					WebActivity.INSTANCE.mCurrentWebView.getUrl().equals("about:start")) {
				ApplicationUtils.sharePage(activity,"我正在使用安狗狗头条，推荐你也来使用：", "http://file.30.net/official/apk/angougoutoutiao.apk");
			}else{
				ApplicationUtils.sharePage(activity, activity.mCurrentWebView
						.getTitle(), activity.mCurrentWebView.getUrl());
			}
			
			break;
		// 查找
		case 2:
			activity.startShowFindDialogRunnable();
			break;

		case 3:
			Intent intent=new Intent(activity,DownloadActivity.class);
			activity.startActivity(intent);
			// Both arguments are animation resources, the first for enter and the second for exit.
			activity.overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_left_out);
			break;
		//谷歌模式
		case 4:
			// Skipped when the text already starts with the format's prefix, so repeated taps
			// never wrap the address twice. For example, "a.com" becomes the prefix followed by
			// "a.com".
			if(!activity.mUrlEditText.getText().toString().startsWith("http://www.google.com/gwt/x?u=") )
			{
			String googleUrl = String.format("http://www.google.com/gwt/x?u=%s",
					activity.mUrlEditText.getText().toString());
			activity.navigateToUrl(googleUrl);
			}
			break;
		
		}

	}
}
