/*
 * Renders header rows as the garbage type followed by the child count, for example "Name(3)", with
 * a checkbox mirroring isAllchecked. Tapping a header toggles its expansion through the owning
 * adapter.
 */
package com.eldatix.clean.adapter.unused;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eldatix.clean.entity.GarbageHeaderInfo;
import com.eldatix.toutiao.R;

public class CleanUnuserApkHeaderProvider extends BaseNodeProvider {
    public CleanUnuserApkHeaderProvider() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_big_unusedpkg_head;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, BaseNode baseNode) {
        if (baseNode instanceof GarbageHeaderInfo) {
            GarbageHeaderInfo unFreSruendInfo = (GarbageHeaderInfo) baseNode;
            // getChildNode() must be non-null here, or building the count throws.
            baseViewHolder.setText(R.id.tv_big_header_name, unFreSruendInfo.getGarbagetype() + "(" + unFreSruendInfo.getChildNode().size() + ")");
            CheckBox cb_big_app_header_check = baseViewHolder.findView(R.id.cb_big_app_header_check);
            cb_big_app_header_check.setChecked(unFreSruendInfo.isAllchecked());
        }
    }

    @Override
    public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int position) {
        // The call to super runs before the expand or collapse, so base click handling still
        // happens first.
        super.onClick(helper, view, data, position);

        // This expands or collapses the tapped header with animation and notification, passing
        // Integer 110 as the last argument.
        getAdapter().expandOrCollapse(position, true, true, Integer.valueOf(110));

    }

    @Override
    public int getItemViewType() {
        return CleanUnusedPkg2Adapter.TYPE_HEAD;
    }
}
