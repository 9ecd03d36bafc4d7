/*
 * Shows the icon of each app entry in the row image; null or empty entries leave the row as it was
 * bound.
 */
package com.eldatix.clean.adapter;

import com.seldeno.next.common.commonutils.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatix.clean.entity.CleanAutoSpeedAppInfo;
import com.eldatix.toutiao.R;

import java.util.List;

public class OptimizeAdapter extends BaseQuickAdapter<CleanAutoSpeedAppInfo, com.chad.library.adapter.base.BaseViewHolder> {
	public OptimizeAdapter(int layoutResId, List<CleanAutoSpeedAppInfo> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, CleanAutoSpeedAppInfo item) {
		// Skips binding for empty items.
		if (EmptyUtils.isEmpty(item)) {
			return;
		}
		helper.setImageDrawable(R.id.item_app_icon_list_iv_icon,item.appIcon);
	}
}
