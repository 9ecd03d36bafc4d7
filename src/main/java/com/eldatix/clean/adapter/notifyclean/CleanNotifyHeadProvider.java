/*
 * Renders head rows of the notification list with a title and a hint view, and expands or
 * collapses that head's notifications when it is tapped.
 */
package com.eldatix.clean.adapter.notifyclean;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eldatix.clean.entity.CleanNotifyListHeadInfo;
import com.eldatix.toutiao.R;

public class CleanNotifyHeadProvider extends BaseNodeProvider {
	@Override
	public int getItemViewType() {
		return CleanNotifyListAdapter.TYPE_HEAD;
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_notify_clean_head;
	}

	@Override
	public void convert(@NonNull BaseViewHolder helper, BaseNode data) {
		CleanNotifyListHeadInfo item = (CleanNotifyListHeadInfo) data;
		// The position comes from looking the node up in the adapter's data; the first row hides
		// v_hint and later rows show it, which is the reverse of the whitelist head.
		if (getAdapter().getItemPosition(data) == 0) {
			helper.setGone(R.id.v_hint, true);
		} else {
			helper.setVisible(R.id.v_hint, true);
		}
		helper.setText(R.id.tv_title, item.getTitle());
	}

	@Override
	public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int position) {
		super.onClick(helper, view, data, position);
		// Toggles the children under this head in the flattened list.
		getAdapter().expandOrCollapse(position, true, true, Integer.valueOf(110));
	}
}
