package cn.hi321.browser.ui.activities;

import android.content.DialogInterface;

final class WebDownloadConfirmCancelListener implements android.content.DialogInterface.OnClickListener {

	final WebActivity activity;

	/**
	 * Empty handler. A click here performs no action.
	 */
	public final void onClick(DialogInterface dialog, int i) {
	}

	WebDownloadConfirmCancelListener(WebActivity activity) {
		super();
		this.activity = activity;
	}
}
