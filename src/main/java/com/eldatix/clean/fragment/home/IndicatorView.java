/*
 * Draws a row of small dot views that marks which page of a pager is current. refreshIndicators
 * rebuilds the dots from indicatorCount, reads the display style from AppUtil.displayHomeNewStyle
 * and creates the two LayoutParams objects that all dots share. resetIndicator then restyles the
 * existing dots for a given position. resetIndicator does nothing until refreshIndicators, called
 * directly or through setIndicatorCount, has added children.
 */
package com.eldatix.clean.fragment.home;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.eldatix.clean.util.AppUtil;
import com.eldatix.toutiao.R;

import util.LogTags;

import com.eldatix.clean.util.DisplayUtil;

public class IndicatorView extends LinearLayout {


    /**
     * Index of the highlighted dot after wrapping, not the raw position passed in; for example,
     * position 7 with 3 dots stores 1.
     */
    public int currentPosition;
    /**
     * Picked again on every refresh. In the new style the selected dot uses the normal drawable
     * and the others use the focused one; in the old style the selected dot uses the selected
     * drawable and the others use the normal one.
     */
    public boolean newStyle;
    /**
     * Dots built by the next refreshIndicators; writing this field directly does not rebuild the
     * row.
     */
    public int indicatorCount = 3;//默认3

    /**
     * Maps any pager position onto a dot by taking the remainder over the child count, so a pager
     * that repeats its pages still cycles through the dots. For example, position 7 with 3 dots
     * gives 7 % 3 = 1, the second dot. A negative position gives a negative remainder, so no dot
     * matches and all are drawn unselected.
     */
    public void resetIndicator(int position) {

        // With no children the remainder below would divide by zero and throw an
        // ArithmeticException; returning early also leaves currentPosition unchanged.
        if (this.getChildCount() == 0) {
            return;
        }

        int count = position % this.getChildCount();


        for (int i = 0; i < this.getChildCount(); i++) {
            View child = this.getChildAt(i);

            if (i == count) {
                // The selected dot gets the wider params; every child holds one of the same two
                // params objects rather than its own copy.
                child.setLayoutParams(selectedParams);
                if (!newStyle){
                    child.setBackgroundResource(R.drawable.clean_shape_home_header_indicator_selected);
                }else {
                    child.setBackgroundResource(R.drawable.clean_shape_home_header_indicator_normal);
                }
            } else {
                child.setLayoutParams(normalParams);
                if (newStyle){
                    child.setBackgroundResource(R.drawable.clean_shape_home_header_indicator_focused);
                }else {
                    child.setBackgroundResource(R.drawable.clean_shape_home_header_indicator_normal);
                }
            }
        }

        String tag = LogTags.TAG;
        currentPosition = count;
    }

    /**
     * Both stay null until the first refreshIndicators and are replaced on each later refresh.
     */
    public LinearLayout.LayoutParams selectedParams;
    public LinearLayout.LayoutParams normalParams;

    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Rebuilds the dots at once, so the new count shows without a separate refresh call.
     */
    public void setIndicatorCount(int count) {
        this.indicatorCount = count;

        refreshIndicators();

    }

    /**
     * Removes every existing dot before building new ones, so repeated calls do not stack rows. A
     * count of zero or less leaves the view empty, and currentPosition is not reset here.
     */
    public final void refreshIndicators() {
        if (this.getChildCount() > 0) {
            this.removeAllViews();
        }

        newStyle = AppUtil.displayHomeNewStyle();

        // The selected dot is 18 by 6 dp and a normal dot is 6 by 6 dp. Each has a 6 dp left
        // margin, so the first dot is also inset by 6 dp.
        selectedParams = new LinearLayout.LayoutParams(DisplayUtil.dp2px(getContext(), 18), DisplayUtil.dp2px(getContext(), 6));//选中圆点的宽和高
        selectedParams.leftMargin = DisplayUtil.dp2px(getContext(), 6);//设置控件间的间隔
        normalParams = new LinearLayout.LayoutParams(DisplayUtil.dp2px(getContext(), 6), DisplayUtil.dp2px(getContext(), 6));
        normalParams.leftMargin = DisplayUtil.dp2px(getContext(), 6);//设置控件间的间隔


        for (int i = 0; i < indicatorCount; i++) {
            View imageview = new View(getContext());

            // Matches what resetIndicator(0) would draw, so a fresh row starts on the first page.
            if (i == 0) {//默认点中第一个
                imageview.setLayoutParams(selectedParams);
                if (!newStyle){
                    imageview.setBackgroundResource(R.drawable.clean_shape_home_header_indicator_selected);
                }else {
                    imageview.setBackgroundResource(R.drawable.clean_shape_home_header_indicator_normal);
                }
            } else {
                imageview.setLayoutParams(normalParams);
                if (newStyle){
                    imageview.setBackgroundResource(R.drawable.clean_shape_home_header_indicator_focused);
                }else {
                    imageview.setBackgroundResource(R.drawable.clean_shape_home_header_indicator_normal);
                }
            }

            this.addView(imageview);

        }

    }


}
