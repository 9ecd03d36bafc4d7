/*
 * Bottom bar for the search page with back and refresh buttons. It reports each tap as an event
 * and forwards it to a NavigationCallback. A tap on refresh swaps the button for a rotating image
 * while a network is available. The host stops that spinner through onBtnRefresh with false or
 * through stopAllRefresh. Touches that miss the buttons are consumed by the bar.
 */
package com.seldeno.next.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldeno.next.R;
import com.seldeno.next.callback.NavigationCallback;
import com.seldeno.next.callback.RefreshListener;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.util.AppContextHolder;
import com.seldeno.next.util.EventReporter;

public class SearchMenuBar extends LinearLayout implements View.OnClickListener, RefreshListener {
    private ImageView refreshButton;
    private ImageView refreshingImg;

    private ObjectAnimator refreshAnimator;

    /**
     * Must be set before either button is tapped, since onClick calls it without a null check.
     */
    private NavigationCallback menuCallback;

    public SearchMenuBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        View v = LayoutInflater.from(context).inflate(R.layout.search_bottom_layout, this, true);
        bindViews(v);
        initTouchIntercept();
    }

    public SearchMenuBar(Context context) {
        super(context);
        View v = LayoutInflater.from(context).inflate(R.layout.search_bottom_layout, this, true);
        bindViews(v);
        initTouchIntercept();
    }

    private void bindViews(View v) {
        refreshButton = (ImageView) v.findViewById(R.id.ib_index_refresh);

        refreshingImg = (ImageView) v.findViewById(R.id.refreshing_img);

        v.findViewById(R.id.ib_index_back).setOnClickListener(this);

        refreshButton.setOnClickListener(this);
    }

    public void setOnMenuClickCallback(NavigationCallback cb) {
        this.menuCallback = cb;
    }

    /**
     * Consumes touches that no child took, so they do not pass through to views under the bar.
     */
    private void initTouchIntercept() {
        this.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Starting swaps the button for the refreshing image and turns it 0→359° every 1000 ms,
     * linearly and without end.
     */
    public void showRefreshAnim(boolean refresh) {
        if (refresh) {
            refreshingImg.setVisibility(VISIBLE);
            refreshButton.setVisibility(INVISIBLE);
            refreshAnimator = ObjectAnimator.ofFloat(refreshingImg, "rotation", 0f, 359f);
            refreshAnimator.setRepeatCount(ValueAnimator.INFINITE);
            refreshAnimator.setDuration(1000);
            refreshAnimator.setInterpolator(new LinearInterpolator());
            refreshAnimator.start();
        } else {
            // Stopping does nothing until a spinner has started once. After that it ends the
            // animator and restores the button.
            if (null != refreshAnimator) {
                refreshAnimator.end();
                refreshingImg.setVisibility(INVISIBLE);
                refreshButton.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void onBtnRefresh(int clickViewId, boolean isRefresh) {
        // clickViewId is ignored, since this bar has a single refresh indicator.
        showRefreshAnim(isRefresh);
    }

    @Override
    public void stopAllRefresh() {
        showRefreshAnim(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_index_back) {
            EventReporter.onEvent(getContext(), "um_search_index_bottom_back_click_1070");
            menuCallback.onBackCallback();
        } else if (v.getId() == R.id.ib_index_refresh) {
            EventReporter.onEvent(getContext(), "um_search_refresh_tab_click_1070");

            // The spinner starts only when a network is available, but onRefreshCallback is called
            // either way, so the host is notified even offline.
            if (NetWorkUtils.hasNetwork(AppContextHolder.getContext())) {
                onBtnRefresh(R.id.ib_index_refresh, true);
            }
            menuCallback.onRefreshCallback();
        }
    }
}
