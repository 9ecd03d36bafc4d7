package com.eldatix.clean.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.eldatix.clean.entity.ApkInfo;

import java.util.List;

/**
 * Base of the adapters that fill a RelativeLayoutForGridView: the apps to show and one view per app.
 */
public abstract class RelativelayoutBaseAdaper {
    protected Context mContext;
    protected List<ApkInfo> mList;
    private final LayoutInflater layoutInflater;

    public RelativelayoutBaseAdaper(Context context, List<ApkInfo> list) {
        this.mContext = context;
        this.mList = list;
        this.layoutInflater = context == null ? null : LayoutInflater.from(context);
    }

    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    public abstract View getView(int position);
}
