package cn.hi321.browser.view;

/** Told when a LoadmoreListView is scrolled to its end, or its footer is tapped to try again. */
public interface OnLoadMoreListener {
	void onLoadMore();

	void onLoadMoreRetry();
}
