/*
 * Feeds the header's recommended-app list. The category string given to the constructor is passed
 * to every holder it creates, where the value app or game selects the click statistics event.
 * Entries are cast to ApkListBean on bind, so the list must hold only that type.
 */
package com.syrolia.market.main.adapter;

import android.view.ViewGroup;

import com.syrolia.market.recycleview.AbstractAdapter;
import com.syrolia.market.recycleview.AbstractViewHolder;
import com.syrolia.market.sublist.bean.ApkListData;

/**
 * 首页头部推荐列表Adapter
 */
public class MainHeaderRecommendAdapter extends AbstractAdapter {
    /**
     * Fixed for the adapter's lifetime and shared by all of its holders.
     */
    private String category;

    @Override
    protected void onBindItemHolder(AbstractViewHolder holder, int position) {
        bindHolder((MainHeaderRecommendViewHolder) holder, position);
    }

    @Override
    protected AbstractViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MainHeaderRecommendAdapter(String string) {
        category = string;
    }

    protected MainHeaderRecommendViewHolder createHolder(ViewGroup parent, int viewType) {
        return new MainHeaderRecommendViewHolder(parent, category);
    }

    protected void bindHolder(MainHeaderRecommendViewHolder holder, int position) {
        Object obj = get(position);
        holder.setData((ApkListData.ApkListBean) obj);
    }


}
