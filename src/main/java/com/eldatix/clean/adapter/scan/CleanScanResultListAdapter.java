/*
 * Adapter for the three-level scan result tree. It maps each node class to a view type and
 * registers the provider that binds that type.
 */
package com.eldatix.clean.adapter.scan;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.eldatix.clean.entity.GarbageHeaderInfo;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.entity.SecondlevelGarbageInfo;
import com.eldatix.clean.util.Constants;
import com.eldatix.toutiao.R;

import java.util.List;

public class CleanScanResultListAdapter extends BaseNodeAdapter {
    public boolean isShowcomplete = false;

    public CleanScanResultListAdapter(List<BaseNode> data) {
        super();
        setList(data);
        // The three providers report types 0, 1 and 2, which must stay in step with getItemType
        // below.
        addNodeProvider(new CleanScanResultHeadProvider());
        addNodeProvider(new CleanScanResultJunkProvider());
        addNodeProvider(new CleanScanResultJunkChildProvider());
        // Clicks on these view ids go to the adapter's child click listener; long clicks on
        // ll_child_root are registered only when Constants.PRIVATE_LOG_CONTROLER is set.
        addChildClickViewIds(R.id.rlt_checkbxoarea,R.id.rlt_item,R.id.rippview,R.id.item_child);
        if (Constants.PRIVATE_LOG_CONTROLER) {
            addChildLongClickViewIds(R.id.ll_child_root);
        }
    }

    @Override
    public int getItemType(@NonNull List<? extends BaseNode> data, int position) {
        BaseNode element = data.get(position);
        if (element instanceof GarbageHeaderInfo) {
            return 0;
        } else if (element instanceof OnelevelGarbageInfo) {
            return 1;
        } else if (element instanceof SecondlevelGarbageInfo) {
            return 2;
        }
        // Any other node class gets -1, which none of the registered providers reports.
        return -1;
    }
}
