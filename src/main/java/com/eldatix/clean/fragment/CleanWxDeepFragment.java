/*
 * Hosts a five-tab pager of cleanup lists (video, pictures, voice, emoji, received files), with a
 * red point on each tab that has content and has not been opened since its stored day stamp.
 * initView wires the tabs and decides the red points from the sizes given by setCurrentSize.
 * initData then builds the child pages and selects startPage. MyOnPageChangeListener keeps the
 * underline, tab colours, red points and stamps in step as pages change. refreshChildFragment
 * passes a refresh to every child, and the picture page hands it on to its own children.
 */
package com.eldatix.clean.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldatix.clean.activity.CleanWxClearNewActivity;
import com.eldatix.clean.adapter.FragmentPagerAdapter;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.view.UnderLineView;
import com.eldatix.toutiao.R;

import java.util.ArrayList;

public class CleanWxDeepFragment extends BaseFragment implements View.OnClickListener {

	private ViewPager viewPager;

	private UnderLineView underLineView;
	/**
	 * Red points and tab texts follow page order: the ones ending in 1 belong to page 0 (video),
	 * through the ones ending in 5 for page 4 (files).
	 */
	private ImageView redPoint1, redPoint2, redPoint3, redPoint4, redPoint5;
	private TextView tabText1, tabText2, tabText3, tabText4, tabText5;

	FragmentPagerAdapter pagerAdapter;

	/**
	 * Child pages in tab order. The same order is hard-coded in onClick, onPageSelected and
	 * updateTabColors, so adding or moving a page means changing all of them.
	 */
	private ArrayList<Fragment> fragments;

	private CleanWxClearNewActivity activity;

	private String title;

	/**
	 * Pager index that initData selects; valid values are 0 to 4.
	 */
	private int startPage = 0;

	private int startChildPage = 0; // 图片界面的起始页

	/**
	 * These sizes are read only in initView to decide the red points; a size of 0 keeps that tab's
	 * point hidden.
	 */
	private long videoSize = 0;// 聊天视频
	private long picSize = 0;// 图片
	private long talkSize = 0;// 聊天语音
	private long emojiSize = 0;// 聊天表情
	private long fileSize = 0;// 接收的文件

	@Override
	public int getContentViewId() {
		return R.layout.fragment_wx_deep_host;
	}

	@Override
	public void initView() {
		TextView tvTitle = obtainView(R.id.tv_title);

		// A null or empty title falls back to the default string resource.
		if (TextUtils.isEmpty(title)) {
			tvTitle.setText(getString(R.string.clean_deep_clean));
		} else {
			tvTitle.setText(title);
		}

		RelativeLayout backlayout = obtainView(R.id.rl_back);
		backlayout.setOnClickListener(this);
		RelativeLayout tab1 = obtainView(R.id.tab_1), tab2 = obtainView(R.id.tab_2), tab3 = obtainView(R.id.tab_3), tab4 = obtainView(R.id.tab_4), tab5 = obtainView(R.id.tab_5);

		redPoint1 = obtainView(R.id.iv_tab1_red_point);
		redPoint2 = obtainView(R.id.iv_tab2_red_point);
		redPoint3 = obtainView(R.id.iv_tab3_red_point);
		redPoint4 = obtainView(R.id.iv_tab4_red_point);
		redPoint5 = obtainView(R.id.iv_tab5_red_point);
		
		obtainView(R.id.bottom_line_view).setVisibility(View.GONE);

		// The cast needs the host to be CleanWxClearNewActivity; any other host throws
		// ClassCastException here.
		activity = (CleanWxClearNewActivity) getActivity();
		// 当天未查看过且有内容的标签显示红点
		if (TimeUtil.getTimeByDay() > PrefsCleanUtil.getInstance().getInt("clean_wx_deep_video") && videoSize > 0) {
			// A point shows only when both checks hold: the current day value is above the stamp
			// onPageSelected last stored for this tab, and the tab's size is positive. For
			// example, a stamp equal to today's value, or a videoSize of 0, leaves the point
			// hidden.
			redPoint1.setVisibility(View.VISIBLE);
		}

		// Each key string here must match the one onPageSelected writes, or visiting the tab never
		// clears its point on later opens.
		if (TimeUtil.getTimeByDay() > PrefsCleanUtil.getInstance().getInt("clean_wx_deep_pic") && picSize > 0) {
			redPoint2.setVisibility(View.VISIBLE);
		}

		if (TimeUtil.getTimeByDay() > PrefsCleanUtil.getInstance().getInt("clean_wx_deep_talk") && talkSize > 0) {
			redPoint3.setVisibility(View.VISIBLE);
		}

		if (TimeUtil.getTimeByDay() > PrefsCleanUtil.getInstance().getInt("clean_wx_deep_emoji") && emojiSize > 0) {
			redPoint4.setVisibility(View.VISIBLE);
		}
		if (TimeUtil.getTimeByDay() > PrefsCleanUtil.getInstance().getInt("clean_wx_deep_file") && fileSize > 0) {
			redPoint5.setVisibility(View.VISIBLE);
		}

		tabText1 = obtainView(R.id.tv_tab_1);
		tabText2 = obtainView(R.id.tv_tab_2);
		tabText3 = obtainView(R.id.tv_tab_3);
		tabText4 = obtainView(R.id.tv_tab_4);
		tabText5 = obtainView(R.id.tv_tab_5);

		underLineView = obtainView(R.id.underline_view);
		// Five segments, one per tab; this must match the number of pages built in initData.
		underLineView.setCounts(5);

		viewPager = obtainView(R.id.packpage_vPager);
		// Tab clicks only move the pager through onClick; the per-tab updates then come from the
		// page listener.
		tab1.setOnClickListener(this);
		tab2.setOnClickListener(this);
		tab3.setOnClickListener(this);
		tab4.setOnClickListener(this);
		tab5.setOnClickListener(this);
	}

	@Override
	public void initData() {

		// This needs initView to have run first, because viewPager is used below.
		fragments = new ArrayList<Fragment>();

		// 聊天视频
		CleanWxContentFragment chatMedia = new CleanWxContentFragment();
		chatMedia.setAttentionText("聊天中产生的视频，建议谨慎清理");
		chatMedia.showCopyButton(true);
		// The tag is stored on the child and later compared in refreshAdapter; each content page
		// here gets a different value.
		chatMedia.setFragmentTag(10);
		chatMedia.setShowDeleteDialog(true);//确定删除
		chatMedia.setTypeString(getActivity().getString(R.string.clean_video));
		
		fragments.add(chatMedia);

		// 图片
		CleanWxListPicFragment picFragment = new CleanWxListPicFragment();
		// The picture page reads startChildPage only now, when it builds its own pager.
		picFragment.setStartPage(startChildPage);
		fragments.add(picFragment);

		CleanWxContentFragment chatVoice = new CleanWxContentFragment();
		chatVoice.setFragmentTag(15);
		chatVoice.setAttentionText("聊天中产生的语音，建议谨慎清理");
		chatVoice.setAdapterType(1);
		chatVoice.setShowDeleteDialog(true);//是否显示删除Tip
		chatVoice.setTypeString(getActivity().getString(R.string.clean_voice));
		fragments.add(chatVoice);

		CleanWxContentFragment chatEmoji = new CleanWxContentFragment();
		chatEmoji.setFragmentTag(14);
		chatEmoji.setAttentionText("下载及收藏的表情，请谨慎清理");
		chatEmoji.setShowDeleteDialog(true);//是否显示删除Tip
		fragments.add(chatEmoji);

		CleanWxContentFragment fileReceive = new CleanWxContentFragment();
		fileReceive.setFragmentTag(18);
		fileReceive.setAttentionText("使用微信时下载的文件，建议谨慎清理");
		fileReceive.setAdapterType(1);
		fileReceive.setShowDeleteDialog(true);//是否显示删除Tip
		fileReceive.setTypeString(getActivity().getString(R.string.clean_file));
		fragments.add(fileReceive);

		pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), fragments);
		// With 5 pages and a limit of 2, a pager standing on page 2 keeps pages 0 to 4 alive;
		// standing on page 0, it keeps pages 0 to 2.
		viewPager.setOffscreenPageLimit(2);// 设置viewPager当前页左右各缓存的页面数
		viewPager.setAdapter(pagerAdapter);

		MyOnPageChangeListener pageChangeListener = new MyOnPageChangeListener();
		viewPager.setOnPageChangeListener(pageChangeListener);

		// setCurrentItem reports no selection when the page does not change, as with startPage 0
		// on a fresh adapter. The listener is called directly so the start tab is still stamped,
		// loses its red point and gets its colour.
		viewPager.setCurrentItem(startPage, false);
		pageChangeListener.onPageSelected(startPage);
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float offset, int offsetPix) {

			// position is the page on the left and offset the fraction toward the next page;
			// halfway from page 1 to page 2 gives 1 and 0.5.
			underLineView.setXY(position, offset);
			viewPager.requestLayout();
		}

		@Override
		public void onPageSelected(int position) {
			if (position == 0) {
				// Stamping the tab as viewed now means initView shows no red point for it until
				// getTimeByDay returns a larger value. Positions outside 0 to 4 change nothing.
				PrefsCleanUtil.getInstance().putInt("clean_wx_deep_video", TimeUtil.getTimeByDay());
				redPoint1.setVisibility(View.GONE);
				updateTabColors(0);
			} else if (position == 1) {
				PrefsCleanUtil.getInstance().putInt("clean_wx_deep_pic", TimeUtil.getTimeByDay());
				redPoint2.setVisibility(View.GONE);
				updateTabColors(1);
			} else if (position == 2) {
				PrefsCleanUtil.getInstance().putInt("clean_wx_deep_talk", TimeUtil.getTimeByDay());
				redPoint3.setVisibility(View.GONE);
				updateTabColors(2);
			} else if (position == 3) {
				PrefsCleanUtil.getInstance().putInt("clean_wx_deep_emoji", TimeUtil.getTimeByDay());
				redPoint4.setVisibility(View.GONE);
				updateTabColors(3);
			} else if (position == 4) {
				PrefsCleanUtil.getInstance().putInt("clean_wx_deep_file", TimeUtil.getTimeByDay());
				redPoint5.setVisibility(View.GONE);
				updateTabColors(4);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back arrow and the system back press both leave through closeSelf.
		case R.id.rl_back: {//直接返回
			closeSelf();
			break;
		}

		case R.id.tab_1:
			// Jumps without animation; when the page actually changes, the listener's
			// onPageSelected handles the stamp, the red point and the colours.
			viewPager.setCurrentItem(0, false);
			break;
		case R.id.tab_2:
			viewPager.setCurrentItem(1, false);
			break;
		case R.id.tab_3:
			viewPager.setCurrentItem(2, false);
			break;
		case R.id.tab_4:
			viewPager.setCurrentItem(3, false);
			break;
		case R.id.tab_5:
			viewPager.setCurrentItem(4, false);
			break;

		default:
			break;
		}

	}

	private void updateTabColors(int index) {
		// The theme colour marks the selected tab and color_333333 the other four. An index
		// outside 0 to 4 leaves every colour as it was.
		switch (index) {
		case 0:
			tabText1.setTextColor(getResources().getColor(R.color.clean_theme_color));
			tabText2.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
			tabText3.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
			tabText4.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
			tabText5.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
			break;
		case 1:
			tabText1.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
			tabText2.setTextColor(getResources().getColor(R.color.clean_theme_color));
			tabText3.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
			tabText4.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
			tabText5.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
			break;
		case 2:
			tabText1.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
			tabText2.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
			tabText3.setTextColor(getResources().getColor(R.color.clean_theme_color));
			tabText4.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
			tabText5.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
			break;
		case 3:
			tabText1.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
			tabText2.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
			tabText3.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
			tabText4.setTextColor(getResources().getColor(R.color.clean_theme_color));
			tabText5.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
			break;
		case 4:
			tabText1.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
			tabText2.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
			tabText3.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
			tabText4.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
			tabText5.setTextColor(getResources().getColor(R.color.clean_theme_color));
			break;

		default:
			break;
		}

	}

	@Override
	protected void lazyLoad() {

	}

	@Override
	protected boolean onBackPressed() {
		closeSelf();
		// Returning true tells the caller the back press is handled here.
		return true;
	}

	private void closeSelf() {
		// Reads the host again instead of using the field, so this does not depend on initView
		// having set it; the host must still be CleanWxClearNewActivity.
		final CleanWxClearNewActivity activity = (CleanWxClearNewActivity) getActivity();
		activity.closeFragment(CleanWxDeepFragment.this);
	}

	/**
	 * 刷新所有子界面
	 */
	public void refreshChildFragment(int fragmentTag, boolean isNeedClean) {
		// Does nothing until initData has built the list. Content pages refresh their own adapter,
		// and the picture page forwards the same tag and flag to its two children.
		if (fragments != null && fragments.size() > 0) {
			for (int i = 0; i < fragments.size(); i++) {
				if (fragments.get(i) != null) {
					if (fragments.get(i) instanceof CleanWxContentFragment) {
						((CleanWxContentFragment) fragments.get(i)).refreshAdapter(fragmentTag, isNeedClean);
					} else if (fragments.get(i) instanceof CleanWxListPicFragment) {
						((CleanWxListPicFragment) fragments.get(i)).refreshChildFragment(fragmentTag, isNeedClean);
					}
				}
			}
		}
	}

	public void setStartPage(int startPage, int startChildPage) {
		this.startPage = startPage;
		this.startChildPage = startChildPage;

		// Before initView the pager is null, so the value is only stored for initData. Afterwards
		// the bound is the adapter's page count.
		if (viewPager != null && viewPager.getAdapter() != null && this.startPage < viewPager.getAdapter().getCount()) {
			// startChildPage is not forwarded at this point; only initData hands it to the picture
			// page.
			viewPager.setCurrentItem(this.startPage, false);
		}
	}

	/**
	 * Call this before initView, because the sizes are read only there.
	 */
	public void setCurrentSize(long videoSize, long picSize, long talkSize, long emojiSize, long fileSize) {
		this.videoSize = videoSize;
		this.picSize = picSize;
		this.talkSize = talkSize;
		this.emojiSize = emojiSize;
		this.fileSize = fileSize;
	}

	/**
	 * Read once in initView, so set it before the view is built.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

}
