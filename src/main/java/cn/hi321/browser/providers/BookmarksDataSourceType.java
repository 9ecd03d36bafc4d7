package cn.hi321.browser.providers;

/** Where bookmarks are kept. */
public enum BookmarksDataSourceType {
	STOCK, INTERNAL
}
