package com.eldatix.clean.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class CleanPhotoSuggestInfo implements Serializable {

    private String desc;
    private ArrayList<MultiItemEntity> list = new ArrayList<>();
    private int maxProgress;
    private int progress;
    private String realName;
    private long selectNum;
    private long selectSize;
    private String title;
    private int totalNum;
    private long totalSize;
    private boolean intelligentChecked;
    private boolean loadComplete;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public ArrayList<MultiItemEntity> getList() {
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

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public long getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(long selectNum) {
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

    public void setTitle(String title) {
        this.title = title;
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
