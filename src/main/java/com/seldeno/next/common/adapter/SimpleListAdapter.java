package com.seldeno.next.common.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldeno.next.R;

import java.util.List;

/** A list of plain text rows. */
public class SimpleListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SimpleListAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.simple_list_item_text, item);
    }
}
