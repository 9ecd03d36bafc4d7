package com.eldatix.clean.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The finish page's sticky layout: its top part holds the ad cards. When the page hides an ad card the top part
 * gets shorter, so the scroll is brought back within the new range once the layout is redone.
 */
public class StickyNavLayout extends StickyNavVideoLayout {

    public StickyNavLayout(Context context) {
        super(context);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The Baidu ad of the top part is shown or hidden. */
    public void getBaiduStatus(boolean shown) {
        refitTop();
    }

    /** The header ad card, of the given style, is shown or hidden. */
    public void getBaiduHeadStatus(boolean shown, int adStyle) {
        refitTop();
    }

    /** The recommend ad card at the bottom of the top part is shown or hidden. */
    public void getBaiduBottmStatus(boolean shown) {
        refitTop();
    }

    private void refitTop() {
        requestLayout();
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, getScrollY());
            }
        });
    }
}
