package cn.hi321.browser.view;

/** Told when the user taps retry on a CommonLoadingView's error. */
public interface OnRetryListener {
	void onRetry();
}
