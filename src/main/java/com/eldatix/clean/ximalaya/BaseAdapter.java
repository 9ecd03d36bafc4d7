/*
 * Abstract RecyclerView adapter base that keeps the Context and builds a LayoutInflater from it
 * once, in the constructor. Subclasses take new data through notifyDataSetChanged(List) and
 * inflate their rows with getInflater().
 */
package com.eldatix.clean.ximalaya;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.List;

abstract public class BaseAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {

    protected static final int VIEW_TYPE_NORMAL = 0;
    protected static final int VIEW_TYPE_EXTRA = 1;

    private Context context;
    private LayoutInflater inflater;

    public BaseAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public abstract void notifyDataSetChanged(List<T> albums);

    public LayoutInflater getInflater() {
        return inflater;
    }


}
