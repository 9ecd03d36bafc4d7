package com.eldatix.clean.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.filemanager.CleanFileManagerInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.toutiao.R;

import java.util.List;

/**
 * The big-files list: one row per file with its name, size and a check box; the row and the check box are
 * reported to the screen through its OnItemChildClickListener.
 */
public class CleanBigFilesManagerAdapter extends BaseQuickAdapter<CleanFileManagerInfo, BaseViewHolder> {

    public CleanBigFilesManagerAdapter(Context context, List<CleanFileManagerInfo> data) {
        super(R.layout.item_clean_bigfiles_manager, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CleanFileManagerInfo item) {
        helper.setText(R.id.tv_bigfile_name, item.getFile().getName());
        helper.setText(R.id.tv_bigfile_size, AppUtil.formetFileSize(item.getFile().length(), false));
        helper.setChecked(R.id.cb_app_check, item.isChecked());
        helper.addOnClickListener(R.id.cb_app_check);
        helper.addOnClickListener(R.id.rl_rippview);
    }
}
