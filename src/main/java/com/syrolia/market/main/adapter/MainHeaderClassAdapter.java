/*
 * Feeds the header's category list: every item is built as a MainHeaderClassViewHolder and bound
 * with its list entry cast to ClassListBean. The framework callbacks delegate to createHolder and
 * bindHolder, which work with the typed holder.
 */
package com.syrolia.market.main.adapter;

import android.view.ViewGroup;

import com.syrolia.market.main.bean.ClassListBean;
import com.syrolia.market.recycleview.AbstractAdapter;
import com.syrolia.market.recycleview.AbstractViewHolder;

/**
 * 首页头部分类列表Adapter
 */
public class MainHeaderClassAdapter extends AbstractAdapter {

    @Override
    protected void onBindItemHolder(AbstractViewHolder holder, int position) {
        bindHolder((MainHeaderClassViewHolder)holder,position);
    }

    @Override
    protected AbstractViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    protected MainHeaderClassViewHolder createHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same holder and layout.
        return new MainHeaderClassViewHolder(parent);
    }

    protected void bindHolder(MainHeaderClassViewHolder holder, int position) {
        Object obj = get(position);
        // The list must hold only ClassListBean entries; any other type throws ClassCastException
        // here.
        holder.setData((ClassListBean)obj);
    }


}
