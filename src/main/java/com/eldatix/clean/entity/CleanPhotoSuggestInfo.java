package com.eldatix.clean.entity;

import java.io.Serializable;

public class CleanPhotoSuggestInfo implements Serializable {

    private String desc;
    private String list;
    private int maxProgress;
    private int progress;
    private String realName;
    private int selectNum;
    private long selectSize;
    private String title;
    private int totalNum;
    private long totalSize;
    private boolean intelligentChecked;
    private boolean loadComplete;

    public String getDesc() {
        return desc;
    }

    public String getList() {
        return list;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getProgress() {
        return progress;
    }

    public String getRealName() {
        return realName;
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

    public String getTitle() {
        return title;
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

    public boolean isIntelligentChecked() {
        return intelligentChecked;
    }

    public void setIntelligentChecked(boolean intelligentChecked) {
        this.intelligentChecked = intelligentChecked;
    }

    public boolean isLoadComplete() {
        return loadComplete;
    }
}
