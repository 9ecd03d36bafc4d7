package com.eldatix.clean.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The ad pages' name for the lantern border of LanternSmartAnimView.
 */
public class LanternAnimView extends LanternSmartAnimView {
    public LanternAnimView(Context context) {
        super(context);
    }

    public LanternAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
