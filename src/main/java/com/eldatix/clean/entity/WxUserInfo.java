package com.eldatix.clean.entity;

import java.io.Serializable;

public class WxUserInfo implements Serializable {

    private String openid;
    private String unionid;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}
