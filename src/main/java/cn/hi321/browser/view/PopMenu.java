/*
 * A bottom popup menu with a row of icon buttons, two tabs, a sliding indicator bar and a two-page
 * ViewPager of menu grids. The constructor inflates the layout, builds both page views and wires
 * the listeners. show() resets the tab colours, rebuilds the pager adapter, places the indicator
 * from the screen width and dims the host window. Dismissing the popup restores full opacity. Grid
 * taps become empty messages on the supplied Handler, and the menu then closes. The context must
 * be an Activity, because it is cast for inflation, window attributes, metrics and finish().
 */
package cn.hi321.browser.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.hi321.browser.R;
import cn.hi321.browser.adapter.MenuGridAdapter;
import cn.hi321.browser.ui.activities.HomeActivity;
import cn.hi321.browser.ui.activities.WebActivity;
import cn.hi321.browser.utils.UserPreference;

import java.util.ArrayList;

/** 弹出菜单 */
public final class PopMenu implements View.OnClickListener {
	private ImageView iconFirst, iconSecond, iconThird, iconFourth, iconHome;

	Context context;
	Handler handler;
	PopupWindow popupWindow;
	/**
	 * Left margin in pixels that centres the indicator image in half the screen width. It is set
	 * in show() and read by the page-change animation.
	 */
	int indicatorOffset = 0;
	/** 动画图片宽度 */
	int indicatorWidth;
	/**
	 * Page the indicator last slid to; it is the start point of the next slide.
	 */
	int currentPage = 0;
	/**
	 * Holds whichever grid adapter instantiateItem created last, so it is replaced each time a
	 * page is built.
	 */
	MenuGridAdapter gridAdapter;
	ViewPager viewPager;
	/** 滚动条 */
	ImageButton indicator;
	ArrayList<View> pages;
	TextView firstTab;
	TextView secondTab;
	
	/**
	 * When true, the top grid accepts taps without checking WebActivity's current web view.
	 */
	public  boolean fromHome = false;

	/** 构造弹出菜单 */
	public PopMenu(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		// Class.toString() yields "class " plus the full name, so any host class whose name
		// contains HomeActivity counts.
		if (context.getClass().toString().contains("HomeActivity")) {
			fromHome = true;
		}
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		View layout = inflater.inflate(R.layout.popmenu, null);
		firstTab = (TextView) layout.findViewById(R.id.first_tab);
		secondTab = (TextView) layout.findViewById(R.id.second_tab);
		firstTab.setOnClickListener(new TabClickListener(this,0));
		secondTab.setOnClickListener(new TabClickListener(this,1));
		indicator = (ImageButton) layout.findViewById(R.id.indicator);
		viewPager = (ViewPager) layout.findViewById(R.id.viewPage);
		viewPager.setFocusableInTouchMode(true);
		viewPager.setFocusable(true);
		pages = new ArrayList<View>();
		// Both pages use the same layout; instantiateItem picks which MenuGridAdapter page each
		// grid shows.
		pages.add(inflater.inflate(R.layout.popmenu_content, null));
		pages.add(inflater.inflate(R.layout.popmenu_content, null));

		viewPager.setAdapter(new myPagerAdapter());
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

		popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
				context.getResources().getDimensionPixelSize(
						R.dimen.popupWinodw_height));
		// PopupWindow needs a background before outside touches can dismiss it, hence the empty
		// BitmapDrawable.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public final void onDismiss() {
				setWindowAlpha(1.0f);
			}
		});
		iconFirst = (ImageView) layout.findViewById(R.id.image_home_page);
		iconFirst.setImageResource(R.drawable.selector_btn_back);
		iconSecond = (ImageView) layout
				.findViewById(R.id.image_homepage_history);
		iconThird = (ImageView) layout
				.findViewById(R.id.image_homepage_historytop);
		iconThird.setImageResource(R.drawable.selector_btn_exit);
		iconFourth = (ImageView) layout.findViewById(R.id.image_homepage_set);
		iconFourth.setImageResource(R.drawable.selector_btn_setting);
		iconHome = (ImageView) layout.findViewById(R.id.image_homepage_home);
		iconFirst.setOnClickListener(this);
		iconSecond.setOnClickListener(this);
		iconThird.setOnClickListener(this);
		iconFourth.setOnClickListener(this);
		iconHome.setOnClickListener(this);
		// The layout is made focusable so it gets key events. The menu key then closes an open
		// menu and is consumed.
		layout.setFocusableInTouchMode(true);
		layout.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public final boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean result = false;
				if (keyCode == KeyEvent.KEYCODE_MENU
						&& popupWindow.isShowing()) {
					popupWindow.dismiss();
					result = true;
				}
				return result;
			}
		});
	}

	/** 隐藏菜单 */
	public final void dismiss() {
		popupWindow.dismiss();
	}

	/** 设置窗口透明度 */
	public final void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams params = ((Activity) context).getWindow()
				.getAttributes();
		params.alpha = alpha;
		((Activity) context).getWindow().setAttributes(params);
	}

	/** 显示菜单 */
	public final void show(View parent) {
		// Preferences are initialised before any grid click handler reads or saves settings
		// through UserPreference.
		UserPreference.ensureIntializePreference(context);
		firstTab.setTextColor(Color.rgb(121, 204, 15));
		secondTab.setTextColor(Color.GRAY);
		// A new adapter makes the pager rebuild its pages, each with a freshly created grid
		// adapter.
		viewPager.setAdapter(new myPagerAdapter());
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(
				dm);
		// Indicator position example: a width of 720 and an image width of 100 give an offset of
		// (360 - 100) / 2 = 130.
		int winWidth = dm.widthPixels;
		// 动画图片宽度
		indicatorWidth = BitmapFactory.decodeResource(
				((Activity) context).getResources(),
				R.drawable.toolbar_indicator).getWidth();
		// 计算动画偏移量
		indicatorOffset = (winWidth / 2 - indicatorWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(indicatorOffset, 0);
		indicator.setImageMatrix(matrix);
		popupWindow.showAsDropDown(parent);
		popupWindow.update();
		setWindowAlpha(0.5f);
		// Refreshes only the adapter built last.
		if (gridAdapter != null)
			gridAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_homepage_set:
			popupWindow.dismiss();
			break;
		case R.id.image_homepage_history:
			popupWindow.dismiss();
			break;
		case R.id.image_home_page:
			popupWindow.dismiss();
			break;
		case R.id.image_homepage_home:
			if (context.getClass().toString().contains("HomeActivity")) {
				popupWindow.dismiss();
				break;
			}
			popupWindow.dismiss();
			Intent intent = new Intent(context, HomeActivity.class);
			context.startActivity(intent);
			((Activity) context).finish();
			break;
			
		case R.id.image_homepage_historytop:
			popupWindow.dismiss();
			break;
	
		}
	}

	/**
	 * Only page selection does anything: it slides the indicator and swaps the tab colours.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int i, float v, int k) {
		}

		@Override
		public void onPageScrollStateChanged(int i) {
		}

		@Override
		public void onPageSelected(int index) {
			// The step is one tab width. With the example above it is 130 * 2 + 100 = 360, so
			// going from page 0 to page 1 slides the bar from 0 to 360. The start point must use
			// currentPage before it is updated on the next line. setFillAfter keeps the bar at its
			// end position.
			int mulitple = indicatorOffset * 2 + indicatorWidth;
			Animation animation = new TranslateAnimation(currentPage
					* mulitple, mulitple * index, 0.0F, 0.0F);
			currentPage = index;
			animation.setFillAfter(true);
			animation.setDuration(300L);
			indicator.startAnimation(animation);
			if (currentPage == 0) {
				firstTab.setTextColor(Color.rgb(121, 204, 15));
				secondTab.setTextColor(Color.GRAY);
			} else if (currentPage == 1) {
				secondTab.setTextColor(Color.rgb(121, 204, 15));
				firstTab.setTextColor(Color.GRAY);
			}
		}
	}

	/**
	 * Also guards against a null popup window.
	 */
	public final boolean isShowing() {
		return popupWindow != null && popupWindow.isShowing();
	}

	/**
	 * Serves the two prebuilt page views. Each view is its own key object, so isViewFromObject is
	 * an identity check.
	 */
	public class myPagerAdapter extends PagerAdapter {
		@Override
		public void destroyItem(View viewPager, int position, Object obj) {
			((ViewPager) viewPager).removeView(pages.get(position));
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public Object instantiateItem(View viewpager, final int position) {
			// The page is added at child index 0. That makes the findViewById calls below, which
			// search the whole pager, find this page's grid first rather than the other page's
			// grid with the same id.
			if (position < 2) {
				((ViewPager) viewpager).addView(pages.get(position % 2), 0);
			}
			gridAdapter = new MenuGridAdapter(context);
			switch (position) {
			case 0:
				GridView topGrid = (GridView) (viewpager
						.findViewById(R.id.grid_menu_content));
				gridAdapter.setPage(0);
				topGrid.setAdapter(gridAdapter);
				topGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public final void onItemClick(final AdapterView<?> parent,
							View view, int position, long id) {
						// Unless the host is a HomeActivity, top-grid taps are ignored while the
						// current web view has no URL, and the menu stays open.
						if(fromHome || (WebActivity.INSTANCE.mCurrentWebView.getUrl() != null)){
							switch (position) {
							case 0:
								handler.sendEmptyMessage(16);
								dismiss();
								break;
							case 1:
								handler.sendEmptyMessage(12);
								dismiss();
								break;
							case 2:
								if(fromHome){
									handler.sendEmptyMessage(20);
									dismiss();
									break;
								}
								// Away from the home screen, item 2 does nothing on an
								// "about:start" page and the menu stays open.
								if(WebActivity.INSTANCE.mCurrentWebView != null && WebActivity.INSTANCE.mCurrentWebView.getUrl().equals("about:start")){
		
								}else{
									handler.sendEmptyMessage(20);
									dismiss();
								}
								break;
							case 3:
								handler.sendEmptyMessage(22);
								dismiss();
								break;
							case 4:
								handler.sendEmptyMessage(17);
								dismiss();
								break;
							case 5:
								handler.sendEmptyMessage(14);
								dismiss();
								break;
							case 6:
								// 全屏

								boolean fullScreen = UserPreference.read("fullScreen",
										false);
								// Both branches save the inverse of the stored value, so item 6
								// simply toggles fullScreen. The adapter is then reset to page 0
								// and refreshed before the handler is told.
								if (fullScreen) {
									UserPreference
											.save("fullScreen", fullScreen ? false : true);
								} else {
									UserPreference
											.save("fullScreen", fullScreen ? false : true);
								}
								((MenuGridAdapter) parent.getAdapter()).setPage(0);
								((MenuGridAdapter) parent.getAdapter()).notifyDataSetChanged();
								handler.sendEmptyMessage(21);
								dismiss();
								break;
							case 7:
								handler.sendEmptyMessage(19);
								dismiss();
								break;
							}
						}
					}
				});
				break;
			case 1:
				GridView bottomGrid = (GridView) viewpager
						.findViewById(R.id.grid_menu_content);
				gridAdapter.setPage(1);
				bottomGrid.setAdapter(gridAdapter);
				bottomGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public final void onItemClick(final AdapterView<?> parent,
							View view, int position, long id) {
						switch (position) {
						case 0:
							// Toggles image loading in preferences. No handler message is sent for
							// this item.
							boolean imagesEnabled = UserPreference.read(
									"BrowserEnableImages", true);
							UserPreference.save(
									"BrowserEnableImages", imagesEnabled ? false : true);
							dismiss();
							break;
						case 1:
							handler.sendEmptyMessage(24);
							dismiss();
							break;
						case 2:
							handler.sendEmptyMessage(13);
							dismiss();
							break;
						case 3:
							handler.sendEmptyMessage(18);
							dismiss();
							break;
						case 4:
							handler.sendEmptyMessage(25);
							dismiss();
							break;
						case 5:
							handler.sendEmptyMessage(11);
							dismiss();
							break;
						}
					}
				});
				break;
			}
			// The returned view is the key that destroyItem and isViewFromObject match against.
			return pages.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}
	}
}
