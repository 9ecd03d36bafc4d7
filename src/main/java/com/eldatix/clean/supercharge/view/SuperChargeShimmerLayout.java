package com.eldatix.clean.supercharge.view;

import android.content.Context;
import android.util.AttributeSet;

import com.eldatix.clean.view.ShimmerLayout;

/**
 * The shimmering button frame of the super-charge pages: the app's ShimmerLayout.
 */
public class SuperChargeShimmerLayout extends ShimmerLayout {

    public SuperChargeShimmerLayout(Context context) {
        super(context);
    }

    public SuperChargeShimmerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
