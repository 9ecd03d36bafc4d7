/*
 * Shows a centered pill-shaped base view with an identical view stacked on top of it, and makes
 * the top view pulse outward and fade. init adds both views and builds the expand animation.
 * startAnim plays that animation on the top view, and each time it ends, a replay is posted
 * through the main-thread handler after half the duration. The pulse repeats until stopAnim clears
 * the pending replay, detaches the listener and cancels the animation. stopAnim also cancels the
 * repeat animation, but only if initRepeatAnim has built it.
 */
package com.eldatix.clean.widget;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;

import com.eldatix.toutiao.R;

import com.eldatix.clean.util.DisplayUtil;

public class WaveAnimLayout extends FrameLayout {

    public AnimationSet expandAnim;
    public AnimationSet repeatAnim;

    public View rippleView;
    public View pulseView;

    /**
     * 480 ms is the length of one expansion; half of it (240 ms) is the pause before the next
     * pulse.
     */
    public static final long animDuration = 240 * 2;

    /**
     * Bound to the main looper, so the delayed replay runs on the UI thread; stopAnim removes
     * everything queued here.
     */
    private final Handler pulseHandler = new Handler(Looper.getMainLooper());

    public WaveAnimLayout(Context context) {
        super(context);
        init(context);
    }

    public WaveAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WaveAnimLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WaveAnimLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    /**
     * Every constructor calls this. Both children share one LayoutParams instance of 274 by 53 dp,
     * converted to pixels and centered. The ripple view is added second, so it draws above the
     * base view.
     */
    public final void init(Context context) {

        setForegroundGravity(Gravity.CENTER);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtil.dip2px(context,274.0f), DisplayUtil.dip2px(context,53.0f));
        params.gravity = Gravity.CENTER;

        View baseView = new View(context);
        baseView.setLayoutParams(params);
        baseView.setBackgroundResource(R.drawable.shape_white_coner50);
        addView(baseView);

        rippleView = new View(context);
        rippleView.setLayoutParams(params);
        rippleView.setBackgroundResource(R.drawable.shape_white_coner50);
        addView(rippleView);

        initExpandAnim();
    }

    public final void initExpandAnim() {
        expandAnim = new AnimationSet(true);

        // Grows from the original size to about 1.16 times the width and 1.58 times the height,
        // pivoting at the center, so the 274 by 53 dp view reaches roughly 318 by 84 dp.
        ScaleAnimation scale = new ScaleAnimation(1.0f, 1.1608909f, 1.0f, 1.58F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Fades from 0.70 to 0.001 alpha, so the ripple is almost invisible at its largest size.
        AlphaAnimation alpha = new AlphaAnimation(0.70f, 0.001f);
        scale.setDuration(animDuration);
        scale.setInterpolator(new AccelerateDecelerateInterpolator());
        alpha.setInterpolator(new AccelerateDecelerateInterpolator());

        // AnimationSet.setDuration sets the duration of every child, so the alpha animation also
        // runs for 480 ms even though it has no duration of its own.
        expandAnim.setDuration(animDuration);
        expandAnim.addAnimation(scale);
        expandAnim.addAnimation(alpha);
    }

    public final void initRepeatAnim() {
        repeatAnim = new AnimationSet(true);

        // Scales x from 1.4 to 1.8 and y from 1.8 to 2.6 around the center, so it starts already
        // larger than the view.
        ScaleAnimation scale = new ScaleAnimation(1.4f,1.8f ,1.8f, 2.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alpha = new AlphaAnimation(0.5f, 0f);
        scale.setDuration(animDuration);
        // Both children repeat without end and restart from their first frame each cycle.
        scale.setRepeatCount(Animation.INFINITE);
        scale.setRepeatMode(Animation.RESTART);
        scale.setInterpolator(new AccelerateDecelerateInterpolator());
        alpha.setRepeatCount(Animation.INFINITE);
        alpha.setRepeatMode(Animation.RESTART);
        alpha.setInterpolator(new AccelerateDecelerateInterpolator());
        repeatAnim.setDuration(animDuration);
        repeatAnim.addAnimation(scale);
        repeatAnim.addAnimation(alpha);
    }

    public void startAnim() {
        // Clears any earlier pulse first, so calling startAnim twice does not queue two replay
        // chains.
        stopAnim();

        expandAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posts the next pulse 480 / 2 = 240 ms after this one ends, so each full cycle
                // takes 720 ms.
                pulseHandler.postDelayed(() -> startPulse(), animDuration/2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            private void startPulse() {
                rippleView.startAnimation(expandAnim);
            }
        });

        rippleView.startAnimation(expandAnim);
    }

    /**
     * The listener is set to null before cancel because cancel can fire onAnimationEnd, which
     * would post a new pulse.
     */
    public void stopAnim() {
        if (null != repeatAnim) {
            repeatAnim.cancel();
        }

        // A null token removes every callback and message this handler has queued.
        pulseHandler.removeCallbacksAndMessages(null);

        if (null != expandAnim) {
            expandAnim.setAnimationListener(null);
            expandAnim.cancel();
        }
    }
}
