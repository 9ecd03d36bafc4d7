/*
 * Binds picture-cache entries to grid cells, each with a thumbnail, a check box and a checked
 * overlay that mirror the entry's checked flag. The check box is registered as a child click view,
 * so selection is handled by the owning screen's child-click listener.
 */
package com.eldatix.clean.picgallery;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eldatix.clean.feature.piccache.CleanPicCacheInfo;
import com.eldatix.toutiao.R;

import util.AndroidDataPermissionChecker;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.ImageHelper;

import java.io.File;
import java.util.List;

public class CleanAllDiskPhotoListAdapter extends BaseQuickAdapter<CleanPicCacheInfo, BaseViewHolder> {
    public int itemSize = 0;

    public CleanAllDiskPhotoListAdapter(Context context, List<CleanPicCacheInfo> allImagesList) {
        super(R.layout.item_photo_disk_scan,allImagesList);

        // 85 dp converted to pixels; file thumbnails are decoded at a third of this in each
        // dimension.
        itemSize = DisplayUtil.dp2px(context, 85);
        addChildClickViewIds(R.id.cb_item_check);
    }

    @Override
    public void convert(final BaseViewHolder holder, final CleanPicCacheInfo picCacheInfo) {
        ImageView iv = holder.getView(R.id.iv_photo_mouth);
        try {
            // Paths the permission checker recognises as SAF URIs are parsed into a Uri and loaded
            // through it; any other path is opened as a file on disk. If either load throws, the
            // image view is hidden rather than left showing a recycled picture.
            if (AndroidDataPermissionChecker.isPathSAF_Uri(picCacheInfo.getFilePath())) {
                AndroidDataPermissionChecker.loadImageFile(getContext(), Uri.parse(picCacheInfo.getFilePath()), R.drawable.clean_wxclean_default, R.drawable.clean_wxclean_default, iv);
                iv.setVisibility(View.VISIBLE);
            }else {
                File file = new File(picCacheInfo.getFilePath());
                ImageHelper.displayAlbumFileNoAnim(iv, file, R.drawable.clean_wxclean_default, R.drawable.clean_wxclean_default, getContext(), itemSize / 3, itemSize / 3);
                iv.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            iv.setVisibility(View.GONE);
        }

        if (picCacheInfo != null) {
            ((CheckBox) holder.getView(R.id.cb_item_check)).setChecked(picCacheInfo.isChecked());
            holder.setVisible(R.id.iv_photo_checked, picCacheInfo.isChecked());
        }

        // A tap anywhere on the cell is turned into a click on the check box, so both routes reach
        // the same child-click handler registered in the constructor.
        holder.getView(R.id.rl_item_box).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.getView(R.id.cb_item_check).performClick();
            }
        });

    }
}
