package com.eldatix.clean.controler;

/** Told which item position was clicked. */
public interface ItemClickCallback {
    void click(int position);
}
