/*
 * Binds a flat list of complaint option strings to rows, writing each string into the name view
 * and hiding the divider under the last row so only rows between options get a separator line.
 */
package com.eldatix.clean.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eldatix.toutiao.R;

public class CleanComplainListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public CleanComplainListAdapter() {
        super(R.layout.item_complain_option);
        // Registering the container as a child click view lets the screen's child click listener
        // receive taps on the whole row.
        addChildClickViewIds(R.id.cl_item_complain_container);
    }

    @Override
    public void convert(BaseViewHolder helper, String data) {
        TextView mName = helper.getView(R.id.tv_item_complain_option_name);
        if (!TextUtils.isEmpty(data) && mName != null) {
            mName.setText(data);
            // Both branches are needed because rows are recycled; an empty string skips this, so
            // that row keeps its previous text and divider state.
            if (getItemPosition(data) == getData().size() - 1) {
                helper.setGone(R.id.v_item_complain_option_line, true);
            } else {
                helper.setVisible(R.id.v_item_complain_option_line, true);
            }
        }
    }
}
