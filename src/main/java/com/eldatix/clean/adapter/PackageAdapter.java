/*
 * Fills each row's icon view with the package entry's app icon, leaving rows untouched for null or
 * empty entries.
 */
package com.eldatix.clean.adapter;

import com.seldeno.next.common.commonutils.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatix.clean.entity.PackageEntity;
import com.eldatix.toutiao.R;

import java.util.List;

public class PackageAdapter extends BaseQuickAdapter<PackageEntity, com.chad.library.adapter.base.BaseViewHolder> {
    public PackageAdapter(int layoutResId, List<PackageEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, PackageEntity item) {
        // Empty entries return early and bind nothing.
        if (EmptyUtils.isEmpty(item)) {
            return;
        }
        helper.setImageDrawable(R.id.item_app_icon_list_iv_icon,item.getAppIcon());
    }
}
