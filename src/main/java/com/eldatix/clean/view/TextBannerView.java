package com.eldatix.clean.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of text at a time that flips to the next line every few seconds; a tap reports the line shown.
 */
public class TextBannerView extends ViewFlipper {
    private final List<String> datas = new ArrayList<>();
    private ITextBannerItemClickListener listener;

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
    }

    public void setDatas(List<String> titles) {
        stopFlipping();
        removeAllViews();
        datas.clear();
        if (titles == null) {
            return;
        }
        datas.addAll(titles);
        for (int i = 0; i < datas.size(); i++) {
            final int position = i;
            TextView tv = new TextView(getContext());
            tv.setText(datas.get(i));
            tv.setSingleLine(true);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextColor(0xFF333333);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(datas.get(position), position);
                    }
                }
            });
            addView(tv);
        }
        reportCurrent();
    }

    public void setItemOnClickListener(ITextBannerItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void showNext() {
        super.showNext();
        reportCurrent();
    }

    private void reportCurrent() {
        if (listener != null && !datas.isEmpty()) {
            listener.onCurrentView(datas.get(getDisplayedChild()));
        }
    }

    public void startViewAnimator() {
        if (datas.size() > 1) {
            startFlipping();
        }
    }

    public void stopViewAnimator() {
        stopFlipping();
    }
}
