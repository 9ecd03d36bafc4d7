package com.eldatix.clean.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eldatix.toutiao.R;

/**
 * What the big-files card shows when it has no list: 1 nothing found, 2 all cleaned, 3 scanning (with the
 * progress), 4 something else to explore.
 */
public class BigGarbageEmptyView extends FrameLayout {
    private final TextView text;
    private int status;

    public BigGarbageEmptyView(Context context) {
        this(context, null);
    }

    public BigGarbageEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(0xFF666666);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, 0, pad, 0);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setStatus(int status) {
        this.status = status;
        switch (status) {
            case 1:
                text.setText(R.string.clean_big_garbage_none);
                break;
            case 2:
                text.setText(R.string.clean_big_garbage_cleaned);
                break;
            case 3:
                text.setText(R.string.clean_big_garbage_scanning);
                break;
            default:
                text.setText(R.string.clean_big_garbage_more);
                break;
        }
    }

    public void setProgress(int progress) {
        if (status == 3) {
            text.setText(getContext().getString(R.string.clean_big_garbage_scanning) + " " + progress + "%");
        }
    }
}
