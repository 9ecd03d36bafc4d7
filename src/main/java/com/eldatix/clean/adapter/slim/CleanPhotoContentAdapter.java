/*
 * Node adapter for the photo list, built from month head nodes and their photo entries. One
 * provider is registered for heads and one for entries, and both share the same
 * CheckChangeListener so every toggle reports through one callback. getItemType maps each node's
 * class to the matching provider's view type.
 */
package com.eldatix.clean.adapter.slim;

import com.eldatix.clean.controler.CheckChangeListener;
import com.eldatix.clean.controler.DeleteCallback;
import com.eldatix.clean.controler.DismissListener;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.eldatix.clean.entity.CleanPhotoMonthHeadInfo;
import com.eldatix.clean.entity.CleanWxClearInfo;

import java.util.ArrayList;
import java.util.List;

public class CleanPhotoContentAdapter extends BaseNodeAdapter {

    public CleanPhotoContentAdapter(ArrayList<BaseNode> data, CheckChangeListener iClick, DeleteCallback iDelete, DismissListener iDismiss) {
        setList(data);
        addNodeProvider(new CleanPhotoHeadProvider(iClick));
        addNodeProvider(new CleanPhotoItemProvider(iClick, iDelete, iDismiss));
    }

    @Override
    public int getItemType(@NonNull List<? extends BaseNode> data, int position) {
        BaseNode baseNode = data.get(position);
        if (baseNode instanceof CleanPhotoMonthHeadInfo) {
            return 1;
        } else if (baseNode instanceof CleanWxClearInfo) {
            return 0;
        }
        return -1;
    }
}
