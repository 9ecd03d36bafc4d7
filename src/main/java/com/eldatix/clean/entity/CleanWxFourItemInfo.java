package com.eldatix.clean.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/** 微信清理列表的一行, 最多四个文件. */
public class CleanWxFourItemInfo implements MultiItemEntity {

    private final List<CleanWxItemInfo> fourItem = new ArrayList<>();

    public List<CleanWxItemInfo> getFourItem() {
        return fourItem;
    }

    /** 这一行文件的总大小. */
    public long getFileSize() {
        long size = 0;
        for (CleanWxItemInfo item : fourItem) {
            size += item.getFileSize();
        }
        return size;
    }

    /** 这一行的文件都选中了. */
    public boolean isChecked() {
        for (CleanWxItemInfo item : fourItem) {
            if (!item.isChecked()) {
                return false;
            }
        }
        return !fourItem.isEmpty();
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
