package com.seldeno.next.common.commonwidget.indicator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tab titles that scrolls sideways, with the adapter's indicator under it. The selected
 * title is scrolled to scrollPivotX of the visible width.
 */
public class CommonNavigator extends FrameLayout {
    private final HorizontalScrollView scrollView;
    private final LinearLayout titleContainer;
    private final FrameLayout indicatorContainer;
    private CommonNavigatorAdapter mAdapter;
    private IPagerIndicator mIndicator;
    private final List<View> titleViews = new ArrayList<>();
    private float mScrollPivotX = 0.5f;
    private int mSelectedIndex = -1;

    public CommonNavigator(Context context) {
        super(context);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        FrameLayout content = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        indicatorContainer = new FrameLayout(context);
        content.addView(indicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content.addView(titleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        titleContainer.removeAllViews();
        indicatorContainer.removeAllViews();
        titleViews.clear();
        mSelectedIndex = -1;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = adapter.getTitleView(getContext(), i);
            if (titleView instanceof View) {
                View v = (View) titleView;
                titleContainer.addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                titleViews.add(v);
                titleView.onDeselected(i, count);
            }
        }
        mIndicator = adapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            indicatorContainer.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public IPagerTitleView getPagerTitleView(int index) {
        return index >= 0 && index < titleContainer.getChildCount() ? (IPagerTitleView) titleContainer.getChildAt(index) : null;
    }

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = titleViews.size();
        if (count == 0) {
            return;
        }
        if (position < count) {
            ((IPagerTitleView) titleViews.get(position)).onLeave(position, count, positionOffset, true);
        }
        if (position + 1 < count) {
            ((IPagerTitleView) titleViews.get(position + 1)).onEnter(position + 1, count, positionOffset, true);
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(titleViews);
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    void onPageSelected(final int position) {
        int count = titleViews.size();
        if (position < 0 || position >= count) {
            return;
        }
        if (mSelectedIndex >= 0 && mSelectedIndex < count && mSelectedIndex != position) {
            ((IPagerTitleView) titleViews.get(mSelectedIndex)).onDeselected(mSelectedIndex, count);
        }
        mSelectedIndex = position;
        ((IPagerTitleView) titleViews.get(position)).onSelected(position, count);
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(titleViews);
            mIndicator.onPageScrolled(position, 0, 0);
        }
        post(new Runnable() {
            @Override
            public void run() {
                View v = titleViews.size() > position ? titleViews.get(position) : null;
                if (mIndicator != null && mSelectedIndex == position) {
                    mIndicator.onPositionDataProvide(titleViews);
                    mIndicator.onPageScrolled(position, 0, 0);
                }
                if (v != null) {
                    int x = (int) (v.getLeft() + v.getWidth() / 2f - scrollView.getWidth() * mScrollPivotX);
                    scrollView.smoothScrollTo(Math.max(0, x), 0);
                }
            }
        });
    }
}
