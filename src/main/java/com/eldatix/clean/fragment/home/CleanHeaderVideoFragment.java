/*
 * Shows the short-video cleaning card in the home header as a vertical, page-snapping list. The
 * list advances one page every three seconds and cross-fades neighbouring items while it moves.
 * initData builds the list and adapter over the shared videoItems list. loadVideoData later clears
 * and refills that list from a stored total, so the adapter sees new content after
 * notifyDataSetChanged. Auto-scroll is a loop: a message to ScrollHandler posts ScrollRunnable
 * with a delay, and the runnable scrolls and sends the message again, until stopAutoScroll drops
 * the handler. Taps on any of the four wired views go to the parent fragment's short-video click
 * handling.
 */
package com.eldatix.clean.fragment.home;

import com.eldatix.clean.umeng.UmengAnalytics;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;

import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.fragment.CleanMainFragmentScrollView;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.SCEntryReportUtils;
import com.eldatix.toutiao.R;

import helper.HeaderItem;
import helper.HeaderStyles;
import helper.HeartbeatAnimationListener;
import helper.VideoDataSource;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 清理-短视频卡片样式处理页面
 */
public class CleanHeaderVideoFragment extends BaseFragment implements View.OnClickListener {

	public LinearLayout buttonLayout;
	public TextView videoButton;
	public RecyclerView recyclerView;
	public HeaderScrollViewAdapter headerAdapter;
	/**
	 * The adapter holds this same list instance, so it is cleared and refilled in place rather
	 * than replaced.
	 */
	public List<HeaderItem> videoItems;

	public WeakReference<CleanHeaderVideoFragment> fragmentRef;

	/**
	 * 列表累计滑动的距离
	 */
	public int scrollOffset;
	/**
	 * Wait between one auto-scroll step and the next; ScrollHandler posts ScrollRunnable with this
	 * delay each time the message arrives.
	 */
	public static final long AUTO_SCROLL_DELAY = 3000L;
	/**
	 * Message code that ScrollHandler acts on; any other code goes to the default Handler
	 * handling.
	 */
	public static final int AUTO_SCROLL_WHAT = 4100;
	public ScrollHandler scrollHandler;
	public ScrollRunnable scrollRunnable;
	/**
	 * 短视频按钮呼吸动画
	 */
	public Animation heartbeatAnimation;
	public RelativeLayout shortVideoRoot;

	public View videoView;
	/**
	 * Set to 1 by resetHeaderStyle and read back through getPageState.
	 */
	public int pageState;
	public final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

	@Override
	public int getContentViewId() {
		return R.layout.fragment_home_header_video_newstyle;
	}

	@Override
	public void initView() {
		buttonLayout = (LinearLayout) obtainView(R.id.header_button_layout);
		videoButton = (TextView) obtainView(R.id.header_video_button);
		recyclerView = (RecyclerView) obtainView(R.id.header_video_recyclerView);
		shortVideoRoot = (RelativeLayout) obtainView(R.id.header_shortVideo_root_layout);
		videoView = obtainView(R.id.header_video_view);
		scrollHandler = new ScrollHandler(this);
	}

	/**
	 * 初始化短视频Fragment样式及数据
	 */
	@Override
	public void initData() {
		// Raises videoView above its siblings so it is drawn over the list.
		videoView.bringToFront();
		videoItems = VideoDataSource.getVideoDefaultList();
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
		headerAdapter = new HeaderScrollViewAdapter(R.layout.item_home_header_newstyle_recycler_list, videoItems);

		recyclerView.setLayoutManager(layoutManager);
		// Makes each fling or smooth scroll settle on a single item, so one item fills the list at
		// a time.
		new PagerSnapHelper().attachToRecyclerView(recyclerView);
		recyclerView.setAdapter(headerAdapter);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Every dy is summed, so scrollOffset is the total distance from the top; the fade
				// math below treats each item as exactly one list height tall.
				scrollOffset += dy;
				int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
				int lastItemPosition = layoutManager.findLastVisibleItemPosition();
				View firstItem = layoutManager.findViewByPosition(firstItemPosition);
				// 根据滑动比例对上下两项做交叉渐变
				double firstItemAlphaInterval = firstItemPosition * recyclerView.getHeight();
				// Example with height 400 and scrollOffset 1000: the first visible position is 2
				// and its top sits at 800, so scrollPercent is 0.5 and firstAlpha is 0.5^5, about
				// 0.031.
				float scrollPercent = (float) (scrollOffset - firstItemAlphaInterval) / Float.valueOf(recyclerView.getHeight());
				float firstAlpha = (float) Math.pow(1.0f - scrollPercent, 5.0f);
				if (firstItem != null) {
					// Taking the larger of a and 1 - a keeps the leaving item at 0.5 or above; in
					// the example it shows at about 0.969.
					firstItem.setAlpha(Math.max(Math.abs(firstAlpha), (1.0f - Math.abs(firstAlpha))));
				}
				// Only when two items share the screen does the incoming one get its own fade.
				if (firstItemPosition != lastItemPosition) {
					float scrollDisAtLastItem = (float) (scrollOffset - firstItemPosition * recyclerView.getHeight());
					float percentAtLastItem = scrollDisAtLastItem / Float.valueOf(recyclerView.getHeight());
					View lastItemView = layoutManager.findViewByPosition(lastItemPosition);
					// The incoming item uses the fifth power of the same fraction, so in the
					// example it sits near 0.031 and reaches full opacity only as the step
					// completes.
					float lastItemAlpha = (float) Math.pow(percentAtLastItem, 5.0);
					if (lastItemView != null) {
						lastItemView.setAlpha(lastItemAlpha);
					}
				}
			}
		});
		recyclerView.addOnItemTouchListener(new CustomItemTouchEvent());
		videoButton.setOnClickListener(this);
		buttonLayout.setOnClickListener(this);
		videoView.setOnClickListener(this);
		shortVideoRoot.setOnClickListener(this);
		heartbeatAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_btn_heartbeat);
		// Each startAnimation call begins the pulse one second later.
		heartbeatAnimation.setStartOffset(1000);
		heartbeatAnimation.setAnimationListener(new HeartbeatAnimationListener(buttonLayout));
		// The list is filled before the loop starts, so the first step already has data.
		loadVideoData();
		startAutoScroll();
	}

	/**
	 * 重置为默认样式
	 */
	public final void resetHeaderStyle() {
		pageState = 1;
		HeaderStyles.resetHeaderViewStyle(pageState, getClass().getSimpleName(), buttonLayout, videoButton);
		Fragment parentFragment = getParentFragment();
		// The parent's background is restyled only while a video card is the current header, so a
		// hidden card leaves the shown card's background alone.
		if (parentFragment instanceof CleanMainFragmentScrollView && isHeaderCurrent()) {
			((CleanMainFragmentScrollView) parentFragment).resetBackgroundStyle(pageState, getClass().getSimpleName());
		}
	}

	/**
	 * 加载视频数据
	 */
	public final void loadVideoData() {
		// Returns before initData has built the adapter, so early refresh or onVisible calls never
		// touch the still-null list.
		if (headerAdapter == null) {
			return;
		}
		int totalNum = PrefsCleanUtil.getInstance().getInt("clean_video_total_num", 0);
		videoItems.clear();
		// A stored total above zero selects the focused list built from that number and a unit
		// string; zero or no stored value gives the default list.
		if (totalNum > 0) {
			videoItems.addAll(VideoDataSource.getVideoFocusedList(String.valueOf(totalNum), AppUtil.getString(R.string.ge)));
			resetHeaderStyle();
		} else {
			videoItems.addAll(VideoDataSource.getVideoDefaultList());
			resetHeaderStyle();
		}
		headerAdapter.notifyDataSetChanged();
	}

	/***
	 * 开启自动滚动
	 */
	public final synchronized void startAutoScroll() {
		// Restarts the heartbeat on every call.
		buttonLayout.startAnimation(heartbeatAnimation);
		// Any pending scroll is cancelled first, then the message starts a fresh three-second
		// wait; once stopAutoScroll has nulled the handler, nothing is scheduled.
		if (scrollHandler != null && scrollRunnable != null) {
			scrollHandler.removeCallbacks(scrollRunnable);
		}
		if (scrollHandler != null) {
			scrollHandler.sendEmptyMessage(AUTO_SCROLL_WHAT);
		}
	}

	/***
	 * 结束自动滚动
	 */
	public final void stopAutoScroll() {
		if (heartbeatAnimation != null) {
			heartbeatAnimation.cancel();
		}
		if (scrollHandler != null && scrollRunnable != null) {
			scrollHandler.removeCallbacks(scrollRunnable);
			scrollRunnable = null;
		}
		// Dropping the handler ends the loop: handleMessage checks scrollHandler, and
		// ScrollRunnable.run returns before re-sending when it is null.
		if (scrollHandler != null) {
			scrollHandler = null;
		}
	}

	/**
	 * True only when the parent is the main scroll fragment and its current header is any
	 * CleanHeaderVideoFragment; a missing or different parent gives false.
	 */
	public final boolean isHeaderCurrent() {
		if (getParentFragment() == null) {
			return false;
		} else if (getParentFragment() instanceof CleanMainFragmentScrollView && ((CleanMainFragmentScrollView) getParentFragment()).getHeadCurrentFragment() instanceof CleanHeaderVideoFragment) {
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View view) {
		UmengAnalytics.onEvent("clean_homepage_videocleancard_click");
		if (HomeHeaderController.getInstance().getCurrentType() == 4
				&& !HomeHeaderController.getInstance().getHasChanged()) {
			UmengAnalytics.onEvent("clean_activesliding_videocleancard_click");
		}
		Fragment parentFragment = getParentFragment();
		// All four views registered in initData arrive here, so they share one action.
		if (parentFragment instanceof CleanMainFragmentScrollView) {
			((CleanMainFragmentScrollView) parentFragment).dealShortVideoClick(false, HomeClickType.HEADER_CLICK.getValue());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Ends the loop so no runnable stays queued on the main looper after the fragment is
		// destroyed.
		stopAutoScroll();
	}

	@Override
	public void lazyLoad() {

	}

	@Override
	public void onVisible() {
		super.onVisible();
		UmengAnalytics.onEvent("clean_homepage_videocleancard_show");
		SCEntryReportUtils.reportShow("\u77ed\u89c6\u9891\u4e13\u6e05", "\u9996\u9875\u9876\u90e8\u5361\u7247");
		// Each time the card becomes visible, the data is reloaded and the three-second wait
		// restarts.
		loadVideoData();
		if (scrollHandler != null && scrollRunnable != null) {
			scrollHandler.removeCallbacks(scrollRunnable);
		}
		if (scrollHandler != null) {
			scrollHandler.sendEmptyMessage(AUTO_SCROLL_WHAT);
		}
	}

	@Override
	public void onInvisible() {
		super.onInvisible();
		// While this card is still the current header, the pending scroll stays queued and the
		// rotation continues.
		if (!isHeaderCurrent()) {
			if (scrollHandler != null && scrollRunnable != null) {
				scrollHandler.removeCallbacks(scrollRunnable);
			}
		}
	}

	public int getPageState() {
		return pageState;
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void refresh() {
		loadVideoData();
	}

	public class ScrollHandler extends Handler {

		public ScrollHandler(CleanHeaderVideoFragment videoFragment) {
			// Bound to the main looper, so the message and every posted runnable run on the main
			// thread, whichever thread sends them.
			super(Looper.getMainLooper());
			// As a side effect, stores a weak reference in the fragment, which handleMessage reads
			// back.
			videoFragment.fragmentRef = new WeakReference<>(videoFragment);
		}

		@Override
		public void handleMessage(@NonNull Message msg) {
			if (fragmentRef != null && fragmentRef.get() != null && fragmentRef.get().scrollHandler != null) {
				// The runnable is created on the first message and reused afterwards until
				// stopAutoScroll clears it.
				if (fragmentRef.get().scrollRunnable == null) {
					fragmentRef.get().scrollRunnable = fragmentRef.get().new ScrollRunnable();
				}
				if (msg.what == AUTO_SCROLL_WHAT) {
					fragmentRef.get().scrollHandler.postDelayed(fragmentRef.get().scrollRunnable, AUTO_SCROLL_DELAY);
				} else {
					super.handleMessage(msg);
				}
			}
		}
	}

	public class ScrollRunnable implements Runnable {

		@Override
		public void run() {
			if (getActivity() == null) {
				return;
			}
			// The list moves only while this card is the current header, but the message is sent
			// either way, so the timer keeps ticking while another card shows.
			if (isHeaderCurrent()) {
				getActivity().runOnUiThread(() -> smoothScrollOneScreen());
			}
			if (scrollHandler == null) {
				return;
			}
			scrollHandler.sendEmptyMessage(AUTO_SCROLL_WHAT);
		}

		private void smoothScrollOneScreen() {
			if (CleanHeaderVideoFragment.this.getActivity() == null) {
				return;
			}
			// Scrolls by one full list height with deceleration; each step reaches onScrolled and
			// drives the cross-fade.
			recyclerView.smoothScrollBy(0, recyclerView.getHeight(), decelerateInterpolator);
		}
	}
}
