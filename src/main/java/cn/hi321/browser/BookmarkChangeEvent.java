package cn.hi321.browser;

import com.eldatix.toutiao.pojo.ColumnItem;

/** EventBus event: a bookmark (light app) was added to or removed from the home grid. */
public class BookmarkChangeEvent {

	private final ChangeType type;
	private final ColumnItem bookmark;

	public BookmarkChangeEvent(ChangeType type, ColumnItem bookmark) {
		this.type = type;
		this.bookmark = bookmark;
	}

	public ChangeType getType() {
		return type;
	}

	public ColumnItem getBookmark() {
		return bookmark;
	}
}
