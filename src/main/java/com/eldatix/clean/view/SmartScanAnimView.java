/*
 * Draws a scanning animation: a base phone bitmap, a second phone bitmap revealed from the top
 * down to a height set by percent, and a line bitmap riding the edge of that reveal. startAnim
 * sweeps percent from 0 to 100 and back without end, posting a redraw on every update. Once
 * setFinish(true) is called, the next update at 90 or above stops the animator and pins the reveal
 * at 100, and onDraw no longer draws the line. onSizeChanged computes the centred offsets from the
 * bitmaps decoded in the constructor, and destory, also run on detach, cancels the animator and
 * recycles those bitmaps.
 */
package com.eldatix.clean.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.eldatix.toutiao.R;

public class SmartScanAnimView extends View {

    private Bitmap bottomPhone;
    private Bitmap whitePhone;
    private Bitmap line;
    /**
     * Filled in by onSizeChanged from the decoded bitmap sizes; until then they stay 0.
     */
    private int phoneLeft,phoneTop,phoneWidth,phoneHeight;
    private int lineLeft;
    private int lineWidth,lineHeight;

    private int diffT = 50;
    private int percent = 0;
    private Paint paint;

    private int outWidth,outHeight;
    private boolean isFinish = false;

    public SmartScanAnimView(Context context) {
        this(context,null);
    }

    private void recycleBitmap(Bitmap bitmap){
        if(bitmap!=null&&!bitmap.isRecycled()){
            bitmap.recycle();
        }
    }

    /**
     * Cancels and drops the animator before recycling, so no further update can post a redraw
     * against recycled bitmaps.
     */
    public void destory(){
        if(valueAnimator!=null){
            valueAnimator.cancel();
            valueAnimator.removeAllUpdateListeners();
            valueAnimator = null;
        }
        recycleBitmap(bottomPhone);
        recycleBitmap(whitePhone);
        recycleBitmap(line);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destory();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // After destory has recycled any bitmap, drawing stops here, because drawing a recycled
        // bitmap throws.
        if(bottomPhone!=null&&bottomPhone.isRecycled())return;
        if(whitePhone!=null&&whitePhone.isRecycled())return;
        if(line!=null&&line.isRecycled())return;
        canvas.translate(phoneLeft,phoneTop);
        Rect bottomRect = new Rect(0,0,phoneWidth,phoneHeight);
        RectF bottomF = new RectF(0,0,phoneWidth,phoneHeight);
        canvas.drawBitmap(bottomPhone,bottomRect,bottomF,paint);

        // The reveal height scales linearly with percent; for example, with a 400 px phone and
        // percent 50, the top 200 px of the second phone image is copied over the base.
        int phoneY = (int) (percent/100f*phoneHeight);
        Rect phoneRect = new Rect(0,0,phoneWidth,phoneY);
        RectF phoneRectF = new RectF(0,0,phoneWidth,phoneY);
        canvas.drawBitmap(whitePhone,phoneRect,phoneRectF,paint);
        // This undoes only the horizontal shift, so the line's x comes from lineLeft, which is
        // already centred on the whole view, while its y stays relative to the phone's top.
        canvas.translate(-phoneLeft,0);
        if(!isFinish){
            // Centres the line vertically on the reveal edge.
            int lineTop = phoneY - lineHeight/2;
            canvas.drawBitmap(line,lineLeft,lineTop,paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        phoneWidth = bottomPhone.getWidth();
        phoneHeight = bottomPhone.getHeight();
        // Centres the phone in the view; for example, w = 1080 and phoneWidth = 400 give phoneLeft
        // = 340.
        phoneLeft = w/2 - phoneWidth/2;
        phoneTop = h/2 - phoneHeight/2;
        lineWidth = line.getWidth();
        lineHeight = line.getHeight();
        lineLeft = w/2 - lineWidth/2;
    }

    public SmartScanAnimView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SmartScanAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bottomPhone = BitmapFactory.decodeResource(context.getResources(), R.drawable.smart_scan_anim_bottom);
        whitePhone = BitmapFactory.decodeResource(context.getResources(), R.drawable.smart_scan_anim_phone);
        line = BitmapFactory.decodeResource(context.getResources(), R.drawable.smart_scan_anim_line);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    private ValueAnimator valueAnimator;
    public void startAnim(){
        if(valueAnimator!=null){
            valueAnimator.cancel();
        }
        // Any earlier animator is cancelled first, so two animators never drive percent at the
        // same time.
        valueAnimator = ValueAnimator.ofInt(0,100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                percent = (int) animation.getAnimatedValue();
                postInvalidate();
                // The stop is checked only at 90 or above, so after setFinish the sweep runs on
                // until it next reaches that range before snapping to 100.
                if(percent>=90&&isFinish){
                    valueAnimator.cancel();
                    percent = 100;
                    postInvalidate();
                }
            }
        });
        // One pass of 0 to 100 takes 300 ms; with REVERSE the value then runs back down, so
        // percent oscillates until it is cancelled.
        valueAnimator.setDuration(300);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        valueAnimator.start();
    }

    public void setFinish(boolean finish) {
        this.isFinish = finish;
    }
}
