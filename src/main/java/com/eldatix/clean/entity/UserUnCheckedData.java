package com.eldatix.clean.entity;

import java.io.Serializable;
import java.util.ArrayList;

/** 用户取消勾选的包名列表 (存在 prefs 中). */
public class UserUnCheckedData implements Serializable {

    private ArrayList<String> list;

    public ArrayList<String> getList() {
        return list;
    }

    public void setList(ArrayList<String> list) {
        this.list = list;
    }
}
