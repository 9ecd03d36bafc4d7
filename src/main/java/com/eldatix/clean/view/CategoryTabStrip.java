/*
 * A horizontally scrolling row of tabs kept in step with a ViewPager. setViewPager must be called
 * first: it requires an adapter, installs the page-change listener and builds one inflated tab per
 * adapter page title. Tapping a tab finds its page by title, lights that tab and jumps the pager
 * there. While the pager moves, onPageScrolled records position and offset, and scrollToChild uses
 * them to compute the indicator rectangle, scroll the row so it stays in view, and blend the
 * progress of the two tabs involved. mTabs and tabsContainer's children are kept in the same
 * order, so index i in either is page i.
 */
package com.eldatix.clean.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.ToastViewUtil;
import com.seldeno.next.common.commonwidget.banner.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.hotNews.NewsPagerAdapter;
import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryTabStrip extends HorizontalScrollView{
    private Context mContext;
    private ViewPager pager;
    private LayoutInflater mLayoutInflater;
    private LinearLayout.LayoutParams defaultTabLayoutParams;
    private int tabCount;
    private int currentPosition = 0;
    private float currentPositionOffset = 0f;
    /**
     * Margin in dp kept between the current tab and the visible edges; the constructor converts it
     * to pixels.
     */
    private int scrollOffset = 10;
    /**
     * Last x that scrollToChild scrolled to; scrollTo is skipped when the new value equals it.
     */
    private int lastScrollX = 0;
    /**
     * Each tab's ColorTrackView, in the same order as tabsContainer's children, so mTabs.get(i) is
     * page i's tab.
     */
    private List<ColorTrackView> mTabs = new ArrayList<ColorTrackView>();
    private LinearLayout tabsContainer;
    /**
     * Reused for every indicator calculation to avoid allocating during scroll callbacks.
     */
    private Rect indicatorRect;

    public CategoryTabStrip(Context context) {
        this(context, null);
        mContext = context;
    }

    public CategoryTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs,0);
        mContext = context;
    }

    public CategoryTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        // Fill viewport stretches the container to at least the strip's width;
        // setWillNotDraw(false) lets the view's own drawing run.
        setFillViewport(true);
        setWillNotDraw(false);

        indicatorRect = new Rect();
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        // Example: at display density 2.0, 10 dp becomes 20 px.
        scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scrollOffset, getResources().getDisplayMetrics());
        defaultTabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Precondition: the pager already has an adapter, or IllegalStateException is thrown. The
     * listener is installed before the tabs are built.
     */
    public void setViewPager(ViewPager pager){
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        initEvents();
        notifyDataSetChanged();
    }

    /**
     * Rebuilds every tab from scratch; pager must be set, and its adapter must be a
     * NewsPagerAdapter or the cast fails.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        mTabs.clear();
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++){
                addTab(i, ((NewsPagerAdapter)pager.getAdapter()).getPageTitle(i).toString());
        }
    }

    /**
     * 添加选项卡
     * @param index 选项卡位置
     * @param tabName 选项卡内容
     */
    public void addTab(final int index, String tabName) {
        // Inflated with attachToRoot false so the layout params come from this parent, while the
        // tab is added to tabsContainer at the end of addTab.
        ViewGroup tab = (ViewGroup) mLayoutInflater.inflate(R.layout.category_tab, this, false);
        final ColorTrackView tabView = (ColorTrackView) tab.findViewById(R.id.tabTrackView);
        tabView.setText(tabName);
        // The first tab starts fully lit (progress 1) with a 15 dp left margin; the others keep
        // their default progress and get 20 dp.
        if (index == 0){
            tabView.setProgress(1f);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(DensityUtils.dp2px(CleanAppApplication.getInstance(),15),0,0,0);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            tabView.setLayoutParams(params);
        }else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(DensityUtils.dp2px(CleanAppApplication.getInstance(),20),0,0,0);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            tabView.setLayoutParams(params);
        }
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up from the tab's text at click time, not taken from the
                // captured index; -1 means no adapter title matches it.
                int index = getTabIndex(tabView.getText());
                if (index != -1) {
                    setOneTabLight(index);
                    new ToastViewUtil().makeText(getContext(), "选中啦 " + tabView.getText(), Toast.LENGTH_SHORT).show();
                    // Jumps to the page without a smooth scroll.
                    pager.setCurrentItem(index, false);
                }else {
                    new ToastViewUtil().makeText(getContext(), "out of range -> index: -1", Toast.LENGTH_SHORT).show();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        Log.e("CategoryTabStrip","addview");
        mTabs.add(tabView);
        tabsContainer.addView(tab,index);
    }



    /**
     * Linear search over the adapter titles: a duplicate title resolves to the first matching
     * page, and no match gives -1.
     */
    private int getTabIndex(String title) {
        for (int i = 0; i < tabCount; i++) {
            if (title.equals(pager.getAdapter().getPageTitle(i).toString())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Sets progress 1 on the given tab and 0 on all others; an index of -1 leaves every tab at 0.
     */
    private void setOneTabLight(int index) {
        for (int i = 0; i < mTabs.size(); i++) {
            if (i == index)
                mTabs.get(i).setProgress(1f);
            else
                mTabs.get(i).setProgress(0f);
        }
    }

    /**
     * How far the row can scroll: child width minus the visible width plus horizontal padding,
     * never below 0. Example: child 900, width 400, no padding gives 500.
     */
    private int getScrollRange() {
        if (getChildCount() > 0) {
            int childWidth = getChildAt(0).getWidth();
            int freeScrollAmount = Math.max(0, childWidth - getWidth() + getPaddingLeft() + getPaddingRight());
            return freeScrollAmount;
        } else {
            return 0;
        }
    }

    private void initEvents(){
        // setOnPageChangeListener replaces any listener previously set on the pager.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Log.e("CategoryTabStrip","pageSelected...." + position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                Log.e("CategoryTabStrip","pageScrolled.");
                // Stored for calculateIndicatorRect, which reads these fields rather than taking
                // parameters.
                currentPosition = position;
                currentPositionOffset = positionOffset;
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()) ,positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // When scrolling settles, the first page snaps the row to 0, the last to the far
                // end, and any other page goes through scrollToChild with a zero offset, so no
                // progress blend is applied.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (pager.getCurrentItem() == 0) {
                        scrollTo(0, 0);
                    } else if (pager.getCurrentItem() == tabCount - 1) {
                        scrollTo(getScrollRange(), 0);
                    } else {
                        scrollToChild(pager.getCurrentItem(), 0 ,0);
                    }
                }
            }
        });
    }

    /**
     * Indicator bounds around the current tab's text, slid toward the next tab by the offset.
     * Example: current text 100..160, next text 180..260, offset 0.25 gives left 100*0.75+180*0.25
     * = 120 and right 160*0.75+260*0.25 = 185.
     */
    private void calculateIndicatorRect(Rect outRect) {
        ViewGroup currentTab = (ViewGroup) tabsContainer.getChildAt(currentPosition);
        ColorTrackView tabTrackView = (ColorTrackView) currentTab.findViewById(R.id.tabTrackView);
        float left = currentTab.getLeft() + tabTrackView.getLeft();
        float right = left + tabTrackView.getWidth();
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            ViewGroup nextTab = (ViewGroup) tabsContainer.getChildAt(currentPosition + 1);
            ColorTrackView nextTextView = (ColorTrackView) nextTab.findViewById(R.id.tabTrackView);
            left = left * (1f - currentPositionOffset) + (nextTab.getLeft() + nextTextView.getLeft()) * currentPositionOffset;
            right = right * (1f - currentPositionOffset) + (nextTab.getLeft() + nextTextView.getLeft() + nextTextView.getWidth()) * currentPositionOffset;
        }
        // Padding is added because the tab coordinates are relative to the container, not to this
        // view.
        outRect.set((int)left + getPaddingLeft(), getPaddingTop() + currentTab.getTop() + tabTrackView.getTop(), (int)right + getPaddingLeft(), currentTab.getTop() + getPaddingTop() + tabTrackView.getTop() + tabTrackView.getHeight());
    }

    private void scrollToChild(int position, int offset,float positionOffset) {
        // With no tabs there is nothing to measure, so it returns before touching tabsContainer.
        if (tabCount == 0) {
            return;
        }
        calculateIndicatorRect(indicatorRect);
        int newScrollX = lastScrollX;
        // Scrolls only when the indicator leaves the margin band. Example: scrollX 0, width 400,
        // scrollOffset 20 and indicator right 450 give newScrollX 450-400+20 = 70.
        if (indicatorRect.left < getScrollX() + scrollOffset) {
            newScrollX = indicatorRect.left - scrollOffset;
        } else if (indicatorRect.right > getScrollX() + getWidth() - scrollOffset) {
            newScrollX = indicatorRect.right - getWidth() + scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }

        // A positive offset reads the tab at position+1, so that tab must exist.
        if(positionOffset >0){
            ColorTrackView  left = mTabs.get(position);
            ColorTrackView  right = mTabs.get(position+1);
            left.setDirection(1);
            right.setDirection(0);

            Log.e("TAG",positionOffset+"");
            // The two progresses always sum to 1; offset 0.3 gives the left tab 0.7 and the right
            // tab 0.3.
            left.setProgress(1f-positionOffset);
            right.setProgress(positionOffset);
        }
    }
}
