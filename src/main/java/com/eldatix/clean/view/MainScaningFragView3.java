/*
 * Draws a particle animation around a center point. While scanning, ten fragment bitmaps fly
 * inward from random points on an arc and respawn when they reach a small radius; after scanFinish
 * is called, each one retires on its next arrival, and then ten new fragments fly outward and
 * fade. startAnimtion builds the inward fragments and starts an endless ValueAnimator whose only
 * job is to invalidate the view, so every frame runs onDraw, which draws each fragment and then
 * advances it with nextFrame. The inner fragment classes update the view's shared counters
 * scanFinishCount and smoothFinishCount, which onDraw reads to choose the phase. Once the outward
 * fragments have all faded, stopAnim cancels the animator, recycles the bitmaps and empties both
 * lists. Call startAnimtion before scanFinish, since without the running animator no frames are
 * drawn.
 */
package com.eldatix.clean.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.seldeno.next.widget.fitpopupwindow.ScreenUtils;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 扫描时碎片向中心汇聚，扫描结束后碎片向外散开的动画视图
 */
public class MainScaningFragView3 extends View {

    /**
     * Alpha each inward fragment starts with and returns to on every respawn; nextFrame raises it
     * by 5 per frame up to 255.
     */
    public final int INIT_ALPHA = 50;

    /**
     * Both counts are 10: INIT_SCAN_FRAG_SIZE sets how many outward fragments initFinishFrag
     * builds and the smoothFinishCount threshold, while INIT_FINISH_FRAG_SIZE sets how many inward
     * fragments initScanFrag builds and the scanFinishCount threshold.
     */
    public final int INIT_SCAN_FRAG_SIZE = 10;

    public final int INIT_FINISH_FRAG_SIZE = 10;

    public Paint mPaint;

    /**
     * Horizontal center taken from the screen width, not the view width; onDraw translates the
     * canvas here, so every fragment's left/top is an offset from this point.
     */
    public int centerX;

    /**
     * Set only in onSizeChanged, as half the view height.
     */
    public int centerY;

    public int iconWidth;

    public int centerOralWidth = 0;

    /**
     * Per-frame multipliers: decrementD (1.03) makes inward steps grow each frame, and decrementD2
     * (0.98) makes outward steps shrink.
     */
    public float decrementD;
    public float decrementD2;

    /**
     * First inward x step (0.5dp per frame), given to every fragment by initFragLocation.
     */
    public int decrement;

    /**
     * Base outward step of 2dp, scaled down by angle in initFinishFrag.
     */
    public int decrement2;

    /**
     * Set by scanFinish and cleared by startAnimtion; while true, an inward fragment that reaches
     * the center radius is marked finished and is no longer drawn.
     */
    public boolean isScanFinish;

    /**
     * Count of finished inward fragments; once it reaches 10, onDraw switches to the outward
     * phase.
     */
    public int scanFinishCount;

    /**
     * Count of faded outward fragments; once it reaches 10, onDraw calls stopAnim.
     */
    public int smoothFinishCount;

    public List<ScanFrag> scanFrags = new ArrayList<>();

    public List<FinishFrag> finishFrags = new ArrayList<>();

    /**
     * The four images shared by all fragments; stopAnim recycles them while fragments may still
     * reference them, which is why onDraw checks isRecycled before drawing.
     */
    public List<Bitmap> bitmaps = new ArrayList<>();

    public Random random = new Random();

    /**
     * scanView左边距进入遮罩后需要向右边推这么多距离去开始
     */
    public int ignoreLeft = 0;

    /**
     * 扫描粒子进入该半径后重新初始化位置
     */
    public int fragInOvalRadius;

    public int MAX_CAMERA_Y = 0;

    public ValueAnimator valueAnimator;

    public MainScaningFragView3(Context context) {
        this(context, null);
    }

    public MainScaningFragView3(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainScaningFragView3(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#FF4540"));

        iconWidth = context.getResources().getDimensionPixelOffset(R.dimen.scaning_home_icon_size);
        centerX = ScreenUtils.getScreenWidth(context) / 2;

        centerOralWidth = (getResources().getDimensionPixelSize(R.dimen.scaning_home_anim_header_landscape))/2;

        decrement = DisplayUtil.dip2px(getContext(), 0.5f);
        decrement2 = DisplayUtil.dip2px(getContext(), 2);
        decrementD = 1.03F;
        decrementD2 = 0.98F;
        MAX_CAMERA_Y = DisplayUtil.dip2px(getContext(), 5);
        // Inward fragments spawn with left at least ignoreLeft, so none starts close to the
        // vertical axis; for example, centerX 540 gives 135.
        ignoreLeft = centerX / 4;
        fragInOvalRadius = DisplayUtil.dip2px(getContext(), 20);
    }

    /**
     * Returns a BitmapDrawable's own bitmap directly; any other drawable is rendered once into a
     * new ARGB_8888 bitmap of its intrinsic size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Performs the same conversion as drawableToBitmap, step for step.
     */
    public static Bitmap drawableToBitmapColorFilter(Drawable drawable) {

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Loads the images only while the list is empty, so repeated calls reuse them until stopAnim
     * clears the list.
     */
    private void initBitmaps() {
        if (bitmaps.size() == 0) {
            // Each image is copied into an immutable ARGB_8888 bitmap, so the recycle in stopAnim
            // acts on these copies rather than on the bitmap held by the resource drawable.
            Bitmap bitmapO = drawableToBitmap(getResources().getDrawable(R.drawable.icon_home_scaning_frag_o)).copy(Bitmap.Config.ARGB_8888, false);
            bitmaps.add(bitmapO);
            Bitmap bitmapS = drawableToBitmap(getResources().getDrawable(R.drawable.icon_home_scaning_frag_square)).copy(Bitmap.Config.ARGB_8888, false);
            bitmaps.add(bitmapS);

            Bitmap bitmap02 = drawableToBitmapColorFilter(getResources().getDrawable(R.drawable.icon_home_scaning_frag_o2)).copy(Bitmap.Config.ARGB_8888, false);
            bitmaps.add(bitmap02);

            Bitmap bitmapUpTri = drawableToBitmapColorFilter(getResources().getDrawable(R.drawable.icon_home_scaning_frag_triangle)).copy(Bitmap.Config.ARGB_8888, false);
            bitmaps.add(bitmapUpTri);
        }
    }

    /**
     * 初始化扫描结束后向外散开的碎片
     */
    private void initFinishFrag() {
        initBitmaps();
        //        10 个碎片
        for (int i = 0; i < INIT_SCAN_FRAG_SIZE; i++) {
            FinishFrag scanFrag = new FinishFrag();
            scanFrag.alpha = 255;
            scanFrag.bitmapIndex = random.nextInt(bitmaps.size());
            scanFrag.bitmap = bitmaps.get(scanFrag.bitmapIndex);
            scanFrag.rotation = random.nextInt(360);
//            转角是跟每次x,y减小的比例
            if (i == 0 || i == 5) {//0和5是对称的
                scanFrag.degrees = 0;
                scanFrag.scale = 1.3f;
            } else {
                // i/5 is 0 for i 1–4 and 1 for i 6–9, giving 15 or 30 degrees; scale then comes
                // out as 1.3·cos(19.5°) ≈ 1.23 or 1.3·cos(39°) ≈ 1.01.
                int half = i / 5;
                scanFrag.degrees = 15 + half * 15;
//            额外缩放对相应的弧度形成半圆的形状
                scanFrag.scale = (float) (1.3f * Math.cos(Math.toRadians(scanFrag.degrees * 1.3f)));
            }
//            裁剪到中心点都差了半个各自icon的距离
            scanFrag.left = (float) Math.cos(Math.toRadians(scanFrag.degrees)) * (centerX / 3) - iconWidth / 2;
            // j = i % 5 picks the quadrant for i 1–4 and 6–9; for i 0 and 5, case 0 changes
            // nothing, so the two checks just below put them to the left and right of the center.
            int j = i % 5;
            if (i == 0) {
                scanFrag.leftOrRight = true;
                scanFrag.topOrBottom = true;
            }
            if (i == 5) {
                scanFrag.leftOrRight = false;
                scanFrag.topOrBottom = true;
            }
            switch (j) {
                case 0:
                    break;
                case 1:
//                    左上
                    scanFrag.topOrBottom = true;
                    scanFrag.leftOrRight = true;
                    break;
                case 2:
//                    左下
                    scanFrag.topOrBottom = false;
                    scanFrag.leftOrRight = true;
                    break;
                case 3:
//                    右下
                    scanFrag.topOrBottom = false;
                    scanFrag.leftOrRight = false;
                    break;
                case 4:
//                    右上
                    scanFrag.topOrBottom = true;
                    scanFrag.leftOrRight = false;
                    break;
                default:

                    break;
            }

            // The outward step shrinks with angle: decrement2·cos(1.5·degrees) is the full 2dp at
            // 0 degrees, about 0.92 of it at 15 and 0.71 at 30.
            scanFrag.leftDecrement = (float) (decrement2 * Math.cos(Math.toRadians(scanFrag.degrees * 1.5)));
            // Axis fragments (i 0 and 5) keep top and topDecrement at 0 and move only
            // horizontally; the others get a y step in the ratio top/left, so they travel outward
            // along the line from the center through their start point.
            if (i != 0 && i != 5) {
                scanFrag.top = (float) (Math.sin(Math.toRadians(scanFrag.degrees)) * (centerX / 3));
                scanFrag.topDecrement = scanFrag.leftDecrement * (scanFrag.top / scanFrag.left);
            }

            finishFrags.add(scanFrag);
        }
    }

    /**
     * Picks a random spawn offset and quadrant flags for an inward fragment. left falls in
     * [ignoreLeft + iconWidth/2, centerX + iconWidth/2), and top places the point on a circle of
     * radius centerX or 1.2·centerX. The y step is the x step times top/left, so the point heads
     * straight at the center. Example, ignoring iconWidth: centerX 540 and left 300 give top =
     * (int) sqrt(540² − 300²) = 448, and a y step about 1.49 times the x step.
     */
    private void initFragLocation(ScanFrag scanFrag) {
        if ((centerX - ignoreLeft) > 0) {
            scanFrag.left = random.nextInt((centerX - ignoreLeft)) + ignoreLeft + iconWidth / 2;
        } else {
            scanFrag.left = random.nextInt(centerX) + iconWidth / 2;
        }
        boolean leftOrRight = random.nextInt(2) == 0;
        boolean topOrBottom = random.nextInt(2) == 0;
        scanFrag.leftOrRight = leftOrRight;
        scanFrag.topOrBottom = topOrBottom;
//        top
//        点到圆心的距离是固定的，再加上圆心的坐标，就是点的坐标了x².+²y=r²
        float cr = (float) (topOrBottom ? centerX : centerX * 1.2f);
        // If left exceeds cr, the square root is NaN, which the int cast turns into 0, so
        // nextFrame respawns that fragment on its first step.
        scanFrag.top = (int) Math.sqrt(Math.pow(cr, 2) - Math.pow(scanFrag.left, 2));


        scanFrag.leftDecrement = decrement;
        scanFrag.topDecrement = scanFrag.leftDecrement * (scanFrag.top / scanFrag.left);
    }

    /**
     * Appends ten inward fragments at INIT_ALPHA, each with a random image, a random canvas
     * rotation and a spawn point from initFragLocation.
     */
    private void initScanFrag() {
        initBitmaps();
        for (int i = 0; i < INIT_FINISH_FRAG_SIZE; i++) {
            ScanFrag scanFrag = new ScanFrag();
            scanFrag.alpha = INIT_ALPHA;
            scanFrag.scale = (float) (1 + random.nextInt(4));

            scanFrag.bitmapIndex = random.nextInt(bitmaps.size());
            scanFrag.bitmap = bitmaps.get(scanFrag.bitmapIndex);
            scanFrag.bitmapDegrees = random.nextInt(360);

            initFragLocation(scanFrag);
            scanFrags.add(scanFrag);
        }
    }

    /**
     * Runs once per animator tick; moving the origin to (centerX, centerY) makes each fragment's
     * mirrored offsets relative to the center.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(centerX, centerY);

        // The outward set is drawn only after scanFinish and after every inward fragment has
        // finished; until then, the inward fragments keep being drawn and advanced.
        if (isScanFinish && isAllScanFragSmoothFinish()) {
            if (isScanFinish && !isAllFinishFragSmoothFinish()) {
                for (FinishFrag finishFrag : finishFrags) {
                    mPaint.setAlpha(finishFrag.alpha);
                    try {
                        // Each fragment's rotate and scale sit between save and restore, so
                        // transforms never build up across fragments; the sign flags mirror the
                        // offset into a quadrant before the random rotation spreads it around the
                        // center.
                        canvas.save();
                        canvas.rotate(finishFrag.rotation);
                        canvas.scale(finishFrag.scale, finishFrag.scale);
                        if (finishFrag.bitmap != null && !finishFrag.bitmap.isRecycled()) {
                            try {
                                float top = finishFrag.top;
                                float left = finishFrag.left;
                                canvas.drawBitmap(finishFrag.bitmap, finishFrag.leftOrRight ? -left : left, finishFrag.topOrBottom ? -top : top, mPaint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        canvas.restore();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finishFrag.nextFrame();
                }
            } else {
                // Reached once all outward fragments have faded; cancelling the animator in
                // stopAnim means no further frames are requested.
                stopAnim();
            }


        } else {
            for (ScanFrag scanFrag : scanFrags) {
                // Finished inward fragments are skipped, so after scanFinish they vanish one by
                // one as each reaches the center.
                if (scanFrag.smoothFinish) {
                    continue;
                }
                mPaint.setAlpha(scanFrag.alpha);
                canvas.save();
                canvas.rotate(scanFrag.bitmapDegrees);
                Bitmap bitmap = scanFrag.bitmap;
                if (!bitmap.isRecycled()) {
                    try {
                        float top = scanFrag.top;
                        float left = scanFrag.left;
                        canvas.drawBitmap(bitmap, scanFrag.leftOrRight ? -left : left, scanFrag.topOrBottom ? -top : top, mPaint);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                canvas.restore();
                // Movement is counted per drawn frame, not per unit of time, so the speed on
                // screen follows how often the animator redraws.
                scanFrag.nextFrame();
            }
        }


    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerY = h / 2;
    }

    /**
     * Builds the outward set now, reloading the images if stopAnim cleared them, and switches
     * phase; the inward fragments must still reach the center before the outward set appears.
     * smoothFinishCount is reset so that ten fresh fades are needed before stopAnim.
     */
    public void scanFinish() {
        initFinishFrag();
        isScanFinish = true;
        smoothFinishCount = 0;
    }


    /**
     * State of one inward fragment: non-negative offsets from the center, per-frame steps, alpha,
     * image, canvas rotation and quadrant flags.
     */
    public class ScanFrag {
        public float degrees;
        public int alpha;
        public float scale;
        public float left;
        public float top;
        public float leftDecrement;
        public float topDecrement;
        public int bitmapIndex;
        public Bitmap bitmap;
        public int bitmapDegrees;
        public boolean leftOrRight = false;
        public boolean topOrBottom = false;
        public boolean smoothFinish = false;

        @Override
        public String toString() {
            return "ScanFrag{" +
                    "degrees=" + degrees +
                    ", alpha=" + alpha +
                    ", scale=" + scale +
                    ", left=" + left +
                    ", top=" + top +
                    ", leftDecrement=" + leftDecrement +
                    ", topDecrement=" + topDecrement +
                    ", bitmapIndex=" + bitmapIndex +
                    ", bitmap=" + bitmap +
                    ", bitmapDegrees=" + bitmapDegrees +
                    ", leftOrRight=" + leftOrRight +
                    ", topOrBottom=" + topOrBottom +
                    ", smoothFinish=" + smoothFinish +
                    '}';
        }

        /**
         * Moves the fragment one step toward the center, then grows both steps by decrementD, so
         * it accelerates: after 24 frames a step is about twice the first (1.03^24 ≈ 2.03).
         */
        public void nextFrame() {
            if (smoothFinish) {
                return;
            }
            left -= leftDecrement;
            top -= topDecrement;
            float left1 = left;
            float top1 = top;
            leftDecrement = leftDecrement * decrementD;
            topDecrement = topDecrement * decrementD;
            // Fades in by 5 per frame, taking 41 frames to go from 50 to 255.
            if (alpha < 255) {
                alpha += 5;
                if (alpha >= 255) {
                    alpha = 255;
                }
            }
            // Uses the position after this move, and crossing the radius on either axis counts as
            // arrival. The fragment is always respawned, but after scanFinish it is also marked
            // finished and counted just once, because finished fragments return at the top of
            // nextFrame.
            if (left1 <= fragInOvalRadius || top1 <= fragInOvalRadius) {
                alpha = INIT_ALPHA;
                initFragLocation(this);
                if (isScanFinish) {
                    smoothFinish = true;
                    scanFinishCount++;
                }
            }
        }
    }

    /**
     * State of one outward fragment; rotation is the random canvas rotation used when drawing it,
     * and degrees is its layout angle from initFinishFrag.
     */
    public class FinishFrag {
        public float degrees;
        public int alpha;
        public float scale;

        public float left;
        public int rotation;
        public float top;
        public float leftDecrement;
        public float topDecrement;
        public int bitmapIndex;
        public Bitmap bitmap;
        public boolean leftOrRight = false;
        public boolean topOrBottom = false;
        public boolean smoothFinish = false;


        @Override
        public String toString() {
            return "FinishFrag{" +
                    "degrees=" + degrees +
                    ", alpha=" + alpha +
                    ", scale=" + scale +
                    ", left=" + left +
                    ", top=" + top +
                    ", leftDecrement=" + leftDecrement +
                    ", topDecrement=" + topDecrement +
                    ", bitmapIndex=" + bitmapIndex +
                    ", leftOrRight=" + leftOrRight +
                    ", topOrBottom=" + topOrBottom +
                    ", smoothFinish=" + smoothFinish +
                    '}';
        }

        /**
         * Moves outward while alpha is positive, with steps shrinking by 0.98 and alpha dropping
         * by 3 each frame. From 255 this takes 85 frames and ends at exactly 0, and the next call
         * marks the fragment finished and counts it once. The total distance is about 41 first
         * steps, since (1 − 0.98^85)/(1 − 0.98) ≈ 41.
         */
        public void nextFrame() {
            if (smoothFinish) {
                return;
            }

            if (alpha > 0) {
                left += leftDecrement;
                top += topDecrement;
                leftDecrement = leftDecrement * decrementD2;
                topDecrement = topDecrement * decrementD2;
                alpha -= 3;
            } else {
                smoothFinish = true;
                smoothFinishCount++;
            }
        }
    }

    /**
     * Resets the phase, appends fresh inward fragments and replaces any running animator with one
     * that repeats forever; its values are ignored, and each update only requests a redraw.
     */
    public void startAnimtion() {
        scanFinishCount = 0;
        isScanFinish = false;

        initScanFrag();

        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        valueAnimator = ValueAnimator.ofInt(1, 1000);
        valueAnimator.setDuration(1000);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                postInvalidate();
            }
        });
        valueAnimator.start();
    }

    /**
     * Stops the redraws, recycles and drops the images, and empties both fragment lists, so a
     * later startAnimtion or scanFinish rebuilds them from scratch; onDraw calls this when the
     * outward phase ends.
     */
    public void stopAnim() {
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        if (bitmaps!=null){
            for (Bitmap bitmap : bitmaps) {
                bitmap.recycle();
            }
            bitmaps.clear();
        }
        if (scanFrags != null) {
            scanFrags.clear();
        }
        if (finishFrags != null) {
            finishFrags.clear();
        }
    }

    /**
     * True once ten inward fragments have been marked finished.
     */
    public boolean isAllScanFragSmoothFinish() {
        return scanFinishCount >= INIT_FINISH_FRAG_SIZE;
    }

    /**
     * True once ten outward fragments have faded out.
     */
    public boolean isAllFinishFragSmoothFinish() {
        return smoothFinishCount >= INIT_SCAN_FRAG_SIZE;
    }
}
