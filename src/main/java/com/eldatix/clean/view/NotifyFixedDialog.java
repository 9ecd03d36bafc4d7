/*
 * Shows a full-screen dimmed dialog reporting how many items were fixed: the count in an accent
 * color, followed by a tip string, plus a message filled from a string resource. The close image
 * and the positive text each report their ButtonType to the optional callback and then dismiss.
 * The back key instead plays a 300 ms animation that shrinks the content toward the top-right
 * corner and dismisses when it ends. onCreate must run before onBackPressed, since it looks up the
 * root layout that the animation moves.
 */
package com.eldatix.clean.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.seldeno.next.widget.fitpopupwindow.ScreenUtils;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.toutiao.R;

/**
 * 通知修复弹窗
 */
public class NotifyFixedDialog extends Dialog {

    private final Context context;

    private final int fixedNumber;

    private final OnButtonClickCallback onButtonClickCallback;

    /**
     * Content root looked up in onCreate; the back-press animation moves and scales it.
     */
    private RelativeLayout notifyDialogRootLayout;

    public NotifyFixedDialog(@NonNull Context context, int fixedNumber, OnButtonClickCallback onButtonClickCallback) {
        super(context);
        this.context = context;
        this.fixedNumber = fixedNumber;
        this.onButtonClickCallback = onButtonClickCallback;
    }

    /**
     * Replaces the default cancel: super is not called, so the dialog closes only when the
     * animation ends, and presses that AppUtil.isFastClick reports as too fast are ignored.
     */
    @Override
    public void onBackPressed() {
        if (AppUtil.isFastClick()){
            return;
        }

        int screenHeight = ScreenUtils.getScreenHeight(getContext());
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        // Unary minus binds before the shift, so this is (−height) >> 1, half the height upward.
        // On a 1920×1080 screen the offsets start at −960 and 540, and the next lines pull them in
        // by 24dp and 25dp so the center of the full-screen root lands near the top-right corner.
        int translationY = -screenHeight >> 1;
        int translationX = screenWidth >> 1;

        //向右上角移动，同时缩小为0
        translationY += DisplayUtil.dip2px(getContext(), 24);
        translationX -= DisplayUtil.dip2px(getContext(), 25);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(notifyDialogRootLayout, "TranslationY", 0f, translationY),
                ObjectAnimator.ofFloat(notifyDialogRootLayout, "TranslationX", 0f, translationX),
                ObjectAnimator.ofFloat(notifyDialogRootLayout, "scaleX", 1, 0),
                ObjectAnimator.ofFloat(notifyDialogRootLayout, "scaleY", 1, 0));
        // All four animations run together for 300 ms at constant speed, and the view shrinks to
        // size 0 about its center pivot while it moves.
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(300);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Dismissing only at the end lets the whole shrink be seen; a cancelled animation
                // does not dismiss.
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notify_fixed);

        notifyDialogRootLayout = findViewById(R.id.notify_dialog_root_layout);
        ImageView notifyDialogCloseImage = findViewById(R.id.notify_dialog_close_image);
        TextView notifyDialogTitleText = findViewById(R.id.notify_dialog_title_text);
        TextView notifyDialogPositiveText = findViewById(R.id.dialog_positive_text);

        // The window fills the screen with a 70% black background and a dim of 0.7; assigning the
        // flags, rather than OR-ing them in, replaces any flags the window already had.
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.alpha_70_black);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        //对话框的位置
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.7f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        dialogWindow.setAttributes(lp);

        //数量 + 文字提示
        String numberString = String.format("%d项", fixedNumber);
        String tipsString = context.getString(R.string.clean_dialog_notify_fixed_title_tips);
        SpannableString spannableString = new SpannableString(numberString + tipsString);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FC8A39"));
        // The color covers only the count part: numberString is the number plus one character, so
        // fixedNumber 3 gives a span over [0, 2).
        spannableString.setSpan(colorSpan, 0, numberString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        notifyDialogTitleText.setText(spannableString);

        // Both buttons dismiss after the callback returns, so the callback sees the dialog still
        // showing; with a null callback they only dismiss.
        notifyDialogCloseImage.setOnClickListener(view -> {
            if (onButtonClickCallback != null) {
                onButtonClickCallback.onButtonClick(view, ButtonType.NEGATIVE, NotifyFixedDialog.this);
            }
            dismiss();
        });

        notifyDialogPositiveText.setOnClickListener(view -> {
            if (onButtonClickCallback != null) {
                onButtonClickCallback.onButtonClick(view, ButtonType.POSITIVE, NotifyFixedDialog.this);
            }
            dismiss();
        });

        TextView notifyDialogMessageText = findViewById(R.id.notify_dialog_message_text);
        // The hint resource is a format string filled with a fixed app name.
        String message = getContext().getString(R.string.clean_dialog_notify_fixed_hint_tips, "清理大师");
        notifyDialogMessageText.setText(message);
    }

    /**
     * Tells the callback which control closed the dialog: POSITIVE for the positive text, NEGATIVE
     * for the close image.
     */
    public enum ButtonType {
        POSITIVE, NEGATIVE
    }


    /**
     * Invoked before dismiss with the clicked view, its ButtonType and this dialog.
     */
    public interface OnButtonClickCallback {
        void onButtonClick(View v, ButtonType type, NotifyFixedDialog dialog);
    }
}
