package com.eldatix.clean.entity;

import java.io.Serializable;

public class HotKeyInfo implements Serializable {

    private String kw;

    public String getKw() {
        return kw;
    }

    public void setKw(String kw) {
        this.kw = kw;
    }
}
