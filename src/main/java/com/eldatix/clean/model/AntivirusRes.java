package com.eldatix.clean.model;

import com.eldatix.clean.db.bean.AntivirusEntity;

import java.util.List;

/** 服务端下发的病毒库列表. */
public class AntivirusRes {

    private int status;
    private List<AntivirusEntity> data;

    public int getStatus() {
        return status;
    }

    public List<AntivirusEntity> getData() {
        return data;
    }
}
