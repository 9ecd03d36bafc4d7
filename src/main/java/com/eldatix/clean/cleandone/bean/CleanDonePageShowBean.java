package com.eldatix.clean.cleandone.bean;

import java.util.List;

/**
 * The server's answer with the finish-page configs, one per style code.
 */
public class CleanDonePageShowBean {
    private int status;
    private List<CleanDoneConfigBean> detail;

    public int getStatus() {
        return status;
    }

    public List<CleanDoneConfigBean> getDetail() {
        return detail;
    }

    @Override
    public String toString() {
        return "CleanDonePageShowBean{status=" + status + ", detail=" + detail + "}";
    }
}
