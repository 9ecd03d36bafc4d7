/*
 * Loading indicator that spins an icon and cycles a dotted text while visible. The layout is
 * inflated as a full-size child. startLoading shows it and, on first use, builds two endless
 * animators, then starts them. stopLoading hides the layout and pauses both. The animators are
 * kept between calls, so each later start reuses the same objects.
 */
package com.eldatix.video.myView;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eldatix.toutiao.R;

public class VideoLoadingView extends LinearLayout {

    public Context context;

    public ImageView loadingIcon;
    public TextView loadingText;
    public RelativeLayout loadingLayout;
    public ObjectAnimator rotateAnimator;
    public ValueAnimator dotsAnimator;
    /**
     * Frames of the dots text, chosen by the animated value modulo the array length.
     */
    public String[] dotTexts = {" . ", " . . ", " . . ."};

    public VideoLoadingView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public VideoLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public VideoLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public final void initView() {
        // Inflated with no parent, so the match-parent params set next are the ones the layout
        // uses inside this view.
        View rootView = LayoutInflater.from(context).inflate(R.layout.video_include_loading_view, null);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(rootView);
        loadingIcon = findViewById(R.id.iv_loading);
        loadingText = findViewById(R.id.tv_loading);
        loadingLayout = findViewById(R.id.rl_loading_view);
    }


    /**
     * 开始loading
     */
    public void startLoading() {
        loadingLayout.setVisibility(View.VISIBLE);

        if (rotateAnimator == null) {
            // One full turn every 1000 ms with linear timing, repeated forever, gives a steady
            // spin.
            rotateAnimator = ObjectAnimator.ofFloat(loadingIcon, "rotation", 0f, 360f);//设置旋转方式
            rotateAnimator.setDuration(1000);//设置时间
            rotateAnimator.setRepeatMode(ValueAnimator.RESTART);//重复模式，重新进行，而不是从结束的位置返回
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);//重复次数
            rotateAnimator.setInterpolator(new LinearInterpolator());//设置插值器，表示怎样装换值，比如正弦变化
        }
        rotateAnimator.start();//开始

        if (dotsAnimator == null) {
            // Animates an int from 0 to 3 each second. Values 0, 1 and 2 pick the one-, two- and
            // three-dot texts, and the end value 3 wraps by modulo to the first text.
            dotsAnimator = ValueAnimator.ofInt(0, 3).setDuration(1000);
            dotsAnimator.setRepeatCount(ValueAnimator.INFINITE);//重复次数
            dotsAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    loadingText.setText(dotTexts[value % dotTexts.length]);
                }
            });
        }

        dotsAnimator.start();
    }

    /**
     * 暂停loading
     */
    public void stopLoading() {
        loadingLayout.setVisibility(View.GONE);

        if (rotateAnimator != null) {
            // Pausing keeps the animators for reuse, and the next startLoading calls start on them
            // again.
            rotateAnimator.pause();
        }

        if (dotsAnimator != null) {
            dotsAnimator.pause();
        }
    }


}
