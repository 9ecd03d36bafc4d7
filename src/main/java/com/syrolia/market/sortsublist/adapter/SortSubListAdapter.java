/*
 * Adapter for the sorted sublist that gives every row a SortAppListViewHolder and binds it to the
 * ApkListBean at its position. The view type is ignored, so all rows share one layout.
 */
package com.syrolia.market.sortsublist.adapter;

import android.view.ViewGroup;

import com.syrolia.market.recycleview.AbstractAdapter;
import com.syrolia.market.recycleview.AbstractViewHolder;
import com.syrolia.market.sortsublist.bean.SortSublistData;

public class SortSubListAdapter extends AbstractAdapter {

    @Override
    protected void onBindItemHolder(AbstractViewHolder holder, int position) {
        bindAppHolder((SortAppListViewHolder) holder, position);
    }

    @Override
    protected AbstractViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        return createAppHolder(parent, viewType);
    }


    protected SortAppListViewHolder createAppHolder(ViewGroup parent, int viewType) {
        return new SortAppListViewHolder(parent);
    }

    protected void bindAppHolder(SortAppListViewHolder holder, int position) {
        // get(position) must return an ApkListBean, or this cast throws.
        holder.setData((SortSublistData.ApkListBean) get(position));
    }
}
