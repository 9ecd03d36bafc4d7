package com.eldatix.clean.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.entity.CleanWxClearMainInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.toutiao.R;

import java.util.List;

/**
 * 微信清理主列表: 缓存垃圾行 (勾选, 清理后的结果和"去看看"), "文件管理"标题行, 各类聊天文件行 (图标, 名称, 大小).
 */
public class CleanWxClearAdapter extends BaseMultiItemQuickAdapter<CleanWxClearMainInfo, BaseViewHolder> {
    private final Context context;

    public CleanWxClearAdapter(Context context, List<CleanWxClearMainInfo> data) {
        super(data);
        this.context = context;
        addItemType(1, R.layout.item_wx_clear_cache);
        addItemType(2, R.layout.item_wx_clear_title);
        addItemType(3, R.layout.item_wx_clear_file);
    }

    @Override
    protected void convert(BaseViewHolder helper, CleanWxClearMainInfo item) {
        switch (item.getItemType()) {
            case 1:
                helper.setImageResource(R.id.iv_wx_clear_item_icon, item.getResId());
                helper.setGone(R.id.pb_wx_clear_item, item.isShowProgressBar());
                helper.setChecked(R.id.cb_big_app_header_check, item.isChecked());
                boolean cleaned = item.getViewState() == 2 || item.getViewState() == 3;
                helper.setText(R.id.tv_wx_clear_item_size, cleaned
                        ? context.getString(R.string.clean_wx_clear_cleaned, AppUtil.formetFileSize(item.getCleanedSize(), false))
                        : sizeText(item));
                helper.setGone(R.id.rlt_big_header_checkbxoarea, item.getViewState() == 1);
                helper.setGone(R.id.tv_wx_clear_cache_lookout, item.getViewState() == 3);
                helper.addOnClickListener(R.id.rlt_big_header_checkbxoarea, R.id.cb_big_app_header_check, R.id.rl_head_item, R.id.tv_wx_clear_cache_lookout);
                break;
            case 2:
                helper.setText(R.id.tv_wx_clear_item_title, item.getTitle());
                helper.setText(R.id.tv_wx_clear_item_size, sizeText(item));
                break;
            default:
                helper.setImageResource(R.id.iv_wx_clear_item_icon, item.getResId());
                helper.setText(R.id.tv_wx_clear_item_title, item.getTitle());
                helper.setGone(R.id.pb_wx_clear_item, item.isShowProgressBar());
                helper.setText(R.id.tv_wx_clear_item_size, sizeText(item));
                helper.setTextColor(R.id.tv_wx_clear_item_size, item.isTextColor() ? 0xFFFF6A00 : 0xFF888888);
                break;
        }
    }

    private String sizeText(CleanWxClearMainInfo item) {
        if (item.isShowProgressBar()) {
            return "";
        }
        if (item.getSize() == -1L) {
            return context.getString(R.string.clean_wx_clear_not_scanned);
        }
        if (item.getSize() == 0L) {
            return context.getString(R.string.clean_notfound);
        }
        return AppUtil.formetFileSize(item.getSize(), false);
    }
}
