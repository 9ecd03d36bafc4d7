/*
 * Binds each category to a grid cell: its cover image (with default_icon passed as the fallback),
 * its name, and a checkbox. The checkbox state is read from the item's own checked flag, so a
 * redraw after a tap shows the toggle.
 */
package com.eldatix.clean.ximalaya.userfavor;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.toutiao.R;

import java.util.List;

public class CleanUserPreferenceAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Items must be CategoryListDTO; anything else fails this cast.
        bindCategory(holder, (CleanUserPreferenceInfo.DataDTO.CategoryListDTO) item);
    }

    public CleanUserPreferenceAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    protected void bindCategory(BaseViewHolder helper, CleanUserPreferenceInfo.DataDTO.CategoryListDTO item) {
        ImageHelper.displayImage((ImageView)helper.getView(R.id.iv_icon),item.getCoverUrlMiddle(),R.drawable.default_icon,mContext);
        helper.setText(R.id.tv_desc,item.getCategoryName())
                  .setChecked(R.id.iv_checked,item.isChecked());
    }
}
