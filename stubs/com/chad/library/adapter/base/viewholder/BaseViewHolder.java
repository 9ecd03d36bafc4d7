// Stand-in for BaseRecyclerViewAdapterHelper 3.x viewholder.BaseViewHolder (com.chad.library), on the support RecyclerView.
package com.chad.library.adapter.base.viewholder;

import android.view.View;

public class BaseViewHolder extends com.chad.library.adapter.base.BaseViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    public <T extends View> T findView(int viewId) {
        return getView(viewId);
    }

    /** 3.x meaning: true makes the view GONE, false shows it. */
    @Override
    public BaseViewHolder setGone(int viewId, boolean isGone) {
        getView(viewId).setVisibility(isGone ? View.GONE : View.VISIBLE);
        return this;
    }
}
