/*
 * Feeds a looping banner ViewPager. It reports two more pages than there are data items, maps each
 * pager position back to a data index, and builds or reuses one view per data index through the
 * CustomBanner.ViewCreator. The view cache is keyed by data index, so each padding page shares an
 * index with a real page. Clicks go to the listener passed to setOnPageClickListener; it is read
 * at click time, so it can be set after pages already exist.
 */
package com.syrolia.market.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.seldeno.next.common.commonwidget.banner.CustomBanner;

import java.util.List;

public class MarketBannerPagerAdapter<T> extends PagerAdapter {

    private List<T> dataList;
    private Context context;
    private CustomBanner.ViewCreator viewCreator;
    private CustomBanner.OnPageClickListener pageClickListener;
    private SparseArray<View> viewCache = new SparseArray<>();

    public MarketBannerPagerAdapter(Context context, CustomBanner.ViewCreator<T> viewCreator, List<T> dataList) {
        this.context = context;
        this.viewCreator = viewCreator;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // With three items the pager has five pages, 0 to 4: page 0 mirrors the last item and page
        // 4 mirrors the first. Null or empty data gives zero pages.
        if (dataList != null && !dataList.isEmpty()) {
            //无限循环时要前后各多一页，轮播数据从第一页开始
            return dataList.size() + 2;
        } else {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //获取实际数据的position
        final int realPosition = getRealPosition(position);

        //从缓存中取复用View
        View view = viewCache.get(realPosition);
        // A cached view still attached to a page, such as the mirror page holding the same index,
        // cannot be added a second time. A fresh view is created instead and replaces the cache
        // entry.
        if (view == null || view.getParent() != null) {
            view = viewCreator.createView(context, realPosition);
            //将View存入缓存
            viewCache.put(realPosition, view);
        }

        //如果View已经添加到一个父容器，先将View事例从父容器中删除，再添加到新的容器中
        ViewParent parent = view.getParent();
        if (parent != null) {
            ViewGroup group = (ViewGroup) parent;
            group.removeView(view);
        }

        final T item = dataList.get(realPosition);
        viewCreator.updateUI(context, view, realPosition, item);

        //设置点击监听器
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageClickListener != null) {
                    pageClickListener.onPageClick(realPosition, item);
                }
            }
        });

        container.addView(view);

        return view;
    }

    /**
     * 轮播图无限循环效果会让数据顺序乱掉，这里把顺序调回来
     *
     * @param position 点位
     * @return 顺序
     */
    private int getRealPosition(int position) {
        int realPosition = position;
        // With three items and five pages, position 0 maps to 2 and position 4 maps to 0.
        // Positions 1 to 3 map to 0 to 2.
        if (position == 0) {
            realPosition = dataList.size() - 1;
        } else if (position == getCount() - 1) {
            realPosition = 0;
        } else {
            realPosition = position - 1;
        }
        return realPosition;
    }

    public void setOnPageClickListener(CustomBanner.OnPageClickListener pageClickListener) {
        this.pageClickListener = pageClickListener;
    }

}
