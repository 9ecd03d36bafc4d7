package com.eldatix.clean.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/** 在 Intent 里传递的两张表: 应用名 -> 残留大小, 应用名 -> 残留根目录. */
public class SerializableHashMap implements Serializable {

    private HashMap<String, Long> longHashMap;
    private HashMap<String, ArrayList<String>> listHashMap;

    public HashMap<String, Long> getLongHashMap() {
        return longHashMap;
    }

    public void setLongHashMap(HashMap<String, Long> longHashMap) {
        this.longHashMap = longHashMap;
    }

    public HashMap<String, ArrayList<String>> getListHashMap() {
        return listHashMap;
    }

    public void setListHashMap(HashMap<String, ArrayList<String>> listHashMap) {
        this.listHashMap = listHashMap;
    }
}
