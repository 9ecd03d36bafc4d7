package com.eldatix.clean.picrecycler;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/** A row of up to four pictures under a date header. */
public class PicRowItem implements MultiItemEntity {
    public List<PicItem> pics = new ArrayList<>();

    @Override
    public int getItemType() {
        return 12;
    }
}
