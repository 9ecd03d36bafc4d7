package com.eldatix.clean.view.stickyitemdecoration;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the header view that stays at the top of a list. The owner binds it for a list position through
 * the DataCallback, and moves it with scrollChild while the next header pushes it away.
 */
public class StickyHeadContainer extends FrameLayout {

    public interface DataCallback {
        void onDataChange(int position);
    }

    private DataCallback dataCallback;
    private int dataPosition = -1;

    public StickyHeadContainer(Context context) {
        super(context);
    }

    public StickyHeadContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataCallback(DataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    /** Binds the header for the group at this list position, once per change of group. */
    public void onDataChange(int position) {
        if (dataCallback != null && position != dataPosition) {
            dataPosition = position;
            dataCallback.onDataChange(position);
        }
    }

    public void scrollChild(int offset) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationY(offset);
        }
    }

    public void reset() {
        dataPosition = -1;
        scrollChild(0);
    }
}
