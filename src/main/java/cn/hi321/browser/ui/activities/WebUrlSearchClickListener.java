package cn.hi321.browser.ui.activities;

import android.content.Intent;
import android.view.View;

/**
 *  打开搜索页，并带上当前网址
 */ 

final class WebUrlSearchClickListener implements android.view.View.OnClickListener {
	
	final WebActivity activity;

	public final void onClick(View view){
	Intent intent = new Intent(activity,SearchActivity.class);
	String  url = (String)activity.mUrlEditText.getTag();
	// Only tags longer than 6 characters are forwarded. Null or shorter tags open search with no
	// url extra.
	if(url!= null && url.length()>6)
	intent.putExtra("url", url);
	activity.startActivity(intent);
	}
	
	WebUrlSearchClickListener(WebActivity activity){
		
		this.activity = activity;
	}

}
