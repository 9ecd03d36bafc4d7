package cn.hi321.browser.ui.activities;

/**
 * Holds only a reference to the activity and defines no behaviour.
 */
final class WebActivityHolder {

	final WebActivity activity;

	WebActivityHolder(WebActivity activity) {
		super();
		this.activity = activity;
	}
}
