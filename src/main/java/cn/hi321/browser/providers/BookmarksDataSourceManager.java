package cn.hi321.browser.providers;

/** Holds the bookmarks data source chosen in the preferences. */
public class BookmarksDataSourceManager {

	private static BookmarksDataSourceType dataSource = BookmarksDataSourceType.STOCK;

	public static void setDataSource(BookmarksDataSourceType type) {
		dataSource = type;
	}

	public static BookmarksDataSourceType getDataSource() {
		return dataSource;
	}
}
