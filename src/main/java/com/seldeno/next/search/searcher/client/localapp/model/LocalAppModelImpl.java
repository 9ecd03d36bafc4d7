package com.seldeno.next.search.searcher.client.localapp.model;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.seldeno.next.bean.SearchLocalAppBean;
import com.seldeno.next.search.searcher.client.localapp.contract.LocalAppContract;
import com.seldeno.next.util.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

public class LocalAppModelImpl implements LocalAppContract.Model {

    @Override
    public List<SearchLocalAppBean> loadInstalledApps() {
        PackageManager pm = AppContextHolder.getPackManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<SearchLocalAppBean> apps = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            String pkg = info.activityInfo.packageName;
            if (!seen.contains(pkg)) {
                seen.add(pkg);
                SearchLocalAppBean bean = loadInstalledApp(pkg);
                if (bean != null) {
                    apps.add(bean);
                }
            }
        }
        return apps;
    }

    @Override
    public SearchLocalAppBean loadInstalledApp(String pkg) {
        PackageManager pm = AppContextHolder.getPackManager();
        try {
            PackageInfo info = pm.getPackageInfo(pkg, 0);
            SearchLocalAppBean bean = new SearchLocalAppBean();
            bean.setPackName(pkg);
            bean.setAppName(String.valueOf(info.applicationInfo.loadLabel(pm)));
            bean.setVersionCode(info.versionCode);
            return bean;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
