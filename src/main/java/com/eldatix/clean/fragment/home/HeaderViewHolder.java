/*
 * Holds the views of one header row, found once by id when the row is inflated, so the adapter can
 * bind items without searching again. Any id missing from the inflated layout leaves its field
 * null.
 */
package com.eldatix.clean.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.eldatix.toutiao.R;

public class HeaderViewHolder extends RecyclerView.ViewHolder {
	public ImageView iconView;
	public TextView titleView;
	public TextView sizeView;
	public TextView unitView;
	public TextView hintView;
	public TextView hintView2;
	public View garbageLayout;
	/**
	 * Outside memory mode, the adapter shows either iconLayout or textLayout, depending on whether
	 * the item has an icon.
	 */
	public View iconLayout;
	public View textLayout;

	public HeaderViewHolder(@NonNull View itemView) {
		super(itemView);
		iconView = itemView.findViewById(R.id.item_home_header_icon);
		titleView = itemView.findViewById(R.id.item_home_header_title);
		sizeView = itemView.findViewById(R.id.item_home_header_size);
		unitView = itemView.findViewById(R.id.item_home_header_unit);
		hintView = itemView.findViewById(R.id.item_home_header_hint);
		hintView2 = itemView.findViewById(R.id.item_home_header_hint2);
		garbageLayout = itemView.findViewById(R.id.item_home_header_garbage);
		iconLayout = itemView.findViewById(R.id.item_home_icon_layout);
		textLayout = itemView.findViewById(R.id.item_home_text_layout);
	}
}
