package com.eldatix.clean.adapter;

import android.view.View;

/**
 * Holder of one list row for the plain (ListView) adapters: viewInject finds the row's views once, update binds a
 * row's data to them each time the row is shown.
 */
public class BaseViewHolder<T> {
    protected View itemView;
    protected T data;
    protected int mPosition;

    public void viewInject(View itemView) {
        this.itemView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V obtainView(int id) {
        return (V) itemView.findViewById(id);
    }

    public void update(T data, int position) {
        this.data = data;
        this.mPosition = position;
    }
}
