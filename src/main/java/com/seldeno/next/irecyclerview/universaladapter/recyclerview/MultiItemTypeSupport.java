package com.seldeno.next.irecyclerview.universaladapter.recyclerview;

/** Picks the view type of an item and the layout of a view type. */
public interface MultiItemTypeSupport<T> {
    int getLayoutId(int itemType);

    int getItemViewType(int position, T t);
}
