/*
 * Wraps an activity's content view so it can be dragged away from an edge, drawing a fading shadow
 * and scrim beside it during the drag. attachToActivity moves the decor view's first child into
 * this layout. The ViewDragHelper then gets touches through onInterceptTouchEvent and
 * onTouchEvent, and computeScroll keeps a settling drag going frame by frame. shadowAlpha is
 * derived from scrollOffset, and onLayout places the content at contentLeft and contentTop rather
 * than at the origin.
 */
package cn.hi321.browser.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.hi321.browser.utils.ViewDragHelper;

import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout of each page.
 */
public class SwipeBackLayout extends FrameLayout
{
	/**
	 * Masks picked by the edge-tracking attribute index 0 to 3; in drawChild bits 1, 2 and 8
	 * select the left, right and bottom shadows, and 11 is all three at once.
	 */
	private static final int[] EDGE_FLAGS = {1, 2, 8, 11};
	/**
	 * True while onLayout runs, so requestLayout calls made during it are dropped.
	 */
	private boolean inLayout;
	private boolean swipeEnabled = true;
	Drawable bottomShadow;
	int clipEdges;
	int contentLeft;
	View contentView;
	int contentTop;
	private int scrimColor;
	private float shadowAlpha;
	private Rect tempRect;
	int trackingEdges;
	ViewDragHelper dragHelper;
	/**
	 * Fraction of the drag completed; computeScroll turns it into shadowAlpha.
	 */
	float scrollOffset;
	float scrollThreshold;
	List<SwipeListener> scrollListeners;
	Drawable rightShadow;
	Activity activity;
	Drawable leftShadow;

	public SwipeBackLayout(Context context)
	{
		this(context, null);
	}

	public SwipeBackLayout(Context context, AttributeSet attrs)
	{
		this(context, attrs, R.attr.swipeBackLayoutStyle);
	}

	public SwipeBackLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs);
		this.scrollThreshold = 0.3F;
		this.scrimColor = -1728053248;
		this.tempRect = new Rect();
		this.dragHelper = ViewDragHelper.create(this, new DragCallback(this));
		// Attributes are read by index: 0 is edge size, 1 is an index into EDGE_FLAGS, 2 is the
		// left shadow drawable.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SwipeBackLayout, defStyle, R.style.SwipeBackLayout);
		int size = array.getDimensionPixelSize(0, -1);
		// An absent (-1) or zero size keeps the helper's own edge size.
		if (size > 0)
			setEdgeSize(size);
		int edgeFlagIndex = array.getInt(1, 0);
		// The index must be 0 to 3 or the array lookup throws.
		setEdgeTracking(EDGE_FLAGS[edgeFlagIndex]);
		int left = array.getResourceId(2, R.drawable.swipeback_page_shadow);
		this.leftShadow = getResources().getDrawable(left);
		invalidate();
		array.recycle();
		// The velocity limits scale with density: at density 2.0 the minimum is 800 and the
		// maximum 1600.
		float density = getResources().getDisplayMetrics().density;
		float minVelocity = 400.0F * density;
		this.dragHelper.setMinVelocity(minVelocity);
		this.dragHelper.setMaxVelocity(2.0F * minVelocity);
	}

	public final void enableSwipe()
	{
		this.swipeEnabled = true;
	}

	public final void setEdgeTracking(int edge)
	{
		this.trackingEdges = edge;
		this.dragHelper.setEdgeTrackingEnabled(this.trackingEdges);
	}

	/**
	 * The decor's first child takes the theme's window background as its own, then moves into this
	 * layout, which takes its place in the decor. It is removed from the decor before addView
	 * because a view can have only one parent.
	 */
	public final void attachToActivity(Activity activity)
	{
		this.activity = activity;
		int[] attrs = new int[1];
		attrs[0] = android.R.attr.windowBackground;
		
		TypedArray array = activity.getTheme().obtainStyledAttributes(attrs);
		int windowColor = array.getResourceId(0, 0);
		array.recycle();

		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		ViewGroup child = (ViewGroup) decor.getChildAt(0);
		child.setBackgroundResource(windowColor);
		decor.removeView(child);
		addView(child);
		this.contentView = child;
		decor.addView(this);
	}

	/**
	 * The list is created on first add, and the same listener may be added more than once.
	 */
	public final void addScrollListener(SwipeListener listener)
	{
		if (this.scrollListeners == null)
			this.scrollListeners = new ArrayList<SwipeListener>();
		this.scrollListeners.add(listener);
	}

	public final void setEdgeSize(int size)
	{
		this.dragHelper.setEdgeSize(size);
	}

	@Override
	public void computeScroll()
	{
		// scrollOffset 0 gives a fully opaque shadow and 1 gives none; for example 0.25 gives
		// 0.75.
		this.shadowAlpha = 1.0F - this.scrollOffset;
		// While the helper is still settling, another frame is posted so this runs again.
		if (this.dragHelper.continueSettling(true))
			ViewCompat.postInvalidateOnAnimation(this);
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime)
	{
		boolean isContentView;
		if (child == this.contentView)
			isContentView = true;
		else
			isContentView = false;
		boolean result = super.drawChild(canvas, child, drawingTime);
		// Shadow and scrim are drawn only next to the content view and only while the drag state
		// is not idle.
		if (this.shadowAlpha > 0.0F && isContentView && this.dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE)
		{
			Rect rect = tempRect;
			child.getHitRect(tempRect);
			if ((trackingEdges & 1) != 0)
			{
				leftShadow.setBounds(rect.left - leftShadow.getIntrinsicWidth(), rect.top, rect.left, rect.bottom);
				leftShadow.setAlpha((int)(255.0F * shadowAlpha));
				leftShadow.draw(canvas);
			}
			if ((trackingEdges & 2) != 0 && rightShadow != null)
			{
				rightShadow.setBounds(rect.right, rect.top, rect.right + rightShadow.getIntrinsicWidth(), rect.bottom);
				rightShadow.setAlpha((int)(255.0F * shadowAlpha));
				rightShadow.draw(canvas);
			}
			if ((0x8 & trackingEdges) != 0 && bottomShadow != null)
			{
				bottomShadow.setBounds(rect.left, rect.bottom, rect.right, rect.bottom + bottomShadow.getIntrinsicHeight());
				bottomShadow.setAlpha((int)(255.0F * shadowAlpha));
				bottomShadow.draw(canvas);
			}
			// scale the alpha channel of the scrim color by the shadow alpha
			int scrimColor = (int)(((this.scrimColor & ~0xFFFFFF) >>> 24) * shadowAlpha) << 24 | this.scrimColor & 0xFFFFFF;
			// Only the first matching edge bit is clipped, checked in the order left, right,
			// bottom; the scrim then fills the strip the content view has uncovered.
			if ((clipEdges & 1) != 0)
				canvas.clipRect(0, 0, child.getLeft(), getHeight());
			else if ((clipEdges & 2) != 0)
				canvas.clipRect(child.getRight(), 0, getRight(), getHeight());
			else if ((0x8 & clipEdges) != 0)
				canvas.clipRect(child.getLeft(), child.getBottom(), getRight(), getHeight());
			canvas.drawColor(scrimColor);
		}

		return result;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		// With swipe off, touches go on to the children.
		if (!swipeEnabled)
			return false;
		boolean shouldIntercept = false;
		try
		{
			// An ArrayIndexOutOfBoundsException from the helper counts as no interception.
			shouldIntercept = dragHelper.shouldInterceptTouchEvent(ev);
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			// ignore exception
		}
		return shouldIntercept;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		// Only the content view is positioned, with its measured size.
		inLayout = true;
		int left;
		if (contentView != null)
		{
			left = contentLeft;
			contentView.layout(left, contentTop, left + contentView.getMeasuredWidth(), contentTop + contentView.getMeasuredHeight());
		}
		inLayout = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if (!swipeEnabled)
			return false;
		dragHelper.processTouchEvent(ev);
		// Returning true keeps the rest of the gesture coming to the helper.
		return true;
	}

	@Override
	public void requestLayout()
	{
		if (!inLayout)
			super.requestLayout();
	}
}
