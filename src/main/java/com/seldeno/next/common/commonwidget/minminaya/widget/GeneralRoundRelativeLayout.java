package com.seldeno.next.common.commonwidget.minminaya.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.seldeno.next.common.commonwidget.cornerview.RCRelativeLayout;

/** The round-cornered RelativeLayout (RCRelativeLayout) under the name one layout uses. */
public class GeneralRoundRelativeLayout extends RCRelativeLayout {
    public GeneralRoundRelativeLayout(Context context) {
        super(context);
    }

    public GeneralRoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
