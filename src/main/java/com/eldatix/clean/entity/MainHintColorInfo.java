package com.eldatix.clean.entity;

import java.io.Serializable;

/** 首页一个功能项的提示色状态: 是否已经用过提示. */
public class MainHintColorInfo implements Serializable {

    public int itemId;
    public boolean isUsed;

    public MainHintColorInfo(int itemId) {
        this.itemId = itemId;
    }
}
