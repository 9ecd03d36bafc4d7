package com.eldatix.clean.entity;

import java.io.Serializable;

public class CleanWxEasyInfo implements Serializable {

    private String list;
    private int selectNum;
    private long selectSize;
    private int tag;
    private int totalNum;
    private long totalSize;
    private boolean finished;

    public String getList() {
        return list;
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

    public int getTag() {
        return tag;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public boolean isFinished() {
        return finished;
    }
}
