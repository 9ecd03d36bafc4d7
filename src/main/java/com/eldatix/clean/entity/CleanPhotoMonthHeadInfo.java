package com.eldatix.clean.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

/** 照片按年月分组的组头, 子项为照片 (CleanWxClearInfo). year 自 1900 起, month 自 0 起 (同 Date). */
public class CleanPhotoMonthHeadInfo extends BaseExpandNode implements MultiItemEntity {

    private int year;
    private int month;
    private boolean checked;
    private long selectSize;
    private final List<CleanWxClearInfo> subItems = new ArrayList<>();

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public long getSelectSize() {
        return selectSize;
    }

    public void setSelectSize(long selectSize) {
        this.selectSize = selectSize;
    }

    public List<CleanWxClearInfo> getSubItems() {
        return subItems;
    }

    public CleanWxClearInfo getSubItem(int position) {
        return position >= 0 && position < subItems.size() ? subItems.get(position) : null;
    }

    public void addSubItem(CleanWxClearInfo item) {
        subItems.add(item);
    }

    public void removeSubItem(int position) {
        if (position >= 0 && position < subItems.size()) {
            subItems.remove(position);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<BaseNode> getChildNode() {
        return (List<BaseNode>) (List<? extends BaseNode>) subItems;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
