/*
 * Tree adapter for the package-cleaning list. GarbageHeaderInfo headers and OnelevelGarbageInfo
 * items are drawn by two providers, which are matched through getItemType's TYPE_HEAD and
 * TYPE_ITEM. cleanHasInstalled unlinks one item from its parent and from the flat list, deletes
 * its catalog path on disk, then refreshes the list. The current click path and package are plain
 * holders that callers set and read.
 */
package com.eldatix.clean.adapter.unused;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.eldatix.clean.entity.GarbageHeaderInfo;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.toutiao.R;

import java.io.File;
import java.util.List;

public class CleanUnusedPkg2Adapter extends BaseNodeAdapter {

    public static final int TYPE_ITEM = 1;
    public static final int TYPE_HEAD = 0;

    private String currentClickPath;
    private String currentClickPkg;

    public CleanUnusedPkg2Adapter(List<BaseNode> data) {
        super();
        setList(data);
        addNodeProvider(new CleanUnuserApkHeaderProvider());
        addNodeProvider(new CleanUnuserApkItemProvider());
        // Taps on these checkbox areas go to the child-click listener rather than the row's own
        // click.
        addChildClickViewIds(R.id.rlt_big_child_checkbxoarea, R.id.rlt_big_header_checkbxoarea);
    }


    public void cleanHasInstalled(OnelevelGarbageInfo mInstalledInfo) {
        // Nothing happens, not even the file deletion, unless the item is in the flat data, that
        // is, its header is expanded or it sits at top level.
        if (getData().contains(mInstalledInfo)) {
            for (BaseNode node : getData()) {
                List<BaseNode> children = node.getChildNode();
                // The item is unlinked from the first node that holds it as a child, and the loop
                // stops there.
                if (children != null && children.remove(mInstalledInfo)) {
                    break;
                }
            }
            getData().remove(mInstalledInfo);
            FileUtils.deleteFileAndFolder(new File(mInstalledInfo.getGarbageCatalog()));
            // A full refresh is used because both the child list and the flat list changed.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemType(@NonNull List<? extends BaseNode> list, int i) {
        BaseNode entity = list.get(i);
        if (entity instanceof GarbageHeaderInfo) {
            return TYPE_HEAD;
        } else if (entity instanceof OnelevelGarbageInfo) {
            return TYPE_ITEM;
        }

        // Any other node type gets -1, a type no provider here declares.
        return -1;
    }


    public String getCurrentClickPath() {
        return currentClickPath;
    }

    public String getCurrentClickPkg() {
        return currentClickPkg;
    }


    public void setCurrentClickPath(String currentClickPath) {
        this.currentClickPath = currentClickPath;
    }

    public void setCurrentClickPkg(String currentClickPkg) {
        this.currentClickPkg = currentClickPkg;
    }
}
