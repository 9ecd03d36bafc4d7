package com.eldatix.clean.util;

import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.CleanNewMineUrlListInfo;
import com.eldatix.clean.fragment.CleanMineFragmentNew;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The mine tab's rows: joins the app's own rows and the server's, and keeps the day each row was
 * last clicked (a row with a button shows a red point until it is clicked that day).
 */
public class CleanMineFragmentDataUtil {

    private static final String CACHE_KEY = "clean_account_weburl_new_26900";

    /** The app's rows first, then the server's, each with its stored last click day. */
    public List<CleanNewMineUrlListInfo.ApkListBean> dealAllList(CleanNewMineUrlListInfo info) {
        List<CleanNewMineUrlListInfo.ApkListBean> all = new ArrayList<>();
        if (info == null) {
            return all;
        }
        if (info.getSelfApkList() != null) {
            all.addAll(info.getSelfApkList());
        }
        if (info.getApkList() != null) {
            all.addAll(info.getApkList());
        }
        for (CleanNewMineUrlListInfo.ApkListBean bean : all) {
            bean.setLastClickDay(PrefsCleanUtil.getInstance().getInt(clickDayKey(bean), 0));
        }
        return all;
    }

    /** Stores each row's last click day, so a reloaded list keeps it. */
    public void restoreInfoAfterDataChange(List<CleanNewMineUrlListInfo.ApkListBean> list) {
        if (list == null) {
            return;
        }
        for (CleanNewMineUrlListInfo.ApkListBean bean : list) {
            if (bean.getLastClickDay() != 0) {
                PrefsCleanUtil.getInstance().putInt(clickDayKey(bean), bean.getLastClickDay());
            }
        }
    }

    /** Counts the cached list's red points for the mine tab before the tab is opened. */
    public void checkMinePageRedPoint() {
        CleanNewMineUrlListInfo info = PrefsCleanUtil.getConfigPrefsUtil().getObject(CACHE_KEY, CleanNewMineUrlListInfo.class);
        if (info == null || info.getStatus() != 200) {
            return;
        }
        int count = 0;
        for (CleanNewMineUrlListInfo.ApkListBean bean : dealAllList(info)) {
            if (bean.getBtnType() != 0 && TimeUtil.getTimeByDay() > bean.getLastClickDay()) {
                count++;
            }
        }
        CleanMineFragmentNew.redPointCount = count;
        EventBus.getDefault().post(new CleanEventBusEntity("change_mine_tab_red_point"));
    }

    private static String clickDayKey(CleanNewMineUrlListInfo.ApkListBean bean) {
        return "clean_mine_last_click_day_" + bean.getLinkId() + "_" + bean.getSiteName();
    }
}
