package cn.hi321.browser.ui.activities;

/** How the browser switches between tabs. */
public enum SwitchTabsMethod {
	BUTTONS, FLING, BOTH
}
