package com.eldatix.clean.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/** 微信图片按时间分组的组头: 组名, 组里选中的大小, 是否全选. */
public class CleanWxPicHeadInfo extends AbstractExpandableItem<CleanWxClearInfo> implements MultiItemEntity {

    private final String title;
    private boolean checked;
    private long size;
    private boolean textColor;

    public CleanWxPicHeadInfo(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /** 大小文字是否用高亮色 (有选中的文件时). */
    public boolean getTextColor() {
        return textColor;
    }

    public void setTextColor(boolean textColor) {
        this.textColor = textColor;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
