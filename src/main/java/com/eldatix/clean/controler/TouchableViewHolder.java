package com.eldatix.clean.controler;

/** A list row told when it is picked up for dragging and when it is put down. */
public interface TouchableViewHolder {
    void onItemSelected();

    void onItemClear();
}
