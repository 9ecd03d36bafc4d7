package com.syrolia.market.sortsublist.bean;

import com.eldatix.toutiao.pojo.BaseResponseData;
import com.syrolia.market.sublist.bean.ApkListData;


/**
 * A page of the apps of one category.
 */
public class SortSublistData extends BaseResponseData<SortSublistData.ApkListBean> {

    /** One app of the category. */
    public static class ApkListBean extends ApkListData.ApkListBean {
    }
}
