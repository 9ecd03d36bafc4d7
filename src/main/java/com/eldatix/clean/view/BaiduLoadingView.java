package com.eldatix.clean.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinner shown on the memory-clean screen while running apps are being scanned.
 */
public class BaiduLoadingView extends ProgressBar {

    public BaiduLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
