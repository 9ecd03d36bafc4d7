package com.syrolia.market.main.bean;

import com.eldatix.toutiao.pojo.BaseResponseData;
import com.syrolia.market.sublist.bean.ApkListData;
import java.util.List;

/**
 * The header of the market home page: banners, categories, headlines and the picked apps and games.
 */
public class MainHeadListBean extends BaseResponseData<ApkListData.ApkListBean> {
    private List<BannerAdListBean> banAdList;
    private List<ClassListBean> classList;
    private List<MainNewsBean> h5List;
    private List<ApkListData.ApkListBean> gameList;

    public List<BannerAdListBean> getBanAdList() {
        return banAdList;
    }

    public void setBanAdList(List<BannerAdListBean> banAdList) {
        this.banAdList = banAdList;
    }

    public List<ClassListBean> getClassList() {
        return classList;
    }

    public void setClassList(List<ClassListBean> classList) {
        this.classList = classList;
    }

    public List<MainNewsBean> getH5List() {
        return h5List;
    }

    public void setH5List(List<MainNewsBean> h5List) {
        this.h5List = h5List;
    }

    public List<ApkListData.ApkListBean> getGameList() {
        return gameList;
    }

    public void setGameList(List<ApkListData.ApkListBean> gameList) {
        this.gameList = gameList;
    }
}
