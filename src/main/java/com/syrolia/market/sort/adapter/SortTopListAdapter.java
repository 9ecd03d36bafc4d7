package com.syrolia.market.sort.adapter;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.syrolia.market.list.bean.TotalListBean;
import com.syrolia.market.recycleview.AbstractAdapter;
import com.syrolia.market.sublist.adapter.SubAppListViewHolder;

/**
 * A top list of apps (listType "app") or games ("game") shown in the given fragment, each row with
 * its download button; both lists look alike.
 */
public class SortTopListAdapter extends AbstractAdapter<TotalListBean.ApkListBean, SubAppListViewHolder> {

    public SortTopListAdapter(Fragment fragment, String listType) {
    }

    @Override
    protected SubAppListViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        return new SubAppListViewHolder(parent);
    }

    @Override
    protected void onBindItemHolder(SubAppListViewHolder holder, int position) {
        holder.setData(get(position));
    }
}
