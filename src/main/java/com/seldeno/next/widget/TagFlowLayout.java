package com.seldeno.next.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A flow of selectable tags from a TagAdapter: a click selects or unselects a tag (the selected
 * view is marked selected), up to maxSelectCount tags (-1: no limit; with 1, a click moves the
 * choice). A new list (other item objects than those shown, even if equal) starts with nothing selected.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagViewClickListener {
        void onTagViewSelected(View view, Object object);

        void onTagViewUnselected(View view, Object object);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter adapter;
    private int maxSelectCount = -1;
    private final Set<Integer> selected = new LinkedHashSet<>();
    private final List<Object> shown = new ArrayList<>();
    private OnTagViewClickListener tagViewClickListener;
    private OnSelectListener selectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        selected.clear();
        rebuild();
    }

    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    public void setOnTagViewClickListener(OnTagViewClickListener listener) {
        tagViewClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    void rebuild() {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i));
        }
        boolean same = items.size() == shown.size();
        for (int i = 0; same && i < items.size(); i++) {
            same = items.get(i) == shown.get(i);
        }
        if (!same) {
            selected.clear();
            shown.clear();
            shown.addAll(items);
        }
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setSelected(selected.contains(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position, tag);
                }
            });
            addView(tag);
        }
    }

    private void toggle(int position, View tag) {
        Object item = adapter.getItem(position);
        if (selected.contains(position)) {
            selected.remove(position);
            tag.setSelected(false);
            if (tagViewClickListener != null) {
                tagViewClickListener.onTagViewUnselected(tag, item);
            }
        } else {
            if (maxSelectCount == 1 && !selected.isEmpty()) {
                int old = selected.iterator().next();
                selected.clear();
                if (old < getChildCount()) {
                    getChildAt(old).setSelected(false);
                }
            } else if (maxSelectCount > 0 && selected.size() >= maxSelectCount) {
                return;
            }
            selected.add(position);
            tag.setSelected(true);
            if (tagViewClickListener != null) {
                tagViewClickListener.onTagViewSelected(tag, item);
            }
        }
        if (selectListener != null) {
            selectListener.onSelected(new LinkedHashSet<>(selected));
        }
    }
}
