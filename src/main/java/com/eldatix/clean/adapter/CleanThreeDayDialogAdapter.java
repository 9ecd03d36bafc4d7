package com.eldatix.clean.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatix.clean.entity.GarbadgeTotalInfo;
import com.eldatix.clean.entity.GarbageType;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.toutiao.R;

import java.util.List;

/**
 * 三天未清理弹窗: 每类垃圾一格, 显示类名和大小
 */
public class CleanThreeDayDialogAdapter extends BaseQuickAdapter<GarbadgeTotalInfo, com.chad.library.adapter.base.BaseViewHolder> {

    public CleanThreeDayDialogAdapter(List<GarbadgeTotalInfo> data) {
        super(R.layout.item_three_day_category, data);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, GarbadgeTotalInfo item) {
        GarbageType[] types = GarbageType.values();
        if (item.type >= 0 && item.type < types.length) {
            helper.setText(R.id.tv_category_name, types[item.type].toString());
        }
        helper.setText(R.id.tv_category_size, AppUtil.formetFileSize(item.totalSize, false));
    }
}
