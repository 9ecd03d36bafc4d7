/*
 * Full-screen dialog that warns the app's signature is wrong and forces a choice between exiting
 * and opening the app's own store page. onCreate checks whether a market intent for this package
 * resolves, and that flag decides both the countdown button's label and action and the visibility
 * of the direct-exit button. onStart runs a 5-second countdown that updates the button text each
 * second and, at zero, clicks the button itself. Both buttons share ExitClickListener, which
 * reports the ClickEvent to the listener set by setClickListener, cancels the timer and dismisses
 * the dialog. The back key is swallowed, so the dialog cannot be closed without one of these
 * outcomes.
 */
package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.market.AppUtils;
import com.eldatix.toutiao.R;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;

public class WrongSignatureDialog extends Dialog {

    private final FragmentActivity context;

    /**
     * Total countdown in milliseconds; 5000 / 1000 gives the "5" shown before the timer starts.
     */
    private final int COUNT_DOWN_TIME = 5000;
    private CountDownTimer countDownTimer;

    private ClickListener clickListener;

  private boolean isMarketAvailable;//应用市场是否可用
    private ImmersionBar immersionBar;
    private TextView tvExitBtn;

    public enum ClickEvent {
        EXIT,//直接退出
        GO_TO_MARKET;//跳转到应用市场
    }

    public interface ClickListener {
        void onClick(ClickEvent event);
    }

    //倒计时间隔：1000ms，即1s
    private final int GAP = 1000;

    public WrongSignatureDialog(@NonNull FragmentActivity context) {
        super(context, R.style.Dialog_Fullscreen);
        this.context = context;
    }

    /**
     * Chooses between the market and exit strings, so isMarketAvailable must already be set;
     * onCreate sets it before the first call.
     */
    private void setBtnText(String secondsCount) {
        String exitStr = isMarketAvailable ? AppUtil.getString(R.string.after_sconds_go_to_market, secondsCount)
                : AppUtil.getString(R.string.after_seconds_exit, secondsCount);
        if (tvExitBtn != null)
            tvExitBtn.setText(exitStr);
    }

    @Override
    public void dismiss() {
        // Releases the immersion bar created in onCreate, since every close path ends here.
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        // A failure to set up the status bar styling is swallowed, so the dialog still shows, only
        // without that styling.
        try {
            if (context != null) {
                immersionBar = ImmersionBar.with(context, this, "WrongSignatureDialog");
                immersionBar.init();
            }
        } catch (Exception e) {
            //沉浸式状态栏初始化失败时忽略
        }
        Uri uri = Uri.parse("market://details?id=" + CleanAppApplication.getInstance().getPackageName());
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The availability check uses the same intent that GO_TO_MARKET would open, so the button
        // offers the market only when an app can handle it.
        isMarketAvailable = AppUtils.isIntentAvailable(context, it);

        setContentView(R.layout.dialog_wrong_signature);
        TextView tvTitle = findViewById(R.id.tv_wrong_signature_dialog_title);
        tvExitBtn = findViewById(R.id.tv_wrong_signature_dialog_exit);
        TextView tvCenterBtn = findViewById(R.id.tv_wrong_signature_dialog_direct_exit);

        if (tvTitle != null) {
            String wrongTips = AppUtil.getString(R.string.illegal_signature_guide, AppUtil.getString(R.string.agg_app_name));
            String legalTips = AppUtil.getString(R.string.safe_legal);
            // The portion matching safe_legal is coloured with the theme colour, and its position
            // is found by searching the formatted guide text.
            int legalTipsStart = wrongTips.indexOf(legalTips);
            SpannableString mStr = new SpannableString(wrongTips);
            mStr.setSpan(new ForegroundColorSpan(AppUtil.getColor(R.color.clean_theme_color)), legalTipsStart, legalTipsStart + legalTips.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTitle.setText(mStr);
        }

        // This local shadows the clickListener field; ExitClickListener itself reads the outer
        // field, not this variable.
        ExitClickListener clickListener = new ExitClickListener();
        // Passes isMarketAvailable as the visibility state of the direct-exit button, so that
        // button's visibility depends on whether the market is available.
        AppUtil.setViewGoneOrNotStateWhenNonNull(tvCenterBtn, isMarketAvailable);
        if (tvExitBtn != null) {
            setBtnText(String.valueOf(COUNT_DOWN_TIME / 1000));
            tvExitBtn.setOnClickListener(clickListener);
        }
        if (tvCenterBtn != null) {
            tvCenterBtn.setOnClickListener(clickListener);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        countDownTimer = new CountDownTimer(COUNT_DOWN_TIME, GAP) {
            @Override
            public void onTick(long l) {
                // Integer division floors the remaining time; for example, l = 4987 gives 4, so
                // the label counts down from 4 to 1 on the ticks.
                long secondsCount = l / GAP;
                setBtnText(Long.toString(secondsCount));
            }

            @Override
            public void onFinish() {
                // At zero, the exit button is clicked programmatically, so the timeout takes the
                // same path as a user tap: GO_TO_MARKET if the market is available, otherwise
                // EXIT.
                setBtnText("0");
                if (tvExitBtn != null) {
                    tvExitBtn.performClick();
                }
            }
        }.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Consuming the back key means only the buttons or the countdown can end the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public class ExitClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v == null) {
                return;
            }
            switch (v.getId()) {
                // The direct-exit path always cancels the timer and falls through to dismiss, even
                // when no listener is set.
                case R.id.tv_wrong_signature_dialog_direct_exit:
                    if (clickListener != null)
                        clickListener.onClick(ClickEvent.EXIT);
                    if (countDownTimer != null)
                        countDownTimer.cancel();
                    break;

                case R.id.tv_wrong_signature_dialog_exit:
                    // With no listener set, this path returns before cancelling the timer or
                    // dismissing, so the dialog stays open.
                    if (clickListener == null) {
                        return;
                    }
                    if (isMarketAvailable) {
                        clickListener.onClick(ClickEvent.GO_TO_MARKET);
                    } else {
                        clickListener.onClick(ClickEvent.EXIT);
                    }
                    if (countDownTimer != null)
                        countDownTimer.cancel();
                    break;

            }
            dismiss();
        }
    }


    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
