package com.eldatix.clean.adapter;

import android.content.pm.PackageManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.entity.CleanToolBoxInfo;
import com.eldatix.toutiao.R;

import java.util.List;

/**
 * The tool box grid: each tool's name, with the icon of the app it opens when that app is installed.
 */
public class ToolBoxAdapter extends BaseQuickAdapter<CleanToolBoxInfo, BaseViewHolder> {

    public ToolBoxAdapter(List<CleanToolBoxInfo> data) {
        super(R.layout.item_tool_box, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CleanToolBoxInfo item) {
        helper.setText(R.id.tv_tool_box_name, item.getBoxName());
        try {
            helper.setImageDrawable(R.id.iv_tool_box_icon, mContext.getPackageManager().getApplicationIcon(item.getBoxPackage()));
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            helper.setImageResource(R.id.iv_tool_box_icon, R.drawable.clean_icon_pic);
        }
    }
}
