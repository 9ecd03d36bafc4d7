package cn.hi321.browser.ui.activities;

import android.content.DialogInterface;

final class WebDownloadOrPlayCancelListener implements
android.content.DialogInterface.OnClickListener {

final WebActivity activity;

/**
 * Empty handler. Choosing this option performs no action here.
 */
public final void onClick(DialogInterface dialog,
		int i) {
}

WebDownloadOrPlayCancelListener(WebActivity activity) {
	super();
	this.activity = activity;
}
}
