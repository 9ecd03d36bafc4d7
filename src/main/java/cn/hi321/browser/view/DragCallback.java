package cn.hi321.browser.view;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

/** Drags the page of a SwipeBackLayout from its tracked edge, and closes the activity when it leaves. */
class DragCallback extends ViewDragHelper.Callback {

	private final SwipeBackLayout layout;

	DragCallback(SwipeBackLayout layout) {
		this.layout = layout;
	}

	@Override
	public boolean tryCaptureView(View child, int pointerId) {
		return child == layout.contentView && layout.dragHelper.isEdgeTouched(layout.trackingEdges);
	}

	@Override
	public int getViewHorizontalDragRange(View child) {
		return (layout.trackingEdges & (ViewDragHelper.EDGE_LEFT | ViewDragHelper.EDGE_RIGHT)) != 0 ? 1 : 0;
	}

	@Override
	public int clampViewPositionHorizontal(View child, int left, int dx) {
		if ((layout.clipEdges & ViewDragHelper.EDGE_LEFT) != 0) {
			return Math.min(child.getWidth(), Math.max(left, 0));
		}
		if ((layout.clipEdges & ViewDragHelper.EDGE_RIGHT) != 0) {
			return Math.min(0, Math.max(left, -child.getWidth()));
		}
		return 0;
	}

	@Override
	public void onViewCaptured(View capturedChild, int activePointerId) {
		layout.clipEdges = layout.trackingEdges;
	}

	@Override
	public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
		layout.scrollOffset = Math.abs((float) left / layout.contentView.getWidth());
		layout.contentLeft = left;
		layout.contentTop = top;
		layout.invalidate();
		if (layout.scrollListeners != null) {
			for (SwipeListener listener : layout.scrollListeners) {
				listener.onScrollStateChange(layout.dragHelper.getViewDragState(), layout.scrollOffset);
			}
		}
		if (layout.scrollOffset >= 1 && layout.activity != null && !layout.activity.isFinishing()) {
			layout.activity.finish();
			layout.activity.overridePendingTransition(0, 0);
		}
	}

	@Override
	public void onViewReleased(View releasedChild, float xvel, float yvel) {
		int width = releasedChild.getWidth();
		int left = 0;
		if ((layout.clipEdges & ViewDragHelper.EDGE_LEFT) != 0) {
			left = xvel > 0 || (xvel == 0 && layout.scrollOffset > layout.scrollThreshold) ? width : 0;
		} else if ((layout.clipEdges & ViewDragHelper.EDGE_RIGHT) != 0) {
			left = xvel < 0 || (xvel == 0 && layout.scrollOffset > layout.scrollThreshold) ? -width : 0;
		}
		layout.dragHelper.settleCapturedViewAt(left, 0);
		layout.invalidate();
	}
}
