package com.eldatix.video.myView;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eldatix.toutiao.R;

import com.eldatix.video.util.DensityUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 滑动引导
 */
public class SlideGuideView extends FrameLayout
{

    /**
     * Hand lift and tilt, played together. Set to null by clear.
     */
    public AnimatorSet handAnimatorSet;
    public ObjectAnimator centerAnimator;
    /**
     * Subscription to the 2-second repeat timer. Disposed in clear.
     */
    public Disposable intervalDisposable;

    public SlideGuideView(@NonNull Context context)
    {
        super(context);
        initView(context);
    }

    public SlideGuideView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);

    }

    public SlideGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Assigned in initView, so setBottomText and setCenterImg work right after construction.
     */
    public ImageView centerImage;
    public TextView bottomText;

    /**
     * 设置底部文字
     */
    public void setBottomText(String text)
    {
        bottomText.setText(text);
    }


    /**
     * 设置中心背景图片
     */
    public void setCenterImg(@DrawableRes int res)
    {
        centerImage.setImageResource(res);
    }

    public final void initView(Context context)
    {
        inflate(context, R.layout.view_slide_guide, this);
        // Being clickable makes the overlay consume taps instead of passing them to views
        // underneath.
        setClickable(true);

        centerImage = findViewById(R.id.img_center);
        bottomText = findViewById(R.id.bottom_tv);

        //手指滑动动画
        ImageView handImage = findViewById(R.id.img_hand);
        // The hand rises 30dp and comes back while tilting to 45 degrees and back, all within 1800
        // ms. That leaves a 200 ms pause before the next 2000 ms tick.
        ObjectAnimator handLift = ObjectAnimator.ofFloat(handImage, "translationY", 0, -DensityUtil.dip2px(30.0f), 0);
        ObjectAnimator handTilt = ObjectAnimator.ofFloat(handImage, "rotation", 0, 45, 0);
        handAnimatorSet = new AnimatorSet();
        handAnimatorSet.play(handLift).with(handTilt);
        handAnimatorSet.setDuration(1800);
        handAnimatorSet.setInterpolator(new DecelerateInterpolator(3));
        handAnimatorSet.start();

        //上拉动画
        centerAnimator = ObjectAnimator.ofFloat(centerImage, "translationY", 0, -DensityUtil.dip2px(110.0f));
        centerAnimator.setDuration(1000);
        centerAnimator.setInterpolator(new DecelerateInterpolator(2));
        centerAnimator.start();

        //两个动画同时每隔两秒进行一次
        intervalDisposable = Observable.interval(2000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>()
                {
                    @Override
                    public void accept(Long aLong) throws Exception
                    {
                        // These null checks skip ticks that arrive after clear has released the
                        // animators.
                        if (handAnimatorSet != null) {
                            handAnimatorSet.start();
                        }
                        if (centerAnimator != null) {
                            centerAnimator.start();
                        }
                    }
                });
    }

    public void clear()
    {
        if (centerAnimator != null) {
            centerAnimator.cancel();
            centerAnimator = null;
        }

        if (handAnimatorSet != null) {
            handAnimatorSet.cancel();
            handAnimatorSet = null;
        }

        intervalDisposable.dispose();
    }

    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Stops the animators and the interval once the view leaves the window.
        clear();
    }
}
