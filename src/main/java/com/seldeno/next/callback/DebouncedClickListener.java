/*
 * Click listener that passes a click to onDebouncedClick only if more than 3 seconds have passed
 * since the last click it passed on. Clicks inside that window are dropped.
 */
package com.seldeno.next.callback;

import android.view.View;

import java.util.Calendar;

/**
 * description: 防止快速点击工具类
 */

public abstract class DebouncedClickListener implements View.OnClickListener {

    /**
     * 上次点击时间
     */
    private long lastClickTime = 0;

    @Override
    public void onClick(View view) {
        long currentTime = Calendar.getInstance().getTimeInMillis();

        // The first click always passes, because lastClickTime starts at 0.
        if (currentTime - lastClickTime > 3000L) {
            lastClickTime = currentTime;
            onDebouncedClick(view);
        }
    }

    /**
     * 防抖动点击事件回调
     */
    protected abstract void onDebouncedClick(View v);

}
