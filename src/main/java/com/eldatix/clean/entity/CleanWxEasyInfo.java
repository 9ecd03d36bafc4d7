package com.eldatix.clean.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

/** 微信清理的一个类别: 文件列表 (按天分组), 总数/总大小, 选中数/选中大小, 是否扫完. */
public class CleanWxEasyInfo {

    private int tag;
    private ArrayList<MultiItemEntity> list;
    private int totalNum;
    private long totalSize;
    private int selectNum;
    private long selectSize;
    private boolean finished;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public ArrayList<MultiItemEntity> getList() {
        return list;
    }

    public void setList(ArrayList<MultiItemEntity> list) {
        this.list = list;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public long getSelectSize() {
        return selectSize;
    }

    public void setSelectSize(long selectSize) {
        this.selectSize = selectSize;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
