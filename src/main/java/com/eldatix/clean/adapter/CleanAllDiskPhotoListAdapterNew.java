package com.eldatix.clean.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eldatix.clean.controler.DismissListener;
import com.eldatix.clean.controler.ItemClickCallback;
import com.eldatix.clean.entity.CleanWxClearInfo;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.toutiao.R;

import util.AndroidDataPermissionChecker;

import java.io.File;
import java.util.List;

/**
 * The photos of the photo screen in a grid. A tap on a photo's box checks or unchecks it; the page
 * then recounts its checked totals (dismiss) and refreshes its select-all box and bottom bar (click).
 */
public class CleanAllDiskPhotoListAdapterNew extends BaseQuickAdapter<CleanWxClearInfo, BaseViewHolder> {
    private final int itemSize;
    private final int fragmentTag;
    private final ItemClickCallback checkCallback;
    private final DismissListener countCallback;

    public CleanAllDiskPhotoListAdapterNew(Context context, List<CleanWxClearInfo> photos, int fragmentTag,
                                           ItemClickCallback checkCallback, DismissListener countCallback) {
        super(R.layout.item_photo_disk_scan, photos);
        itemSize = DisplayUtil.dp2px(context, 85);
        this.fragmentTag = fragmentTag;
        this.checkCallback = checkCallback;
        this.countCallback = countCallback;
    }

    @Override
    public void convert(final BaseViewHolder holder, final CleanWxClearInfo info) {
        ImageView iv = holder.getView(R.id.iv_photo_mouth);
        if (AndroidDataPermissionChecker.isUseSAF_ByFile(info.getFilePath())) {
            AndroidDataPermissionChecker.loadImageFile(getContext(), Uri.parse(info.getFilePath()), R.drawable.clean_wxclean_default, R.drawable.clean_wxclean_default, iv);
        } else {
            ImageHelper.displayAlbumFileNoAnim(iv, new File(info.getFilePath()), getContext(), itemSize / 3, itemSize / 3);
        }
        final CheckBox checkBox = holder.getView(R.id.cb_item_check);
        checkBox.setChecked(info.isChecked());
        holder.setVisible(R.id.iv_photo_checked, info.isChecked());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info.setChecked(!info.isChecked());
                countCallback.dismiss(fragmentTag);
                checkCallback.click(holder.getAdapterPosition());
            }
        });
        holder.getView(R.id.rl_item_box).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.performClick();
            }
        });
    }
}
