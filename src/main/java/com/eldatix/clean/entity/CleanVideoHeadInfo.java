package com.eldatix.clean.entity;

import android.animation.ValueAnimator;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

/** 短视频按来源应用分组的组头, 子项为 CleanShortVideoInfo. */
public class CleanVideoHeadInfo extends BaseExpandNode implements MultiItemEntity {

    private final List<BaseNode> children = new ArrayList<>();
    private String subTitle;
    private String selectImgUrl;
    private long size;
    private long selectSize;
    private boolean checked;
    private boolean textColor;
    /** 展开动画状态: 0 未展开, 1 展开中, 2 已展开. */
    private int animStatus;
    private ValueAnimator upAnimator;
    private ValueAnimator downAnimator;

    /** A group starts collapsed: its videos join the short-video screen's flat list only once it is expanded. */
    public CleanVideoHeadInfo() {
        setExpanded(false);
    }

    public void addSubItem(CleanShortVideoInfo info) {
        info.setHeadInfo(this);
        children.add(info);
    }

    public void removeSubItem(int position) {
        if (position >= 0 && position < children.size()) {
            children.remove(position);
        }
    }

    @SuppressWarnings("unchecked")
    public List<CleanShortVideoInfo> getSubItems() {
        return (List<CleanShortVideoInfo>) (List<?>) children;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return children;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getSelectImgUrl() {
        return selectImgUrl;
    }

    public void setSelectImgUrl(String selectImgUrl) {
        this.selectImgUrl = selectImgUrl;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getSelectSize() {
        return selectSize;
    }

    public void setSelectSize(long selectSize) {
        this.selectSize = selectSize;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isTextColor() {
        return textColor;
    }

    public void setTextColor(boolean textColor) {
        this.textColor = textColor;
    }

    public int getAnimStatus() {
        return animStatus;
    }

    public void setAnimStatus(int animStatus) {
        this.animStatus = animStatus;
    }

    public ValueAnimator getUpAnimator() {
        return upAnimator;
    }

    public void setUpAnimator(ValueAnimator upAnimator) {
        this.upAnimator = upAnimator;
    }

    public ValueAnimator getDownAnimator() {
        return downAnimator;
    }

    public void setDownAnimator(ValueAnimator downAnimator) {
        this.downAnimator = downAnimator;
    }
}
