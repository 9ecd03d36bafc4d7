package com.eldatix.clean.entity;

import java.io.Serializable;

public class WxUserInfo implements Serializable {

    private int openid;
    private int unionid;

    public int getOpenid() {
        return openid;
    }

    public int getUnionid() {
        return unionid;
    }
}
