/*
 * Draws the scanner overlay on a camera preview: a mask outside the framing rectangle from
 * CameraManager, L-shaped corner marks inside it, and candidate result points.
 * addPossibleResultPoint collects points. Each onDraw moves the collected set to
 * lastPossibleResultPoints and starts a new set, so a point is drawn large in one frame and small
 * in the next. With no result bitmap, onDraw schedules its own redraw; with one, the bitmap covers
 * the frame under resultMaskColor and no redraw is scheduled.
 */
package cn.hi321.browser.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cn.hi321.browser.camera.CameraManager;

import com.google.zxing.ResultPoint;
import com.eldatix.toutiao.R;

import java.util.Collection;
import java.util.HashSet;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder
 * corners and partial transparency outside the framing rectangle, as well as
 * the result points.
 */
public final class ViewfinderView extends View
{

	private static final int[] SCANNER_ALPHA =
	{ 0, 64, 128, 192, 255, 192, 128, 64 };
	private static final long ANIMATION_DELAY = 100L;
	private static final int CURRENT_POINT_OPACITY = 0xFF;
	/**
	 * Radius of a newly added point; points from the previous frame use half, 3.
	 */
	private static final int POINT_SIZE = 6;

	private final Paint paint;
	private Bitmap resultBitmap;
	private final int maskColor;
	private final int resultMaskColor;
	private final int frameColor;
	private final int pointColor;
	private Collection<ResultPoint> possibleResultPoints;
	private Collection<ResultPoint> lastPossibleResultPoints;

	public ViewfinderView(Context context)
	{
		this(context, null);
	}

	public ViewfinderView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		// Initialize these once for performance rather than calling them every
		// time in onDraw().
		paint = new Paint();
		Resources resources = getResources();
		maskColor = resources.getColor(R.color.viewfinder_mask);
		resultMaskColor = resources.getColor(R.color.result_mask);
		frameColor = resources.getColor(R.color.viewfinder_frame);
		pointColor = resources.getColor(R.color.possible_result_points);
		possibleResultPoints = new HashSet<ResultPoint>(5);
	}

	public final void clearResultBitmap()
	{
		resultBitmap = null;
		invalidate();
	}

	public final void addPossibleResultPoint(ResultPoint result)
	{
		possibleResultPoints.add(result);
	}

	@Override
	public final void onDraw(Canvas canvas)
	{

		// With no framing rectangle nothing is drawn and no redraw is scheduled.
		Rect frame = CameraManager.getInstance().getFramingRect();
		if (frame == null)
		{
			return;
		}
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		// 在扫描框四周画遮罩
		paint.setColor(resultBitmap != null ? resultMaskColor : maskColor);
		// The frame's right and bottom edges count as inside it, hence the + 1; the four rects
		// cover above, left of, right of and below the frame.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1,
				paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);

		if (resultBitmap != null)
		{
			// Draw the opaque result bitmap over the scanning rectangle
			paint.setAlpha(CURRENT_POINT_OPACITY);
			canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
		}
		else
		{

			paint.setColor(frameColor);

			// Each corner is two bars 50 px long and 10 px thick, inset 15 px from the frame; with
			// frame.left 100 and top 200 the top-left vertical bar spans x 115 to 125 and y 215 to
			// 265.
			int x = 15;

			int value = 10;

			int bigger = 50;
			// 画左上角
			int topOffset = 15;
			canvas.drawRect(frame.left + x, frame.top + topOffset, frame.left
					+ value + x, frame.top + bigger + topOffset, paint);
			canvas.drawRect(frame.left + x, frame.top + topOffset, frame.left
					+ bigger + x, frame.top + value + topOffset, paint);
			// 画右上角

			canvas.drawRect(frame.right - value - x, frame.top + topOffset,
					frame.right + 1 - x, frame.top + bigger + topOffset, paint);
			canvas.drawRect(frame.right - bigger - x, frame.top + topOffset,
					frame.right - x, frame.top + value + topOffset, paint);

			// 画左下角
			int bottomOffset = 15;
			canvas.drawRect(frame.left + x, frame.bottom + 1 - bigger - bottomOffset,
					frame.left + value + x, frame.bottom + 1 - bottomOffset,
					paint);
			canvas.drawRect(frame.left + x, frame.bottom - value - bottomOffset,
					frame.left + bigger + x, frame.bottom + 1 - bottomOffset,
					paint);
			// 画右下角
			canvas.drawRect(frame.right - value - x, frame.bottom + 1 - bigger
					- bottomOffset, frame.right + 1 - x, frame.bottom + 1
					- bottomOffset, paint);
			canvas.drawRect(frame.right - bigger - x, frame.bottom - value
					- bottomOffset, frame.right - x, frame.bottom + 1
					- bottomOffset, paint);

			// 画可能的结果点
			Collection<ResultPoint> currentPossible = possibleResultPoints;
			Collection<ResultPoint> previousPossible = lastPossibleResultPoints;
			// With no new points the old ones are dropped, so each set shows for two frames at
			// most.
			if (currentPossible.isEmpty())
			{
				lastPossibleResultPoints = null;
			}
			else
			{
				// The set is swapped before drawing, so points added from now on go into the new
				// set.
				possibleResultPoints = new HashSet<ResultPoint>(5);
				lastPossibleResultPoints = currentPossible;
				paint.setAlpha(CURRENT_POINT_OPACITY);
				paint.setColor(pointColor);
				for (ResultPoint point : currentPossible)
				{
					// Point coordinates are taken relative to the frame's top-left corner.
					canvas.drawCircle(frame.left + point.getX(), frame.top
							+ point.getY(), POINT_SIZE, paint);
				}
			}
			if (previousPossible != null)
			{
				paint.setAlpha(CURRENT_POINT_OPACITY / 2);
				paint.setColor(pointColor);
				for (ResultPoint point : previousPossible)
				{
					canvas.drawCircle(frame.left + point.getX(), frame.top
							+ point.getY(), POINT_SIZE / 2, paint);
				}
			}

			// Request another update at the animation interval, but only
			// repaint the framing rectangle,
			// not the entire viewfinder mask.
			postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top,
					frame.right, frame.bottom);
		}
	}

}
