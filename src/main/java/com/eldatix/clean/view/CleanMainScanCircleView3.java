/*
 * Builds a scanning animation lazily. The first startAnim inflates a layout holding a circle
 * image, a landscape image and a MainScaningFragView3, adds it to this frame, and creates an
 * endless one-second rotation for the circle. startAnim shows both images and starts the rotation,
 * and can also start the inner view's animation. stopAnim cancels both. scanFinish slows the
 * rotation and tells the inner view the scan is done. scanFinish and showBackgroundImage use views
 * and the animation that only startAnim creates, so startAnim must run first.
 */
package com.eldatix.clean.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.IdRes;

import com.eldatix.toutiao.R;

public class CleanMainScanCircleView3 extends FrameLayout {
    public Animation circleAnimation;
    public ImageView iv_circle;
    public ImageView iv_landscape;
    public MainScaningFragView3 mMainScaningFragView;
    public View scanRootView;

    /**
     * Changing the duration on the shared looping animation and restarting it makes each turn take
     * 3000 ms instead of 1000 ms. The rotation keeps going; it does not stop here.
     */
    public void scanFinish() {
        this.circleAnimation.setDuration(3000L);
        this.circleAnimation.start();
        this.mMainScaningFragView.scanFinish();
    }

    public CleanMainScanCircleView3(Context context) {
        this(context, (AttributeSet)null);
    }

    private int colorTag = 0;

    public void startAnim(boolean use) {
        boolean showBigAnim = use;
        // Inflation happens only once, so repeated startAnim calls reuse the same children instead
        // of stacking new copies.
        if (this.scanRootView == null) {
            this.scanRootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_scaning_anim3, null);
            addView(this.scanRootView);
            this.mMainScaningFragView = (MainScaningFragView3)this.scanRootView.findViewById(R.id.fragView);
            this.iv_circle = ((ImageView)this.scanRootView.findViewById(R.id.iv_circle));
            this.iv_landscape = ((ImageView)this.scanRootView.findViewById(R.id.iv_landscape));
            this.iv_circle.setVisibility(View.GONE);
            this.iv_landscape.setVisibility(View.GONE);
        }
        if (this.circleAnimation == null) {
            // Pivot type 1 is relative to self, and 0.5 on both axes turns the image around its
            // own center.
            this.circleAnimation = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
            this.circleAnimation.setDuration(1000L);
            this.circleAnimation.setInterpolator(new LinearInterpolator());
            // Repeat mode 1 (restart) together with count -1 (infinite) loops the turn until it is
            // cancelled.
            this.circleAnimation.setRepeatMode(1);
            this.circleAnimation.setRepeatCount(-1);
        }
        this.iv_landscape.setVisibility(View.VISIBLE);
        this.iv_circle.setVisibility(View.VISIBLE);
        // Posted so the animation starts on a later pass of the main loop, after the visibility
        // change. The null check runs at that later time.
        this.iv_circle.post(new Runnable() {
            public void run() {
                if (CleanMainScanCircleView3.this.iv_circle != null) {
                    CleanMainScanCircleView3.this.iv_circle.startAnimation(CleanMainScanCircleView3.this.circleAnimation);
                }
            }
        });
        // The inner view's animation is opt-in per call. The circle rotation starts either way.
        if ((showBigAnim) && (this.mMainScaningFragView != null)) {
            this.mMainScaningFragView.startAnimtion();
        }
    }

    /**
     * Both images stay visible; only their motion stops.
     */
    public void stopAnim() {
        if (this.circleAnimation != null) {
            this.circleAnimation.cancel();
        }
        if (this.mMainScaningFragView != null) {
            this.mMainScaningFragView.stopAnim();
        }
    }

    public CleanMainScanCircleView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showBackgroundImage(@IdRes int resource) {this.iv_landscape.setImageResource(resource);}
}
