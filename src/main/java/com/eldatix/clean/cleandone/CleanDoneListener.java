package com.eldatix.clean.cleandone;

import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.entity.CleanDownLoadHotAppInfo;
import com.eldatix.clean.entity.UrlAdInfo;
import com.eldatix.clean.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps the finish page recommends: the card list (configured list) and the grid (rank list).
 */
public class CleanDoneListener {

    /** The first two apps of the configured finish list that aren't installed. */
    public List<UrlAdInfo.ApkListBean> getListViewAppData(String comeFrom) {
        List<UrlAdInfo.ApkListBean> result = new ArrayList<>();
        List<UrlAdInfo.ApkListBean> apkList = AppUtil.getUrlList("clean_finish_list");
        if (apkList != null) {
            for (UrlAdInfo.ApkListBean bean : apkList) {
                if (result.size() < 2 && !AppUtil.hasInstalled(bean.getPackName())) {
                    result.add(bean);
                }
            }
        }
        return result;
    }

    /** Up to four uninstalled rank-list apps, filled up to four with installed ones when any is recommended. */
    public List<ApkInfo> getGridViewAppData() {
        List<ApkInfo> recommend = new ArrayList<>();
        List<ApkInfo> installed = new ArrayList<>();
        List<CleanDownLoadHotAppInfo.HotAppData> rankList = AppUtil.getApkListByRank("CleanMaster_QLWC", 4, 1, 1);
        if (rankList != null) {
            for (CleanDownLoadHotAppInfo.HotAppData temp : rankList) {
                boolean isInstalled = AppUtil.hasInstalled(temp.getPackName());
                if (isInstalled || recommend.size() < 4) {
                    ApkInfo apkInfo = new ApkInfo();
                    apkInfo.setDownUrl(temp.getDownUrl());
                    apkInfo.setAppName(temp.getAppName());
                    apkInfo.setPackName(temp.getPackName());
                    apkInfo.setIcon(temp.getIcon());
                    apkInfo.setVerName(temp.getVerName());
                    apkInfo.setVerCode(temp.getVerCode() + "");
                    apkInfo.setClassCode(temp.getClassCode());
                    apkInfo.setSource(temp.getSource());
                    apkInfo.setSize(temp.getSize());
                    (isInstalled ? installed : recommend).add(apkInfo);
                }
            }
        }
        if (recommend.size() > 0) {
            for (int i = 0; i < installed.size() && recommend.size() < 4; i++) {
                recommend.add(installed.get(i));
            }
        }
        return recommend;
    }
}
