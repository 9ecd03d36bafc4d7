package cn.hi321.browser.view;

import android.view.View;

/** A tab title of the pop-up menu: shows its page. */
class TabClickListener implements View.OnClickListener {

	private final PopMenu menu;
	private final int page;

	TabClickListener(PopMenu menu, int page) {
		this.menu = menu;
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		menu.viewPager.setCurrentItem(page);
	}
}
