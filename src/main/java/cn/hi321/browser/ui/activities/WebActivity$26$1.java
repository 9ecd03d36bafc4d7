package cn.hi321.browser.ui.activities;

import android.os.Handler;
import android.os.Message;

final class WebActivity$26$1 extends Handler {
	final WebActivity$26 runnable;

	/**
	 * Runs on the looper this handler was built on and ignores the message contents.
	 */
	public final void handleMessage(Message message)
	{
		runnable.activity.showFindDialog();
	}

	WebActivity$26$1(WebActivity$26 web$26anon2)
	{
		super();
		runnable = web$26anon2;
	}
}
