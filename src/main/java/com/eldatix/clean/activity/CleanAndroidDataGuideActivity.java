/*
 * Shows a translucent, non-modal guide screen that plays a Lottie hand animation above a
 * description with two highlighted phrases. The screen closes when its root view is tapped or when
 * a touch lands outside its window. The static start method opens it with no opening transition,
 * and finish replaces the exit transition with no_anim, so it appears and disappears without
 * animating. onDestroy cancels the animation.
 */
package com.eldatix.clean.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.eldatix.clean.model.SwitchBackgroundCallbacks;
import com.eldatix.clean.util.LottieUtils;
import com.eldatix.toutiao.R;

public class CleanAndroidDataGuideActivity extends BaseActivity {

    public TextView descriptionView;
    public LottieAnimationView animationView;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so the caller may pass a non-Activity context such as the
     * application. FLAG_ACTIVITY_NO_ANIMATION suppresses the opening transition.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CleanAndroidDataGuideActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_clean_android_data_guide;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViewAndData() {
        // FLAG_NOT_TOUCH_MODAL lets touches outside this window reach the windows behind it.
        // FLAG_WATCH_OUTSIDE_TOUCH still reports those touches here as ACTION_OUTSIDE, which
        // onTouchEvent turns into finish.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        params.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        getWindow().setAttributes(params);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM|Gravity.RIGHT;
        getWindow().setAttributes(lp);
        // The decor view is made non-clickable and not focusable in touch mode, so closing by tap
        // is left to the root view's click listener below.
        getWindow().getDecorView().setClickable(false);
        getWindow().getDecorView().setFocusableInTouchMode(false);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        findViewById(com.seldeno.next.R.id.rl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        descriptionView = findViewById(R.id.tv_desc);
        animationView = findViewById(R.id.cleaning_anim);
        LottieUtils.startLottieAnimation(getContext(), animationView, "hand_android_data/data.json", "hand_android_data/images");
        // The guide string must contain both markers. Each marker is four characters long, so each
        // span runs from the marker's index to index + 4 and both get the same colour. If indexOf
        // returns -1, the span start would be negative and setSpan would throw.
        String descStr = getContext().getString(R.string.android_data_guide_text);
        int blueButtonTextIndex = descStr.indexOf("蓝色按钮");
        int allowTextIndex = descStr.indexOf("【允许】");
        SpannableString spannableString = new SpannableString(descStr);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5B2E")), blueButtonTextIndex, blueButtonTextIndex + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5B2E")), allowTextIndex, allowTextIndex + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        descriptionView.setText(spannableString);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the Lottie animation and drops the reference. The null check covers a destroy that
        // happens before initViewAndData has assigned the field.
        if (animationView != null) {
            animationView.cancelAnimation();
            animationView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sets the SwitchBackgroundCallbacks ignore-in-back flag each time this screen pauses.
        SwitchBackgroundCallbacks.setIsIgnoreInBack(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (MotionEvent.ACTION_OUTSIDE == motionEvent.getAction()) {
            finish();
            return true;
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
    }
}
