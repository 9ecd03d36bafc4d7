// Stand-in for BaseRecyclerViewAdapterHelper entity.MultiItemEntity (com.chad.library).
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
