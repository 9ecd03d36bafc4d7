package com.syrolia.market.recycleview;

/** An adapter item that names the view type it is shown with. */
public interface MultiItemType {
    int itemType();
}
