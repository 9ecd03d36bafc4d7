package cn.hi321.browser;

/** Kind of change a BookmarkChangeEvent reports. */
public enum ChangeType {
	ADD, DELETE
}
