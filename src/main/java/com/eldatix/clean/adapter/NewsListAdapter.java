package com.eldatix.clean.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.NewsDataBean;

import java.util.List;

/**
 * The news list under the clean-finish page. NewsDataBean carries no fields yet, so a row shows nothing of its own.
 */
public class NewsListAdapter extends BasicAdapter<NewsDataBean> {

    public NewsListAdapter(Context context, List<NewsDataBean> list) {
        super(context, list);
    }

    /** A recommended app's download moved on: redraw the rows. */
    public void updateDownStatus(DownloadTaskInfo downInfo) {
        notifyDataSetChanged();
    }

    @Override
    protected View getContentView(int position, View convertView, ViewGroup parent) {
        return convertView != null ? convertView : new View(parent.getContext());
    }
}
