package com.eldatix.clean.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/** 微信清理列表按天的分组头, 子项为每行四个文件. */
public class CleanWxHeadInfo extends AbstractExpandableItem<CleanWxFourItemInfo> implements MultiItemEntity {

    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
