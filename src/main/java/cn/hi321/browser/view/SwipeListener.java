package cn.hi321.browser.view;

/** Follows the swipe-back drag of a SwipeBackLayout. */
public interface SwipeListener {
	/** The drag state (ViewDragHelper STATE_*) and how far the page is out, 0 to 1. */
	void onScrollStateChange(int state, float scrollPercent);
}
