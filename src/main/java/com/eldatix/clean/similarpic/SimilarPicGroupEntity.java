package com.eldatix.clean.similarpic;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.Date;

/**
 * A group of similar pictures taken on one day; the header shows that day. The year is kept as an offset
 * from 1900 and the month zero-based, as java.util.Date gives them.
 */
public class SimilarPicGroupEntity extends AbstractExpandableItem<CleanSimilarPicItemInfo> implements MultiItemEntity {
    public static final int TYPE_GROUP = 1;

    private final int year;
    private final int month;
    private final int day;
    private boolean checked;

    @SuppressWarnings("deprecation")
    public SimilarPicGroupEntity(long time) {
        Date date = new Date(time);
        year = date.getYear();
        month = date.getMonth();
        day = date.getDate();
        mSubItems = new ArrayList<>();
    }

    @Override
    public int getItemType() {
        return TYPE_GROUP;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
