package com.eldatix.clean.entity;

import java.io.Serializable;

public class CleanUnusedInfo implements Serializable {

    private long seleteSize;
    private boolean allCheck;
    private int seleteNum;

    public long getSeleteSize() {
        return seleteSize;
    }

    public void setSeleteSize(long seleteSize) {
        this.seleteSize = seleteSize;
    }

    public boolean isAllCheck() {
        return allCheck;
    }

    public void setAllCheck(boolean allCheck) {
        this.allCheck = allCheck;
    }

    public void setSeleteNum(int seleteNum) {
        this.seleteNum = seleteNum;
    }
}
