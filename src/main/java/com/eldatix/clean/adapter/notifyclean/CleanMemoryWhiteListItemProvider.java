/*
 * Renders entry rows of the whitelist: the app name, the app icon fetched by package name through
 * FileUtils, and a toggle showing the entry's checked state. This provider only reads isChecked;
 * nothing here writes it, so changing it depends on whatever handles the adapter's child clicks on
 * the toggle container.
 */
package com.eldatix.clean.adapter.notifyclean;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;

import com.seldeno.next.R;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eldatix.clean.entity.CleanWxClearInfo;
import com.eldatix.clean.util.FileUtils;

public class CleanMemoryWhiteListItemProvider extends BaseNodeProvider {
	@Override
	public int getItemViewType() {
		return CleanMemoryWhiteListAdapter.TYPE_PIC;
	}

	@Override
	public int getLayoutId() {
		return com.eldatix.toutiao.R.layout.item_memory_whitelist;
	}

	@Override
	public void convert(@NonNull BaseViewHolder helper, BaseNode item) {
		CleanWxClearInfo entity = (CleanWxClearInfo) item;
		// R here is com.seldeno.next.R; the fully qualified com.eldatix.toutiao.R names point at the
		// other resource class.
		TextView appName = helper.getView(R.id.tv_appname);
		helper.setText(R.id.tv_appname, entity.getAppName())
				.setImageDrawable(com.eldatix.toutiao.R.id.iv_trash_appicon, FileUtils.getAppIcon(getContext(),entity.getPackageName()));
		ToggleButton tb_memory_whitelist = helper.getView(com.eldatix.toutiao.R.id.tb_memory_whitelist);
		// The checked state is set on every bind because recycled rows would otherwise show
		// another entry's toggle position.
		tb_memory_whitelist.setChecked(entity.isChecked());
	}

	@Override
	public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int position) {
		super.onClick(helper, view, data, position);
		// A row tap makes the same expandOrCollapse call on the entry's own position that the head
		// provider makes.
		getAdapter().expandOrCollapse(position, true, true, Integer.valueOf(110));
	}
}
