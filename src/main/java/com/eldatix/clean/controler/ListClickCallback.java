package com.eldatix.clean.controler;

/** Told which list position was clicked. */
public interface ListClickCallback {
    void click(int position);
}
