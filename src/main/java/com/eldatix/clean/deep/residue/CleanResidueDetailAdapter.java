/*
 * Binds each CleanResidueChildInfo to a row: the file name, the formatted size, then either the
 * file's modification time or its source, depending on showFileDate, plus the checkbox state and
 * an icon picked by FileUtils. Clicks on fl_checkbox go to the child-click listener rather than
 * the item-click listener.
 */
package com.eldatix.clean.deep.residue;

import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.toutiao.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

public class CleanResidueDetailAdapter extends BaseQuickAdapter<CleanResidueChildInfo, BaseViewHolder> {

    public boolean showFileDate;//是否展示文件的"最后修改时间"

    /**
     * File.lastModified returns 0 for a missing file, so such a row shows the epoch in the local
     * time zone.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public CleanResidueDetailAdapter(int layoutResId, @Nullable List<CleanResidueChildInfo> data,boolean isShowFileDate) {
        super(layoutResId, data);
        this.showFileDate=isShowFileDate;
        // Registering this id routes taps on the row's checkbox area to the item child click
        // listener.
        addChildClickViewIds(R.id.fl_checkbox);
    }

    @Override
    public void convert(BaseViewHolder helper, CleanResidueChildInfo item) {
        if (item != null) {
            File file = new File(item.filePath);
            helper.setText(R.id.tv_file_name, file.getName())
                    .setText(R.id.tv_size, AppUtil.formetSizeThreeNumber(item.fileSize));
            if(showFileDate){
                helper.setText(R.id.tv_source,dateFormat.format(file.lastModified()));
            }else{
                helper.setText(R.id.tv_source, AppUtil.getString(R.string.come_from) + item.source);
            }

            CheckBox checkBox = helper.getView(R.id.cb_item_check_1);
            checkBox.setChecked(item.isChecked);
            ImageView iconView = helper.getView(com.seldeno.next.R.id.icon);

            FileUtils.showIconByFile(iconView, file);
        }
    }
}
