/*
 * Draws a gauge as arcs on a square canvas that is rotated by the start angle: a full background
 * track and, on top, a progress arc that can carry a narrow diff band. The constructor runs
 * readAttributes before initPaints because the paints take stroke width, fill and cap settings
 * from the attributes. calculateLayout is called from onSizeChanged, where it sizes the arc and
 * attaches gradients, so it must run before onDraw. setProgress turns percentages into angles and
 * either redraws once or starts animators that trigger redraws.
 */
package com.eldatix.clean.fragment.home;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.eldatix.toutiao.R;

import util.LogTags;

public class DashboardProgress extends View{


	/**
	 * center and arcBounds stay null until calculateLayout runs.
	 */
	public PointF center;
	public RectF arcBounds;
	//视图宽度，用于计算渐变范围
	public int viewWidth;

	public int viewHeight;
	/**
	 * 仪表盘角度，默认在135~45°，总角度为270
	 */
	public float sweepAngle;

	/**
	 * 仪表盘进度
	 */
	public float progressAngle;

	/**
	 * 差异值开始角度
	 */
	public float diffStartAngle;

	/**
	 * 差异结束角
	 */
	public float diffEndAngle;

	/**
	 * 仪表盘角度的循环偏移。默认值：135°
	 */
	public int rotation;
	/**
	 * 是否实心填充。默认值：false
	 */
	public boolean solidFill;

	/**
	 * 启用圆头线帽。默认值：false
	 */
	public boolean roundLines;
	/**
	 * 是否以动画方式更新进度。默认值：true
	 */
	public boolean roundCap;
	/**
	 * 划线宽度
	 */
	public float strokeWidth;
	/**
	 * 进度条颜色
	 */
	public int progressColor;
	/**
	 * 进度值渐变开始
	 */
	public int progressGradientStart;
	/**
	 * 差异值颜色
	 */
	public int diffColor;
	/**
	 * 差异值渐变结束
	 */
	public int diffGradientEnd;
	/**
	 * 背景的颜色。默认值：GRAY
	 */
	public int backgroundColor;
	/**
	 * 差值背景颜色
	 */
	public int diffBackgroundColor;
	/**
	 * 启用渐变。默认值：true
	 */
	public boolean gradientEnabled;
	/**
	 * 是否开启差异值显示。默认值：true
	 */
	public boolean diffEnabled;

	//动画时长（毫秒）
	public int animDuration = 1000;
	public Paint backgroundPaint;
	public Paint progressPaint;
	public Paint gradientPaint;
	public Paint diffPaint;

	public DashboardProgress(Context context) {
		this(context, null);
	}

	public DashboardProgress(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DashboardProgress(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		readAttributes(context, attrs); // 从attrs获取视图的属性

		initPaints();   // 初始化画笔配置
	}

	public void initBackgroundPaint() {
		backgroundPaint = new Paint();
		configurePaint(backgroundPaint, solidFill, roundLines); // 配置圆弧背景的Paint
	}

	public void initDiffPaint() {
		// gradientPaint draws the stretch of progress after the diff band.
		gradientPaint = new Paint();
		configurePaint(gradientPaint, solidFill, roundLines); // 配置差异值渐变的Paint
	}

	public void initProgressPaint() {
		progressPaint = new Paint();    // 新建一个进度Paint对象
		configurePaint(progressPaint, solidFill, roundLines); // 配置进度Paint
	}
	public void initPaints() {
		initProgressPaint();
		initDiffPaint();
		initBackgroundPaint();
		initGradientPaint();
	}
	public void initGradientPaint() {
		// diffPaint draws the diff band and is configured as a stroke even when solidFill is set.
		diffPaint = new Paint();
		configurePaint(diffPaint, false, roundLines);   // 配置差分Paint
	}
	/**
	 * 读取xml中的自定义属性
	 */
	public void readAttributes(Context context, AttributeSet attrs) {
		// Attributes are read by position in the styleable array, so each index follows its
		// declaration order; the fallback applies when an attribute is absent.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgress);

		backgroundColor = typedArray.getColor(0, Color.GRAY);
		diffBackgroundColor = typedArray.getColor(13, Color.GRAY);
		progressColor = typedArray.getColor(6, Color.GREEN);
		progressGradientStart = typedArray.getColor(5, Color.BLUE);
		diffColor = typedArray.getColor(4, Color.YELLOW);
		diffGradientEnd = typedArray.getColor(2, Color.YELLOW);
		sweepAngle = typedArray.getInteger(11, 270);
		strokeWidth = typedArray.getDimension(12, 14);
		progressAngle = typedArray.getInteger(1, 18);
		diffStartAngle = typedArray.getInteger(3, 30);
		rotation = typedArray.getInteger(7, 135);
		roundCap = typedArray.getBoolean(14, true);
		gradientEnabled = typedArray.getBoolean(15, true);
		roundLines = typedArray.getBoolean(8, false);
		solidFill = typedArray.getBoolean(10, false);
		diffEnabled = typedArray.getBoolean(9, true);
		typedArray.recycle();

		// Clamps the sweep to a full circle and the starting progress to the sweep, e.g. a sweep
		// of 400 becomes 360.
		sweepAngle = Math.min(sweepAngle, 360);
		progressAngle = Math.min(progressAngle, sweepAngle);
	}

	public void calculateLayout() {
		viewWidth = this.getMeasuredWidth();
		viewHeight = this.getMeasuredHeight();
		// 取宽高中的较大值，使视图为正方形
		viewHeight = viewWidth = Math.max(viewWidth, viewHeight);
		center = new PointF(viewWidth >> 1, viewHeight >> 1);
		// Insetting by half the stroke keeps the whole stroke inside the view; with a 14 px stroke
		// on 200 px, the bounds run from 7 to 193.
		arcBounds = new RectF(
				strokeWidth / 2, strokeWidth / 2,
				viewWidth - strokeWidth / 2,
				viewHeight - strokeWidth / 2
		);

		if (gradientEnabled) {
			// Both gradients run diagonally from the top-left to the bottom-right corner; the diff
			// gradient has the same colour at both ends.
			LinearGradient progressGradient = new LinearGradient(
					0, 0, viewWidth, viewHeight,
					progressGradientStart, progressColor,
					Shader.TileMode.CLAMP
			);
			LinearGradient diffGradient = new LinearGradient(
					0, 0, viewWidth, viewHeight,
					diffGradientEnd, diffGradientEnd,
					Shader.TileMode.CLAMP
			);
			progressPaint.setShader(progressGradient);
			gradientPaint.setShader(diffGradient);
		} else {
			progressPaint.setColor(progressColor);
			gradientPaint.setColor(diffColor);
		}

		backgroundPaint.setColor(backgroundColor);
		diffPaint.setColor(diffBackgroundColor);
	}

	public void configurePaint(Paint paint, boolean solidFill, boolean roundLines) {
		paint.setAntiAlias(true);
		paint.setStrokeWidth(strokeWidth);

		// A solid fill keeps the Paint default fill style, and onDraw passes solidFill as
		// useCenter so the arcs become wedges.
		if (!solidFill) {
			paint.setStyle(Paint.Style.STROKE);
		}

		if (roundLines) {
			paint.setStrokeCap(Paint.Cap.ROUND);
		}
	}

	/**
	 *
	 * @param originProgress        源进度
	 * @param finalProgress         最终进度
	 */
	public void animateProgress(float originProgress, float finalProgress) {
		String s = LogTags.TAG;
		ValueAnimator animator = ValueAnimator.ofInt(1);
		// The animator only supplies frames; the angles are already set, and each frame just
		// requests a redraw.
		animator.addUpdateListener(this::onAnimationFrame);
		//先越过目标值，再回到目标值
		animator.setInterpolator(new OvershootInterpolator());
		// Duration scales with the share of the final angle covered: 0 to 108 takes 1000 ms, 108
		// to 109.35 about 12 ms, and 109.35 to 135 about 190 ms.
		int calDuration = (int) (animDuration * ((finalProgress - originProgress) / finalProgress));
		animator.setDuration(calDuration);
		animator.start();


	}

	private void onAnimationFrame(ValueAnimator animation) {
		float animatedFraction = animation.getAnimatedFraction();
		// Redraws only while progress lies within the sweep and the diff band ends at or before
		// it.
		if (progressAngle >=0 && progressAngle <= sweepAngle)
			if (diffEndAngle <= progressAngle){
				invalidate();
			}
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		calculateLayout();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Rotating lets every arc start at 0; with the default 135 and a 270 sweep, the track runs
		// from 135 to 45 degrees and leaves the gap at the bottom.
		canvas.rotate(rotation, center.x, center.y);

		canvas.drawArc(arcBounds,
				0,
				sweepAngle,
				solidFill,
				backgroundPaint
		);


		// Each later arc also starts at 0 and paints over the earlier ones, so the visible bands
		// are progress colour up to diffStartAngle, diff colour up to diffEndAngle and
		// gradientPaint up to progressAngle; in the setProgress example these are 0-108,
		// 108-109.35 and 109.35-135.
		if (diffEnabled) {
			canvas.drawArc(arcBounds,
					0,
					progressAngle,
					solidFill,
					gradientPaint
			);
			canvas.drawArc(arcBounds,
					0,
					diffEndAngle,
					solidFill,
					diffPaint
			);
			canvas.drawArc(arcBounds,
					0,
					diffStartAngle,
					solidFill,
					progressPaint
			);
		} else {
			canvas.drawArc(arcBounds,
					0,
					progressAngle,
					solidFill,
					progressPaint
			);
		}

	}

	public void setProgress(int progress, int diffSize, boolean diffEnable) {
		diffEnabled = diffEnable;
		// Example with sweep 270, progress 50 and diffSize 20: progressAngle is 135,
		// diffStartAngle is 108, and diffEndAngle is 108 + 1.35 = 109.35. The band is 1% of
		// progressAngle wide, but never ends past progressAngle.
		progressAngle = progress / 100.0f * sweepAngle;
		diffStartAngle = (1.0f - diffSize / 100.0f) * progressAngle;
		// Add minimum Diff Angle (approximate for 1%).
		int MIN_DIFF = 1;
		diffEndAngle = Math.min((1.0f - diffSize / 100.0f) * progressAngle + MIN_DIFF / 100.0f * progressAngle, progressAngle);
		// With roundCap, one animator starts per band, all at once; without it, a single
		// invalidate draws the new angles.
		if (roundCap) {
			if (diffEnable) {
				animateProgress(0, diffStartAngle);
				animateProgress(diffStartAngle, diffEndAngle);
				animateProgress(diffEndAngle, progressAngle);
			} else {
				animateProgress(0, progressAngle);
			}
		} else {
			invalidate();
		}

	}

	/**
	 * 在 a 与 b 之间按比例线性插值。
	 *
	 * @param fraction 插值比例
	 * @return a 到 b 之间的插值
	 */
	public Integer interpolateColor(float fraction, Integer a, Integer b) {
		// E.g. fraction 0.5 between 0 and 255 gives 127, because the cast truncates 127.5.
		int alpha = (int) (a + fraction * (b - a));
		return alpha;
	}

}
