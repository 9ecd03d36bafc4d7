package cn.hi321.browser.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/** Animations for tab switches and the find bar. */
public class AnimationManager {

	private static final int DURATION = 350;
	private static AnimationManager instance;

	public static AnimationManager getInstance() {
		if (instance == null) {
			instance = new AnimationManager();
		}
		return instance;
	}

	private Animation slide(float fromX, float toX) {
		Animation a = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, toX,
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
		a.setDuration(DURATION);
		return a;
	}

	public Animation getInFromRightAnimation() {
		return slide(1, 0);
	}

	public Animation getOutToLeftAnimation() {
		return slide(0, -1);
	}

	public Animation getInFromLeftAnimation() {
		return slide(-1, 0);
	}

	public Animation getOutToRightAnimation() {
		return slide(0, 1);
	}

	public Animation getTopBarShowAnimation() {
		Animation a = new AlphaAnimation(0, 1);
		a.setDuration(DURATION);
		return a;
	}

	public Animation getTopBarHideAnimation() {
		Animation a = new AlphaAnimation(1, 0);
		a.setDuration(DURATION);
		return a;
	}
}
