package cn.hi321.browser.ui.activities;

import android.os.Handler;

final class WebShowFindDialogRunnable implements Runnable {

	final WebActivity activity;

	private Handler handler;

	
	WebShowFindDialogRunnable(WebActivity activity) {
		super();
		this.activity = activity;
		
		// Built in the constructor, so it binds to the constructing thread's looper, which must
		// exist.
		handler = new WebShowFindDialogHandler(this);
	}

	@Override
	public final void run() {
		try {
			// The dialog is requested after a 50 ms delay. An interrupt still requests it.
			Thread.sleep(50L);
			handler.sendEmptyMessage(0);
			return;
		} catch (InterruptedException e) {
			handler.sendEmptyMessage(0);
		}
		return;
	}
}
