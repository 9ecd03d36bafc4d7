package com.eldatix.clean.entity;

import java.io.Serializable;

public class CleanGetUserId implements Serializable {

    private CleanSelfUserInfo.DetailBean detail;

    public CleanSelfUserInfo.DetailBean getDetail() {
        return detail;
    }
}
