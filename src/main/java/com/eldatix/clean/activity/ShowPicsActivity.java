/*
 * Shows a swipeable full-screen pager of images from the "urls" intent extra, starting at the
 * "index" extra. Touches on the pager go to a gesture detector, and a single tap closes the page.
 */
package com.eldatix.clean.activity;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.eldatix.clean.view.BannerCarouselView;
import com.eldatix.toutiao.R;

public class ShowPicsActivity extends BaseActivity {


	private BannerCarouselView picsBanner;


	GestureDetector gestureDetector;

	@Override
	public void initViewAndData () {
		picsBanner = (BannerCarouselView) obtainView(R.id.pics_pager);

		Intent intent = getIntent();
		String[] urls = intent.getStringArrayExtra("urls");
		// index defaults to 0 when the extra is absent, so the pager then starts at position 1.
		int index = intent.getIntExtra("index", 0);
		picsBanner.setData(urls, false);
		picsBanner.setCurrentItem(index+1);

		gestureDetector = new GestureDetector(ShowPicsActivity.this, tapListener);
		// The detector's result is returned as the touch result, so the pager's own handling runs
		// only when the detector does not consume the event.
		picsBanner.getmViewPager().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch (View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		});
	}

	GestureDetector.SimpleOnGestureListener tapListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onSingleTapUp (MotionEvent e) {
			// Any single tap on the pager closes the viewer.
			finish();
			return false;
		}
	};

	@Override public int getContentViewId() {
		return R.layout.activity_show_pics;
	}

}
