package com.eldatix.clean.view.templastAdView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eldatix.toutiao.R;

/**
 * Builds the hint that sits behind a template ad (Pangle or GDT) while the ad renders, so the space does not look
 * empty.
 */
public class CleanHintViewUtil {

    public View getTTTempAdHintView(Context context) {
        return hint(context, R.string.clean_ad_loading_hint);
    }

    public View getGdtTempAdHintView(Context context) {
        return hint(context, R.string.clean_ad_loading_hint);
    }

    private View hint(Context context, int text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(0xFF999999);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        return tv;
    }
}
