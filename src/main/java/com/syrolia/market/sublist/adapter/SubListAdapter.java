package com.syrolia.market.sublist.adapter;

import android.view.ViewGroup;

import com.syrolia.market.recycleview.AbstractAdapter;
import com.syrolia.market.sublist.bean.ApkListData;

/** A plain list of apps, each with its download button. */
public class SubListAdapter extends AbstractAdapter<ApkListData.ApkListBean, SubAppListViewHolder> {

    @Override
    protected SubAppListViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        return new SubAppListViewHolder(parent);
    }

    @Override
    protected void onBindItemHolder(SubAppListViewHolder holder, int position) {
        holder.setData(get(position));
    }
}
