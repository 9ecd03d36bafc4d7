/*
 * Draws a shape that morphs from circle to square to triangle and back to circle, one step per
 * startAnimating() call. onDraw keeps the state in shape, animating and progress. While animating,
 * each frame adds a fixed step to progress, draws an in-between path and calls invalidate() to
 * request the next frame. When the step's limit is reached, onDraw switches to the next shape and
 * clears animating. While idle it draws the current shape in its colour and resets progress. The
 * idle square and triangle also store offsetX and offsetY, which the next morph starts from.
 */
package cn.hi321.browser.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import cn.hi321.browser.R;

public class ShapeLoadingView extends View {
	private float progress ;
	private float sqrt3 = (float) Math.sqrt(3);
	private ShapeType shape = ShapeType.SHAPE_CIRCLE;
	/**
	 * The well-known Bézier handle ratio for approximating a quarter circle. Each handle here
	 * spans control / 2 of the view size.
	 */
	private float circleControl = 0.5522848F;
	/**
	 * Set by startAnimating and cleared by onDraw when a morph finishes.
	 */
	public boolean animating = false;
	/**
	 * Stored by the idle square and triangle; the next morph starts from them.
	 */
	private float offsetX = 0 , offsetY = 0;
	/**
	 * Scales how far the triangle's curve control points move per unit of progress.
	 */
	private float progressScale = 0.25555554F;
	private Paint paint = new Paint();

	public ShapeLoadingView(Context context) {
		this(context, null);
	}

	public ShapeLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(getResources().getColor(R.color.shape_orange));
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		this.setBackgroundColor(getResources().getColor(R.color.login_bg_color));
	}

	/**
	 * The next onDraw begins morphing away from the current shape.
	 */
	public final void startAnimating() {
		animating = true;
		invalidate();
	}
	
	
	public final ShapeType getShape(){
		return shape;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		switch (shape) {
		case SHAPE_CIRCLE:
			if (animating) {
				// The handles lengthen each frame, which squares off the circle. The check
				// compares 0.5523 + 0.12(2n + 1) for frame n against 1.9. Frame 5 gives 1.87 and
				// frame 6 gives 2.11, so the seventh frame switches to the square.
				float control = circleControl+ progress;
				progress += 0.12;
				if ((progress + control) >= 1.9f) {
					shape = ShapeType.SHAPE_RECT;
					animating = false;
				} 
				Path path = new Path();
				path.moveTo(0.5f * getWidth(), 0);
				path.cubicTo((0.5f + control / 2) * getWidth(), 0 * getHeight(), 1 * getWidth(), (0.5f- control / 2) * getHeight(), 1 * getWidth(), 0.5f * getHeight());
				path.cubicTo(1 * getWidth(), (0.5f + control / 2) * getWidth(), (0.5f + control / 2) * getWidth(), 1 * getHeight(), 0.5f * getWidth(), 1 * getHeight());
				path.cubicTo((0.5f - control / 2) * getWidth(), 1 * getWidth(), 0 * getWidth(), (0.5f + control / 2) * getHeight(), 0 * getWidth(), 0.5f * getHeight());
				path.cubicTo(0 * getWidth(), (0.5f - control / 2) * getWidth(), (0.5f - control / 2) * getWidth(), 0 * getHeight(), 0.5f * getWidth(), 0  * getHeight());
				path.close();
				canvas.drawPath(path, paint);
				invalidate();
			} else {
				// Idle circle: drawn blue with the base handle length.
				paint.setColor(getResources().getColor(R.color.shape_blue));
				float control = circleControl;
				Path path = new Path();
				path.moveTo(0.5f * getWidth(), 0);
				path.cubicTo((0.5f + control / 2) * getWidth(), 0 * getHeight(), 1 * getWidth(), (0.5f - control / 2) * getHeight(), 1 * getWidth(), 0.5f * getHeight());
				path.cubicTo(1 * getWidth(), (0.5f + control / 2) * getWidth(), (0.5f + control / 2) * getWidth(), 1 * getHeight(), 0.5f * getWidth(), 1 * getHeight());
				path.cubicTo((0.5f - control / 2) * getWidth(), 1 * getWidth(), 0 * getWidth(), (0.5f + control / 2) * getHeight(), 0 * getWidth(), 0.5f * getHeight());
				path.cubicTo(0 * getWidth(), (0.5f - control / 2) * getWidth(), (0.5f - control / 2) * getWidth(), 0 * getHeight(), 0.5f * getWidth(), 0 * getHeight());
				progress = 0f;
				path.close();
				canvas.drawPath(path, paint);
			}
			break;
		case SHAPE_RECT:
			if (animating) {
				// With a step of 0.15, the seventh frame reaches 1.05 and is clamped to 1.
				progress += 0.15;
				if (progress >= 1f) {
					shape = ShapeType.SHAPE_TRIANGLE;
					animating = false;
					progress = 1f;
				}
				Path path = new Path();
				path.moveTo(0.5f * progress * getWidth(), 0f);
				path.lineTo((1f - 0.5f * progress) * getHeight(), 0f);
				// At progress 1, the bottom corners move in by offsetX and up to 0.75 of the
				// height. These are the base corners of the triangle the next morph uses.
				float rectX = offsetX * progress;
				float rectY = (1f * getHeight() - offsetY) * progress;
				path.lineTo(1 * getWidth() - rectX, 1 * getHeight() - rectY);
				path.lineTo(0 * getWidth() + rectX, 1 * getHeight() - rectY);
				path.close();
				canvas.drawPath(path, paint);
				invalidate();
			} else {
				paint.setColor(getResources().getColor(R.color.shape_yellow));
				// Stores the target base corners for the square-to-triangle morph. The horizontal
				// inset is (0.5 - √3/4), about 0.067 of the width, and the base height is 0.75 of
				// the height.
				offsetX = (0.5f - sqrt3 / 4) * getWidth();
				offsetY = 0.75f * getHeight();
				Path rect = new Path();
				rect.moveTo(0 * getWidth(), 0 * getHeight());
				rect.lineTo(1 * getWidth(), 0 * getHeight());
				rect.lineTo(1 * getWidth(), 1 * getHeight());
				rect.lineTo(0 * getWidth(), 1 * getHeight());
				rect.close();
				progress = 0f;
				canvas.drawPath(rect, paint);
			}
			break;
		case SHAPE_TRIANGLE:
			if (animating) {
				// With this step, progress first reaches 1 on the seventh frame (7 × 0.1611 ≈
				// 1.13) and is clamped.
				progress += 0.1611113;
				Path triangle = new Path();
				triangle.moveTo(0.5f * getWidth(), 0 * getHeight());
				if (progress >= 1f) {
					shape = ShapeType.SHAPE_CIRCLE;
					animating = false;
					progress = 1f;
				}
				// These locals shadow the fields. The control points move outward as progress
				// grows. For a 100×100 view at progress 1, offsetX ≈ 28.3 - 44.3 = -15.9 and
				// offsetY ≈ 37.5 - 25.6 = 11.9, so the sides bulge past the bounds toward a round
				// shape.
				float offsetX = this.offsetX - progress * progressScale * getWidth() * sqrt3;
				float offsetY = this.offsetY - progress * progressScale * getHeight();
				triangle.quadTo( 1 * getWidth() - offsetX , offsetY, (0.5f + sqrt3 / 4) * getWidth(), 0.75f * getHeight());
				triangle.quadTo(0.5f * getWidth(),  (0.75f + progress * 2 * progressScale) * getHeight(), (0.5f - sqrt3 / 4) * getWidth(), 0.75f * getHeight());
				triangle.quadTo(offsetX, offsetY, 0.5f * getWidth(), 0 * getHeight());
				triangle.close();
				canvas.drawPath(triangle, paint);
				invalidate();
				
			} else {
				Path triangle = new Path();
				paint.setColor(getResources().getColor(R.color.shape_orange));
				triangle.moveTo(0.5f * getWidth(), 0 * getHeight());
				triangle.lineTo(1 * getWidth(), (sqrt3 / 2) * getHeight());
				triangle.lineTo(0 * getWidth(), (sqrt3 / 2) * getHeight());
				// These values are the midpoint of the left side from the apex to the 0.75-height
				// base corner. With the control point on the straight edge, the triangle morph's
				// curves start as straight sides at progress 0.
				offsetX = (0.5f - sqrt3 / 8) * getWidth();
				offsetY = 3/8f * getHeight();
				progress = 0f;
				triangle.close();
				canvas.drawPath(triangle, paint);
			}
			break;
		}
	}

}
