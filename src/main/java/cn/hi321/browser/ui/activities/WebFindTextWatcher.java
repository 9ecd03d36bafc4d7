package cn.hi321.browser.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;

final class WebFindTextWatcher implements TextWatcher {

	final WebActivity activity;

	public final void afterTextChanged(Editable editable) {
	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/**
	 * Every text change, typed or deleted, runs doFind again. The other two callbacks do nothing.
	 */
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		activity.doFind();
	}

	WebFindTextWatcher(WebActivity activity) {
		super();
		this.activity = activity;
	}
}
