/*
 * Frame layout that plays a shimmer sweep. A 50dp-wide image carrying a shimmer drawable is added
 * as a child and moved from just off the left edge to just past the right edge. startAnimDelay
 * uses a one-shot pre-draw listener to wait until the layout has a width, then builds the
 * animation from the current duration and repeat count, so the setters must be called before
 * starting. The animating flag blocks repeated starts until cancelAnimation clears it.
 */
package com.eldatix.video.myView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import android.support.v4.content.ContextCompat;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.toutiao.R;

public class FoodADShimmerLayout extends FrameLayout {

    /**
     * Passed to TranslateAnimation.setRepeatCount, so 3 means the sweep plays four times in total.
     */
    public int repeatCount = 3;
    /**
     * Length of one sweep in milliseconds.
     */
    public int duration  = 1000;

    public boolean animating;
    public ViewTreeObserver.OnPreDrawListener preDrawListener;
    public TranslateAnimation translateAnimation;

    public FoodADShimmerLayout(Context context) {
        this(context,null);
    }

    public FoodADShimmerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public FoodADShimmerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void startAnim() {
        startAnimDelay(0L);
    }

    public void cancelAnimation(){
        if(translateAnimation!=null){
            translateAnimation.cancel();
        }
        // Removes a pending wait-for-layout listener if the start was deferred. Resetting the flag
        // lets a later start run again.
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        animating = false;
    }

    public void startAnimDelay(final long startOffset) {

        if (animating) {
            return;
        }

        if (CleanAppApplication.getInstance() == null) {
            return;
        }

        // A width of zero means the layout has not been measured yet. The sweep distance depends
        // on getWidth(), so the start is retried just before the first draw.
        if (getWidth() == 0) {
            //如果布局没有显示出来，就等待布局展示
            preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself first so the retry happens only once.
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    startAnimDelay(startOffset);
                    return true;
                }
            };
            getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            return;
        }

        animating = true;

        //闪光效果view，从左侧闪到右侧
        ImageView iv = new ImageView(CleanAppApplication.getInstance());
        int width = DisplayUtil.dip2px(CleanAppApplication.getInstance(), 50.0f);
        iv.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        iv.setBackground(ContextCompat.getDrawable(CleanAppApplication.getInstance(), R.drawable.food_shimmer_img));
        addView(iv);
        // Example: if 50dp is 150px and the layout is 1000px wide, x runs from -150 to 1150, so
        // the image starts and ends fully outside the layout.
        translateAnimation = new TranslateAnimation(-width, getWidth() + width, 0, 0);
        translateAnimation.setDuration(duration);
        translateAnimation.setRepeatCount(repeatCount);
        translateAnimation.setFillAfter(true);
        translateAnimation.setStartOffset(startOffset);
        translateAnimation.setInterpolator(new LinearInterpolator());

        iv.startAnimation(translateAnimation);
    }
}
