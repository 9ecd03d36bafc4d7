package com.eldatix.clean.residue;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.toutiao.R;

import java.util.List;

/**
 * One row per uninstalled app with leftovers: its name, the size found and a check box that is ticked when all of
 * its files are chosen. The check box frame reports child clicks.
 */
public class CleanResidueAdapter extends BaseQuickAdapter<CleanResidueInfo, BaseViewHolder> {

    public CleanResidueAdapter(int layoutResId, List<CleanResidueInfo> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.fl_checkbox);
    }

    @Override
    protected void convert(BaseViewHolder helper, CleanResidueInfo item) {
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_size, mContext.getString(R.string.clean_residue_item_junk, AppUtil.formetSizeThreeNumber(item.totalSize)));
        helper.setText(R.id.tv_found, item.children.isEmpty() ? mContext.getString(R.string.clean_residue_not_found)
                : AppUtil.formetSizeThreeNumber(item.checkedCount == 0 ? item.totalSize : item.checkedSize));
        helper.setVisible(R.id.fl_checkbox, !item.children.isEmpty());
        CheckBox checkBox = helper.getView(R.id.cb_all);
        checkBox.setChecked(!item.children.isEmpty() && item.checkedCount == item.children.size());
    }
}
