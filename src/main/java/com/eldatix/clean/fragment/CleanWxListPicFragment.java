/*
 * Splits the picture tab into a two-page pager, each page a CleanWxContentFragment, with two text
 * tabs that switch pages and show which page is selected. initView wires the tabs, initData builds
 * the pages and applies startPage, and refreshChildFragment forwards a refresh to both pages.
 */
package com.eldatix.clean.fragment;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.eldatix.clean.adapter.FragmentPagerAdapter;
import com.eldatix.toutiao.R;

import java.util.ArrayList;

public class CleanWxListPicFragment extends BaseFragment implements View.OnClickListener {

	private ViewPager viewPager;

	private TextView tabText1, tabText2;

	private boolean lazyLoaded = false;

	/**
	 * Set when getContentViewId is asked for the layout; lazyLoad checks it.
	 */
	private boolean viewCreated = false;

	FragmentPagerAdapter pagerAdapter;

	private ArrayList<Fragment> fragments;

	private int startPage = 0;

	@Override
	public int getContentViewId() {
		viewCreated = true;
		return R.layout.fragment_clean_wx_list_wxpic_vp;
	}

	@Override
	public void initView() {

		tabText1 = obtainView(R.id.tv_tab_1);
		tabText2 = obtainView(R.id.tv_tab_2);
		// Tab 1 starts selected to match page 0, before the page listener has run.
		tabText1.setSelected(true);

		tabText1.setOnClickListener(this);
		tabText2.setOnClickListener(this);

		viewPager = obtainView(R.id.packpage_vPager);
	}

	@Override
	public void initData() {
		initChildFragments();
	}

	@Override
	protected void lazyLoad() {

		// This only sets lazyLoaded once the view exists and the page is visible; no loading
		// happens here.
		if (viewCreated && isVisible && !lazyLoaded) {
			lazyLoaded = true;
		}
	}

	private void initChildFragments() {
		fragments = new ArrayList<Fragment>();

		// 图片
		CleanWxContentFragment wx_pic = new CleanWxContentFragment();
		wx_pic.setFragmentTag(7);
		wx_pic.showCopyButton(true);
		wx_pic.setShowDeleteDialog(true);//确定删除
		fragments.add(wx_pic);

		CleanWxContentFragment wx_dymaicPic = new CleanWxContentFragment();
		wx_dymaicPic.setFragmentTag(16);
		wx_dymaicPic.showCopyButton(true);
		wx_dymaicPic.setShowDeleteDialog(true);//确定删除
		fragments.add(wx_dymaicPic);

		pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), fragments);
		// With two pages, a limit of 1 keeps both pages alive.
		viewPager.setOffscreenPageLimit(1);// 设置viewPager当前页左右各缓存的页面数
		viewPager.setAdapter(pagerAdapter);
		MyOnPageChangeListener pageChangeListener = new MyOnPageChangeListener();
		viewPager.setOnPageChangeListener(pageChangeListener);
		// startPage is read only here, so later setStartPage calls do not move the pager.
		viewPager.setCurrentItem(startPage, false);
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float offset, int offsetPix) {

		}

		@Override
		public void onPageSelected(int position) {
			if (position == 0) {
				updateTabSelection(0);
			} else if (position == 1) {
				updateTabSelection(1);
			}
		}
	}

	@Override
	protected boolean onBackPressed() {
		// Returning false leaves the back press to the caller.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tv_tab_1: {
			viewPager.setCurrentItem(0, false);
			break;
		}
		case R.id.tv_tab_2: {
			viewPager.setCurrentItem(1, false);
			break;
		}

		default:
			break;
		}

	}

	private void updateTabSelection(int index) {
		switch (index) {
		case 0: {
			// The selected tab turns white and takes the selected state; the other tab gets
			// 0xff999999 and loses that state.
			tabText1.setTextColor(Color.WHITE);
			tabText1.setSelected(true);

			tabText2.setTextColor(0xff999999);
			tabText2.setSelected(false);

			break;
		}
		case 1: {
			tabText1.setTextColor(0xff999999);
			tabText1.setSelected(false);

			tabText2.setTextColor(Color.WHITE);
			tabText2.setSelected(true);
			break;
		}

		default:
			break;
		}

	}

	public void refreshChildFragment(int fragmentTag, boolean isNeedClean) {
		if (fragments != null && fragments.size() > 0) {
			for (int i = 0; i < fragments.size(); i++) {
				if (fragments.get(i) != null) {
					((CleanWxContentFragment) fragments.get(i)).refreshAdapter(fragmentTag, isNeedClean);
				}
			}
		}
	}

	public void setStartPage(int startPage) {
		this.startPage = startPage;
	}
}
