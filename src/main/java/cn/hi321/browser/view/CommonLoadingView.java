package cn.hi321.browser.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Covers content while it loads, or shows an error that can be tapped to retry. */
public class CommonLoadingView extends FrameLayout {

	private final ProgressBar progress;
	private final TextView errorText;
	private OnRetryListener retryListener;

	public CommonLoadingView(Context context) {
		this(context, null);
	}

	public CommonLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.WHITE);
		progress = new ProgressBar(context);
		addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		errorText = new TextView(context);
		errorText.setText("加载失败，点击重试");
		errorText.setTextColor(Color.DKGRAY);
		errorText.setGravity(Gravity.CENTER);
		errorText.setVisibility(GONE);
		addView(errorText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		errorText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (retryListener != null) {
					retryListener.onRetry();
				}
			}
		});
	}

	public void setRetryCallback(OnRetryListener listener) {
		retryListener = listener;
	}

	public void showLoading() {
		setVisibility(VISIBLE);
		progress.setVisibility(VISIBLE);
		errorText.setVisibility(GONE);
	}

	public void hideLoading() {
		setVisibility(GONE);
	}

	public void showError() {
		setVisibility(VISIBLE);
		progress.setVisibility(GONE);
		errorText.setVisibility(VISIBLE);
	}

	public void showErrorView() {
		showError();
	}

	public boolean isErrorShowing() {
		return getVisibility() == VISIBLE && errorText.getVisibility() == VISIBLE;
	}

	public boolean isLoading() {
		return getVisibility() == VISIBLE && progress.getVisibility() == VISIBLE;
	}
}
