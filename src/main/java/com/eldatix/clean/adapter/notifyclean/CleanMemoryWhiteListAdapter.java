/*
 * Tree adapter for a whitelist screen that mixes head nodes and entry nodes in one list.
 * getItemType maps each node's class to a view type, and the two registered providers render the
 * matching rows.
 */
package com.eldatix.clean.adapter.notifyclean;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.eldatix.clean.entity.CleanMemoryWiteListHeadInfo;
import com.eldatix.clean.entity.CleanWxClearInfo;
import com.eldatix.toutiao.R;

import java.util.List;

public class CleanMemoryWhiteListAdapter extends BaseNodeAdapter {

	public static final int TYPE_PIC = 0;
	public static final int TYPE_HEAD = 1;

	private Context mContext;

	public CleanMemoryWhiteListAdapter(Context mContext, List<BaseNode> data) {
		setList(data);
		this.mContext = mContext;

		addItemProvider(new CleanMemoryWhiteListHeadProvider());
		addItemProvider(new CleanMemoryWhiteListItemProvider());
		// Taps on this toggle container reach the adapter's child click listener rather than the
		// provider's row click.
		addChildClickViewIds(R.id.rl_tb_memory_whitelist);
	}

	@Override
	public int getItemType(@NonNull List<? extends BaseNode> data, int position) {
		BaseNode baseNode = data.get(position);
		// Nodes of any other class get -1, which matches neither registered provider.
		if (baseNode instanceof CleanMemoryWiteListHeadInfo) {
			return TYPE_HEAD;
		} else if (baseNode instanceof CleanWxClearInfo) {
			return TYPE_PIC;
		}
		return -1;
	}
}
