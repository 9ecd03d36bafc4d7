package com.eldatix.clean.filemanager;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.controler.CheckChangeListener;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.toutiao.R;

import java.util.List;

/**
 * The rows of one folder in the file manager: icon (folder or file), name, date and size, and, while the item shows
 * its check box, whether it is chosen. Choosing a row tells the listener with -1 so it recounts the chosen items.
 */
public class CleanFileContentAdapter extends BaseQuickAdapter<CleanFileManagerInfo, BaseViewHolder> {
    private final CheckChangeListener listener;

    public CleanFileContentAdapter(Context context, List<CleanFileManagerInfo> data, CheckChangeListener listener) {
        super(R.layout.item_clean_allfile, data);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CleanFileManagerInfo item) {
        boolean isFile = item.getFile().isFile();
        String time = TimeUtil.getStringByFormat(item.getFile().lastModified(), "yyyy-MM-dd HH:mm");
        helper.setImageResource(R.id.iv_allfile_icon, isFile ? R.drawable.clean_file_defalt_icon : R.drawable.folds);
        helper.setText(R.id.tv_allfile_name, item.getFile().getName());
        helper.setText(R.id.tv_allfile_info, isFile ? time + "  " + AppUtil.formetFileSize(item.getFile().length(), false) : time);
        helper.setGone(R.id.iv_allfile_select, item.isShowCheckBox());
        helper.setImageResource(R.id.iv_allfile_select, item.isChecked() ? R.drawable.clean_special_item_checked : R.drawable.clean_special_item_unchecked);
        helper.setOnClickListener(R.id.iv_allfile_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setChecked(!item.isChecked());
                notifyDataSetChanged();
                if (listener != null) {
                    listener.click(-1);
                }
            }
        });
    }
}
