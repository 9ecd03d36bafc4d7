package cn.hi321.browser.ui.activities;

/**
 * Holds only a reference to the activity and defines no behaviour.
 */
final class WebActivity$18 {

	final WebActivity activity;

	WebActivity$18(WebActivity webactivity) {
		super();
		activity = webactivity;
	}
}
