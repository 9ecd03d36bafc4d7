package com.eldatix.clean.entity;

import java.io.Serializable;

public class AdSwitchConfigInfo implements Serializable {

    private String detail;

    public String getDetail() {
        return detail;
    }
}
