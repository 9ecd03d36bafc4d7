/*
 * Hosts a four-tab pager of cache lists: head images, friend-circle cache, mini-program images and
 * emoji cache. Every page is a CleanWxContentFragment created with setShowDeleteDialog(false).
 * initView wires the title, tabs and underline, and initData builds the pages and selects
 * startPage. MyOnPageChangeListener moves the underline and recolours the tabs, and
 * refreshChildFragment passes a refresh to every page.
 */
package com.eldatix.clean.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldatix.clean.activity.CleanWxClearNewActivity;
import com.eldatix.clean.adapter.FragmentPagerAdapter;
import com.eldatix.clean.view.UnderLineView;
import com.eldatix.toutiao.R;

import java.util.ArrayList;

/**
 * @Description : 清理微信模块，简易清理
 */
public class CleanWxEasyFragment extends BaseFragment implements View.OnClickListener {

	private ViewPager viewPager;

	private UnderLineView underLineView;

	/**
	 * Tab texts follow page order: tabText1 is page 0 through tabText4 for page 3.
	 */
	private TextView tabText1, tabText2, tabText3, tabText4;

	FragmentPagerAdapter pagerAdapter;

	/**
	 * Only CleanWxContentFragment instances are added here, which the cast in refreshChildFragment
	 * relies on.
	 */
	private ArrayList<Fragment> fragments;

	/**
	 * Pager index from 0 to 3 that initData applies.
	 */
	private int startPage = 0;

	@Override
	public int getContentViewId() {
		return R.layout.activity_clean_wxlist_top;
	}

	public void setShowpage(int startPage) {
		this.startPage = startPage;
		// Before initView the pager is null and the value waits for initData. Afterwards the bound
		// is the number of pages the adapter provides.
		if (viewPager != null && viewPager.getAdapter() != null && this.startPage < viewPager.getAdapter().getCount()) {
			viewPager.setCurrentItem(this.startPage, false);
		}
	}

	@Override
	public void initView() {
		TextView tvTitle = obtainView(R.id.tv_title);
		// The title is fixed here; unlike the deep page, this class has no title setter.
		tvTitle.setText(getString(R.string.clean_easy_to_clean));

		RelativeLayout backlayout = obtainView(R.id.rl_back);
		backlayout.setOnClickListener(this);
		LinearLayout tab1 = obtainView(R.id.tab_1), tab2 = obtainView(R.id.tab_2), tab3 = obtainView(R.id.tab_3), tab4 = obtainView(R.id.tab_4);

		tabText1 = obtainView(R.id.tv_tab_1);
		tabText2 = obtainView(R.id.tv_tab_2);
		tabText3 = obtainView(R.id.tv_tab_3);
		tabText4 = obtainView(R.id.tv_tab_4);
		tabText1.setText(R.string.wx_clean_headimages_cache);
		tabText2.setText(R.string.wx_clean_friend_cache);
		tabText3.setText(R.string.wx_clean_smallapp_cache);
		tabText4.setText(R.string.wx_clean_face_cache);
		
		obtainView(R.id.bottom_line_view).setVisibility(View.GONE);

		underLineView = obtainView(R.id.underline_view);
		// Four segments, matching the four pages.
		underLineView.setCounts(4);

		viewPager = obtainView(R.id.packpage_vPager);
		tab1.setOnClickListener(this);
		tab2.setOnClickListener(this);
		tab3.setOnClickListener(this);
		tab4.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// If initData runs again the list is cleared and reused, so old pages do not pile up
		// before the adapter is rebuilt.
		if (fragments == null) {
			fragments = new ArrayList<Fragment>();
		} else {
			fragments.clear();
		}

		// 头像缓存
		CleanWxContentFragment listHeadImage = new CleanWxContentFragment();
		listHeadImage.setFragmentTag(5);
		listHeadImage.setAttentionText("好友、公众号头像缓存，请放心清理");
		// All four pages pass false to setShowDeleteDialog, while the deep page passes true.
		listHeadImage.setShowDeleteDialog(false);
		fragments.add(listHeadImage);

		// 朋友圈缓存
		CleanWxContentFragment chatContent = new CleanWxContentFragment();
		chatContent.setFragmentTag(2);
		chatContent.setAttentionText("浏览朋友圈所产生图片缓存，请放心清理");
		chatContent.setShowDeleteDialog(false);
		fragments.add(chatContent);

		// 小程序产生的图片
		CleanWxContentFragment sendcache = new CleanWxContentFragment();
		sendcache.setFragmentTag(11);
		sendcache.setAttentionText("使用小程序所产生的图片缓存");
		sendcache.setShowDeleteDialog(false);
		fragments.add(sendcache);

		// 表情缓存
		CleanWxContentFragment fagment_inage = new CleanWxContentFragment();
		fagment_inage.setFragmentTag(13);
		fagment_inage.setAttentionText("浏览聊天信息产生的表情缓存");
		fagment_inage.setShowDeleteDialog(false);
		fragments.add(fagment_inage);

		pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), fragments);
		// With 4 pages and a limit of 2, standing on page 1 or page 2 keeps all four pages alive.
		viewPager.setOffscreenPageLimit(2);// 设置viewPager当前页左右各缓存的页面数
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// The listener is not called by hand here, so tab colours change only once the pager
		// reports a selection.
		viewPager.setCurrentItem(startPage, false);
	}

	@Override
	protected void lazyLoad() {

	}

	@Override
	protected boolean onBackPressed() {
		// Returning true marks the back press as handled.
		closeSelf();
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back: {//直接返回
			closeSelf();
			break;
		}

		case R.id.tab_1: {
			viewPager.setCurrentItem(0, false);
			break;
		}
		case R.id.tab_2: {
			viewPager.setCurrentItem(1, false);
			break;
		}
		case R.id.tab_3: {
			viewPager.setCurrentItem(2, false);
			break;
		}
		case R.id.tab_4: {
			viewPager.setCurrentItem(3, false);
			break;
		}

		default:
			break;
		}

	}

	private void closeSelf() {
		// The host must be CleanWxClearNewActivity, or the cast throws.
		final CleanWxClearNewActivity activity = (CleanWxClearNewActivity) getActivity();
		activity.closeFragment(CleanWxEasyFragment.this);
	}

	private void updateTabColors(int index) {
		// Only the selected index gets the theme colour; indices outside 0 to 3 change nothing.
		switch (index) {
		case 0:
			tabText1.setTextColor(getResources().getColor(R.color.clean_theme_color));
			tabText2.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
			tabText3.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
			tabText4.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
			break;
		case 1:
			tabText1.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
			tabText2.setTextColor(getResources().getColor(R.color.clean_theme_color));
			tabText3.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
			tabText4.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
			break;
		case 2:
			tabText1.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
			tabText2.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
			tabText3.setTextColor(getResources().getColor(R.color.clean_theme_color));
			tabText4.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
			break;
		case 3:
			tabText1.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
			tabText2.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
			tabText3.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
			tabText4.setTextColor(getResources().getColor(R.color.clean_theme_color));
			break;

		default:
			break;
		}

	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float offset, int offsetPix) {

			// offset is the fraction toward the next page; position 2 with 0.25 means a quarter of
			// the way to page 3.
			underLineView.setXY(position, offset);
			viewPager.requestLayout();
		}

		@Override
		public void onPageSelected(int position) {
			if (position == 0) {
				updateTabColors(0);
			} else if (position == 1) {
				updateTabColors(1);
			} else if (position == 2) {
				updateTabColors(2);
			} else if (position == 3) {
				updateTabColors(3);
			}
		}
	}

	public void refreshChildFragment(int fragmentTag, boolean isNeedClean) {
		// An unbuilt or empty list means there is nothing to refresh. Otherwise every page gets
		// the same tag and flag.
		if (fragments != null && fragments.size() > 0) {
			for (int i = 0; i < fragments.size(); i++) {
				if (fragments.get(i) != null) {
					((CleanWxContentFragment) fragments.get(i)).refreshAdapter(fragmentTag, isNeedClean);
				}
			}
		}
	}

}
