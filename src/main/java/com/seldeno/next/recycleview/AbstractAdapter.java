package com.seldeno.next.recycleview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** A list adapter over MultiTypeItems; subclasses make and bind the holders. */
public abstract class AbstractAdapter<T extends MultiTypeItem> extends RecyclerView.Adapter<AbstractViewHolder> {
    private final List<T> data = new ArrayList<>();

    protected abstract AbstractViewHolder onCreateItemHolder(ViewGroup parent, int viewType);

    protected abstract void onBindItem(AbstractViewHolder holder, int position);

    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(AbstractViewHolder holder, int position) {
        onBindItem(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).itemType();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public T get(int position) {
        return data.get(position);
    }

    public List<T> getData() {
        return data;
    }

    public void addAll(List<? extends T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        if (position >= 0 && position < data.size()) {
            data.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }
}
