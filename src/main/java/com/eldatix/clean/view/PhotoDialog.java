package com.eldatix.clean.view;

import android.content.Context;

import com.eldatix.clean.controler.DeleteCallback;
import com.eldatix.clean.controler.DismissListener;
import com.eldatix.clean.entity.CleanWxClearInfo;
import com.eldatix.clean.entity.CleanWxPicHeadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The WeChat picture list's full-screen viewer of one group. Checking a picture here checks it in
 * the list; delete hands the group's checked pictures to the list, which deletes them as it closes.
 */
public class PhotoDialog extends CleanPhotoBigPhotoDialog {
    private final List<CleanWxClearInfo> pictures;

    public PhotoDialog(Context context, CleanWxChatPicListDialog owner) {
        this(context, owner, new ArrayList<CleanWxClearInfo>());
    }

    private PhotoDialog(Context context, final CleanWxChatPicListDialog owner, final List<CleanWxClearInfo> pictures) {
        super(context, new DeleteCallback() {
            @Override
            public void delete(int type) {
                List<CleanWxClearInfo> chosen = new ArrayList<>();
                for (CleanWxClearInfo info : pictures) {
                    if (info.isChecked()) {
                        chosen.add(info);
                    }
                }
                owner.photoDelete(chosen);
            }
        }, new DismissListener() {
            @Override
            public void dismiss(int layer) {
                for (CleanWxClearInfo info : pictures) {
                    owner.setPicList(info);
                }
                owner.setHeadSizeChange();
            }
        });
        this.pictures = pictures;
    }

    /** Shows the group's pictures from the one at index. */
    public void show(CleanWxPicHeadInfo group, int index) {
        pictures.clear();
        if (group.getSubItems() != null) {
            pictures.addAll(group.getSubItems());
        }
        show(pictures, index);
    }
}
