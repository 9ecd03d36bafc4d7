/*
 * A View subclass with no drawing or behavior of its own; its constructors pass straight through
 * to View, so it can be created in code or inflated from XML.
 */
package com.eldatix.clean.ximalaya.userfavor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class UserPreferenceTopView extends View {
    public UserPreferenceTopView(Context context) {
        super(context);
    }

    public UserPreferenceTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserPreferenceTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
