/*
 * Binds each ResidueGroup to an item_residue row: its title, a formatted junk-size line, a fixed
 * icon, and a right-side area. That area shows a running progress animation, a checkbox, or
 * nothing. The tv_found text and the checkbox state come from the group's children count,
 * selectedCount, selectedSize and totalSize, which the hosting screen edits before calling
 * notifyDataSetChanged.
 */
package com.eldatix.clean.deep.residue;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.toutiao.R;

import java.util.List;

public class CleanResidueAdapter extends BaseQuickAdapter<ResidueGroup, BaseViewHolder> {

    public CleanResidueAdapter(int layoutResId, @Nullable List<ResidueGroup> data) {
        super(layoutResId, data);
        // Registers the fl_checkbox frame for child clicks so the host's OnItemChildClickListener
        // fires on it; the one-argument constructor does not register it.
        addChildClickViewIds(R.id.fl_checkbox);
    }

    public CleanResidueAdapter(@Nullable List<ResidueGroup> data) {
        super(R.layout.item_residue, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ResidueGroup item) {
        CheckBox checkBox = helper.getView(R.id.cb_all);
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_size, getContext().getString(R.string.clean_residue_item_junk, AppUtil.formetSizeThreeNumber(item.totalSize)))
                .setTextColor(R.id.tv_size, ContextCompat.getColor(getContext(), R.color.color_999999));
        helper.setImageResource(R.id.iv_icon, R.drawable.icon_residue_3);
        ImageView ivPb = helper.getView(R.id.iv_pb);
        if (item.status == 1) {
            // The iv_pb image must hold an AnimationDrawable or this cast throws; it is started
            // only when not already running, so rebinding the row does not restart it.
            AnimationDrawable drawable = (AnimationDrawable) ivPb.getDrawable();
            if (!drawable.isRunning()) {
                drawable.start();
            }
            helper.setVisible(R.id.fl_checkbox, true);
            ivPb.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.GONE);
        } else {
            AnimationDrawable drawable = (AnimationDrawable) ivPb.getDrawable();
            drawable.stop();
            // With no children the whole checkbox frame is hidden, while the checkbox itself is
            // set INVISIBLE rather than GONE.
            if (item.children.size() == 0) {
                helper.setVisible(R.id.fl_checkbox, false);
                ivPb.setVisibility(View.GONE);
                checkBox.setVisibility(View.INVISIBLE);
            } else {
                helper.setVisible(R.id.fl_checkbox, true);
                ivPb.setVisibility(View.GONE);
                checkBox.setVisibility(View.VISIBLE);
            }
        }
        TextView tvFound = helper.getView(R.id.tv_found);
        if (item.children.size() == 0) {
            tvFound.setText(getContext().getString(R.string.clean_residue_not_found));
            tvFound.setTextColor(ContextCompat.getColor(getContext(), R.color.color_cccccc));
        } else {
            // Shows the selected size once anything is selected, otherwise the full total; e.g.
            // totalSize 500 with selectedCount 0 shows 500 formatted.
            if (item.selectedCount == 0) {
                tvFound.setText(AppUtil.formetSizeThreeNumber(item.totalSize));
                tvFound.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
            } else {
                tvFound.setText(AppUtil.formetSizeThreeNumber(item.selectedSize));
                tvFound.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
            }
        }
        // The row checkbox reflects any partial selection: it is checked whenever selectedSize is
        // above zero, not only when every child is selected.
        checkBox.setChecked(item.selectedSize > 0);
    }
}
