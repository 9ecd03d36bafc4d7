/*
 * Pager adapter over three fixed title views, inflated once in the constructor and kept in memory,
 * then added to and removed from the pager as it pages. Each page's key object is its own view, so
 * isViewFromObject is an identity check; the third page's junk size text is kept for callers to
 * update.
 */
package com.eldatix.clean.fragment;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页Toolbar标题的适配器
 * 里面有3种view
 * 1.清理
 * 2.扫描中
 * 3.垃圾大小的结果
 */
public class MainToolbarTitleAdapter extends PagerAdapter {
	/**
	 * Order is fixed: index 0 is clean, 1 is scanning, 2 is the junk size result.
	 */
	private List<View> views;
	TextView junkSizeText, junkCnText;

	public MainToolbarTitleAdapter(Context context) {
		views = new ArrayList<>();
		// Inflated with a null parent, so the root layout attributes in each XML are dropped.
		View view1 = LayoutInflater.from(context).inflate(R.layout.main_toolbar_title_clean, null);
		View view2 = LayoutInflater.from(context).inflate(R.layout.main_toolbar_title_scaning, null);
		View view3 = LayoutInflater.from(context).inflate(R.layout.main_toolbar_title_junk_size, null);
		views.add(view1);
		views.add(view2);
		views.add(view3);
		// Both text views are looked up in the third page only.
		junkSizeText = (TextView) view3.findViewById(R.id.tv_main_junkSize);
		junkCnText = (TextView) view3.findViewById(R.id.tv_main_junkcn);
	}

	/**
	 * Returns the adapter's own list, so a caller that changes it changes the pages.
	 */
	public List<View> getListView() {
		return views;
	}

	public TextView getJunkSizeView() {
		return junkSizeText;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The same view object is added each time and returned as the page key.
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Holds because instantiateItem returns the view itself as the key.
		return arg1 == arg0;
	}
}
