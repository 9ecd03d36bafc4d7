package com.eldatix.clean.picrecycler;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/** The header of one day's pictures; checked when every picture of the day is. */
public class PicHeadItem extends AbstractExpandableItem<PicRowItem> implements MultiItemEntity {
    public String date;
    public boolean checked;

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
