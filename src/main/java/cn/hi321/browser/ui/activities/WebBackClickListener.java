package cn.hi321.browser.ui.activities;

import android.content.Intent;
import android.view.View;

import com.eldatix.clean.util.PrefsCleanUtil;
import com.umeng.analytics.MobclickAgent;

final class WebBackClickListener implements View.OnClickListener {
	final WebActivity activity;

	WebBackClickListener(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		MobclickAgent.onEvent(activity, "w_last");
		// With no history, comeFrom chooses where to go and is reset to empty first, so a later
		// back press takes the default branch.
		if(!activity.mCurrentWebView.canGoBack()){
			 if(PrefsCleanUtil.getInstance().getString("comeFrom", "").equals("cleantool")){
				 PrefsCleanUtil.getInstance().putString("comeFrom", "");
				 activity.GoMainActivity();
			 }else if(PrefsCleanUtil.getInstance().getString("comeFrom", "").equals("SplashActivity")){
				 PrefsCleanUtil.getInstance().putString("comeFrom", "");
				 Intent toHomeApk = new Intent(activity, HomeActivity.class); 
				 activity.startActivity(toHomeApk);
				 activity.finish();
			 }else{
				 activity.GoHomeActivity();
			 }
		 }
		
		// This check runs whether or not the navigation above happened.
		if (activity.mCurrentWebView == null ||
				activity.mCurrentWebView.getUrl() == null ||
				activity.mCurrentWebView.getUrl().equals("about:start")) {
			if (activity.mUrlEditText.getText().equals("")
					|| activity.mUrlEditText.getText() == null) {
				// With no history and more than one page open, only this page is closed and the
				// selection updated; otherwise the activity exits.
				if (!activity.mCurrentWebView.canGoBack()
						&& activity.mWebViews.size() > 1) {
					activity.removWebView(WebActivity.selectePosition,
							activity.mCurrentWebView);
					activity.setSelecteLabelPage();
				} else {
					activity.exitActivity();
				}
			}
		}else {
			// A page without history is closed unless it is the fixed start URL; that URL, or any
			// page with history, goes through the chain below.
			if (!activity.mCurrentWebView.canGoBack()
					&& !activity.mCurrentWebView.getUrl().equals(
							"http://www.baidu.com")) {
				activity.removWebView(WebActivity.selectePosition,
						activity.mCurrentWebView);
				activity.setSelecteLabelPage();
			} else { 
				// Order matters: a custom view is hidden first, then the find dialog is closed,
				// and only then is history navigated.
				if (activity.mCustomView != null) {
					activity.hideCustomView(false);
				} else if (activity.mFindDialogVisible) {
					activity.closeFindDialog();
				} else {
					activity.navigatePrevious();
				}
			}
		}
	}
}
