package cn.hi321.browser.ui.activities;

import android.content.Intent;
import android.view.View;

final class YaoActivity$5 implements View.OnClickListener {
	final YaoActivity activity;

	YaoActivity$5(YaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Opens search with an intent that has no extras, the same as the search icon.
		Intent  intent = new Intent(activity, SearchActivity.class); 
		activity.searchView.getTag();
		activity.startActivity(intent);
	}
}
