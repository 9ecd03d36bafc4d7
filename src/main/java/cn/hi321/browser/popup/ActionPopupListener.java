package cn.hi321.browser.popup;

/** Told which item of an ActionPopupWindow was chosen, by its position. */
public interface ActionPopupListener {
	void onActionItemSelected(int position);
}
