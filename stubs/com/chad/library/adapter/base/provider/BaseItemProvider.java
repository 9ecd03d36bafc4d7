// Stand-in for BaseRecyclerViewAdapterHelper 3.x provider.BaseItemProvider (com.chad.library): binds one item type.
package com.chad.library.adapter.base.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;
import java.util.List;

public abstract class BaseItemProvider<T> {
    private Context context;
    private WeakReference<BaseProviderMultiAdapter<T>> adapter;
    private final LinkedHashSet<Integer> childClickViewIds = new LinkedHashSet<>();

    public abstract int getItemViewType();

    public abstract int getLayoutId();

    public abstract void convert(BaseViewHolder helper, T item);

    public void convert(BaseViewHolder helper, T item, List<?> payloads) {
    }

    public void setAdapter(BaseProviderMultiAdapter<T> adapter) {
        this.adapter = new WeakReference<>(adapter);
    }

    public BaseProviderMultiAdapter<T> getAdapter() {
        return adapter == null ? null : adapter.get();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        return new BaseViewHolder(view);
    }

    public void onViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
    }

    public void onClick(BaseViewHolder helper, View view, T data, int position) {
    }

    public boolean onLongClick(BaseViewHolder helper, View view, T data, int position) {
        return false;
    }

    public void onChildClick(BaseViewHolder helper, View view, T data, int position) {
    }

    public void addChildClickViewIds(int... ids) {
        for (int id : ids) {
            childClickViewIds.add(id);
        }
    }

    public LinkedHashSet<Integer> getChildClickViewIds() {
        return childClickViewIds;
    }
}
