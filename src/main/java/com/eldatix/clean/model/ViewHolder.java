package com.eldatix.clean.model;

import android.util.SparseArray;
import android.view.View;

import com.eldatix.clean.download.DownloadTaskInfo;

/**
 * 列表行的 holder 基类: viewInject 记下行视图, obtainView 按 id 取子视图 (带缓存),
 * refresh 按当前数据刷新界面; taskInfo 为该行对应的下载任务.
 */
public class ViewHolder {

    public DownloadTaskInfo taskInfo;
    private View rootView;
    private final SparseArray<View> views = new SparseArray<>();

    public void viewInject(View view) {
        rootView = view;
        views.clear();
    }

    public View getRootView() {
        return rootView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T obtainView(int id) {
        View view = views.get(id);
        if (view == null && rootView != null) {
            view = rootView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public void refresh() {
    }
}
