/*
 * Adapter for the download list: each row is a DownloadViewHolder that is given this adapter, and
 * it is bound to the item at its position.
 */
package com.seldeno.next.download;

import android.view.ViewGroup;

import com.seldeno.next.download.item.DownloadItem;
import com.seldeno.next.recycleview.AbstractAdapter;
import com.seldeno.next.recycleview.AbstractViewHolder;

public class DownloadAdapter extends AbstractAdapter<DownloadItem> {


    @Override
    protected void onBindItem(AbstractViewHolder holder, int position) {
        // The cast holds because onCreateItemHolder only builds rows through
        // createDownloadViewHolder, which returns a DownloadViewHolder.
        bindDownloadViewHolder((DownloadViewHolder) holder,position);
    }

    @Override
    protected AbstractViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        return createDownloadViewHolder(parent,viewType);
    }

    protected DownloadViewHolder createDownloadViewHolder(ViewGroup parent, int viewType) {
        return new DownloadViewHolder(parent, this);
    }

    protected void bindDownloadViewHolder(DownloadViewHolder holder, int position) {
        holder.setData(get(position));
    }

}
