/*
 * Shows a full-screen star-rating prompt and routes the user by the stars chosen on confirm.
 * onCreate picks a layout by the older-UI preference, wires the rating bar and both buttons, and
 * records that the prompt was shown. Confirming with zero stars only shows a toast and keeps the
 * dialog open. One to four stars open the feedback screen and five stars send the user to the app
 * market. Cancel and the back key share closeDialog, and a weakly held handler hides the finger
 * hint when it receives HIDE_FINGER_WHAT.
 */
package com.eldatix.clean.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.ToastViewUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.market.HaopingUtil;
import com.eldatix.clean.view.CustomRatingBar;
import com.eldatix.toutiao.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class CleanRatingBarDialog extends Dialog implements View.OnClickListener {
	/**
	 * Message code that DialogHandler turns into hiding the finger hint; pending copies are
	 * removed on confirm and on close.
	 */
	private static final int HIDE_FINGER_WHAT = 1;
	private Context context;
	private CustomRatingBar ratingBar;
	private ImageView fingerImage;
	private TextView cancelButton, confirmButton;
	private DialogHandler handler;
	/**
	 * Boxed star bounds; the checks in onClick use intValue or auto-unboxing, so every comparison
	 * is numeric rather than by reference.
	 */
	private final Integer minStar = Integer.valueOf(0);
	private final Integer maxStar = Integer.valueOf(5);

	public CleanRatingBarDialog(Context context) {
		super(context, R.style.Dialog_Fullscreen);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (PrefsCleanUtil.getInstance().getUiModeOlder()){
			setContentView(R.layout.activity_rating_bar_older);
		} else {
			setContentView(R.layout.activity_rating_bar);
		}
		context = getContext();
		initViews();
		handler = new DialogHandler(this);
		handler.removeMessages(HIDE_FINGER_WHAT);
		UmengAnalytics.onEvent("clean_stars_show");
	}

	private void initViews() {
		ratingBar = (CustomRatingBar) findViewById(R.id.star_rating_bar);
		ratingBar.setOnRatingChangeListener(new RatingChangeListener());
		// Starting at zero stars means confirming without touching the bar lands in the "rate
		// first" toast branch of onClick.
		ratingBar.setStarStep(0);
		fingerImage = (ImageView) findViewById(R.id.rating_bar_finger);
		cancelButton = (TextView) findViewById(R.id.rating_bar_bottom_cancel);
		confirmButton = (TextView) findViewById(R.id.rating_bar_bottom_confirm);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		
		// The flag is stored as soon as the views are built, so it is set even if the user closes
		// the prompt without rating.
		PrefsCleanUtil.getInstance().putBoolean("clean_haoping_popup_show", true);
	}

	class RatingChangeListener implements CustomRatingBar.OnRatingChangeListener {
		@Override
		public void onRatingChange(float RatingCount) {
			// Any rating change hides the finger hint; the rounded count is only logged.
			int ratingCount = Math.round(RatingCount);
			Logger.exi(Logger.ZYTAG, "RatingChangeListener-onRatingChange-200", "HaopingUtil " + "RatingChangeListener " + ratingCount);
			fingerImage.setVisibility(View.GONE);
		}
	}

	private void hideFingerHint(Message msg) {
		switch (msg.what) {
			case HIDE_FINGER_WHAT:
				fingerImage.setVisibility(View.GONE);
				break;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// On API 28 only, reflection on the decor view's parent sets its attach info's
		// mHasWindowFocus to true before dispatch; any reflection failure is printed and the key
		// is still dispatched normally.
		if (Build.VERSION.SDK_INT == 28) {
			try {
				View decorView = getWindow().getDecorView();
				ViewParent mParent = decorView.getParent();//获取ViewParent对象
				Field mAttachInfoField = mParent.getClass().getDeclaredField("mAttachInfo");//反射获取属性字段
				mAttachInfoField.setAccessible(true);
				Object mAttachInfo = mAttachInfoField.get(mParent);//获取字段实例
				Field mHasWindowFocusField = mAttachInfo.getClass().getDeclaredField("mHasWindowFocus");
				mHasWindowFocusField.setAccessible(true);
				mHasWindowFocusField.set(mAttachInfo, true);
				boolean mHasWindowFocus = (boolean)mHasWindowFocusField.get(mAttachInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back is consumed here and handled like Cancel through closeDialog.
		case KeyEvent.KEYCODE_BACK: {
			closeDialog();
			return true;
		}
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rating_bar_bottom_cancel: {
				closeDialog();
				break;
			}
			case R.id.rating_bar_bottom_confirm: {
				int ratingCount = Math.round(ratingBar.getStarStep());
				Logger.exi(Logger.ZYTAG, "CleanRatingBarDialog-onClick-148", "HaopingUtil " + "getStarStep " + ratingCount);
				// With zero stars the dialog stays open, and the click is tracked before returning
				// because the early return skips the tracking call at the end.
				if (minStar.intValue() == ratingBar.getStarStep()) {
					new ToastViewUtil().makeText(getContext(), "先给清理大师打分吧!", Toast.LENGTH_SHORT).show();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				handler.removeMessages(HIDE_FINGER_WHAT);
				// Past the zero check the dialog is dismissed whatever the star count, before
				// choosing where to send the user.
				dismiss();

				// Strictly between the bounds, e.g. 3 passes 0 < 3 < 5 and opens feedback; a rapid
				// repeat click is tracked and returns without opening it.
				if (minStar < ratingBar.getStarStep()
						&& ratingBar.getStarStep() < maxStar) {
					if(AppUtil.isFastClick()){
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					UmengAnalytics.onEvent("clean_one_fourstar_users");
					context.startActivity(new Intent(context, CleanFeedBackActivity.class));

				} else if (maxStar.intValue() == ratingBar.getStarStep()) {
					UmengAnalytics.onEvent("clean_fivestars_users");
					HaopingUtil.getInstance().ratingMarketUmeng();
					HaopingUtil.getInstance().goToApplicationMarket(context, CleanAppApplication.getInstance().getPackageName());
				}
				break;
			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	private void closeDialog() {
		// Back handling runs first, then an explicit dismiss; the pending hide message is dropped
		// and the close event is logged.
		onBackPressed();
		dismiss();
		releaseResources();
		handler.removeMessages(HIDE_FINGER_WHAT);
		UmengAnalytics.onEvent("clean_stars_close");
	}

	private void releaseResources() {}

	/**
	 * Holds the dialog weakly so a queued message does not keep a dismissed dialog alive; messages
	 * arriving after it is collected are ignored.
	 */
	private class DialogHandler extends Handler {
		WeakReference<CleanRatingBarDialog> dialogRef;

		private DialogHandler(CleanRatingBarDialog dialog) {
			dialogRef = new WeakReference<>(dialog);
		}

		@Override
		public void handleMessage(Message msg) {
			if (null != dialogRef && null != dialogRef.get()) {
				dialogRef.get().hideFingerHint(msg);
			}
		}
	}
}
