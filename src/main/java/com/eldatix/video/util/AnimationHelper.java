package com.eldatix.video.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 视频页的小动画: 缓冲条, 点赞放大, 按钮按下缩小, 播放/暂停图标旋转.
 */
public class AnimationHelper {

    /**
     * 广告按钮反复轻微缩放, 调用方 start.
     */
    public static Animator adBtScale(TextView view) {
        ObjectAnimator x = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.08f, 1f);
        ObjectAnimator y = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.08f, 1f);
        x.setRepeatCount(ValueAnimator.INFINITE);
        y.setRepeatCount(ValueAnimator.INFINITE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(x, y);
        set.setDuration(1000);
        return set;
    }

    /**
     * 按下时缩小, 松开复原; 不拦截点击.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void addClickScale(ImageView view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).start();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                }
                return false;
            }
        });
    }

    /**
     * 缓冲条从中间向两边展开并淡出, 循环; 调用方在显示 layout 时 start.
     */
    public static AnimatorSet createBufferingScaleX(View bufferingView, View layout) {
        ObjectAnimator scale = ObjectAnimator.ofFloat(bufferingView, "scaleX", 0.1f, 1f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(bufferingView, "alpha", 1f, 0.2f);
        scale.setRepeatCount(ValueAnimator.INFINITE);
        alpha.setRepeatCount(ValueAnimator.INFINITE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scale, alpha);
        set.setDuration(600);
        return set;
    }

    public static void pauseBufferingScaleX(AnimatorSet set) {
        if (set != null) {
            set.cancel();
        }
    }

    /**
     * 点赞图标放大再复原, 调用方 start.
     */
    public static Animator likeZoomAndOut(ImageView view) {
        ObjectAnimator x = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.3f, 1f);
        ObjectAnimator y = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.3f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(x, y);
        set.setDuration(300);
        return set;
    }

    public static void rotationPlayIcon(ImageView view) {
        ObjectAnimator.ofFloat(view, "rotation", -90f, 0f).setDuration(200).start();
    }

    public static void rotationPauseIcon(ImageView view) {
        ObjectAnimator.ofFloat(view, "rotation", 90f, 0f).setDuration(200).start();
    }
}
