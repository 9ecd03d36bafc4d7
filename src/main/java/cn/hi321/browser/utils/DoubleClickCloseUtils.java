package cn.hi321.browser.utils;

/** Back twice within two seconds closes. */
public class DoubleClickCloseUtils {

	private long lastPress;

	public boolean isNeedToClose() {
		long now = System.currentTimeMillis();
		boolean close = now - lastPress < 2000;
		lastPress = now;
		return close;
	}
}
