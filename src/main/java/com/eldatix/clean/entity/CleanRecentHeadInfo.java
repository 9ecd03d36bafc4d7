/*
 * Serves as the top-level group row of an expandable list whose children are
 * CleanRecentFileContentInfo items, inherited from AbstractExpandableItem. It holds the group's
 * display text, file time values, type, size totals and selection state, all through plain getters
 * and setters with no checks or derived values. The list adapter reads getLevel and getItemType to
 * place and lay out the row.
 */
package com.eldatix.clean.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CleanRecentHeadInfo extends AbstractExpandableItem<CleanRecentFileContentInfo> implements MultiItemEntity {
    private String title;


    /**
     * 文件创建时间
     */
    private long fileDateTime;

    private int fileType;
    /**
     * 文件创建时间，天
     */
    private int fileTimeByDay;
    /**
     * 文件时间，分钟
     */
    private int fileTimeByMin;

    private String selectImgUrl;
    private String subTitle;
    /**
     * Field keeps the "is" prefix, so its accessors are isChecked and setChecked, not isIsChecked.
     */
    private boolean isChecked;
    private long size;
    private boolean textColor;
    /**
     * Stored apart from size and never computed from it or from the children here, so callers must
     * keep it current when selection changes.
     */
    private long selectSize;

    public long getFileDateTime() {
        return fileDateTime;
    }

    public void setFileDateTime(long fileDateTime) {
        this.fileDateTime = fileDateTime;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getFileTimeByDay() {
        return fileTimeByDay;
    }

    public void setFileTimeByDay(int fileTimeByDay) {
        this.fileTimeByDay = fileTimeByDay;
    }

    public int getFileTimeByMin() {
        return fileTimeByMin;
    }

    public void setFileTimeByMin(int fileTimeByMin) {
        this.fileTimeByMin = fileTimeByMin;
    }

    public String getSelectImgUrl() {
        return selectImgUrl;
    }

    public void setSelectImgUrl(String selectImgUrl) {
        this.selectImgUrl = selectImgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isTextColor() {
        return textColor;
    }

    public void setTextColor(boolean textColor) {
        this.textColor = textColor;
    }

    public long getSelectSize() {
        return selectSize;
    }

    public void setSelectSize(long selectSize) {
        this.selectSize = selectSize;
    }

    /**
     * Return the hierarchy level of this entity. The first level is 0.
     *
     * @return Hierarchical level
     */
    @Override
    public int getLevel() {
        // Fixed at 0, so every instance of this class sits at the outermost level of the
        // expandable hierarchy.
        return 0;
    }

    @Override
    public int getItemType() {
        // Constant 1 for every header, which the multi-item adapter uses to choose this row's
        // layout, so it must not match the item type used by the child rows.
        return 1;
    }


}
