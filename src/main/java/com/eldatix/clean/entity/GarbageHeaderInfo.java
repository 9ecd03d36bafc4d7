package com.eldatix.clean.entity;

import android.animation.ValueAnimator;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

/** 垃圾扫描结果按类别的分组头, 子项为 OnelevelGarbageInfo. */
public class GarbageHeaderInfo extends BaseExpandNode {

    private GarbageType garbagetype;
    private long totalSize;
    private boolean allchecked;
    /** 展开动画状态: 0 未展开, 1 展开中, 2 已展开. */
    private int animStatus;
    private ValueAnimator upAnimator;
    private ValueAnimator downAnimator;
    private final List<BaseNode> children = new ArrayList<>();

    public GarbageType getGarbagetype() {
        return garbagetype;
    }

    public void setGarbagetype(GarbageType garbagetype) {
        this.garbagetype = garbagetype;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public boolean isAllchecked() {
        return allchecked;
    }

    public void setAllchecked(boolean allchecked) {
        this.allchecked = allchecked;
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

    public void addChild(OnelevelGarbageInfo info) {
        children.add(info);
    }

    @Override
    public List<BaseNode> getChildNode() {
        return children;
    }
}
