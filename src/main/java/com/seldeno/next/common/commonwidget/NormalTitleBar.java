package com.seldeno.next.common.commonwidget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** A title bar: a back arrow on the left and the title in the middle. */
public class NormalTitleBar extends RelativeLayout {
    private final TextView backView;
    private final TextView titleView;

    public NormalTitleBar(Context context) {
        this(context, null);
    }

    public NormalTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        backView = new TextView(context);
        backView.setText("\u2190");
        backView.setTextSize(20);
        backView.setPadding(24, 12, 24, 12);
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        backParams.addRule(CENTER_VERTICAL);
        addView(backView, backParams);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void setOnBackListener(OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    /** The back arrow finishes activity. */
    public void backClickFinish(final Activity activity) {
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }
}
