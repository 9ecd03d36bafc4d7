package cn.hi321.browser.ui.activities;

import android.os.Handler;
import android.os.Message;

final class WebShowFindDialogHandler extends Handler {
	final WebShowFindDialogRunnable runnable;

	/**
	 * Runs on the looper this handler was built on and ignores the message contents.
	 */
	public final void handleMessage(Message message)
	{
		runnable.activity.showFindDialog();
	}

	WebShowFindDialogHandler(WebShowFindDialogRunnable owner)
	{
		super();
		runnable = owner;
	}
}
