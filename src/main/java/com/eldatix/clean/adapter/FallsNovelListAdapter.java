package com.eldatix.clean.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.entity.CustomNovelInfo;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.toutiao.R;

/**
 * The novel tab's recommended books: cover, name and a line of description.
 */
public class FallsNovelListAdapter extends BaseQuickAdapter<CustomNovelInfo, BaseViewHolder> {

    public FallsNovelListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomNovelInfo item) {
        helper.setText(R.id.tv_falls_novel_name, item.getName())
                .setText(R.id.tv_falls_novel_desc, item.getDesc());
        ImageHelper.displayImage((ImageView) helper.getView(R.id.iv_falls_novel_cover), item.getImageUrl(),
                R.drawable.clean_icon_pic, mContext);
    }
}
