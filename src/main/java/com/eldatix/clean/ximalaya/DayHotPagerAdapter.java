/*
 * Pages a fixed list of fragments. Every page except the last takes only part of the pager width,
 * so the next page shows at the edge. That part is (screen width minus 32dp) divided by screen
 * width, rounded to one decimal once, in the constructor.
 */
package com.eldatix.clean.ximalaya;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.seldeno.next.widget.fitpopupwindow.ScreenUtils;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.Logger;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class DayHotPagerAdapter extends FragmentStatePagerAdapter {
	protected List<Fragment> fragments;

	private Float pageWidth;

	public DayHotPagerAdapter(List<Fragment> fragments, FragmentManager fm) {
		super(fm);
		this.fragments = fragments;
		int viewLength = ScreenUtils.getScreenWidth(CleanAppApplication.getInstance()) - DisplayUtil.dip2px(CleanAppApplication.getInstance(), 32);
		int viewTotalLength = ScreenUtils.getScreenWidth(CleanAppApplication.getInstance());
		// If 32dp is 96px on a 1080px screen, then (1080-96)/1080 ≈ 0.911, which is stored as 0.9.
		pageWidth = Float.valueOf(Chufa(viewLength, viewTotalLength));
		Logger.exi("cleaning","WowFragment viewLength "+viewLength+" viewTotalLength "+viewTotalLength+" pageWidth  "+pageWidth);

	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public float getPageWidth(int position) {
		if(fragments != null && fragments.size() > 0){
			// A single page, or the last page, takes the full width (1f).
			if( fragments.size() == 1 || position ==fragments.size()-1){
				return 1f;
			}else{
				return pageWidth;
			}
		}else{
			return pageWidth;
		}

	}

	public static  String Chufa(int sum,int zonghe){
		// Locale.US keeps the decimal separator a dot, so Float.valueOf can parse the result; a
		// comma would make it throw NumberFormatException. DecimalFormat rounds half-even by
		// default.
		DecimalFormat decimalFormat=new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
		String p=decimalFormat.format((float)sum/zonghe);//format 返回的是字符串
		return p;
	}



}
