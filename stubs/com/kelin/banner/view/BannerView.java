// Stand-in for kelin banner view.BannerView (com.kelin.banner): pages of entries on a support ViewPager, the side
// pages peeking in, with page-change and page-click listeners (a and c, the library's obfuscated names).
package com.kelin.banner.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends FrameLayout {

    public interface a {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(com.kelin.banner.a entry, int index);

        void onPageScrollStateChanged(int state);
    }

    public interface c {
        void onPageClick(com.kelin.banner.a entry, int index);
    }

    private final ViewPager viewPager;
    private final List<com.kelin.banner.a> entries = new ArrayList<>();
    private a pageChangedListener;
    private c pageClickListener;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setClipToPadding(false);
        setClipChildren(false);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangedListener != null) {
                    pageChangedListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (pageChangedListener != null && position < entries.size()) {
                    pageChangedListener.onPageSelected(entries.get(position), position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangedListener != null) {
                    pageChangedListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /** Lets the left and right pages show dp wide beside the centre page. */
    public void setShowLeftAndRightPage(int dp) {
        int px = (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
        viewPager.setPadding(px, 0, px, 0);
        viewPager.setPageMargin(px / 4);
        viewPager.setOffscreenPageLimit(3);
    }

    public void setShowLeftAndRightPage(int dp, boolean reverseDrawingOrder, ViewPager.PageTransformer transformer) {
        setShowLeftAndRightPage(dp);
        viewPager.setPageTransformer(reverseDrawingOrder, transformer);
    }

    public void setEntries(List<? extends com.kelin.banner.a> list) {
        entries.clear();
        entries.addAll(list);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return entries.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View page = entries.get(position).onCreateView(container);
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (position != viewPager.getCurrentItem()) {
                            viewPager.setCurrentItem(position, true);
                        }
                        if (pageClickListener != null) {
                            pageClickListener.onPageClick(entries.get(position), position);
                        }
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void selectCenterPage(int index) {
        if (index >= 0 && index < entries.size()) {
            viewPager.setCurrentItem(index, true);
        }
    }

    public void setOnPageChangedListener(a listener) {
        this.pageChangedListener = listener;
    }

    public void setOnPageClickListener(c listener) {
        this.pageClickListener = listener;
    }
}
