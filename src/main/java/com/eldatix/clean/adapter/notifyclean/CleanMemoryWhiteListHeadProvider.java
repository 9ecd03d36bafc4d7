/*
 * Renders head rows of the whitelist: the title, an arrow chosen from the head's expanded state,
 * and a hint view shown only on the first row. Tapping a head asks the adapter to expand or
 * collapse it.
 */
package com.eldatix.clean.adapter.notifyclean;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eldatix.clean.entity.CleanMemoryWiteListHeadInfo;
import com.eldatix.toutiao.R;

public class CleanMemoryWhiteListHeadProvider extends BaseNodeProvider {
	@Override
	public int getItemViewType() {
		return CleanMemoryWhiteListAdapter.TYPE_HEAD;
	}

	@Override
	public int getLayoutId() {
		return R.layout.clean_memory_whitelist_header;
	}

	@Override
	public void convert(@NonNull BaseViewHolder helper, BaseNode item) {
		CleanMemoryWiteListHeadInfo entity = (CleanMemoryWiteListHeadInfo) item;
		helper.setText(R.id.tv_header_name, entity.getTitle())
			.setImageResource(R.id.iv_memory_whitelist_expand,
				entity.isExpanded() ? R.drawable.clean_wxclean_up : R.drawable.clean_wxclean_down);
		// Position 0 shows v_hint and every other position hides it; both calls are made on each
		// bind so recycled rows do not keep a stale hint.
		int adapterPosition = helper.getAdapterPosition();
		if (adapterPosition == 0) {
			helper.setGone(R.id.v_hint, false);
		} else {
			helper.setGone(R.id.v_hint, true);
		}
	}


	@Override
	public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int position) {
		super.onClick(helper, view, data, position);
		// Expands or collapses the tapped head's children with animation and notification; the
		// arrow reflects the new state when the row is bound again.
		getAdapter().expandOrCollapse(position, true, true, Integer.valueOf(110));
	}
}
