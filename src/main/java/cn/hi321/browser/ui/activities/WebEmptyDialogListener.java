package cn.hi321.browser.ui.activities;

import android.content.DialogInterface;

final class WebEmptyDialogListener implements android.content.DialogInterface.OnClickListener {

	final WebActivity activity;

	/**
	 * Empty dialog click listener. A click here takes no action of its own.
	 */
	public final void onClick(DialogInterface dialog, int i) {
	}

	WebEmptyDialogListener(WebActivity activity) {
		super();
		this.activity = activity;
	}
}
