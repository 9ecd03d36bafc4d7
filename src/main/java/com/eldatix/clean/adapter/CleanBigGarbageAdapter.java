package com.eldatix.clean.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.entity.CleanBigGarbageItemInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.toutiao.R;

import java.util.List;

/**
 * The phone-slimming grid: one cell per kind of big junk (videos, pictures, WeChat, ...) with the size found,
 * "scanning" until its scan ends, and a red dot when there is something new.
 */
public class CleanBigGarbageAdapter extends BaseQuickAdapter<CleanBigGarbageItemInfo, BaseViewHolder> {
    private final Context context;

    public CleanBigGarbageAdapter(int layoutResId, Context context, List<CleanBigGarbageItemInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CleanBigGarbageItemInfo item) {
        helper.setImageResource(R.id.iv_big_garbage_icon, item.getIcon());
        helper.setText(R.id.tv_big_garbage_title, item.getContent());
        helper.setText(R.id.tv_big_garbage_size, item.isScanFinish()
                ? AppUtil.formetFileSize(item.getTotalSize(), false) : context.getString(R.string.clean_big_garbage_scanning));
        helper.setVisible(R.id.v_big_garbage_red_point, item.isRed_point() || item.getNotice() > 0);
    }
}
