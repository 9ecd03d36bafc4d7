package com.syrolia.market.main.bean;

import com.eldatix.toutiao.pojo.BaseResponseData;
import com.syrolia.market.sublist.bean.ApkListData;
import java.util.List;

/**
 * A page of the home app list, with the ad banners shown before it.
 */
public class MainListBean extends BaseResponseData<ApkListData.ApkListBean> {
    private List<MainListBannerBean> adsList;

    public List<MainListBannerBean> getAdsList() {
        return adsList;
    }

    public void setAdsList(List<MainListBannerBean> adsList) {
        this.adsList = adsList;
    }
}
