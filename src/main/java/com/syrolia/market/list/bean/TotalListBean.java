package com.syrolia.market.list.bean;

import com.eldatix.toutiao.pojo.BaseResponseData;
import com.syrolia.market.sublist.bean.ApkListData;


/**
 * A page of a top list.
 */
public class TotalListBean extends BaseResponseData<TotalListBean.ApkListBean> {

    /** One app of the top list. */
    public static class ApkListBean extends ApkListData.ApkListBean {
    }
}
