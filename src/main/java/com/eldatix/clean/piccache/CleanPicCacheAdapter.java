package com.eldatix.clean.piccache;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.feature.piccache.CleanPicCacheInfo;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.toutiao.R;

import java.util.List;

/**
 * Thumbnails of cached pictures with their check boxes.
 */
public class CleanPicCacheAdapter extends BaseQuickAdapter<CleanPicCacheInfo, BaseViewHolder> {

    public CleanPicCacheAdapter(List<CleanPicCacheInfo> data) {
        super(R.layout.item_pic_cache_thumb, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CleanPicCacheInfo item) {
        ImageHelper.displayImage((ImageView) helper.getView(R.id.iv_pic_cache_thumb), "file://" + item.getFilePath(),
                R.drawable.clean_wxclean_default, mContext);
        helper.setChecked(R.id.cb_pic_cache_thumb, item.isChecked());
    }
}
