package com.syrolia.market.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

/** The rotating hint of the search bars: slides each new text in from below. */
public class CustomTextSwitcher extends TextSwitcher {

    public CustomTextSwitcher(Context context) {
        this(context, null);
    }

    public CustomTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
    }

    /** The text shown now; empty before the first one. */
    public CharSequence getCurrentText() {
        View current = getCurrentView();
        if (current instanceof TextView) {
            return ((TextView) current).getText();
        }
        return "";
    }
}
