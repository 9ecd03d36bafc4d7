// Stand-in for BaseRecyclerViewAdapterHelper 3.x listener.OnItemChildClickListener (com.chad.library).
package com.chad.library.adapter.base.listener;

import android.view.View;
import com.chad.library.adapter.base.BaseQuickAdapter;

public interface OnItemChildClickListener {
    void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
