package com.eldatix.clean.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.activity.PhoneSlimActivity;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.toutiao.R;

import java.io.File;
import java.util.List;

/**
 * The biggest files on the phone, one row each with its name, where it is from, its size and a check box; the check
 * box area and the row report child clicks.
 */
public class CleanBottomBigGbgAdapter extends BaseQuickAdapter<PhoneSlimActivity.BottomFileItem, BaseViewHolder> {

    public CleanBottomBigGbgAdapter(int layoutResId, List<PhoneSlimActivity.BottomFileItem> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.rlt_checkbxoarea, R.id.item_root);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhoneSlimActivity.BottomFileItem item) {
        helper.setText(R.id.tv_bottom_file_name, new File(item.path).getName())
                .setText(R.id.tv_bottom_file_content, item.content)
                .setText(R.id.tv_bottom_file_size, AppUtil.formetFileSize(item.size, false))
                .setChecked(R.id.cb_bottom_file_check, item.selected);
    }

    /** How many rows are chosen. */
    public int getCheckedCount() {
        int count = 0;
        for (PhoneSlimActivity.BottomFileItem item : getData()) {
            if (item.selected) {
                count++;
            }
        }
        return count;
    }
}
