package com.eldatix.clean.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 一行微信清理主列表: itemType 1 为缓存垃圾 (可勾选), 2 为"文件管理"标题, 3 为一类聊天文件.
 * viewState (缓存行): 1 扫描/可选, 2 已清理, 3 已清理并推荐应用, 4 没有垃圾. size 为 -1 时显示未扫描.
 */
public class CleanWxClearMainInfo implements MultiItemEntity {
    private final int itemType;
    private final int spanSize;
    private int viewState;
    private int resId;
    private String title;
    private boolean showProgressBar;
    private boolean checked;
    private long size;
    private long cleanedSize;
    private boolean textColor;

    public CleanWxClearMainInfo(int itemType, int spanSize) {
        this.itemType = itemType;
        this.spanSize = spanSize;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public int getViewState() {
        return viewState;
    }

    public void setViewState(int viewState) {
        this.viewState = viewState;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowProgressBar() {
        return showProgressBar;
    }

    public void setShowProgressBar(boolean showProgressBar) {
        this.showProgressBar = showProgressBar;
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

    public long getCleanedSize() {
        return cleanedSize;
    }

    public void setCleanedSize(long cleanedSize) {
        this.cleanedSize = cleanedSize;
    }

    /** true: the size shown is the checked part (highlighted). */
    public boolean isTextColor() {
        return textColor;
    }

    public void setTextColor(boolean textColor) {
        this.textColor = textColor;
    }
}
