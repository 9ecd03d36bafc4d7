package com.eldatix.clean.entity;

import java.io.Serializable;

public class NormalSwitchBean implements Serializable {

    private int status;

    public int getStatus() {
        return status;
    }
}
