package com.seldeno.next.recycleview;

/** An item of an AbstractAdapter, which gives its view type. */
public interface MultiTypeItem {
    int itemType();
}
