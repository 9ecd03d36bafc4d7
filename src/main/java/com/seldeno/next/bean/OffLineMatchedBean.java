package com.seldeno.next.bean;

import java.util.List;

/** The suggestions kept on the phone, so words can be matched without a network. */
public class OffLineMatchedBean {
    private List<SearchMatchedBean> data;

    public List<SearchMatchedBean> getData() {
        return data;
    }
}
