package com.seldeno.next.widget;

import android.view.View;

import java.util.List;

/** The tags of a TagFlowLayout: one view per item; notifyDataChanged redraws them. */
public abstract class TagAdapter<T> {
    private final List<T> data;
    private TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void notifyDataChanged() {
        if (layout != null) {
            layout.rebuild();
        }
    }
}
