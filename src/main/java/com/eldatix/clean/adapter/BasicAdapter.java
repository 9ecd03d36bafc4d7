package com.eldatix.clean.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the plain list adapters: holds the list, and finds a row's views once per row (getAdapterView).
 */
public abstract class BasicAdapter<T> extends BaseAdapter {
    protected List<T> mList;
    protected LayoutInflater mInflater;
    private final Context context;

    /** The inflater is taken on the first row, as an activity may build its adapter before its onCreate. */
    public BasicAdapter(Context context, List<T> list) {
        this.mList = list;
        this.context = context;
    }

    public List<T> getList() {
        return mList;
    }

    /** Starts an empty list (the list given at construction may be null). */
    public void clear() {
        mList = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(context);
        }
        return getContentView(position, convertView, parent);
    }

    protected abstract View getContentView(int position, View convertView, ViewGroup parent);

    /** The view with the given id inside a row, remembered in the row's tag. */
    @SuppressWarnings("unchecked")
    public <V extends View> V getAdapterView(View row, int id) {
        SparseArray<View> views = (SparseArray<View>) row.getTag();
        if (views == null) {
            views = new SparseArray<>();
            row.setTag(views);
        }
        View view = views.get(id);
        if (view == null) {
            view = row.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }
}
